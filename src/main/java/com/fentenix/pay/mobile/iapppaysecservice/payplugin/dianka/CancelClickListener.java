/*
 * Dialog button handler that only dismisses the ConfirmDialog it was built with, whichever dialog
 * interface or button id fired the click.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class CancelClickListener implements DialogInterface.OnClickListener {

    private final ConfirmDialog dialog;

    private DiankaChargePage owner;

    CancelClickListener(DiankaChargePage owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface di, int id) {
        this.dialog.dismiss();
    }
}
