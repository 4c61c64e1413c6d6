/*
 * Handles the result of the direct card charge: after BaseCallback's handling the page is always
 * reset, and only a status of 0 also shows the status view, with no order number.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.protocol.response.Response;

final class PayResultCallback extends BaseCallback {

	private ShenzhoufuChargePage owner;

	PayResultCallback(ShenzhoufuChargePage owner, Activity activity, int backImageId) {
		super(activity, backImageId);
		this.owner = owner;
	}
	
	@Override
	public final void onResult(Response result) {
		super.onResult(result);
		owner.resetState();
		if (result.status == 0) {
			owner.showStatus(null, false);
		}
	}

}
