/*
 * An immutable key/IV pair. getPublicKey returns the key and getPrivateKey returns the IV, which
 * matches how SessionStore.setPublicKey and setPrivateKey store desKey and desIv.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

/**
 * 新生成的 DES 密钥与向量
 */
public final class KeySpec {
    private final String key, iv;

    public KeySpec(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    public String getKey() {
        return key;
    }

    public String getIv() {
        return iv;
    }

    public String getPublicKey() {
        return key;
    }

    public String getPrivateKey() {
        return iv;
    }
}
