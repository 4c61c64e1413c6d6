/*
 * transId is read as a string, even when the JSON holds a number.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * TransIdResponse
 */
public class TransIdResponse extends Response {
    public String transId;
}
