/*
 * Dialog-button handler that ends the SMS step. It closes any progress dialog, unregisters the
 * plugin's SMS receiver, then resets the stored send status.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.content.DialogInterface;

final class LianDongCancelListener
        implements DialogInterface.OnClickListener
{
    private PluginDialog plugin;

    LianDongCancelListener(PluginDialog paramPluginDialog)
    {
        this.plugin = paramPluginDialog;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if (this.plugin.progressDialog != null) {
            this.plugin.progressDialog.dismiss();
        }
        this.plugin.unregisterReceiver();
        this.plugin.resetSmsStatus();
    }
}
