/*
 * Callback for a Dianka SMS payment request. Whatever the response status, it dismisses the charge
 * dialog, returns the page to its form and reports a status change with no order XML and a false
 * flag.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.protocol.response.Response;

final class SmsPayCallback extends BaseCallback {

    private final ConfirmDialog dialog;

    private DiankaChargePage owner;

    SmsPayCallback(DiankaChargePage owner, Activity act, int wait_info, ConfirmDialog dialog) {
        super(act, wait_info);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Response response) {
        super.onResult(response);
        dialog.dismiss();
        // 回到dianka表单
        owner.goBack();
        owner.onStatusChanged(null, false);
    }
}
