/*
 * Charge panel for a ChargeHolder that swaps the activity's main layouts while charging and feeds
 * results back. An account result stores the id and shows the account page. A charge result adds
 * the count to the yingyongdou balance.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.ChargePanel;

final class QuickPayCallback extends ChargePanel {
    private ChargeHolder parent;
        
    QuickPayCallback(ChargeHolder olderHolder, PayActivity payActivity, ViewGroup mainLayout) {
        super(payActivity, mainLayout, null, false);
        parent = olderHolder;
    }
        
    @Override
    public final void onPrepare() {
        // Exit stays blocked until onNoChargeType brings mainLayout1 back.
        parent.activity.canExit = false;
        parent.activity.mainLayout1.setVisibility(View.GONE);
        parent.activity.mainLayout2.setVisibility(View.VISIBLE);
    }
        
    @Override
    public final void onSubmit(String value, boolean isAccount, int count, boolean isBack) {
        if (isAccount) {
            parent.activity.accountId = value;
            parent.activity.showAccountPage(isBack);
        }
        else {
            // Example: balance 20, count 10 and isBack true give balance 30, then
            // applyRecharge(30, false) and payWithYingyongdou(activity, false); with isBack false
            // no payment call follows.
            parent.activity.yingyongdouBalance += count;
            
            parent.activity.applyRecharge(parent.activity.yingyongdouBalance, !isBack);
            if (isBack) {
                PayActivity.payWithYingyongdou(parent.activity, !isBack);
            }
        }
    }
        
    @Override
    public final void onNoChargeType() {
        parent.activity.canExit = true;
        parent.activity.mainLayout1.setVisibility(View.VISIBLE);
        parent.activity.mainLayout2.setVisibility(View.GONE);
    }
}
