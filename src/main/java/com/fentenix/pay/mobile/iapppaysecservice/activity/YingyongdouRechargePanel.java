/*
 * Recharge panel shown when the balance is short. While open, it hides mainLayout1, shows
 * mainLayout2 and blocks exit. When there is no charge type, it restores both layouts and allows
 * exit again. Results are fed back into the owning activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.ChargePanel;

/**
 * 余额不足时的充值面板; 与 QuickPayCallback 相同的显示与结果处理
 */
final class YingyongdouRechargePanel extends ChargePanel {
    private final PayActivity owner;

    YingyongdouRechargePanel(PayActivity owner, PayActivity activity, ViewGroup mainLayout, String title) {
        super(activity, mainLayout, title, false);
        this.owner = owner;
    }

    @Override
    public final void onPrepare() {
        owner.canExit = false;
        owner.mainLayout1.setVisibility(View.GONE);
        owner.mainLayout2.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSubmit(String value, boolean isAccount, int count, boolean isBack) {
        // An account result stores accountId and switches to the account page; any other result
        // adds count to yingyongdouBalance and applies the new total.
        if (isAccount) {
            owner.accountId = value;
            owner.showAccountPage(isBack);
        } else {
            owner.yingyongdouBalance += count;
            owner.applyRecharge(owner.yingyongdouBalance, !isBack);
            // Payment resumes only when isBack is true. For example, a balance of 100 plus a count
            // of 50 gives 150, which is applied with flag false, and then payWithYingyongdou runs
            // without confirmation.
            if (isBack) {
                PayActivity.payWithYingyongdou(owner, !isBack);
            }
        }
    }

    @Override
    public final void onNoChargeType() {
        owner.canExit = true;
        owner.mainLayout1.setVisibility(View.VISIBLE);
        owner.mainLayout2.setVisibility(View.GONE);
    }
}
