package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.os.Handler;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.protocol.request.QueryResultRequest;

/**
 * Handler that holds the activity and the last query and pay results.
 */
class PayHandler extends Handler {
    private PayActivity activity;
    QueryResultRequest queryResult;
    BaseCallback payResult;
        
    PayHandler(PayActivity payActivity) {
        activity = payActivity;
    }
}
