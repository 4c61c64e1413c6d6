/*
 * Sends the HuaJian payment SMS when the user confirms. It closes the prompt, shows the progress
 * dialog and builds sent and delivered broadcast intents. It then passes the channel's
 * responseText, the order id and those intents to SmsSender, and starts the send-status check.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SmsSender;

final class SendSmsClickListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    private HuaJianPayBase owner;

    SendSmsClickListener(HuaJianPayBase owner, ConfirmDialog dialog) {
	this.owner = owner;
	this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {

	this.dialog.dismiss();

	try {

	    owner.progressDialog.show();
	    Intent sent = new Intent("HUAJIAN_SMS_SEND_ACTIOIN");
	    Intent delivered = new Intent("HUAJIAN_SMS_DELIVERED_ACTION");
	    // Both PendingIntents use request code 0 and flags 0 on the application context.
	    PendingIntent sentPI = PendingIntent.getBroadcast(
		    owner.activity.getApplicationContext(), 0, sent, 0);
	    PendingIntent deliveredPI = PendingIntent.getBroadcast(
		    owner.activity.getApplicationContext(), 0, delivered, 0);
	    // 发送短信
	    String productLog = "productId: " + owner.orderId;
	    SmsSender.sendSms(owner.channel.responseText, owner.orderId,
		    sentPI, deliveredPI);
	    String sendLog = "1 send sms " + owner.channel.responseText;

	    // The check runs only after sendSms returns without throwing.
	    HuaJianPayBase.checkSmsSendStatus(owner);
	} catch (Exception e) {
	    // An exception anywhere in the block ends in this error dialog, and the send-status check
	    // is then skipped.
	    owner.showErrorDialog(ResourceUtil.getId(owner.activity,
		    "string", "pay_liandong_send_sms_fail"));
	}

    }
}
