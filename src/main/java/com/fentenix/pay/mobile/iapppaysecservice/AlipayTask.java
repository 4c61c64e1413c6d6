/*
 * Alipay payment task that RechargeResultCallback starts for recharge type 1. When the task
 * finishes, it clears the charge-type selection and submits the pending recharge order through the
 * shared ChargePanel manager.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrderInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayPayTask;

/**
 * 支付宝支付任务
 * 
 */
final class AlipayTask extends AlipayPayTask {
	private RechargeResultCallback callback;

	AlipayTask(RechargeResultCallback callback, PayActivity activity,
                      AlipayOrderInfo info) {
		super(activity, info, true);
		this.callback = callback;
	}

	@Override
	public final void onComplete() {
		callback.owner.manager.onNoChargeType();
		// The order id and the amount in fen are the values RechargeResultCallback stored on the
		// manager before it started this task.
		callback.owner.manager.onSubmit(callback.owner.manager.pendingTip,
				false, callback.owner.manager.amountFen, callback.owner.manager.showHeader);
	}
}
