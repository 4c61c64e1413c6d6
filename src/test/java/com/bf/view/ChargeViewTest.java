package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.ad.AdCenter;
import com.jy.win.WinTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.Host;

/** Screen 6: the ad centre's points become gold through 13150, and 13109 reason 102 shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeViewTest {
	@After
	public void tearDown() {
		AdCenter.setPoints(0);
		Host.stop();
	}

	@Test
	public void exchangeTurnsPointsIntoGold() throws Exception {
		Host.start();
		Host.launch();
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
		int gold = (int) (50 * WinTestActivity.rate);
		int sent = count(13150);

		charge.exchangeGlod(); // what the exchange dialog's "yes" calls

		assertTrue("13109 reason 102", Host.runUntil(() -> charge.nGold != before, 10000));
		assertEquals(sent + 1, count(13150));
		assertEquals(before + gold, charge.nGold);
		assertEquals(before + gold, WinTestActivity.mSelfPlayer.m_gold);
		assertEquals(0, AdCenter.getPoints());
		assertEquals(0, ChargeView.nIntegral);
	}

	private static int count(int opcode) {
		int n = 0;
		for (int op : Host.match.received()) {
			if (op == opcode) {
				n++;
			}
		}
		return n;
	}
}
