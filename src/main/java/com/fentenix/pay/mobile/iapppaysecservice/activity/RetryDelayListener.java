/*
 * Dialog button listener that resets the query retry budget to 5 and posts message 3 to
 * resultHandler after 3000 ms. Message 3 matches the retry case of PayHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class RetryDelayListener implements DialogInterface.OnClickListener {
    private DialogHolder holder;
        
    RetryDelayListener(DialogHolder dialogHolder) {
        holder = dialogHolder;
    }
        
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The budget is reset on every click, so a later click restarts the count at five.
        holder.activity.queryRetries = 5;
        holder.activity.resultHandler.sendEmptyMessageDelayed(3, 3000);
    }
}
