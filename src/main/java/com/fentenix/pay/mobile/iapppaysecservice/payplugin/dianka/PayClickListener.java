package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.view.View;

final class PayClickListener implements View.OnClickListener {

    private DiankaChargePage owner;

    PayClickListener(DiankaChargePage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The soft keyboard is hidden before going back.
        DiankaChargePage.hideSoftInput(owner);
        owner.goBack();
    }
}
