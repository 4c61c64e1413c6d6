// Stand-in for the Android host that runs the app (GUIDE.md "The start"): helpers for WinStart and
// the job tests under Robolectric. It starts the stand-in servers, grants the manifest's
// permissions, answers the binding of "win.service.jy" with a real WinService, tells MediaPlayer
// about every data source, launches WinTestActivity, idles the main looper while real time passes,
// draws the GL renderer while the game shows (GLSurfaceView draws nothing here), prints each
// screen SwitchView shows and what the stand-ins receive, and writes screenshots.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import com.bf.service.jy.WinService;
import com.bf.view.SwitchView;
import com.jy.win.WinTestActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public final class Host {
    public static final String SERVICE_ACTION = "win.service.jy";
    static final String[] NAMES = {"login", "matchlist", "matchdetail", "game", "help", "settings", "charge",
            "menu", "podium", "prizehistory", "suggest", "prize", "pay"};

    public static MatchStandIn match;
    public static WebStandIn web;
    public static ActivityController<WinTestActivity> controller;
    public static WinTestActivity activity;
    public static WinService service;
    static int lastView = -2, shots, printedOps, printedReqs;
    static boolean glReady;

    /** Starts the stand-ins (once per JVM) and prepares the host: permissions, service, media. */
    public static void start() throws Exception {
        match = MatchStandIn.start();
        web = WebStandIn.start();
        SocksStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every requested permission is granted up front, where a device asks the user for
        // dangerous ones at run time.
        if (pi.requestedPermissions != null) shadowOf(app).grantPermissions(pi.requestedPermissions);
        if (service != null) service.onDestroy();   // the last run's service ends with its process
        service = Robolectric.buildService(WinService.class).create().get();
        Intent bind = new Intent(SERVICE_ACTION).setPackage(app.getPackageName());
        IBinder binder = service.onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, WinService.class), binder);
        // Every data source gets a 1000 ms length and no preparation delay, whatever its real
        // length.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> {
            // At its end ShadowMediaPlayer restarts a looping player twice over (doStart and its handler each
            // post the next event), so the events of the game's background music double every second and
            // flood the main queue; here a looping player goes back to 0 just before its end instead.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            info.scheduleEventAtOffset(999, (mp, smp) -> {
                if (!mp.isLooping()) return;
                smp.setCurrentPosition(0);
                ReflectionHelpers.setField(smp, "startTime", android.os.SystemClock.uptimeMillis());
            });
            return info;
        });
        lastView = -2; lastFrame = 0; activity = null; shots = 0; printedOps = 0; printedReqs = 0; glReady = false;
        File dir = new File("target/screens");
        dir.mkdirs();
    }

    /** Launches the launcher activity (create, start, resume, visible). */
    public static WinTestActivity launch() { return launch(null); }

    /** Launches the launcher activity with {@code intent} (its extras), as another app does. */
    public static WinTestActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(WinTestActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    public static SwitchView switchView() { return WinTestActivity.mSwitchView; }

    /** The screen SwitchView shows: its currentView, -1 for the welcome screen. */
    public static int screen() { return switchView() == null ? -2 : switchView().currentView; }

    public static String screenName(int v) { return v == -1 ? "welcome" : v >= 0 && v < NAMES.length ? NAMES[v] : "none"; }

    /** Idles the main looper while {@code ms} of real time pass (the app's network threads are real). */
    public static void run(long ms) { runUntil(() -> false, ms); }

    /** Runs until {@code done} holds or {@code ms} have passed; returns whether it holds. */
    public static boolean runUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms, last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            step();
            if (done.getAsBoolean()) return true;
            if (now >= end) return false;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
    }

    /** One turn of the host: draw the game when it shows, note screen changes, print what arrived. */
    static void step() {
        display();
        int v = screen();
        if (v == SwitchView.INGAME_VIEW) drawGame();
        if (v != lastView) {
            System.out.println("[host] screen " + v + " " + screenName(v));
            lastView = v;
            if (v != -2) {
                shadowOf(Looper.getMainLooper()).idle();
                shot(screenName(v));
            }
        }
        printReceived();
    }

    static Bitmap screenBitmap;
    static long lastFrame;

    /** The display: draws the decor view (and the showing dialog) about 30 times a second, as a device does (views that act in onDraw need it). */
    static void display() {
        long now = System.currentTimeMillis();
        // The window is drawn every 33 ms whether or not a view was invalidated, where a device
        // redraws a window only after an invalidation.
        if (activity == null || now - lastFrame < 33) return;
        lastFrame = now;
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        if (screenBitmap == null || screenBitmap.getWidth() != decor.getWidth() || screenBitmap.getHeight() != decor.getHeight())
            screenBitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        draw(decor, new Canvas(screenBitmap));
        Dialog d = ShadowDialog.getLatestDialog();   // the showing dialog's window is drawn too
        // The dialog is drawn at the top-left corner with no dimming, where a device centres it in
        // its own window over a dimmed screen.
        if (d != null && d.isShowing() && d.getWindow() != null) draw(d.getWindow().getDecorView(), new Canvas(screenBitmap));
    }

    /** Draws a window's decor view as its view root does: at the current drawing time, so views' animations move on. */
    static void draw(View decor, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        decor.draw(canvas);
    }

    static void drawGame() {
        try {
            GLSurfaceView.Renderer r = switchView().mGameContainer.getGame();
            // The renderer runs on the test's thread between looper turns, where GLSurfaceView
            // calls it on its own GL thread.
            if (r != null) GlHost.draw(r);
            glReady = r != null;
        } catch (RuntimeException e) {
            System.out.println("[host] draw failed: " + e);
        }
    }

    /** Prints the opcodes and HTTP requests the stand-ins received since the last call. */
    public static void printReceived() {
        List<Integer> ops = match.received();
        if (ops.size() > printedOps) {
            System.out.println("[match/game] received " + ops.subList(printedOps, ops.size()));
            printedOps = ops.size();
        }
        List<String> reqs = web.requests();
        for (; printedReqs < reqs.size(); printedReqs++) System.out.println("[web] " + reqs.get(printedReqs));
    }

    public static File shot(String name) { return shot(name, activity); }

    /** Writes target/screens/NN-name.png: the decor view, the game frame over its view, the showing dialog on top. */
    public static File shot(String name, Activity of) {
        File f = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        try {
            View decor = of.getWindow().getDecorView();
            int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.BLACK);
            draw(decor, canvas);
            if (screen() == SwitchView.INGAME_VIEW && glReady) {
                GLSurfaceView gl = find(decor, GLSurfaceView.class);
                Bitmap frame = GlHost.frame();
                if (gl != null && frame != null) {
                    int[] at = new int[2];
                    gl.getLocationInWindow(at);
                    canvas.drawBitmap(frame, null, new Rect(at[0], at[1], at[0] + gl.getWidth(), at[1] + gl.getHeight()), null);
                    View overlay = switchView().mGameContainer.showText;
                    if (overlay != null) {
                        int[] o = new int[2];
                        overlay.getLocationInWindow(o);
                        canvas.save();
                        canvas.translate(o[0], o[1]);
                        overlay.draw(canvas);
                        canvas.restore();
                    }
                }
            }
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.getWindow() != null) {
                View dv = d.getWindow().getDecorView();
                canvas.save();
                canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
                draw(dv, canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[host] wrote " + f);
        } catch (Exception e) {
            System.out.println("[host] screenshot " + name + " failed: " + e);
        }
        return f;
    }

    /** How many frames of this opcode the match and game stand-ins have received. */
    public static int count(int opcode) {
        return java.util.Collections.frequency(match.received(), opcode);
    }

    /** The value of a field of o, declared in its class or a superclass (for tests that look inside a view). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Sends a tap at (x, y) of the activity's window (decor coordinates). */
    public static void tap(float x, float y) {
        View decor = activity.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        // The up event is dispatched right after the down, with no looper time between them, so
        // the 50 ms in its event time never pass as they would on a device.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        decor.dispatchTouchEvent(down);
        decor.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts, as the host does, the activity that {@code from} last started for a result. */
    public static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivityForResult().intent).setup();
    }

    /** Hands the finished {@code child}'s result back to {@code parent}, which started it, and destroys the child. */
    public static void returnResult(ActivityController<? extends Activity> child, Activity parent) {
        Activity a = child.get();
        // The parent's onActivityResult runs at once, before the child is paused, whereas on a
        // device it runs as the parent comes back after the child finishes.
        shadowOf(parent).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        child.pause().stop().destroy();
    }

    /** Closes the activity at the end of a run. */
    public static void stop() {
        try {
            if (controller != null) controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            System.out.println("[host] stop: " + e);
        }
    }

    private Host() {}
}
