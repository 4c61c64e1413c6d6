/*
 * Confirm button of the balance-use warning: it opens the activation dialog through a
 * PayStateCallback, which reaches this activity through a PayStateHolder.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * 使用余额的提示: 确认后登录激活再支付
 */
final class WarnConfirmListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    WarnConfirmListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new PayStateCallback(new PayStateHolder(activity), activity).showActiveDialog();
    }
}
