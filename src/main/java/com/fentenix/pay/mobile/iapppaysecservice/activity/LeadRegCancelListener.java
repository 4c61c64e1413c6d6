/*
 * Declining the registration prompt still ends the activity through finishWithSuccess, so the
 * result the caller sees does not depend on registering.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * 不注册: 以成功结束
 */
final class LeadRegCancelListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    LeadRegCancelListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithSuccess();
    }
}
