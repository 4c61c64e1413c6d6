/*
 * A horizontal progress dialog that downloads an APK. showDialog shows it and starts the download,
 * but only when it is not already showing. startDownLoad picks external storage if it is mounted,
 * or else the app's files directory. It takes the file name from the URL and hands the work to
 * DownLoad, with five threads on Wi-Fi or two without. Progress arrives as messages on mhandler.
 * The cancel button marks the download result as 4.
 */
package com.bf.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.bf.common.UtilKit;
import com.bf.module.DownLoad;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

public class DownLoadDialog extends ProgressDialog {
	DownLoad mDownLoad;
	String savePath = "/sdcard/bfdyj/";
	String URL2 = "";
	
	String fileName2 = "";
	/**
	 * A result of 2 changes the button label and makes cancelling also finish the activity.
	 */
	public DownLoadDialog(Context context, final int result) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		setTitle("大赢家更新中");
		setIcon(R.drawable.icon);
		setMessage("下载中，请稍候");
		setMax(100);
		setProgress(0);
		setIndeterminate(false);
		setCancelable(true);
		String button_str = "取消下载";
		if(result == 2){
			button_str = "取消下载，退出游戏";
		}
		setButton(button_str, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				mDownLoad.nDownLoadResult = 4;
				if(result == 2){
					WinTestActivity.mSwitchView.mWinActivity.finish();
				}
			}
		});
	}

	public void showDialog(String url) {
		try {
			if (!isShowing()) {
				show();
				getWindow().setLayout(WinTestActivity.screenWidth / 2, WinTestActivity.screenHeight);
				startDownLoad(url);
			}
		} catch (Exception e) {
		}
	}

	public void startDownLoad(String url) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			savePath = "/sdcard/bfdyj/";
		} else {
			savePath = getContext().getFilesDir().toString() + "/";
		}
		
		
		Uri uri = Uri.parse(url);
		UtilKit.pt("url = " + uri.toString());
		// The file name is the text after the last slash: a URL ending in /files/game.apk gives
		// "game.apk".
		int index = uri.toString().lastIndexOf("/");
		URL2 = uri.toString();
		UtilKit.pt("URL2 = " + URL2);
		if (index != -1) {
			fileName2 = uri.toString()
					.substring(index + 1, uri.toString().length()).trim();
		}
		// The check ignores case and uses contains, so "GAME.APK" or "a.apk?v=2" are kept as they
		// are. A name with no ".apk" anywhere becomes "dyj.apk".
		if (!fileName2.toLowerCase().contains(".apk")) {
			fileName2 = "dyj.apk";
		}
		UtilKit.pt("fileName2 = " + fileName2);
		if (mDownLoad != null) {
			mDownLoad = null;
		}
		mDownLoad = new DownLoad(URL2, savePath, fileName2,WinTestActivity.mSwitchView.mWinActivity,mhandler);
		WifiManager mWifiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);
		if(null != mWifiManager && mWifiManager.isWifiEnabled()){
			UtilKit.pt("wifi open");
			mDownLoad.setThreadNum(5);
		}else{
			UtilKit.pt("wifi not open");
			mDownLoad.setThreadNum(2);
		}
		mDownLoad.startDownLoad();
	}

	/**
	 * Only messages with what 999 are handled. arg1 is the percent shown, and arg2 the speed in
	 * K/s. At 100 the text switches to the merging and checking notice.
	 */
	Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 999) {
				UtilKit.pt("downloadPercent = " + msg.arg1);
				UtilKit.pt("downloadSpeed = " + msg.arg2);
				setProgress(msg.arg1);
				if(msg.arg1 < 100){
					setMessage("下载中\t"+msg.arg2 + "K/s");
				}else{
					setMessage("下载完毕，数据校验合并中，请稍候");
				}
			}
		};
	};
	
}
