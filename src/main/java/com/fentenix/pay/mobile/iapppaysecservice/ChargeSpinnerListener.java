/*
 * Reacts to selections in the amount spinner. It stores the chosen index on the owner's manager
 * and parses the amount string at that index as an integer. It divides that by divisor, formats it
 * and shows it in the pay_chargetotal text. Clearing the selection resets the stored index to 0.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

/**
 * 选择充值金额组件事件监听器
 */
final class ChargeSpinnerListener implements AdapterView.OnItemSelectedListener {
    private CardTypeListener owner;
    private final String format;
    private final float divisor;
    private final String suffix;
    private final TextView display;

    ChargeSpinnerListener(CardTypeListener owner,
    		String format, float divisor, String suffix, TextView display) {
        this.owner = owner;
        this.format = format;
        this.divisor = divisor;
        this.suffix = suffix;
        this.display = display;
    }

    @Override
    public final void onItemSelected(AdapterView p1, View p2, int index, long id) {
        this.owner.manager.selectedIndex = index;
        // Entries in amounts must be integer strings; anything else throws NumberFormatException,
        // which is not caught here.
        int  value = Integer.parseInt(this.owner.manager.amounts.get(this.owner.manager.selectedIndex));
        // Unlike AmountTextWatcher there is no multiplication by 100; the stored value is divided
        // directly. The int divided by the float divisor gives float division, so "1000" with
        // divisor 100 and format "2" shows "10.00".
        String  amount = String.format("%1." + this.format + "f", value / this.divisor);
        amount = AmountFormatter.formatAmount(amount);
        String totalText = this.owner.manager.activity.getString(
        		ResourceUtil.getResId(this.owner.manager.activity, "string", "pay_chargetotal"),
        		amount + this.suffix);
        this.display.setText(totalText);
    }

    @Override
    public final void onNothingSelected(AdapterView p1) {
        this.owner.manager.selectedIndex = 0;
    }
}
