/*
 * Broadcast receiver for the SMS-sent result. It records success or failure as an integer under
 * the HUAJIAN_SMS_SEND_STATUS key of a ConfigStore.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;

/**
 * Stores the SMS send result: 1 for success, 2 for generic failure. Any other result code is
 * also stored as 2.
 */
public class HuaJianSendReceiver extends BroadcastReceiver {

	private Context context;
	private ConfigStore preferences;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// A fresh ConfigStore is built from the receiving context on every broadcast, so nothing
		// is carried between deliveries except what the store persists.
		preferences = new ConfigStore(context);
		// Exceptions from reading the result code or writing the value are caught and dropped
		// without being logged.
		try {
			String message = "resultCode= " + getResultCode();
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				preferences.putInt("HUAJIAN_SMS_SEND_STATUS", 1);
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				preferences.putInt("HUAJIAN_SMS_SEND_STATUS", 2);
				break;
			default:
				preferences.putInt("HUAJIAN_SMS_SEND_STATUS", 2);
				break;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}

	}

}
