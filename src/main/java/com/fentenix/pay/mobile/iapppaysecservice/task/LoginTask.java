/*
 * Sends the user to the given URL through an ACTION_VIEW intent. It then always reports onComplete
 * to the optional callback and finishes the activity with RESULT_CANCELED. A failed launch is only
 * logged, so the flow ends the same way whether or not anything opened.
 */
package com.fentenix.pay.mobile.iapppaysecservice.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import com.fentenix.pay.mobile.iapppaysecservice.PayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/**
 * 客户端更新: 用浏览器打开下载地址, 然后结束当前流程
 */
public class LoginTask {
    private final PayActivity activity;
    private final String url;
    private PayCallback callback;

    public LoginTask(PayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.e("pay_sdk", "update: " + e);
        }
        if (callback != null) {
            callback.onComplete();
        }
        activity.finishWithResult(Activity.RESULT_CANCELED);
    }
}
