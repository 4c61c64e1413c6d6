/*
 * Paints a full-screen background picked from two asset bitmaps and hosts a scrolling marquee text
 * view beside it in the layout. init decodes both images once and starts the marquee. clean passes
 * both bitmaps to cleanBitmap and stops the marquee. setBgState must be called to choose which
 * bitmap paint draws, based on the index of the view currently shown; until then state stays -1
 * and nothing is drawn.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.bf.common.BaseView;
import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.io.InputStream;

public class BGView extends BaseView {
	public static final int STATE_MAINBG = 1;
	public static final int STATE_VICEBG = 2;
	public int state = -1;
	Bitmap mMainBG;
	Bitmap mViceBg;
	Bitmap mAnnBlock;
	public MarqueeTextView mMarqueeText;
	public BGView(Context context) {
		super(context);
		mMarqueeText = new MarqueeTextView(context);
		mMarqueeText.setViewAttribute(0, (int) (25*nScaled), WinTestActivity.screenWidth,
				WinTestActivity.screenHeight, (int) (28 * nScaled), 1);
		
		addToLayout(this);
		addToLayout(mMarqueeText);
		stopRefresh();
	}

	/**
	 * Re-applies the marquee attributes with its y offset at 35 scaled units instead of the
	 * constructor's 25, then adds it to the layout again.
	 */
	public void addMarqueeText() {
		mMarqueeText.setViewAttribute(0, (int) (35*nScaled), WinTestActivity.screenWidth,
				WinTestActivity.screenHeight, (int) (28 * nScaled), 1);
		addToLayout(mMarqueeText);
	}


	@Override
	public void init() {
		try {
			// The main background keeps an alpha channel with ARGB_8888, while the secondary one
			// uses RGB_565 at half the bytes per pixel.
			mMainBG = initBGImage(mMainBG, "login_pic/bg01.png",Bitmap.Config.ARGB_8888);
			mViceBg = initBGImage(mViceBg, "help/bg02.png",
					Bitmap.Config.RGB_565);	
			// The isPlaying check keeps a repeated init from restarting a marquee that is already
			// running.
			if(!mMarqueeText.isPlaying()){
				mMarqueeText.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void clean() {
		cleanBitmap(mMainBG);
		cleanBitmap(mViceBg);
		mMarqueeText.stop();
		
	}

	@Override
	public void paint(Canvas canvas) {
		// A state of -1 means the current view has no background, so the canvas is left untouched.
		if (state != -1) {
			if (state == STATE_MAINBG) {
				drawImage(canvas, mMainBG, 0, 0);
			} else if (state == STATE_VICEBG) {
				drawImage(canvas, mViceBg, 0, 0);
			}
		}

	}
	
	public void setBgState() {
		// picks the background by the index of the view currently shown
		switch (WinTestActivity.mSwitchView.currentView) {
		case 0:
		case 1:
		case 7:
		case 9:
			state = STATE_MAINBG;
			break;
		case 4:
		case 5:
		case 6:
		case 10:
		case 12:
			state = STATE_VICEBG;
			break;
		default:
			state = -1;
			break;
		}
	}

	private Bitmap initBGImage(Bitmap bmp, String str, Bitmap.Config config)
			throws IOException {
		// Decodes only when bmp is null, so a bitmap that is already loaded comes back unchanged.
		// Any asset is then stretched with filtering to exactly screenWidth by screenHeight.
		if (bmp == null) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = config;
			// These two options let the system purge pixel memory on older Android releases; newer
			// releases ignore them.
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream is = WinTestActivity.m_Context.getAssets().open(WinTestActivity.getPath(str));
			bmp = BitmapFactory.decodeStream(is, null, opt);
			is.close();
			bmp = Bitmap.createScaledBitmap(bmp, WinTestActivity.screenWidth,
					WinTestActivity.screenHeight, true);
		}
		return bmp;
	}

}
