/*
 * When the face value change dialog's button is pressed, sends the chosen value, the card number
 * and the raw password to submitFastPay on the page behind the CardSubmitListener; the button
 * index is ignored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	private CardSubmitListener owner;
	private final int value;
	private final String cardNo;
	private final String cardPwd;

	ConfirmDialogListener(CardSubmitListener parent, int chosenValue, String inputCardNo, String inputCardPwd) {
		this.owner = parent;
		this.value = chosenValue;
		this.cardNo = inputCardNo;
		this.cardPwd = inputCardPwd;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ShenzhoufuChargePage.submitFastPay(owner.owner, value, cardNo, cardPwd);
	}
}
