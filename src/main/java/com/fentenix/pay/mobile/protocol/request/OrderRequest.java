/*
 * Four int fields that are always written to the JSON, as 0 when never set.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * OrderRequest
 */
public class OrderRequest extends PayRequestBase {
    public int amount, requestType, payType, clientType;
}
