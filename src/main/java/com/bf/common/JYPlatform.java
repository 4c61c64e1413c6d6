/*
 * Sends account requests as plain GET URLs through HttpFrame and hands each raw reply to the
 * caller's Handler. Most calls go to the JY web service. registOnWin goes to
 * WinTestActivity.ACCOUNT_FILL and encodes its text as GB2312 rather than UTF-8. Only login reads
 * the reply itself: it pulls the value out of the XML string wrapper, then logs into the game
 * through Login, or falls back to a tourist login. The class is a lazily created singleton.
 */
package com.bf.common;

import android.os.Handler;
import android.os.Message;

import com.jy.win.WinTestActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * JY 账号平台的 Web 服务（JYService.asmx，GET）和 Win 的账号补填（reg.asp）。
 * 回复原样作为 String 放在 msg.obj 交给调用者的 Handler。
 */
public class JYPlatform {

	private static final String JY_SERVICE = "http://203.0.113.10:5002/jy/JYService.asmx/";

	private static JYPlatform instance;

	private JYPlatform() {
	}

	/**
	 * Creates the single instance on the first call; later calls return the same object.
	 */
	public static JYPlatform getInstance() {
		if (instance == null) {
			instance = new JYPlatform();
		}
		return instance;
	}

	/** JY 登录，成功（回复 JY 用户 id，失败为 -1）后以 JY 账号登录游戏，失败时提示并以游客登录 */
	public void login(final String userName, final String password) {
		get(JY_SERVICE + "Login?userName=" + enc(userName, "UTF-8") + "&password=" + enc(password, "UTF-8"),
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = (String) msg.obj;
						UtilKit.wpt(result);
						// getValue returns null when the reply has no closing string tag, and the
						// check below treats that as a failure.
						String value = getValue(result);
						// Example: a value of "-1" or an empty value takes the failure branch,
						// while "1234" logs in.
						if (value != null && value.length() > 0 && !value.equals("-1")) {
							// Type 0 marks the login as a JY account.
							Login.getInstance().login(userName, password, 0);
						} else {
							WinTestActivity.mSwitchView.showToast("登录失败，请重新登录!");
							Login.getInstance().touristLogin();
						}
					}
				});
	}

	/** 1 可用，0 已被使用 */
	public void checkUsername(String userName, Handler h) {
		get(JY_SERVICE + "CheckUserName?userName=" + enc(userName, "UTF-8"), h);
	}

	/** 1 可用，0 已被使用 */
	public void checkNickname(String nickName, Handler h) {
		get(JY_SERVICE + "CheckNickName?nickName=" + enc(nickName, "UTF-8"), h);
	}

	/** 回复“注册成功”或“注册失败…” */
	public void registOnJY(String user, String pwd, String nickname, String sex, Handler h) {
		get(JY_SERVICE + "Regist?userName=" + enc(user, "UTF-8") + "&password=" + enc(pwd, "UTF-8")
				+ "&nickName=" + enc(nickname, "UTF-8") + "&sex=" + sex, h);
	}

	/** 游客补填资料：31|0 成功，31|1 用户名已存在，31|2 已注册 */
	public void registOnWin(String userID, String md5pw, String nickname, int sex, Handler h) {
		get(WinTestActivity.ACCOUNT_FILL + "?numberid=" + WinTestActivity.numid + "&userid=" + enc(userID, "GB2312")
				+ "&pw=" + md5pw + "&nickname=" + enc(nickname, "GB2312") + "&sex=" + sex, h);
	}

	/** 0 成功 */
	public void modifyNicknameOnJY(String userid, String nickname, Handler h) {
		get(JY_SERVICE + "ModifyNickName?userId=" + enc(userid, "UTF-8") + "&nickName=" + enc(nickname, "UTF-8"), h);
	}

	/** 0 成功，1 原密码错误 */
	public void modifyPasswordOnJY(String jy_uid, String oldPw, String newPw, Handler h) {
		get(JY_SERVICE + "ModifyPassword?userId=" + enc(jy_uid, "UTF-8") + "&oldPassword=" + enc(oldPw, "UTF-8")
				+ "&newPassword=" + enc(newPw, "UTF-8"), h);
	}

	private void get(String url, Handler h) {
		// Logs only the part of the URL before '?', so query values stay out of the log. Every URL
		// built in this class contains '?', and this substring relies on that.
		UtilKit.pt("JYPlatform " + url.substring(0, url.indexOf('?')));
		new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, url, h).startService();
	}

	/** <string xmlns="...">VALUE</string> 中的 VALUE */
	private static String getValue(String reply) {
		// Finds the first closing tag, then takes the text after the last '>' before it. For
		// <string xmlns="x"> 5 </string> that gives "5" after trimming.
		int end = reply.indexOf("</string>");
		if (end == -1) {
			return null;
		}
		return reply.substring(reply.lastIndexOf('>', end) + 1, end).trim();
	}

	private static String enc(String s, String charset) {
		try {
			// If the charset is unknown, the text is sent unencoded.
			return URLEncoder.encode(s, charset);
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
