package com.fentenix.pay.mobile.protocol.request;

/**
 * ChargeQueryRequest
 */
public class ChargeQueryRequest extends PayRequestBase {

}
