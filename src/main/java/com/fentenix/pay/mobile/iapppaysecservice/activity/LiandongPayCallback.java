/*
 * Liandong plugin dialog callback that swaps the activity's main layouts on open and close and
 * routes the payment result. A non-empty value becomes the account id. Otherwise the
 * is_pay_confirm setting picks between sending a confirm request and querying the result.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong.PluginDialog;

final class LiandongPayCallback extends PluginDialog {
    private PayContext context;
            
    LiandongPayCallback(PayContext payContext, PayActivity payActivity, ViewGroup mainLayout, String content, int planId, String cardType, String notice) {
        super(payActivity, mainLayout, content, planId, cardType, notice);
        context = payContext;
    }
            
    @Override
    public final void onOpen() {
        context.activity.canExit = false;
        context.activity.mainLayout1.setVisibility(View.GONE);
        context.activity.mainLayout2.setVisibility(View.VISIBLE);
    }
            
    @Override
    public final void onResult(String value, boolean isQuery) {
        if (!TextUtils.isEmpty(value)) {
            context.activity.accountId = value;
            context.activity.showAccountPage(isQuery);
        } else {
            // without payment confirmation the result is confirmed directly
            int state = Integer.parseInt(context.activity.settings.getString("is_pay_confirm", "0"));
            if (state == 0) {
                com.fentenix.pay.mobile.protocol.request.ConfirmPayRequest request = new com.fentenix.pay.mobile.protocol.request.ConfirmPayRequest();

                // selectedItem and orderInfo must already be set; this type 3 request carries the
                // real payAmount, unlike the zero-amount type 1 request in PayRequestListener.
                request.itemId = context.activity.selectedItem.id;
                request.orderId = context.activity.orderInfo.orderId;
                request.amount = context.activity.payAmount;
                request.type = 3;
                context.activity.confirmQueryResult(request);

            } else {
                context.activity.queryPayResult();

            }

        }
    }
            
    @Override
    public final void onClose() {
        // Restores mainLayout1 and allows exit, undoing onOpen.
        context.activity.canExit = true;
        context.activity.mainLayout1.setVisibility(View.VISIBLE);
        context.activity.mainLayout2.setVisibility(View.GONE);
    }
}
