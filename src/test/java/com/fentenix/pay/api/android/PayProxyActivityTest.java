/*
 * Builds PayProxyActivity with a pay_url extra and checks that onCreate starts PayActivity for
 * result with request code 200. Each key=value pair of the query arrives there as a string extra.
 * The test then feeds a result back through ShadowActivity.receiveResult and checks what the proxy
 * returns and that it finishes. The second test covers malformed segments and an OK result with no
 * data.
 */
package com.fentenix.pay.api.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** PayProxyActivity: pay_url becomes PayActivity's extras (request 200); its result goes back. */
@RunWith(RobolectricTestRunner.class)
public class PayProxyActivityTest {

	private static Intent launch(String payUrl) {
		// pay_url holds a query string of &-separated key=value pairs.
		return new Intent(RuntimeEnvironment.getApplication(), PayProxyActivity.class).putExtra("pay_url", payUrl);
	}

	@Test
	public void payUrlParamsGoToPayActivityAndASignedResultComesBack() {
		PayProxyActivity proxy = Robolectric.buildActivity(PayProxyActivity.class,
				launch("chargepoint=2&exorderno=O9&price=600&waresid=W3&signvalue=abc")).create().get();
		ShadowActivity shadow = shadowOf(proxy);
		// The shadow records activities started for result instead of launching them, and this
		// takes the first such record.
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(200, started.requestCode);
		assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("2", started.intent.getStringExtra("chargepoint"));
		assertEquals("O9", started.intent.getStringExtra("exorderno"));
		assertEquals("600", started.intent.getStringExtra("price"));
		assertEquals("W3", started.intent.getStringExtra("waresid"));
		assertEquals("abc", started.intent.getStringExtra("signvalue"));

		// receiveResult sends the code and data to the proxy's onActivityResult as if PayActivity
		// had answered.
		shadow.receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().putExtra("signvalue", "5a5a").putExtra("resultinfo", ""));
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The signvalue from the result, not the "abc" it was started with, is what the proxy
		// passes back.
		assertEquals("5a5a", shadow.getResultIntent().getStringExtra("signvalue"));
		assertTrue(proxy.isFinishing());
	}

	@Test
	public void okWithoutDataIsCanceledAndSegmentsWithoutValueAreDropped() {
		PayProxyActivity proxy = Robolectric.buildActivity(PayProxyActivity.class,
				launch("waresid=W1&&novalue&price=1")).create().get();
		ShadowActivity shadow = shadowOf(proxy);
		Intent started = shadow.getNextStartedActivityForResult().intent;
		assertEquals("W1", started.getStringExtra("waresid"));
		assertEquals("1", started.getStringExtra("price"));
		assertNull(started.getStringExtra("novalue"));

		// An OK result with null data turns into RESULT_CANCELED.
		shadow.receiveResult(started, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
	}
}
