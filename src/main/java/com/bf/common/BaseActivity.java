/*
 * Base activity for a full-screen landscape app. onCreate sets up the window and screen size,
 * starts signal tracking, builds a persistent device identifier, and installs a crash handler that
 * reports the stack trace over HTTP and then calls the subclass's doWenDestory. onResume and
 * onPause pair up the wake lock, the signal listener and the battery receiver, which write into
 * static fields read by the static getters. The static context and screen fields hold values from
 * the most recently created activity, so the static helpers need an onCreate to have run first.
 * Logcat capture, zip extraction, a channel-id file and shortcut creation are also provided here.
 */
package com.bf.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bf.dialog.Loading;
import com.jy.win.WinTestActivity;

import dalvik.system.VMRuntime;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class BaseActivity extends Activity {	
	
	/**
	 * 信号状态
	 */
	static final int SIGNAL_FULL = 1;//满格
	/**
	 * Signal levels returned by getPhoneSignal and getWifiSignal, from 1 (strongest) to 4
	 * (weakest); getWifiSignal returns 5 when WiFi is off.
	 */
	static final int SIGNAL_GOOD = 2;//多个
	static final int SIGNAL_BAD  = 3;//少量
	static final int SIGNAL_NONE = 4;//单个
	static final int SIGNAL_INVALID  = 5;//无信号
	/**
	 * Filled in by setWindow; screenWidth is always the longer side, so these describe a landscape
	 * screen.
	 */
	public static float density;
	public static int screenWidth;
	public static int screenHeight;
	public static float nScaled;
	public static float param_Scaled;
	public static boolean bSilentMode = false;
	public static boolean vibrateable = false;
	public static boolean onBackGround = false;
	public static boolean bApnChangeAndBreak = false;
	
	/**
	 * Set in every onCreate, so it points at the latest activity; isInWifiState and getWifiSignal
	 * dereference it.
	 */
	public static Context m_Context = null;
	public static String UNIQUE;//机器码
	public static String MODEL;
	public static int sdkVersion = 0;
	
	public TelephonyManager m_TM;//当前
	private PhoneSignal m_PS;
	/**
	 * Raw ASU value pushed by PhoneSignal; getPhoneSignal maps it onto the SIGNAL_ constants.
	 */
	public static int m_CurrentSignal = 0;//信号
	/**
	 * Percent computed by m_BroRec, only updated while the receiver is registered between onResume
	 * and onPause.
	 */
	public static int m_CurrentBattery;//电量 0-100
	Vibrator vib;
	PowerManager.WakeLock wakeLock;
		
	Thread.UncaughtExceptionHandler mExceptionHandler;
	
	public static Loading g_Progress = null;//载入状况
	/**
	 * 自定义监听电量
	 */
	private BroadcastReceiver m_BroRec  = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String intentAction = intent.getAction();
			if(Intent.ACTION_BATTERY_CHANGED.equals(intentAction))
			{
				int Level = intent.getIntExtra("level", 0);
				int Scale = intent.getIntExtra("scale", 100);
				UtilKit.pt("ACTION_BATTERY_CHANGED_Level="+Level);
				UtilKit.pt("ACTION_BATTERY_CHANGED_Scale="+Scale);
				// Scales the reported level to 0-100, e.g. level 45 with scale 50 gives 4500 / 50
				// = 90.
				m_CurrentBattery = Level*100 / Scale;
			}
		}
	};
	
	static {
		// Runs once when the class is first loaded; if the native library is missing, loading
		// throws UnsatisfiedLinkError and no subclass can start.
		System.loadLibrary("opengles_lib");
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assigned before anything else because Loading and the static helpers use m_Context.
		m_Context = this;
		// requestWindowFeature inside setWindow must run before any content view is set, so
		// subclasses need to call super.onCreate before setContentView.
		setWindow();
		
		m_PS = new PhoneSignal();
		m_TM = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		m_TM.listen(m_PS, PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
		
		g_Progress = new Loading(m_Context);
		
		
		// Identifier fallback chain: stored config value, then device id, then ANDROID_ID, then
		// WiFi MAC, then a random UUID. The result is written back so later launches reuse the
		// same value.
		UNIQUE = UtilKit.Readconfig("nimingAccount");
		if(UNIQUE == null || UNIQUE.length() == 0)
		{
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			UNIQUE = tm.getDeviceId();
			if(UNIQUE == null)
			{
				UNIQUE = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			// 采用mac地址做唯一标志符
			if(UNIQUE == null)
			{
				WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				if(wifiMgr != null)
				{
					WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
					if(info != null)
					{
						UNIQUE = info.getMacAddress();
						// Strips the colons, so a MAC like 00:11:22:33:44:55 becomes 001122334455.
						UNIQUE = UNIQUE.replace(":", "");
					}
				}
			}
			if(UNIQUE == null)
			{
				UNIQUE = UUID.randomUUID().toString();
			}
			UtilKit.WriteConfig("nimingAccount", UNIQUE);
		}
		
		MODEL = android.os.Build.MODEL;
		// Removes every space, e.g. "Nexus One" becomes "NexusOne", before it is URL-encoded into
		// crash reports.
		MODEL = MODEL.replace(" ", "");//去除所有空格
		
		sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		
		// Crash reporter: builds a GET query from the SDK version, model, channel id, app version
		// and the trimmed stack trace, sends it, then hands cleanup to the subclass.
		mExceptionHandler = new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) 
			{
				ex.printStackTrace();
				StringBuffer uriAPI = new StringBuffer("http://203.0.113.10:5002/2.0jk/errorlog.asp?");
				
				uriAPI.append("ct=android");
				uriAPI.append("&v=" + sdkVersion);
				uriAPI.append("&m=" + Uri.encode(MODEL));
				uriAPI.append("&type=" + WinTestActivity.channel_id);
				uriAPI.append("&cv=dyj_"+getAppVersionName());
				
				String exception = getException(ex);

				uriAPI.append("&exception="+exception);
				
				try 
				{
					HttpURLConnection conn = (HttpURLConnection)(new URL(uriAPI.toString()).openConnection());
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(20 * 1000);//20秒的超时时间
					conn.setReadTimeout(20 * 1000);
					// This is a static setting and affects every HttpURLConnection created
					// afterwards in the process.
					HttpURLConnection.setFollowRedirects(false);
					
					// The response body is drained into a buffer and discarded; only the request
					// itself matters.
					if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
					{
						BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
						ByteArrayOutputStream byteos = new ByteArrayOutputStream();
						int len = 0;
						byte[] buf = new byte[1024];
						while((len = bis.read(buf)) > 0)
						{
							byteos.write(buf, 0, len);
						}
						byteos.close();
						bis.close();
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Runs whether or not the report succeeded, because every exception from the
				// request is caught above.
				doWenDestory();
			}
		};
		// Installed as the process-wide default, so uncaught exceptions on any thread reach this
		// handler.
		Thread.setDefaultUncaughtExceptionHandler(mExceptionHandler);
	}
	
	// 把异常堆栈拼成字符串，最多1000个字符
	public static String getException(Throwable ex)
	{
		try
		{
			String s;
			StringBuffer s1 = new StringBuffer();
			StackTraceElement[] messages = ex.getStackTrace();
										 
			// Joins frames with underscores, e.g. "A.run(A.java:5)_B.main(B.java:9)_". Only the
			// frames are included, not the exception message.
			for(StackTraceElement i : messages)
			{
				s1.append(i.toString());
				s1.append("_");
			}
	        s = s1.toString();
	        // Caps the length at 1000 characters so the string fits into the crash-report query.
	        if(s.length() > 1000)
	        {
	        	s = s.substring(0, 1000);
	        }
	        return s;
		}
		catch(Exception e)
		{}
		// Reached only when building the string threw, so callers get an empty string rather than
		// an exception.
		return "";
	}
	
	/**
	 * 判断WIFI是否开启
	 */
    public static boolean isInWifiState()
    {
    	WifiManager wifiManager = (WifiManager) m_Context.getSystemService(Context.WIFI_SERVICE);
    	return  wifiManager.isWifiEnabled();    	
    }
	/**
	 * 查看当前信号
	 * @return
	 */
	public static int getPhoneSignal()
	{
		// ASU thresholds: 16 and up is full, 10-15 good, 3-9 bad, below 3 none. For example, asu
		// 12 gives SIGNAL_GOOD.
		int nCurrentSignal = 0;
		nCurrentSignal = SIGNAL_INVALID;
		if (m_CurrentSignal >= 16) {
			nCurrentSignal = SIGNAL_FULL;
		}
		else if (m_CurrentSignal >= 10) {
			nCurrentSignal = SIGNAL_GOOD;
		}
		else if (m_CurrentSignal >= 3) {
			nCurrentSignal = SIGNAL_BAD;
		}
		else {
			nCurrentSignal = SIGNAL_NONE;
		}
		
		return nCurrentSignal;
	}
	/**
	 * 查看当前电池电量
	 * @return
	 */
	public static int getBattery()
	{
		return (int)m_CurrentBattery;
	}
	/**
	 * 查看WIFI 信号
	 * @return
	 */
    public static int getWifiSignal()
    {
    	int nCurrentSignal = 0;
    	if(isInWifiState())//wifi已开启
    	{
			 WifiManager wifi_service = (WifiManager) m_Context.getSystemService(WIFI_SERVICE);
			 WifiInfo wifiInfo = wifi_service.getConnectionInfo();
			 // RSSI in dBm: -50 and up is full, down to -70 good, down to -75 bad, otherwise none.
			 // For example, -72 gives SIGNAL_BAD.
			 int signal = wifiInfo.getRssi();
			 if(signal >= -50)
			 {
				 nCurrentSignal = SIGNAL_FULL;				 
			 }
			 else if(signal >= -70)
			 {
				 nCurrentSignal = SIGNAL_GOOD;
			 }
			 else if(signal >= -75)
			 {
				 nCurrentSignal = SIGNAL_BAD;
			 }
			 else
			 {
				 nCurrentSignal = SIGNAL_NONE;				 
			 }
    	}
    	else
    	{
    		nCurrentSignal = SIGNAL_INVALID;
    	}
    	return nCurrentSignal;
    }
    
    
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Undoes exactly what onResume set up; unregisterReceiver throws if the receiver is not
		// registered, so these two methods must stay paired.
		wakeLock.release();
		m_TM.listen(m_PS, PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(m_BroRec);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Holds the screen bright and resumes the signal and battery updates only while the
		// activity is in the foreground.
		wakeLock.acquire();
		m_TM.listen(m_PS, PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
		registerReceiver(m_BroRec, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// vib is only created lazily by vibrate, so it may still be null here.
		if(vib != null)
		{
			vib.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Finishes the activity but still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	public void clearLog()
	{
		try
		{
			// Clears the log buffer so that a later getLog dump contains only entries written
			// after this call.
			Runtime.getRuntime().exec("logcat -c");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	public void getLog(int type)
	{
		try
		{
			// Dumps the buffer once (-d) with timestamps, keeping debug and LIU at verbose,
			// AndroidRuntime errors and System.err warnings, and silencing every other tag.
			ArrayList<String> Line = new ArrayList<String>();
			Line.add("logcat");
			Line.add("-d");
			Line.add("-v");
			Line.add("time");
			Line.add("debug:V");
			Line.add("LIU:V");
			Line.add("AndroidRuntime:E");
			Line.add("System.err:W");
			Line.add("*:S");
			
			Process Pro =  Runtime.getRuntime().exec(Line.toArray(new String[Line.size()]));
			
			BufferedReader br = new BufferedReader(new InputStreamReader(Pro.getInputStream()), 1024);
			
		    // Builds a name such as type_year-month-day_hour_minute_second.log with unpadded
		    // fields; the month is shifted by one because Calendar months start at 0.
		    Calendar c = Calendar.getInstance();
		    int mYear = c.get(Calendar.YEAR);
		    int mMonth = c.get(Calendar.MONTH) + 1;
		    int mDay = c.get(Calendar.DAY_OF_MONTH);
		    int mHour = c.get(Calendar.HOUR_OF_DAY);
		    int mMinute = c.get(Calendar.MINUTE);
		    int mSecond = c.get(Calendar.SECOND);
		    
		    StringBuffer time = new StringBuffer();
		    time.append(mYear);time.append("-");time.append(mMonth);time.append("-");time.append(mDay);time.append("_");
		    time.append(mHour);time.append("_");time.append(mMinute);time.append("_");time.append(mSecond);
		    
			String savePath = type+"_"+time+".log"; 
			// Writes to the bfdyj folder on external storage when it is mounted, otherwise to a
			// private app file of the same name. Each line ends with CRLF.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{  
			    String pathName = "/sdcard/bfdyj/";  
			    File path = new File(pathName);
			    File file = new File(pathName + savePath);
			    if( !path.exists()) 
			    { 
			        path.mkdir(); 
			    } 
			    if (!file.exists())
			    { 
			        file.createNewFile(); 
			    }
			    
			    FileOutputStream stream = new FileOutputStream(file); 
			    String result = null; 
			    while ((result = br.readLine()) != null) 
			    {
			    	stream.write(result.getBytes());
			    	stream.write("\r\n".getBytes());
			    }
			    stream.close();
			}  
			else
			{  
			    OutputStream os = openFileOutput(savePath, 0); 
			    OutputStreamWriter osw = new OutputStreamWriter(os);
			    String result = null; 
			    while ((result = br.readLine()) != null) 
			    {
			    	osw.write(result);
			    	osw.write("\r\n");
			    }
			    osw.close();
			    os.close();
			}
			Line.clear();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**************************************** 信号类***********************************************************/
	private class PhoneSignal extends PhoneStateListener
	{
		/**
		 * Only stores the value; getPhoneSignal reads it on demand.
		 */
		@Override
		public void onSignalStrengthChanged(int asu) 
		{
			super.onSignalStrengthChanged(asu);
			m_CurrentSignal = asu;
			UtilKit.pt("信号信号="+asu);
		}
	}
	/**
	 * 全屏横屏窗口设置及屏幕尺寸
	 */
	protected void setWindow() {
		// Hides the title and status bar and forces landscape, which the width/height swap below
		// relies on.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		PowerManager pManager = (PowerManager)(getSystemService(POWER_SERVICE));
		// Acquired in onResume and released in onPause, so it keeps the screen bright only while
		// the activity is visible.
		wakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "WinTestActivity");
		
		int sdkVGersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		if(sdkVGersion > 10 && sdkVGersion < 14)
		{
			screenHeight-= 48;
		}
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		
		DisplayMetrics DM = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(DM);
		
		density = DM.density;
		screenWidth = DM.widthPixels;
		screenHeight = DM.heightPixels;
		// Swaps the metrics when the device reports portrait, e.g. 480x800 becomes width 800,
		// height 480.
		if (screenHeight >= screenWidth)
		{
			screenWidth = DM.heightPixels;
			screenHeight = DM.widthPixels;
		}
		
		UtilKit.pt2("screenWidth:"+screenWidth);
		UtilKit.pt2("screenHeight:"+screenHeight);
		
		
		sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		// On SDK 11-13 the height is reduced by 48 pixels, e.g. 480 becomes 432.
		if(sdkVersion > 10 && sdkVersion <= 13)
		{
			screenHeight -= 48;
		}
	}
	/**
	 * 震动
	 */
	public void vibrate() {
		// Does nothing unless the static vibrateable flag has been turned on.
		if(vibrateable)
		{
			if(vib == null)
			{
				vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			}
			
			// Waits 1000 ms, vibrates 50 ms, waits 1000 ms, vibrates 50 ms; the -1 below plays it
			// once without repeating.
			long[] pattern = {1000, 50, 1000, 50};//停止 开启 停止 开启
			vib.vibrate(pattern, -1);
		}
	}
	
	// 0.判断声音模式是否时静默模式
	public void SlientStateCheck() 
	{
		try 
		{
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// If the audio service is unavailable, bSilentMode keeps its previous value; if an
			// exception is thrown, it is reset to false.
			if (null != am)
			{
				if (AudioManager.RINGER_MODE_SILENT == am.getRingerMode()) 
				{
					bSilentMode = true;
				} 
				else 
				{
					bSilentMode = false;
				}
			}
		} 
		catch (Exception ex) 
		{
			bSilentMode = false;
			ex.printStackTrace();
		}
	}
	
	//是否已创建过快捷方式
	private boolean hadShortcutConfig() {
		return false;
	}
	
	private void addShortcutToConfig() {
	}
	
	// 桌面快捷方式
	public void addShortcut(final int icon,final int name) 
	{
		// The dialog appears only when no shortcut has been recorded; confirming records it, then
		// broadcasts the launcher's install-shortcut intent.
		if (!hadShortcutConfig()) 
		{
			AlertDialog ShortCut = new AlertDialog.Builder(BaseActivity.this)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int whichButton) 
						{

						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog,int whichButton) 
						{
							addShortcutToConfig();
							Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

							shortcut.putExtra("android.intent.extra.shortcut.NAME",
									getString(name));
							shortcut.putExtra("duplicate", false);
							// Targets this activity by package name plus "." and the local class
							// name, so the shortcut relaunches this same activity.
							ComponentName comp = new ComponentName(getPackageName(),
									"." + getLocalClassName());
							shortcut.putExtra("android.intent.extra.shortcut.INTENT",
									new Intent(Intent.ACTION_MAIN).setComponent(comp));

							Parcelable iconRes = null;
							iconRes = Intent.ShortcutIconResource.fromContext(m_Context, icon);
							shortcut.putExtra(
									"android.intent.extra.shortcut.ICON_RESOURCE", iconRes);
							
							sendBroadcast(shortcut);
						}
					}).create();
			// The 300x300 layout is applied again after show(), since the dialog window is sized
			// when it is displayed.
			ShortCut.getWindow().setLayout(300, 300);
			ShortCut.setTitle("提示");
			ShortCut.setIcon(icon);
			ShortCut.setMessage("是否创建桌面快捷方式");
			ShortCut.show();
			ShortCut.getWindow().setLayout(300, 300);
		}
	}
	/**
	 * Called by the crash handler after the report is sent; subclasses put their shutdown work
	 * here.
	 */
	protected abstract void doWenDestory();


	protected static void netBreakDeal() {
	}
	
	/**
	 * 获取应用程序版本名称信息
	 * @return 应用程序版本名称
	 */
	public String getAppVersionName() 
	{
		// Returns an empty string when the package lookup fails or the version name is missing or
		// empty.
		String versionName = "" ;
		try 
		{
			 
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0)
			{
				return "";
			}
	    } 
		catch (Exception e) 
		{
		}
		return versionName;
	}
	
	/**
	 * [解压zip文件到指定目录]<BR>
	 * @param zipFile
	 * @param folderPath void
	 */
	@SuppressWarnings("unchecked")
	public static void upZipFile(File zipFile, String folderPath){ 
		try {
			File desDir = new File(folderPath);
			if (!desDir.exists()) {  
				desDir.mkdirs();  
			} 
			// Reference directory for isInsideDir; each entry's resolved path must fall under it.
			File baseDir = new File(folderPath + File.separator);
			ZipFile zf = new ZipFile(zipFile); 
			for (Enumeration entries = zf.entries(); entries.hasMoreElements();) { 
				ZipEntry entry = ((ZipEntry)entries.nextElement()); 
				InputStream in = zf.getInputStream(entry); 
				
				ByteArrayOutputStream  dos = new ByteArrayOutputStream();
				int b;   
	             // Reads the whole entry into memory one byte at a time.
	             while ((b = in.read()) != -1) {   
	                 dos.write(b);   
	             }
	             byte sss[] = dos.toByteArray();        // 此行得到byte数组
	             // Decodes the entry as GB2312 and trims surrounding whitespace; the file is then
	             // written as UTF-8, so the extracted contents are re-encoded text, not the
	             // original bytes.
	             String ret = new String(sss, "gb2312").trim();
				
				String str = folderPath + File.separator + entry.getName();
				str = new String (str.getBytes(), "utf-8");
				File desFile = new File(str);  
				// Entries whose canonical path falls outside folderPath, such as names containing
				// "../", are skipped without writing.
				if (!isInsideDir(baseDir, desFile)) {
					in.close();
					continue;
				}
				// Directory entries only create folders; their files arrive as separate entries.
				if (entry.isDirectory()) {
					desFile.mkdirs();
					in.close();
					continue;
				}
				if (!desFile.exists()) {  
					File fileParentDir = desFile.getParentFile();
					if(!fileParentDir.exists()){  
						fileParentDir.mkdirs();
					}  
					desFile.createNewFile();                    
				}
				// Overwrites any existing file with the same name.
				OutputStream out = new FileOutputStream(desFile); 
				out.write(ret.getBytes("utf-8"));
				in.close(); 
				out.close(); 
			} 
		} catch (Exception e) {  
			// The first failure ends extraction; entries after it are not written.
			e.printStackTrace();
		} 
	} 
	
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		// Adds the trailing separator so that a base of /a/b does not match /a/bc/x, while /a/b/x
		// still passes.
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
	
	 //渠道号 data文件
    String FileName = "Channel.dat";
    /**
	 * 手机当前渠道
	 * @return channel id
	 */
	protected int getChannel()
	{
		// Stays -1 when the file cannot be read or its contents are not a plain integer.
		int nChannelId = -1;
		try
		{
			StringBuffer sb = new StringBuffer(Environment.getExternalStorageDirectory().toString());
			sb.append("/bfdyj/");
			sb.append(FileName);
			// Private app storage is read first; the copy on external storage is the fallback.
			FileInputStream inStream = openFileInput(FileName);
			if (  inStream == null) {
				UtilKit.pt("读取data文件失败，读取sd卡中的文件");
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					inStream = new FileInputStream(sb.toString());
				}
			}
			if (inStream != null) {
				UtilKit.pt("读取文件");
				int length = inStream.available();
				byte[] data = new byte[length];
				inStream.read(data);
				inStream.close();
				// The whole file is parsed as one decimal number, the same format writeChannel
				// writes.
				nChannelId = Integer.valueOf(new String(data, "utf-8"));
			}
			else
			{
				inStream.close();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return nChannelId;
	}
	/**
	 * 写入Channel
	 * @param nChannels
	 */
	protected void writeChannel(int nChannels) 
	{
		try
		{
			// Saves the decimal string privately first, then mirrors it to bfdyj on external
			// storage when that is mounted, so either copy can be read by getChannel.
			FileOutputStream os = openFileOutput(FileName, Context.MODE_PRIVATE);
			os.write(String.valueOf(nChannels).getBytes());
			os.close();
			
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{  
			    String pathName = Environment.getExternalStorageDirectory() + "/bfdyj/";  
			    File path = new File(pathName);
			    File file = new File(pathName + FileName);
			    if( !path.exists()) 
			    { 
			        path.mkdir(); 
			    } 
			    if (!file.exists())
			    { 
			        file.createNewFile(); 
			    }
			    
			    FileOutputStream stream = new FileOutputStream(file); 
			    stream.write(String.valueOf(nChannels).getBytes());  
				stream.close();  
			} 
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}
	}
}
