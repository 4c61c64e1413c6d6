/*
 * Has the Host web side offer newer versions and checks how the app reacts. The first offer at
 * launch is optional, and declining it leaves the app running through login. The private update is
 * then called directly through reflection for a version that offers nothing and for one that
 * forces the update. Accepting the forced offer must download the APK in several requests, merge
 * it into one file, and start an install intent for it. The data folder is cleared along the way,
 * and the next launch fetches winner_cup.xml again.
 */
package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.jy.win.WinTestActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import standin.Host;

/** update.asp offers a newer version; "later" keeps the app, "update" downloads the APK in parts and installs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VersionUpdateTest {
	@After
	public void tearDown() {
		// Puts back offeredVersion, which the test changes three times.
		Host.web.offeredVersion = "2.0.0";
		Host.stop();
	}

	@Test
	public void optionalLaterThenForcedDownload() throws Exception {
		Host.start();
		// a device with free space (Robolectric's StatFs reports none unless told)
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
		Host.web.offeredVersion = "2.0.1";
		Host.launch();
		assertTrue("offer", Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30000));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新版本了", shadowOf(offer).getTitle().toString());
		assertEquals("版本2.0.1\n修正若干问题", shadowOf(offer).getMessage().toString());
		Host.shot("update-offer");
		// Declining must close the offer without finishing the activity, so login goes on.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 下次再说
		Host.run(500);
		assertFalse(offer.isShowing());
		assertFalse(Host.activity.isFinishing());
		assertTrue(Host.runUntil(() -> Host.screen() == SwitchView.LOGIN_VIEW && WinTestActivity.bLogin, 30000));
		File data = new File(Host.activity.getFilesDir(), "winner_cup.xml");
		// winner_cup.xml appearing marks the data files as fetched; its removal is checked later.
		assertTrue("data files", Host.runUntil(data::exists, 10000));
		// update is private, so it is called through reflection.
		Method update = WinLogin.class.getDeclaredMethod("update");
		update.setAccessible(true);

		// an older first number with a higher second one offers nothing
		Host.web.offeredVersion = "1.5.0";
		// haveGetUpdate is cleared so update runs again, and waiting for it to turn true marks the
		// check as finished.
		WinLogin.haveGetUpdate = false;
		update.invoke(Host.switchView().mWinLogin);
		assertTrue(Host.runUntil(() -> WinLogin.haveGetUpdate, 10000));
		Host.run(500);
		// The latest alert is still the first offer, so no new dialog was opened.
		assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());

		// a higher second number forces the update; "更新" downloads in parts and installs
		Host.web.offeredVersion = "2.1.0";
		WinLogin.haveGetUpdate = false;
		update.invoke(Host.switchView().mWinLogin);
		assertTrue("forced offer", Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != offer
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的版本太低了，只有升级版本后才能继续游戏", shadowOf(forced).getTitle().toString());
		// Baseline, so only this download's APK requests are counted.
		int before = apkRequests();
		forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 更新
		// A one-element array lets the lambda keep the started intent for the checks after the
		// wait.
		Intent[] install = new Intent[1];
		assertTrue("install", Host.runUntil(() -> (install[0] = shadowOf(Host.activity.getApplication()).getNextStartedActivity()) != null, 20000));
		File apk = new File(Host.activity.getFilesDir(), "win_2.1.0.apk");
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("file://" + apk.getPath(), install[0].getDataString());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// At least three requests, for the size and then the parts.
		assertTrue("size and parts: " + apkRequests(), apkRequests() - before >= 3);
		// Reads the downloaded APK as a zip and checks its manifest entry's last line names 2.1.0.
		try (ZipFile z = new ZipFile(apk)) {
			assertTrue(new String(z.getInputStream(z.getEntry("AndroidManifest.txt")).readAllBytes(), "UTF-8")
					.endsWith("versionName=2.1.0 line 1999\n"));
		}
		// No leftover .part0 file, so the parts were merged and removed.
		assertFalse(new File(apk.getPath() + ".part0").exists());
		assertFalse("folder cleared", data.exists());
		Host.stop(); // the next start fetches the data again: same md5, but winner_cup.xml missing
		Host.launch();
		assertTrue("data files again", Host.runUntil(data::exists, 30000));
	}

	private static int apkRequests() {
		return (int) Host.web.requests().stream().filter(r -> r.contains("/apk/win_2.1.0.apk")).count();
	}
}
