/*
 * Dialog button handler whose click only dismisses its dialog, leaving the activity running; it
 * keeps the ExitKeyListener it was built with.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * 不退出 (对话框按键)
 */
final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    private final ExitKeyListener owner;

    DialogCancelListener2(ExitKeyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
