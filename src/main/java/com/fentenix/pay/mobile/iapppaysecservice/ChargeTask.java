/*
 * UnionPay task for recharge type 3. RechargeResultCallback builds it with the ware description,
 * the new order id and the amount in fen, then starts it through startPay.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.unionpay.UnionPayTask;

/**
 * 充值生单成功后启动的支付任务
 * 
 */
final class ChargeTask extends UnionPayTask {
	private RechargeResultCallback callback; 

	ChargeTask(RechargeResultCallback callback, PayActivity activity,
			String description, String extNo, int input) {
		super(activity, description, extNo, null, input);
		this.callback = callback;
	}
}
