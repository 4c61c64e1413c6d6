/*
 * Records the face value spinner's position in the page's typeIndex, which CardSubmitListener uses
 * to pick the value from optionList; when nothing is selected it falls back to 0, the first
 * option.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerIndexListener implements AdapterView.OnItemSelectedListener {
	private CardTypeSelectListener cardTypeListener;

	SpinnerIndexListener(CardTypeSelectListener cardTypeListener) {
		this.cardTypeListener = cardTypeListener;
	}

	@Override
	public final void onItemSelected(AdapterView adapterView, View view,
			int selectState, long id) {
		cardTypeListener.owner.typeIndex = selectState;
	}

	@Override
	public final void onNothingSelected(AdapterView adapterView) {
		cardTypeListener.owner.typeIndex = 0;
	}
}
