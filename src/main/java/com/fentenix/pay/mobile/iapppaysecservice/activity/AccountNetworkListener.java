/*
 * Dialog button listener that ends PayActivity as failed when the balance query has no network; it
 * ignores which button was pressed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * 查询余额时无网络: 以失败结束
 */
final class AccountNetworkListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    AccountNetworkListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithFailure();
    }
}
