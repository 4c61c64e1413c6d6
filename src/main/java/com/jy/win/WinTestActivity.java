/*
 * Main activity of the card-match client: it sets up the shared views, settings, payment object
 * and channel and version data, and starts and binds a background service. Most app-wide state
 * lives in public static fields that other screens read and write. The service reports appointment
 * reminders through a binder callback, which posts to a main-thread handler that offers auto
 * sign-up. Lifecycle calls must stay paired: onStart binds and onStop unregisters and unbinds, and
 * onDestroy or doWenDestory stop the servers and may kill the process. checkDownloadXML fetches a
 * zipped config on its own looper thread and unpacks it into local storage.
 */
package com.jy.win;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;

import com.bf.aidl.AIDLWinActivity;
import com.bf.aidl.AIDLWinService;
import com.bf.aidl.Appointment;
import com.bf.common.BaseActivity;
import com.bf.common.Def;
import com.bf.common.HttpFrame;
import com.bf.common.IPAY;
import com.bf.common.JYPlatform;
import com.bf.common.UtilKit;
import com.bf.dialog.LoginDialog;
import com.bf.dialog.MsgDialog;
import com.bf.dialog.MsgManager;
import com.bf.structInfo.JYInfo;
import com.bf.structInfo.Match;
import com.bf.structInfo.PlayerInfo;
import com.bf.view.ChargeView;
import com.bf.view.SwitchView;
import com.fentenix.pay.api.android.PayUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * Most fields are static, so they outlive a single activity instance and are shared with
 * SwitchView and dialogs until the process is killed in doEnd.
 */
public class WinTestActivity extends BaseActivity {
    public static int channel_id = 146;// 这个值会被取代
    public static String ad_channel = "2108";
    public static int areaid = 100;
    /**
     * Packed version number filled by getClient_Version during onCreate; zero if the version name
     * cannot be parsed.
     */
    public static int CLIENT_VERSION;
    public static final boolean serviceAlwaysOn = false;

    public static final int HD = 1;
    public static final int NORMAL = 2;

    /**
     * Chooses between the HD and NORMAL constants above and is fixed at compile time to NORMAL.
     */
    public static final int PACKAGE_TYPE = NORMAL;

    public static final boolean PACKAGE_FLAG = true;
    /**
     * Created fresh in every onCreate; onActivityResult reads its mOrder to verify a finished
     * payment.
     */
    public static IPAY mIPay;

    /**
     * The intent action used to start, bind and stop the service; setPackage restricts it to this
     * app's own package.
     */
    public static final String SERVICE_ACTION = "win.service.jy";
    /**
     * Must match the service's real class name, because isServiceStarted compares running services
     * against it.
     */
    public static final String SERVICE_CLASS_NAME = "com.bf.service.jy.WinService";

