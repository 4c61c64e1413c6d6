/*
 * Confirm-button handler for the fast-pay denomination prompt: pressing it passes the parent
 * listener's DiankaChargePage and the charge dialog to DiankaChargePage.requestTransId, which
 * carries the payment on.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final ConfirmDialog dialog;

    private DenominationClickListener parent;

    ConfirmClickListener(DenominationClickListener denominationClickListener, ConfirmDialog dialog) {
        this.parent = denominationClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogitf, int nu) {
        // The page is reached through the parent's final owner field, so this acts on the same
        // page that built the prompt.
        DiankaChargePage.requestTransId(parent.owner, dialog);
    }
}
