/*
 * Launches the app, waits until the data zip's md5 is stored in config, and checks that it matches
 * Des.zip in the files folder and that the zip's XML files were unpacked and parse. It then asks
 * for the data again and checks that the unchanged md5 means getxml.asp is asked but no zip is
 * fetched. Last, it calls the default uncaught-exception handler and checks the errorlog.asp
 * request and that the process was ended. Request counts come from Host.web's log of every
 * request.
 */
package com.jy.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.bf.common.UtilKit;
import com.bf.common.XmlReader;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import standin.Host;

/** getxml.asp's zip unpacked into the files folder, its md5 kept, the same md5 skips it. A crash sends errorlog.asp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataUpdateCrashReportTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void dataUpdateThenCrashReport() throws Exception {
		Host.start();
		Host.launch();
		File dir = Host.activity.getFilesDir();
		// An empty XmlZipMd5 means the update has not finished yet.
		assertTrue("md5 stored", Host.runUntil(() -> UtilKit.Readconfig("XmlZipMd5").length() > 0, 30000));
		String md5 = String.format("%032x", new BigInteger(1,
				MessageDigest.getInstance("MD5").digest(Files.readAllBytes(new File(dir, "Des.zip").toPath()))));
		assertEquals(md5, UtilKit.Readconfig("XmlZipMd5"));
		for (String f : new String[] {"winner_task.xml", "winner_cup.xml", "winner_prize.xml", "GameDescr.xml"}) {
			assertTrue(f, new File(dir, f).exists());
		}
		// Parsing winner_cup.xml must yield at least one entry, so the file unpacked is real data
		// and not merely present.
		assertFalse(new XmlReader(Host.activity, "winner_cup.xml").mList.isEmpty());

		// the same md5: getxml.asp asked again, the zip not fetched
		int asked = count("/getxml.asp?"), zips = count(".zip");
		Host.activity.checkDownloadXML(false);
		assertTrue(Host.runUntil(() -> count("/getxml.asp?") == asked + 1, 10000));
		// Waits a further 2 s, so a zip fetch that came late would still be counted before the
		// equality check.
		Host.run(2000);
		assertEquals(zips, count(".zip"));

		// the handler BaseActivity installs reports the stack, then ends the app
		// (android.os.Process.killProcess, which Robolectric only records)
		assertTrue(Host.runUntil(() -> WinTestActivity.bLogin, 30000));
		// The kill must not have happened before the crash, or the later check would prove
		// nothing.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// The handler is called on the test thread. The exception's first frame is therefore this
		// line of this test, which is why the report's exception parameter starts with this method
		// and file.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
		// The report is read right after the call returns, so it must already be recorded by then.
		String report = Host.web.requests().get(Host.web.requests().size() - 1);
		// The query must carry ct, v, m, type, cv and the exception's first frame.
		assertTrue(report, report.startsWith("GET http://203.0.113.10:5002/2.0jk/errorlog.asp?ct=android&v=35&m=robolectric&type=1&cv=dyj_2.0.0&exception=com.jy.win.DataUpdateCrashReportTest.dataUpdateThenCrashReport(DataUpdateCrashReportTest.java:"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private static int count(String part) {
		return (int) Host.web.requests().stream().filter(r -> r.contains(part)).count();
	}
}
