/*
 * On click, creates a QuickPayCallback for the charge panel in mainLayout2, stores it as the
 * activity's activeDialog and shows the charge selection.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

/**
 * 充值链接: 打开充值面板
 */
final class ChargeClickListener implements View.OnClickListener {
    private final PayActivity activity;

    ChargeClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Replaces any previous activeDialog.
        activity.activeDialog = new QuickPayCallback(new ChargeHolder(activity), activity, activity.mainLayout2);
        activity.activeDialog.showChargeSelect();
    }
}
