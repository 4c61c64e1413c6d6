/*
 * Holds the current credentials in a lazily created singleton and triggers a reconnect. login and
 * touristLogin set user, pwd, loginType and WinTestActivity.bNiming, then connect drops and
 * redeploys the match server connection on a new thread. autoLogin chooses between the two from
 * the last saved record.
 */
package com.bf.common;

import com.jy.win.WinTestActivity;

/**
 * 登录：记下账号、密码和账号类型（0 JY 账号，1 Win 账号），再重连比赛服务器；
 * 握手后 MatchServerThread 按 WinTestActivity.bNiming 发 13127（账号）或 13139（游客）。
 */
public class Login {

	private static Login instance;

	public String user;
	public String pwd;
	public int loginType = 1;

	private Login() {
	}

	public static Login getInstance() {
		if (instance == null) {
			instance = new Login();
		}
		return instance;
	}

	/** 账号登录 */
	public void login(String uid, String pwd, int logoType) {
		UtilKit.pt("login " + uid + " type=" + logoType);
		user = uid;
		this.pwd = pwd;
		loginType = logoType;
		// Set before connect starts the thread, since the handshake reads this flag.
		WinTestActivity.bNiming = false;
		connect();
	}

	/** 用最后保存的账号登录，没有时游客登录 */
	public void autoLogin() {
		String[] record = WinTestActivity.loginDialog.getLastLoginRecord();
		if (record != null) {
			// The record holds user, password and type as strings, so record[2] must parse as an
			// int.
			login(record[0], record[1], Integer.parseInt(record[2]));
		} else {
			touristLogin();
		}
	}

	/** 游客登录 */
	public void touristLogin() {
		UtilKit.pt("touristLogin");
		user = null;
		pwd = null;
		loginType = 1;
		WinTestActivity.bNiming = true;
		connect();
	}

	/** 账号所在区号；游客登录包固定为 100，WinTestActivity.areaid 也默认 100 */
	public int getAreaID(int loginType) {
		// The loginType argument is ignored, and every caller gets 100.
		return 100;
	}

	/** 连接可能阻塞 30 秒，放到工作线程 */
	private void connect() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Disconnects first, so deployMatchServer starts from a fresh connection.
				WinTestActivity.mSwitchView.disconnection();
				WinTestActivity.mSwitchView.deployMatchServer();
			}
		}).start();
	}
}
