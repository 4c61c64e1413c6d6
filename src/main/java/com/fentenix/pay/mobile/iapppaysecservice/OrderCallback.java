/*
 * Follows up a Shenzhoufu card charge request. On status 0 it clears the charge type and submits
 * the order number given at construction to the manager with amount -1. Any other status is seen
 * only by the base callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;

/**
 * <p>
 * 	 请求结果回调，成功后提交充值单
 * 
 */
final class OrderCallback extends BaseCallback {
	
	private ShenzhoufuChargeCallback owner;
	
	private final String orderNo;
	
	OrderCallback(ShenzhoufuChargeCallback owner, Activity activity, int statusBar, String orderNo) {
		super(activity, statusBar);
		this.owner = owner;
		this.orderNo = orderNo;
	}
	
	@Override
	public final void onResult(Response response) {
		super.onResult(response);
		if (response.status == 0) {
			owner.manager.onNoChargeType();
			owner.manager.onSubmit(this.orderNo, true, -1, owner.manager.showHeader);
		}
	}
}
