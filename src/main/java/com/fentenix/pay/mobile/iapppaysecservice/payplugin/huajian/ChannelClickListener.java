/*
 * Handles the pay button for a HuaJian channel. It reads the channel at the selected index, treats
 * its phoneNum as the price, and when HuaJianPayBase.checkChargeAmount accepts it shows a
 * ConfirmDialog with the price, denomination, difference and converted difference. Confirming
 * hands the price to HuaJianRetryListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeCardInfo;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class ChannelClickListener implements View.OnClickListener {

    private final String digits;

    final HuaJianPayBase owner;

    private final float rateit;

    ChannelClickListener(HuaJianPayBase owner, String digits, float rateit) {
	this.owner = owner;
	this.digits = digits;
	this.rateit = rateit;
    }

    @Override
    public final void onClick(View v) {
	// selectedIndex is set by SimSelectListener and reset to 0 by ResetClickListener.
	owner.channel = (ChargeCardInfo) owner.channelList.get(owner.selectedIndex);
	// phoneNum must parse as an integer, and it is parsed again for each amount below.
	int price = Integer.parseInt(owner.channel.phoneNum);
	if (HuaJianPayBase.checkChargeAmount(owner, price))
	{
	    String changeit = AmountFormatter.formatAmount(Integer
		    .parseInt(owner.channel.phoneNum)
		    - owner.denomination, "");
	    // Example: price 1000, denomination 600, digits "1", rateit 100 formats 4.0 as "4.0".
	    String dollit = AmountFormatter.formatDecimal(String.format("%1."
		    + digits + "f",
		    new Object[] { Float.valueOf((float) (Integer
			    .parseInt(owner.channel.phoneNum) - owner.denomination)
			    / rateit) }));

	    String payInfo = owner.activity.getString(
		    ResourceUtil.getId(owner.activity, "string",
			    "pay_deno_fast_pay"),
		    AmountFormatter
			    .formatAmount(Integer.parseInt(owner.channel.phoneNum), ""),
		    AmountFormatter.formatAmount(owner.denomination, ""),
		    changeit, dollit);

	    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(
		    owner.activity, payInfo, new HuaJianRetryListener(this, price));
	    builder.show();
	}

    }
}
