/*
 * Starts a purchase and later checks it. pay builds an Order from the chosen Wares and records its
 * number in WinTestActivity.exOrderNo; it then launches the payment proxy activity with request
 * code 199. verifyOrder asks the WinTestActivity.FENTENIX address about an order, and on a "1"
 * reply it asks the match server thread to refresh data. Whatever the reply, it then closes the
 * mIpay waiting dialog. mOrder is replaced on every pay call.
 */
package com.bf.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bf.structInfo.Order;
import com.bf.structInfo.Wares;
import com.fentenix.pay.api.android.PayRequest;
import com.jy.win.WinTestActivity;

import java.util.UUID;

/**
 * 爱贝支付：下单，经 PayProxyActivity 支付（结果回到 WinTestActivity.onActivityResult(199)），
 * 验签通过后向支付服务器 FENTENIX 核实订单，到账则刷新金豆（13155）。
 */
public class IPAY {
	/** 当前订单 */
	public Order mOrder;

	public void pay(Activity activity, Wares wares) {
		mOrder = new Order();
		// 客户端生成的订单号，32 位，不超过支付 SDK 的 50 位限制
		mOrder.order_no = UUID.randomUUID().toString().replace("-", "");
		mOrder.product_no = wares.product_no;
		mOrder.order_name = wares.product_name;
		mOrder.grade_id = wares.grade_id;
		mOrder.gold_count = wares.gold_count;
		mOrder.cost = wares.prices;
		// The number is kept in a WinTestActivity static as well as in mOrder, so code outside
		// this object can reach the latest order number.
		WinTestActivity.exOrderNo = mOrder.order_no;
		UtilKit.pt("IPAY order_no=" + mOrder.order_no + ",product_no=" + mOrder.product_no);

		PayRequest request = new PayRequest(activity);
		request.addParam("waresid", wares.product_no);
		request.addParam("chargepoint", wares.grade_id);
		request.addParam("quantity", 1);
		request.addParam("exorderno", mOrder.order_no);
		request.addParam("price", wares.prices);
		request.addParam("keyflag", 0);
		// The request parameters are serialized with toString and passed as the pay_url extra. 199
		// is the request code that the activity result will carry back.
		Intent intent = new Intent();
		intent.setClassName(activity, "com.fentenix.pay.api.android.PayProxyActivity");
		intent.putExtra("pay_url", request.toString());
		activity.startActivityForResult(intent, 199);
	}

	/** 问支付服务器订单是否已付：回复 1 已付，0 未付 */
	public void verifyOrder(String product_no, String order_no) {
		String url = WinTestActivity.FENTENIX + "act=verify&product_no=" + product_no
				+ "&order_no=" + order_no;
		new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, url, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = (String) msg.obj;
				UtilKit.pt("verifyOrder result:" + result);
				// Any reply other than exactly "1", including a null one, takes the unpaid branch.
				if ("1".equals(result)) {
					WinTestActivity.mSwitchView.mMatchServerThread.sendRefreshData();
					WinTestActivity.mSwitchView.showToast("充值成功");
				} else {
					WinTestActivity.mSwitchView.showToast("订单未支付");
				}
				// mIpay can be null, so the dialog is closed only when that view exists.
				if (WinTestActivity.mSwitchView.mIpay != null) {
					WinTestActivity.mSwitchView.mIpay.loadingOver();
				}
			}
		}).startService();
	}
}
