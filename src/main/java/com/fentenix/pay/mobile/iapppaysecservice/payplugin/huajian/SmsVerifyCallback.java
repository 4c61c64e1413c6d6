/*
 * Callback for the HuaJian SMS verify request. On a zero status it stores the returned order id as
 * the owner's transId and submits the pay order with that id and the send count given at
 * construction.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.Response;

final class SmsVerifyCallback extends BaseCallback {

    /**
     * Passed unchanged to submitPayOrder.
     */
    private final int sendCount;

    private HuaJianPayBase owner;

    SmsVerifyCallback(HuaJianPayBase owner, Activity activity, int action_code, int sendCount) {
	super(activity, action_code);
	this.owner = owner;
	this.sendCount = sendCount;
    }

    @Override
    public final void onResult(Response response) {
	super.onResult(response);

	if (response.status == 0) {

	    ChargeResponse res = (ChargeResponse) response;

	    owner.transId = res.orderId;

	    HuaJianPayBase.submitPayOrder(owner, owner.transId, sendCount);

	}

    }
}
