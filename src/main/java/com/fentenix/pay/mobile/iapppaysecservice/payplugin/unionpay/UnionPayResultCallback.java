/*
 * Callback for the UnionPay account query. On a zero status it takes the response XML, registers
 * the host package name with MyBaseActivity, and launches the UnionPay paymain activity with the
 * XML in a Bundle under the key "xml".
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.protocol.response.XmlResponse;
import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

final class UnionPayResultCallback extends BaseCallback {

	private UnionPayTask owner;

	UnionPayResultCallback(UnionPayTask owner, Activity activity,
			int action_code) {
		super(activity, action_code);
		this.owner = owner;
	}

	@Override
	public final void onResult(Response response) {
		super.onResult(response);
		if (response.status == 0) {
			// The cast assumes a successful response is an XmlResponse; anything else throws
			// ClassCastException.
			String xml = ((XmlResponse) response).getXml();
			String packageLog = "PackageName = " + owner.activity.getPackageName();
			MyBaseActivity.setPackageName(owner.activity.getPackageName());
			Intent intent = new Intent(owner.activity, paymain.class);
			Bundle bundle = new Bundle();
			bundle.putString("xml", xml);
			intent.putExtras(bundle);
			// Request code 599 marks a task with no suffix and 699 one with a suffix, so
			// onActivityResult can tell the two apart.
			if (owner.suffix == null) {
				owner.activity.startActivityForResult(intent, 599);
			} else {
				owner.activity.startActivityForResult(intent, 699);
			}
		}

	}
}
