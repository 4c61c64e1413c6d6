/*
 * Holds the PayActivity that a PayStateCallback activation dialog belongs to.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 激活对话框所属的 activity
 */
final class PayStateHolder {
    final PayActivity activity;

    PayStateHolder(PayActivity activity) {
        this.activity = activity;
    }
}
