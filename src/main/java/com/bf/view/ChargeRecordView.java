/*
 * Shows a player's exchange records fetched from a server, as rows in a vertical LinearLayout
 * inside a ScrollView, beneath painted column headers and a back button. init loads the header
 * images, derives positions from screen width and nScaled, and then requests the data. The
 * response handler parses the text into RecordItem rows and adds them to the list. The header
 * bitmaps must be loaded before any row is built, since each row centres its text under them.
 * clean empties both the records and the rows and releases the bitmaps and the button.
 */
package com.bf.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.common.HttpFrame;
import com.bf.common.UtilKit;
import com.bf.dialog.Loading;
import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.util.Vector;

public class ChargeRecordView extends BaseView {

	/**
	 * Holds the rows parsed from the latest response; it is refilled from scratch on every fetch.
	 */
	private Vector<RecordItem> vRecordItems = new Vector<RecordItem>();

	private Bitmap bmp_num;
	private Bitmap bmp_goods;
	private Bitmap bmp_date;
	private Bitmap bmp_state;
	private Bitmap bmp_icon;

	private int icon_x, icon_y;
	private int num_x, goods_x, date_x, state_x;
	private int txt_y;
	private int txt_size;

	private ButtonFrame bf_back;
	private ScrollView mScrollView;
	private LinearLayout mLinearLayout;
	private Loading loading;

