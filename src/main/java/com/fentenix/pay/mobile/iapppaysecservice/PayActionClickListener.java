/*
 * Starts a payment for the denomination last picked through AmountSelectedListener, which stored
 * its index as denoIndex on ChargePanel. Action 1 requests a charge transaction id from
 * OrderService and hands the reply to ChargeDetailCallback. Action 2 opens a HuajianTask charge
 * view for the same amount. Any other action builds the request but sends nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.CardTypeInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeCardInfo;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;

final class PayActionClickListener implements View.OnClickListener {
    private final int action;
    private final PaymentItem paymentItem;
    final ChargePanel manager;

    PayActionClickListener(ChargePanel manager, PaymentItem paymentItem, int action) {
        this.manager = manager;
        this.paymentItem = paymentItem;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.payType = this.paymentItem.type;
        // Pay type 3 reads the amount from cardTypes and all other types read it from chargeCards;
        // denoIndex must be valid for whichever list is chosen.
        if (this.paymentItem.type == 3) {
            orderRequest.amount = Integer.parseInt(((CardTypeInfo) this.manager.cardTypes.get(this.manager.denoIndex)).phoneNum);
        } else {
            orderRequest.amount = Integer.parseInt(((ChargeCardInfo) this.manager.chargeCards.get(this.manager.denoIndex)).phoneNum);
        }
        if (this.action == 1) {
            orderRequest.requestType = 7;
            orderRequest.clientType = 3;
            OrderService.getInstance().submitAccountInfo(this.manager.activity, orderRequest, new ChargeDetailCallback(this, this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_getting_chr_trans_id")));
        } else if (this.action == 2) {
            // This path always reads chargeCards, whatever the pay type.
            new HuajianTask(this, this.manager.activity, Integer.parseInt(((ChargeCardInfo) this.manager.chargeCards.get(this.manager.denoIndex)).phoneNum), this.paymentItem.type).showChargeView();
        }
    }
}
