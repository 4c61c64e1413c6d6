/*
 * Positive button of the client update dialog. It starts a LoginTask for the controller's activity
 * and the stored session id, handing the task the pay callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.task.LoginTask;

/**
 * 客户端更新对话框确定按钮的点击事件监听器
 */
final class UpdateClickListener implements DialogInterface.OnClickListener {
    private PayController owner;
    private final String sessionId;
    private final PayCallback callback;

    UpdateClickListener(PayController owner,
    		String sessionid, PayCallback callback) {
        this.owner = owner;
        this.sessionId = sessionid;
        this.callback = callback;
    }

    /**
     * 设置回调并启动LoginTask
     */
    @Override
    public final void onClick(DialogInterface dialog2, int which2) {
        // A new task is created on each click, so repeated clicks start separate tasks.
        LoginTask task = new LoginTask(this.owner.activity, this.sessionId);
        task.setCallback(this.callback);
        task.execute();
    }
}
