package com.fentenix.pay.mobile.protocol.request;

/**
 * LogoutRequest
 */
public class LogoutRequest extends PayRequestBase {

}
