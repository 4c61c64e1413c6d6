package com.fentenix.pay.mobile.protocol.request;

/**
 * SubmitRequest
 */
public class SubmitRequest extends PayRequestBase {

}
