/*
 * Clears one input field, then returns the charge screen to its first panel. After the panel's
 * prepareClick runs, it shows chargeLayout1, hides layouts 2 to 5 and restores the fixed title.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.EditText;

final class ClearAndResetClickListener implements View.OnClickListener {
    private final EditText inputText;
    private ChargePanel manager;

    ClearAndResetClickListener(ChargePanel manager, EditText inputText) {
        this.manager = manager;
        this.inputText = inputText;
    }

    @Override
    public final void onClick(View view) {
        ChargePanel.prepareClick(this.manager);
        this.inputText.setText("");
        this.manager.chargeLayout1.setVisibility(0);
        this.manager.chargeLayout2.setVisibility(8);
        this.manager.chargeLayout3.setVisibility(8);
        this.manager.chargeLayout4.setVisibility(8);
        this.manager.chargeLayout5.setVisibility(8);
        this.manager.titleView.setText("爱贝币充值");
    }
}
