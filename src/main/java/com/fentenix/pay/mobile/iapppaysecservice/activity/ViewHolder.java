/*
 * Holds the PayActivity that the consumption-record page belongs to.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 消费记录页所属的 activity
 */
final class ViewHolder {
    final PayActivity activity;

    ViewHolder(PayActivity activity) {
        this.activity = activity;
    }
}
