/*
 * Handles the server reply to an account login. On status 0 it dismisses the confirm dialog and
 * decrypts the returned cipher data with PayActivity.desKey. It then prefixes the data with device
 * ids, stores the result as the session dc and persists it. Next it updates PayActivity's static
 * fields from the response and tells the owner dialog the login finished. super.onResult sees
 * every response first, and a non-zero status leaves the dialog open.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.LoginResponse;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;

/**
 * 	请求结果回调，成功时保存dc
 * 
 */
final class AuthResultCallback extends BaseCallback {
	
	private final ConfirmDialog dialog;
	
	private AccountDialogBase owner;
	
	AuthResultCallback(AccountDialogBase owner, Activity activity, int statusBar, ConfirmDialog dialog) {
		super(activity, statusBar);
		this.owner = owner;
		this.dialog = dialog;
	}	
	
	@Override
	public final void onResult(Response response) {
		super.onResult(response);
		// A null response stops here, after the base class has already received it.
		if(response==null){
			return;
		}
		// response.status==0 成功
		if (response.status == 0) {
			dialog.dismiss();
			LoginResponse resp = (LoginResponse)response;
			String dc = resp.cipherData;
			
			dc = DesProxy.decrypt(dc, PayActivity.desKey);
			// The stored string is primaryId|payload, or primaryId|secondaryId|payload when the
			// device reports a non-empty secondary id.
			if(TextUtils.isEmpty(DeviceUtil.getSecondaryId((Context) owner.activity))){
				dc = DeviceUtil.getPrimaryId(owner.activity) +"|"+dc;
			}else{
				dc = DeviceUtil.getPrimaryId(owner.activity) +"|"+DeviceUtil.getSecondaryId((Context) owner.activity)+"|"+dc;
			}
			
			SessionStore.getInstance().setDc(dc);
			SessionStore.getInstance().save(owner.activity);
			String remark = "save dc: " + dc;
			// Only leadRegFlag 1 changes useYingyongdou. Other values leave its current value as
			// it was, and an empty or null userName keeps the old userNameText.
			if (resp.leadRegFlag == 1) {
				PayActivity.useYingyongdou = true;
			}
			if(resp.userName!=null&&!resp.userName.equals(""))
				PayActivity.userNameText = resp.userName;
			owner.onFinished(true);
		}
	}
}
