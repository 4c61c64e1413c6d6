/*
 * Account dialog opened from an ActionLinkSpan. Success proceeds to payment with true, and failure
 * reports a failed activation to the activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.AccountDialogBase;

final class UserActiveTask extends AccountDialogBase {
    private ActionLinkSpan parent;
        
    UserActiveTask(ActionLinkSpan link, PayActivity payActivity) {
        super(payActivity, false);
        parent = link;
    }
        
    @Override
    public final void onFinished(boolean success) {
        if (success) {
            parent.activity.proceedToPay(true);
        }
        else {
            parent.activity.onActivateFailed();
        }
    }
}
