/*
 * Handles a tap on an entry in the payment-method list. It reads the pay type from the tapped
 * view's tag, sets the title and logs stats event 11 with that type. It then shows one charge
 * layout, hides the others and starts the matching ChargePanel flow. Types 1, 9 and 10 share
 * layout 2 and differ only in the mode passed to onPay (1, 2, 3). Type 3 calls hjCharge with mode
 * 1, and types 4 and 5 call it with mode 2, both on layout 5. An unknown type only changes the
 * title and logs the event.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.stats.StatsManager;

/**
 * <p>
 * 	支付方式列表条目响应事件
 * 
 */
final class PaymentTypeClickListener implements View.OnClickListener {
	
	private PaymentItem item;
	
	private ChargePanel owner;
	
	public PaymentTypeClickListener(ChargePanel owner, PaymentItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {			
		// The tag must hold an Integer, and a missing tag makes the unboxing throw
		// NullPointerException. The type comes from the view, not from item.type.
		int payType = (Integer)v.getTag();
		owner.titleView.setText("爱贝币充值");//支付按钮点击后设置标题
		StatsManager.getInstance(owner.activity).countEvent(11, payType+"");
		switch (payType) {
		case 1:
			owner.chargeLayout1.setVisibility(View.GONE);
			owner.chargeLayout2.setVisibility(View.VISIBLE);
			owner.chargeLayout3.setVisibility(View.GONE);
			owner.chargeLayout4.setVisibility(View.GONE);
			owner.onPay(owner.chargeLayout2, 1, item.label);
			break;
		case 2:
			owner.chargeLayout1.setVisibility(View.GONE);
			owner.chargeLayout2.setVisibility(View.GONE);
			owner.chargeLayout3.setVisibility(View.VISIBLE);
			owner.chargeLayout4.setVisibility(View.GONE);
			owner.onShenzhoufuCharge(owner.chargeLayout3, item.label);
			break;
		case 3:
			owner.chargeLayout1.setVisibility(View.GONE);
			owner.chargeLayout2.setVisibility(View.GONE);
			owner.chargeLayout3.setVisibility(View.GONE);
			owner.chargeLayout4.setVisibility(View.GONE);
			// Layout 5 is made visible only in this case and in cases 4 and 5; the other cases
			// leave its visibility unchanged.
			owner.chargeLayout5.setVisibility(View.VISIBLE);
			owner.hjCharge(owner.chargeLayout5, 1, item);
			break;
		case 4:
		case 5:
			owner.chargeLayout1.setVisibility(View.GONE);
			owner.chargeLayout2.setVisibility(View.GONE);
			owner.chargeLayout3.setVisibility(View.GONE);
			owner.chargeLayout4.setVisibility(View.GONE);
			owner.chargeLayout5.setVisibility(View.VISIBLE);
			owner.hjCharge(owner.chargeLayout5, 2, item);
			break;
		case 8:
			owner.chargeLayout1.setVisibility(View.GONE);
			owner.chargeLayout2.setVisibility(View.GONE);
			owner.chargeLayout3.setVisibility(View.GONE);
			owner.chargeLayout4.setVisibility(View.VISIBLE);
			owner.onYeepayCharge(owner.chargeLayout4, item.label);
			break;
		case 9:
			owner.chargeLayout1.setVisibility(View.GONE);
			owner.chargeLayout2.setVisibility(View.VISIBLE);
			owner.chargeLayout3.setVisibility(View.GONE);
			owner.chargeLayout4.setVisibility(View.GONE);
			owner.onPay(owner.chargeLayout2, 2, item.label);
			break;
		case 10:
			owner.chargeLayout1.setVisibility(View.GONE);
			owner.chargeLayout2.setVisibility(View.VISIBLE);
			owner.chargeLayout3.setVisibility(View.GONE);
			owner.chargeLayout4.setVisibility(View.GONE);			
			owner.onPay(owner.chargeLayout2, 3, item.label);
			break;
		default:
			break;
		}		
	}
}
