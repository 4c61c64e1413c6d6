/*
 * Puts APP_KEY K1 and acid A7 into the app's manifest meta-data through the shadow package
 * manager, then checks PayRequest's query string and signature and PayUtil's result check.
 */
package com.fentenix.pay.api.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PayRequest/PayUtil: the signed query in sorted-key order, and the result check without keys. */
@RunWith(RobolectricTestRunner.class)
public class PayRequestTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putString("APP_KEY", "K1");
		meta.putString("acid", "A7");
		// Written straight onto the package's application info, so code that reads this app's
		// meta-data sees these two values.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		// BigInteger(1, d) reads the 16 bytes as a positive number, and %032x keeps any leading
		// zeros so the text is always 32 hex digits.
		return String.format("%032x", new BigInteger(1, d));
	}

	@Test
	public void queryIsSortedByKeyAndSignedOverTheValues() throws Exception {
		PayRequest request = new PayRequest(app);
		request.addParam("WaresId", "W1");
		request.addParam("chargepoint", 1);
		request.addParam("quantity", 1);
		request.addParam("exorderno", "O1");
		request.addParam("price", 100);
		request.addParam("keyflag", 0);
		// The values are signed in sorted key order: acid, chargepoint, exorderno, keyflag, price,
		// quantity, waresid, which gives A7 1 O1 0 100 1 W1, with K1 before and after. acid is
		// never added by the test, and WaresId shows up lowercased and sorts last.
		String sign = md5("K1" + "A7" + "1" + "O1" + "0" + "100" + "1" + "W1" + "K1");
		assertEquals("acid=A7&chargepoint=1&exorderno=O1&keyflag=0&price=100&quantity=1&waresid=W1&signvalue=" + sign,
				request.toString());
	}

	@Test
	public void exOrderNoLongerThan50GivesNoQuery() {
		PayRequest request = new PayRequest(app);
		// The order number is 51 characters long, one more than the 50 in the test's name.
		request.addParam("exorderno", "123456789012345678901234567890123456789012345678901");
		assertNull(request.toString());
	}

	@Test
	public void resultSignIsRefusedWithoutTheServerKeys() {
		// Only APP_KEY and acid are set, and with no server keys any sign is refused.
		assertFalse(PayUtil.isLegalSign("1f2e3d", "O1", app));
	}
}
