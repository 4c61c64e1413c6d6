/*
 * Catches the first press of the Back key on a dialog and opens a second dialog asking whether to
 * exit. The confirm button is handled by ConfirmExitListener and the cancel button by
 * DialogCancelListener2. Both receive this listener so they can reach the owning PayActivity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class ExitKeyListener implements OnKeyListener {
	final PayActivity activity;
	
	ExitKeyListener(PayActivity payActivity){
		this.activity = payActivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The prompt opens only for an initial ACTION_DOWN with a repeat count of 0, so holding
		// the key or releasing it does not stack extra prompts.
		if(keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {  
			new AlertDialog.Builder(activity)
			.setTitle(ResourceUtil.getResId(activity, "string", "pay_client_title"))
			.setIcon(ResourceUtil.getResId(activity, "drawable", "pay_title_icon"))
			.setMessage(ResourceUtil.getResId(activity, "string", "pay_is_exit"))
			.setPositiveButton(ResourceUtil.getResId(activity, "string", "pay_btn_sure"), new ConfirmExitListener(this))
			.setNegativeButton(ResourceUtil.getResId(activity, "string", "pay_btn_cancel"), new DialogCancelListener2(this)).show();  
			// Returning true consumes the key so the default Back handling does not run; any other
			// key returns false and keeps normal behaviour.
			return true;  
		}  
		return false;
	}

}
