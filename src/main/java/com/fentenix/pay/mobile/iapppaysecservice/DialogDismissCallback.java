/*
 * Last step of the card charge chain that ChargeCallback starts. It always closes the confirm
 * dialog once a result arrives. On success it calls the panel's onNoChargeType, then onSubmit with
 * the order id held in pendingTip.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.protocol.response.Response;

final class DialogDismissCallback extends BaseCallback {
    private ChargeCallback chargeCallback;
    private final ConfirmDialog dialog;

    DialogDismissCallback(ChargeCallback chargeCallback, Activity activity, int messageId, ConfirmDialog dialog) {
        super(activity, messageId);
        this.chargeCallback = chargeCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Response response) {
        super.onResult(response);
        this.dialog.dismiss();
        if (response.status == 0) {
            this.chargeCallback.manager.onNoChargeType();
            this.chargeCallback.manager.onSubmit(this.chargeCallback.manager.pendingTip, true, -1, this.chargeCallback.manager.showHeader);
        }
    }
}
