package com.fentenix.pay.mobile.protocol.response;

/**
 * BindingResponse
 */
public class BindingResponse extends Response {

}
