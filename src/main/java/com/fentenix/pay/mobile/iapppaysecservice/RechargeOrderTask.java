/*
 * Order-request task for recharge type 2, built by RechargeResultCallback from a PayOrderInfo. On
 * completion it clears the charge type and submits the pending order id and the amount in fen to
 * the ChargePanel manager, in the same call sequence as AlipayTask.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.request.PayOrderInfo;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.order.PayOrderTask;

/**
 * 充值生单请求任务
 *
 */
final class RechargeOrderTask extends PayOrderTask {
	private RechargeResultCallback callback;

	RechargeOrderTask(RechargeResultCallback callback, PayActivity activity,
                             PayOrderInfo info) {
		super(activity, info);
		this.callback = callback;
	}

	@Override
	public final void onComplete() {
		callback.owner.manager.onNoChargeType();
		callback.owner.manager.onSubmit(callback.owner.manager.pendingTip,
				false, callback.owner.manager.amountFen, callback.owner.manager.showHeader);
	}
}
