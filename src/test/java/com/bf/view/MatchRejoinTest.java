/*
 * Simulates the app being killed at the table. dealtAtTable signs up for team 1001 and waits for
 * 17 cards and this seat's bid turn, then Host.stop ends the activity without quitting the match.
 * A new launch must rejoin through a 13107 with no new 13105, reach the game screen with reteamid
 * 1001 and the same sorted card values, and accept a bid tap that sends BD and makes a 20-card
 * hand. A 101 with flag 3 at the table must then show a style 3 MsgDialog. dealtAtTable and held
 * are shared with MatchDropTest.
 */
package com.bf.view;

import static com.bf.game.GameDoudizhuTest.hand;
import static com.bf.game.GameDoudizhuTest.tapImage;
import static com.bf.view.WinMatchTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.dialog.MsgDialog;
import com.bf.game.GameDoudizhu;
import com.bf.game.Card;
import com.jy.win.WinTestActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

/** The app killed at the table while bidding; the next start gets 13110 and rejoins (13107, 13108) the same hand (AL), where a tap bids; a 101 flag 3 there stops the game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchRejoinTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void relaunchRejoinsTheUnfinishedMatch() throws Exception {
		List<Integer> dealt = dealtAtTable();

		Host.stop(); // killed: neither 13113 nor 11301/1004
		WinTestActivity.reConnIn = false; // a new process starts with it unset
		// Baselines taken before the relaunch.
		int joins = Host.count(13107), signups = Host.count(13105);
		Host.launch();
		assertTrue("13110, 13107, 13108: the game", Host.runUntil(() -> Host.count(13107) == joins + 1
				&& Host.screen() == SwitchView.INGAME_VIEW, 30000));
		// The sign-up count is unchanged: the rejoin sends no 13105.
		assertEquals(signups, Host.count(13105));
		assertEquals(1001, WinTestActivity.reteamid);
		assertTrue("the same hand again", Host.runUntil(() -> Host.screen() == SwitchView.INGAME_VIEW && dealt.equals(held()), 15000));
		GameDoudizhu g = Host.switchView().mGameContainer.getGame();
		// mCallHostSeat 0 is this player's turn to bid.
		assertTrue("my bid turn again", Host.runUntil(() -> (Integer) Host.field(g, "mCallHostSeat") == 0, 5000));
		tapImage(g, "mButtonCall3", "mImgCall3");
		// The game server's received texts must include one starting with BD, the bid.
		assertTrue("BD sent", Host.runUntil(() -> Host.match.game().texts().stream().anyMatch(t -> t.startsWith("BD")), 5000));
		assertTrue("the landlord cards join the hand", Host.runUntil(() -> hand(g).length == 20, 5000));

		Host.match.game().notice("服务器停机维护", 3); // 101 flag 3 in the game: the stop dialog
		assertTrue("stop dialog", Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog
				&& "服务器停机维护".equals(((MsgDialog) ShadowDialog.getLatestDialog()).text), 5000));
		assertEquals(3, ((MsgDialog) ShadowDialog.getLatestDialog()).style);
	}

	/** Signs up for team 1001 from the hall and waits at the table for the deal and the bid buttons; returns the hand dealt. */
	static List<Integer> dealtAtTable() throws Exception {
		WinMatch wm = toHall();
		// A static field, so the value set here holds for everything that runs after this call.
		standin.GameStandIn.openDelayMs = 500;
		PreGame pg = openDetail(wm, 1001);
		// tapIn sends the tap into the latest dialog, the detail openDetail just showed.
		tapIn(ShadowDialog.getLatestDialog(), pg, pg.signup_Button);
		// All three must hold at once: the game screen, 17 cards and the bid turn at seat 0.
		assertTrue("dealt", Host.runUntil(() -> Host.screen() == SwitchView.INGAME_VIEW && held() != null && held().size() == 17
				&& (Integer) Host.field(Host.switchView().mGameContainer.getGame(), "mCallHostSeat") == 0, 20000));
		// Waits for mRefreshMyCardFlag to clear before the hand is read and returned.
		assertTrue(Host.runUntil(() -> !(Boolean) Host.field(Host.switchView().mGameContainer.getGame(), "mRefreshMyCardFlag"), 10000));
		return held();
	}

	/** The values (1-54) of my cards, sorted. */
	static List<Integer> held() {
		Card[] h = hand(Host.switchView().mGameContainer.getGame());
		// Returns null while the game has no hand, which the waits treat as not yet dealt; the
		// values are sorted so the drawn order of cards never matters.
		return h == null ? null : Arrays.stream(h).map(c -> c.count).sorted().collect(Collectors.toList());
	}
}
