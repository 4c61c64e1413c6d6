package com.fentenix.pay.mobile.protocol.request;

/**
 * ChargeStatusRequest
 */
public class ChargeStatusRequest extends PayRequestBase {

}
