/*
 * View click handler that dismisses the ConfirmDialog passed at construction and takes no other
 * action on its DiankaChargePage.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    private DiankaChargePage owner;

    DismissClickListener(DiankaChargePage owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
