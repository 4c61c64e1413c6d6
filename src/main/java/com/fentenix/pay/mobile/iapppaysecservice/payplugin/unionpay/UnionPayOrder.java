/*
 * Plain holder for a UnionPay order's id and name, set and read through accessors with no checks;
 * both fields start as null.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.unionpay;

public final class UnionPayOrder {
	private String orderId;
	private String orderName;

	public UnionPayOrder() {
	}

	public final String getOrderId() {
		return orderId;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final String getOrderName() {
		return orderName;
	}

	public final void setOrderName(String orderName) {
		this.orderName = orderName;
	}

}
