package com.bf.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bf.io.DataBaseManage;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** LoginDialog's checks, 13127 refused (3, 4) and accepted, the account saved, listed and used at the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginDialogTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void accountLogin() throws Exception {
		Host.start();
		Host.launch();
		assertTrue(Host.runUntil(() -> Host.screen() == 0 && WinTestActivity.bLogin, 30000));
		LoginDialog d = WinTestActivity.loginDialog;
		d.setTitle("云帆账号登录");
		d.setLogoType(0);
		// refused asserts that Host.count(13127) did not change, so these toasts come from the
		// dialog's own checks.
		assertEquals("用户名不能为空！", refused(d, "", "123456"));
		assertEquals("密码不能为空！", refused(d, "test", ""));
		// failed waits for a new 13127 and for the dialog to close, then reads the toast left by
		// the reply.
		assertEquals("用户名不存在！", failed(d, "nobody", "123456"));
		assertEquals("密码错误！", failed(d, "test", "654321"));
		Host.match.addAccount("赢家", "123456"); // a Chinese name, as loginVerifi allows
		login(d, "赢家", "123456");
		assertTrue("13128 for 赢家", Host.runUntil(() -> "赢家".equals(WinTestActivity.userid) && !d.isShowing(), 10000));
		assertEquals("赢家", WinTestActivity.mSelfPlayer.m_nickname);
		assertFalse(WinTestActivity.bTourist);
		// hadAccount looks in the saved list; a failed login must leave no entry there.
		assertFalse("refused account dropped", d.hadAccount("nobody"));
		DataBaseManage db = new DataBaseManage(WinTestActivity.m_Context);
		db.open();
		Cursor c = db.fetchData("赢家");
		assertTrue(c.moveToFirst());
		// Column 1 holds LoginDialog.encrypt of the password rather than the clear text; column 2
		// is 0 for this account.
		assertEquals(LoginDialog.encrypt("123456"), c.getString(1));
		assertEquals(0, c.getInt(2));
		c.close();
		db.close();

		login(d, "", "");
		tap(d.view, 410, 80); // tv_list at (530, 87) * param_Scaled, 40x40
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		TextView item = list.getWindow().getDecorView().findViewById(R.id.textView1);
		// The list item shows the saved name with a leading space.
		assertEquals(" 赢家", item.getText().toString());
		((View) item.getParent().getParent()).performClick();
		assertEquals("赢家", d.userID.getText().toString());
		assertEquals("123456", d.userPWD.getText().toString());
		assertFalse(list.isShowing());
		d.cancel();

		Host.stop(); // next start: the saved numids go out in login.asp, the saved account logs in
		// The count and numid are taken before the relaunch so that the wait below can tell a new
		// 13127 from the earlier ones.
		int sent = Host.count(13127), numid = WinTestActivity.numid;
		Host.launch();
		assertTrue(Host.runUntil(() -> Host.count(13127) > sent && Host.screen() == 0, 30000));
		// The ac parameter lists saved numids, each followed by '|', and must end with this numid
		// and a space.
		assertTrue(Host.web.requests().stream().anyMatch(r -> r.matches(".*&ac=(\\d+\\|)*" + numid + " .*")));
		assertTrue(Host.runUntil(() -> "赢家".equals(WinTestActivity.userid), 10000));
	}

	/**
	 * Shows the dialog if it is closed, fills both fields and taps the login area; it does not
	 * wait for a reply.
	 */
	public static void login(LoginDialog d, String user, String pwd) {
		if (!d.isShowing()) {
			d.show();
			Host.run(300);
		}
		d.userID.setText(user);
		d.userPWD.setText(pwd);
		tap(d.view, 100, 210); // tv_log at (130, 270) * param_Scaled, 150x60
	}

	private static String refused(LoginDialog d, String user, String pwd) {
		int sent = Host.count(13127);
		login(d, user, pwd);
		assertEquals(sent, Host.count(13127));
		return ShadowToast.getTextOfLatestToast();
	}

	private static String failed(LoginDialog d, String user, String pwd) {
		int sent = Host.count(13127);
		login(d, user, pwd);
		assertTrue("13128 refused, guest again", Host.runUntil(() -> Host.count(13127) > sent && !d.isShowing(), 10000));
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Sends a down and an up 50 ms apart at one point, then runs the host for 100 ms so the click
	 * is handled.
	 */
	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Host.run(100);
	}

}
