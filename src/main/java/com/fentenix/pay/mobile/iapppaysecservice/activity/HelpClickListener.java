/*
 * Help button: it builds an OrderViewTask over mainLayout2 from the current order's cpName and
 * content, so orderInfo must already be set before any click.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

/**
 * 帮助按钮: 打开帮助页
 */
final class HelpClickListener implements View.OnClickListener {
    private final PayActivity activity;

    HelpClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new OrderViewTask(new OrderHolder(activity), activity, activity.mainLayout2, activity.orderInfo.cpName, activity.orderInfo.content).show();
    }
}
