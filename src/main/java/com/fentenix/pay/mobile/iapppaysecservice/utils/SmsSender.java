/*
 * Sends one text through the default SmsManager with no service centre address, passing the
 * caller's sent and delivered intents through unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.PendingIntent;
import android.telephony.SmsManager;

/**
 * 发送短信
 */
public final class SmsSender {
    public static void sendSms(String dest, String text, PendingIntent sent, PendingIntent delivered) {
        SmsManager.getDefault().sendTextMessage(dest, null, text, sent, delivered);
    }
}
