/*
 * Dialog button that confirms leaving the payment. It reaches PayActivity through the owning
 * ExitKeyListener and finishes it with failure, whichever button fired.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * 确认退出 (对话框按键)
 */
final class ConfirmExitListener implements DialogInterface.OnClickListener {
    private final ExitKeyListener owner;

    ConfirmExitListener(ExitKeyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finishWithFailure();
    }
}
