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
		callback.owner.owner.onNoChargeType();
		callback.owner.owner.onSubmit(callback.owner.owner.pendingTip,
				false, callback.owner.owner.amountFen, callback.owner.owner.showHeader);
	}
}
