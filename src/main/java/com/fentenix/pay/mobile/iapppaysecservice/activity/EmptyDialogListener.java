/*
 * Dialog button listener whose click handler performs no action; it only holds the activity passed
 * at construction.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
    @SuppressWarnings("unused")
    private PayActivity activity;
        
    EmptyDialogListener(PayActivity payActivity) {
        activity = payActivity;
    }
        
    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
