/*
 * Validates a prepaid card's number and password, then places an order through
 * ChargePanel.requestOrder. It relies on CardTypeListener having already set the panel's length
 * limits and regex patterns for the selected card type. selectedCount 0 marks the type whose
 * lengths are checked against fixed sets instead of a min/max range. The checks run in order and
 * stop at the first failure, each showing a short toast.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class CardPayClickListener implements View.OnClickListener {
    private final EditText passwordText;
    private final EditText cardNoText;
    private ChargePanel manager;

    CardPayClickListener(ChargePanel manager, EditText passwordText, EditText cardNoText) {
        this.manager = manager;
        this.passwordText = passwordText;
        this.cardNoText = cardNoText;
    }

    @Override
    public final void onClick(View view) {
        ChargePanel.prepareClick(this.manager);
        // The trimmed values are used only for the range checks. The raw values are what get
        // checked for fixed lengths, matched against patterns and sent.
        String password = this.passwordText.getText().toString().trim();
        String cardNo = this.cardNoText.getText().toString().trim();
        String rawCardNo = this.cardNoText.getText().toString();
        String rawPassword = this.passwordText.getText().toString();
        // Type 0 skips the min/max range checks below and uses the fixed-length checks instead.
        boolean szxCard = this.manager.selectedCount == 0;
        if (TextUtils.isEmpty(rawCardNo)) {
            Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_pleast_input_id"), 0).show();
        } else if (TextUtils.isEmpty(rawPassword)) {
            Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_pleast_input_pwd"), 0).show();
        } else if ((cardNo.length() < this.manager.cardNoMinLength || cardNo.length() > this.manager.cardNoMaxLength) && !szxCard) {
            Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_error_cardno"), 0).show();
        } else {
            if ((password.length() < this.manager.passwordMinLength || password.length() > this.manager.passwordMaxLength) && !szxCard) {
                Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_error_cardpassword"), 0).show();
            } else if (szxCard && rawCardNo.length() != 10 && rawCardNo.length() != 16 && rawCardNo.length() != 17) {
                Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_error_cardno"), 0).show();
            } else if (szxCard && rawPassword.length() != 8 && rawPassword.length() != 17 && rawPassword.length() != 18 && rawPassword.length() != 21) {
                Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_error_cardpassword"), 0).show();
            // these cards only accept fixed pairs of card number and password lengths
            } else if (!szxCard || ((rawCardNo.length() == 17 && rawPassword.length() == 18) || ((rawCardNo.length() == 10 && rawPassword.length() == 8) || ((rawCardNo.length() == 16 && rawPassword.length() == 17) || (rawCardNo.length() == 16 && rawPassword.length() == 21))))) {
                boolean valid;
                // The password pattern is checked only after the card number matches its own
                // pattern.
                if (ChargePanel.checkPattern(this.manager, this.manager.cardNoPattern, rawCardNo, "卡号")) {
                    valid = ChargePanel.checkPattern(this.manager, this.manager.passwordPattern, rawPassword, "密码");
                } else {
                    valid = false;
                }
                if (valid) {
                    // The amount is the string at selectedIndex in the panel's amounts list,
                    // parsed as an int; a non-numeric entry throws here.
                    int intValue = Integer.valueOf((String) this.manager.amounts.get(this.manager.selectedIndex)).intValue();
                    this.manager.requestOrder(intValue, rawCardNo, rawPassword);
                }
            } else {
                Toast.makeText(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_error_pwd_to_cardno"), 0).show();
            }
        }
    }
}