	public ChargeRecordView(Context context) {
		super(context);
		mScrollView = new ScrollView(context);
		mLinearLayout = new LinearLayout(context);
		loading = new Loading(context);
		// Back while loading closes the dialog and moves to the prize view; returning false still
		// lets the dialog handle the key itself.
		loading.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (loading.isShowing()) {
						loading.closeDialog();
					}
					WinTestActivity.mSwitchView.showPrize();
				}
				return false;
			}
		});
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

		mScrollView.addView(mLinearLayout);

		addToLayout(this);
		addToLayout(mScrollView);
	}

	@Override
	public void init() {
		try {
			// createImage can throw IOException, and a failure anywhere here skips the rest of the
			// setup, including the data request.
			bmp_num = UtilKit.ScaledBitmap(createImage("/charge_pic/exchange_txt04.png"));
			bmp_goods = UtilKit.ScaledBitmap(createImage("/charge_pic/exchange_txt01.png"));
			bmp_date = UtilKit.ScaledBitmap(createImage("/charge_pic/exchange_txt02.png"));
			bmp_state = UtilKit.ScaledBitmap(createImage("/charge_pic/exchange_txt03.png"));
			bmp_icon = UtilKit.ScaledBitmap(createImage("/charge_pic/icon_ms.png"));

			bf_back = new ButtonFrame(createImage("/button_pic/tools_bt_01a.png"),
					createImage("/button_pic/tools_bt_01b.png"), null);

			// Right-aligned with a 30 scaled unit margin: x = screenWidth - 30*nScaled - button
			// width.
			bf_back.setButtonPos(WinTestActivity.screenWidth - 30
					* nScaled - bf_back.getWidth(), (int)(527 * nScaled), false);
			
			// Header x positions are fractions of screen width; on an 800-wide screen, date is at
			// 80, goods at 280, num at 440 and state at 672.
			icon_x = (int) (0.075f * WinTestActivity.screenWidth);
			icon_y = (int) (537 * nScaled);
			num_x = (int) (0.55f * WinTestActivity.screenWidth);
			goods_x = (int) (0.35f * WinTestActivity.screenWidth);
			date_x = (int) (0.10f * WinTestActivity.screenWidth);
			state_x = (int) (0.84f * WinTestActivity.screenWidth);
			txt_y = (int)(30 * nScaled);
			txt_size = (int)(25 * nScaled);
			

			mScrollView.setVerticalScrollBarEnabled(false);
			// The list occupies 3% in from the left, 100 scaled units down, 88% of the width, and
			// 380 scaled units of height.
			modifyView(mScrollView,
					(int) (0.03f * WinTestActivity.screenWidth),
					(int) (100 * nScaled),
					(int) (0.88f * WinTestActivity.screenWidth),(int)(380 * nScaled));
			
			
			getRecordData();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		vRecordItems.removeAllElements();
		mLinearLayout.removeAllViews();
		
		cleanBitmap(bmp_num);
		cleanBitmap(bmp_goods);
		cleanBitmap(bmp_date);
		cleanBitmap(bmp_state);
		cleanBitmap(bmp_icon);
		cleanButtonFrame(bf_back);
	}

	@Override
	public void paint(Canvas canvas) {
		// Dims the top 513 scaled units with translucent black (alpha 0x77) behind the headers and
		// the list.
		drawRect(canvas, WinTestActivity.screenWidth, (int)(513 * nScaled),
				0, 0,0x77000000);
		
		drawImage(canvas, bmp_icon, icon_x, icon_y);
		drawImage(canvas, bmp_num, num_x, txt_y);
		drawImage(canvas, bmp_goods, goods_x, txt_y);
		drawImage(canvas, bmp_date, date_x, txt_y);
		drawImage(canvas, bmp_state, state_x, txt_y);
		bf_back.onPaint(canvas);
		drawString(canvas, "如存在账号安全、涉嫌作弊、兑奖单号异常等原因，您的", Color.WHITE, (int)(WinTestActivity.screenWidth*0.156f), (int)(550*nScaled), txt_size);
		drawString(canvas, "订单有可能被冻结。请联系客服QQ10000000", Color.WHITE, (int)(WinTestActivity.screenWidth*0.156f), (int)(580*nScaled), txt_size);
	}

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		// Leaving for the prize view happens only when the touch is released inside the back
		// button.
		if(isUpInside(bf_back, x, y)) {
			WinTestActivity.mSwitchView.showPrize();
		}
	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		// Down and move events are forwarded so the button sees the whole touch sequence, not just
		// the release.
		bf_back.doActionDown(x, y);
	}
	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		bf_back.doActionMove(x, y);
	}
	
	private void getRecordData() {
		// Clearing old rows before the request keeps a refresh from mixing stale entries with new
		// ones.
		loading.showDialog();
		vRecordItems.removeAllElements();
		mLinearLayout.removeAllViews();
		HttpFrame httpFrame = new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, 
				"http://203.0.113.10:5002/2.0jk/order.asp?numberid="	+ WinTestActivity.numid,new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = (String) msg.obj;
						loading.closeDialog();
						// Only a response starting with "103|0|" is parsed; those 6 characters are
						// stripped first, and any other reply only shows a failure toast.
						if(result.startsWith("103|0|")) {
							result = result.substring(6, result.length());
							UtilKit.pt("兑奖历史result:" + result);
							// records are separated by "|,|", fields within a record by "|,,|"
							String[] records = result.split("\\|,\\|");
							for(String items : records) {
								UtilKit.pt("兑奖历史项:" + items);
								// Fields arrive as name, state, date, num, so "A|,,|2|,,|D|,,|1"
								// gives name A, state 2, date D and num 1. Records with fewer than
								// four fields are logged and skipped, and a non-numeric state
								// field throws NumberFormatException.
								String[] item = items.split("\\|,,\\|");
								if(item.length > 3) {
									RecordItem recordItem = new RecordItem(getContext(), item[0], item[2], item[3], new Integer(item[1]));
									vRecordItems.add(recordItem);
								} else {									
									UtilKit.pt("兑奖历史解析错误");
								}
							}
							
							// Each row gets the full width and 40 scaled units of height. Removing
							// it from any earlier parent first avoids the IllegalStateException
							// that addView throws for a view that already has a parent.
							for(RecordItem item : vRecordItems) {
								item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)(40 * nScaled)));
								if(item.getParent() != null) ((ViewGroup) item.getParent()).removeView(item);
								mLinearLayout.addView(item);
							}
						} else {
							WinTestActivity.mSwitchView.showToast("兑奖历史兑取失败");
						}
						
					}
				}) ;
		httpFrame.setCode("gb2312");
		httpFrame.startService();
	}
	/**
	 * A single list row drawn straight onto its canvas. Its text positions are fixed in the
	 * constructor from the header bitmap widths, so rows may only be created after init has loaded
	 * them.
	 */
	class RecordItem extends View {

		public String name;
		public String date;
		public String num;
		public int state;
		
		private int name_x;
		private int date_x;
		private int num_x;
		private int state_x1;
		private int state_x2;
		public RecordItem(Context context, String _goods, String _date,
				String _num, int _state) {
			super(context);
			name = _goods;
			date = _date;
			num = _num;
			state = _state;
			
			// Each text is centred under its header: column fraction of width, minus half the text
			// width, plus half the header width. With width 800, text 60 and header 100, that
			// gives 256 - 30 + 50 = 276.
			name_x = (int)((0.32f * WinTestActivity.screenWidth) - (getStringWidth(name, (int)(25*nScaled)) / 2) + bmp_goods.getWidth()/2);
			date_x = (int)((0.07f * WinTestActivity.screenWidth) - (getStringWidth(date, (int)(25*nScaled)) / 2) + bmp_date.getWidth()/2);
			num_x = (int)((0.52f * WinTestActivity.screenWidth) - (getStringWidth(num, (int)(25*nScaled)) / 2) + bmp_num.getWidth()/2);
			state_x1 = (int)((0.81f * WinTestActivity.screenWidth) - (getStringWidth("已完成", (int)(25*nScaled)) / 2)+ bmp_state.getWidth()/2);
			// state_x1 centres the three-character labels and state_x2 the two-character ones,
			// which are used for code 99 and for unknown codes.
			state_x2 = (int)((0.81f * WinTestActivity.screenWidth) - (getStringWidth("冻结", (int)(25*nScaled)) / 2)+ bmp_state.getWidth()/2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			drawString(canvas, name, Color.WHITE, name_x, 10*nScaled, 25*nScaled);
			drawString(canvas, date, Color.WHITE, date_x, 10*nScaled, 25*nScaled);
			drawString(canvas, num, Color.WHITE, num_x, 10*nScaled, 25*nScaled);
			// Known codes are 0, 1, 99 and 2/4/6 sharing one label; any other value is drawn as
			// the fallback label in white.
			if (state == 0) {
				drawString(canvas, "审核中", Color.BLUE, state_x1, 10*nScaled, 25*nScaled);
			} else if (state == 2 || state == 4 || state == 6) {
				drawString(canvas, "已完成", Color.YELLOW, state_x1, 10*nScaled, 25*nScaled);
			} else if (state == 99) {
				drawString(canvas, "冻结", Color.RED, state_x2, 10*nScaled, 25*nScaled);
			} else if (state == 1) {
				drawString(canvas, "配送中", Color.GREEN, state_x1, 10*nScaled, 25*nScaled);
			} else {
				drawString(canvas, "未知", Color.WHITE, state_x2, 10*nScaled, 25*nScaled);
			}
		}

	}
}
