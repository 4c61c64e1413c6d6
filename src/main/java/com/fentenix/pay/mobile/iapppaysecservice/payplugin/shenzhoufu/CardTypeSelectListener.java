/*
 * When a card type is picked, loads that type's face values, length limits and input patterns onto
 * the ShenzhoufuChargePage and rebuilds the face value spinner from them. CardSubmitListener reads
 * these limits later, and the new spinner listener keeps the page's typeIndex pointing at the
 * chosen face value.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeTypeRegistry;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.ArrayList;

final class CardTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final ShenzhoufuChargePage owner;

	CardTypeSelectListener(ShenzhoufuChargePage parent) {
		this.owner = parent;
	}

	@Override
	public final void onItemSelected(AdapterView adapterView, View view, int selectState, long id) {
		// typeIds maps spinner positions to card type codes; a code other than 0, 1 or 2 leaves
		// the previous list, limits and patterns in place but still rebuilds the spinner.
		owner.order.cardType = (Integer)owner.typeIds.get(selectState);
		if (owner.order.cardType == 0) {
			owner.optionList = ChargeTypeRegistry.getInstance(owner.activity).getValueList("shenzhoufu_pay_szx");
			// For type 0 these bounds are not used as min/max; CardSubmitListener checks fixed
			// number and password length pairs instead.
			owner.selectedDeno = 10;
			owner.selectedAmount = 17;
			owner.selectedTypeIndex = 8;
			owner.selectedPrice = 21;
			owner.cardId = "^[0-9]+$";
			owner.cardPwd = "^[0-9]+$";
		} else if (owner.order.cardType == 1) {
			owner.optionList = ChargeTypeRegistry.getInstance(owner.activity).getValueList("shenzhoufu_pay_unicom");
			owner.selectedDeno = 15;
			owner.selectedAmount = 15;
			owner.selectedTypeIndex = 19;
			owner.selectedPrice = 19;
			owner.cardId = "^[0-9]+$";
			owner.cardPwd = "^[0-9]+$";
		} else if (owner.order.cardType == 2) {
			owner.optionList = ChargeTypeRegistry.getInstance(owner.activity).getValueList("shenzhoufu_pay_telecom");
			owner.selectedDeno = 19;
			owner.selectedAmount = 19;
			owner.selectedTypeIndex = 18;
			owner.selectedPrice = 18;
			// Type 2 card numbers may contain letters; the other types accept digits only.
			owner.cardId = "^[A-Za-z0-9]+$";
			owner.cardPwd = "^[0-9]+$";
		}
		// denoValues is cleared before refilling so labels from the previous card type do not
		// remain.
		owner.denoValues.clear();
		
		for (String amountStr : (ArrayList<String>) owner.optionList) {
			int amount = Integer.parseInt(amountStr);
			// Integer division turns the stored value into whole 元, so "5000" gives "50元" and
			// "550" gives "5元".
			amount = amount / 100;
			String text = new StringBuilder(String.valueOf(amount)).append("元").toString();
			owner.denoValues.add(text);
		}
		ArrayAdapter adapter = new ArrayAdapter(owner.activity, ResourceUtil.getResId(owner.activity, "layout",
				"pay_spinner_selected_view"), owner.denoValues);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		owner.denoSpinner.setAdapter(adapter);
		// typeIndex indexes optionList, which holds the unscaled values in the same order as these
		// labels.
		owner.denoSpinner.setOnItemSelectedListener(new SpinnerIndexListener(this));
	}

	@Override
	public final void onNothingSelected(AdapterView adapterView) {
	}
}
