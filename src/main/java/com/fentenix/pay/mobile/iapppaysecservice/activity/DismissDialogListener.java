/*
 * Dialog button listener that tells its DialogHolder the dialog closed before dismissing it,
 * leaving the activity running.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private DialogHolder holder;
        
    DismissDialogListener(DialogHolder dialogHolder) {
        holder = dialogHolder;
    }
        
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        holder.onDialogClosed();
        dialog.dismiss();
    }
}
