/*
 * Covers appointments for a match that starts later, made from its PreGame detail and kept by the
 * AIDLWinService from WinTestActivity.getService. The tests reach the hero list with team 2001
 * scheduled, book it, then feed the service an Appointment with a short lefttime. With the
 * activity up, a MsgDialog asks and yes signs up, sending 13118, 13105 and 13107. With the
 * activity stopped, a notification is posted whose intent relaunches into that sign-up. Another
 * test cancels a booking, and shows that booking a second match first asks whether to drop the
 * held one.
 */
package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bf.aidl.AIDLWinService;
import com.bf.aidl.Appointment;
import com.bf.common.ButtonFrame;
import com.bf.dialog.MsgDialog;
import com.bf.structInfo.Match;
import com.jy.win.WinTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.Host;

/** An appointment from the match detail, held by WinService, fires into a sign-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreGameAppointmentTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void appointmentFiresIntoSignup() throws Exception {
		SwitchView sv = toHeroList();
		PreGame pg = openDetail(sv, 2001);
		// Visible here because nothing is booked yet; once a booking is held, cancel_button is
		// found in its place.
		assertTrue(pg.appointment_button.getVisible());
		tap(pg, pg.appointment_button);
		Host.shot("appointment");
		press(showing(), 9); // ok
		AIDLWinService service = WinTestActivity.getService();
		assertTrue(service.isHadAppointment() && WinTestActivity.hadAppointment);
		assertEquals(2001, service.getAppointmentTeamId());
		// The user id is the guest name built from numid.
		assertEquals("游客" + WinTestActivity.numid, service.getAppointmentUserId());

		service.makeAppointment(appointment(1)); // what PreGame sends, with a short lefttime
		// showing() stays null until a MsgDialog is up, so this waits for the reply; by then the
		// service has let the appointment go.
		assertTrue("reply asks", Host.runUntil(() -> showing() != null, 8000));
		assertFalse(service.isHadAppointment());
		Host.shot("reply");
		int sent = Host.match.received().size();
		press(showing(), 5); // yes
		// Only messages sent after the yes count; containsAll ignores their order and anything
		// else among them.
		assertTrue("signed up", Host.runUntil(() -> Host.match.received().subList(sent, Host.match.received().size())
				.containsAll(Arrays.asList(13118, 13105, 13107)), 10000));
		assertFalse(WinTestActivity.hadAppointment);
		assertTrue("game screen", Host.runUntil(() -> Host.screen() == SwitchView.INGAME_VIEW, 10000));
		sv.mMatchServerThread.sendDropOut(); // leaves the table: the next test's login finds none to rejoin
		assertTrue(Host.runUntil(() -> Host.match.received().contains(13113), 5000));
	}

	@Test
	public void cancelThenSecondAsksFirst() throws Exception {
		SwitchView sv = toHeroList();
		// A second scheduled team, 2002, so there are two matches to book.
		Host.match.startIn(2002, 1200);
		AIDLWinService service = WinTestActivity.getService();
		PreGame pg = openDetail(sv, 2001);
		tap(pg, pg.appointment_button);
		press(showing(), 9);
		// Opened again so PreGame reflects the booking just made.
		pg = openDetail(sv, 2001);
		assertTrue("held: cancel shows", pg.cancel_button.getVisible() && !pg.appointment_button.getVisible());
		tap(pg, pg.cancel_button);
		assertFalse(service.isHadAppointment() || WinTestActivity.hadAppointment);
		// -1 is the team id when nothing is booked.
		assertEquals(-1, service.getAppointmentTeamId());

		pg = openDetail(sv, 2001);
		tap(pg, pg.appointment_button);
		press(showing(), 9);
		pg = openDetail(sv, 2002);
		tap(pg, pg.appointment_button);
		// Booking a second match while one is held first asks about the held one.
		assertTrue(showing().text.contains("解除上一场预约"));
		press(showing(), 13); // no: the first one stays
		assertEquals(2001, service.getAppointmentTeamId());
		Host.run(1000); // a button takes one tap a second
		tap(pg, pg.appointment_button);
		press(showing(), 5); // yes: the second one replaces it
		assertEquals(2002, service.getAppointmentTeamId());
		// The detail dialog closes once the new booking is taken.
		assertFalse(sv.m_GameDetail.isShowing());
	}

	@Test
	public void notificationBringsActivityBack() throws Exception {
		SwitchView sv = toHeroList();
		PreGame pg = openDetail(sv, 2001);
		tap(pg, pg.appointment_button);
		press(showing(), 9);
		AIDLWinService service = WinTestActivity.getService();
		// Fed before the stop, so the service already holds it when the activity goes.
		service.makeAppointment(appointment(2));
		Host.stop(); // the activity goes away, the service stays with the appointment
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Firing with no activity posts exactly one notification in place of a dialog, and the
		// service drops the appointment.
		assertTrue("notification", Host.runUntil(() -> shadowOf(nm).size() == 1, 8000));
		assertFalse(service.isHadAppointment());
		// The notification's contentIntent is a PendingIntent; its saved Intent is what the launch
		// below starts with.
		Intent back = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		int sent = Host.match.received().size();
		Host.launch(back);
		assertTrue("signed up on start", Host.runUntil(() -> Host.match.received().subList(sent, Host.match.received().size())
				.containsAll(Arrays.asList(13118, 13105, 13107)), 20000));
		// The same service object before and after the relaunch, so it outlived the activity.
		assertSame(service, WinTestActivity.getService());
	}

	static SwitchView toHeroList() throws Exception {
		Host.start();
		// Scheduled before launch, so team 2001 is in the first match list.
		Host.match.startIn(2001, 1200);
		Host.launch();
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW && WinTestActivity.bLogin, 30000));
		assertTrue(Host.runUntil(() -> WinTestActivity.bAnncounce, 15000));
		// Lets the announcement panel finish sliding in before the tap that closes it.
		Host.run(3000);
		SwitchView sv = Host.switchView();
		tap(sv.announcement, 5, 5); // outside the notice panel closes it
		tap(sv.mWinLogin, sv.mWinLogin.StartGame);
		// Waits until the switch animation flag clears, so the hero tab tap below reaches the
		// list.
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.MATCHLIST_VIEW && !sv.mDuringAnime, 10000));
		Host.run(500);
		tap(sv.mWinMatch, sv.mWinMatch.HeroButton);
		return sv;
	}

	static Appointment appointment(int lefttime) {
		Match m = WinTestActivity.currentInMatch;
		// Built from WinTestActivity.currentInMatch, so it describes whichever match that field
		// holds; each test opens a detail before calling it.
		return new Appointment("游客" + WinTestActivity.numid, WinTestActivity.pw, m.name, m.teamid, m.matchid, lefttime, false);
	}

	static MsgDialog showing() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when the latest dialog is not a showing MsgDialog, so callers can wait on showing()
		// != null; press(null, ...) would throw.
		return d instanceof MsgDialog && d.isShowing() ? (MsgDialog) d : null;
	}

	/** Taps a message's button centred at {@code x18}/18 of its width (ok 9, yes 5, no 13), 65% down. */
	static void press(MsgDialog d, int x18) {
		// Int arithmetic, multiplied before dividing: width 360 with x18 5 gives x 100, and height
		// 200 gives y 132.
		tap(d.view, d.width * x18 / 18, (int) (d.height * 0.65f) + 2);
	}

	static PreGame openDetail(SwitchView sv, int teamid) {
		// Every row with the team id is tapped once it is enabled; if no row matches, the wait
		// below fails.
		for (WinMatch.MatchListRow r : sv.mWinMatch.mMatchListRow) {
			if (r != null && r.mTeamMatch.teamid == teamid) {
				assertTrue(Host.runUntil(() -> r.isEnable, 2000));
				tap(r, r.getWidth() / 2, r.getHeight() / 2);
			}
		}
		// Waits until the detail shows and its progress bar is no longer visible before PreGame is
		// looked up.
		assertTrue(Host.runUntil(() -> sv.m_GameDetail.isShowing() && sv.m_GameDetail.m_ProBar.getVisibility() != View.VISIBLE, 5000));
		PreGame pg = Host.find(sv.m_GameDetail.getWindow().getDecorView(), PreGame.class);
		Host.run(300);
		return pg;
	}


	static void tap(View v, ButtonFrame b) {
		// pos_x and pos_y are taken as offsets within v, and the tap goes to the button's centre.
		tap(v, b.pos_x + b.getWidth() / 2, b.pos_y + b.getHeight() / 2);
	}

	/** A tap at (x, y) of view v, sent through its window's root view. */
	static void tap(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		// Sent through the root in window coordinates, so the view tree's own hit testing decides
		// which view receives it.
		View root = v.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
		// A short run after the up, so work queued by the tap is done before the caller checks.
		Host.run(50);
	}
}
