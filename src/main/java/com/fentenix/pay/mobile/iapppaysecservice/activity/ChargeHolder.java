/*
 * Only carries a reference to the PayActivity that owns the charge panel.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 充值面板所属的 activity
 */
final class ChargeHolder {
    final PayActivity activity;

    ChargeHolder(PayActivity activity) {
        this.activity = activity;
    }
}
