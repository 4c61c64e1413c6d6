/*
 * Dialog button listener that shows dialog 1004 and schedules message 1 carrying keepSession.
 * PayHandler's case 1 removes dialog 1004 and casts that object to Boolean to reload the account
 * page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;
import android.os.Message;

final class ShowDialogListener implements DialogInterface.OnClickListener {
    private PayActivity activity;
        
    ShowDialogListener(PayActivity payActivity) {
        activity = payActivity;
    }
        
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        activity.showDialog(1004);
        
        // handled by the result handler after five seconds
        Message handleMessage = new Message();
        // keepSession travels as the message object, so it must be a Boolean for that cast.
        handleMessage.obj = activity.keepSession;
        handleMessage.what = 1;

        activity.resultHandler.sendMessageDelayed(handleMessage, 5000);
    }
}
