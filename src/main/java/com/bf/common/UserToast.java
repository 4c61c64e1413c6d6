/*
 * Thin wrapper that builds a standard Android Toast; the caller still has to show it.
 */
package com.bf.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息。
 */
public class UserToast {

	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
