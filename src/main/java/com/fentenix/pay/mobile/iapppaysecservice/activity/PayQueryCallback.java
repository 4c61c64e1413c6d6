/*
 * Result callback for a pay query. After the base handling, status 0 finishes the activity with
 * success, and a null response or any other status reports a failed query.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.protocol.response.Response;

final class PayQueryCallback extends BaseCallback {
    private PayActivity activity;
        
    PayQueryCallback(PayActivity payActivity, Activity c, int t) {
        super(c, t); 
        activity = payActivity;
    }

    @Override
    public final void onResult(Response resp) {
        // The base handling runs first, before the activity may be finished.
        super.onResult(resp);
        if (resp != null && resp.status == 0) {
            activity.finishWithSuccess();
        }
        else {
            activity.onQueryFailed();
        }
    }
}
