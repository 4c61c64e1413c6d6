/*
 * Huajian payment page callback that moves the activity between its two main layouts and routes
 * the send result. A non-empty value becomes the account id and opens the account page. An empty
 * value instead queries the pay result.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayBase;

final class HuajianPayCallback extends HuaJianPayBase {
    private PayContext context;
            
    HuajianPayCallback(PayContext payContext, PayActivity payActivity, ViewGroup mainLayout, String content, int planId, int itemId) {
        super(payActivity, mainLayout, content, planId, itemId);
        context = payContext;
    }
            
    @Override
    public final void onPrepareView() {
        // Blocks exit while mainLayout2 is shown; onReload reverses each of these three changes.
        context.activity.canExit = false;
        context.activity.mainLayout1.setVisibility(View.GONE);
        context.activity.mainLayout2.setVisibility(View.VISIBLE);
    }
            
    @Override
    public final void onSendResult(String value, boolean isQuery) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one leads to
        // queryPayResult.
        if (!TextUtils.isEmpty(value)) {
            context.activity.accountId = value;
            context.activity.showAccountPage(isQuery);
        }
        else {
            context.activity.queryPayResult();
        }
    }
    
    @Override
    public final void onReload() {
        context.activity.canExit = true;
        context.activity.mainLayout1.setVisibility(View.VISIBLE);
        context.activity.mainLayout2.setVisibility(View.GONE);
    }
}
