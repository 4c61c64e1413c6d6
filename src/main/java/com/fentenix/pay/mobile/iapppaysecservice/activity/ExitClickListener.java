/*
 * Sends the on-screen exit button through the activity's own onKeyDown, using a synthetic back
 * key-down event, so the button and the back key share one exit confirmation.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 退出按钮: 与返回键相同的退出确认
 */
final class ExitClickListener implements View.OnClickListener {
    private final PayActivity activity;

    ExitClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
