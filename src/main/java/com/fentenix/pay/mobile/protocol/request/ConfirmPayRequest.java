/*
 * The item, order, amount and type fields are serialized under these exact names.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * ConfirmPayRequest
 */
public class ConfirmPayRequest extends PayRequestBase {
    public String itemId, orderId;
    public int amount, type;
}
