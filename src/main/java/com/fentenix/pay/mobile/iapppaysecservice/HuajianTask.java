/*
 * Phone-payment task created for PayActionClickListener. When the send result arrives, it submits
 * the returned data to the manager as the order with amount -1, whatever the success flag. The
 * reload and prepare-view hooks do nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayBase;

/**
 * 话机付任务
 * 
 */
final class HuajianTask extends HuaJianPayBase {
	private PayActionClickListener owner;

	HuajianTask(PayActionClickListener owner, PayActivity activity,
			int price, int num) {
		super(activity, null, null, price, num);
		this.owner = owner;
	}

	@Override
	public final void onSendResult(String data, boolean success) {
		owner.manager.onSubmit(data, true, -1, owner.manager.showHeader);
	}

	@Override
	public final void onReload() {}

	@Override
	public final void onPrepareView() {}
}
