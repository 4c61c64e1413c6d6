/*
 * Validates the card number, password and face value typed into the denomination form. It then
 * stores them on ChargePanel and opens a confirm dialog showing the total. ChargeCallback later
 * reads the stored cardId, cardPassword and faceValue to build its order, so this must run before
 * a charge is confirmed.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class DenominationClickListener implements View.OnClickListener {
    private final EditText cardIdText;
    private final EditText passwordText;
    private final EditText denoText;
    private final String decimals;
    private final float rate;
    private final String unit;
    private ChargePanel manager;

    DenominationClickListener(ChargePanel manager, EditText cardIdText, EditText passwordText, EditText denoText, String decimals, float rate, String unit) {
        this.manager = manager;
        this.cardIdText = cardIdText;
        this.passwordText = passwordText;
        this.denoText = denoText;
        this.decimals = decimals;
        this.rate = rate;
        this.unit = unit;
    }

    @Override
    public final void onClick(View view) {
        ChargePanel.prepareClick(this.manager);
        String cardId = this.cardIdText.getText().toString();
        String password = this.passwordText.getText().toString();
        String deno = this.denoText.getText().toString();
        // An empty face value only shows a toast here; the checks below still run.
        if (TextUtils.isEmpty(deno)) {
            Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_pleast_input_deno"), 0).show();
        }
        if (TextUtils.isEmpty(cardId)) {
            Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_pleast_input_id"), 0).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_pleast_input_pwd"), 0).show();
        } else if (!ChargePanel.isValidCount(this.denoText)) {
            Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_input_correct_deno"), 0).show();
        } else {
            // The values are stored untrimmed.
            this.manager.cardId = cardId;
            this.manager.cardPassword = password;
            this.manager.faceValue = deno;
            // The face value is multiplied by 100, divided by rate and formatted to decimals
            // places; for example, "50" with rate 100 and decimals "2" gives "50.00".
            String format = String.format("%1." + this.decimals + "f", new Object[]{Float.valueOf(((float) (Integer.parseInt(this.manager.faceValue) * 100)) / this.rate)});
            // The formatted total plus unit fills the pay_chargetotal string, which becomes the
            // dialog message.
            String str = this.manager.activity.getString(ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_chargetotal"), new Object[]{new StringBuilder(String.valueOf(AmountFormatter.format(format))).append(this.unit).toString()});
            ChargePanel.showConfirmDialog(this.manager, str);
        }
    }
}
