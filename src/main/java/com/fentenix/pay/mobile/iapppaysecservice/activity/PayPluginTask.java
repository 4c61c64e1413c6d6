/*
 * Runs a payment plugin for PayActivity through UnionPayTask, passing commit data, plugin filter,
 * plugin id and success result code straight to the parent, and keeps the click listener that
 * created it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.unionpay.UnionPayTask;

final class PayPluginTask extends UnionPayTask {
	private PayMethodClickListener helpPage;

	PayPluginTask(PayMethodClickListener payActivity2, PayActivity activity, String commitData, String plugInFilter, String plugInId, int resultCodeSuccess) {
		super(activity, commitData, plugInFilter, plugInId, resultCodeSuccess);
		helpPage = payActivity2;
	}

}
