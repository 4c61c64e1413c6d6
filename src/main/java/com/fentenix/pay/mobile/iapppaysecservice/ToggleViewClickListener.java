/*
 * Shows one view and hides another on click. The direction is fixed at construction, so clicking
 * again does not swap them back.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

/**
 * <p>
 * 	显示一个视图并隐藏另一个视图的响应事件
 * 
 */
final class ToggleViewClickListener implements View.OnClickListener {

	private final View showView;
	
	private final View hideView;
	
	private AccountDialogBase owner;
	
	ToggleViewClickListener(AccountDialogBase owner, View showView, View hideView) {
		this.owner = owner;
		this.showView = showView;
		this.hideView = hideView;
	}

	@Override
	public final void onClick(View v) {
		this.showView.setVisibility(View.VISIBLE);
		this.hideView.setVisibility(View.GONE);
	}
}