    /**
     * Scales against a 480-pixel base height, e.g. a screenHeight of 800 gives nScaled = 800 / 480
     * ≈ 1.667; param_Scaled is fixed at 0.75.
     */
    public void calculateScaled() {
        float baseHeight = 480;
        param_Scaled = 0.75f;
        nScaled = screenHeight / baseHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before CLIENT_VERSION is read and before the log lines, so they report the resolved
        // channel and not the compiled default.
        getChannelID();
        CLIENT_VERSION = getClient_Version();
        System.out.println("win-mobile channel("
                + channel_id + ")");
        System.out.println("win-mobile ct acc ("
                + ad_channel + ")");

        // Must run before SwitchView is built, since the views size themselves from nScaled.
        calculateScaled();

        UtilKit.pt("nScaled=" + nScaled);

        // Auto sign-up is armed only by a fresh launch carrying an appointment; relaunching from
        // the recent-tasks list keeps the old extras, so those launches are ignored.
        bAutoSignup = getIntent().getParcelableExtra(APPOINTMENT_EXTRA_VALUE) != null
                && !isLaunchedFromHomeKey(getIntent().getFlags());

        // A "uid" extra marks a login handed over by another app, under the same recent-tasks
        // guard as above.
        bJYLogin = getIntent().getStringExtra("uid") != null
                && !isLaunchedFromHomeKey(getIntent().getFlags());
        loginDialog = new LoginDialog(this);

        msgManager = new MsgManager(this);

        mSelfPlayer = new PlayerInfo();

        mSwitchView = new SwitchView(this, this);
        // The SwitchView container is the whole content view, and screen changes happen inside it.
        setContentView(mSwitchView.mContainer);

        // "vibrate" stores -1 or 0 for on and 1 for off; a missing key also means on, and any
        // other value leaves vibrateable unchanged.
        SharedPreferences sh = getSharedPreferences("settings", MODE_PRIVATE);
        if (!sh.contains("vibrate")) {
            vibrateable = true;
        } else {
            int vibrateSetting = sh.getInt("vibrate", -1);

            if (-1 == vibrateSetting || 0 == vibrateSetting) {// 初始值 或者 震动
                vibrateable = true;
            } else if (1 == vibrateSetting) {// 不震动
                vibrateable = false;
            }
        }

        mIPay = new IPAY();

        // Paired with ChargeView.releaseAdCenter in onDestroy.
        ChargeView.initAdCenter();

        // Skips starting the service when it already runs, so an existing service and its
        // appointments are not disturbed.
        if (!isServiceStarted()) {
            startService(new Intent(SERVICE_ACTION).setPackage(getPackageName()));
        }
        if (bJYLogin) {
            Intent intent = getIntent();
            if (!isLaunchedFromHomeKey(intent.getFlags())) {
                // JYInfo reads the credentials from the intent; the login runs only when a uid is
                // present.
                JYInfo jy =
                        new JYInfo(intent);
                if (jy.uid != null) {
                    JYPlatform.getInstance().login(jy.username,
                            jy.password);
                }
            }
        }
    }

    /**
     * Returns the binder proxy stored by the connection, or null before onServiceConnected or
     * after a disconnect.
     */
    public static AIDLWinService getService() {
        if (mService != null) {
            return mService;
        } else {
            return null;
        }
    }

