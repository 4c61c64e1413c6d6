/*
 * Drives one Tenpay payment. startPay submits the request through OrderService with a
 * TenpayResultCallback. On a token reply, that callback hands the token and this object's handler
 * to the Tenpay service, and TenpayHandler later calls onPaySuccess or showError with the outcome.
 * The activity and handler fields are package-visible because both helper classes read them.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.app.AlertDialog;
import android.os.Handler;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.PayDetailRequestInfo;

public class TenpayPayment {
    PayActivity activity;
    Handler handler;
    private PayDetailRequestInfo request;

    public TenpayPayment(PayActivity activity, PayDetailRequestInfo request) {
        // TenpayHandler uses Handler's no-argument constructor, so this object must be built on a
        // thread with a Looper, and Tenpay results arrive on that thread.
        handler = new TenpayHandler(this);
        this.activity = activity;
        this.request = request;
    }

    /**
     * Shows a non-cancelable alert with the given message and one button; the title and icon are
     * looked up by resource name.
     */
    final void showError(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(ResourceUtil.getResourceId(activity, "string", "pay_tenpay_title"));
        builder.setIcon(ResourceUtil.getResourceId(activity, "drawable", "pay_title_icon"));
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton(ResourceUtil.getResourceId(activity, "string", "pay_btn_sure"), new DismissClickListener(this));
        builder.create().show();
    }

    public void onPaySuccess() {
    }

    public final void startPay() {
        OrderService.getInstance().submitAccountUnbind(activity, request, new TenpayResultCallback(this, activity, ResourceUtil.getResourceId(activity, "string", "pay_tenpay_init")));
    }
}
