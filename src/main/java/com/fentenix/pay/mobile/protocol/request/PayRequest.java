/*
 * Order fields plus payType, serialized by name alongside the base fields.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * PayRequest
 */
public class PayRequest extends PayRequestBase {
    public String orderId, itemId, exOrderNo, acid;
    public int amount, payType;
}
