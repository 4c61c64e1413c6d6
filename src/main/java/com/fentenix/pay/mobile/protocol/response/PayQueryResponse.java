package com.fentenix.pay.mobile.protocol.response;

/**
 * PayQueryResponse
 */
public class PayQueryResponse extends Response {

}
