/*
 * Keeps the label, value and note TextViews of one payment-result row, together with the
 * PayResultAdapter that created it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.widget.TextView;

/**
 * 支付结果列表行的视图
 */
final class ViewHolder {
    TextView labelView, valueView, noteView;
    private final PayResultAdapter adapter;

    ViewHolder(PayResultAdapter adapter) {
        this.adapter = adapter;
    }
}
