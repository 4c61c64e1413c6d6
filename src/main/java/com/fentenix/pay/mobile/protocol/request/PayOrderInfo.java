/*
 * Unlike its neighbours it does not extend PayRequestBase, so it has no token, no requestId and no
 * getJson.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 充值订单信息
 */
public class PayOrderInfo {
    public int amount;
    public String orderNo, description;
}
