/*
 * Returns the charge screen to its first panel after prepareClick, showing chargeLayout1, hiding
 * layouts 2 to 5 and restoring the fixed title. denoIndex and the input fields are left as they
 * are.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

final class ResetViewClickListener implements View.OnClickListener {
    private ChargePanel manager;

    ResetViewClickListener(ChargePanel manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        ChargePanel.prepareClick(this.manager);
        this.manager.chargeLayout1.setVisibility(0);
        this.manager.chargeLayout2.setVisibility(8);
        this.manager.chargeLayout3.setVisibility(8);
        this.manager.chargeLayout4.setVisibility(8);
        this.manager.chargeLayout5.setVisibility(8);
        this.manager.titleView.setText("爱贝币充值");
    }
}
