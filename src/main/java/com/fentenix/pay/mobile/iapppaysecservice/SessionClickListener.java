/*
 * Dialog button listener that passes the stored AccountInfo to the callback when both are
 * non-null, then dismisses the dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.protocol.response.AccountInfo;

/**
 * 将账号信息回传给回调的点击事件监听器
 */
final class SessionClickListener implements DialogInterface.OnClickListener {
    private UpdateCheckCallback owner;
    private final PayCallback callback;
    private final AccountInfo info;

    SessionClickListener(UpdateCheckCallback owner,
    		PayCallback callback, AccountInfo info) {
        this.owner = owner;
        this.callback = callback;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog2, int which2) {
        // Either value being null skips the report only; the dialog is dismissed regardless.
        if (this.callback != null && this.info != null) {
            this.callback.onResult(this.info);
        }
        dialog2.dismiss();
    }
}
