/*
 * Network callback for a Dianka payment. After the base handling it always dismisses the charge
 * dialog. On a zero status it reports the stored order XML as a successful status change to the
 * page reached through the DiankaPayCallback owner.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.protocol.response.Response;

final class PayResultCallback extends BaseCallback {

    private final ConfirmDialog dialog;

    private final String orderXml;

    private DiankaPayCallback owner;

    PayResultCallback(DiankaPayCallback owner, Activity act, int wait_info, ConfirmDialog dialog, String orderXml) {
        super(act, wait_info);
        this.owner = owner;
        this.dialog = dialog;
        this.orderXml = orderXml;

    }

    @Override
    public final void onResult(Response response) {
        super.onResult(response);
        this.dialog.dismiss();

        // Any non-zero status only closes the dialog and signals no status change.
        if (response.status == 0) {
            owner.owner.onStatusChanged(this.orderXml, true);
        }
    }
}
