/*
 * Holds only a reference to a PayActivity and has no click handling of its own.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 银联插件任务所属的 activity
 */
final class PayMethodClickListener {
    final PayActivity activity;

    PayMethodClickListener(PayActivity activity) {
        this.activity = activity;
    }
}
