package com.fentenix.pay.mobile.protocol.response;

/**
 * AccountOrderResponse
 */
public class AccountOrderResponse extends Response {

}
