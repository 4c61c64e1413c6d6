/*
 * Plain holder that gives payment-type pages and plugin callbacks their owning PayActivity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 支付方式页面与插件回调所属的 activity
 */
final class PayContext {
    final PayActivity activity;

    PayContext(PayActivity activity) {
        this.activity = activity;
    }
}
