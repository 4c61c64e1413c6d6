/*
 * Handles the server's reply to the first card charge request. On success it builds an
 * AmountOrderRequest from the card details that DenominationClickListener stored on ChargePanel
 * and submits it. It chains DialogDismissCallback to finish the flow and close the confirm dialog.
 * The panel's pendingTip carries the returned order id to that next callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.AmountOrderRequest;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.Response;

final class ChargeCallback extends BaseCallback {
    final ChargePanel manager;
    private final ConfirmDialog dialog;

    ChargeCallback(ChargePanel manager, Activity activity, int messageId, ConfirmDialog dialog) {
        super(activity, messageId);
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Response response) {
        super.onResult(response);
        // On a nonzero status nothing further is sent and the dialog stays open;
        // BaseCallback.onResult has already run.
        if (response.status == 0) {
            ChargeResponse chargeResponse = (ChargeResponse) response;
            this.manager.pendingTip = chargeResponse.orderId;
            AmountOrderRequest amountOrderRequest = new AmountOrderRequest();
            amountOrderRequest.cardNo = this.manager.cardId;
            amountOrderRequest.cardPassword = this.manager.cardPassword;
            // cardType takes the panel's orderId, which ChannelSelectedListener sets from the
            // channel spinner.
            amountOrderRequest.cardType = this.manager.orderId;
            amountOrderRequest.denomination = Integer.parseInt(this.manager.faceValue);
            // denomination is the face value in whole units and amount is in hundredths; for
            // example, "50" gives denomination 50 and amount 5000.
            amountOrderRequest.amount = Integer.parseInt(this.manager.faceValue) * 100;
            amountOrderRequest.transId = this.manager.pendingTip;
            OrderService.getInstance().submitAccountBinding(this.manager.activity, amountOrderRequest, new DialogDismissCallback(this, this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_shenzhoufu_charging"), this.dialog));
        }
    }
}
