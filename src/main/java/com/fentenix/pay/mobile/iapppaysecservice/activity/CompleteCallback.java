/*
 * Account dialog callback for a CompleteHolder that finishes the activity with success when the
 * dialog ends, whatever the success flag says.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

final class CompleteCallback extends com.fentenix.pay.mobile.iapppaysecservice.AccountDialogBase {
    private CompleteHolder holder;
        
    CompleteCallback(CompleteHolder completeHolder, PayActivity payActivity) {
        super(payActivity, true); 
        holder = completeHolder;
    }
        
    @Override
    public final void onFinished(boolean success) {
        holder.activity.finishWithSuccess();
    }
}
