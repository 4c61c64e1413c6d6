/*
 * Receives the answer to the card charge request sent by OrderCreateCallback; after BaseCallback's
 * handling, a status of 0 makes the page show its status view for the stored order number.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.protocol.response.Response;

final class ChargingCallback extends BaseCallback {

	private OrderCreateCallback parent;
	private final String orderNo;

	ChargingCallback(OrderCreateCallback parent, Activity activity, int backImageId, String requestTipStr) {
		super(activity, backImageId);
		this.parent = parent;
		// The value stored here is the order number that OrderCreateCallback passes in.
		this.orderNo = requestTipStr;
	}
	
	@Override
	public final void onResult(Response result) {
		super.onResult(result);
		if (result.status == 0) {
			parent.owner.showStatus(orderNo, true);
		}
	}
}
