/*
 * Switches the account dialog into registration mode. It hides the form panel, shows the
 * activation panel and sets layoutId to 0, the value SubmitClickListener reads to send an
 * activation request. It is the counterpart of ActivateModeClickListener, with the register text
 * and string resource.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

/**
 * <p>
 * 	有端支付激活框中用户点立即注册后的响应事件
 * 
 */
final class RegisterModeClickListener implements View.OnClickListener {
	
	private final Button submitButton;
	
	private final View formPanel;
	
	private final View activePanel;
	
	private final EditText usernameField;
	
	private final EditText passwordField;
	
	private AccountDialogBase owner; 
	
	RegisterModeClickListener(AccountDialogBase owner, View formPanel, View activePanel, 
			Button submitButton, EditText usernameField, EditText passwordField) {
		this.owner = owner;
		this.formPanel = formPanel;
		this.activePanel = activePanel;
		this.submitButton = submitButton;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
	}
	
	@Override
	public final void onClick(View v) {
		this.formPanel.setVisibility(View.GONE);
		this.activePanel.setVisibility(View.VISIBLE);
		owner.layoutId = 0;
		owner.idStyle = ResourceUtil.getResId(this.owner.activity, "string", "pay_active_reging");
		this.submitButton.setText("注册");
		// Clearing both fields keeps credentials typed in login mode from being reused for
		// registration.
		this.usernameField.setText("");
		this.passwordField.setText("");		
	}
}
