package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.os.Handler;
import android.os.Message;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.protocol.request.QueryResultRequest;

/**
 * Handler that holds the activity and the last query and pay results.
 * Message 1 (obj: keepSession) reloads the account after a card charge; message 3 sends the
 * result query, at most queryRetries times.
 */
class PayHandler extends Handler {
    private PayActivity activity;
    QueryResultRequest request;
    BaseCallback callback;
        
    PayHandler(PayActivity payActivity) {
        activity = payActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.removeDialog(1004);
            activity.showAccountPage((Boolean) msg.obj);
            break;
        case 3:
            if (activity.queryRetries > 0) {
                activity.queryRetries--;
                PayActivity.dispatchQuery(activity, request, callback);
            }
            break;
        default:
            break;
        }
    }
}
