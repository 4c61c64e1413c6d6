/*
 * Receives the reply to a payment confirmation. Status 0 moves on to querying the payment result
 * through PayActivity; any other status shows the server's message, if there is one, and finishes
 * with failure.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.widget.Toast;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.protocol.response.Response;

/**
 * 支付 (余额, 免费/套餐确认) 的结果: 成功后查询支付结果
 */
final class ConfirmPayCallback extends BaseCallback {
    private final PayActivity owner;

    ConfirmPayCallback(PayActivity owner, Activity activity, int msgId) {
        super(activity, msgId);
        this.owner = owner;
    }

    @Override
    public void onResult(Response response) {
        super.onResult(response);
        if (response.status == 0) {
            owner.queryPayResult();
        } else {
            // A null or empty message skips the toast, but the payment still finishes as failed.
            if (response.message != null && response.message.length() > 0) {
                Toast.makeText(owner, response.message, Toast.LENGTH_SHORT).show();
            }
            owner.finishWithFailure();
        }
    }
}
