/*
 * Each test registers a new JY account with a GET to the service's Regist. It then launches the
 * game with an Intent carrying uid, userName and password extras and waits for the login to
 * settle. A correct password logs in under that account and its registered nickname, a relaunch
 * from history ignores the extras and logs in as guest, and a wrong password shows a toast and
 * then logs in as guest.
 */
package com.jy.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bf.common.Def;

import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** Another app launches the game with a JY account's uid/userName/password; a refused JY login; a relaunch from history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // launchLogsIn first: a fresh start, nothing set by an earlier start in this JVM
public class JYLaunchTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void launchLogsInWithJYNickname() throws Exception {
		assertEquals("203.0.113.10", Def.IP); // the code's own server address, reached through the SOCKS stand-in
		String user = launch("pw12345", 0);
		// The userid must equal the account name just registered, not only some logged-in user.
		assertTrue(Host.runUntil(() -> WinTestActivity.bLogin && user.equals(WinTestActivity.userid), 30000));
		// The nickname is the one sent with Regist in launch.
		assertEquals("金英" + user, WinTestActivity.mSelfPlayer.m_nickname);
		assertEquals(0, WinTestActivity.loginType);
	}

	@Test
	public void relaunchFromHistoryLogsInAsGuest() throws Exception {
		// Same account and right password as the first test; only the flag differs.
		String user = launch("pw12345", Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		assertTrue(Host.runUntil(() -> WinTestActivity.bLogin && "游客".equals(WinTestActivity.userid), 30000));
		// Not only a guest login but also no JY Login request for this user at all.
		assertFalse(Host.web.requests().stream().anyMatch(r -> r.contains("/jy/JYService.asmx/Login?userName=" + user)));
	}

	@Test
	public void wrongPasswordSaysSoThenGuest() throws Exception {
		// The account holds pw12345, so wrong99 is refused by the JY service.
		launch("wrong99", 0);
		assertTrue(Host.runUntil(() -> "登录失败，请重新登录!".equals(ShadowToast.getTextOfLatestToast()), 15000));
		// After the refusal the app goes on to a guest login.
		assertTrue(Host.runUntil(() -> WinTestActivity.bLogin && "游客".equals(WinTestActivity.userid), 30000));
	}

	/** Registers a new JY account (password pw12345) in the JY service, then launches with its extras, {@code password} and {@code flags}. */
	static String launch(String password, int flags) throws Exception {
		Host.start();
		// Up to five digits of nanoTime, so each run registers a fresh name: nanoTime 123456789
		// gives jy56789.
		String user = "jy" + System.nanoTime() % 100000;
		// The response is never read; opening the stream sends the request. The nickname is
		// URL-encoded as UTF-8 because it holds Chinese characters.
		new URL("http://203.0.113.10:5002/jy/JYService.asmx/Regist?userName=" + user + "&password=pw12345&nickName="
				+ URLEncoder.encode("金英" + user, "UTF-8")).openStream().close();
		// These statics outlive a test within the JVM, so they are cleared to make the waits see
		// only this launch's login.
		WinTestActivity.bLogin = false;
		WinTestActivity.userid = null;
		Host.launch(new Intent().putExtra("uid", "1").putExtra("userName", user).putExtra("password", password).addFlags(flags));
		return user;
	}
}
