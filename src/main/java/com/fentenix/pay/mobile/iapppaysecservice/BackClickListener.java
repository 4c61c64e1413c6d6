/*
 * Click listener that forwards every click to onNoChargeType on the ChargePanel it was built with.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

/**
 * 返回按钮的点击事件监听器
 */
final class BackClickListener implements View.OnClickListener {
    private ChargePanel owner;

    BackClickListener(ChargePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onNoChargeType();
    }
}
