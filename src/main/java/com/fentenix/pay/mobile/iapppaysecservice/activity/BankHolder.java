/*
 * Only carries a reference to the PayActivity that owns the bank card charge panel.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 银行卡充值面板所属的 activity
 */
final class BankHolder {
    final PayActivity activity;

    BankHolder(PayActivity activity) {
        this.activity = activity;
    }
}
