/*
 * Closes the confirm dialog from a dialog button click. The button index is ignored, and no charge
 * state on ChargePanel changes.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private final ConfirmDialog dialog;
    private ChargePanel manager;

    DismissDialogListener(ChargePanel manager, ConfirmDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
