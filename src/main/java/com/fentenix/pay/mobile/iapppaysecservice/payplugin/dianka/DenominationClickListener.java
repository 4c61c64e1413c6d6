/*
 * Handles a tap on a Dianka denomination. With no network it shows a notice whose button dismisses
 * the charge dialog. Otherwise it either submits the order directly, or, when the denomination
 * differs from the order amount and DiankaChargePage.checkDeno accepts it, shows a ConfirmDialog
 * describing the difference. Confirming that prompt goes through ConfirmClickListener to
 * DiankaChargePage.requestTransId.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.app.AlertDialog;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.config.PayTypeChecker;

final class DenominationClickListener implements View.OnClickListener {

    /**
     * Number of decimal places spliced into the format pattern, e.g. "2" gives "%1.2f".
     */
    private final String digits;

    private final ConfirmDialog dialog;

    final DiankaChargePage owner;

    /**
     * Divisor that turns the amount difference into the converted value; float division by zero
     * yields infinity or NaN rather than throwing.
     */
    private final float rateit;

    DenominationClickListener(DiankaChargePage owner, ConfirmDialog dialog, String digits,
            float rateit) {
        this.owner = owner;
        this.dialog = dialog;
        this.digits = digits;
        this.rateit = rateit;
    }

    @Override
    public final void onClick(View v) {

        if (DeviceUtil.isNetworkAvailable(this.owner.activity)) {
            // denoValue is read as whole units and scaled by 100 to compare with order.amount,
            // e.g. "50" gives 5000; non-numeric text throws NumberFormatException.
            int money = Integer.parseInt(owner.denoValue) * 100;

            // With Dianka disabled or pay type 8 unsupported, the order is submitted without any
            // amount comparison.
            if (!owner.isDiankaEnabled() || !PayTypeChecker.isSupported(8)) {
                DiankaChargePage.submitOrder(owner, dialog);
            } else {
                if (owner.order.amount == money) {
                    DiankaChargePage.submitOrder(owner, dialog);
                } else if (DiankaChargePage.checkDeno(owner, money)) {
                    String changeit = AmountFormatter.formatAmount(money - owner.order.amount, "");
                    // Example: money 5000, amount 3000, digits "2", rateit 10 formats 200.0 with
                    // "%1.2f" as "200.00" before formatDecimal.
                    String dollit = AmountFormatter.formatDecimal(String.format("%1." + digits
                            + "f", new Object[]{Float.valueOf((float) (money - owner.order.amount)
                            / rateit)}));
                    // The string resource takes four arguments in this order: denomination, order
                    // amount, difference, converted difference.
                    String payInfo = owner.activity.getString(
                            ResourceUtil.getId(owner.activity, "string", "pay_deno_fast_pay"),
                            AmountFormatter.formatAmount(money, ""),
                            AmountFormatter.formatAmount(owner.order.amount, ""), changeit, dollit);

                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(
                            owner.activity, payInfo, new ConfirmClickListener(this, dialog));
                    builder.show();
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
            builder.setTitle(ResourceUtil.getId(owner.activity, "string", "pay_client_title"));
            builder.setIcon(ResourceUtil.getId(owner.activity, "drawable", "pay_title_icon"));
            builder.setMessage(ResourceUtil.getId(owner.activity, "string", "pay_network_unconnent"));
            builder.setCancelable(false);
            // setCancelable(false) leaves this button as the only way out, and it also dismisses
            // the charge dialog through RetryClickListener.
            builder.setNegativeButton(
                    ResourceUtil.getId(owner.activity, "string", "pay_btn_sure"),
                    new RetryClickListener(this, dialog));
            builder.show();
        }
    }
}
