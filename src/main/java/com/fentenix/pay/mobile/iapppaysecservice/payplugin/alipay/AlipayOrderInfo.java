/*
 * Plain Alipay order fields, all held as strings, including the price.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

/**
 * 支付宝订单: 标题, 商品, 价格(元), 订单号
 */
public class AlipayOrderInfo {
    public String title, subject, price, orderNo;
}
