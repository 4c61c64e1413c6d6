package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.common.PluginPayment;
import com.fentenix.pay.mobile.protocol.message.PayOrder;

/**
 * Plugin payment that moves on to the registration check once it completes.
 */
final class PluginPayTask extends PluginPayment {
    private PayContext context;
        
    PluginPayTask(PayContext payContext, PayActivity payActivity, PayOrder orderInfo) {
        super(payActivity, orderInfo);
        context = payContext;
    }
        
    @Override
    public final void onComplete() {
        // Runs after the plugin finishes, whatever the outcome.
        context.activity.checkLeadRegistration();
    }
}
