/*
 * Shows a scrollable announcement panel and feeds messages to a marquee. Once midCount and Content
 * are set, init splits each Content entry into a title and wrapped lines, records link lines and
 * sizes the tiled background. Each paint call first advances the snap (doFix) and the fling
 * (doInertia), then draws in a 960-wide design space. While drawing, drawContent notes where link
 * lines land for the hit test in onTouch. top_pos, current_pos, bInFix and bAutoMove are shared by
 * the touch handler and these per-frame steps. addToNotification and the thread from
 * startAnnouncePlay push ColorStringArray messages to the marquee.
 */
package com.bf.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.common.UtilKit;
import com.bf.structInfo.ColorStringArray;
import com.jy.win.WinTestActivity;

import java.util.Vector;

/*************************
 * 公告类。<br>
 * 与所有的公告Panel相关。<br>
 */

public class Announcement extends BaseView implements View.OnTouchListener {
	/**
	 * Number of middle background tiles drawn between the top and bottom images. init sets it from
	 * the total content height, and the scroll limits in onTouch, doFix and doInertia are all
	 * derived from it.
	 */
	public int bgcount;
	private Bitmap top;
	private Bitmap mid;
	private Bitmap bot;
	private Bitmap line;
	private Bitmap title_bg;
	private int left_pos;
	/**
	 * Vertical offset of the panel, changed by drags, flings and snaps. current_pos holds the
	 * committed offset that a running drag is measured from.
	 */
	private int top_pos;
	private int current_pos;
	private String[] title;
	private String[] subcontent;
	/**
	 * Wrapped display lines per announcement, in Content order. drawY and drawContent both rely on
	 * that order.
	 */
	private Vector<Vector<String>> vsubcontent;
	/**
	 * Content and midCount must be set before init. Each entry has the form title#line;line.
	 * Content.length must not exceed midCount, because title and drawY are sized from midCount.
	 */
	public String[] Content;
	public int midCount ;
	private Bitmap[] num = new Bitmap[10];
	public Vector<ColorStringArray> notifications = new Vector<ColorStringArray>();
	private ButtonFrame close;
	/**
	 * drawY[i] is the design-space top of announcement i relative to top_pos, and drawY[i+1] is
	 * its end, so the array has one slot more than there are announcements.
	 */
	private int[] drawY;
	int deltaY;

	private float y;
	/**
	 * Touch-down and touch-up times in 50 ms ticks, used for the fling speed in pixels per tick.
	 */
	private int move_start;
	private int move_end;// 按下松开时间结束
	private float move_speed;// 移动速度
	private boolean bAutoMove;
	/**
	 * Snap direction while bInFix is set. 0 moves the panel up to the resting offset 64, and 1
	 * moves it down to the lower limit -bgcount*240+416. Touches are ignored during a snap.
	 */
	private int fixType;
	private boolean bInFix;
	/**
	 * Index of the next HrefText to receive a drawn position. paint resets it to 0 each frame, so
	 * the n-th link line drawn maps to the n-th entry of vHref.
	 */
	private short vindex;
	private Vector<HrefText> vHref = new Vector<HrefText>();

	/**
	 * Registers the view as its own touch listener. Images and layout are prepared only by init.
	 */
	public Announcement(Context context) {
		super(context);
		paint = new Paint();
		this.setOnTouchListener(this);

	}

