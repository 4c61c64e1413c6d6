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
        orderRequest.channelType = this.paymentItem.type;
        if (this.paymentItem.type == 3) {
            orderRequest.value = Integer.parseInt(((CardTypeInfo) this.manager.cardTypes.get(this.manager.denoIndex)).value);
        } else {
            orderRequest.value = Integer.parseInt(((ChargeCardInfo) this.manager.chargeCards.get(this.manager.denoIndex)).value);
        }
        if (this.action == 1) {
            orderRequest.kind = 7;
            orderRequest.payMethod = 3;
            OrderService.getInstance().submitAccountInfo(this.manager.activity, orderRequest, new ChargeDetailCallback(this, this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_getting_chr_trans_id")));
        } else if (this.action == 2) {
            new HuajianTask(this, this.manager.activity, Integer.parseInt(((ChargeCardInfo) this.manager.chargeCards.get(this.manager.denoIndex)).value), this.paymentItem.type).execute();
        }
    }
}
