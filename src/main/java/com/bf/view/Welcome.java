/*
 * Shows a splash screen with a white background and one centred logo bitmap, driven by a repeating
 * timer that advances a position counter. init loads the logos, starts the timer, optionally runs
 * an entry animation, and starts the XML download check and the info send through the shared
 * WinTestActivity objects. Each timer tick increments nCurrentPos, and on the second tick it runs
 * the first-login step once. After that, paint hands control over with addToVlipper. clean stops
 * the timer and recycles the bitmaps.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bf.common.BaseView;
import com.bf.common.UtilKit;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

public class Welcome extends BaseView {
	Bitmap[] Logo;
	/**
	 * Sets both the array length and how many ticks pass before paint stops stepping through
	 * logos; with 1, only logo_1.png is loaded.
	 */
	int mCount = 1;
	int nCurrentPos;
	int nTime = 3000;
	boolean showOther = false;
	/**
	 * Set on the second tick; it guards the one-time login step and gates the hand-over in paint.
	 */
	public boolean pass;

	public Welcome(Context context) {
		super(context);
		addToLayout(this);
	}

	@Override
	public void init() {
		Logo = new Bitmap[mCount];
		try {
			for (int i = 0; i < mCount; i++) {
				// Paths run from logo_1.png to logo_<mCount>.png. A load failure ends the loop and
				// leaves later slots null, which paint skips.
				Logo[i] = createImage("/logo/logo_" + (i + 1) + ".png");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		nCurrentPos = 0;

		StartTimerTask(true, nTime, nTime);

		if (WinTestActivity.bAnmationOn) {
			// 初始化动画
			Animation anime = AnimationUtils.loadAnimation(this.getContext(),
					R.anim.push_left_in);
			startAnimation(anime);
		}
		// These calls reach other views through WinTestActivity.mSwitchView, so that object must
		// exist before this view is initialised.
		WinTestActivity.mSwitchView.mWinActivity.checkDownloadXML(false);
		WinTestActivity.mSwitchView.mWinLogin.web_sendInfo();
	}

	@Override
	public void clean() {
		// The timer is stopped first, so no tick can repaint after the bitmaps are recycled.
		StartTimerTask(false, 0, 0);
		if (Logo != null) {
			for (int i = 0; i < mCount; i++) {
				if (Logo[i] != null) {
					Logo[i].recycle();
					Logo[i] = null;
				}
			}
			Logo = null;
		}
	}

	@Override
	protected int doTimerTask() {

		nCurrentPos++;
		if (!pass) {
			// init resets the counter to 0, so ticks count from 1 and this branch runs on the
			// second tick; pass makes it run only once.
			if (nCurrentPos == 2) {
				// 第一次进入判断是否做自动注册
				pass = true;
				WinTestActivity.setIP();
				if (!WinTestActivity.bAutoSignup && !WinTestActivity.bJYLogin) {
					WinTestActivity.mSwitchView.firstLogin();
				} 
			}
		}
		UtilKit.pt("nCurrentPos=" + nCurrentPos);
		return super.doTimerTask();
	}

	@Override
	public void paint(Canvas canvas) {
		// 白色底色
		fillRect(canvas, -1, 0, 0, WinTestActivity.screenWidth,
				WinTestActivity.screenHeight, 255);

		if (nCurrentPos < mCount) {
			if (Logo != null && Logo[nCurrentPos] != null) {
				drawImage(canvas, Logo[nCurrentPos],
						(WinTestActivity.screenWidth - Logo[nCurrentPos]
								.getWidth()) / 2,
						(WinTestActivity.screenHeight - Logo[nCurrentPos]
								.getHeight()) / 2);
			}
		}
		// With mCount 1, this holds from the second tick on, so addToVlipper is called on every
		// repaint after that.
		if (nCurrentPos >= mCount && pass) {

			WinTestActivity.mSwitchView.addToVlipper();

		}
		// Once the counter runs past the array, the first logo stays drawn so the frame is not
		// left blank.
		if (nCurrentPos >= mCount) {
			if (Logo != null && Logo[0] != null) {
				drawImage(canvas, Logo[0],
						(WinTestActivity.screenWidth - Logo[0].getWidth()) / 2,
						(WinTestActivity.screenHeight - Logo[0].getHeight()) / 2);
			}
		}
	}

}
