package com.bf.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.jy.win.R;
import com.jy.win.WinTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** A JY account registered from the login dialog; onNewIntent with its uid/userName/password logs it in (a launch: JYLaunchTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JYRegistDialogTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void registersOnJYThenLaunchLogsIn() throws Exception {
		Host.start();
		Host.launch();
		// Runs the host's loop for up to 30 s until screen 0 is shown with bLogin set; the login
		// dialog is used only after that.
		assertTrue(Host.runUntil(() -> Host.screen() == 0 && WinTestActivity.bLogin, 30000));
		WinTestActivity.loginDialog.regButtonClick(); // the login dialog's register button
		JYRegistDialog d = (JYRegistDialog) ShadowDialog.getLatestDialog();
		// A suffix from nanoTime, for example jy12345, keeps repeated runs from asking for a name
		// already taken.
		String user = "jy" + System.nanoTime() % 100000;
		// refused before anything is sent: a name not starting with a letter, a short password
		blur(d, R.id.edit_user, "1abcde");
		// Each blur returns after 300 ms of the host loop, so the latest toast is the one from
		// that field's check.
		assertEquals("用户名首位必须为字母", ShadowToast.getTextOfLatestToast());
		blur(d, R.id.edit_password, "abc");
		assertEquals("密码长度不符，请重新输入", ShadowToast.getTextOfLatestToast());
		blur(d, R.id.edit_user, user);
		blur(d, R.id.edit_nickname, "金英" + user);
		blur(d, R.id.edit_password, "pw12345");
		((EditText) d.findViewById(R.id.edit_password_verify)).setText("pw12345");
		// Lets any work started by the last focus changes finish before the register button is
		// pressed.
		Host.run(1500);
		d.findViewById(R.id.button_regist).performClick();
		assertTrue(Host.runUntil(() -> "注册成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// A successful registration copies the new name into the login dialog's user field.
		assertEquals(user, WinTestActivity.loginDialog.userID.getText().toString());
		// the same name again, the password as checked before, is refused by the service
		d.findViewById(R.id.button_regist).performClick();
		assertTrue(Host.runUntil(() -> "注册失败！".equals(ShadowToast.getTextOfLatestToast()), 5000));

		// onNewIntent with the JY extras
		Host.controller.newIntent(new Intent().putExtra("uid", "1").putExtra("userName", user).putExtra("password", "pw12345"));
		assertTrue(Host.runUntil(() -> user.equals(WinTestActivity.userid), 15000));
		// The JY login is expected to leave loginType at 0.
		assertEquals(0, WinTestActivity.loginType);
		assertTrue(Host.web.requests().stream().anyMatch(r -> r.contains("/jy/JYService.asmx/Login?userName=" + user)));
	}

	/** Types into a field of the dialog and leaves it (its check runs on focus loss). */
	static void blur(JYRegistDialog d, int id, String text) {
		EditText e = (EditText) d.findViewById(id);
		e.setText(text);
		// The listener is called directly because setting text does not move focus; false tells it
		// focus was lost.
		e.getOnFocusChangeListener().onFocusChange(e, false);
		Host.run(300);
	}
}
