/*
 * Starts a UnionPay payment by submitting an account query built from the product fields through
 * OrderService. UnionPayResultCallback then opens the UnionPay screen when the query succeeds.
 * activity and suffix are package-visible because that callback reads them.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.unionpay;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.AccountQueryRequest;

public abstract class UnionPayTask {

    private String productName;
    private int amount;

    public UnionPayTask(PayActivity activity, String productId,
	    String productName, String suffix, int amount) {
	this.activity = activity;
	this.productName = productName;
	this.suffix = suffix;
	this.amount = amount;
	this.productId = productId;
    }

    public final void startPay() {
	AccountQueryRequest data = new AccountQueryRequest();

	// A null suffix sends the product name alone; otherwise the suffix is appended with no
	// separator, e.g. "Gold" and "x2" give "Goldx2".
	if (suffix == null) {
	    data.name = productName;
	} else {
	    data.name = productName + suffix;
	}

	data.amount = amount;
	data.productId = productId;
	OrderService.getInstance().submitAccountQuery(
		activity,
		data,
		new UnionPayResultCallback(this, activity,
			ResourceUtil.getId(activity, "string", "pay_yinlian_geting")));

    }

    PayActivity activity;

    private String productId;

    /**
     * Whether this is null also chooses the request code used in UnionPayResultCallback.
     */
    String suffix;

}
