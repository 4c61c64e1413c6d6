/*
 * Handles the logout reply by clearing the static PayActivity.desKey; onComplete does nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ServiceListener;
import com.fentenix.pay.mobile.protocol.response.Response;

/**
 * 响应重置会话结果
 */
final class SessionResetListener implements ServiceListener {
    private PayController owner;

    SessionResetListener(PayController owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onResult(Response response) {
        // Cleared without inspecting the response, so any later encryption relies on the key
        // generated by the next sendLoginRequest.
        PayActivity.desKey = null;
    }
}
