/*
 * Callback for the HuaJian transaction-id request. On a zero status it builds the SMS order id
 * from the channel and the transId, records the user's phone number, clears the send status and
 * shows the send-SMS tip.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.protocol.response.TransIdResponse;

final class HuaJianResultCallback extends BaseCallback {

    private HuaJianPayBase owner;

    HuaJianResultCallback(HuaJianPayBase huajianPayBase, Activity activity,
	    int action_code) {
	super(activity, action_code);
	this.owner = huajianPayBase;
    }

    @Override
    public final void onResult(Response response) {
	super.onResult(response);
	if (response.status == 0) {
	    // The response is cast to TransIdResponse, so any other response type with status 0 throws
	    // ClassCastException.
	    String transId = ((TransIdResponse) response).transId;

	    // The parts are joined with '#', e.g. name A, cardName B and transId 123 give "A#B#123".
	    owner.orderId = owner.channel.name + "#" + owner.channel.cardName + "#"
		    + transId;

	    owner.phoneNumber = owner.activity.getUserInfo().phonePrefix
		    + owner.activity.getUserInfo().phoneSuffix;

	    // Reset before showing the send tip, so sending starts from a cleared send status.
	    owner.resetSmsStatus();

	    HuaJianPayBase.showSendSmsTip(owner);

	}

    }

}
