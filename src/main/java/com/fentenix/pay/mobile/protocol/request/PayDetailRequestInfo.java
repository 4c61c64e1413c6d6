package com.fentenix.pay.mobile.protocol.request;

/**
 * PayDetailRequestInfo
 */
public class PayDetailRequestInfo extends PayRequestBase {

}
