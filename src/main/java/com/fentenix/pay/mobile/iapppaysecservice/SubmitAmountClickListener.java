/*
 * Starts an account recharge for an amount the user types. Once ChargePanel.checkAmountInput
 * accepts the input, it asks OrderService for a charge transaction id for amountFen. The reply
 * goes to RechargeResultCallback together with the chargeMode given at construction. Without a
 * network connection it shows a non-cancelable alert whose only button uses FinishClickListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;

final class SubmitAmountClickListener implements View.OnClickListener {
    private final EditText amountText;
    private final int chargeMode;
    final ChargePanel manager;

    SubmitAmountClickListener(ChargePanel manager, EditText amountText, int chargeMode) {
        this.manager = manager;
        this.amountText = amountText;
        this.chargeMode = chargeMode;
    }

    @Override
    public final void onClick(View view) {
        ChargePanel.prepareClick(this.manager);
        // When checkAmountInput rejects the input, nothing else happens here.
        if (this.manager.checkAmountInput(this.amountText)) {
            if (DeviceUtil.isNetworkConnected(this.manager.activity)) {
                String amountInfo = "aliAmount:" + this.manager.amountFen;
                OrderRequest orderRequest = new OrderRequest();
                orderRequest.amount = this.manager.amountFen;
                // requestType 7 and clientType 3 match what PayActionClickListener sends for its
                // transaction-id request; payType here is 1.
                orderRequest.requestType = 7;
                orderRequest.payType = 1;
                orderRequest.clientType = 3;
                OrderService.getInstance().submitAccountInfo(this.manager.activity, orderRequest, new RechargeResultCallback(this, this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_getting_chr_trans_id"), this.chargeMode));
                // Returning here skips the offline alert once the request is sent.
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.manager.activity);
            builder.setTitle(ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_client_title"));
            builder.setIcon(ResourceUtil.getIdentifier(this.manager.activity, "drawable", "pay_title_icon"));
            builder.setMessage(ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_network_unconnent"));
            builder.setCancelable(false);
            builder.setNegativeButton(ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_btn_sure"), new FinishClickListener(this));
            // The alert is not shown if the activity is already finishing.
            if (!this.manager.activity.isFinishing()) {
                builder.create().show();
            }
        }
    }
}
