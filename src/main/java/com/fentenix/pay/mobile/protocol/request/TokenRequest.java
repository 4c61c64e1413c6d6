/*
 * Type, account and password sit in private fields with only setters. toJson still serializes them
 * by name and leaves out strings that were never set.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * TokenRequest
 */
public class TokenRequest extends PayRequestBase {
    private int type;
    private String account;
    private String password;

    public void setType(int type) {
        this.type = type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
