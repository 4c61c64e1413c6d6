/*
 * Closes the confirm dialog when its button is clicked, without changing any charge state on
 * ChargePanel.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    private ChargePanel manager;

    DismissClickListener(ChargePanel manager, ConfirmDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
