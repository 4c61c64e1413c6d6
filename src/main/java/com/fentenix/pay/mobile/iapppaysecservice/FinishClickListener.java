package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    private SubmitAmountClickListener owner;

    FinishClickListener(SubmitAmountClickListener owner) {
        this.owner = owner;
    }

    /**
     * Assumes owner.manager is a ChargePanel. Any button on the dialog finishes the whole pay
     * activity.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((ChargePanel) owner.manager).activity.finish();
    }
}
