package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bf.view.SwitchView;
import com.jy.win.WinTestActivity;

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
public class GameDoudizhuTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	/** From the login screen to the table, a whole hand played by touch, the next hand after RD. */
	@Test
	public void playAHand() throws Exception {
		Host.start();
		Host.launch();
		assertTrue("login", Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW && WinTestActivity.bLogin, 30000));
		Host.run(1500);
		// The match list is opened by calling flipToWinMatch directly rather than by a tap.
		Host.switchView().flipToWinMatch();
		assertTrue("match list", Host.runUntil(() -> Host.screen() == SwitchView.MATCHLIST_VIEW, 5000));
		Host.run(2000);
		// The first match row in the window is tapped at its centre to open the pre-game dialog.
		View row = Host.find(Host.activity.getWindow().getDecorView(), com.bf.view.WinMatch.MatchListRow.class);
		int[] at = new int[2];
		row.getLocationInWindow(at);
		Host.tap(at[0] + row.getWidth() / 2, at[1] + row.getHeight() / 2);
		Host.run(2000);
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		View pg = Host.find(d.getWindow().getDecorView(), com.bf.view.PreGame.class);
		com.bf.common.ButtonFrame b = Host.field(pg, "signup_Button");
		pg.getLocationInWindow(at);
		// The dialog is drawn once into an 800x480 bitmap before the tap, which reads the button's
		// pos_x and pos_y.
		d.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(800, 480, android.graphics.Bitmap.Config.ARGB_8888)));
		tap(d.getWindow().getDecorView(), at[0] + b.pos_x + b.width / 2, at[1] + b.pos_y + b.height / 2);
		assertTrue("game screen", Host.runUntil(() -> Host.screen() == SwitchView.INGAME_VIEW, 15000));
		GameDoudizhu g = Host.switchView().mGameContainer.getGame();
		// DL: 17 cards, sorted high to low, and the bid buttons once the deal is drawn
		assertTrue("deal", Host.runUntil(() -> hand(g) != null && hand(g).length == 17
				&& (Integer) Host.field(g, "mCallHostSeat") == 0 && !(Boolean) Host.field(g, "mRefreshMyCardFlag"), 20000));
		for (int i = 1; i < 17; i++) assertTrue(hand(g)[i - 1].number >= hand(g)[i].number);
		Host.shot("deal");
		// Bidding with the Call3 button is what makes the wait below expect the three extra cards
		// in this hand.
		tapImage(g, "mButtonCall3", "mImgCall3");
		// BD, LC: the landlord's three cards join my hand; I lead
		assertTrue("landlord cards", Host.runUntil(() -> hand(g).length == 20 && myTurn(g), 10000));
		Host.shot("landlord");
		// Counters make each kind of move happen: one drag, one refused play, one pass, and hints
		// for the rest.
		int turns = 0, hints = 0, passes = 0, drags = 0, refused = 0;
		// The loop stops at the result panel or after 80 turns. It also stops when 5 s pass with
		// neither my turn nor a positive mTimeResult.
		while (!(Boolean) Host.field(g, "mShowResultFlag") && turns < 80) {
			if (!Host.runUntil(() -> myTurn(g) || (Integer) Host.field(g, "mTimeResult") > 0, 5000)) break;
			// It is someone else's turn or the result countdown, so the host runs and the loop
			// looks again.
			if (!myTurn(g)) { Host.run(500); continue; }
			turns++;
			// The clock of my turn must lie within 1..31.
			assertTrue("turn clock", (Integer) Host.field(g, "mTime") > 0 && (Integer) Host.field(g, "mTime") <= 31);
			Card[] h = hand(g);
			// In play state 0 the test leads its lowest rank; in any other state it answers with
			// the refused play, a pass or the hint.
			if ((Integer) Host.field(g, "mPlayState") == 0) {
				Card low = h[h.length - 1];
				// h.length < 20 keeps the drag off the first lead, so it happens on a later one.
				if (drags == 0 && h.length < 20) {   // drag the lowest card up out of the hand
					drag(low, (Integer) Host.field(g, "mCardHeight"));
					drags++;
				} else {   // select by touch the cards of the lowest rank, and only them, and send them
					// Taps every card whose selection differs from whether it shares the lowest
					// card's rank, so exactly that rank ends up selected.
					for (Card c : h) if (c.clickFlag != (c.number == low.number)) tapCard(g, c);
					assertTrue(low.clickFlag);
					tapImage(g, "mButtonSend", "mImgButtonSend");
				}
			} else if (refused == 0) {   // a play the server refuses (the two lowest cards, never a rocket): DY restores the hand
				// Marks the two lowest cards and sends them by calling setSendCard and sendMsg2(2)
				// directly, not through the send button.
				h[h.length - 1].clickFlag = true;
				h[h.length - 2].clickFlag = true;
				call(g, "setSendCard");
				call(g, "sendMsg2", 2);
				// After DY the hand must be back to its size before the send, with the turn still
				// mine.
				assertTrue("DY", Host.runUntil(() -> hand(g).length == h.length && myTurn(g), 5000));
				refused++;
			} else if (passes == 0) {
				tapImage(g, "mButtonPass", "mImgButtonPass");
				passes++;
			} else {
				tapImage(g, "mButtonHint", "mImgButtonHint");
				hints++;
				// What the hint selected is sent only if the turn is still mine after the hint.
				if (myTurn(g)) tapImage(g, "mButtonSend", "mImgButtonSend");
			}
			Host.run(300);
		}
		System.out.println("[test] turns " + turns + " hints " + hints + " passes " + passes + " drags " + drags + " left " + hand(g).length);
		// left is my card count at the end, which the result must show for seat 0.
		int left = hand(g).length;
		assertTrue("result panel", Host.runUntil(() -> (Boolean) Host.field(g, "mShowResultFlag"), 10000));
		// RL: the remaining cards of each seat (the winner's written "0") match the counts kept from TO; DE: the multipliers
		int next = (Integer) Host.field(g, "mNextCardCount");
		// Seat 0 must show left cards, seat 1 mNextCardCount, and any other seat 17.
		for (Player p : (Player[]) Host.field(g, "mPlayer")) assertEquals(p.seat == 0 ? left : p.seat == 1 ? next : 17, p.card.length);
		assertTrue((Integer) Host.field(g, "mMultiples") >= 1);
		Host.shot("result");
		assertTrue("next hand after RD", Host.runUntil(() -> hand(g).length == 17 && (Integer) Host.field(g, "mCallHostSeat") == 0, 30000));
		Host.shot("next-hand");
		// the in-game menu: the music and sound sliders saved in settings, trusteeship (TR) and back, exit
		tapImage(g, "mMenu", "mImgMenu");
		// mMenuType 2 is what the menu tap leads to.
		assertTrue("menu", Host.runUntil(() -> (Integer) Host.field(g, "mMenuType") == 2, 3000));
		// voice is the slider image's width. Dragging the music knob to vx + voice/2 should store
		// 0.5, and the sound knob to vx + voice/4 should store 0.25.
		int voice = (Integer) Host.field(Host.field(g, "mImgVoice"), "width"), vx = (Integer) Host.field(g, "mVoice_x");
		Object knob = Host.field(g, "mImgVolume");
		int kw = (Integer) Host.field(knob, "width") / 2, ky = (Integer) Host.field(g, "mVolume_y") + (Integer) Host.field(knob, "height") / 2;
		drag((Integer) Host.field(g, "mVolume_x") + kw, ky, vx + voice / 2, ky);
		// The sound slider is placed getPixel(72) below the music slider.
		drag((Integer) Host.field(g, "mVolume2_x") + kw, ky + (Integer) call(g, "getPixel", 72), vx + voice / 4, ky + (Integer) call(g, "getPixel", 72));
		android.content.SharedPreferences sh = Host.activity.getSharedPreferences("settings", 0);
		// The 0.05 margin absorbs pixel rounding in the slider positions.
		assertTrue(Math.abs(sh.getFloat("musicSetting", -1) - 0.5f) < 0.05f && Math.abs(sh.getFloat("soundSetting", -1) - 0.25f) < 0.05f);
		tapImage(g, "mTrusteeship", "mImgTrusteeship");
		assertTrue("trusteeship", Host.runUntil(() -> (Boolean) Host.field(g, "mShowTrusteeship"), 3000));
		Object tb = Host.field(g, "mImgTButton");
		int tx = (Integer) Host.field(g, "mTBackgroud_x") + (Integer) Host.field(tb, "width") / 2, ty = (Integer) Host.field(g, "mTBackgroud_y") + (Integer) Host.field(tb, "height") / 2;
		// The switch knob is dragged across the full width of its background.
		drag(tx, ty, tx + (Integer) Host.field(Host.field(g, "mImgTBackgroud"), "width"), ty);
		assertTrue("trusteeship off", !(Boolean) Host.field(g, "mShowTrusteeship") && ((standin.GameStandIn) Host.field(Host.match, "game")).texts().containsAll(java.util.List.of("TR=>1'5'1", "TR=>1'1'1")));
		Host.run(1000);
		tapImage(g, "mMenu", "mImgMenu");
		assertTrue("menu", Host.runUntil(() -> (Integer) Host.field(g, "mMenuType") == 2, 3000));
		tapImage(g, "mExit", "mImgExit");
		com.bf.dialog.MsgDialog md = (com.bf.dialog.MsgDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The yes button sits at 5/18 of the width, 2 px below 65% of the height.
		tap(md.view, md.width * 5 / 18, (int) (md.height * 0.65f) + 2);   // yes
		assertTrue("match list", Host.runUntil(() -> Host.screen() == SwitchView.MATCHLIST_VIEW, 5000));
	}

	/**
	 * Sends a down, one move and an up through the activity's decor view, so the game view sees a
	 * drag.
	 */
	static void drag(int x, int y, int x2, int y2) {
		View decor = Host.activity.getWindow().getDecorView();
		long t = android.os.SystemClock.uptimeMillis();
		decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x2, y2, 0));
		decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
		Host.run(300);
	}

	public static Card[] hand(GameDoudizhu g) { return (Card[]) Host.field(g, "mMyCard"); }

	static boolean myTurn(GameDoudizhu g) { return (Boolean) Host.field(g, "mMyPlayFlag"); }


	/**
	 * Finds the first declared method with this name and argument count, makes it accessible and
	 * invokes it. Overloads with the same count are not told apart, and inherited methods are not
	 * searched.
	 */
	static Object call(Object o, String name, Object... args) throws Exception {
		for (java.lang.reflect.Method m : o.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(o, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Taps the middle of a button of the table as initPosition placed it. */
	public static void tapImage(GameDoudizhu g, String pos, String img) {
		Object b = Host.field(g, img);
		// pos is the prefix of the _x and _y position fields, and img is the image whose width and
		// height centre the tap.
		Host.tap((Integer) Host.field(g, pos + "_x") + (Integer) Host.field(b, "width") / 2, (Integer) Host.field(g, pos + "_y") + (Integer) Host.field(b, "height") / 2);
		Host.run(200);
	}

	static void tapCard(GameDoudizhu g, Card c) {
		// The tap lands in the middle of the card's visible strip, area wide and mCardHeight tall,
		// from its x and y.
		Host.tap(c.x + c.area / 2, c.y + (Integer) Host.field(g, "mCardHeight") / 2);
		Host.run(200);
	}

	static void drag(Card c, int height) {
		View decor = Host.activity.getWindow().getDecorView();
		long t = android.os.SystemClock.uptimeMillis();
		// The press starts at the card's centre; two moves of one card height each then lift it
		// out of the hand before release.
		float x = c.x + c.area / 2, y = c.y + height / 2;
		decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y - height, 0));
		decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x, y - 2 * height, 0));
		decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, x, y - 2 * height, 0));
		Host.run(200);
	}

	static void tap(View v, float x, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		// Sends a down and an up 50 ms apart to this view, then runs the host for 100 ms.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		Host.run(100);
	}

}
