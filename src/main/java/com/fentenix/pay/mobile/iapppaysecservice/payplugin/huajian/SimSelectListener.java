/*
 * Spinner listener that copies the selected position into the owner's selectedIndex, which
 * ChannelClickListener reads; losing the selection leaves the index unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;
import android.widget.AdapterView;

final class SimSelectListener implements AdapterView.OnItemSelectedListener {

    private HuaJianPayBase owner;

    SimSelectListener(HuaJianPayBase owner) {
	this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView av, View v, int index, long mlong) {
	owner.selectedIndex = index;
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {

    }
}
