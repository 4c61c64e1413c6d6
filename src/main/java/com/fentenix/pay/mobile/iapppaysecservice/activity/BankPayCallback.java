/*
 * Charge panel for a BankHolder that swaps the activity between its two main layouts and feeds the
 * submitted result back into it. An account result stores the id and shows the account page, while
 * a charge result adds to the yingyongdou balance and reapplies it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.ChargePanel;

final class BankPayCallback extends ChargePanel {
    private BankHolder parent;
        
    BankPayCallback(BankHolder bankHolder, PayActivity payActivity, ViewGroup mainLayout) {
        super(payActivity, mainLayout, null, false);
        parent = bankHolder;
    }
        
    @Override
    public final void onPrepare() {
        // onPrepare and onNoChargeType must stay mirrored: exit is blocked while mainLayout2
        // shows, and allowed again once mainLayout1 returns.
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
            // The count is added on every call, so two submissions of 50 on a balance of 100 leave
            // 200; with isBack true the balance is applied with false, then payWithYingyongdou
            // also gets false.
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
