/*
 * Continues a recharge after the server creates the recharge order. On status 0 it stores the
 * returned order id as the manager's pendingTip, then starts one of three payment tasks chosen by
 * rechargeType. Each task reads the amount in fen and pendingTip back from the same manager.
 * AlipayTask and RechargeOrderTask later reach that manager again through this callback's owner to
 * submit the order.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.protocol.request.PayOrderInfo;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrderInfo;

/**
 * <p>
 * 	生成充值单结果回调
 * 
 */
final class RechargeResultCallback extends BaseCallback {
	
	final SubmitAmountClickListener owner;
	
	private final int rechargeType;
	
	/**
	 * The owner chain is walked as owner.manager and cast to ChargePanel, so the listener's owner
	 * must be a ChargePanel. rechargeType picks the flow: 1 Alipay, 2 recharge order, 3 card
	 * charge.
	 */
	RechargeResultCallback(SubmitAmountClickListener owner, Activity activity, int statusBar, int rechargeType) {
		super(activity, statusBar);
		this.owner = owner;
		this.rechargeType = rechargeType;
	}

	@Override
	public final void onResult(Response resp) {
		super.onResult(resp);
		if (resp.status == 0) {
			ChargeResponse response = (ChargeResponse)resp;
			owner.manager.pendingTip = response.orderId;
			if (this.rechargeType == 1) {
				AlipayOrderInfo info = new AlipayOrderInfo();
				info.title = "充值";
				info.subject = "爱贝账户充值";
				// Fen are converted to yuan with two decimals; for example, amountFen 1050 becomes
				// "10.50".
				info.price = String.format("%2.2f", owner.manager.amountFen / 100.0);
				info.orderNo = owner.manager.pendingTip;
				String remark ="ali recharge："+"extNo=  "+info.orderNo +" price= "+info.price;
				new AlipayTask(this, ((ChargePanel)owner.manager).activity, info).execute();
			} else if (this.rechargeType == 2){
				PayOrderInfo info = new PayOrderInfo();
				info.amount = owner.manager.amountFen;
				info.orderNo = owner.manager.pendingTip;
				// The description is the current order's ware name and ware unit, joined by one
				// space.
				info.description = ((ChargePanel)owner.manager).activity.getOrderInfo().wareName + " " + ((ChargePanel)owner.manager).activity.getOrderInfo().wareUnit;
				new RechargeOrderTask(this, ((ChargePanel)owner.manager).activity, info).execute();
			} else if (this.rechargeType == 3) {
				String description = ((ChargePanel)owner.manager).activity.getOrderInfo().wareName + " " + ((ChargePanel)owner.manager).activity.getOrderInfo().wareUnit;
				// This branch calls startPay instead of execute and passes response.orderId, the
				// same value just stored as pendingTip.
				new ChargeTask(this, ((ChargePanel)owner.manager).activity, description, response.orderId, owner.manager.amountFen).startPay();
			}
		}
	}
}
