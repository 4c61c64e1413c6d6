/*
 * Checks that losing the connection mid-hand brings the player back to the same hand.
 * MatchRejoinTest's dealtAtTable signs up and waits for the deal, then Host.match.game().drop cuts
 * this player's link. The next bid tap meets the dead link, and the test waits for bDisConnInGame
 * to rise and then fall with a new 13107 join. The held values must equal the dealt ones, and a
 * bid then gives the 20-card landlord hand.
 */
package com.bf.view;

import static com.bf.game.GameDoudizhuTest.hand;
import static com.bf.game.GameDoudizhuTest.tapImage;
import static com.bf.view.MatchRejoinTest.dealtAtTable;
import static com.bf.view.MatchRejoinTest.held;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.game.GameDoudizhu;
import com.jy.win.WinTestActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchDropTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	/** A network loss at the table: the next send fails, the client logs in again and rejoins (13107); AL brings the same hand, which goes on. */
	@Test
	public void dropInGameComesBackToTheSameHand() throws Exception {
		List<Integer> dealt = dealtAtTable();
		GameDoudizhu g = Host.switchView().mGameContainer.getGame();
		// Baseline, so the rejoin shows as a count above it.
		int joins = Host.count(13107);
		Host.match.game().drop(WinTestActivity.numid);
		Host.run(300);
		tapImage(g, "mButtonCall3", "mImgCall3"); // this bid is lost with the connection
		assertTrue("reconnecting", Host.runUntil(() -> WinTestActivity.bDisConnInGame, 3000));
		assertTrue("back at the hand", Host.runUntil(() -> !WinTestActivity.bDisConnInGame && Host.count(13107) > joins, 15000));
		assertEquals(SwitchView.INGAME_VIEW, Host.screen());
		// held() sorts the values, so the order in which either hand is laid out never matters.
		assertEquals(dealt, held());
		tapImage(g, "mButtonCall3", "mImgCall3");
		// 20 is the 17 dealt plus the three landlord cards.
		assertTrue("the landlord cards join the hand", Host.runUntil(() -> hand(g).length == 20, 5000));
	}
}
