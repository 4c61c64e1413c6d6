/*
 * Holds the current session in one process-wide instance: the exchanged DES key and IV, the
 * session id, the token pair and the dc string. save writes only the session id, token, token key
 * and dc to the "pay_session" preferences, so the key and IV live only in memory. Nothing here
 * reads those preferences back. reset clears the in-memory copy and clear wipes the file, and
 * neither one calls the other.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * 会话数据: 交换得到的 DES 密钥/向量, 会话号, token, 账号串 dc (prefs "pay_session")
 */
public final class SessionStore {
    private static final SessionStore instance = new SessionStore();
    private int sessionId;
    private String desKey, desIv, token, tokenKey, dc;

    public static SessionStore getInstance() {
        return instance;
    }

    public String getDesKey() {
        return desKey;
    }

    public String getDesIv() {
        return desIv;
    }

    public String getSavedAccount() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Despite the name, this stores the DES key; KeyUtil.isKeyValid reads it back through
     * getDesKey.
     */
    public void setPublicKey(String key) {
        this.desKey = key;
    }

    public void setPrivateKey(String iv) {
        this.desIv = iv;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public void reset() {
        sessionId = 0;
        desKey = desIv = token = tokenKey = dc = null;
    }

    public void save(Context context) {
        context.getSharedPreferences("pay_session", Context.MODE_PRIVATE).edit().putInt("session_id", sessionId)
                .putString("token", token).putString("token_key", tokenKey).putString("dc", dc).commit();
    }

    public void clear(Context context) {
        context.getSharedPreferences("pay_session", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
