/*
 * Records the outcome of a sent SMS in ConfigStore under LIANDONG_SMS_SEND_STATUS. A result code
 * of -1, Activity.RESULT_OK, stores 1. Result code 1 stores 2. Other codes write nothing and leave
 * the previous value in place.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;

/**
 * 短信发送返回状态
 */
public class LianDongSendReceiver
        extends BroadcastReceiver
{
    private Context context;
    private ConfigStore prefs;

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
        this.context = paramContext;

        // A fresh ConfigStore is built for each broadcast from the receiving context.
        this.prefs = new ConfigStore(paramContext);
        try
        {
            String str1 = "resultCode= " + getResultCode();
            switch (getResultCode())
            {
                case -1:
                    this.prefs.putInt("LIANDONG_SMS_SEND_STATUS", 1);
                    break;
                case 1:
                    this.prefs.putInt("LIANDONG_SMS_SEND_STATUS", 2);
            }
        }
        catch (Exception localException)
        {
            localException.getStackTrace();
        }
    }
}
