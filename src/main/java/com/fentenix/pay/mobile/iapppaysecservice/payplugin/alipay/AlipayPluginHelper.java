/*
 * Reports whether the Alipay plugin package is installed by asking PackageManager for its info.
 * NameNotFoundException means it is absent; any other exception propagates to the caller.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 支付宝安全支付插件是否已安装
 */
public class AlipayPluginHelper {
    static final String PLUGIN_PACKAGE = "com.alipay.android.app";

    static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
