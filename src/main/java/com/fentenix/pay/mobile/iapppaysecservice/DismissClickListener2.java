/*
 * Closes the confirm dialog. Only when the owner dialog is cancelable does it also cancel the
 * whole payment through the activity; otherwise the user stays in the payment flow with the dialog
 * gone.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

/**
 * <p>
 * 	关闭确认对话框的响应事件
 * 
 */
final class DismissClickListener2 implements View.OnClickListener {

	private final ConfirmDialog dialog;
	
	private AccountDialogBase owner;
	
	DismissClickListener2(AccountDialogBase owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (!owner.cancelable)
			return;
		this.owner.activity.cancelPay();
	}
}
