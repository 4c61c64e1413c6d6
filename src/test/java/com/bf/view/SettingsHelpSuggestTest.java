/*
 * Starts the app as a guest and closes the announcement panel. It then visits the settings, help
 * and suggestion screens from the login screen, returning each time through that screen's back
 * button. The settings checks compare the activity's static flags with the "settings" shared
 * preferences after tapping two toggles and dragging two sliders. The suggestion checks count
 * advice.asp requests in Host.web, so a refused or failed submit is shown to send nothing. The tap
 * and drag helpers add the view's window location to a ButtonFrame's pos_x and pos_y before
 * touching.
 */
package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.jy.win.WinTestActivity;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** Screens 5, 4 and 10 from the login screen: settings saved and applied, help pages, suggestion sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsHelpSuggestTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void settingsHelpAndSuggestion() throws Exception {
		Host.start();
		Host.launch();
		assertTrue("login screen", Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW
				&& WinTestActivity.bLogin, 30000));
		WinLogin login = Host.switchView().mWinLogin;
		assertTrue("announcements", Host.runUntil(() -> WinTestActivity.bAnncounce, 15000));
		// The panel is given three seconds to slide in, so the tap at (5, 5) lands beside it.
		Host.run(3000); // the panel slides in
		Host.tap(5, 5); // and a tap beside it closes it
		assertFalse(WinTestActivity.bAnncounce);

		// settings: vibration and animation off, music and brightness dragged, back
		tap(login, login.SettingButton, SwitchView.SETTINGS_VIEW);
		Settings s = find(Settings.class);
		assertTrue(WinTestActivity.vibrateable && WinTestActivity.bAnmationOn);
		// Passing -1 means no screen change is expected, only a 200 ms settle.
		tap(s, Host.field(s, "zhendongon"), -1);
		tap(s, Host.field(s, "donghuaon"), -1);
		// Both knobs are dragged left, by 40 and by 60 pixels.
		drag(s, Host.field(s, "bf_moveBtn1"), -40);
		drag(s, Host.field(s, "bf_moveBtn3"), -60);
		SharedPreferences sh = Host.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		assertFalse(WinTestActivity.vibrateable);
		// The pref stores 1 once the flag is off; a missing key reads -1 and fails.
		assertEquals(1, sh.getInt("vibrate", -1));
		assertFalse(WinTestActivity.bAnmationOn);
		assertEquals(1, sh.getInt("animate", -1));
		assertTrue(s.musicProgress < 100);
		assertEquals(s.musicProgress, sh.getInt("musicsSetting", -1));
		// Volume is progress / 100; for example, progress 70 gives a volume of 0.7.
		assertEquals(s.musicProgress / 100f, WinTestActivity.mMusicVolume, 0.001f);
		int light = sh.getInt("lightSetting", -1);
		// Stored light is progress * 205 / 100, in integer maths, and brightness is (light + 50) /
		// 255. For example, progress 40 gives light 82 and brightness 132 / 255 ≈ 0.518. Progress
		// 0 still leaves 50 / 255.
		assertEquals(s.lightProgress * 205 / 100, light);
		assertEquals((light + 50) / 255f, Host.activity.getWindow().getAttributes().screenBrightness, 0.001f);
		tap(s, Host.field(s, "bf_back"), SwitchView.LOGIN_VIEW);

		// help: the four tabs, then back
		tap(login, login.helpButton, SwitchView.HELP_VIEW);
		Help h = find(Help.class);
		assertTrue(h.textview.getText().toString().startsWith("1.我的斗地主"));
		// state follows the selected tab: 1, 2 and 3 for these three, and back to 0 for quests.
		tap(h, h.help, -1);
		assertEquals(1, h.state);
		assertTrue(h.textview.getText().toString().startsWith("一、"));
		tap(h, h.awardabout, -1);
		assertEquals(2, h.state);
		// The award tab shows no text at all.
		assertEquals("", h.textview.getText().toString());
		tap(h, h.gameabout, -1);
		assertEquals(3, h.state);
		Host.shot("help-about");
		tap(h, h.quests, -1);
		assertEquals(0, h.state);
		tap(h, h.back, SwitchView.LOGIN_VIEW);

		// suggestion: empty refused, sent with category, "0" thanks, no network fails
		tap(login, login.suggestButton, SwitchView.SUGGEST_VIEW);
		SuggestView sv = find(SuggestView.class);
		// Baseline of advice.asp requests, so the checks below count only this screen's submits.
		int sent = advices();
		// An empty text is refused with a toast before any request is made.
		tap(sv, Host.field(sv, "bf_commit"), -1);
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		android.widget.Spinner sp = Host.field(sv, "mSpinner");
		// Index 2's category becomes the second field of the sent exception parameter.
		sp.setSelection(2);
		((android.widget.EditText) Host.field(sv, "mEditText")).setText("出牌太慢");
		Host.run(1100);
		tap(sv, Host.field(sv, "bf_commit"), -1);
		assertTrue(Host.runUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(sent + 1, advices());
		String req = Host.web.requests().get(Host.web.requests().size() - 1);
		// The request is URL-encoded, so it is decoded before the match. The first field is the
		// guest's name.
		assertTrue(req, URLDecoder.decode(req, "UTF-8").contains("exception=游客,问题反馈,出牌太慢"));
		// With no active network the next submit fails locally; the count staying at sent + 1
		// proves no request went out.
		shadowOf((ConnectivityManager) Host.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((android.widget.EditText) Host.field(sv, "mEditText")).setText("再试");
		Host.run(1100);
		tap(sv, Host.field(sv, "bf_commit"), -1);
		assertTrue(Host.runUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(sent + 1, advices());
		tap(sv, Host.field(sv, "bf_back"), SwitchView.LOGIN_VIEW);
	}

	private static int advices() {
		return (int) Host.web.requests().stream().filter(r -> r.contains("/advice.asp?")).count();
	}


	/** Taps the middle of a button of view v; waits for screen {@code to} unless it is -1. */
	private static void tap(BaseView v, ButtonFrame b, int to) {
		// getLocationInWindow fills at with the view's x and y in the window.
		int[] at = new int[2];
		v.getLocationInWindow(at);
		Host.tap(at[0] + b.pos_x + b.width / 2f, at[1] + b.pos_y + b.height / 2f);
		if (to >= 0) {
			// Also waits for mDuringAnime to clear, so the flip to the new screen has finished
			// before anything is checked.
			assertTrue("screen " + to, Host.runUntil(() -> Host.screen() == to
					&& !Host.switchView().mDuringAnime, 5000));
		}
		Host.run(200);
	}

	/** Drags a slider knob of view v by dx pixels. */
	private static void drag(BaseView v, ButtonFrame b, int dx) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + b.pos_x + b.width / 2f, y = at[1] + b.pos_y + b.height / 2f;
		View decor = Host.activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// Down at the knob's centre, a move by dx, then up at the moved point, all sent to the
		// activity's decor view.
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		// Idles the main looper so the slider's listeners have stored and applied the values
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends View> T find(Class<T> type) {
		// Searches only the view flipper, and fails with the class's simple name when nothing is
		// found.
		T t = Host.find(Host.switchView().mViewFlipper, type);
		assertNotNull(type.getSimpleName(), t);
		return t;
	}

}
