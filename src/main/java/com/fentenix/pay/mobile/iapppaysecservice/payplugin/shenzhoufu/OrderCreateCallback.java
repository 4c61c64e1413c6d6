/*
 * Handles the reply to the charge-order request. Only on status 0 does it take the returned
 * orderId and build a CardOrderRequest. That request holds the card number and face value saved at
 * construction, plus the card type from the owning page's order. It is submitted through
 * OrderService, with a ChargingCallback that carries the same order number. Any other status does
 * nothing beyond the base handling.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.CardOrderRequest;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.Response;

final class OrderCreateCallback extends BaseCallback {

	final ShenzhoufuChargePage owner;
	private final String cardNo;
	private final String cardPwd;
	private final int faceValue;

	OrderCreateCallback(ShenzhoufuChargePage owner, Activity activity, int backImageId,
			String cardNo, String cardPwd, int faceValue) {
		super(activity, backImageId);
		this.owner = owner;
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
		this.faceValue = faceValue;
	}

	@Override
	public final void onResult(Response result) {
		super.onResult(result);
		if (result.status == 0) {
			String orderNo = ((ChargeResponse) result).orderId;
			CardOrderRequest request = new CardOrderRequest();
			request.cardNo = cardNo;
			// The password is DES-encrypted with PayActivity.desKey, while the card number is sent
			// as it was entered.
			request.cardPwd = DesProxy.encrypt(cardPwd, PayActivity.desKey);
			request.cardType = owner.order.cardType;
			request.faceValue = faceValue;
			// The charged amount is set to the card's face value, e.g. a 50 card requests 50.
			request.amount = faceValue;
			request.orderNo = orderNo;
			// ChargingCallback gets this callback, the owner's activity, a string resource id and
			// orderNo, so the next step can follow the same order.
			OrderService.getInstance().submitAccountRegister(owner.activity, request,
					new ChargingCallback(this, owner.activity,
							ResourceUtil.getResId(owner.activity, "string", "pay_shenzhoufu_charging"), orderNo));
		}
	}
}
