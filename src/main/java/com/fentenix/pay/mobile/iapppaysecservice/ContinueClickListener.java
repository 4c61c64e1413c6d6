/*
 * Handles the negative button of the client update dialog. When both the callback and the account
 * info are present, it passes the info through PayController.handleAccountInfo if refresh is true,
 * or straight to the callback otherwise. The dialog is dismissed in every case.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.protocol.response.AccountInfo;

/**
 * 更新对话框取消按钮的点击事件监听器
 */
final class ContinueClickListener implements DialogInterface.OnClickListener{
    private PayController owner;
    private final boolean refresh;
    private final PayCallback callback;
    private final AccountInfo info;

    /**
     *
     * @param callback  回调
     * @param info  账号信息
     * @param refresh 为true时交给PayController处理账号信息
     */
    ContinueClickListener(PayController owner,
    		PayCallback callback, AccountInfo info, boolean refresh) {
        this.owner = owner;
        this.callback = callback;
        this.info = info;
        this.refresh = refresh;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If either value is null, nothing is reported, but the dismiss below still runs.
        if (this.callback != null && this.info != null) {
            if (this.refresh)
            {
                PayController.handleAccountInfo(this.owner, this.info, this.callback);
            }
            else
            {
                this.callback.onResult(info);
            }
        }
        dialog.dismiss();
    }
}
