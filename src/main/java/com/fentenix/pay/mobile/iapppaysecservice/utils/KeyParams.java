/*
 * An immutable pair of ints handed on as key parameters. Nothing here validates them or does
 * arithmetic on them.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

/**
 * 上送的公钥参数 (模, 指数)
 */
public final class KeyParams {
    private final int primary, secondary;

    public KeyParams(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public int getPrimary() {
        return primary;
    }

    public int getSecondary() {
        return secondary;
    }
}
