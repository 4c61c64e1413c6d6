/*
 * Cancel button of the balance-use warning: it only dismisses the dialog, so no payment starts and
 * the screen stays as it was.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * 使用余额的提示: 取消
 */
final class WarnCancelListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    WarnCancelListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
