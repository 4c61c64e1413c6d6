/*
 * Handles the pricing reply. On status 0 with an OrderInfo, it stores the order, preselects the
 * first charge item, computes payAmount and builds the main view. Any other reply shows the server
 * message, if there is one, and finishes with failure.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.widget.Toast;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.protocol.response.OrderInfo;

/**
 * 计价结果: 保存订单信息, 选第一个计费项, 显示主页
 */
final class PricingCallback extends BaseCallback {
    private final PayActivity owner;

    PricingCallback(PayActivity owner, Activity activity, int msgId, boolean flag) {
        super(activity, msgId);
        this.owner = owner;
    }

    @Override
    public void onResult(Response response) {
        // The base class handles the response first, before any of the owner's fields change.
        super.onResult(response);
        if (response.status == 0 && response instanceof OrderInfo) {
            owner.orderInfo = (OrderInfo) response;
            // With no charge items, selectedItem and payAmount keep whatever values they had
            // before, yet the main view is still built.
            if (owner.orderInfo.chargeItems != null && !owner.orderInfo.chargeItems.isEmpty()) {
                owner.selectedItem = owner.orderInfo.chargeItems.get(0);
                // For example, a first item priced at 200 fen with quantity 3 gives a payAmount of
                // 600.
                owner.payAmount = owner.selectedItem.price * owner.quantity;
            }
            PayActivity.initMainView(owner);
        } else {
            // A null or empty message means no toast, but the activity still finishes with
            // failure.
            if (response.message != null && response.message.length() > 0) {
                Toast.makeText(owner, response.message, Toast.LENGTH_SHORT).show();
            }
            owner.finishWithFailure();
        }
    }
}
