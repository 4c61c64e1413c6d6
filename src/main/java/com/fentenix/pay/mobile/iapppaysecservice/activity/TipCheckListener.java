/*
 * On click, saves whether the tip checkbox is ticked under the "tip" key in PayActivity's
 * settings, then finishes the activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

final class TipCheckListener implements android.view.View.OnClickListener {
	private final CheckBox checkBox;
	private PayActivity payActivity;

	TipCheckListener(PayActivity payActivity,CheckBox c){
		this.payActivity = payActivity;
		checkBox =c;		
	}

	@Override
	public final void onClick(View view) {
		if(checkBox.isChecked()){//选中状态
			payActivity.settings.putBoolean("tip", true);
		}else{
			payActivity.settings.putBoolean("tip", false);
			}
		// Both branches finish with RESULT_OK; only the stored flag differs.
		payActivity.finishWithResult(Activity.RESULT_OK);
	}

}
