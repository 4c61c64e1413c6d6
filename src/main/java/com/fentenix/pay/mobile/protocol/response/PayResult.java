package com.fentenix.pay.mobile.protocol.response;

/**
 * PayResult
 */
public class PayResult extends Response {

}
