/*
 * Accepting the registration prompt opens the activation dialog through a CompleteCallback, which
 * reaches this activity through a CompleteHolder; the prompt itself is not dismissed here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * 引导注册: 打开注册对话框
 */
final class LeadRegConfirmListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    LeadRegConfirmListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new CompleteCallback(new CompleteHolder(activity), activity).showActiveDialog();
    }
}
