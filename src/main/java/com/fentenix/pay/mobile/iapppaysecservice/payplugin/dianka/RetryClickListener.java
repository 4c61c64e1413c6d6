/*
 * Button handler for the no-network notice raised by DenominationClickListener: pressing it
 * dismisses the underlying charge dialog, while the notice itself closes through the usual
 * AlertDialog button behaviour.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class RetryClickListener implements DialogInterface.OnClickListener {

    private final ConfirmDialog dialog;

    private DenominationClickListener parent;

    RetryClickListener(DenominationClickListener denominationClickListener, ConfirmDialog dialog) {
        this.parent = denominationClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        dialog.dismiss();
    }
}
