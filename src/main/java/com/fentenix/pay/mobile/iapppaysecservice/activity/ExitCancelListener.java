/*
 * Negative button of the exit confirmation: it only dismisses the dialog, so the activity and its
 * payment flow carry on unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * 不退出
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    ExitCancelListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