	@Override
	public void init() {
		try {
			bgcount = midCount;
			title = new String[midCount];
			vsubcontent = new Vector<Vector<String>>();

			drawY = new int[midCount+1];
			stopRefresh();
			// 加载数字图片数组
			for (int i = 0; i < num.length; i++) {
				// Digit images 0-9. drawContent shows num[index+1] as each announcement's number.
				num[i] = creatImageWithoutScale("/num_pic/num_" + i + "a.png");
			}

			top = creatImageWithoutScale("/announce/anno_bgtop.png");
			mid = creatImageWithoutScale("/announce/anno_bgmid.png");
			bot = creatImageWithoutScale("/announce/anno_bgbot.png");
			line = creatImageWithoutScale("/announce/anno_space.png");
			title_bg = creatImageWithoutScale("/announce/anno_title.png");
			// With animation on, the panel starts just below the screen, and a fixType 0 snap
			// slides it up to 64 over the first frames. Otherwise it starts at rest at 64.
			if (WinTestActivity.bAnmationOn) {
				bInFix = true;
				fixType = 0;
				top_pos = WinTestActivity.screenHeight + 10;
			} else {
				top_pos = 64;
			}
			// The next line centers the background in the 960-wide design width. With a 600-pixel
			// image and param_Scaled 1 it gives (960-600)/2 = 180.
			current_pos = top_pos;
			// 960 默认的宽度
			left_pos = (int) ((960 - top.getWidth() / WinTestActivity.param_Scaled) / 2 * WinTestActivity.param_Scaled);

			// 解析标题和内容，计算每条公告的纵向偏移
			drawY[0] = 0;
			int tmp = 0;
			for (int i = 0; i < Content.length; i++) {
				// Text before the first '#' is the title. An entry without '#' makes substring
				// throw, and the catch below then leaves init incomplete.
				title[i] = Content[i].substring(0, Content[i].indexOf("#"));
				subcontent = Content[i].substring(Content[i].indexOf("#") + 1,
						Content[i].length()).split(";");
				vsubcontent.add(autoWarp(subcontent));
				// Each announcement takes 170 design units plus 28 per wrapped line. Entries with
				// 3 and then 2 lines give drawY[1] = 254 and drawY[2] = 480.
				drawY[i + 1] = 90 + 80 + vsubcontent.elementAt(i).size() * 28 + tmp;
				tmp = drawY[i + 1];
			}
			// 自动调整第二张图片的，拉长长度
			int s = 0;
			for (Vector<String> v : vsubcontent) {
				s += v.size();
			}
			for (; s > 6; s -= 6) {
				bgcount++;
			}

			// Uses enough middle tiles to cover the scaled content height, plus one. tmp 480,
			// param_Scaled 1 and a 100-pixel tile give 480/100 + 1 = 5.
			bgcount = (int)(tmp * WinTestActivity.param_Scaled) / mid.getHeight() + 1;
			// 创建按钮
			close = new ButtonFrame(creatImageWithoutScale("/announce/anno_cancela.png"),
					creatImageWithoutScale("/announce/anno_cancelb.png"),
					null, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns one announcement's lines into display lines. Lines starting with "http:" are
	 * registered in vHref with their full text, and are shortened to 30 characters plus "..." when
	 * longer than 36. Other lines over 40 bytes in GB2312, where a Chinese character takes 2 bytes
	 * and ASCII 1, are cut into pieces with UtilKit.splitString. An encoding failure is printed,
	 * and the lines gathered so far are returned.
	 */
	private Vector<String> autoWarp(String[] s) {
		Vector<String> v = new Vector<String>();
		try {
			for (int i = 0; i < s.length; i++) {
				if (s[i].startsWith("http:")) {
					vHref.add(new HrefText(s[i], (int) (25 * nScaled)));
					if (s[i].length() > 36) {
						s[i] = s[i].substring(0, 30) + "...";
					}
					v.add(s[i]);
				} else if (s[i].getBytes("gb2312").length <= 40) {
					v.add(s[i]);
				} else {

					while (s[i].getBytes("gb2312").length > 40) {
						String piece = UtilKit.splitString(s[i], 39);
						v.add(piece);
						UtilKit.pt(piece);
						// The piece is removed with replace, which drops every occurrence of it.
						// If the piece is not found verbatim, the first 20 characters are dropped
						// instead.
						if (s[i].contains(piece)) {
							s[i] = s[i].replace(piece, "");
						} else {
							s[i] = s[i].substring(20, s[i].length());
						}
						// Once the remainder fits in 40 bytes, it becomes the last line and the
						// loop ends.
						if (s[i].getBytes("gb2312").length <= 40) {
							v.add(s[i]);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * Recycles every bitmap and clears the references. init must run again before the panel is
	 * painted, since paint reads top's size.
	 */
	@Override
	public void clean() {
		if (num != null) {
			for (int i = 0; i < num.length; i++) {
				if (num[i] != null) {
					num[i].recycle();
					num[i] = null;
				}
			}
		}
		if (top != null) {
			top.recycle();
			top = null;
		}
		if (mid != null) {
			mid.recycle();
			mid = null;
		}
		if (bot != null) {
			bot.recycle();
			bot = null;
		}
		if (line != null) {
			line.recycle();
			line = null;
		}
		if (title_bg != null) {
			title_bg.recycle();
			title_bg = null;
		}
		if (close != null) {
			close.clean();
		}
	}

	@Override
	public void paint(Canvas canvas) {
		// Translucent black dims whatever lies behind the panel.
		canvas.drawColor(0x77000000);
		// Maps the 960-wide design space onto the screen: x is scaled by
		// screenWidth/960/param_Scaled and y by nScaled.
		canvas.scale(WinTestActivity.screenWidth / 960.0f / WinTestActivity.param_Scaled, WinTestActivity.nScaled);
		// The snap and the fling each advance one step per paint call, so their speed follows the
		// frame rate.
		doFix();
		// 惯性处理
		doInertia();
		// 背景绘制
		drawBG(canvas);
		// Places the close button 20 scaled units inside the top-right corner of the background.
		close.setButtonPos(
				(int) (left_pos + top.getWidth() - close.getWidth() - (20 * WinTestActivity.param_Scaled)),
				top_pos + 20, false);
		close.onPaint(canvas);
		// 每个公告的绘制
		vindex = 0;
		if (Content != null) {
			for (int i = 0; i < Content.length; i++) {
				drawContent(canvas, i);
			}
		}
	}

	/**
	 * Stacks the top image, bgcount middle tiles and the bottom image. Each image after the top is
	 * drawn one pixel above the end of the one before, so adjoining images overlap by one pixel.
	 */
	private void drawBG(Canvas canvas) {
		drawImage(canvas, top, left_pos, top_pos);
		for (int i = 0; i < bgcount; i++) {
			drawImage(
					canvas,
					mid,
					left_pos,
					top_pos + top.getHeight() + i * mid.getHeight() - i
							- 1);
		}
		drawImage(canvas, bot, left_pos, top_pos + top.getHeight() + bgcount
				* mid.getHeight() - bgcount - 1);
	}

	private void drawContent(Canvas canvas, int index) {
		if (midCount != 0) {
			int tmp = drawY[index] + 90;
			drawImage(canvas, title_bg, left_pos + 60, top_pos+ (int)(tmp * WinTestActivity.param_Scaled));

			// Only digits up to 9 are drawn, so announcements after the ninth get no number.
			if (index + 1 < num.length) {
				drawImage(canvas, num[index + 1], left_pos + 80, top_pos
						+ (int)((tmp + 4) * WinTestActivity.param_Scaled));
			}

			drawString(canvas, title[index], 0xffa30600, left_pos + 120,
					top_pos + (int)((tmp + 26) * WinTestActivity.param_Scaled), 28);
			for (int i = 0; i < vsubcontent.elementAt(index).size(); i++) {
				// Lines starting with & lose the & and are shifted right by (20 - length) * 25
				// scaled units to roughly center them. A 10-character line moves 250 units at
				// scale 1.
				if (vsubcontent.elementAt(index).elementAt(i)
						.startsWith("&")) {
					//居中
					String s = vsubcontent.elementAt(index).elementAt(i);
					s = s.substring(1, s.length());
					drawString(
							canvas,
							s,
							0xff937424,
							110 * WinTestActivity.param_Scaled + left_pos + (20 - s.length()) * 25 * WinTestActivity.param_Scaled,
							top_pos + (i * 32 + tmp + 80) * WinTestActivity.param_Scaled, 25 * WinTestActivity.param_Scaled);
				} else if (vsubcontent.elementAt(index).elementAt(i)
						.startsWith("http:")) {
					drawString(
							canvas,
							vsubcontent.elementAt(index).elementAt(i),
							0xff0000ff,
							110 * WinTestActivity.param_Scaled + left_pos,
							top_pos + (i * 32 + tmp + 80) * WinTestActivity.param_Scaled, 25 * WinTestActivity.param_Scaled);
					// Saves where this link line was drawn, in design units, for
					// HrefText.isUpInside.
					vHref.elementAt(vindex).tx = (int) (110 * WinTestActivity.param_Scaled + left_pos);
					vHref.elementAt(vindex).ty = (int) (top_pos + (i * 32
							+ tmp + 80) * WinTestActivity.param_Scaled);
					vindex++;
				} else {
					// 顶格
					drawString(canvas, vsubcontent.elementAt(index).elementAt(i),
							0xff937424, 110 * WinTestActivity.param_Scaled + left_pos, top_pos
									+ (i * 32 + tmp + 80) * WinTestActivity.param_Scaled, 25 * WinTestActivity.param_Scaled);
				}
			}

			// The separator sits 120 units below the section start plus 30 per line.
			drawImage(canvas, line, left_pos + 40, top_pos + (int)((vsubcontent
					.elementAt(index).size()
					* 30 + tmp + 120) * WinTestActivity.param_Scaled));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are ignored while a snap runs.
		if (!bInFix) {
			float ex = event.getX();
			float ey = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Time is kept in 50 ms ticks for the fling speed computed on touch-up.
				move_start = (int) (System.currentTimeMillis() / 50L);
				y = ey;
				// The close button receives the touch in design coordinates.
				close.doActionDown(
						(int) (ex / (WinTestActivity.screenWidth / 960.0f)),
						(int) (ey / WinTestActivity.nScaled));
				break;
			case MotionEvent.ACTION_UP:
				// 超链接检测
				for (HrefText href : vHref) {
					// Each link whose drawn box contains the touch-up point is opened with an
					// ACTION_VIEW intent.
					if (href.isUpInside((int) ex, (int) ey)) {
						Uri uri = Uri.parse(href.text);
						Intent intent = new Intent(Intent.ACTION_VIEW,
								uri);
						WinTestActivity.mSwitchView.mWinActivity
								.startActivity(intent);
					}
				}
				// 惯性处理
				if (WinTestActivity.bAnmationOn) {
					move_end = (int) (System.currentTimeMillis() / 50L);
					// Speed is pixels per 50 ms tick, with at least one tick. A 300-pixel drag in
					// 250 ms gives 300/5 = 60, which starts a fling, while anything between -30
					// and 30 starts none.
					move_speed = ((ey - y) / Math.max(1, move_end - move_start));
					if (move_speed < 30 && move_speed > -30) {
						// 没有惯性
						move_speed = 0;
					} else {
						// 触发
						bAutoMove = true;
					}
				}
				y = ey;
				// Commits the dragged offset so the next drag starts from it. With animation on,
				// an offset above 64 or below -bgcount*240+416 then starts a snap back.
				current_pos = top_pos;
				if (WinTestActivity.bAnmationOn) {
					if (current_pos > 64) {
						bInFix = true;
						fixType = 0;
					} else if (current_pos < -bgcount * 240 + 416) {
						bInFix = true;
						fixType = 1;
					}
				}
				// Touching up on the close button, or horizontally outside the background, removes
				// the shared announcement view from its parent and clears bAnncounce and bBlack.
				if (close.isInside(
						(int) (ex / (WinTestActivity.screenWidth / (960.0f * WinTestActivity.param_Scaled))),
						(int) (ey / WinTestActivity.nScaled))) {
					((AbsoluteLayout) WinTestActivity.mSwitchView.announcement
							.getParent())
							.removeView(WinTestActivity.mSwitchView.announcement);
					WinTestActivity.bAnncounce = false;
					WinTestActivity.bBlack = false;
				} else {
					if (ex < left_pos
							|| ex > (left_pos + top.getWidth()
									* (WinTestActivity.screenWidth / (960.0f * WinTestActivity.param_Scaled)))) {

						((AbsoluteLayout) WinTestActivity.mSwitchView.announcement
								.getParent())
								.removeView(WinTestActivity.mSwitchView.announcement);
						WinTestActivity.bAnncounce = false;
						WinTestActivity.bBlack = false;

					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The panel follows the finger from the offset the drag started at.
				top_pos = (int) (current_pos + ey - y);
				// With animation on, the panel may overscroll up to 150 beyond each limit and
				// snaps back on release. Otherwise it is held between -bgcount*240+416 and 64.
				// With bgcount 5 the lower limit is -784, or -934 with overscroll.
				if (WinTestActivity.bAnmationOn) {
					if (top_pos > 214)
						top_pos = 214;
					if (top_pos < -bgcount * 240 + 416 - 150)
						top_pos = -bgcount * 240 + 416 - 150;
				} else {
					if (top_pos > 64)
						top_pos = 64;
					if (top_pos < -bgcount * 240 + 416)
						top_pos = -bgcount * 240 + 416;
				}
				close.doActionMove(
						(int) (ex / (WinTestActivity.screenWidth / 960.0f)),
						(int) (ey / WinTestActivity.nScaled));
				break;
			}
		}
		return false;
	}

	/**
	 * Per-frame step of the snap. It starts at 80 and shrinks by one each frame, so the snap slows
	 * down, and it is reset to 80 when a snap ends.
	 */
	int s = 80;

	/**
	 * Moves the panel one snap step toward its limit and ends the snap once the limit is passed,
	 * clamping to it. From 730 (screenHeight 720 plus 10), a fixType 0 snap covers 80+79+...+72 =
	 * 684 in nine frames and stops at 64.
	 */
	private void doFix() {
		if (bInFix) {
			if (fixType == 0) {
				top_pos -= s;
			} else if (fixType == 1) {
				top_pos += s;
			}
			s--;
			if (top_pos < 64 && fixType == 0) {
				top_pos = 64;
				current_pos = 64;
				bInFix = false;
				s = 80;
			} else if (fixType == 1) {
				if (top_pos > -bgcount * 240 + 416) {
					current_pos = top_pos = -bgcount * 240 + 416;
					bInFix = false;
					s = 80;
				}
			}
		}
	}

	/**
	 * Advances a fling by one frame. The fling stops when a snap has started, when the speed falls
	 * inside (-3, 3), or when the panel passes the overscroll limits, and it starts a snap if the
	 * panel is outside its resting range. Otherwise the speed decays by 5/6 per frame: 60 becomes
	 * 50, then about 41.7, and drops below 3 after 17 frames.
	 */
	private void doInertia() {
		if (bAutoMove) {
			if (bInFix) {
				bAutoMove = false;
				move_speed = 0;
			} else if ((move_speed > -3 && move_speed < 3) || (top_pos > 214)
					|| (top_pos < -bgcount * 240 + 416 - 150)) {
				bAutoMove = false;
				if (top_pos > 64) {
					bInFix = true;
					fixType = 0;
				} else if (top_pos < -bgcount * 240 + 416) {
					bInFix = true;
					fixType = 1;
				}
			} else {
				top_pos = (int) (top_pos + move_speed);
				current_pos = top_pos;
				move_speed = move_speed * 5 / 6;
			}
		}
	}

	/**
	 * Parses a tagged message into a ColorStringArray for the marquee after removing every space.
	 * Text pieces are the non-empty runs between each '>' and the next '<'. Colors come from the
	 * quoted value after each "color": red, yellow, green and white each map to a color, and other
	 * names add nothing, so the two arrays can differ in length. <font color="red">Win</font>
	 * gives {"Win"} with 0xffff0000.
	 */
	public synchronized void addToNotification(String s) {
		if(s.contains(" ")){
			s = s.replace(" ","");
		}
		Vector<String> array = new Vector<String>();
		Vector<Integer> color = new Vector<Integer>();
		String c = s;
		int i, j;
		String t;
		while (c.indexOf(">") != -1) {
			i = c.indexOf(">");
			j = c.indexOf("<", i + 1);
			if (j == -1)
				break;
			t = c.substring(i + 1, j);
			if (!t.equals("")) {
				array.add(t);
			}
			c = c.substring(j);
		}
		// 取颜色
		c = s;
		while (c.indexOf("color") != -1) {
			// Skips the five letters of color and the two characters after them, as in
			// color="red", so the value starts after the opening quote. If no closing quote
			// follows, substring throws.
			i = c.indexOf("color") + 7;
			j = c.indexOf("\"", i);
			t = c.substring(i, j);
			if (t.equals("red")) {
				color.add(0xffff0000);
			} else if (t.equals("yellow")) {
				color.add(0xffce8820);
			} else if (t.equals("green")) {
				color.add(0xff0a8f0a);
			} else if (t.equals("white")) {
				color.add(0xffffffff);
			}
			c = c.substring(j+1);
		}

		ColorStringArray csa = new ColorStringArray();
		csa.array = new String[array.size()];
		for(i=0;i<csa.array.length;i++){
			csa.array[i] = array.elementAt(i);
		}
		csa.color = new int[color.size()];
		for(i=0;i<csa.color.length;i++){
			csa.color[i] = color.elementAt(i);
		}
		UtilKit.pt("add 成功,s="+s);
		WinTestActivity.mSwitchView.mBGView.mMarqueeText.addText(csa);
	}

	/**
	 * Does nothing while bAnncouncePlay is already set. Otherwise it starts a thread that runs
	 * until the flag is cleared. Every 1,800,000 ms (30 minutes) the thread queues each Content
	 * entry's body, without its title and semicolons, as one white marquee message. The first
	 * round comes only after the first sleep.
	 */
	public void startAnnouncePlay() {
		if (!WinTestActivity.bAnncouncePlay) {
			WinTestActivity.bAnncouncePlay = true;

			new Thread(new Runnable() {
				@Override
				public void run() {
					while (WinTestActivity.bAnncouncePlay) {
						try {
							Thread.sleep(1800000);
							if (Content != null) {
								synchronized (Content) {
									for (int i = 0; i < Content.length; i++) {
										ColorStringArray cs = new ColorStringArray();
										cs.array = new String[1];
										cs.array[0] = getSubmain(Content[i]);
										cs.color = new int[1];
										cs.color[0] = 0xffffffff;
										WinTestActivity.mSwitchView.mBGView.mMarqueeText
										.addText(cs);										
									}
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();

		}
	}

	// 去除标题和分隔符
	private String getSubmain(String s) {
		// Returns everything after the first '#' with every ';' removed, so "News#a;b" gives "ab".
		// With no '#', indexOf returns -1 and the whole string is kept.
		return s.substring(s.indexOf("#") + 1, s.length()).replace(";", "");
	}

	// 超链接类
	class HrefText {

		public String text;
		public int size;
		/**
		 * Position where drawContent last drew this link, in design units.
		 */
		public int tx;
		public int ty;

		public HrefText(String text, int size) {
			this.text = text;
			this.size = size;
		}

		/**
		 * Converts tx and ty to screen pixels with the factors paint scales by and stores them
		 * back. It then tests whether the point lies strictly inside a box as wide as the text at
		 * size and size pixels tall.
		 */
		public boolean isUpInside(int x, int y) {
			tx = (int)(tx * WinTestActivity.screenWidth / 960.0f / WinTestActivity.param_Scaled);
			ty = (int) (ty * WinTestActivity.nScaled);
			return (x > tx && x < tx + getStringWidth(text, size)
					&& y > ty && y < ty + size);
		}
	}

}
