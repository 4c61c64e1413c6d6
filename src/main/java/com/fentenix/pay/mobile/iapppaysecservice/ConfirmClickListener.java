/*
 * Forwards a click on the confirm button to ChargePanel.confirmCharge, passing along the dialog
 * this listener was built with.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class ConfirmClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    private ChargePanel manager;

    ConfirmClickListener(ChargePanel manager, ConfirmDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ChargePanel.confirmCharge(this.manager, this.dialog);
    }
}
