/*
 * A payment-method entry that Response.fill creates for OrderInfo.payTypes. balance is the only
 * field with a setter, so it can change after parsing. isVisible and isChargeable both defer to
 * the same PayTypeChecker range test, so they always agree.
 */
package com.fentenix.pay.mobile.protocol.data;

import com.fentenix.pay.mobile.protocol.config.PayTypeChecker;

/**
 * 支付方式
 */
public class PayType {
    public int type, rate, balance;
    public String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getRate() {
        return rate;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public static boolean isVisible(int type) {
        return PayTypeChecker.isSupported(type);
    }

    public static boolean isChargeable(int type) {
        return PayTypeChecker.isEnabled(type);
    }
}
