/*
 * Reaches the match list with WinMatchTest's static helpers and prepares several teams on the Host
 * match side so that each one's sign-up is refused for its own reason. refused opens a team's
 * detail and hands it to refusal, which taps sign-up, checks that exactly one 13105 went out and
 * that the MsgDialog shows the expected string resource, then closes it with its own button. The
 * last case updates a match while its detail is open. The test ends on the match list with no
 * 13107 ever sent.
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

/** The refusals of 13106: each shows its message and the list stays usable. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignupRefusalTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void refusedSignupsShowTheirCauseAndLeaveTheListUsable() throws Exception {
		WinMatch wm = toHall();
		// Updating match 1002 before its detail opens is what makes its sign-up refused as closed.
		Host.match.updateMatch(1, 1002, 10021);
		refused(wm, 1002, R.string.failedintogamesignupover); // 2: sign-up closed
		// The remaining teams are opened after tapping HeroButton.
		tap(wm, wm.HeroButton);
		refused(wm, 2002, R.string.failedintogamenoguset); // 5: no guests
		Host.match.putTeam(2004, 1, "大师赛", 5000, 100);
		refused(wm, 2004, R.string.notenoughgold); // 4
		Host.match.putTeam(2005, 1, "满员赛", 0, 0);
		refused(wm, 2005, R.string.failedintogamesignupfull); // 9
		PreGame pg = openDetail(wm, 2001);
		Host.match.updateMatch(2, 2001, 20011); // the match goes while its detail shows
		Host.run(500);
		refusal(pg, R.string.failedintogamematchidwrong); // 7
		// After every refusal the screen is still the match list, and no 13107 was sent at any
		// point.
		assertEquals(SwitchView.MATCHLIST_VIEW, Host.screen());
		assertEquals(0, Host.count(13107));
	}

	static void refused(WinMatch wm, int teamid, int cause) {
		refusal(openDetail(wm, teamid), cause);
	}

	/** Taps signup, expects the refusal's message, closes it with its button. */
	static void refusal(PreGame pg, int cause) {
		// Baseline, so the check below proves exactly one 13105 per tap.
		int sent = Host.count(13105);
		tapIn(ShadowDialog.getLatestDialog(), pg, pg.signup_Button);
		// The wait also needs bf_ok to be present, because the dialog is closed through that
		// button below.
		assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog
				&& Host.field(ShadowDialog.getLatestDialog(), "bf_ok") != null, 5000));
		MsgDialog md = (MsgDialog) ShadowDialog.getLatestDialog();
		assertEquals(sent + 1, Host.count(13105));
		assertEquals(Host.activity.getString(cause), md.text);
		Host.run(300);
		tapIn(md, md.view, (ButtonFrame) Host.field(md, "bf_ok"));
		assertTrue(Host.runUntil(() -> !md.isShowing(), 3000));
		// Gives the closing a second to settle before the next detail is opened.
		Host.run(1000);
	}

}
