/*
 * Shows system help text and caller-supplied help text in a pay_helpinfo layout added to a given
 * container. show first calls the subclass's onPrepare, then inflates the layout and adds it to
 * the container. It fills each text view only when its string is non-empty, and puts a no-help
 * message in the system view when both strings are empty. The back button calls onBack through
 * HelpBackClickListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

public abstract class HelpInfoPage {
	private Activity activity;
	private ViewGroup container;
	private String sysHelpText;
	private String cpHelpText;
	private TextView sysHelpView;
	private TextView cpHelpView;
	private Button backButton;

	public HelpInfoPage(Activity activity, ViewGroup container, String sysHelpText, String cpHelpText) {
		this.activity = activity;
		this.container = container;
		this.sysHelpText = sysHelpText;
		this.cpHelpText = cpHelpText;
	}

	public abstract void onPrepare();

	public abstract void onBack();

	/**
	 * Each call inflates another layout and adds it to the container.
	 */
	public final void show() {
		onPrepare();

		View layout = activity.getLayoutInflater().inflate(ResourceUtil.getResId(activity,
		"layout", "pay_helpinfo"), null);

		sysHelpView = (TextView) layout.findViewById(ResourceUtil.getResId(activity, "id", "sys_help"));
		cpHelpView = (TextView) layout.findViewById(ResourceUtil.getResId(activity, "id", "cp_help"));
		backButton = (Button) layout.findViewById(ResourceUtil.getResId(activity, "id", "pay_back_btn"));

		container.addView(layout);

		// Stays true only when both strings are null or empty; TextUtils.isEmpty treats null as
		// empty.
		boolean noneHelpInfo = true;

		if (!TextUtils.isEmpty(sysHelpText)) {
			sysHelpView.setText(sysHelpText);
			noneHelpInfo = false;
		}

		if (!TextUtils.isEmpty(cpHelpText)) {
			cpHelpView.setText(cpHelpText);
			noneHelpInfo = false;
		}

		// For example, a null sysHelpText with an empty cpHelpText leaves both views unset, so the
		// system view gets the pay_no_help_info string.
		if (noneHelpInfo) {
			sysHelpView.setText(ResourceUtil.getResId(activity, "string", "pay_no_help_info"));
		}
		// 为返回按钮设置事件
		backButton.setOnClickListener(new HelpBackClickListener(this));
	}
}
