/*
 * Static helpers for the Alipay plugin that build dialogs and turn raw input into strings or JSON;
 * none of them keeps state between calls.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

public final class PayUtils {

	public static ProgressDialog showProgressDialog(Context context,
			CharSequence msg) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(null);
		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(false);
		// setCancelable(false) stops back presses and outside taps from cancelling, so the
		// BackKeyCancelListener runs only if cancel() is called in code; context must be an
		// Activity or the cast throws.
		progressDialog.setCancelable(false);
		progressDialog
				.setOnCancelListener(new BackKeyCancelListener((Activity) context));
		progressDialog.show();
		return progressDialog;
	}

	public static String readStream(InputStream inStream) {
		BufferedReader streamReader = new BufferedReader(new InputStreamReader(
				inStream));
		StringBuilder responseStrBuilder = new StringBuilder();

		try {
			String inputStr;
			// readLine drops line terminators, so the joined result has no newlines; lines "a" and
			// "b" give "ab".
			while ((inputStr = streamReader.readLine()) != null) {
				responseStrBuilder.append(inputStr);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed even after a read error, and whatever was read before the
				// error is returned.
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return responseStrBuilder.toString();
	}

	public static JSONObject parseQueryString(String query, String tag) {
		JSONObject result = new JSONObject();

		try {
			// tag is used as a regular expression; with "&", the query "a=1&b=x=y" splits into
			// "a=1" and "b=x=y".
			String pairs[] = query.split(tag);

			for (int i = 0; i < pairs.length; i++) {
				String keyValue[] = pairs[i].split("=");
				// The value is everything after the first '=', so b maps to "x=y"; a pair with no
				// '=' makes substring throw, which is caught and leaves only the pairs stored
				// before it.
				result.put(keyValue[0], pairs[i].substring(keyValue[0].length() + 1));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void showAlertDialog(Activity activity, String title,
			String msg, int level) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(level);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(
				ResourceUtil.getResId(activity, "string", "pay_Ensure"), null);
		builder.show();
	}
}
