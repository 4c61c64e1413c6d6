/*
 * Ends PayActivity as failed when the no-network dialog during payment confirmation is answered;
 * the button index is ignored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * 确认支付时无网络: 以失败结束
 */
final class ConfirmNetworkListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    ConfirmNetworkListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithFailure();
    }
}
