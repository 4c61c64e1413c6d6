/*
 * Closing the card form hides the soft keyboard first, then has the page reset its state.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private ShenzhoufuChargePage owner;
	
	CloseClickListener(ShenzhoufuChargePage parent) {
		this.owner = parent;
	}

	@Override
	public final void onClick(View v) {
		ShenzhoufuChargePage.hideKeyboard(owner);
		owner.resetState();
	}
}
