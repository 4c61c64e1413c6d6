/*
 * Lets a closed dialog re-enable leaving the PayActivity it carries, by setting canExit back to
 * true.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 支付结果查询失败对话框所属的 activity
 */
final class DialogHolder {
    final PayActivity activity;

    DialogHolder(PayActivity activity) {
        this.activity = activity;
    }

    /** 对话框关闭后可再退出 */
    void onDialogClosed() {
        activity.canExit = true;
    }
}
