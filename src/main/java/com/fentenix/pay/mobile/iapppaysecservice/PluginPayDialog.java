/*
 * Payment plugin dialog with empty open and close hooks; the superclass gets null for its second
 * and third arguments. A plugin result reaches the manager through the ChargeDetailCallback owner
 * chain. The manager's onSubmit is called with the returned string, true, -1 and the manager's
 * current showHeader.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong.PluginDialog;

final class PluginPayDialog extends PluginDialog {
    private ChargeDetailCallback owner;

    PluginPayDialog(ChargeDetailCallback chargeDetailCallback, PayActivity activity, int amount, String orderId, String spReserve) {
        super(activity, null, null, amount, orderId, spReserve);
        this.owner = chargeDetailCallback;
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void onResult(String s, boolean b) {
        // The plugin's boolean is not read; true is always passed to onSubmit.
        this.owner.owner.manager.onSubmit(s, true, -1, this.owner.owner.manager.showHeader);
    }

    @Override
    public final void onClose() {
    }
}
