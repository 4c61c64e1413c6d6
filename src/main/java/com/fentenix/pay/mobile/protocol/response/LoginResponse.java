/*
 * Two int flags and two strings, parsed by matching field names.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * LoginResponse
 */
public class LoginResponse extends Response {
    public int storeFlag, leadRegFlag;
    public String cipherData, userName;
}
