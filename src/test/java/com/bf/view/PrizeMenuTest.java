/*
 * Drives the whole app through Host, from a fresh start to the prize history. It registers an
 * account and logs it in once, then restarts so the kept account logs in on its own while prize
 * offers wait for it, and claims one offer. The new-player guide is then played through its first
 * hand and skipped. The prize tab, opened from the gift button, cashes the phone prize three times
 * while the account's password is swapped on the Host side. The test ends on the record screen and
 * the emptied bag. The tap helper sends touches straight to a dialog's window, and text reads
 * whichever MsgDialog is showing.
 */
package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.bf.common.ButtonFrame;
import com.bf.dialog.LoginDialog;
import com.bf.dialog.LoginDialogTest;
import com.bf.dialog.MsgDialog;
import com.jy.win.WinTestActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import standin.Host;

/** The post-match prize at an account's login (13151 → 13152 → 13153 and the bag 13149, a second claim refused), the guide's skip (13159),
 *  the prize tab from the gift button (a cash with a password that is not the account's refused, then part and the rest through
 *  sechangejy.asp, each followed by 13155(1) → 13149), the emptied bag and the history (screen 9, order.asp). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrizeMenuTest {
	/**
	 * Runs even when an assertion fails, so every test ends with the host stopped.
	 */
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void postMatchPrizeSkipCashAndHistory() throws Exception {
		Host.start();
		Host.match.addAccount("赢家", "123456");
		Host.launch();
		// The login dialog is only used once both the login screen is up and bLogin is set.
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW && WinTestActivity.bLogin, 30000));
		LoginDialog d = WinTestActivity.loginDialog;
		d.setTitle("云帆账号登录");
		d.setLogoType(0);
		LoginDialogTest.login(d, "赢家", "123456");
		assertTrue(Host.runUntil(() -> "赢家".equals(WinTestActivity.userid), 10000));
		Host.stop(); // the next start logs the kept account in
		Host.match.offerPrizes(7, 1, 2); // the last match left 100元话费 or 10个Q币 to choose
		Host.launch();
		// The prize choice arrives as an AlertDialog, so the wait also needs one to exist and the
		// auto-login to have set the account's id.
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW && "赢家".equals(WinTestActivity.userid)
				&& ShadowAlertDialog.getLatestAlertDialog() != null, 30000));
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("100元话费", choice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The count of 1 shows a single claim went out. text() gives "" while no MsgDialog shows,
		// so startsWith can only match once the result is up.
		assertTrue("13152 → 13153", Host.runUntil(() -> Host.count(13152) == 1 && text().startsWith("领奖成功！"), 3000));
		SwitchView sv = Host.switchView();
		// Resends the claimed prize id directly through the match server thread, bypassing the
		// choice dialog.
		sv.mMatchServerThread.sendPrizeId(1); // the same claim again
		assertTrue("refused", Host.runUntil(() -> text().equals("领奖失败或该奖已经存入仓库！"), 3000));

		sv.flipToWinMatch();
		assertTrue(Host.runUntil(() -> WinTestActivity.guideState == 1, 5000));
		Host.match.playedHand(WinTestActivity.numid, true);
		assertTrue(Host.runUntil(() -> WinTestActivity.bCompleteGame, 5000));
		// Leaving the hall and entering it again makes the hall show the guide once more after the
		// completed hand.
		sv.flipToWinLogin();
		sv.flipToWinMatch();
		Host.run(500);
		// A non-null parent means the guider's view is attached to the screen.
		assertTrue(sv.mWinMatch.guider.getView().getParent() != null);
		Host.tap(700, 50); // the guide's skip
		// A count of 2 includes the 13159 sent when the guide reached state 1.
		assertTrue("skip → 13159", Host.runUntil(() -> WinTestActivity.guideState == 3 && Host.count(13159) == 2, 3000));
		assertNull(sv.mWinMatch.guider.getView().getParent());

		ButtonFrame gift = sv.mWinMatch.m_MenuRow.btn_gift;
		// Taps the centre of the gift button, using its pos_x and pos_y directly as window
		// coordinates.
		Host.tap(gift.pos_x + gift.width / 2, gift.pos_y + gift.height / 2);
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.TASK_VIEW, 3000));
		Host.run(500);
		// refused while the account's password is another (changed elsewhere), then 50 of the 100 and the other 50
		Host.match.addAccount("赢家", "654321");
		// Each entry is the message the attempt must show: first the refusal under the wrong
		// password, then two successes.
		for (String reply : new String[] {"未知错误3", "领奖成功，两周内为您充值完成。", "领奖成功，两周内为您充值完成。"}) {
			Host.tap(100, 240); // the 话费 prize
			Dialog pd = ShadowDialog.getLatestDialog();
			// Minus is tapped only while no 13155 has arrived. Attempt 1 is refused and attempt 2
			// succeeds, so both drop 100 to 50 this way; attempt 3 cashes the remaining 50 as
			// shown.
			if (Host.count(13155) == 0) tap(pd, 150, 338); // minus: 100 → 50
			tap(pd, 380, 335); // next
			// Takes the first EditText's parent as the form, so every EditText beside it gets the
			// same number.
			ViewGroup form = (ViewGroup) Host.find(pd.getWindow().getDecorView(), EditText.class).getParent();
			for (int i = 0; i < form.getChildCount(); i++)
				if (form.getChildAt(i) instanceof EditText) ((EditText) form.getChildAt(i)).setText("13800138000"); // the number, twice
			tap(pd, 240, 335); // OK
			assertTrue(reply, Host.runUntil(() -> text().equals(reply), 3000));
			// Dismissing the result lets the next getLatestDialog return the new prize dialog.
			ShadowDialog.getLatestDialog().dismiss();
			// Restores the original password, so only the first pass runs with the other one.
			Host.match.addAccount("赢家", "123456");
		}
		assertTrue("the emptied bag lists nothing", Host.runUntil(() -> Host.find(Host.activity.getWindow().getDecorView(), Menu.PrizeView.class) == null, 3000));
		// The refused attempt also reaches sechangejy.asp, so all three requests carry Num=50.
		assertEquals(3, Host.web.requests().stream().filter(r -> r.contains("sechangejy.asp?UserID=" + WinTestActivity.numid)
				&& r.contains("PrizeID=2&PhoneNum=13800138000&Num=50")).count());
		assertEquals("13155(1) after each cash", 2, Host.count(13155));

		Host.tap(344, 455); // the record button below the prize frame
		assertTrue(Host.runUntil(() -> Host.find(Host.activity.getWindow().getDecorView(), ChargeRecordView.RecordItem.class) != null, 3000));
		ChargeRecordView.RecordItem row = Host.find(Host.activity.getWindow().getDecorView(), ChargeRecordView.RecordItem.class);
		assertEquals("话费 50 0", row.name + " " + row.num + " " + row.state); // 审核中
		assertTrue(Host.web.requests().stream().anyMatch(r -> r.contains("order.asp?numberid=" + WinTestActivity.numid)));
		Host.shot("prizehistory");
		sv.flipToWinMatch();
		Host.run(500);
		Host.tap(gift.pos_x + gift.width / 2, gift.pos_y + gift.height / 2);
		// Read right after the tap, with no wait: the empty-bag message must already be showing.
		assertEquals("the bag is empty", "您的背包里面什么都没有！", text());
	}

	/** Taps (x, y) of the dialog's window. */
	private static void tap(Dialog d, float x, float y) {
		// Coordinates are relative to the dialog's decor view, not the activity window.
		View decor = d.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event follows the down at the same point 50 ms later, making a plain click.
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Gives the dialog 100 ms to react before the caller inspects it.
		Host.run(100);
	}

	private static String text() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns "" rather than failing when the latest dialog is not a showing MsgDialog, so
		// waits on text() simply keep polling.
		return d instanceof MsgDialog && d.isShowing() ? ((MsgDialog) d).text : "";
	}
}
