/*
 * Guest-pay button: it goes straight to PayActivity.showPayTypeList for this activity, the same
 * step PayClickListener takes for the pay button.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

/**
 * 游客支付: 直接进入支付方式列表
 */
final class GuestClickListener implements View.OnClickListener {
    private final PayActivity activity;

    GuestClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PayActivity.showPayTypeList(activity);
    }
}
