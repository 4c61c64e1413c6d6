/*
 * Runs the app under Robolectric on a landscape 800x480 screen with native graphics and drives it
 * through Host from launch until the login screen appears. It then checks the web requests, the
 * opcodes the match side received and the resulting player fields. Host.start comes before launch.
 */
package com.jy.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.common.UtilKit;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.Host;

/** Welcome → login.asp (address stored), the data zip unpacked → guest login (13139 → 13128) → the login screen with the guest and gold. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupTest {
    @Test
    public void welcomeThenGuestOnLoginScreen() throws Exception {
        Host.start();
        // Earlier messages are counted so that the sublist below holds only this launch's opcodes.
        int before = Host.match.received().size();
        Host.launch();
        assertTrue("welcome screen", Host.runUntil(() -> Host.screen() == -1, 5000));
        // The second wait needs both screen 0 and the logged-in flag.
        assertTrue("login screen, logged in",
                Host.runUntil(() -> Host.screen() == 0 && WinTestActivity.bLogin, 30000));
        assertTrue(Host.web.requests().stream().anyMatch(r -> r.contains("/2.0jk/login.asp?")));
        List<Integer> ops = Host.match.received().subList(before, Host.match.received().size());
        assertTrue("guest login sent: " + ops, ops.contains(13139));
        assertTrue("match list asked after 13128: " + ops, ops.contains(13103));
        assertEquals("游客", WinTestActivity.userid);
        // The nickname must be the numeric id as text, for example numid 1234 gives "1234".
        assertEquals(String.valueOf(WinTestActivity.numid), WinTestActivity.mSelfPlayer.m_nickname);
        // Each live thread is scanned for a stack frame in that anonymous class, and exactly one
        // such thread is required.
        assertEquals("one image cache writer for every screen and dialog", 1, Thread.getAllStackTraces().keySet().stream()
                .filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals("com.bf.io.ImageCacheHelper$1"))).count());
        Host.stop();
    }
}
