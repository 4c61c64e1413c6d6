/*
 * Builds each 8-character string by drawing every character independently and uniformly from 62
 * letters and digits. All calls share one SecureRandom.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.security.SecureRandom;

/**
 * 8 位随机密钥
 */
public final class RandomKeyUtil {
    private static final SecureRandom random = new SecureRandom();

    public static String generate() {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
