/*
 * Handles the balance query reply for PayActivity. On status 0 with a BalanceResponse it stores
 * the balance and shows the logged-in view; otherwise it finishes the activity as failed, unless
 * keep is set. The networking message id is looked up in resources by name.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.response.BalanceResponse;
import com.fentenix.pay.mobile.protocol.response.Response;

/**
 * 余额查询结果: 记下余额并显示登录状态
 */
final class AccountCallback extends BaseCallback {
    private final PayActivity owner;
    /**
     * When true, a failed query leaves the activity open.
     */
    private final boolean keep;

    AccountCallback(PayActivity owner, boolean keep) {
        super(owner, ResourceUtil.getId(owner, "string", "pay_networking"));
        this.owner = owner;
        this.keep = keep;
    }

    @Override
    public void onResult(Response response) {
        // Runs the base callback's handling before acting on the reply.
        super.onResult(response);
        // Both checks must pass: status 0 with a different response type counts as a failure.
        if (response.status == 0 && response instanceof BalanceResponse) {
            owner.yingyongdouBalance = ((BalanceResponse) response).balance;
            PayActivity.showLoggedIn(owner);
        } else if (!keep) {
            owner.finishWithFailure();
        }
    }
}
