/*
 * Dianka charge page callback that swaps the activity's main layouts and routes the status value.
 * A non-empty value becomes the account id and opens the account page. An empty value queries the
 * pay result instead.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka.DiankaChargePage;
import com.fentenix.pay.mobile.protocol.request.AmountOrderRequest;

final class PluginCallback extends DiankaChargePage {
    private PayContext context;
        
    PluginCallback(PayContext payContext, PayActivity payActivity, ViewGroup mainLayout, String content, AmountOrderRequest orderInfo) {
        super(payActivity, mainLayout, content, orderInfo);
        context = payContext;
    }
    
    @Override
    public final void onStatusChanged(String value, boolean isQuery) {
        // A null value and an empty string both take the query branch, since TextUtils.isEmpty
        // checks for both.
        if (!TextUtils.isEmpty(value)) {
            context.activity.accountId = value;
            context.activity.showAccountPage(isQuery);
        }
        else {
            context.activity.queryPayResult();
        }
    }
        
    @Override
    public final void clearView() {
        // goBack undoes exactly these changes; exit stays blocked while mainLayout2 is shown.
        context.activity.canExit = false;
        context.activity.mainLayout1.setVisibility(View.GONE);
        context.activity.mainLayout2.setVisibility(View.VISIBLE);
    }
        
    @Override
    public final void goBack() {
        context.activity.canExit = true;
        context.activity.mainLayout1.setVisibility(View.VISIBLE);
        context.activity.mainLayout2.setVisibility(View.GONE);
    }
}
