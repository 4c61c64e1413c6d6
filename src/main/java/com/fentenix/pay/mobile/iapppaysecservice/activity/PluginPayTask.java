/*
 * Order payment task that, when complete, returns control to the activity's lead-registration
 * check, reached through the shared PayContext.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.order.PayOrderTask;
import com.fentenix.pay.mobile.protocol.request.PayOrderInfo;

final class PluginPayTask extends PayOrderTask {
    private PayContext context;
        
    PluginPayTask(PayContext payContext, PayActivity payActivity, PayOrderInfo orderInfo) {
        super(payActivity, orderInfo);
        context = payContext;
    }
        
    @Override
    public final void onComplete() {
        context.activity.checkLeadRegistration();
    }
}
