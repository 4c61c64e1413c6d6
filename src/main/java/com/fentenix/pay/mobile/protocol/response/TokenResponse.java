/*
 * Adds only tokenId, copied as the string form of the JSON value.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * TokenResponse
 */
public class TokenResponse extends Response {
    public String tokenId;
}
