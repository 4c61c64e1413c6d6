/*
 * Three strings parsed by name; keys that are absent leave them null.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * UpdateCheckResponse
 */
public class UpdateCheckResponse extends Response {
    public String updateUrl, token, tokenKey;
}
