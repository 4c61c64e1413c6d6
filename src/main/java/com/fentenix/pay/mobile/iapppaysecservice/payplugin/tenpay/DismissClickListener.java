/*
 * Click listener for the single button of the error dialog that TenpayPayment.showError builds; it
 * keeps a reference to the payment that created it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    private TenpayPayment payment;

    DismissClickListener(TenpayPayment paymentimpl) {
        payment = paymentimpl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
