/*
 * Account dialog callback for a PayStateHolder. On success it proceeds to payment; on failure it
 * returns the activity to its first tab before reporting the failed activation.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.mobile.iapppaysecservice.AccountDialogBase;

final class PayStateCallback extends AccountDialogBase {
    private PayStateHolder holder;
        
    PayStateCallback(PayStateHolder payStateHolder, PayActivity payActivity) {
        super(payActivity, false); 
        holder = payStateHolder;
    }
        
    @Override
    public final void onFinished(boolean success) {
        if (success) {
            holder.activity.proceedToPay(true);
        }
        else {
            // These restore the view state of the first tab, allowing exit and showing the help
            // and exit buttons, so the screen is usable before onActivateFailed runs.
            holder.activity.canExit = true;
            holder.activity.tab1Scroll.setVisibility(View.VISIBLE);
            holder.activity.tab2Layout.setVisibility(View.GONE);
            holder.activity.helpButtonView.setVisibility(View.VISIBLE);
            holder.activity.exitButtonView.setVisibility(View.VISIBLE);
            holder.activity.onActivateFailed();
        }
    }
}
