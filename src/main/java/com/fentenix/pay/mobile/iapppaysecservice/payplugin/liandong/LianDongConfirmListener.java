/*
 * Dialog-button handler that retries. PluginDialog.prepareRestart runs first, then message 2 is
 * posted 500 ms later, and LianDongHandler turns that message into restartPayment.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.content.DialogInterface;

final class LianDongConfirmListener
        implements DialogInterface.OnClickListener
{
    private PluginDialog plugin;

    LianDongConfirmListener(PluginDialog paramPluginDialog)
    {
        this.plugin = paramPluginDialog;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        PluginDialog.prepareRestart(this.plugin);

        this.plugin.handler.sendEmptyMessageDelayed(2, 500L);
    }
}
