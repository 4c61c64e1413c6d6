/*
 * Runs a feedback screen where a spinner picks a category and a text field takes a message of up
 * to 140 characters. paint draws the title images and three buttons. On release, back returns to
 * the previous view, retext clears the field, and commit sends "userid,category,text" as a GET
 * query through HttpFrame and toasts the reply. The buttons are created in init, so press and move
 * events check them for null.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.common.HttpFrame;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;

import java.net.URLEncoder;

public class SuggestView extends BaseView {
	private Bitmap titlebg;
	private Bitmap title;
	private Bitmap text;

	private int titlebg_x;
	private int title_x;
	private ButtonFrame bf_back; // 返回按钮
	private ButtonFrame bf_commit;
	private ButtonFrame bf_retext;
	private EditText mEditText;
	private ArrayAdapter<String> mArrayAdapter;
	private Spinner mSpinner;
	/**
	 * The order must match the adapter, because commit indexes this array with the spinner's
	 * selected id, which for an ArrayAdapter equals the position.
	 */
	private String[] mSelectItem = { "游戏建议", "功能建议", "问题反馈", "其他建议", };

	public SuggestView(Context context) {
		super(context);

		addToLayout(this);

		mEditText = new EditText(context);
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				140) });
		mSpinner = new Spinner(context);

		mArrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, mSelectItem);
		mSpinner.setAdapter(mArrayAdapter);

		addToLayout(mSpinner);
		addToLayout(mEditText);
	}

	@Override
	public void init() {
		try {
			titlebg = UtilKit.ScaledBitmap(createImage("/help/page2_titlebg.png"));
			title = UtilKit.ScaledBitmap(createImage("/suggest_pic/page2_title6.png"));
			text = UtilKit.ScaledBitmap(createImage("/suggest_pic/page2_namefk.png"));

			// Centres the image: a 1280 wide screen and an 800 wide image give 240.
			titlebg_x = (WinTestActivity.screenWidth - titlebg.getWidth()) / 2;
			title_x = (WinTestActivity.screenWidth - title.getWidth()) / 2;

			// 返回按钮
			bf_back = new ButtonFrame(
					createImage("/button_pic/tools_bt_01a.png"),
					createImage("/button_pic/tools_bt_01b.png"),
					null);
			// Right-aligned, with a 30 scaled px gap to the screen edge.
			bf_back.setButtonPos(WinTestActivity.screenWidth - 30 * nScaled
					- bf_back.getWidth(), (int) (527 * nScaled), false);

			// Both widgets are 785 scaled px wide and centred. The spinner covers 125 to 205, and
			// the text field starts at 208.
			modifyView(mSpinner,
					(WinTestActivity.screenWidth - (int) (785 * nScaled)) / 2,
					(int) (125 * nScaled), (int) (785 * nScaled), (int) (80 * nScaled));
			modifyView(mEditText,
					(WinTestActivity.screenWidth - (int) (785 * nScaled)) / 2,
					(int) (208 * nScaled), (int) (785 * nScaled), (int) (285 * nScaled));

			// 重输按钮
			bf_retext = new ButtonFrame(
					createImage("/suggest_pic/page2_bt_06a.png"),
					createImage("/suggest_pic/page2_bt_06b.png"),
					null);
			// 提交按钮
			bf_commit = new ButtonFrame(
					createImage("/suggest_pic/page2_bt_07a.png"),
					createImage("/suggest_pic/page2_bt_07b.png"),
					null);

			// The retext button ends 20 scaled px left of centre and commit starts 20 right of it,
			// so the pair is symmetric.
			bf_retext.setButtonPos(WinTestActivity.screenWidth / 2
					- 20 * nScaled - bf_retext.getWidth(), 540 * nScaled,
					false);
			bf_commit.setButtonPos(WinTestActivity.screenWidth / 2
					+ 20 * nScaled, 540 * nScaled, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		cleanBitmap(text);
		cleanBitmap(title);
		cleanBitmap(titlebg);
		cleanButtonFrame(bf_back);
		cleanButtonFrame(bf_commit);
		cleanButtonFrame(bf_retext);
	}

	@Override
	public void paint(Canvas canvas) {
		// The text image is drawn first, so the title images can overlap it.
		drawImage(canvas, text, (int) (43 * nScaled), (int) (76 * nScaled));
		drawImage(canvas, titlebg, titlebg_x, (int) (26 * nScaled));
		drawImage(canvas, title, title_x, (int) (45 * nScaled));
		paintButtonFrame(bf_back, canvas);
		paintButtonFrame(bf_retext, canvas);
		paintButtonFrame(bf_commit, canvas);
	}

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		// Only the first matching button acts on each release, checked in the order back, retext,
		// commit.
		if (isUpInside(bf_back, x, y)) {
			WinTestActivity.mSwitchView.flipToLastView();
		} else if (isUpInside(bf_retext, x, y)) {
			if (mEditText != null) {
				mEditText.setText("");
			}
		} else if (isUpInside(bf_commit, x, y)) {
			// Rejects empty or whitespace-only input: "   " trims to "" and gets the toast
			// instead.
			if (mEditText.getText().toString().length() >= 1
					&& !mEditText.getText().toString().trim().equals("")) {
				// Builds the payload as user id, category label and message, separated by commas,
				// e.g. "12,问题反馈,hello".
				StringBuffer buffer = new StringBuffer(WinTestActivity.userid);
				buffer.append(",");
				buffer.append(mSelectItem[(int) mSpinner
						.getSelectedItemId()]);
				buffer.append(",");
				buffer.append(mEditText.getText().toString());
				commit(buffer.toString());
				// The field is cleared as soon as the request is started, before any reply
				// arrives.
				mEditText.setText("");
			} else {
				WinTestActivity.mSwitchView.showToast("输入内容不能为空");
			}
		}
	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		if (bf_back != null) {
			bf_back.doActionDown(x, y);
		}
		if (bf_commit != null) {
			bf_commit.doActionDown(x, y);
		}
		if (bf_retext != null) {
			bf_retext.doActionDown(x, y);
		}
	}

	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		if (bf_back != null) {
			bf_back.doActionMove(x, y);
		}
		if (bf_commit != null) {
			bf_commit.doActionMove(x, y);
		}
		if (bf_retext != null) {
			bf_retext.doActionMove(x, y);
		}
	}

	/**
	 * Builds the query from a fixed client type, the SDK version, the model, the channel, the app
	 * version, and the payload in the exception parameter.
	 */
	private void commit(String info) {
		StringBuffer uri = new StringBuffer(
				"http://203.0.113.10:5002/2.0jk/advice.asp?");

		uri.append("ct=android");
		// The device values are URL encoded so that spaces or an ampersand in a model name cannot
		// corrupt the query. The payload is encoded as well.
		uri.append("&v=" + Uri.encode(String.valueOf(WinTestActivity.sdkVersion)));
		uri.append("&m=" + Uri.encode(String.valueOf(WinTestActivity.MODEL)));
		uri.append("&type=" + Uri.encode(String.valueOf(WinTestActivity.channel_id)));
		uri.append("&cv="
				+ WinTestActivity.mSwitchView.mWinActivity
						.getAppVersionName());
		try {
			// If encoding throws, the parameter is left out and the request is still sent.
			uri.append("&exception=" + URLEncoder.encode(info, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// HttpFrame gets the URL and a handler, and the reply text arrives in msg.obj.
		new HttpFrame(WinTestActivity.mSwitchView.mWinActivity,
				uri.toString(), new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = (String) msg.obj;
						UtilKit.pt("suggest result:" + result);
						// Only a reply of exactly "0" counts as success; any other text shows the
						// failure toast.
						if (result.equals("0")) {
							WinTestActivity.mSwitchView.showToast("提交成功");
						} else {
							WinTestActivity.mSwitchView.showToast("提交失败");
						}
					}
				}).startService();
	}
}
