/*
 * Logs in as a guest and walks the new-player guide: entering the hall sends the first 13159, a
 * played hand completes the game, and re-entering the hall lights the task button. A tap anywhere
 * on the task guide sends the second 13159. The test then claims three tasks and a cup, each claim
 * checked against gold and the id arrays SwitchView keeps. Finishing the new-player tasks unlocks
 * the activity counters and the chest, which is then opened. award taps the first task row and
 * waits for a new 13143 plus a caller's condition; has looks for an id in such an array.
 */
package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.common.ButtonFrame;
import com.bf.dialog.MsgDialog;
import com.jy.win.WinTestActivity;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.Host;

/** Screen 7 from the match list: the guide, tasks (13142/13140, award 13143), cups (13144/13147/13145, award 13148), the activity counters (13156) and the chest (13157 → 13158). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskMenuTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void guideTasksCupsAndChest() throws Exception {
		Host.start();
		Host.launch();
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW && WinTestActivity.bLogin, 30000));
		SwitchView sv = Host.switchView();
		sv.flipToWinMatch(); // the login screen's hall button
		assertTrue("guide step 1 sent", Host.runUntil(() -> Host.count(13159) == 1 && WinTestActivity.guideState == 1, 5000));

		Host.match.playedHand(WinTestActivity.numid, true); // the first hand at the table
		assertTrue("13141", Host.runUntil(() -> WinTestActivity.bCompleteGame, 5000));
		// Leaving the hall and entering it again makes it show the guide's lit task button after
		// the completed hand.
		sv.flipToWinLogin();
		sv.flipToWinMatch();
		Host.run(500);
		ButtonFrame flag = sv.mWinMatch.m_MenuRow.btn_flag;
		Host.tap(flag.pos_x + flag.width / 2, flag.pos_y + flag.height / 2); // the guide's lit task button
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.TASK_VIEW, 3000));
		Host.run(500);
		Host.tap(400, 240); // the task guide: tap anywhere
		assertTrue("guide step 2 sent", Host.runUntil(() -> WinTestActivity.guideState == 3 && Host.count(13159) == 2, 3000));

		// Baseline for the gold checks; task 5667 must add exactly 200.
		int gold = WinTestActivity.mSelfPlayer.m_gold;
		award(() -> has(sv.mFinishTaskID, 5667)); // 新手第一局, 200
		assertEquals(gold + 200, WinTestActivity.mSelfPlayer.m_gold);

		Host.tap(735, 105); // the cup tab: 13144(101) for the armed look-cup task
		assertTrue(Host.runUntil(() -> Host.count(13144) == 1 && has(sv.mAwardTaskID, 5004) && sv.mCupList != null, 3000));
		Host.run(500);
		Host.tap(150, 150); // the copper cup, ready
		assertTrue("13148 → 13145", Host.runUntil(() -> has(sv.mCupID, 1) && sv.mAwardCupID.length == 0, 3000));
		// The copper cup adds 50 more, so the total since the baseline is 250.
		assertEquals(gold + 250, WinTestActivity.mSelfPlayer.m_gold);

		Host.tap(735, 47); // the task tab
		Host.run(500);
		award(() -> has(sv.mFinishTaskID, 5004));
		sv.mMatchServerThread.sendTaskFinish((byte) 103); // what the user info dialog sends after the profile is filled
		assertTrue(Host.runUntil(() -> has(sv.mAwardTaskID, 5003), 3000));
		// Shows the task list again so the newly awardable 5003 heads its first row.
		sv.mMenu.showTask();
		Host.run(500);
		award(() -> has(sv.mFinishTaskID, 5003));
		assertTrue("new-player tasks done: activity tasks and chest", sv.mActivityFlag);
		// Two chests are counted once all three new-player tasks are done.
		assertEquals("13156 counters", 2, sv.chests);

		Host.run(500);
		// New baseline, so the chest's message is checked against just the gold it gave.
		gold = WinTestActivity.mSelfPlayer.m_gold;
		Host.tap(384, 400); // the chest
		assertTrue("13157 → 13158, 13155(2)", Host.runUntil(() -> Host.count(13157) == 1 && Host.count(13155) == 1 && sv.chests == 1, 3000));
		Host.run(500);
		// The message must name the exact gain, taken from the gold difference.
		assertEquals("您获得了" + (WinTestActivity.mSelfPlayer.m_gold - gold) + "金豆。", ((MsgDialog) ShadowDialog.getLatestDialog()).text);
	}

	/** Taps the award button of the first task row (ready tasks come first) and waits for {@code done}. */
	private static void award(BooleanSupplier done) {
		// Baseline, so the wait needs a newly sent 13143 and not an earlier one.
		int sent = Host.count(13143);
		Host.tap(595, 133);
		// Both must hold: the request was sent and the caller's id has arrived in its array.
		assertTrue(Host.runUntil(() -> Host.count(13143) > sent && done.getAsBoolean(), 3000));
		Host.run(300);
	}

	private static boolean has(int[] a, int v) {
		// A null array counts as not containing the id.
		return a != null && Arrays.stream(a).anyMatch(x -> x == v);
	}
}
