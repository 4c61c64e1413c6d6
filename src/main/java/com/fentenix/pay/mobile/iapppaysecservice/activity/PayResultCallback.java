/*
 * Account dialog callback opened from a ConfirmDialogListener. Success proceeds to payment and
 * failure reports a failed activation, reaching the activity through that listener's context.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.AccountDialogBase;

final class PayResultCallback extends AccountDialogBase {
    private ConfirmDialogListener holder;
        
    PayResultCallback(ConfirmDialogListener confirmListener, PayActivity payActivity) {
        super(payActivity, false);
        holder = confirmListener;
    }
        
    @Override
    public final void onFinished(boolean success) {
        if (success) {
            holder.context.activity.proceedToPay(true);
        }
        else {
            holder.context.activity.onActivateFailed();
        }
    }
}
