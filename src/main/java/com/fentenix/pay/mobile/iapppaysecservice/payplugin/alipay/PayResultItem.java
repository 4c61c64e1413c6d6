/*
 * One row of a payment-result list: the label, value and note text.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

/**
 * 支付结果列表的一行
 */
public class PayResultItem {
    public String label, value, note;
}
