/*
 * Adds one flag string to the token and requestId that every request carries.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * AccountOrderRequest
 */
public class AccountOrderRequest extends PayRequestBase {
    public String flag;
}
