/*
 * Holds one payment option, a numeric type and a display label, which PaymentTypeClickListener
 * passes on to the ChargePanel handlers.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

/**
 * <p>
 * 	支付方式信息
 * 
 */
final class PaymentItem {
	
	/**类型*/
	int type;
	/**名称*/
	String label;
	
	/**父容器*/
	private ChargePanel owner;
	
	public PaymentItem(ChargePanel owner, int type, String label) {
		this.owner = owner;
		this.type = type;
		this.label = label;
	}	
}
