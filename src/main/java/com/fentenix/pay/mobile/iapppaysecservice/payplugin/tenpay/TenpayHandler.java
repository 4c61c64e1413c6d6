/*
 * Receives Tenpay results on the thread that built TenpayPayment and turns each one into a success
 * call or an error dialog on that payment. Messages with a what of 100 carry a JSON string, and
 * any other code is ignored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class TenpayHandler extends Handler {
    private TenpayPayment payment;

    TenpayHandler(TenpayPayment paymentImpl) {
        payment = paymentImpl;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 100 is the request code that TenpayResultCallback passes to helper.pay, so only that
            // reply is handled.
            case 100:
                String resultInfo = (String) msg.obj;
                String info = null;
                String callbackInfo = null;
                String msgText = null;
                // The three fields are read in order. If parsing fails partway, the fields not yet
                // read stay null, and a null statusCode shows no dialog.
                try {
                    JSONObject json = new JSONObject(resultInfo);
                    info = json.getString("statusCode");
                    callbackInfo = json.getString("info");
                    msgText = json.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String result = "statusCode = " + info + ", info = " + callbackInfo + ", result = " + msgText;
                // Only the exact string "0" counts as success.
                if ("0".equals(info)) {
                    payment.onPaySuccess();
                }
                else{
                    // Status 66200003 and an empty status show no error dialog.
                    if(!"66200003".equals(info) && !TextUtils.isEmpty(info))
                        payment.showError(callbackInfo);
                }
                break;
        }
    }
}
