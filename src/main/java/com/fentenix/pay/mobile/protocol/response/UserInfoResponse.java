/*
 * Response.parse copies userId and cipherData as strings.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * UserInfoResponse
 */
public class UserInfoResponse extends Response {
    public String userId, cipherData;
}
