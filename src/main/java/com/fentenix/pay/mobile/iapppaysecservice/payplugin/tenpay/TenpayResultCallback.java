/*
 * Handles the reply to TenpayPayment.startPay. After the base class closes the progress dialog, a
 * status of 0 means the response carries a token, which is sent with the bargainor id to the
 * Tenpay service for payment. Any other status does nothing more.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeTypeRegistry;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.protocol.response.TokenResponse;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;

final class TenpayResultCallback extends BaseCallback {
    private TenpayPayment payment;

    TenpayResultCallback(TenpayPayment paymentimpl, Activity activity, int messageResId) {
        super(activity, messageResId);
        payment = paymentimpl;
    }

    @Override
    public final void onResult(Response response) {
        super.onResult(response);
        // A response with status 0 must be a TokenResponse, or the cast throws ClassCastException.
        int type = response.status;
        if (type==0) {
            String tokenId = ((TokenResponse)response).tokenId;
            TenpayServiceHelper helper = new TenpayServiceHelper(payment.activity);
            // The install request does not stop the flow, since pay is still called right after
            // it.
            if (!helper.isTenpayServiceInstalled()) {
                helper.installTenpayService();
            }

            HashMap<String, String> extras = new HashMap<String, String>();
            extras.put("token_id", tokenId);
            String bargainorId = ChargeTypeRegistry.getInstance(payment.activity).getBargainorId();
            String bargainorLog = "tenPayBargainorId: " + bargainorId;
            // Without a bargainor id no payment is started, and the user sees the
            // pay_tenpay_err_data message instead.
            if(!TextUtils.isEmpty(bargainorId)){
                extras.put("bargainor_id", bargainorId);
                extras.put("caller",payment.activity.getPackageName());
                // Request code 100 is what TenpayHandler switches on, and results come back
                // through payment.handler.
                helper.pay(extras, payment.handler, 100);
            }else{
                payment.showError(payment.activity.getString(ResourceUtil.getResourceId(payment.activity, "string", "pay_tenpay_err_data")));
            }
        } 
    }
    
}
