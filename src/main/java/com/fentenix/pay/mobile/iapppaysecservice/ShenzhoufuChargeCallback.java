/*
 * Second step of a prepaid card charge: once the server returns a charge order id, it builds a
 * CardOrderRequest and submits it. That id is passed on to OrderCallback. The card password is
 * encrypted through DesProxy with PayActivity.desKey before sending. The card type comes from the
 * panel's selectedCount, which CardTypeListener sets.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.CardOrderRequest;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.Response;

final class ShenzhoufuChargeCallback extends BaseCallback {
    private final String orderId;
    private final String cardInfo;
    private final int amount;
    final ChargePanel manager;

    ShenzhoufuChargeCallback(ChargePanel manager, Activity activity, int messageId, String orderId, String cardInfo, int amount) {
        super(activity, messageId);
        this.manager = manager;
        this.orderId = orderId;
        this.cardInfo = cardInfo;
        this.amount = amount;
    }

    @Override
    public final void onResult(Response response) {
        super.onResult(response);
        // On a nonzero status no card order is sent; BaseCallback.onResult above has already run.
        if (response.status == 0) {
            String chargeOrderId = ((ChargeResponse) response).orderId;
            CardOrderRequest cardOrderRequest = new CardOrderRequest();
            // The field named orderId holds the card number and cardInfo holds the card password,
            // and each is sent in that role.
            cardOrderRequest.cardNo = this.orderId;
            cardOrderRequest.cardPwd = DesProxy.encrypt(this.cardInfo, PayActivity.desKey);
            cardOrderRequest.cardType = this.manager.selectedCount;
            cardOrderRequest.amount = this.amount;
            // amount and faceValue are both set to the same value.
            cardOrderRequest.faceValue = this.amount;
            cardOrderRequest.orderNo = chargeOrderId;
            OrderService.getInstance().submitAccountRegister(this.manager.activity, cardOrderRequest, new OrderCallback(this, this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_shenzhoufu_charging"), chargeOrderId));
        }
    }
}
