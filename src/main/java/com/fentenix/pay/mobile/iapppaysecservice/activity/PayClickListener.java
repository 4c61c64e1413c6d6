/*
 * Pay button: it opens the list of payment types through PayActivity.showPayTypeList, the same
 * step the guest button takes.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

/**
 * 支付按钮: 显示支付方式列表
 */
final class PayClickListener implements View.OnClickListener {
    private final PayActivity activity;

    PayClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PayActivity.showPayTypeList(activity);
    }
}
