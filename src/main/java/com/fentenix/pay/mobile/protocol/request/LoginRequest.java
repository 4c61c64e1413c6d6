package com.fentenix.pay.mobile.protocol.request;

/**
 * LoginRequest
 */
public class LoginRequest extends PayRequestBase {

}
