/*
 * Click listener that asks the activity to confirm the current order with a type 1 request for the
 * selected item and a zero amount.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

final class PayRequestListener implements View.OnClickListener {
    private PayActivity activity;
        
    PayRequestListener(PayActivity payActivity) {
        activity = payActivity;
    }
        
    @Override
    public final void onClick(View view) {
        com.fentenix.pay.mobile.protocol.request.ConfirmPayRequest request = new com.fentenix.pay.mobile.protocol.request.ConfirmPayRequest();
        // selectedItem and orderInfo are dereferenced here, so both must be set before the button
        // can be clicked.
        request.itemId = activity.selectedItem.id;
        request.orderId = activity.orderInfo.orderId;
        request.amount = 0;
        request.type = 1;

        activity.confirmQueryResult(request);
    }
}
