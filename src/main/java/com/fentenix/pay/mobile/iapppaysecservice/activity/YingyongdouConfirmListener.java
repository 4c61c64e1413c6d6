/*
 * Confirm button of the Yingyongdou ConfirmDialog: it closes the dialog and only then calls
 * startPaying on the activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

/**
 * 余额支付确认
 */
final class YingyongdouConfirmListener implements View.OnClickListener {
    private final PayActivity activity;
    private final ConfirmDialog dialog;

    YingyongdouConfirmListener(PayActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startPaying();
    }
}
