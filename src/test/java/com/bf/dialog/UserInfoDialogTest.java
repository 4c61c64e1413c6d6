/*
 * Walks a guest through the user info dialog and its pages, tapping the dialog window at
 * coordinates of the 800x480 layout. Signing up with a new name (check.asp, then reg.asp) turns
 * the guest into that account. Its name and encrypted password are then kept in a JY file on
 * external storage. reinstall wipes that file and the database row and relaunches, so reopening
 * the dialog asks for the password. Each edit page (head, nickname, title, phone, password) is
 * then used and checked against the web requests it sends. A last reinstall takes the
 * forgot-password branch, which gives the device a new guest. All helpers go through the shared
 * Host, which tearDown stops.
 */
package com.bf.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bf.io.DataBaseManage;
import com.bf.io.FileHelper;
import com.jy.win.WinTestActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** User info (uinfo.asp), its edits through their pages, guest sign-up (check.asp, reg.asp) and the kept account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoDialogTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void guestSignsUpThenEditsUserInfo() throws Exception {
		UserInfoDialog g = openAsGuest();
		tap(g, 100, 400); // the "fill info" row of the bar
		Host.runUntil(() -> g.state == UserInfoDialog.STATE_FILLINFO && g.user_name.getParent() != null, 5000);
		Host.run(1500);
		// For example fill12345 becomes the user name, and substring(4, 6) takes its first two
		// digits for the nickname, giving 新玩家12.
		String name = "fill" + System.nanoTime() % 100000;
		g.user_name.setText(name);
		g.nickname_new.setText("新玩家" + name.substring(4, 6));
		// Losing focus starts the name check, which shows up as a check.asp request.
		g.user_name.getOnFocusChangeListener().onFocusChange(g.user_name, false);
		assertTrue(Host.runUntil(() -> has("check.asp?userid=" + name), 5000));
		Host.run(500);
		// Female is chosen so that the sign-up can later be confirmed through m_sex == 1.
		g.female.performClick();
		tap(g, 380, 345); // next
		assertEquals(UserInfoDialog.STATE_CREATEPWD, g.state);
		Host.run(300);
		g.pwd_new.setText("abc12345");
		g.pwd_newr.setText("abc12345");
		tap(g, 380, 345); // ok
		assertTrue("logged in as " + name, Host.runUntil(() -> name.equals(WinTestActivity.userid) && !WinTestActivity.bNiming, 15000));
		assertTrue(has("reg.asp?numberid=" + WinTestActivity.numid + "&userid=" + name));
		assertTrue("13128 with the sex signed up with", Host.runUntil(() -> WinTestActivity.mSelfPlayer.m_sex == 1, 5000));
		// The kept account is the name and the encrypted password joined by '|'.
		assertEquals(name + "|" + LoginDialog.encrypt("abc12345"), new FileHelper(null).readSDFile("JY/"));
		assertEquals(LoginDialog.encrypt("abc12345"), WinTestActivity.pw);
		g.show(); // reopened after the sign-up (state 6): the head page shows Save at once
		assertTrue(Host.runUntil(() -> g.state == UserInfoDialog.STATE_HEAD, 5000));
		// bf_save is read by reflection through Host.field.
		assertTrue(Host.<com.bf.common.ButtonFrame>field(g, "bf_save").getVisible());

		// on a fresh install of the same device: nothing kept, so the password is asked first
		UserInfoDialog d = reinstall(name);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The first EditText in the password dialog takes the password; the positive button sends
		// it.
		Host.find(ask.getWindow().getDecorView(), EditText.class).setText("abc12345");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("13127 with the password", Host.runUntil(() -> LoginDialog.encrypt("abc12345").equals(WinTestActivity.pw)
				&& WinTestActivity.bLogin && !Host.match.received().isEmpty(), 15000));
		Host.run(1000);
		Host.switchView().mCupID = new int[] {1}; // as 13145 gives an owned cup
		Host.switchView().mCupColor = new int[] {0};
		d.show();
		// With the password known, uinfo.asp carries pw and utype=1; the guest request at the end
		// uses utype=2 instead.
		assertTrue(Host.runUntil(() -> has("uinfo.asp?numberid=" + WinTestActivity.numid + "&pw=" + LoginDialog.getPW() + "&utype=1"), 5000));
		// With the single cup set above, the title list holds only 新人.
		assertEquals("[新人]", d.titiles.toString());
		// head: the third head of the board, saved
		View board = ((ViewGroup) d.layout.getChildAt(1)).getChildAt(0);
		touch(board, 189, 30);
		tap(d, 380, 345);
		// For a woman the third head is sent as 1003, since her heads count from 1001.
		assertTrue(Host.runUntil(() -> has("mhead.asp?numberid=" + WinTestActivity.numid + "&pw=" + LoginDialog.getPW() + "&head=1003 "), 5000)); // a woman's heads count from 1001
		// The saved head comes back as m_headid 2: 1003 - 1001.
		assertTrue(Host.runUntil(() -> WinTestActivity.mSelfPlayer.m_headid == 2, 5000));
		// nickname: refused with a blank, then saved
		row(d, 270, UserInfoDialog.STATE_NICKNAME);
		d.nickname_new.setText("新 名字");
		// sent marks where new requests start, so the first request after it must be the nickname
		// save; the blank nickname is refused locally.
		int sent = Host.web.requests().size();
		tap(d, 380, 345);
		assertEquals("昵称中不允许使用空格", ShadowToast.getTextOfLatestToast());
		d.nickname_new.setText("新名字ab");
		tap(d, 380, 345);
		assertTrue(Host.runUntil(() -> "新名字ab".equals(WinTestActivity.mSelfPlayer.m_nickname), 5000));
		assertTrue(Host.web.requests().get(sent).contains("mnickname.asp?"));
		// title from winner_cup.xml
		row(d, 320, UserInfoDialog.STATE_TITLE);
		tap(d, 380, 345);
		assertTrue(Host.runUntil(() -> "新人".equals(d.currentTitle), 5000));
		// phone: refused lengths and segments, bound, unbound
		row(d, 480, UserInfoDialog.STATE_BINDTEL);
		// Ten digits are refused by length.
		d.tel_edit.setText("1391234567");
		tap(d, 380, 345);
		assertEquals("请输入11位数字手机号", ShadowToast.getTextOfLatestToast());
		// Eleven digits with a 120 prefix are refused as an unknown segment.
		d.tel_edit.setText("12012345678");
		tap(d, 380, 345);
		assertEquals("该号码号段不存在，请检查", ShadowToast.getTextOfLatestToast());
		d.tel_edit.setText("13912345678");
		tap(d, 380, 345);
		// The bound number is shown masked: its first 3 digits, five stars, then its last 3.
		assertTrue(Host.runUntil(() -> d.isBindTel && "139*****678".equals(d.bindtelnum), 5000));
		assertEquals(UserInfoDialog.STATE_HEAD, d.state); // getInfo, after each edit, goes back to the head page
		row(d, 480, UserInfoDialog.STATE_BINDTEL); // the page again shows the unbind button
		// x 370 on the action row reaches the unbind button.
		tap(d, 370, 345);
		assertTrue(Host.runUntil(() -> !d.isBindTel, 5000));
		// password: a wrong old one fails at mpw.asp, the right one changes it
		row(d, 540, UserInfoDialog.STATE_MODIFYPWD);
		d.pwd_old.setText("wrong123");
		d.pwd_new.setText("xyz98765");
		d.pwd_newr.setText("xyz98765");
		tap(d, 380, 345);
		assertTrue(Host.runUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
		d.pwd_old.setText("abc12345");
		tap(d, 380, 345);
		assertTrue(Host.runUntil(() -> LoginDialog.encrypt("xyz98765").equals(WinTestActivity.pw), 5000));
		// None of the refused inputs reached the server: not the ten-digit phone, not the 120
		// number, and not the blank nickname.
		assertEquals(0, Host.web.requests().subList(sent, Host.web.requests().size()).stream()
				.filter(r -> r.contains("tel=1391234567 ") || r.contains("tel=120") || r.contains("%D0%C2+")).count());

		// forgot password: rebind (13139 with rebind=1) gives the device a new guest, whose info is shown
		int was = WinTestActivity.numid;
		UserInfoDialog r = reinstall(name);
		// The negative button of the password dialog leads to the rebind question.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The looper is run until idle so that the MsgDialog is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		MsgDialog rebind = (MsgDialog) ShadowDialog.getLatestDialog();
		Host.shot("rebind");
		assertEquals("是否为本机重新分配账号？", rebind.text);
		// Yes sits at 5/18 of the dialog width, 5 px below btn_pos_y.
		touch(rebind.getWindow().getDecorView(), rebind.width * 5 / 18, rebind.btn_pos_y + 5); // yes
		assertTrue(Host.runUntil(() -> WinTestActivity.bNiming && "游客".equals(WinTestActivity.userid) && WinTestActivity.numid != was, 15000));
		assertTrue(!rebind.isShowing());
		r.show();
		assertTrue(Host.runUntil(() -> has("uinfo.asp?numberid=" + WinTestActivity.numid + "&utype=2"), 5000));
	}

	/** A fresh install of the same device: nothing kept, so the guest login brings back the account {@code name} and its info asks the password. */
	static UserInfoDialog reinstall(String name) {
		Host.stop();
		// Deleting JY drops the kept name and password; deleting the database row drops the saved
		// login.
		new File(Environment.getExternalStorageDirectory(), "JY").delete();
		DataBaseManage db = new DataBaseManage(WinTestActivity.m_Context);
		db.open();
		db.delete(name);
		db.close();
		// These static fields outlive Host.stop, so they are cleared by hand to look like a fresh
		// start.
		WinTestActivity.bLogin = false;
		WinTestActivity.pw = null;
		WinTestActivity.userid = null;
		Host.launch();
		assertTrue(Host.runUntil(() -> Host.screen() == 0 && name.equals(WinTestActivity.userid), 30000));
		Host.run(1000);
		UserInfoDialog d = Host.switchView().userInfoDialog;
		d.show();
		// The password dialog must already be up as soon as the info dialog opens.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return d;
	}

	/** Taps the row of the bar at y (960x640 art) and waits for its page. */
	static void row(UserInfoDialog d, int y, int state) {
		// y times 0.75 maps the 640-high art to 480, so the 480 row becomes 360; x is used as
		// given.
		tap(d, 100, y * 0.75f);
		assertTrue(Host.runUntil(() -> d.state == state, 5000));
		// The 1.5 s after the wait lets the page finish building before its fields are used.
		Host.run(1500);
	}

	static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Running the main looper until idle handles the click and anything it posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts the host, waits for the guest login on the login screen and opens the info dialog,
	 * waiting for its uinfo.asp request.
	 */
	static UserInfoDialog openAsGuest() throws Exception {
		Host.start();
		Host.launch();
		assertTrue(Host.runUntil(() -> Host.screen() == 0 && WinTestActivity.bLogin, 30000));
		Host.run(1000);
		UserInfoDialog d = Host.switchView().userInfoDialog;
		d.show(); // what the quick-start and head buttons of the login screen call
		assertTrue(Host.runUntil(() -> has("uinfo.asp?numberid=" + WinTestActivity.numid), 5000));
		Host.run(500);
		Host.shot("userinfo");
		return d;
	}

	static boolean has(String part) {
		// True when any web request recorded so far contains part.
		return Host.web.requests().stream().anyMatch(r -> r.contains(part));
	}

	/** A tap on the dialog's window at (x, y). */
	static void tap(UserInfoDialog d, float x, float y) {
		touch(d.getWindow().getDecorView(), x, y);
	}
}
