/*
 * Keeps per-event counters for the stats module in the "statistics" SharedPreferences file,
 * through one shared instance. countEvent increments a key built as eventId_eventInfo.
 * setChargePoint and setWaresId hold values that are applied to every event at upload time. upload
 * starts a StatsUploadTask thread, which reads these fields and clears the file after a successful
 * post. reset clears the counters without sending them.
 */
package com.fentenix.pay.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public final class StatsManager {

	private static StatsManager instance = null;
	public static boolean debug = false;

	String waresId;
	int chargePoint;
	private Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String imsi;
	String deviceId;
	
	private StatsManager(){}
	
	/**
	 * The IMSI and device ID are read once here; if the telephony call throws, both stay null.
	 */
	private StatsManager(Context appContext) {
		this.context = appContext;
		prefs = appContext.getSharedPreferences("statistics", 0);
		editor = prefs.edit();
		
		try {
			TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
			this.imsi = tm.getSubscriberId();
			this.deviceId = tm.getDeviceId();
		} catch (Exception ex) {
			if (StatsManager.debug) {
				StatsLog.log(ex.toString());
			}
		}
	}
	
	/**
	 * The context from the first call is kept for the life of the process; later arguments are
	 * ignored.
	 */
	public synchronized static StatsManager getInstance(Context appContext) {
		if (instance == null) {
			instance = new StatsManager(appContext);
		}
		return instance;
	}
	
	/**
	 * 打开日志
	 */
	public static void enableDebug() {
		debug = true;
	}
	
	/**
	 * 提交计数事件
	 */
	public final void upload() {
		StatsUploadTask t = new StatsUploadTask(this);
		t.start();
	}
	
	/**
	 * 清空计数, 新的支付会话从零开始
	 */
	public static void reset() {
		// Does nothing until getInstance has created the instance.
		if (instance != null) {
			instance.editor.clear();
			instance.editor.commit();
		}
	}
	
	/**
	 * 设置计费点
	 */
	public final void setChargePoint(int point) {
		this.chargePoint = point;
	}
	
	/**
	 * 计数事件
	 * @param eventId 事件ID
	 * @param eventInfo 事件信息
	 */
	public final void countEvent(int eventId, String eventInfo) {
		// Calling countEvent(5, "buy") twice stores "5_buy" = 2. The upload splits keys on "_", so
		// an eventInfo that contains "_" gives more than two parts and its info is dropped.
		int total = prefs.getInt(eventId + "_" + eventInfo, 0);
		total += 1;
		editor.putInt(eventId + "_" + eventInfo, total);
		editor.commit();
	}
	
	/**
	 * 设置计费ID
	 * @param id 商品ID
	 */
	public final void setWaresId(String id) {
		this.waresId = id;
	}

}
