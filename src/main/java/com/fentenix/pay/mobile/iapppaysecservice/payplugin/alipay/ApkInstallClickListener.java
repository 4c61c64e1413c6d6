/*
 * Handles a dialog button press by making the file at apkPath world-readable with chmod 644 and
 * then asking the system to open it as an Android package archive, which starts the installer.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

final class ApkInstallClickListener implements
		android.content.DialogInterface.OnClickListener {
	private AlipayPluginHelper host;
	private final String apkPath;
	private final Context context;

	ApkInstallClickListener(AlipayPluginHelper host, String apkPath, Context context) {
		this.host = host;
		this.apkPath = apkPath;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// chmod runs as a separate process that is not waited on; an IOException only prints its
		// trace, and the install intent is still sent.
		String[] command = { "chmod", "644", apkPath };
		try {
			java.lang.Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkPath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
