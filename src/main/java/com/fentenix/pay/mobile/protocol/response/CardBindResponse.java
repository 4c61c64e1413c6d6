/*
 * result is parsed as an int, and data keeps any JSON value in its string form.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * CardBindResponse
 */
public class CardBindResponse extends Response {
    public int result;
    public String data;
}
