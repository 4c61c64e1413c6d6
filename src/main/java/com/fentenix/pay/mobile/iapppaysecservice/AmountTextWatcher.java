/*
 * Recomputes the charge total each time the amount input changes and shows it in a text view.
 * onTextChanged reads the whole input, multiplies it by 100 and divides by divisor. It formats the
 * result with format decimal places, passes it through AmountFormatter and fills the
 * pay_chargetotal string with it plus suffix. Input that cannot be parsed blanks the display; the
 * other two watcher hooks do nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

/**
 * 充值金额输入框的文本变更事件监听器
 */
final class AmountTextWatcher implements TextWatcher {
    private ChargePanel owner;
    private final EditText input;
    /**
     * Decimal count spliced into a "%1.<format>f" pattern; for example "2" gives "%1.2f".
     */
    private final String format;
    private final float divisor;
    private final String suffix;
    private final TextView display;

    AmountTextWatcher(ChargePanel owner,
    		EditText input, String format,
    		float divisor, String suffix,
    		TextView display) {
        this.owner = owner;
        this.input = input;
        this.format = format;
        this.divisor = divisor;
        this.suffix = suffix;
        this.display = display;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s,
    		int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s,
    		int start, int before, int count) {
        // Reads the field itself rather than the CharSequence argument; both hold the new text at
        // this point.
        String amount = this.input.getText().toString();
        try {
            // Worked example: "12.5" becomes 1250. With divisor 100 and format "2" this formats as
            // "12.50".
            float result = Float.parseFloat(amount) * 100;
            amount = String.format("%1." + this.format + "f", result / this.divisor);
            amount = AmountFormatter.formatAmount(amount);
            String resultText = ((ChargePanel)this.owner).activity
            		.getString(ResourceUtil.getResId(((ChargePanel)this.owner).activity,
            				"string", "pay_chargetotal"), amount + this.suffix);
            this.display.setText(resultText);
        } catch (Exception e) {
            this.display.setText("");
        }
    }
}
