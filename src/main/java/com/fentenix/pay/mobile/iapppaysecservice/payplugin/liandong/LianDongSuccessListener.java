/*
 * View click handler for a finished send. It closes the dialog and any progress dialog and resets
 * the send status. It then reports transId with true, or null with false when transId is null, and
 * it leaves the SMS receiver registered.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class LianDongSuccessListener
        implements View.OnClickListener
{
    private PluginDialog plugin;
    private final ConfirmDialog dialog;

    LianDongSuccessListener(PluginDialog paramPluginDialog, ConfirmDialog paramConfirmDialog)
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
        this.plugin.resetSmsStatus();
        if (this.plugin.transId != null) {
            this.plugin.onSendResult(this.plugin.transId, true);
        } else {
            this.plugin.onSendResult(null, false);
        }
    }
}
