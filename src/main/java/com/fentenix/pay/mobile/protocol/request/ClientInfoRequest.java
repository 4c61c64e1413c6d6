/*
 * Carries an app id, a key sequence, two int key parameters, a DES key/IV pair and a client
 * version. The only constructor sets every field, so there is no no-arg form, and toJson writes
 * each non-null value.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 密钥交换请求
 */
public class ClientInfoRequest extends PayRequestBase {
    public String appId, desKey, desIv, clientVersion;
    public int keySeq, mod, exp;

    public ClientInfoRequest(String appId, int keySeq, int mod, int exp, String desKey, String desIv, String clientVersion) {
        this.appId = appId;
        this.keySeq = keySeq;
        this.mod = mod;
        this.exp = exp;
        this.desKey = desKey;
        this.desIv = desIv;
        this.clientVersion = clientVersion;
    }
}
