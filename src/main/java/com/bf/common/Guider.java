/*
 * Draws a guide overlay: it dims the screen, lets an optional LightBitmap painter redraw one
 * target region above the dimming, then draws a bubble with wrapped text, a pointer arrow and a
 * skip button. The inner WrapView adds itself to the layout, sets WinTestActivity.bInGuide on init
 * and clears the guide flags on clean. It routes touch-up events either to skipping or to the
 * region's clickToDo. setAttr must run before drawing, since it loads the skip and pointer images
 * through initPoit, while init loads the bubble background.
 */
package com.bf.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.bf.module.BaseModule;
import com.jy.win.WinTestActivity;

import java.io.IOException;

public class Guider extends BaseModule {
	public static class LightBitmap {
		public int mPosX;
		public int mPosY;
		public int mWidth;
		public int mHeight;
		public LightPainter mPainter;

		public LightBitmap(LightPainter p, int posx, int posy, int w, int h) {
			mPainter = p;
			mPosX = posx;
			mPosY = posy;
			mHeight = h;
			mWidth = w;
		}
		/**
		 * Bounds are strict, so edges do not count: with mPosX 100 and mWidth 50, only x from 101
		 * to 149 is inside.
		 */
		public boolean isUpInside(int x, int y) {
			return x > mPosX && x < mPosX + mWidth && y > mPosY
					&& y < mPosY + mHeight;
		}
	}

	public static interface LightPainter {
		public void lightPaint(Canvas canvas);
		public void clickToDo();
	}

	public static enum Direction {
		NONE, LEFT, RIGHT, DOWN, UP
	}

	private static final String PATH_BG = "/guide/guide_bg.png";
	private static final String PATH_POIT = "/guide/guide_poit.png";
	private static final String PATH_SKIP = "/guide/guide_skip.png";
	private WrapView mView;
	private Bitmap mBgImg;
	private Bitmap mPoitImg;
	private Bitmap mSkipImg;
	private String[] mTexts;
	private Direction mDirection;
	/**
	 * Top-left corner of the bubble; text and pointer positions are offsets from it.
	 */
	private int x, y;
	private Paint mPaint = new Paint();
	private int mPoitPos;
	private int mPoitX, mPoitY;
	private LightBitmap mLightBmp;
	private int mStep;

	public Guider(Context context) {
		super(context);
		mPaint.setAntiAlias(true);
		mView = new WrapView(context);
	}

	public Guider(Context context, String text, Direction d, int poitPos,
			int x, int y) {
		super(context);
		mPaint.setAntiAlias(true);
		mTexts = splitString(text);
		mDirection = d;
		mPoitPos = poitPos;
		this.x = x;
		this.y = y;
		mView = new WrapView(context);
	}

	public View getView() {
		return mView.getView();
	}

	public void setAttr(String text, Direction d, int poitPos,
			LightBitmap lBmp, int x, int y, int step) {
		mTexts = splitString(text);
		mDirection = d;
		mPoitPos = poitPos;
		mLightBmp = lBmp;
		this.x = x;
		this.y = y;
		mStep = step;
		initPoit();
	}

	public void init() throws IOException {
		mBgImg = createImage(PATH_BG);
		
	}

