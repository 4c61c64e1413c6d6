/*
 * Dialog button listener that cancels its dialog; Dialog.cancel runs any registered cancel
 * listener before dismissing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    private PayContext context;
            
    CancelDialogListener(PayContext c) {
        context = c;
    }
            
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
