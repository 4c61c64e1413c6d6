/*
 * Has the match server assign team 1001 with no sign-up, then checks the PreGame confirm in state
 * 0 that follows. Quitting sends a 13137 answer and a 13134 quit and returns to the match list. A
 * second assignment, team 1002, accepted through intoGame, sends 13137 and reaches the game screen
 * without any 13105 sign-up, and the match's cost of 100 comes off the player's gold.
 */
package com.bf.view;

import static com.bf.view.WinMatchTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.common.ButtonFrame;
import com.jy.win.WinTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.Host;

/** A match the server assigns unasked (13136): PreGame state 0 asks, 13137 refuses or accepts. Ends at the table, so a class of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchAssignTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void assignedMatchIsConfirmedOrRefused() throws Exception {
		// Starts the host and reaches the match hall through WinMatchTest's helper.
		toHall();
		// Both assignments show in this same PreGameDialog object, so it is read only once.
		com.bf.dialog.PreGameDialog d = Host.switchView().preGameDialog;
		Host.match.assign(1001); // 13136 unasked: the confirm of state 0
		// PreGame is looked up inside the dialog, so the wait also covers its content being added.
		assertTrue("confirm", Host.runUntil(() -> d.isShowing() && Host.find(d.getWindow().getDecorView(), PreGame.class) != null, 5000));
		PreGame pg = Host.find(d.getWindow().getDecorView(), PreGame.class);
		assertEquals(0, pg.state);
		assertEquals(1001, WinTestActivity.currentInMatch.teamid);
		// Baselines, so each answer and quit counts as exactly one more.
		int answers = Host.count(13137), quits = Host.count(13134);
		Host.run(300);
		// tapIn taps the ButtonFrame read from PreGame's quitGame field.
		tapIn(d, pg, (ButtonFrame) Host.field(pg, "quitGame"));
		assertTrue("13137 refuse, 13134 quit", Host.runUntil(() -> !d.isShowing() && Host.count(13137) == answers + 1 && Host.count(13134) == quits + 1, 5000));
		assertEquals(SwitchView.MATCHLIST_VIEW, Host.screen());

		Host.match.assign(1002);
		// Gold is read before accepting, so the 100 charged can be checked.
		int gold = WinTestActivity.mSelfPlayer.m_gold;
		assertTrue("confirm again", Host.runUntil(() -> d.isShowing() && Host.find(d.getWindow().getDecorView(), PreGame.class) != null, 5000));
		PreGame pg2 = Host.find(d.getWindow().getDecorView(), PreGame.class);
		Host.run(300);
		tapIn(d, pg2, (ButtonFrame) Host.field(pg2, "intoGame"));
		assertTrue("13137 accept, 13108: the game", Host.runUntil(() -> Host.screen() == SwitchView.INGAME_VIEW, 10000));
		assertEquals(answers + 2, Host.count(13137));
		// No 13105 is sent over the whole run: an assigned match needs no sign-up.
		assertEquals(0, Host.count(13105));
		assertTrue("13109: the cost taken", Host.runUntil(() -> WinTestActivity.mSelfPlayer.m_gold == gold - 100, 5000));
	}
}
