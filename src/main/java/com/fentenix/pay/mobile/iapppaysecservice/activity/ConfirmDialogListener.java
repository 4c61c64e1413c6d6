/*
 * On a confirm click, opens a PayResultCallback account dialog, which reaches the activity through
 * this listener's package-visible context field.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final PayContext context; 
        
    ConfirmDialogListener(PayContext payContext) {
        context = payContext;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        PayResultCallback payResultCallback = (new PayResultCallback(ConfirmDialogListener.this, context.activity));
        payResultCallback.showActiveDialog(); 
    }
}
