/*
 * Drives an SMS payment. showChargeView shows a notice, and confirming it leads to startPayment,
 * which first asks OrderService for an order and passes the reply to LianDongOrderCallback.
 * sendSms then registers a receiver, sends the message with a "sent" PendingIntent and polls
 * LIANDONG_SMS_SEND_STATUS in ConfigStore every 500 ms through the handler. Status 1 ends in
 * onResult; any other non-zero status ends in onReload and onClose. Subclasses supply onOpen,
 * onResult and onClose.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import java.util.List;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.CardTypeInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeTypeRegistry;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SmsSender;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;

/**
 * 联动 (中国移动短信) 支付页: 生成订单号后以短信 "渠道#订单" 发往渠道号码, 按发送状态通知结果.
 * container 为 null 时是充值模式.
 */
public abstract class PluginDialog {
    public PayActivity activity;
    public ProgressDialog progressDialog;
    public Handler handler;
    public CardTypeInfo channel;
    /**
     * The raw Liandong entry list from ChargeTypeRegistry; only its first element is ever used, as
     * channel.
     */
    public List cardTypes;
    public int selectedIndex;
    public int balance;
    /**
     * Null means no order exists yet, so startPayment requests one; once set, later calls send the
     * SMS straight away.
     */
    public String transId;
    public String orderId;
    /**
     * A null container marks recharge mode, in which checkChargeAmount accepts any amount.
     */
    final ViewGroup container;
    final String content, cardType, notice;
    final int amount;
    /**
     * Set only between sendSms and unregisterReceiver; null means there is nothing to unregister.
     */
    private LianDongSendReceiver receiver;
    private final ConfigStore prefs;

    public PluginDialog(PayActivity activity, ViewGroup container, String content, int amount, String cardType, String notice) {
        this.activity = activity;
        this.container = container;
        this.content = content;
        this.amount = amount;
        this.cardType = cardType;
        this.notice = notice;
        this.handler = new LianDongHandler(this);
        this.prefs = new ConfigStore(activity);
        this.cardTypes = ChargeTypeRegistry.getInstance(activity).getLiandongPayInfos();
        // An empty or null list leaves channel null, and showChargeView then closes as soon as it
        // opens.
        this.channel = cardTypes == null || cardTypes.isEmpty() ? null : (CardTypeInfo) cardTypes.get(0);
    }

    public abstract void onOpen();

    public abstract void onResult(String value, boolean isQuery);

    public abstract void onClose();

    public void show() {
        showChargeView();
    }

    /** 显示支付提示, 确认后生成订单 */
    public void showChargeView() {
        onOpen();
        // onOpen has already run at this point, so onReload pairs it with onClose.
        if (channel == null) {
            onReload();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity);
        final LianDongSubmitListener submit = new LianDongSubmitListener(this, dialog);
        // A non-empty notice replaces content as the message; the dialog cannot be cancelled, so
        // one of its two buttons must end it.
        new AlertDialog.Builder(activity).setMessage(TextUtils.isEmpty(notice) ? content : notice).setCancelable(false)
                .setPositiveButton(ResourceUtil.getId(activity, "string", "pay_btn_sure"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        // The positive button forwards to LianDongSubmitListener, passing no view.
                        submit.onClick(null);
                    }
                })
                .setNegativeButton(ResourceUtil.getId(activity, "string", "pay_btn_cancel"), new LianDongCancelListener(this)).show();
    }

    /** 生成订单 (OrderRequest, 联动类型 3) */
    public static void startPayment(PluginDialog p) {
        if (p.transId == null) {
            OrderRequest request = new OrderRequest();
            request.amount = Integer.parseInt(p.channel.phoneNum);
            request.requestType = 7;
            request.payType = 3;
            request.clientType = 3;
            OrderService.getInstance().submitAccountInfo(p.activity, request,
                    new LianDongOrderCallback(p, p.activity, ResourceUtil.getId(p.activity, "string", "pay_getting_chr_trans_id")));
        } else {
            sendSms(p);
        }
    }

    private static void sendSms(PluginDialog p) {
        // The old status is cleared before sending, so polling cannot pick up the previous send's
        // result.
        p.resetSmsStatus();
        p.receiver = new LianDongSendReceiver();
        // The receiver is registered before the send, so the sent broadcast has a listener when it
        // fires.
        p.activity.registerReceiver(p.receiver, new IntentFilter("LIANDONG_SMS_SEND_ACTIOIN"));
        PendingIntent sent = PendingIntent.getBroadcast(p.activity, 0, new Intent("LIANDONG_SMS_SEND_ACTIOIN"), PendingIntent.FLAG_IMMUTABLE);
        SmsSender.sendSms(p.channel.responseText, p.orderId, sent, null);
        p.progressDialog = ProgressDialog.show(p.activity, null, p.activity.getText(ResourceUtil.getId(p.activity, "string", "pay_paying")));
        // The first status check runs 500 ms later; checkSmsSendStatus re-posts the same message 1
        // while the status is still pending.
        p.handler.sendEmptyMessageDelayed(1, 500);
    }

    /** 轮询短信发送状态 (每 500 ms) */
    public static void checkSmsSendStatus(PluginDialog p) {
        int status = p.prefs.getInt("LIANDONG_SMS_SEND_STATUS");
        // 0 is also what ConfigStore.getInt returns for a missing key, so an unset status counts
        // as still pending.
        if (status == 0) {
            p.handler.sendEmptyMessageDelayed(1, 500);
            return;
        }
        if (p.progressDialog != null) {
            p.progressDialog.dismiss();
        }
        p.unregisterReceiver();
        // Only 1 counts as success and ends in onResult(null, false); for example, a status of 2
        // leads to onReload.
        p.onSendResult(null, status == 1);
    }

    public static void onSubmitConfirmed(PluginDialog p) {
        p.saveChargeInfo();
    }

    public static void onFastPayConfirmed(PluginDialog p) {
        startPayment(p);
    }

    public static void prepareRestart(PluginDialog p) {
        // Clearing transId forces the next startPayment to request a fresh order rather than reuse
        // the old one.
        p.transId = null;
        p.resetSmsStatus();
    }

    public static boolean checkChargeAmount(PluginDialog p, int amount) {
        // For example, with a page amount of 300, 200 gives false and 500 gives true; in recharge
        // mode both give true.
        return p.container == null || amount >= p.amount;
    }

    public void restartPayment() {
        prepareRestart(this);
        startPayment(this);
    }

    public void saveChargeInfo() {
        // Stores the channel's responseText, or an empty string when there is no channel.
        prefs.put("liandong_send_num", channel == null ? "" : channel.responseText);
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            // IllegalArgumentException from a receiver that is already unregistered is swallowed,
            // and the field is cleared either way, so repeated calls do nothing.
            try {
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
            receiver = null;
        }
    }

    public void resetSmsStatus() {
        prefs.remove("LIANDONG_SMS_SEND_STATUS");
    }

    public void onReload() {
        unregisterReceiver();
        onClose();
    }

    public void onSendResult(String value, boolean ok) {
        if (ok) {
            onResult(value, false);
        } else {
            onReload();
        }
    }
}
