/*
 * Validates the card number and password typed on a ShenzhoufuChargePage and, when they pass,
 * stores them on the order and either submits the charge or asks the user to confirm a face value
 * that differs from the order amount. The length limits and patterns it checks are the ones
 * CardTypeSelectListener last wrote onto the page. The chosen face value is read through the
 * page's typeIndex, which SpinnerIndexListener keeps current.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.config.PayTypeChecker;

final class CardSubmitListener implements View.OnClickListener {

	final ShenzhoufuChargePage owner;
	/**
	 * precision is the number of decimals shown for the amount difference, and unitDivisor
	 * converts that integer difference into display units.
	 */
	private final String precision;
	private final float unitDivisor;

	CardSubmitListener(ShenzhoufuChargePage parent, String precision, float divisor) {
		this.owner = parent;
		this.precision = precision;
		this.unitDivisor = divisor;
	}

	@Override
	public final void onClick(View v) {
		ShenzhoufuChargePage.hideKeyboard(owner);

		String orderInfo = "traNo: " + owner.order.orderNo;
		// The trimmed copies feed only the min/max length checks; the untrimmed ones feed the
		// empty checks, the type 0 checks and everything stored or submitted.
		String dnoid = owner.cardIdInput.getText().toString().trim();
		String upwd = owner.cardPwdInput.getText().toString().trim();
		String szxid = owner.cardIdInput.getText().toString();
		String szxpwd = owner.cardPwdInput.getText().toString();

		// type 0 cards are checked against fixed number/password length pairs instead of min/max
		boolean isSZX = false;
		if (owner.order.cardType == 0) {
			isSZX = true;
		}

		String limitInfo = "cardNoMin: " + owner.selectedDeno + " cardNoMax: " + owner.selectedAmount
			+ " cardPwdMin: " + owner.selectedTypeIndex + " cardPwdMax: " + owner.selectedPrice
			+ " cardNoInputType: " + owner.cardId + " cardPwdInputType: " + owner.cardPwd + " cardType: " + isSZX;

		// Checks run in order and only the first failure is toasted; a whitespace-only entry
		// passes the empty check, but for other card types its trimmed length of 0 then fails a
		// positive minimum.
		if (TextUtils.isEmpty(szxid)) {
			Toast.makeText(owner.activity, ResourceUtil.getResId(owner.activity, "string",
					"pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(szxpwd)) {
			Toast.makeText(owner.activity, ResourceUtil.getResId(owner.activity, "string", "pay_pleast_input_pwd"),
					Toast.LENGTH_SHORT).show();
		} else if ((dnoid.length() < owner.selectedDeno || dnoid.length() > owner.selectedAmount)
				&& !isSZX) {
			Toast.makeText(owner.activity, ResourceUtil.getResId(owner.activity, "string", "pay_error_cardno"),
					Toast.LENGTH_SHORT).show();
		} else if ((upwd.length() < owner.selectedTypeIndex
				|| upwd.length() > owner.selectedPrice)
				&& !isSZX) {
			Toast.makeText(owner.activity, ResourceUtil.getResId(owner.activity, "string", "pay_error_cardpassword"),
					Toast.LENGTH_SHORT).show();
		} else if (isSZX && (szxid.length() != 10 && szxid.length() != 16 && szxid.length() != 17)) {
			Toast.makeText(owner.activity, ResourceUtil.getResId(owner.activity, "string", "pay_error_cardno"),
					Toast.LENGTH_SHORT).show();
		} else if (isSZX && (szxpwd.length() != 8 && szxpwd.length() != 17 && szxpwd.length() != 18 && szxpwd.length() != 21)) {
			Toast.makeText(owner.activity, ResourceUtil.getResId(owner.activity, "string", "pay_error_cardpassword"),
					Toast.LENGTH_SHORT).show();
		} else if (isSZX && !((szxid.length() == 17 && szxpwd.length() == 18)
								|| (szxid.length() == 10 && szxpwd.length() == 8)
								|| (szxid.length() == 16 && szxpwd.length() == 17)
								|| (szxid.length() == 16 && szxpwd.length() == 21))) {
			Toast.makeText(owner.activity, ResourceUtil.getResId(owner.activity, "string", "pay_error_pwd_to_cardno"),
					Toast.LENGTH_SHORT).show();
		} else {
			// If validateField rejects either field against the card type's pattern, the method
			// returns with nothing stored on the order.
			boolean invalidTelecomCard = ShenzhoufuChargePage.validateField(owner, owner.cardId, szxid, "卡号");
			if (!invalidTelecomCard || !ShenzhoufuChargePage.validateField(owner, owner.cardPwd, szxpwd, "密码")) {
				return;
			}
			owner.order.cardNo = szxid;
			// Only the password is encrypted, with PayActivity.desKey; the card number is stored
			// as typed.
			owner.order.cardPwd = DesProxy.encrypt(szxpwd, PayActivity.desKey);
			// The selected option string is parsed as an int in the same units as order.amount; a
			// non-numeric entry throws NumberFormatException.
			int chosenValue = Integer.valueOf((String) owner.optionList.get(owner.typeIndex));
			// The charge goes straight through when the plugin is reported disabled, when type 2
			// is not enabled, or when the chosen value equals the order amount; otherwise the user
			// must confirm, and if confirmDenoChange returns false nothing happens.
			if (!owner.isShenzhoufuEnabled() || !PayTypeChecker.isEnabled(2) || chosenValue == owner.order.amount) {
				ShenzhoufuChargePage.submitCardCharge(owner);
			} else if (ShenzhoufuChargePage.confirmDenoChange(owner, chosenValue)) {
				int diff = chosenValue - owner.order.amount;
				String strDiff = AmountFormatter.format(diff, "");
				// The inner format builds the pattern, so precision "2" gives "%1.2f"; with diff
				// 500 and unitDivisor 100 this prints "5.00".
				String amountDiff = String.format(String.format("%%1.%sf", precision), diff / unitDivisor);
				amountDiff = AmountFormatter.formatDecimal(amountDiff);
				String tipMsg = owner.activity.getString(ResourceUtil.getResId(owner.activity,
						"string", "pay_deno_fast_pay"), 
						AmountFormatter.format(chosenValue, ""), 
						AmountFormatter.format(owner.order.amount, ""), strDiff, amountDiff);
				// The dialog listener gets the raw password, not the encrypted copy stored on the
				// order.
				new ConfirmDialogBuilder(owner.activity, tipMsg, new ConfirmDialogListener(this, chosenValue, szxid, szxpwd)).show();
			}
		}
	}
}
