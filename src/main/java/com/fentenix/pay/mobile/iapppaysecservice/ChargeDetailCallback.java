/*
 * Reacts to the result of creating a charge order for PayActionClickListener. On status 0 it
 * records the returned order id as the manager's pendingTip. It then reads the CardTypeInfo at the
 * selected denoIndex and opens a PluginPayDialog for that order.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.CardTypeInfo;

/**
 * <p>
 * 生成充值单结果回调
 * 
 */
final class ChargeDetailCallback extends BaseCallback {
	
	final PayActionClickListener owner; 
	
	ChargeDetailCallback(PayActionClickListener owner, Activity activity, int statusBar) {
		super(activity, statusBar);
		this.owner = owner;
	}	
	
	@Override
	public final void onResult(Response response) {
		super.onResult(response);
		if (response.status == 0) {
			ChargeResponse resp = (ChargeResponse)response;
			owner.manager.pendingTip = resp.orderId;
			CardTypeInfo info = (CardTypeInfo) owner.manager.cardTypes.get(owner.manager.denoIndex);
			//生成充值单成功后拉起支付
			PluginPayDialog dialog = new PluginPayDialog(this, ((ChargePanel)owner.manager).activity, Integer.parseInt(info.phoneNum), owner.manager.pendingTip, "");
			dialog.show();
		}
	}
}
