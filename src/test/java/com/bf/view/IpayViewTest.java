/*
 * Follows one purchase from the pay screen into the payment activities and back. A ware tap shows
 * a loading dialog and sets exOrderNo. Host.startNext then starts PayProxyActivity from the game
 * activity and PayActivity from the proxy, and the run ends when PayActivity's initMainView
 * throws. BillingStandIn's call log must show the client info, pay and pricing requests for that
 * order. Backing out passes RESULT_CANCELED up both activities and shows the failure toast. A
 * second order, marked paid and answered RESULT_OK with a signvalue, still shows the toast and
 * sends no verify request.
 */
package com.bf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.fentenix.pay.api.android.PayProxyActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.jy.win.WinTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BillingStandIn;
import standin.Host;

/**
 * Screen 12: a ware → IPAY's order → PayProxyActivity (199) → PayActivity (200) against the billing
 * stand-in: key exchange, login, pricing, then the main page, which stops at the views it looks up
 * with the type "". Backed out, the result is no payment; a signed-looking result for an order the
 * stand-in holds paid is refused by PayUtil.isLegalSign, so the order is never verified.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IpayViewTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void aWareGoesThroughThePaySdkToItsMainPageAndComesBackUnpaid() throws Exception {
		Host.start();
		Host.launch();
		// Waits for the announcement's content as well as the login before leaving the login
		// screen.
		assertTrue("guest login, announcement", Host.runUntil(() -> WinTestActivity.bLogin
				&& Host.switchView().announcement != null && Host.switchView().announcement.Content != null, 30000));
		Host.switchView().flipCharge();
		Host.run(300);
		// flipToIpay is called from the charge screen reached just before it.
		Host.switchView().flipToIpay();
		assertTrue("pay screen", Host.runUntil(() -> Host.screen() == SwitchView.IPAY_VIEW, 5000));
		// The first ware sits at the screen's centre, 100 scaled pixels plus 40 down; with nScaled
		// 1 the tap lands at y 140.
		Host.tap(WinTestActivity.screenWidth / 2, 100 * WinTestActivity.nScaled + 40); // the first ware
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Read after the tap, which sets the order number the pricing request must carry.
		String order = WinTestActivity.exOrderNo;

		ActivityController<PayProxyActivity> proxy = Host.startNext(Host.activity, PayProxyActivity.class);
		ActivityController<PayActivity> pay = Host.startNext(proxy.get(), PayActivity.class);
		PayActivity page = pay.get();
		String stop = null;
		try {
			// The condition never holds, so this runs the full 15 s unless something throws; the
			// expected exception ends it early.
			Host.runUntil(() -> false, 15000);
		} catch (NullPointerException e) { // initMainView looks its views up with the hidden type ""
			// The top stack frame names the method that threw.
			stop = e.getStackTrace()[0].getMethodName();
		}
		assertEquals("initMainView", stop);
		Host.run(300);
		Host.shot("pay-main", page);
		String calls = String.join("\n", BillingStandIn.calls());
		// On failure the message is the whole call log; the pricing request must name ware P1001
		// and this order.
		assertTrue(calls, calls.contains("/passport/ClientInfoRequest") && calls.contains("/passport/PayRequest2")
				&& calls.contains("/account/PricingRequest?{}{\"waresId\":\"P1001\",\"exOrderNo\":\"" + order));

		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // exit?
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(100);
		assertTrue(page.isFinishing());
		// Host.returnResult hands the pay activity's result to the proxy, then the proxy's result
		// to the game activity; both are cancelled results.
		Host.returnResult(pay, proxy.get());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(proxy.get()).getResultCode());
		Host.returnResult(proxy, Host.activity);
		Host.run(1000);
		assertEquals("支付异常", ShadowToast.getTextOfLatestToast());
		assertFalse(loading.isShowing());

		Host.tap(WinTestActivity.screenWidth / 2, 100 * WinTestActivity.nScaled + 40); // again; the test pays it
		// The order is marked paid before its result arrives, so the refusal below cannot come
		// from an unpaid order.
		BillingStandIn.markPaid(WinTestActivity.exOrderNo);
		Intent toProxy = shadowOf(Host.activity).getNextStartedActivityForResult().intent;
		// The result goes straight to the game activity with a signvalue extra, bypassing both
		// payment activities.
		shadowOf(Host.activity).receiveResult(toProxy, Activity.RESULT_OK, new Intent().putExtra("signvalue", "5a5a"));
		Host.run(1000);
		assertEquals("支付异常", ShadowToast.getTextOfLatestToast());
		// No act=verify request may appear anywhere in the log.
		assertFalse(String.join("\n", BillingStandIn.calls()).contains("act=verify"));
	}
}
