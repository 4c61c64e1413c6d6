/*
 * Shenzhoufu card charge page callback that swaps the activity's main layouts and routes the
 * charge status. A non-empty status becomes the account id and opens the account page. An empty or
 * null status queries the pay result instead.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu.ShenzhoufuChargePage;
import com.fentenix.pay.mobile.protocol.request.CardOrderRequest;

final class PayCallback extends ShenzhoufuChargePage {
    private PayContext context;
            
    PayCallback(PayContext payContext, PayActivity payActivity, ViewGroup mainLayout, String content, CardOrderRequest request) {
        super(payActivity, mainLayout, content, request);
        context = payContext;
    }
            
    @Override
    public final void clearView() {
        // clearView and resetState are mirror images: exit is blocked only while mainLayout2 is
        // visible.
        context.activity.canExit = false;
        context.activity.mainLayout1.setVisibility(View.GONE);
        context.activity.mainLayout2.setVisibility(View.VISIBLE);
    }
            
    @Override
    public final void showStatus(String status, boolean isQuery) {
        // TextUtils.isEmpty covers both null and an empty string, so either one takes the query
        // branch.
        if (!TextUtils.isEmpty(status)) {
            context.activity.accountId = status;
            context.activity.showAccountPage(isQuery);
        }
        else {
            context.activity.queryPayResult();
        }
    }
    
    @Override
    public final void resetState() {
        context.activity.canExit = true;
        context.activity.mainLayout1.setVisibility(View.VISIBLE);
        context.activity.mainLayout2.setVisibility(View.GONE);
    }
}
