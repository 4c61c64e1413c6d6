/*
 * View click handler that abandons the SMS step. It dismisses the given dialog and any progress
 * dialog, unregisters the plugin's receiver and resets the stored send status, and it does not
 * call onSendResult.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class LianDongBackListener
        implements View.OnClickListener
{
    private PluginDialog plugin;
    private final ConfirmDialog dialog;

    LianDongBackListener(PluginDialog paramPluginDialog, ConfirmDialog paramConfirmDialog)
    {
        this.plugin = paramPluginDialog;
        this.dialog = paramConfirmDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
        if (this.plugin.progressDialog != null) {
            this.plugin.progressDialog.dismiss();
        }
        this.plugin.unregisterReceiver();
        this.plugin.resetSmsStatus();
    }
}
