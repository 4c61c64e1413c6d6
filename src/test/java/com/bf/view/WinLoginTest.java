/*
 * Logs in as a guest, closes the notice with back, and taps every login-screen button. Screen
 * buttons must reach their screen and return on back; dialog buttons must show the user info or
 * login dialog. The notice is reopened by tapping its image, and a final back asks to quit.
 * Answering yes finishes the activity, and driving it to destroy kills the process. The helpers
 * tap a ButtonFrame's centre in window coordinates, tap a view at local coordinates, and press
 * back, each waiting for SwitchView's flip animation to end.
 */
package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bf.common.ButtonFrame;
import com.bf.dialog.MsgDialog;
import com.jy.win.WinTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import standin.Host;

/** Each button of the login screen reaches its screen or dialog; back asks to quit, yes ends the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinLoginTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void buttonsAndExit() throws Exception {
		Host.start();
		Host.launch();
		// Gold above zero ensures the player's info has arrived, not just the login screen.
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW && WinTestActivity.bLogin
				&& WinTestActivity.mSelfPlayer.m_gold > 0, 30000));
		assertTrue("notice shown after login", Host.runUntil(() -> WinTestActivity.bAnncounce, 8000));
		back(); // closes the notice
		assertFalse(WinTestActivity.bAnncounce);
		WinLogin w = Host.switchView().mWinLogin;
		// The screen helper checks both the target screen and the return to the login screen on
		// back.
		screen(w.StartGame, SwitchView.MATCHLIST_VIEW);
		screen(w.SettingButton, 5);
		screen(w.helpButton, 4);
		screen(w.suggestButton, 10);
		// Both the charge button and the head button open the same userInfoDialog.
		for (ButtonFrame b : new ButtonFrame[] {w.Charge, w.m_PlayerInfoBoard.getHeadButton()}) {
			tap(b);
			assertTrue(Host.switchView().userInfoDialog.isShowing());
			Host.switchView().userInfoDialog.cancel();
		}
		tap(w.ChangeButton);
		// ChangeButton shows the account-switch choices; SndaButton hides them and opens the login
		// dialog.
		assertTrue(w.bShowChangeAccout);
		tap(w.SndaButton);
		assertFalse(w.bShowChangeAccout);
		assertTrue(WinTestActivity.loginDialog.isShowing());
		assertEquals("云帆账号登录", WinTestActivity.loginDialog.Tiltle);
		WinTestActivity.loginDialog.cancel();
		// sc is the app's scale, applied to the announcement image's layout coordinates.
		float sc = WinTestActivity.nScaled * WinTestActivity.param_Scaled;
		Host.tap(32 * sc + w.ann.getWidth() / 2, 60 * sc); // isUpInsideAnn: below 50 * scale, within the image
		assertTrue(WinTestActivity.bAnncounce);
		back();

		// This second back, with nothing open on the login screen, brings up the quit dialog.
		back(); // on the login screen: asks to quit
		MsgDialog quit = (MsgDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertEquals(quit.getContext().getString(com.jy.win.R.string.quitgame), quit.text);
		// Yes sits at 5/18 of the dialog's width and 10 px below 65% of its height, in the
		// layout's own coordinates.
		tap(quit.layout, quit.width * 5 / 18, quit.height * 0.65f + 10); // yes
		assertTrue(Host.activity.isFinishing());
		Host.controller.pause().stop().destroy(); // what the system does with a finishing activity
		assertTrue("doEnd kills the process", ShadowProcess.wasKilled(Process.myPid()));
		// The destroyed controller is cleared from Host before tearDown calls Host.stop.
		Host.controller = null;
	}

	private static void screen(ButtonFrame b, int view) {
		tap(b);
		assertEquals(view, Host.screen());
		back();
		assertEquals(SwitchView.LOGIN_VIEW, Host.screen());
	}

	private static void tap(ButtonFrame b) {
		Host.tap(b.pos_x + b.width / 2, b.pos_y + b.height / 2);
		// The wait's result is ignored, so a tap that starts no animation still goes on.
		Host.runUntil(() -> !Host.switchView().mDuringAnime, 3000);
		Host.run(300);
	}

	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Host.run(300);
	}

	private static void back() {
		// Only a down event is sent; that alone is expected to act.
		Host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.run(300);
		Host.runUntil(() -> !Host.switchView().mDuringAnime, 3000);
	}
}
