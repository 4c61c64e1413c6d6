/*
 * Validates the credentials typed in the account dialog and sends them on. The checks run in a
 * fixed order, and the first failing check shows a toast and moves focus to that field. Only when
 * every check passes does layoutId pick the request, 0 for activation and 1 for login. Both
 * requests receive the confirm dialog so that the result callbacks can dismiss it.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayToast;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

/**
 * <p>
 * 	激活框中确认（登录或注册）的响应事件
 * 
 */
final class SubmitClickListener implements View.OnClickListener {

	private final ConfirmDialog dialog;
	
	private final EditText usernameField;
	
	private final EditText passwordField;
	
	private AccountDialogBase owner;
	
	SubmitClickListener(AccountDialogBase owner, EditText usernameField, EditText passwordField, 
			ConfirmDialog dialog) {
		this.owner = owner;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Trimming happens before the checks, so a value of only spaces counts as empty and
		// surrounding spaces never count toward the length.
		String username = this.usernameField.getText().toString().trim(), 
				password = this.passwordField.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			PayToast.showToast(this.owner.activity, this.owner.activity.getString(ResourceUtil.getResId(
					this.owner.activity, "string", "pay_active_username_not_null")));
			this.usernameField.requestFocus();
		} else if (TextUtils.isEmpty(password)) {
			PayToast.showToast(this.owner.activity, this.owner.activity.getString(ResourceUtil.getResId(
					this.owner.activity, "string", "pay_active_pwd_not_null")));
			this.passwordField.requestFocus();
		} else if (username.length() < 6) {
			PayToast.showToast(this.owner.activity, this.owner.activity.getString(ResourceUtil.getResId(
					this.owner.activity, "string", "pay_active_username_longer")));
			this.usernameField.requestFocus();
		} else if (password.length() < 6) {
			PayToast.showToast(this.owner.activity, this.owner.activity.getString(ResourceUtil.getResId(
					this.owner.activity, "string", "pay_active_pwd_longer")));
			this.passwordField.requestFocus();
		} else {
			// A layoutId other than 0 or 1 sends nothing.
			if (owner.layoutId == 0) {
				AccountDialogBase.sendActiveRequest(this.owner, dialog, username, password);
			} else if (owner.layoutId == 1){
				AccountDialogBase.sendAccountLogin(this.owner, dialog, username, password);
			}
		}
	}
}
