/*
 * From the match hall, checks the hero tab against team pushes that arrive while it is shown. A
 * 13112 for team 2003 adds, renames and removes a row, and 13111 adds and removes matches inside
 * team 2001's TeamMatch. A 13111 start for the match whose detail is open closes that detail. The
 * arena tab then lists its own teams, and Back returns to the login screen.
 */
package com.bf.view;

import static com.bf.view.WinMatchTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.common.ButtonFrame;
import com.bf.dialog.MsgDialog;
import com.jy.win.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

/** Screen 1: the tabs, 13112/13111 pushed while shown, back to the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchListUpdateTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void tabsShowLiveUpdatesAndBackReturnsToLogin() throws Exception {
		WinMatch wm = toHall();
		tap(wm, wm.HeroButton);
		// shown lists the visible team names in row order.
		assertEquals("[话费赛, 积分赛]", shown(wm).toString());
		Host.match.putTeam(2003, 1, "周赛", 50, 100); // 13112 add: no order id, so first
		assertTrue(Host.runUntil(() -> shown(wm).toString().equals("[周赛, 话费赛, 积分赛]"), 5000));
		Host.match.putTeam(2003, 1, "月赛", 80, 100); // 13112 change
		assertTrue(Host.runUntil(() -> shown(wm).toString().equals("[月赛, 话费赛, 积分赛]"), 5000));
		Host.match.removeTeam(2003); // 13112 remove
		assertTrue(Host.runUntil(() -> shown(wm).toString().equals("[话费赛, 积分赛]"), 5000));
		// tm is fetched once, and the waits below read tm.matches, so they pass only if 13111
		// updates this same TeamMatch.
		com.bf.structInfo.TeamMatch tm = Host.switchView().mMatchServerThread.getMatchByTeamId(2001);
		Host.match.updateMatch(0, 2001, 20012); // 13111 add two matches: both kept
		Host.match.updateMatch(0, 2001, 20013);
		// One match plus the two added makes three.
		assertTrue(Host.runUntil(() -> tm.matches.length == 3, 5000));
		Host.match.updateMatch(2, 2001, 20012); // 13111 remove them
		Host.match.updateMatch(2, 2001, 20013);
		// Only 20011 is left, the match that was there first.
		assertTrue(Host.runUntil(() -> tm.matches.length == 1 && tm.matches[0].matchid == 20011, 5000));
		openDetail(wm, 2001);
		Host.match.updateMatch(1, 2001, 20011); // 13111: the shown match starts, its detail closes
		assertTrue(Host.runUntil(() -> !Host.switchView().m_GameDetail.isShowing(), 5000));
		Host.run(1000);
		tap(wm, wm.ArenaButton);
		// The arena tab shows its own two teams.
		assertEquals("[新手免费赛, 百元金币赛]", shown(wm).toString());
		tap(wm, wm.BackButton);
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW, 5000));
	}

}
