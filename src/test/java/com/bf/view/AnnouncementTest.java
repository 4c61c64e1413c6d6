/*
 * Drives the whole app through Host from launch. After the guest login, the gonggao.asp panel
 * holds two entries, one of them with a link. Tapping the link opens it as an ACTION_VIEW intent,
 * and a tap outside the panel closes it. Host.match then pushes two 101 notices: action 3 must
 * reach the login screen's marquee as one red text, and action 0 must bring up a style 3 MsgDialog
 * while the screen stays on login.
 */
package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bf.dialog.MsgDialog;
import com.bf.structInfo.ColorStringArray;
import com.jy.win.WinTestActivity;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

/** gonggao.asp entries in the Announcement panel, a 101 notice in the marquee, a 101 shutdown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnouncementTest {
	/**
	 * Runs after every test, pass or fail, so each test starts and stops its own host.
	 */
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void announcementsNoticesAndShutdown() throws Exception {
		Host.start();
		Host.launch();
		assertTrue("login screen", Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW
				&& WinTestActivity.bLogin, 30000));
		assertTrue("gonggao.asp shown", Host.runUntil(() -> WinTestActivity.bAnncounce, 10000));
		Announcement a = Host.switchView().announcement;
		assertNotNull(a.getParent());
		// midCount 2 and a first entry that starts with the welcome text show the reply was
		// parsed; on failure the message shows the text it got.
		assertEquals(2, a.midCount);
		assertTrue(a.Content[0], a.Content[0].startsWith("欢迎#"));
		Host.run(3000); // the panel slides in
		Host.shot("announcement");
		// vHref holds one object per link: its text field is the URL, and tx and ty give where the
		// link is drawn.
		Vector<?> href = (Vector<?>) Host.field(a, "vHref");
		assertEquals(1, href.size());
		Object link = href.get(0);
		String url = (String) Host.field(link, "text");
		assertEquals("http://203.0.113.10:5002/2.0jk/news.asp?cid=1", url);
		int[] at = new int[2];
		a.getLocationInWindow(at);
		// the link as drawn: canvas scaled by (width/960/param_Scaled, nScaled), baseline at ty + 10
		float x = at[0] + (Integer) Host.field(link, "tx") * WinTestActivity.screenWidth / 960f / WinTestActivity.param_Scaled + 20;
		// The +20 on x and +2 on y move the tap into the link's first characters, above the
		// baseline at ty + 10. For example, tx 96 with screenWidth 960 and param_Scaled 1 gives x
		// = at[0] + 116.
		float y = at[1] + ((Integer) Host.field(link, "ty") + 2) * WinTestActivity.nScaled;
		Host.tap(x, y);
		// Pops the intent the tap started; null means the tap missed the link.
		Intent open = shadowOf(Host.activity).getNextStartedActivity();
		assertNotNull("link opened", open);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(url, open.getDataString());
		Host.tap(at[0] + 5, at[1] + 5); // outside the panel closes it
		assertFalse(WinTestActivity.bAnncounce);

		// 101 action 3: the notice scrolls in the marquee of the login screen
		Host.match.notice("<font color=\"red\">今晚22点维护</font>", 3);
		MarqueeTextView marquee = Host.switchView().mBGView.mMarqueeText;
		assertTrue("marquee", Host.runUntil(() -> {
			// A copy, so adding mCurrentText leaves the marquee's own queue untouched. The current
			// text is added because the notice may already have left mTexts to scroll.
			Vector<Object> shown = new Vector<>((Vector<?>) Host.field(marquee, "mTexts"));
			shown.add(Host.field(marquee, "mCurrentText")); // the text scrolling now
			for (Object o : shown) {
				ColorStringArray c = (ColorStringArray) o;
				// The font tag must have been parsed away: one segment holding only the text,
				// coloured 0xffff0000, opaque red.
				if (c != null && c.array.length == 1 && c.array[0].equals("今晚22点维护") && c.color[0] == 0xffff0000) {
					return true;
				}
			}
			return false;
		}, 5000));

		// 101 action 0: the shutdown dialog
		Host.match.notice("服务器停机维护", 0);
		// The latest dialog could be an earlier one, so both its type and isShowing are checked.
		assertTrue("shutdown dialog", Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 5000));
		MsgDialog d = (MsgDialog) ShadowDialog.getLatestDialog();
		assertEquals("服务器停机维护", d.text);
		assertEquals(3, d.style);
		assertEquals(SwitchView.LOGIN_VIEW, Host.screen());
		Host.shot("shutdown");
	}

}
