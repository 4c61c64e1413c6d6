/*
 * Progress-dialog callback that, after the base handling, proceeds to payment when the response
 * status is 0 and finishes the activity with failure for any other status.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import com.fentenix.pay.mobile.iapppaysecservice.ProgressDialogHelper;
import com.fentenix.pay.mobile.protocol.response.Response;

final class ReceivedPayCallback extends ProgressDialogHelper {
    private PayActivity activity;
        
    ReceivedPayCallback(PayActivity payActivity, Activity c, int t) {
        super(c, t); 
        activity = payActivity;
    }

    @Override
    public final void onResult(Response resp) {
        super.onResult(resp);
        if (resp.status == 0) {
            activity.proceedToPay(true);

        }
        else {
            activity.finishWithFailure();
        }
    }
}
