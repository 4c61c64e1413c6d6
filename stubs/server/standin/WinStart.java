// The start (GUIDE.md "The start"): the host running the launcher activity under Robolectric with
// the stand-in servers. Run with `mvn -q test -Dtest=WinStart` (surefire skips it otherwise). It
// runs until the welcome screen and then the login screen show with the guest logged in by the
// match stand-in, writes screenshots to target/screens/ and prints a summary.
package standin;

import com.jy.win.WinTestActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinStart {
    @Test
    public void start() throws Exception {
        Host.start();
        System.out.println("[start] stand-ins: match 127.0.0.1:" + MatchStandIn.PORT + ", game 127.0.0.1:"
                + Host.match.gamePort() + ", web/proxy 127.0.0.1:" + WebStandIn.PORT);
        Host.launch();
        boolean welcome = Host.runUntil(() -> Host.screen() == -1, 5000);
        boolean login = Host.runUntil(() -> Host.screen() == 0 && WinTestActivity.bLogin, 30000);
        Host.run(2000);
        Host.shot(login ? "login-guest" : "end");
        List<Integer> ops = Host.match.received();
        System.out.println("[start] summary: welcome " + (welcome ? "shown" : "NOT shown")
                + ", login screen " + (Host.screen() == 0 ? "shown" : "NOT shown (screen " + Host.screen() + ")")
                + ", logged in " + WinTestActivity.bLogin + " as " + WinTestActivity.userid
                + " numid " + WinTestActivity.numid + " nickname "
                + (WinTestActivity.mSelfPlayer == null ? "?" : WinTestActivity.mSelfPlayer.m_nickname));
        System.out.println("[start] match/game received: " + ops);
        System.out.println("[start] web requests: " + Host.web.requests().size());
        for (String r : Host.web.requests()) System.out.println("[start]   " + r);
        Host.stop();
    }
}
