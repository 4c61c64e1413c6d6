/*
 * Charge panel opened from an ActionLinkSpan that hides mainLayout1 while charging and passes
 * results back to the activity reached through that span. An account result sets accountId and
 * reloads the account page, and a charge result raises the yingyongdou balance.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.ChargePanel;

final class ChargeCallback extends ChargePanel {
    private ActionLinkSpan parent;
        
    ChargeCallback(ActionLinkSpan link, PayActivity payActivity, ViewGroup mainLayout) {
        super(payActivity, mainLayout, null, false);
        parent = link;
    }
        
    @Override
    public final void onPrepare() {
        // Exit stays blocked until onNoChargeType restores mainLayout1, so both methods must
        // change the same views.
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
            // add the charged amount to the balance before applying it
            parent.activity.yingyongdouBalance += count;
            // Example: balance 100, count 30 and isBack false give applyRecharge(130, true) and no
            // payment; isBack true gives applyRecharge(130, false) and then
            // payWithYingyongdou(activity, false).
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
