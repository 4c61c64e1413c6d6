/*
 * Charge screen drawn on a Canvas. It shows the player's gold and the points reported by AdCenter,
 * converts points to gold at WinTestActivity.rate, and opens IpayView for paid top-up.
 * exchangeGlod computes the gold, records the points to spend in nSpend, shows a loading dialog
 * and asks the match server thread to make the exchange. setGlodNum runs on success: it spends
 * those points at AdCenter and refreshes both numbers. Touch down and move go to every button, and
 * the up event chooses the action.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.bf.ad.AdCenter;
import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.common.UtilKit;
import com.bf.dialog.Loading;
import com.jy.win.WinTestActivity;

/**
 * 充值界面（currentView 6）：显示金豆和广告中心（积分墙）给的积分，按 WinTestActivity.rate
 * 把积分兑换成金豆（13150，结果是 13109 reason 102），或进入爱贝充值（IpayView）。
 */
public class ChargeView extends BaseView {
	/** 广告中心的当前积分，暂停时清掉，回来时重读 */
	static int nIntegral;

	private Bitmap bmp_bg;
	private Bitmap bmp_icon;
	private ButtonFrame bf_exchange;
	private ButtonFrame bf_ipay;
	private ButtonFrame bf_back;
	private int bg_x, bg_y;
	private int txt_size;
	private Loading loading;
	/** 显示的金豆数 */
	int nGold;
	/** 这次兑换要扣的积分 */
	private int nSpend;

	public ChargeView(Context context) {
		super(context);
		// The loading dialog is created once here and reused by every exchange.
		loading = new Loading(context);
		addToLayout(this);
	}

	public static void initAdCenter() {
		// Static, so it can run before any ChargeView exists.
		nIntegral = AdCenter.getPoints();
		UtilKit.pt("AdCenter init, integral=" + nIntegral);
	}

	public static void releaseAdCenter() {
		nIntegral = 0;
	}

	/** onPause：离开应用去做积分任务，积分作废待重读 */
	public void reSetCurrenIntegral() {
		nIntegral = 0;
	}

	/** onResume：重读积分 */
	public void resumeCurrentIntegral() {
		nIntegral = AdCenter.getPoints();
		UtilKit.pt("integral=" + nIntegral);
	}

	public void closeLoadingDialog() {
		loading.closeDialog();
	}

	/**
	 * 兑换成功。13109 在存入新金豆之前调用这里，所以金豆数在消息处理完之后再读。
	 */
	public void setGlodNum() {
		// Spends exactly the points recorded by exchangeGlod, then clears nSpend so a repeat call
		// spends nothing.
		AdCenter.spendPoints(nSpend);
		nSpend = 0;
		// Reread from AdCenter rather than subtracted locally, so the shown value matches
		// AdCenter.
		nIntegral = AdCenter.getPoints();
		// post queues the read on the view's message queue, so it runs after the current message
		// has finished.
		post(new Runnable() {
			@Override
			public void run() {
				nGold = WinTestActivity.mSelfPlayer.m_gold;
			}
		});
	}

	/** 兑换弹窗点“是”：积分按比例换成金豆，发 13150 */
	public void exchangeGlod() {
		// Example: at rate 0.1, 35 points give 3 gold; at rate 2, 35 points give 70 gold.
		int glod = (int) (nIntegral * WinTestActivity.rate);
		if (glod <= 0) {
			WinTestActivity.mSwitchView.showToast("积分不足，无法兑换");
			return;
		}
		// Converts the gold back into points, so only the points that were exchanged are spent. At
		// rate 0.1, 3 gold rounds to 30 points, leaving 5; Math.min stops rounding from exceeding
		// the points held.
		nSpend = Math.min(nIntegral, (int) Math.round(glod / WinTestActivity.rate));
		UtilKit.pt("exchange integral=" + nSpend + ",gold=" + glod);
		loading.showDialog();
		// The dialog stays open until closeLoadingDialog or clean closes it.
		WinTestActivity.mSwitchView.mMatchServerThread.exchangeGold(glod);
	}

