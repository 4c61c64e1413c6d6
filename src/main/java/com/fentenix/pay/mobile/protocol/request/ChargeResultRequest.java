package com.fentenix.pay.mobile.protocol.request;

/**
 * ChargeResultRequest
 */
public class ChargeResultRequest extends PayRequestBase {

}
