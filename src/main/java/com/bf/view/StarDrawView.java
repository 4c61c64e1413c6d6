/*
 * Shows a screen-sized layer of image views that plays a two-stage star animation around a given
 * point. init loads a background, a flash and a star image, makes five scaled and rotated copies
 * of the star, and adds all eight views to the layout hidden. StartAnim places the views relative
 * to its point, then shows and animates the background, flash and main star. When the background
 * animation ends, the five small stars appear and animate, and the end of the sixth star's
 * animation sends message 992 to the handler. init must run before StartAnim, which reads the
 * bitmaps' sizes.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bf.common.BaseView;
import com.bf.common.UtilKit;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

import java.io.IOException;

public class StarDrawView extends BaseView {
	/**
	 * Star[0] is the loaded star image; Star[1] to Star[5] are copies derived from it in init and
	 * shown by iv_Star_2 to iv_Star_6.
	 */
	Bitmap[] Star;
	Bitmap Flush, Bg;
	ImageView iv_bg;
	ImageView iv_flush;
	ImageView iv_Star_1;
	ImageView iv_Star_2;
	ImageView iv_Star_3;
	ImageView iv_Star_4;
	ImageView iv_Star_5;
	ImageView iv_Star_6;
	Handler m_handler;
	int start_x = 0;
	int start_y = 0;

	public StarDrawView(Context context, Handler handler) {
		super(context);
		m_handler = handler;
		int width_Star = (int) (WinTestActivity.nScaled * 190);
		// The layer covers the whole screen, so the child views can be placed anywhere on it.
		getView().setLayoutParams(
				new ViewGroup.LayoutParams(WinTestActivity.screenWidth,
						WinTestActivity.screenHeight));
		addToLayout(this);
		// Six slots stay null until init fills them; clean walks every slot.
		Star = new Bitmap[6];
		iv_bg = new ImageView(context);
		iv_flush = new ImageView(context);
		iv_Star_1 = new ImageView(context);
		iv_Star_2 = new ImageView(context);
		iv_Star_3 = new ImageView(context);
		iv_Star_4 = new ImageView(context);
		iv_Star_5 = new ImageView(context);
		iv_Star_6 = new ImageView(context);
	}

	public void StartAnim(int x, int y) {
		start_x = x;
		start_y = y;
		// Centres the star horizontally over the background: a background 200 wide and a star 100
		// wide give 50. The same value is reused as star 1's vertical offset, so it also sits 50
		// down.
		int inner_1 = (Bg.getWidth() - Star[0].getWidth()) / 2;
		// Aligns the flash's bottom edge with the background's bottom: heights 200 and 60 give
		// 140.
		int inner_2 = Bg.getHeight() - Flush.getHeight();
		modifyViewPos(iv_bg, start_x, start_y);
		modifyViewPos(iv_flush, start_x + inner_1, start_y + inner_2);
		modifyViewPos(iv_Star_1, start_x + inner_1, start_y + inner_1);
		// The small stars sit above the start point by 15% of the screen height, so a 1280 high
		// screen gives 192, and each then gets its own small pixel offset.
		int height = (int) (WinTestActivity.screenHeight * 0.15);
		modifyViewPos(iv_Star_2, start_x - 20, start_y - height + 10);
		modifyViewPos(iv_Star_3, start_x - 12, start_y - height - 10);
		modifyViewPos(iv_Star_4, start_x + 25, start_y - height + 15);
		modifyViewPos(iv_Star_5, start_x + 20, start_y - height - 10);
		modifyViewPos(iv_Star_6, start_x + 32, start_y - height + 35);
		// The small stars stay hidden in the first stage and only appear once the background
		// animation ends.
		iv_Star_2.setVisibility(View.INVISIBLE);
		iv_Star_3.setVisibility(View.INVISIBLE);
		iv_Star_4.setVisibility(View.INVISIBLE);
		iv_Star_5.setVisibility(View.INVISIBLE);
		iv_Star_6.setVisibility(View.INVISIBLE);
		iv_bg.setVisibility(View.VISIBLE);
		iv_flush.setVisibility(View.VISIBLE);
		iv_Star_1.setVisibility(View.VISIBLE);

		Animation ani_Star_2 = AnimationUtils.loadAnimation(getContext(),
				R.anim.star_bg);
		iv_bg.startAnimation(ani_Star_2);
		Animation ani_flush = AnimationUtils.loadAnimation(getContext(),
				R.anim.star_flush);
		iv_flush.startAnimation(ani_flush);

		Animation ani_Star_1 = AnimationUtils.loadAnimation(getContext(),
				R.anim.star_1);
		iv_Star_1.startAnimation(ani_Star_1);
		// The end of the background animation starts the second stage.
		ani_Star_2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				UtilKit.pt("开始播放其他星星");
				iv_Star_2.setVisibility(View.VISIBLE);
				iv_Star_3.setVisibility(View.VISIBLE);
				iv_Star_4.setVisibility(View.VISIBLE);
				iv_Star_5.setVisibility(View.VISIBLE);
				iv_Star_6.setVisibility(View.VISIBLE);

				Animation ani_Star_2 = AnimationUtils.loadAnimation(
						getContext(), R.anim.star_2);
				iv_Star_2.startAnimation(ani_Star_2);
				Animation ani_Star_3 = AnimationUtils.loadAnimation(
						getContext(), R.anim.star_3);
				iv_Star_3.startAnimation(ani_Star_3);
				Animation ani_Star_4 = AnimationUtils.loadAnimation(
						getContext(), R.anim.star_4);
				iv_Star_4.startAnimation(ani_Star_4);
				Animation ani_Star_5 = AnimationUtils.loadAnimation(
						getContext(), R.anim.star_5);
				iv_Star_5.startAnimation(ani_Star_5);
				Animation ani_Star_6 = AnimationUtils.loadAnimation(
						getContext(), R.anim.star_6);
				iv_Star_6.startAnimation(ani_Star_6);
				// Only star 6's end is listened for, so 992 is sent when its animation finishes,
				// whatever the other stars' durations are.
				ani_Star_6.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						UtilKit.pt("992send");
						// Tells the constructor's handler that the whole sequence is over.
						m_handler.sendEmptyMessage(992);
					}
				});
			}
		});
	}

	public void StopAnim() {
	}

	@Override
	public void clean() {
		if (Star != null) {
			int len = Star.length;
			for (int i = 0; i < len; i++) {
				// Recycled slots are also set to null, so a second clean call skips them.
				if (Star[i] != null && !Star[i].isRecycled()) {
					Star[i].recycle();
					Star[i] = null;
				}
			}
			if (WinTestActivity.mSwitchView.mTaskFlag) {
			}
			if (WinTestActivity.mSwitchView.mCupFlag) {
			}
			// Runs whenever the Star array exists, which is from construction onward.
			WinTestActivity.mSwitchView.mMenu.showCupDialog();
		}
		// The isRecycled check keeps a second clean call from recycling the same bitmap again.
		if (Bg != null && !Bg.isRecycled()) {
			Bg.recycle();
		}
		if (Flush != null && !Flush.isRecycled()) {
			Flush.recycle();
		}

	}

	@Override
	public void init() {
		try {

			// Star[0] must be loaded first because ChangeShape builds the other five stars from
			// it.
			Star[0] = UtilKit
					.ScaledBitmap(createImage("/ani_star/ani_lv_s.png"));
			Bg = UtilKit.ScaledBitmap(createImage("/ani_star/ani_lv_f.png"));
			Flush = UtilKit
					.ScaledBitmap(createImage("/ani_star/ani_lv_l.png"));
			// Each copy gets a scale factor and a rotation in degrees; the sizes shrink from 0.8
			// down to 0.45.
			Star[1] = ChangeShape(0.8f, -32);
			Star[2] = ChangeShape(0.7f, 42);
			Star[3] = ChangeShape(0.6f, -15);
			Star[4] = ChangeShape(0.5f, 18);
			Star[5] = ChangeShape(0.45f, -20);
			iv_bg.setImageBitmap(Bg);
			// Removing the background leaves only the bitmap visible.
			iv_bg.setBackgroundResource(0);
			iv_flush.setImageBitmap(Flush);
			iv_flush.setBackgroundResource(0);
			iv_Star_1.setImageBitmap(Star[0]);
			iv_Star_1.setBackgroundResource(0);
			iv_Star_2.setImageBitmap(Star[1]);
			iv_Star_2.setBackgroundResource(0);
			iv_Star_3.setImageBitmap(Star[2]);
			iv_Star_3.setBackgroundResource(0);
			iv_Star_4.setImageBitmap(Star[3]);
			iv_Star_4.setBackgroundResource(0);
			iv_Star_5.setImageBitmap(Star[4]);
			iv_Star_5.setBackgroundResource(0);
			iv_Star_6.setImageBitmap(Star[5]);
			iv_Star_6.setBackgroundResource(0);

			addToLayout(iv_bg);
			addToLayout(iv_flush);
			addToLayout(iv_Star_1);
			addToLayout(iv_Star_2);
			addToLayout(iv_Star_3);
			addToLayout(iv_Star_4);
			addToLayout(iv_Star_5);
			addToLayout(iv_Star_6);
			// Every view starts hidden; StartAnim makes them visible.
			iv_bg.setVisibility(View.INVISIBLE);
			iv_flush.setVisibility(View.INVISIBLE);
			iv_Star_1.setVisibility(View.INVISIBLE);
			iv_Star_2.setVisibility(View.INVISIBLE);
			iv_Star_3.setVisibility(View.INVISIBLE);
			iv_Star_4.setVisibility(View.INVISIBLE);
			iv_Star_5.setVisibility(View.INVISIBLE);
			iv_Star_6.setVisibility(View.INVISIBLE);

		} catch (IOException e) {
			// An IOException from any image load skips the rest of the setup, so later views get
			// no bitmap and are not added.
			e.printStackTrace();
		}
	}

	@Override
	public void paint(Canvas canvas) {
	}

	/**
	 * Scales Star[0] on both axes and then rotates it, with filtering on. The result is sized to
	 * the rotated bounds: a 100 by 100 star at 0.7 and 42 degrees becomes 70 by 70 turned, about
	 * 99 by 99.
	 */
	private Bitmap ChangeShape(float scale, int degrees) {
		UtilKit.pt("scale=" + scale);
		Matrix mt = new Matrix();
		float scaleW = 1;
		float scaleH = 1;
		scaleW = scaleW * scale;
		scaleH = scaleH * scale;
		mt.postScale(scaleW, scaleH);// 此处scale 参数是改变新bitmap 的大小；width 为原来Bitmap的宽度
		mt.postRotate(degrees);
		Bitmap bitmap = Bitmap.createBitmap(Star[0], 0, 0, Star[0].getWidth(),
				Star[0].getHeight(), mt, true);
		return bitmap;
	}
}
