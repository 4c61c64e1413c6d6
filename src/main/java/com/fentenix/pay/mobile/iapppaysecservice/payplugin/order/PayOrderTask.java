/*
 * Tenpay order payment: execute starts a TenpayPayment with a fresh PayDetailRequestInfo, and only
 * its onPaySuccess callback leads to this task's onComplete hook, which subclasses override to act
 * on success.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.order;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenpayPayment;
import com.fentenix.pay.mobile.protocol.request.PayDetailRequestInfo;
import com.fentenix.pay.mobile.protocol.request.PayOrderInfo;

/**
 * 财付通支付订单: 经 TenpayPayment 取 token 后交给财付通服务, 成功时 onComplete
 */
public class PayOrderTask {
    protected final PayActivity activity;
    protected final PayOrderInfo order;

    public PayOrderTask(PayActivity activity, PayOrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    public void execute() {
        new TenpayPayment(activity, new PayDetailRequestInfo()) {
            @Override
            public void onPaySuccess() {
                onComplete();
            }
        }.startPay();
    }

    /** 支付完成 */
    public void onComplete() {
    }
}
