/*
 * Filled by Response.parse; updateType stays 0 when its key is absent.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * AccountInfo
 */
public class AccountInfo extends Response {
    public String userId, tokenId, configVersion, downloadUrl;
    public int updateType;
}
