package com.fentenix.pay.mobile.protocol.response;

/**
 * ChargeResultResponse
 */
public class ChargeResultResponse extends Response {

}
