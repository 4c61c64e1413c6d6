/*
 * Alipay payment entry point. execute only checks whether the Alipay plugin package is present and
 * shows a toast when it is missing. onComplete is an empty hook for subclasses, and nothing here
 * calls it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.widget.Toast;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/**
 * 支付宝支付: 需要另装的支付宝安全支付插件 (本机没有), 没有插件时提示并停止, 不算支付成功
 */
public class AlipayPayTask {
    protected final PayActivity activity;
    protected final AlipayOrderInfo order;
    protected final boolean recharge;

    public AlipayPayTask(PayActivity activity, AlipayOrderInfo order, boolean recharge) {
        this.activity = activity;
        this.order = order;
        this.recharge = recharge;
    }

    public void execute() {
        if (!AlipayPluginHelper.isInstalled(activity)) {
            Toast.makeText(activity, "支付宝安全支付插件未安装", Toast.LENGTH_SHORT).show();
        }
    }

    /** 支付完成 */
    public void onComplete() {
    }
}
