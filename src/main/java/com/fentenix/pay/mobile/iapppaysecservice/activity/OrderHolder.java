/*
 * Holds the PayActivity that an OrderViewTask help page belongs to.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 帮助页所属的 activity
 */
final class OrderHolder {
    final PayActivity activity;

    OrderHolder(PayActivity activity) {
        this.activity = activity;
    }
}
