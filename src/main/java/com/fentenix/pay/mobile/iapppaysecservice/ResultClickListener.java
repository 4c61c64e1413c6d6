/*
 * Dialog button listener that passes the stored Response to the callback when both are non-null,
 * then dismisses the dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.protocol.response.Response;

/**
 * 将请求结果回传给回调的点击事件监听器
 */
final class ResultClickListener implements DialogInterface.OnClickListener {
    private UpdateCheckHandler owner;
    private final Response result;
    private final PayCallback callback;

    ResultClickListener(UpdateCheckHandler owner, PayCallback callback, Response result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog2, int which2) {
        // A null callback or result skips the report, but the dismiss below still runs.
        if (this.callback != null && this.result != null) {
            this.callback.onResult(this.result);
        }
        dialog2.dismiss();
    }
}
