/*
 * Walks the points-to-gold exchange on the charge screen. After a guest login that has a rate, 50
 * points go into AdCenter and the charge screen opens. With rate forced to 0, the exchange dialog
 * is only a retry notice whose OK asks for the rate again. With the rate back, the confirm
 * dialog's yes sends the exchange, and the reply must add the rate's gold to both ChargeView and
 * the player and clear the points.
 */
package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.bf.ad.AdCenter;
import com.bf.dialog.MsgDialog;
import com.jy.win.WinTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

/** Screen 6: with no ratio the exchange dialog asks again (13132 → 13133), then shows it; the ad centre's
 * points become gold through 13150, and 13109 reason 102 shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeViewTest {
	@After
	public void tearDown() {
		// AdCenter's points are set through a static call and outlive the activity, so they are
		// cleared here as well as by the exchange.
		AdCenter.setPoints(0);
		Host.stop();
	}

	@Test
	public void exchangeTurnsPointsIntoGold() throws Exception {
		Host.start();
		Host.launch();
		// rate must already be above 0, because the expected gold is worked out from it below.
		assertTrue("guest login and rate", Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW
				&& WinTestActivity.bLogin && WinTestActivity.rate > 0, 30000));
		AdCenter.setPoints(50);
		Host.switchView().flipCharge();
		Host.run(300);
		assertEquals(SwitchView.CHARGE_VIEW, Host.screen());
		ChargeView charge = Host.switchView().mCharge;
		int before = WinTestActivity.mSelfPlayer.m_gold;
		assertEquals(before, charge.nGold);
		assertEquals(50, ChargeView.nIntegral);
		// The int cast truncates: with rate 0.5, 50 points give 25 gold.
		int gold = (int) (50 * WinTestActivity.rate);
		// Counts of messages already sent, so the later checks see exactly one more of each.
		int sent = Host.count(13150), asked = Host.count(13132);

		WinTestActivity.rate = 0; // no ratio yet: the dialog is the retry notice, whose OK asks again
		MsgDialog d = showExchangeDialog();
		assertEquals("兑换比例获取失败，请重试！", d.text);
		// The notice's single button sits across the middle, so the centre is tapped.
		tapDialog(d, d.width / 2);
		assertTrue("13133", Host.runUntil(() -> WinTestActivity.rate > 0, 10000));
		assertEquals(asked + 1, Host.count(13132));
		d = showExchangeDialog();
		assertEquals("是否将积分兑换为金币？当前比例：2积分兑换1金币。", d.text);
		tapDialog(d, d.width * 5 / 18); // yes

		// The reply is awaited by watching nGold move away from the starting gold.
		assertTrue("13109 reason 102", Host.runUntil(() -> charge.nGold != before, 10000));
		assertEquals(sent + 1, Host.count(13150));
		assertEquals(before + gold, charge.nGold);
		assertEquals(before + gold, WinTestActivity.mSelfPlayer.m_gold);
		assertEquals(0, AdCenter.getPoints());
		assertEquals(0, ChargeView.nIntegral);
	}

	/**
	 * The cast fails if the newest dialog after the short run is not a MsgDialog.
	 */
	private static MsgDialog showExchangeDialog() {
		WinTestActivity.msgManager.showExchangeGold(); // what the exchange button calls
		Host.run(200);
		return (MsgDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps the dialog's button row at x (dialog coordinates). */
	private static void tapDialog(MsgDialog d, int x) {
		int[] at = new int[2];
		d.findViewById(android.R.id.content).getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		// Measured from the content's top: 65% of the dialog height plus 10 lands on the button
		// row, so a height of 200 gives top + 140.
		float y = at[1] + d.height * 0.65f + 10;
		// Down, then up 50 ms later at the same point, sent through the decor view so the dialog's
		// own hit testing picks the button.
		d.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, y, 0));
		d.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, y, 0));
	}

}