	@Override
	public void init() {
		nGold = WinTestActivity.mSelfPlayer.m_gold;
		// Points are read here as well as on resume, so the screen opens with current values.
		nIntegral = AdCenter.getPoints();
		txt_size = (int) (32 * nScaled);
		// If an image fails to load, the fields after it stay null. The touch down and move
		// handlers guard each button against null.
		try {
			bmp_bg = createImage("/charge_pic/charge_bg.png");
			bg_x = (WinTestActivity.screenWidth - bmp_bg.getWidth()) / 2;
			bg_y = (int) (60 * nScaled);
			bf_exchange = new ButtonFrame(createImage("/charge_pic/charge_bt_01a.png"),
					createImage("/charge_pic/charge_bt_01b.png"), null);
			bf_ipay = new ButtonFrame(createImage("/charge_pic/charge_bt_02a.png"),
					createImage("/charge_pic/charge_bt_02b.png"), null);
			// The buttons sit 20 scaled pixels either side of the center line, with exchange on
			// the left and ipay on the right.
			bf_exchange.setButtonPos(WinTestActivity.screenWidth / 2
					- 20 * nScaled - bf_exchange.getWidth(), 420 * nScaled, false);
			bf_ipay.setButtonPos(WinTestActivity.screenWidth / 2
					+ 20 * nScaled, 420 * nScaled, false);

			bmp_icon = createImage("/charge_pic/icon_ms.png");
			bf_back = new ButtonFrame(createImage("/button_pic/tools_bt_01a.png"),
					createImage("/button_pic/tools_bt_01b.png"), null);
			bf_back.setButtonPos(WinTestActivity.screenWidth - 30 * nScaled
					- bf_back.getWidth(), (int) (527 * nScaled), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		// Closes the dialog first, so it does not outlive the view.
		loading.closeDialog();
		cleanBitmap(bmp_bg);
		cleanBitmap(bmp_icon);
		cleanButtonFrame(bf_exchange);
		cleanButtonFrame(bf_ipay);
		cleanButtonFrame(bf_back);
	}

	@Override
	public void paint(Canvas canvas) {
		drawImage(canvas, bmp_bg, bg_x, bg_y);
		drawImage(canvas, bmp_icon, (int) (140 * nScaled), (int) (130 * nScaled));
		drawString(canvas, "当前金豆：" + nGold, Color.WHITE, (int) (220 * nScaled),
				(int) (140 * nScaled), txt_size);
		drawString(canvas, "当前积分：" + nIntegral, Color.WHITE, (int) (220 * nScaled),
				(int) (220 * nScaled), txt_size);
		// The ratio line is hidden while rate is 0 or less, which also avoids dividing by zero in
		// 1 / rate.
		if (WinTestActivity.rate > 0) {
			// Example: rate 5 shows "1积分=5金豆", and rate 0.1 shows "10积分=1金豆".
			String ratio = WinTestActivity.rate >= 1 ? "1积分=" + Math.round(WinTestActivity.rate) + "金豆"
					: Math.round(1 / WinTestActivity.rate) + "积分=1金豆";
			drawString(canvas, "兑换比例：" + ratio, Color.YELLOW, (int) (220 * nScaled),
					(int) (300 * nScaled), txt_size);
		}
		paintButtonFrame(bf_exchange, canvas);
		paintButtonFrame(bf_ipay, canvas);
		paintButtonFrame(bf_back, canvas);
	}

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		// Only one action runs per up event, and back is checked first.
		if (isUpInside(bf_back, x, y)) {
			WinTestActivity.mSwitchView.flipToWinMatch();
		} else if (isUpInside(bf_exchange, x, y)) {
			// This only opens the dialog; the exchange itself starts from there.
			WinTestActivity.msgManager.showExchangeGold();
		} else if (isUpInside(bf_ipay, x, y)) {
			WinTestActivity.mSwitchView.flipToIpay();
		}
	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		if (bf_back != null) {
			bf_back.doActionDown(x, y);
		}
		if (bf_exchange != null) {
			bf_exchange.doActionDown(x, y);
		}
		if (bf_ipay != null) {
			bf_ipay.doActionDown(x, y);
		}
	}

	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		if (bf_back != null) {
			bf_back.doActionMove(x, y);
		}
		if (bf_exchange != null) {
			bf_exchange.doActionMove(x, y);
		}
		if (bf_ipay != null) {
			bf_ipay.doActionMove(x, y);
		}
	}
}
