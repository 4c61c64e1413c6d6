/*
 * Only carries a reference to the PayActivity that owns the registration prompt dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 引导注册对话框所属的 activity
 */
final class CompleteHolder {
    final PayActivity activity;

    CompleteHolder(PayActivity activity) {
        this.activity = activity;
    }
}
