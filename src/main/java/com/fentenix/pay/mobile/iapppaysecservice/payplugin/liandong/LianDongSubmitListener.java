/*
 * View click handler that closes the confirm dialog, then runs PluginDialog.onSubmitConfirmed. It
 * then calls startPayment directly instead of posting message 3 to LianDongHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class LianDongSubmitListener
        implements View.OnClickListener
{
    private PluginDialog plugin;
    private final ConfirmDialog dialog;

    LianDongSubmitListener(PluginDialog paramPluginDialog, ConfirmDialog paramConfirmDialog)
    {
        this.plugin = paramPluginDialog;
        this.dialog = paramConfirmDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
        PluginDialog.onSubmitConfirmed(this.plugin);
        PluginDialog.startPayment(this.plugin);
    }
}
