/*
 * Positive button of the exit confirmation: it ends the activity through finishWithFailure, so the
 * caller sees the payment as not completed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * 确认退出: 以取消结束
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    ExitConfirmListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithFailure();
    }
}
