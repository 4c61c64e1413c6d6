/*
 * Dialog button listener that restarts result polling with a fresh budget of 5 retries. It posts
 * message 3, the same code PayHandler uses to dispatch a result query, after 3000 ms.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class RetryDelayListenerAlt implements DialogInterface.OnClickListener {
    private DialogHolder holder;
            
    RetryDelayListenerAlt(DialogHolder dialogHolder) {
        holder = dialogHolder;
    }
            
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        holder.activity.queryRetries = 5;
        holder.activity.resultHandler.sendEmptyMessageDelayed(3, 3000);
    }
}
