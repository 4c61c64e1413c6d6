/*
 * Starts payment for one offered PayType. Type 7 calls payWithYingyongdou, and the is_pay_confirm
 * setting decides whether to confirm first. Any other type sets the static useYingyongdou flag and
 * calls it without confirmation.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.mobile.protocol.data.PayType;

/**
 * 支付方式按钮: 7 用余额支付, 其余方式先充值再支付
 */
final class PayTypeClickListener implements View.OnClickListener {
    private final PayActivity activity;
    private final PayType type;

    PayTypeClickListener(PayActivity activity, PayType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type.getType() == 7) {
            // A missing is_pay_confirm counts as "true"; any stored value other than "true" skips
            // the confirm step.
            PayActivity.payWithYingyongdou(activity, "true".equals(activity.settings.getString("is_pay_confirm", "true")));
        } else {
            PayActivity.useYingyongdou = true;
            PayActivity.payWithYingyongdou(activity, false);
        }
    }
}
