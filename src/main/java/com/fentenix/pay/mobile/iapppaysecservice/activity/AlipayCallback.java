/*
 * Alipay payment task that, once complete, hands control back to the activity's lead-registration
 * check, which it reaches through the shared PayContext.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrderInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayPayTask;

final class AlipayCallback extends AlipayPayTask {
    private PayContext context;
            
    AlipayCallback(PayContext payContext, PayActivity payActivity, AlipayOrderInfo request) {
        super(payActivity, request, false);
        context = payContext;
    }
            
    @Override
    public final void onComplete() {
        context.activity.checkLeadRegistration();
    }
}
