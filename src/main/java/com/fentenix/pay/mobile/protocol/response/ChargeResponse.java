/*
 * Adds only orderId, copied as the string form of the JSON value.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * ChargeResponse
 */
public class ChargeResponse extends Response {
    public String orderId;
}
