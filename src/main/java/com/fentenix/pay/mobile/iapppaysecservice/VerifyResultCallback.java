/*
 * Handles the reply to an account verification. On status 0 it dismisses the confirm dialog. When
 * result is 1, it decrypts the returned data, prefixes it with device ids and saves it as the
 * session dc, as AuthResultCallback does for login. Whether or not verification passed, it then
 * sets useYingyongdou, records userId as the display name and reports the outcome to the owner
 * dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.CardBindResponse;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;

/**
 * 
 * 	验证请求结果回调，验证成功时保存dc
 * 
 */
final class VerifyResultCallback extends BaseCallback {
	
	private final ConfirmDialog dialog;
	
	private final String userId;
	
	private AccountDialogBase owner;
	
	VerifyResultCallback(AccountDialogBase owner, Activity activity, int statusBar, ConfirmDialog dialog, 
			String userId) {
		super(activity, statusBar);
		this.owner = owner;
		this.dialog = dialog;
		this.userId = userId;
	}

	@Override
	public final void onResult(Response resp) {
		super.onResult(resp);
		// 验证结果为1表示成功
		if (resp.status == 0) {
			dialog.dismiss();
			CardBindResponse response = (CardBindResponse)resp;
			// Only result 1 counts as success. Any other value skips saving the dc and reaches
			// onFinished as false.
			boolean result = response.result == 1;
			if (result) {
				String dc = response.data;
				dc = DesProxy.decrypt(dc, PayActivity.desKey);
				// As in login, the prefix is primaryId alone, or primaryId|secondaryId when the
				// device reports a non-empty secondary id.
				if(TextUtils.isEmpty(DeviceUtil.getSecondaryId((Context) owner.activity))){
					dc = DeviceUtil.getPrimaryId(owner.activity) +"|"+dc;
				}else{
					dc = DeviceUtil.getPrimaryId(owner.activity) +"|"+DeviceUtil.getSecondaryId((Context) owner.activity)+"|"+dc;
				}
				SessionStore.getInstance().setDc(dc);
				SessionStore.getInstance().save(owner.activity);
				String remark = "save dc: " + dc;
			}
			PayActivity.useYingyongdou = true;
			PayActivity.userNameText = userId;
			owner.onFinished(result);
		}		
	}
}