	/**
	 * Every direction except LEFT uses the pointer image rotated (RIGHT 180, DOWN 270, UP 90), and
	 * mPoitPos 0 picks the nearer of two offsets along that side. With nScale 1.5, LEFT gives
	 * mPoitX = x - 40, because 27 * 1.5 = 40.5 truncates. NONE matches no case and leaves mPoitImg
	 * unchanged.
	 */
	public void initPoit() {
		try {
			mSkipImg = createImage(PATH_SKIP);
			switch (mDirection) {
			case LEFT:
				mPoitImg = createImage(PATH_POIT);
				mPoitX = x - (int) (27 * nScale);
				mPoitY = mPoitPos == 0 ? y + (int) (33 * nScale) : y
						+ (int) (200 * nScale);
				break;
			case RIGHT:
				mPoitImg = rotate(createImage(PATH_POIT), 180);
				mPoitX = x + (int) (270 * nScale);
				mPoitY = mPoitPos == 0 ? y + (int) (33 * nScale) : y
						+ (int) (200 * nScale);
				break;
			case DOWN:
				mPoitImg = rotate(createImage(PATH_POIT), 270);
				mPoitX = mPoitPos == 0 ? x + (int) (40 * nScale) : x
						+ (int) (295 * nScale);
				mPoitY = y + (int) (253 * nScale);
				break;
			case UP:
				mPoitImg = rotate(createImage(PATH_POIT), 90);
				mPoitX = mPoitPos == 0 ? x + (int) (20 * nScale) : x
						+ (int) (290 * nScale);
				mPoitY = y - (int) (27 * nScale);
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clean() {
		cleanBitmap(mPoitImg);
		cleanBitmap(mBgImg);
		cleanBitmap(mSkipImg);
	}
	
	/**
	 * Matches where drawSkip places the image: from 200 to 8 scaled units left of the right edge
	 * and 25 to 75 scaled units down, edges excluded.
	 */
	public boolean isUpInSkip(int x, int y){
		return x>WinTestActivity.screenWidth-(int)(200*nScale)&&x<WinTestActivity.screenWidth-(int)(8*nScale)
		&& y>(int)(25*nScale)&& y<(int)(75*nScale);
	}

	public void draw(Canvas canvas) {
		// Layer order matters: the translucent wash first, then the highlighted region above it,
		// then bubble, text, pointer and skip. save and restore keep the painter's translation
		// from shifting the later drawing.
		canvas.drawColor(0x77000000);
		if (mLightBmp != null) {
			canvas.save();
			canvas.translate(mLightBmp.mPosX, mLightBmp.mPosY);
			mLightBmp.mPainter.lightPaint(canvas);
			canvas.restore();
		}

		drawImage(canvas, mBgImg, x, y, mPaint);
		drawText(canvas);
		drawPoit(canvas);
		drawSkip(canvas);
	}

	// Breaks the text into lines of at most 11 characters.
	private String[] splitString(String text) {
		// One slot more than the full 11-character chunks. A 25-character text gives 3 slots of
		// 11, 11 and 3 characters, while exactly 22 characters fill 2 slots and leave the third
		// null, which drawText skips. An empty text yields one empty line.
		int len = (text.length()/11)+1;
		String[] sa = new String[len];
		for (int i=0;i<sa.length;i++){
			if (text.length()>11){
				sa[i] = text.substring(0, 11);
				text = text.substring(11,text.length());
			}else{
				sa[i] = text.substring(0, text.length());
				break;
			}
		}
		return sa;
	}

	private void drawText(Canvas canvas) {
		for (int i = 0; i < mTexts.length; i++) {
			if (mTexts[i] != null) {
				drawString(canvas, mTexts[i], 0xffffffff, x + (int) (50 * nScale),
						y + (int) (50 * nScale)+(int)(28*nScale)*i, (int) (25 * nScale),
						mPaint);
			}
		}
	}

	private void drawPoit(Canvas canvas) {
		if (mPoitImg != null)
			drawImage(canvas, mPoitImg, mPoitX, mPoitY, mPaint);
	}

	private void drawSkip(Canvas canvas) {
		drawImage(canvas, mSkipImg, WinTestActivity.screenWidth-(int)(200*nScale),
				(int) (25 * nScale), mPaint);
	}

	class WrapView extends BaseView {

		public WrapView(Context context) {
			super(context);
			addToLayout(this);
		}

		@Override
		public void init() {
			WinTestActivity.bInGuide = true;
			try {
				Guider.this.init();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void clean() {
			WinTestActivity.bInGuide = false;
			WinTestActivity.bInTaskGuide = false;
			Guider.this.clean();
		}

		@Override
		public void paint(Canvas canvas) {
			Guider.this.draw(canvas);
		}
		
		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (isUpInSkip(x, y)){
				if(this.getView().getParent()!=null)
					((ViewGroup)this.getView().getParent()).removeView(this.getView());
				// ORing keeps earlier skipped steps, so a guideState of 1 with mStep 4 becomes 5
				// before it is sent to the match server.
				WinTestActivity.guideState |= mStep;
				WinTestActivity.mSwitchView.mMatchServerThread.sendGuideState(WinTestActivity.guideState);
			}else if (mLightBmp!=null){
				if (mLightBmp.isUpInside(x, y)){
					mLightBmp.mPainter.clickToDo();
				}
			}
		}
	}

}
