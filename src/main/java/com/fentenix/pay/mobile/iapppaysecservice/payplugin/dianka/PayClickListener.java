/*
 * On click, clears the page's input first and then sends the DiankaChargePage back, in that order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.view.View;

final class PayClickListener implements View.OnClickListener {

    private DiankaChargePage owner;

    PayClickListener(DiankaChargePage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.clearInput();
        owner.goBack();
    }
}
