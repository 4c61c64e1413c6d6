package com.fentenix.pay.mobile.protocol.response;

/**
 * PassportPaymentResponse
 */
public class PassportPaymentResponse extends Response {

}
