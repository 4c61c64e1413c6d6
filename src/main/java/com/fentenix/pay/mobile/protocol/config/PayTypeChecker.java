/*
 * isEnabled gives the same answer as isSupported, so no type can be supported yet disabled.
 */
package com.fentenix.pay.mobile.protocol.config;

/**
 * 本客户端支持的支付方式: 1-5, 7-10
 */
public final class PayTypeChecker {
    public static boolean isSupported(int type) {
        return type >= 1 && type <= 10 && type != 6;
    }

    public static boolean isEnabled(int type) {
        return isSupported(type);
    }
}
