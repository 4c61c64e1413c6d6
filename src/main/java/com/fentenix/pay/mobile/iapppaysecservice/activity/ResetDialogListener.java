/*
 * Dialog button listener that ends the activity through finishWithResult with result code 0.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ResetDialogListener implements DialogInterface.OnClickListener {
    private PayActivity activity;
        
    ResetDialogListener(PayActivity payActivity) {
        activity = payActivity;
    }
        
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        activity.finishWithResult(0);
    }
}
