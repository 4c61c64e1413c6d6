/*
 * Holds a UnionPay plugin result as two strings, the order amount and the response code, with a
 * plain getter and setter for each.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.upomp;

/**
 * 银联插件的支付结果: 订单金额与应答码
 */
public class UpompResult {
    private String orderAmount, respCode;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
