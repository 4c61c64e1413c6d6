package com.bf.common;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ViewFlipper;

import com.jy.win.WinTestActivity;

/**
 * Flips a ViewFlipper with a two-half 3D turn: the container rotates 0 to -90 degrees, the child
 * is swapped while edge-on, then it rotates 90 to 0.
 */
public class MyAnimation {
	ViewFlipper mViewFlipper;

	public MyAnimation(ViewFlipper vf) {
		mViewFlipper = vf;
	}

	/**
	 * position above -1 moves forward with showNext; -1 or below moves back with showPrevious. The
	 * end listener starts the second half.
	 */
	private void applyRotation(int position, float start, float end) {
		// Find the center of the container
		final float centerX = mViewFlipper.getWidth() / 2.0f;
		final float centerY = mViewFlipper.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation =
		    new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
		rotation.setDuration(500);
		// Fill-after keeps the container at -90 degrees, edge-on, until the swap posts, so the old
		// child does not flash back.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(position));
		mViewFlipper.startAnimation(rotation);
	}

	public void setAnimationAction() {
		applyRotation(1, 0, -90);
		// The counter changes as soon as the first half starts, not after the swap, so it is ahead
		// of the visible child for about 500 ms.
		WinTestActivity.mSwitchView.currentView++;
	}

	public void setAnimationBack() {
		applyRotation(-1, 0, -90);
		WinTestActivity.mSwitchView.currentView--;
	}

	/**
	 * This class listens for the end of the first half of the animation. It
	 * then posts a new action that effectively swaps the views when the
	 * container is rotated 90 degrees and thus invisible.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posting defers the swap and second half to the next message on the view's thread
			// instead of running inside the end callback.
			mViewFlipper.post(new SwapViews(mPosition));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * This class is responsible for swapping the views and start the second
	 * half of the animation.
	 */
	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		public void run() {
			final float centerX = mViewFlipper.getWidth() / 2.0f;
			final float centerY = mViewFlipper.getHeight() / 2.0f;
			Rotate3dAnimation rotation;

			if (mPosition > -1) {
				mViewFlipper.showNext();
				// Both branches use the same 90 to 0 turn; only the child shown differs.
				rotation =
				    new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
			} else {
				mViewFlipper.showPrevious();
				rotation =
				    new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
			}

			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			mViewFlipper.startAnimation(rotation);
		}
	}
}
