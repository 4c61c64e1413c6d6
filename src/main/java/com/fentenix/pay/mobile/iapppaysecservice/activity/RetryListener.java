/*
 * Dialog button listener that ends the activity with failure through its DialogHolder.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class RetryListener implements DialogInterface.OnClickListener {
    private DialogHolder holder;
        
    RetryListener(DialogHolder dialogHolder) {
        holder = dialogHolder;
    }
        
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        holder.activity.finishWithFailure();
    }
}
