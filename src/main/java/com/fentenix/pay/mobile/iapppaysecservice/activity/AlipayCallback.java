package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayPayment;

/**
 * Alipay payment that moves on to the registration check once it completes.
 */
final class AlipayCallback extends AlipayPayment {
    private PayContext context;
            
    AlipayCallback(PayContext payContext, PayActivity payActivity, AlipayOrder request) {
        super(payActivity, request, false);
        context = payContext;
    }
            
    @Override
    public final void onComplete() {
        // Same follow-up as PluginPayTask.
        context.activity.checkLeadRegistration();
    }
}
