/*
 * True only when SessionStore holds both a non-empty DES key and a non-empty IV; null counts as
 * empty.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.text.TextUtils;

/**
 * 是否已与服务器交换过密钥
 */
public final class KeyUtil {
    public static boolean isKeyValid() {
        SessionStore s = SessionStore.getInstance();
        return !TextUtils.isEmpty(s.getDesKey()) && !TextUtils.isEmpty(s.getDesIv());
    }
}
