/*
 * Click listener that rebuilds PayActivity's main view, serving as the back action from the
 * payment method list.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

/**
 * 支付方式列表的返回按钮: 回到主页
 */
final class BackClickListener implements View.OnClickListener {
    private final PayActivity activity;

    BackClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PayActivity.initMainView(activity);
    }
}
