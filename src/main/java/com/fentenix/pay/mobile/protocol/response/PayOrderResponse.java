package com.fentenix.pay.mobile.protocol.response;

/**
 * PayOrderResponse
 */
public class PayOrderResponse extends Response {

}
