/*
 * Dialog button listener that reports the close to its DialogHolder, then dismisses the dialog.
 * Only when it was built with the flag set does it go on to finish the activity with failure.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ConditionalRetryListener implements DialogInterface.OnClickListener {
    private DialogHolder holder;
    private final boolean retry;
    
    ConditionalRetryListener(DialogHolder dialogHolder, boolean toRetry) {
        holder = dialogHolder;
        retry = toRetry;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        holder.onDialogClosed();
        dialog.dismiss();
        if (retry) {
            holder.activity.finishWithFailure();
        }
    }
}
