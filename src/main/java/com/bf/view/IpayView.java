/*
 * Paid top-up screen that draws one button per entry in the static WARES table, plus a back
 * button. A tap on an entry shows a loading dialog and starts IPAY.pay for that entry, and
 * loadingOver closes the dialog when the payment flow ends. The button array is indexed in step
 * with WARES, so adding a product means adding a table entry. Each row is placed 130 scaled pixels
 * below the one before it.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.dialog.Loading;
import com.bf.structInfo.Wares;
import com.jy.win.WinTestActivity;

/**
 * 爱贝充值界面（currentView 12）：列出可买的金豆，点一项经 IPAY 下单支付，结果回到
 * WinTestActivity.onActivityResult(199)。
 */
public class IpayView extends BaseView {
	/** 商品：名称、商品号、计费点、金豆、价格（分）、说明 */
	static final Wares[] WARES = {
			wares("2000金豆", "P1001", 1, 2000, 200, "2元"),
			wares("5000金豆", "P1002", 2, 5000, 500, "5元"),
			wares("10000金豆", "P1003", 3, 10000, 1000, "10元"), };

	/**
	 * Sized from WARES, so index i in both arrays refers to the same product.
	 */
	private ButtonFrame[] bf_wares = new ButtonFrame[WARES.length];
	private ButtonFrame bf_back;
	private int txt_size;
	private Loading loading;

	/**
	 * Builds one product entry; every entry is marked is_use 1.
	 */
	static Wares wares(String name, String no, int grade, int gold, int prices, String text) {
		Wares w = new Wares();
		w.product_name = name;
		w.product_no = no;
		w.grade_id = grade;
		w.gold_count = gold;
		w.prices = prices;
		w.showText = text;
		w.is_use = 1;
		return w;
	}

	public IpayView(Context context) {
		super(context);
		loading = new Loading(context);
		addToLayout(this);
	}

	/** 支付结束（成功、失败或取消）时关掉等待框 */
	public void loadingOver() {
		loading.closeDialog();
	}

	@Override
	public void init() {
		txt_size = (int) (32 * nScaled);
		try {
			for (int i = 0; i < WARES.length; i++) {
				bf_wares[i] = new ButtonFrame(createImage("/charge_pic/ipay_item_a.png"),
						createImage("/charge_pic/ipay_item_b.png"), null);
				// Rows start at 100 and step by 130 scaled pixels, so the third item, i = 2, sits
				// at 360.
				bf_wares[i].setButtonPos((WinTestActivity.screenWidth - bf_wares[i].getWidth()) / 2,
						(100 + 130 * i) * nScaled, false);
			}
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
		loading.closeDialog();
		for (int i = 0; i < bf_wares.length; i++) {
			cleanButtonFrame(bf_wares[i]);
		}
		cleanButtonFrame(bf_back);
	}

	@Override
	public void paint(Canvas canvas) {
		for (int i = 0; i < bf_wares.length; i++) {
			if (bf_wares[i] != null) {
				paintButtonFrame(bf_wares[i], canvas);
				// The label is offset 40 and 30 scaled pixels into its button.
				drawString(canvas, WARES[i].product_name + "    " + WARES[i].showText,
						Color.WHITE, bf_wares[i].getPos_x() + (int) (40 * nScaled),
						bf_wares[i].getPos_y() + (int) (30 * nScaled), txt_size);
			}
		}
		paintButtonFrame(bf_back, canvas);
	}

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		if (isUpInside(bf_back, x, y)) {
			WinTestActivity.mSwitchView.flipCharge();
			// return keeps the same tap from also reaching a product button.
			return;
		}
		for (int i = 0; i < bf_wares.length; i++) {
			if (isUpInside(bf_wares[i], x, y)) {
				// Shown before pay starts the proxy activity, and closed only through loadingOver
				// or clean.
				loading.showDialog();
				WinTestActivity.mIPay.pay(WinTestActivity.mSwitchView.mWinActivity, WARES[i]);
				// break ensures that one tap starts at most one order.
				break;
			}
		}
	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		if (bf_back != null) {
			bf_back.doActionDown(x, y);
		}
		for (int i = 0; i < bf_wares.length; i++) {
			if (bf_wares[i] != null) {
				bf_wares[i].doActionDown(x, y);
			}
		}
	}

	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		if (bf_back != null) {
			bf_back.doActionMove(x, y);
		}
		for (int i = 0; i < bf_wares.length; i++) {
			if (bf_wares[i] != null) {
				bf_wares[i].doActionMove(x, y);
			}
		}
	}
}
