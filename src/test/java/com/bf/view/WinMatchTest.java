/*
 * Drives the app through Host from launch to the match list, into one match's detail dialog,
 * through signup to the game screen and back out again. Each test checks both what is on screen
 * and how many messages of each number Host has counted. The helpers form a chain: toHall starts
 * Host and reaches the list, openDetail opens a row's PreGame dialog, tapIn signs up, and
 * leaveByBack quits to the list. Every test begins with toHall's Host.start, and tearDown stops
 * Host after it, so no test depends on another. Every wait is a Host.runUntil with a time limit
 * whose result is asserted.
 */
package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bf.common.ButtonFrame;
import com.bf.dialog.MsgDialog;
import com.bf.structInfo.ColorStringArray;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

/** Screen 1 and the way into a game: the list, its live updates, the detail, signup and its refusals, leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinMatchTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void signupEntersGameAndBackLeavesToList() throws Exception {
		WinMatch wm = toHall();
		// Names come in shown's order, left column then right column for each row, so this also
		// fixes which match sits in which column.
		assertEquals("[新手免费赛, 百元金币赛]", shown(wm).toString());
		// Picks team 1001's row and waits until its PreGame has loaded (loadStep 1) and shows the
		// signup button.
		PreGame pg = openDetail(wm, 1001);
		assertEquals("免费新手赛，满3人开赛，每局结算金币。", Host.switchView().m_GameDetail.m_Content.getText().toString());
		assertEquals(10011, WinTestActivity.currentInMatch.matchid);
		// Host.count is a running total for the whole run, so each check compares against a
		// baseline taken just before the step it measures.
		int games = Host.count(11301);
		tapIn(ShadowDialog.getLatestDialog(), pg, pg.signup_Button);
		assertTrue("game screen", Host.runUntil(() -> Host.screen() == SwitchView.INGAME_VIEW, 10000));
		// Signup must add exactly two 11301 messages; the label names them 1001 and 1006.
		assertTrue("11301/1001 and 1006", Host.runUntil(() -> Host.count(11301) == games + 2, 10000));
		// This holds only when 13105 and 13107 have been counted equally often: with 3 of each, 3
		// - 3 + 1 gives 1.
		assertEquals(1, Host.count(13105) - Host.count(13107) + 1);
		// The label gives 13111 as the message the PreGame dialog uses to count the signup.
		assertTrue("the pre-game counts the signup (13111)", Host.runUntil(() -> Host.switchView().mGameContainer.pgd.isShowing()
				&& WinTestActivity.currentInMatch.signups == 1, 10000));
		Host.shot("game");

		int drops = Host.count(13113);
		leaveByBack();
		// toHall set GameStandIn.openDelayMs to 60000 and this test leaves it there, so the table
		// has not opened yet, and leaving sends one 13113.
		assertTrue("13113 before the table", Host.runUntil(() -> Host.count(13113) == drops + 1, 5000));
		// Leaving before the table opens sends no further 11301.
		assertEquals(games + 2, Host.count(11301));
	}

	@Test
	public void leavingAnOpenTableSendsForceLeave() throws Exception {
		WinMatch wm = toHall();
		// Set after toHall, which sets 60000, so that here the table opens soon after signup.
		standin.GameStandIn.openDelayMs = 500;
		PreGame pg = openDetail(wm, 1001);
		tapIn(ShadowDialog.getLatestDialog(), pg, pg.signup_Button);
		// The label reads the texts as ST first and then RD; only RD is waited for, for up to 15
		// s.
		assertTrue("ST, then RD", Host.runUntil(() -> Host.match.game().texts().stream().anyMatch(t -> t.startsWith("RD")), 15000));
		Host.match.game().notice("<font color=\"red\">决赛即将开始</font>", 0); // 101 flag 0: the marquee
		assertTrue("marquee", Host.runUntil(() -> marquee().contains("决赛即将开始"), 5000));

		int games = Host.count(11301), drops = Host.count(13113);
		leaveByBack();
		// Leaving an open table is the opposite case to the first test: one more 11301 (labelled
		// 1004) and no 13113.
		assertTrue("11301/1004", Host.runUntil(() -> Host.count(11301) == games + 1, 5000));
		assertEquals(drops, Host.count(13113));
	}

	/** Back at the table, then yes in the quit dialog: back on the match list. */
	private static void leaveByBack() throws Exception {
		// The key goes straight to the activity's onKeyDown, and the dialog it opens is then taken
		// as the latest dialog.
		Host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MsgDialog quit = (MsgDialog) ShadowDialog.getLatestDialog();
		// bf_y is a private field read through Host.field; tapIn reads its pos_x and size, so it
		// must be set before the tap.
		assertTrue(Host.runUntil(() -> quit.isShowing() && Host.field(quit, "bf_y") != null, 3000));
		Host.run(300);
		// quit.view gives the window origin, and the bf_y frame gives the offset within it.
		tapIn(quit, quit.view, (ButtonFrame) Host.field(quit, "bf_y"));
		// Only the yes button in the quit dialog brings the match list back.
		assertTrue("back on the list", Host.runUntil(() -> Host.screen() == SwitchView.MATCHLIST_VIEW, 10000));
	}

	/** The texts of the marquee, queued and scrolling. */
	static String marquee() {
		StringBuilder sb = new StringBuilder();
		MarqueeTextView m = Host.switchView().mBGView.mMarqueeText;
		// The queue is copied, so adding the current text below does not change the view's own
		// Vector.
		List<Object> all = new ArrayList<>((java.util.Vector<?>) Host.field(m, "mTexts"));
		all.add(Host.field(m, "mCurrentText"));
		// mCurrentText is null when nothing is scrolling, and such entries are skipped. Each
		// ColorStringArray's pieces are joined with no separator, so the result is the plain text
		// of every marquee entry.
		for (Object o : all) if (o != null) sb.append(String.join("", ((ColorStringArray) o).array));
		return sb.toString();
	}


	/** Goes from the start to the match list through the login screen's "to the hall" button. */
	static WinMatch toHall() throws Exception {
		Host.start();
		// From here on, a signed-up table takes 60 s to open unless a test lowers this value
		// itself.
		standin.GameStandIn.openDelayMs = 60000;
		Host.launch();
		// The login screen alone is not enough; the wait also needs bLogin, so the guest or
		// account login has finished.
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW && WinTestActivity.bLogin, 30000));
		// The announcement may not come at all, so this is an if rather than an assert. (5, 240)
		// lies at the left edge, halfway down the 480-high screen set in @Config, where mdpi makes
		// dp equal pixels.
		if (Host.runUntil(() -> WinTestActivity.bAnncounce, 5000)) { // the announcement: a tap beside it closes it
			Host.run(2000);
			Host.tap(5, 240);
			assertTrue(!WinTestActivity.bAnncounce);
		}
		WinLogin login = Host.switchView().mWinLogin;
		tap(login, login.StartGame);
		// The wait also needs mDuringAnime to be false, so the rows have stopped moving and later
		// taps land where getLocationInWindow says.
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.MATCHLIST_VIEW && !Host.switchView().mDuringAnime, 5000));
		return Host.switchView().mWinMatch;
	}

	static PreGame openDetail(WinMatch wm, int teamid) {
		// One-element array because the lambda below cannot assign a local variable.
		WinMatch.MatchListRow[] row = new WinMatch.MatchListRow[1];
		assertTrue("row " + teamid, Host.runUntil(() -> {
			for (WinMatch.MatchListRow r : wm.mMatchListRow) {
				// A row with no parent is not on screen and is skipped. If several rows hold the
				// team, the last one found wins.
				if (r != null && r.mTeamMatch.teamid == teamid && r.getParent() != null) row[0] = r;
			}
			return row[0] != null;
		}, 5000));
		Host.run(300);
		int[] at = new int[2];
		row[0].getLocationInWindow(at);
		// Taps the centre of the row: its window origin plus half of its width and height fields.
		Host.tap(at[0] + row[0].width / 2, at[1] + row[0].height / 2);
		// PreGame lives in the newest dialog's window, so it is looked up under that dialog's
		// decor view and not the activity's.
		PreGame pg = Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PreGame.class);
		// The label names 13119 as the message that loads the detail.
		assertTrue("13119", Host.runUntil(() -> pg.loadStep == 1 && pg.signup_Button.getVisible(), 5000));
		return pg;
	}

	/** Names of the rows shown on the current tab, left column then right column, row by row. */
	static List<String> shown(WinMatch wm) {
		List<String> names = new ArrayList<>();
		// The loop runs to the longer column and fills the gaps with nothing. With 2 rows on the
		// left and 1 on the right the order is L0, R0, L1. Children that are not MatchListRow are
		// skipped.
		for (int i = 0; i < Math.max(wm.layoutLv3_left.getChildCount(), wm.layoutLv3_right.getChildCount()); i++) {
			for (ViewGroup col : new ViewGroup[] {wm.layoutLv3_left, wm.layoutLv3_right}) {
				if (i < col.getChildCount() && col.getChildAt(i) instanceof WinMatch.MatchListRow) {
					names.add(((WinMatch.MatchListRow) col.getChildAt(i)).mTeamMatch.name);
				}
			}
		}
		return names;
	}


	static void tap(View v, ButtonFrame b) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Window origin plus the frame's offset plus half its size, in integer division. A view at
		// (100, 50) with a button at (20, 10) of 81 by 40 is tapped at (160, 80).
		Host.tap(at[0] + b.pos_x + b.width / 2, at[1] + b.pos_y + b.height / 2);
	}

	/** A tap on a button of a view in a dialog's window. */
	static void tapIn(Dialog d, View v, ButtonFrame b) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Coordinates are relative to the window, which matches what the dialog's decor view
		// expects.
		float x = at[0] + b.pos_x + b.width / 2, y = at[1] + b.pos_y + b.height / 2;
		View decor = d.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// The down and up events go straight to the dialog's decor view, not through Host.tap. The
		// up event's time is 50 ms after the down event's; both use the same point and meta state
		// 0.
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Lets 100 ms of app time run, so whatever the click starts can take effect before the
		// caller checks.
		Host.run(100);
	}


}
