/*
 * Handles the pay button of the card picker. It takes the card at the plugin's selectedIndex, and
 * when PluginDialog.checkChargeAmount returns true for that card's amount, it asks the user to
 * confirm paying the shortfall. Confirmation goes through LianDongSureListener, which keeps this
 * listener to reach the plugin.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.CardTypeInfo;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class LianDongFastPayListener
        implements View.OnClickListener
{
    final PluginDialog plugin;
    private final String decimalPattern;
    private final float rate;

    LianDongFastPayListener(PluginDialog paramPluginDialog, String paramString, float paramFloat)
    {
        this.plugin = paramPluginDialog;
        this.decimalPattern = paramString;
        this.rate = paramFloat;
    }

    @Override
    public final void onClick(View paramView)
    {
        // An out-of-range selectedIndex throws from get, and a non-numeric phoneNum throws
        // NumberFormatException.
        this.plugin.channel = ((CardTypeInfo)this.plugin.cardTypes.get(this.plugin.selectedIndex));
        if (PluginDialog.checkChargeAmount(this.plugin, Integer.parseInt(this.plugin.channel.phoneNum)))
        {
            // The shortfall is the card amount minus the plugin's balance. With phoneNum "1000"
            // and balance 300 it is 700, and at rate 10 the converted figure is 70, formatted with
            // decimalPattern places.
            int amount = Integer.parseInt(this.plugin.channel.phoneNum) - this.plugin.balance;
            String str1 = AmountFormatter.formatAmount(amount, "");
            String str2 = AmountFormatter.formatDecimal(String.format("%1." + this.decimalPattern + "", new Object[] { Float.valueOf(amount / this.rate) }));
            String str3 = this.plugin.activity.getString(ResourceUtil.getResourceId(this.plugin.activity, "string", "pay_deno_fast_pay"), new Object[] { AmountFormatter.formatAmount(Integer.parseInt(this.plugin.channel.phoneNum), ""), AmountFormatter.formatAmount(this.plugin.balance, ""), str1, str2 });
            new ConfirmDialogBuilder(this.plugin.activity, str3, new LianDongSureListener(this)).show();
        }
    }
}
