/*
 * Moves the channel selection back to the first entry and then asks the owner to reload, in that
 * order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

    private HuaJianPayBase owner;

    ResetClickListener(HuaJianPayBase owner) {
	this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
	owner.selectedIndex = 0;
	owner.onReload();
    }
}
