/*
 * Runs plugin steps posted by what code: 1 checks the SMS send status, 2 restarts the payment and
 * 3 starts it, and other codes are ignored. It uses the no-argument Handler constructor, so it
 * runs on the creating thread's Looper.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.os.Handler;
import android.os.Message;

/**
 * handler
 */
final class LianDongHandler
        extends Handler
{
    private PluginDialog plugin;

    LianDongHandler(PluginDialog paramPluginDialog)
    {
        this.plugin = paramPluginDialog;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
            case 1:
                PluginDialog.checkSmsSendStatus(this.plugin);
                break;
            case 2:
                this.plugin.restartPayment();
                break;
            case 3:
                PluginDialog.startPayment(this.plugin);
                break;
        }
    }
}