    /**
     * Looks at no more than 30 running services, matching on the class name; a service past that
     * limit would be treated as not running.
     */
    private boolean isServiceStarted() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = am
                .getRunningServices(30);
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            if (service.service.getClassName().equals(SERVICE_CLASS_NAME)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A -1 from getChannel falls back to the integer "CHANNEL" meta-data in the manifest; if that
     * is missing or the lookup throws, the -1 stays.
     */
    public void getChannelID() {
        channel_id = getChannel();
        if (channel_id == -1) {
            try {

                ApplicationInfo ai;
                ai = getPackageManager().getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                Object value = null;
                value = ai.metaData.get("CHANNEL");
                if (value != null) {
                    channel_id = (Integer) value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always persists the outcome, -1 included, so later calls to getChannel see the same
        // value.
        writeChannel(channel_id);
    }

    /**
     * Packs "major.minor.patch" one byte per part, patch shifted by 8: "1.2.3" gives (1<<24) |
     * (2<<16) | (3<<8) = 16909056. Fewer than three parts or a non-number throws, is caught, and
     * leaves 0.
     */
    public int getClient_Version() {
        int client_version = 0;
        try {
            String data = getAppVersionName();
            String version[] = data.split("\\.");
            int a = new Integer(version[0]);
            a <<= 24;
            int b = new Integer(version[1]);
            b <<= 16;
            int c = new Integer(version[2]);
            c <<= 8;
            client_version = a | b | c;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client_version;
    }

    /**
     * Returns the first non-loopback address of the first interface that has one, so it may be
     * IPv6 or a non-Wi-Fi interface; returns null when none exists or enumeration fails.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    /**
     * 获得设备硬件标识
     *
     * @return 设备硬件标识
     */
    public String getDeviceID() {
        // Returns the device id exactly as TelephonyManager reports it, which can be null on
        // devices without telephony.
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);

        return tm.getDeviceId();

    }

    /**
     * Overrides Def.IP and Def.PORT only when both saved config values are non-empty, and passes
     * them to a running match-server thread so that it reconnects to the new address.
     */
    public static void setIP() {
        if (!UtilKit.Readconfig("IP").equals("") && !UtilKit.Readconfig("PORT").equals("")) {
            Def.IP = UtilKit.Readconfig("IP");
            Def.PORT = new Integer(UtilKit.Readconfig("PORT"));
            if (mSwitchView.mMatchServerThread != null) {
                mSwitchView.mMatchServerThread.setIPAndPort(Def.IP, Def.PORT);
            }
        }
    }


    // ====================================================================
    public static boolean bOffLine;
    public static int roomid;
    public static int teamid;
    public static int matchid;
    public static int numid;
    public static PlayerInfo mSelfPlayer;
    /**
     * Must be reset when the match starts.
     */
    public static Match currentInMatch;//已报名的，进行中的比赛，玩家在阵营界面显示是否报名的依据
    //if match start ,it must be clean
    public static int rematchid;
    public static int reteamid;
    public static boolean reConn;// 掉线重连标示
    public static boolean reConnIn;// 游戏中掉线重连
    public static boolean bNotAccess;// 专属级别不足
    public static boolean bDataResore;// 数据恢复
    public static boolean bCompleteGame;// 比赛结束（异地登陆、会话过期）
    public static boolean bLogin;// 是否要登入
    public static LoginDialog loginDialog;//登陆框滚动处理
    public static boolean bJYLogin;// 金英用户登陆
    public static boolean bAutoSignup;// 预约自动报名
    public static boolean bInHall;
    public static boolean bInGuide;
    public static boolean bInTaskGuide;
    public static boolean bDisConnInGame;
    public static boolean bAnncouncePlay;// 是否放播音
    public static boolean bAnmationOn;// 是否放动画
    public static boolean bBlack;// 正常情况下已全黑
    public static boolean bAnncounce;// 公告打开标志
    /**
     * Starts true, so a session counts as a guest login until the login flow changes it.
     */
    public static boolean bTourist = true;//游客登陆
    public static final String APPOINTMENT_EXTRA_VALUE = "appointment";
    public static MsgManager msgManager;
    public static boolean bWait;
    public static boolean bNiming;
    public static int guideState;//引导阶段
    public static boolean bFilledData;//资料填充阶段
    public static float mSoundVolume;
    public static float mMusicVolume;
    public static boolean isCurrentAppointment;//是否是托管报名

    public static SwitchView mSwitchView;
    public static int loginType = 1;

    public static boolean hadAppointment = false;
    public static byte[] sessionid;
    public static String pw;
    public static String userid;
    public static String jy_uid;
    public static boolean baomingFlag = false;
    public static boolean baomingEnable = true;

    public static final String FENTENIX = "http://pay.example:8001/?";
    /**
     * The order number passed to the payment library's signature check in onActivityResult.
     */
    public static String exOrderNo;
    public static double rate;

    // 是否随机队列关闭
    public static boolean bRandomQueueClosed = true;
    //余额提示未清 兑换余额 银元判断
    public static boolean randomAwardFlag;
    public static int randomAwardNum;
    public static final boolean debugFlag = true;

    // 服务回调预约提醒时，询问是否报名
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled, and msg.obj must be an Appointment.
            if (msg.what == 1) {
                final Appointment app = (Appointment) msg.obj;
                MsgDialog msgD = new MsgDialog(BaseActivity.m_Context, 0, 0) {
                    @Override
                    protected void doYesUp() {
                        super.doYesUp();
                        // Confirming hands the appointment to SwitchView for automatic sign-up;
                        // declining just closes the dialog.
                        mSwitchView.autoSignup(app);
                        cancel();
                    }

                    @Override
                    protected void doNoUp() {
                        super.doNoUp();
                        cancel();
                    }
                };
                // The prompt joins the appointment's userID, a fixed text, the match name and a
                // closing question.
                StringBuffer txt = new StringBuffer();
                txt.append(app.userID);
                txt.append(",\u60a8\u9884\u7ea6\u7684");
                txt.append(app.name);
                txt.append("\u5373\u5c06\u5f00\u59cb\uff0c\u662f\u5426\u62a5\u540d\u6e38\u620f\uff1f");
                msgD.text = txt.toString();
                msgD.style = 3;
                msgD.show();
            }
        }
    };
    public boolean bPauseFromGame;
    /**
     * Service-side callback, registered in onServiceConnected and unregistered in onStop, so
     * reminders arrive only while the activity is started.
     */
    private AIDLWinActivity mCallBack = new AIDLWinActivity.Stub() {
        @Override
        public void appointmentReply(Appointment app) throws RemoteException {
            // Clears the pending-appointment flag once the reminder fires, so onDestroy and doEnd
            // may stop the service and kill the process again.
            hadAppointment = false;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = app;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // While a game is running, stops redraws and music and marks it as backgrounded; onResume
        // undoes this via bPauseFromGame.
        if (mSwitchView.mGameFlag) {
            bPauseFromGame = true;
            mSwitchView.mGameContainer.doudizhu.mRefreshFlag = false;
            mSwitchView.mGameBackstage = true;
            mSwitchView.mGameContainer.doudizhu.stopAllMusic();
        }
        // View 6 is the charge screen, whose integral state is saved here and restored in
        // onResume.
        if (this.mSwitchView.currentView == 6 && mSwitchView.mCharge != null) {
            mSwitchView.mCharge.reSetCurrenIntegral();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bPauseFromGame && mSwitchView.mGameContainer != null && mSwitchView.mGameContainer.doudizhu != null) {
            // Textures are reloaded before refresh resumes, because the surface may have lost them
            // while paused.
            mSwitchView.mGameContainer.doudizhu.reloadTexture();
            bPauseFromGame = false;
            mSwitchView.mGameBackstage = false;
            mSwitchView.mGameContainer.doudizhu.mRefreshFlag = true;
            mSwitchView.mGameContainer.doudizhu.startMusic();
        }
        if (this.mSwitchView.currentView == 6 && mSwitchView.mCharge != null) {
            mSwitchView.mCharge.resumeCurrentIntegral();
        }

    }

    @Override
    // 回调函数
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult");
        // 199 is the request code for the payment screen; other codes go straight to super.
        if (requestCode == 199) {
            // -1 is Activity.RESULT_OK; a cancel or missing data shows the error toast and ends
            // the loading state.
            if (resultCode == -1 && data != null) {
                String signValue = data.getStringExtra("signvalue");
                data.getStringExtra("resultinfo");// 获取标准化的客户端返回信息

                Log.e("xx", "signValue = " + signValue);

                if (signValue == null) {
                    Log.e("xx", "signValue is null ");
                    mSwitchView.showToast("\u652f\u4ed8\u5f02\u5e38");// 结果中无签名数据
                    if (mSwitchView.mIpay != null) {
                        mSwitchView.mIpay.loadingOver();
                    }
                }
                boolean flag;
                // The returned signature is checked against exOrderNo; only a valid one leads to
                // server-side order verification.
                flag = PayUtil.isLegalSign(signValue, exOrderNo, this);
                if (flag) {
                    Log.e("payexample", "islegalsign: " + true);
                    // 成功
                    if (mIPay.mOrder != null) {
                        // Verification needs the pending order held by mIPay; without it nothing
                        // more happens.
                        mIPay.verifyOrder(mIPay.mOrder.product_no,
                                mIPay.mOrder.order_no);
                    }

                } else {
                    mSwitchView.showToast("\u652f\u4ed8\u5f02\u5e38");
                    if (mSwitchView.mIpay != null) {
                        mSwitchView.mIpay.loadingOver();
                    }
                }

            } else {
                Log.e("fang", "return Error");
                mSwitchView.showToast("\u652f\u4ed8\u5f02\u5e38");
                if (mSwitchView.mIpay != null) {
                    mSwitchView.mIpay.loadingOver();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Parcelable data =
                intent.getParcelableExtra(APPOINTMENT_EXTRA_VALUE);
        // A singleTop relaunch with an appointment starts sign-up at once, under the same
        // recent-tasks guard as onCreate.
        if (data != null && !isLaunchedFromHomeKey(intent.getFlags())) {
            Appointment app = (Appointment) data;
            mSwitchView.autoSignup(app);
        }
        // Each new intent can also carry a handed-over login, which runs whenever it has a uid.
        if (!isLaunchedFromHomeKey(intent.getFlags())) {
            JYInfo jy =
                    new JYInfo(intent);
            if (jy.uid != null) {
                JYPlatform.getInstance().login(jy.username,
                        jy.password);
            }
        }
    }

    /**
     * Static so getService can reach it from anywhere; it is set and cleared only by conn.
     */
    private static AIDLWinService mService;
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers the callback right away and copies the service's pending-appointment
            // state, which decides whether destroy kills the process.
            mService = AIDLWinService.Stub.asInterface(service);
            try {
                mService.registerActivityCall(mCallBack);
                hadAppointment = mService.isHadAppointment();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called on an unexpected service loss; callers of getService must handle the null.
            mService = null;
        }
    };

    @Override
    protected void onStart() {
        // Binds on every start, to match the unbind in onStop; BIND_AUTO_CREATE creates the
        // service if it is not running.
        bindService(new Intent(SERVICE_ACTION).setPackage(getPackageName()),
                conn, BIND_AUTO_CREATE);
        Parcelable appointment =
                getIntent().getParcelableExtra(APPOINTMENT_EXTRA_VALUE);
        int flags = getIntent().getFlags();
        // The launch intent is checked again on each start, so an appointment extra still present
        // from launch can trigger sign-up again.
        if (appointment != null && !isLaunchedFromHomeKey(flags)) {
            Appointment app = (Appointment) appointment;
            mSwitchView.autoSignup(app);
        }

        super.onStart();
    }

    /**
     * True when the activity was brought back from the recent-tasks list, whose intents still hold
     * the old extras.
     */
    private boolean isLaunchedFromHomeKey(int flags) {
        return (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) ==
                Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
    }

    @Override
    protected void onStop() {
        try {
            // Unregisters first so the service stops calling a callback of an activity that is
            // going away.
            if (mService != null) {
                mService.unregisterActivityCall();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Paired with the bindService in onStart.
        unbindService(conn);
        super.onStop();
    }

    /**
     * Stops both server threads, then kills the whole process, which also ends the static state;
     * this is skipped while an appointment is pending, so the service keeps running to deliver it.
     */
    private void doEnd() {
        if (mSwitchView.mMatchServerThread != null) {
            mSwitchView.mMatchServerThread.StopService();
        }
        if (mSwitchView.mGameServerThread != null) {
            mSwitchView.mGameServerThread.StopService();
        }
        try {
            if (!hadAppointment) {
                android.os.Process
                        .killProcess(android.os.Process.myPid());
            }
        } catch (Exception ignored) {

            ignored.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The app's service and the location service are stopped only when no appointment is
        // pending.
        if (!hadAppointment) {
            stopService(new Intent(SERVICE_ACTION).setPackage(getPackageName()));
            stopService(new Intent(
                    "com.baidu.location.f").setPackage(getPackageName()));
        }
        ChargeView.releaseAdCenter();
        // Clears the cached credentials before the process may be killed.
        userid = pw = null;
        doEnd();
        super.onDestroy();
    }

    /**
     * Unlike onDestroy, stops the app's service even with an appointment pending, then runs the
     * same shutdown.
     */
    @Override
    protected void doWenDestory() {
        stopService(new Intent(
                SERVICE_ACTION).setPackage(getPackageName()));
        UtilKit.pt("doWenDestory");
        doEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored while disconnected in a game or during the guide; otherwise it first
        // closes an open announcement, then acts per screen unless a transition animation is
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!bDisConnInGame && !bInGuide) {
                if (bAnncounce) {
                    ((AbsoluteLayout) mSwitchView.announcement.getParent()).removeView(mSwitchView.announcement);// 关闭前为开启公告做初始化
                    bAnncounce = false;
                    // switch动画不会翻转
                    bBlack = false;
                } else if (!mSwitchView.mDuringAnime) {
                    // Screen codes from SwitchView.currentView: 0 asks to quit, 1 returns to the
                    // hall or login, 2 and 6 flip back, 3 is the running game, and 4, 5 and 10 go
                    // to the previous view.
                    switch (mSwitchView.currentView) {
                        case 0:
                            msgManager.showQuitGame();
                            break;
                        case 1:
                            // When baomingFlag is set, the user is asked before leaving instead of
                            // flipping straight back.
                            if (baomingFlag) {
                                msgManager.showReturnToHall();
                            } else {
                                mSwitchView.setFlipAnimation(102);
                                mSwitchView.flipToWinLogin();
                            }
                            break;
                        case 2:
                            mSwitchView.setFlipAnimation(102);
                            mSwitchView.flipToWinMatch();
                            break;
                        case 3:

                            if (mSwitchView.mGameContainer != null && mSwitchView.mGameContainer.doudizhu != null) {
                                // If the game is not already returning to awards or the match
                                // list, a confirm dialog guards the exit; otherwise the game shows
                                // its own exit dialog.
                                if (!mSwitchView.mGameContainer.doudizhu.mBackAward
                                        && !mSwitchView.mGameContainer.doudizhu.mBackMatchList) {
                                    MsgDialog md = new MsgDialog(this, 0, 0) {
                                        @Override
                                        protected void doYesUp() {
                                            super.doYesUp();
                                            mSwitchView.mGameContainer.doudizhu.setExit();
                                            cancel();
                                        }

                                        @Override
                                        protected void doNoUp() {
                                            super.doNoUp();
                                            cancel();
                                        }
                                    };
                                    md.text = ("\u6e38\u620f\u6b63\u5728\u8fdb\u884c\uff0c\u60a8\u786e\u5b9a\u8981\u9000\u51fa\u6e38\u620f?");
                                    md.style = 3;
                                    md.show();
                                } else {
                                    mSwitchView.mGameContainer.doudizhu.setExitDialog();
                                }
                            }
                            break;
                        case 4:
                            mSwitchView.flipToLastView();
                            break;
                        case 5:
                            mSwitchView.flipToLastView();
                            break;
                        case 6:
                            mSwitchView.flipToWinLogin();
                            break;
                        case 7:
                            mSwitchView.mMenu.setExit();
                            break;
                        case 9:

                            mSwitchView.showPrize();
                            break;
                        case 10:
                            mSwitchView.flipToLastView();
                            break;
                        case 11:
                            msgManager.showInPrize();
                            break;
                        case 12:
                            mSwitchView.flipCharge();
                        default:
                            break;
                    }// case
                }//mDuringAnime
            }
            // Back always returns false after running the screen logic above, and so does the end
            // of the method.
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys go to the game only while one is running.
            if (mSwitchView.mGameFlag) {
                mSwitchView.mGameContainer.doudizhu.onVoiceKeyDown();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mSwitchView.mGameFlag) {
                mSwitchView.mGameContainer.doudizhu.onVoiceKeyUp();
            }
        }
        return false;
    }

    /**
     * Returns pa with surrounding whitespace trimmed; a null argument gives the text "null".
     */
    public static String getPath(String pa) {
        StringBuffer str = new StringBuffer();
        str.append(pa);
        return str.toString().trim();
    }

    /**
     * Endpoints ending in "?" take query parameters appended by callers, as checkDownloadXML does
     * with "id=".
     */
    public static final String WEB_UPDATE = "http://203.0.113.10:5002/2.0jk/update.asp?";
    public static final String INFO_COLLECT = "http://203.0.113.10:5002/2.0jk/login.asp?";// 用户资料

    public static final String HEAD_MODIFY = "http://203.0.113.10:5002/2.0jk/mhead.asp?";// 头像头标修改
    public static final String TITLE_MODIFY = "http://203.0.113.10:5002/2.0jk/mtitle.asp?";// 头像头标修改
    public static final String NICKNAME_MODIFY = "http://203.0.113.10:5002/2.0jk/mnickname.asp?";// 昵称修改
    public static final String PW_MODIFY = "http://203.0.113.10:5002/2.0jk/mpw.asp?";// 密码修改
    public static final String CHARGE = "http://203.0.113.10:5002/2.0jk/cz/pay.asp";// 充值
    public static final String USERINFO_GET = "http://203.0.113.10:5002/2.0jk/uinfo.asp?";// 用户资料获取
    public static final String TEL_BIND = "http://203.0.113.10:5002/2.0jk/btel.asp?";// 绑定手机
    public static final String TEL_UNBIND = "http://203.0.113.10:5002/2.0jk/dbtel.asp?";// 解绑定手机
    public static final String GAMEINFO_GET = "http://203.0.113.10:5002/2.0jk/gameinfo.asp?";// 游戏信息
    public static final String ACCOUNT_FILL = "http://203.0.113.10:5002/2.0jk/reg.asp";// 获取手机验证码
    public static final String PRIZE = "http://203.0.113.10:5002/2.0jk/sechangejy.asp";//专属兑换（超级用户）
    public static final String PRIZE2 = "http://203.0.113.10:5002/2.0jk/sechangetest.asp";//高级用户唯一兑换渠道
    public static final String CHECKNAME = "http://203.0.113.10:5002/2.0jk/check.asp?";//兑换昵称验证
    public static final String CHARGE_RECORD = "http://203.0.113.10:5002/2.0jk/order.asp?";//订单记录
    public static final String ERROR = "http://203.0.113.10:5002/2.0jk/errorlog.asp?";//错误记录
    public static final String XML_GET = "http://203.0.113.10:5002/2.0jk/getxml.asp?";//获取xml
    public static final String ANNOUNCEMENT_GET =
            "http://203.0.113.10:5002/2.0jk/gonggao.asp?";// 公告
    public static final String ADVICE = "http://203.0.113.10:5002/2.0jk/advice.asp?";// 提交建议

    /**
     * Passing true clears the stored zip checksum, which forces a fresh download.
     */
    public void checkDownloadXML(boolean flag) {
        if (flag) {
            UtilKit.WriteConfig("XmlZipMd5", "");
        }

        StringBuffer sb = new StringBuffer(XML_GET);
        // The query sends the channel id, so the server can return a config for that channel.
        sb.append("id=" + channel_id);
        final String Str = sb.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare lets the HttpFrame handlers below bind to this worker thread, and
                // Looper.loop at the end keeps it alive to deliver their replies.
                Looper.prepare();
                HttpFrame xmlGet = new HttpFrame(mSwitchView.mWinActivity, Str, new Handler() {
                    @Override
                    public void handleMessage(final Message msg) {
                        super.handleMessage(msg);
                        String str = (String) msg.obj;
                        UtilKit.pt("str="+str);
                        // Only the text before the first "|,|" counts, split on "|": "a|abc|u|,|x"
                        // gives res = ["a", "abc", "u"], where res[1] is the checksum and res[2]
                        // the download address; a reply without the marker is ignored.
                        int index = str.indexOf("|,|");
                        if (index != -1) {
                            String temp = str.substring(0, index);
                            final String[] res = temp.split("\\|");
                            try {
                                String localMd5 = UtilKit.Readconfig("XmlZipMd5");
                                // The download is skipped only when a stored checksum exists,
                                // equals res[1], and winner_cup.xml is present in the files
                                // directory.
                                if (localMd5 != null && localMd5.length() > 0 && localMd5.contentEquals(res[1]) && new File(mSwitchView.mWinActivity.getApplication().getFilesDir().getPath() + "/winner_cup.xml").exists()) {//同样不需要更新
                                    UtilKit.pt("\u4e0d\u7528\u4e0b\u8f7d");
                                } else {
                                    UtilKit.pt("\u4e0b\u8f7d\u53bb\u54af");
                                    // Mode 2 makes HttpFrame deliver the body as a byte array in
                                    // msg.obj.
                                    HttpFrame mCheckUpdate = new HttpFrame(mSwitchView.mWinActivity, res[2], 2, new Handler() {
                                        public void handleMessage(final Message msg) {
                                            super.handleMessage(msg);
                                            final byte[] content = (byte[]) msg.obj;
                                            UtilKit.pt("\u4e0b\u8f7d\u5b8c\u6bd5");
                                            // File writing and unzipping run on a new thread so
                                            // they do not block the looper thread.
                                            new Thread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    try {
                                                        // Des.zip in the app's files directory is
                                                        // overwritten and then unpacked into that same
                                                        // directory.
                                                        File file1 = new File(WinTestActivity.this.getFilesDir().toString() + "/Des.zip");
                                                        if (!file1.exists()) {
                                                            file1.createNewFile();
                                                        }
                                                        FileOutputStream fos;
                                                        fos = new FileOutputStream(file1);
                                                        fos.write(content);
                                                        fos.close();
                                                        upZipFile(new File(WinTestActivity.this.getFilesDir().toString() + "/Des.zip"), WinTestActivity.this.getFilesDir().toString() + "/");//data
                                                        UtilKit.pt("\u5728data\u4e0b\u8f7d\u89e3\u538b\u5b8c\u6bd5");

                                                        // A copy goes to external storage too, but only when
                                                        // it is mounted.
                                                        if (Environment.getExternalStorageState().equals("mounted")) //有外接存储空间(SD卡)时
                                                        {
                                                            String pathName = Environment.getExternalStorageDirectory() + "/bfdyj/";
                                                            UtilKit.pt("pathName="+pathName);
                                                            File path = new File(pathName);
                                                            File file = new File(pathName + "Des.zip");
                                                            if (!path.exists()) {
                                                                path.mkdir();
                                                            }
                                                            if (!file.exists()) {
                                                                file.createNewFile();
                                                            }
                                                            FileOutputStream fos1;
                                                            fos1 = new FileOutputStream(file);
                                                            fos1.write(content);
                                                            fos1.close();
                                                            upZipFile(new File("/sdcard/bfdyj/" + "Des.zip"), "/sdcard/bfdyj/");//sdcard
                                                            UtilKit.pt("\u5728sdcard\u4e0b\u8f7d\u89e3\u538b\u5b8c\u6bd5");
                                                        }

                                                        // The checksum is stored only after every write and
                                                        // unzip succeeded; any exception skips this line, so
                                                        // the next call downloads again.
                                                        UtilKit.WriteConfig("XmlZipMd5", res[1]);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();
                                        }

                                    });
                                    mCheckUpdate.startService();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
                xmlGet.startService();
                // Blocks this thread to keep dispatching messages until its looper is quit.
                Looper.loop();
            }
        }).start();
    }
}// WinTestActivity
