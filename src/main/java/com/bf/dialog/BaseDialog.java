/*
 * Base for custom-drawn dialogs. An InnerView view fills an AbsoluteLayout and passes its init,
 * clean, paint and touch calls to the hook methods subclasses override. onStart adds the view and
 * onStop removes every child, so each showing starts from an empty layout. Images come from assets
 * through WinTestActivity.getPath. The scaled images are cached by resource name in
 * ImageCacheHelper. Helpers set window size, dimming and alpha, and draw with a new anti-aliased
 * Paint on each call.
 */
package com.bf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.common.UtilKit;
import com.bf.io.ImageCacheHelper;
import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;
import java.util.Vector;

public abstract class BaseDialog extends Dialog {
	public InnerView view;
	public AbsoluteLayout layout;
	public Context context;
	/**
	 * The product of WinTestActivity's nScaled and param_Scaled, fixed when the dialog is built.
	 */
	protected float nScale;
	private ImageCacheHelper imageHelper;

	class InnerView extends BaseView {
		public InnerView(Context context) {
			super(context);
		}

		/**
		 * Makes the window background transparent (colour 0) before the subclass loads its
		 * resources.
		 */
		public void init() {
			Window win = BaseDialog.this.getWindow();
			win.setBackgroundDrawable(new ColorDrawable(0));
			resInit();
		}

		public void clean() {
			resClear();
		}

		public void paint(Canvas canvas) {
			dialogPaint(canvas);
		}

		/**
		 * The view's own handling runs first, then the dialog's hook.
		 */
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			BaseDialog.this.doActionUp(x, y);
		}

		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			BaseDialog.this.doActionDown(x, y);
		}

		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			BaseDialog.this.doActionMove(x, y);
		}
	}

	/**
	 * The title feature is requested before setContentView, because Android rejects window
	 * features once content has been set.
	 */
	public BaseDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = new InnerView(context);
		layout = new AbsoluteLayout(context);
		imageHelper = new ImageCacheHelper(context);
		setContentView(layout);
		nScale = WinTestActivity.nScaled * WinTestActivity.param_Scaled;
	}

	/**
	 * Runs on each onStart. onStop clears the layout, which keeps the view from being added while
	 * it still has a parent.
	 */
	protected void init() {
		layout.addView(view);
	}

	public void show() {
		super.show();
	}

	public void cancel() {
		super.cancel();
	}

	protected void onStart() {
		init();
		super.onStart();
	}

	protected void onStop() {
		if (layout != null && layout.getChildCount() > 0) {
			layout.removeAllViews();
		}
		super.onStop();
	}

	public void resInit()
	{}

	public void dialogPaint(Canvas canvas)
	{}

	public void resClear()
	{}

	/**
	 * The view is detached from any earlier parent, since a view can have only one. It is placed
	 * at the given offset and size in the absolute layout.
	 */
	public void addToLayout(View view, int pos_x, int pos_y, int width, int height) {
		if(view.getParent() != null){
			((ViewGroup)view.getParent()).removeView(view);
		}
		layout.addView(view, new AbsoluteLayout.LayoutParams(width, height, pos_x, pos_y));
	}

	public void setAttributes(int width, int height) {
		Window win = getWindow();
		win.setLayout(width, height);
	}

	/**
	 * Also clears the window background. dimAmount sets how dark the area behind the dialog gets,
	 * and alpha sets how opaque the dialog itself is.
	 */
	public void setAttributes(int width, int height, float dimAmount,
			float alpha, boolean isCanceledOnTouchOutsid) {
		Window win = getWindow();
		win.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = width;
		lp.height = height;
		lp.dimAmount = dimAmount;
		lp.alpha = alpha;
		win.setAttributes((android.view.WindowManager.LayoutParams) lp);
		setCanceledOnTouchOutside(isCanceledOnTouchOutsid);
	}

	/**
	 * Same as the five-argument form, except that the window background is left as it is.
	 */
	public void setAttributes(int width, int height, float dimAmount,
			float alpha, boolean isCanceledOnTouchOutsid, int t) {
		Window win = getWindow();

		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = width;
		lp.height = height;
		lp.dimAmount = dimAmount;
		lp.alpha = alpha;
		win.setAttributes((android.view.WindowManager.LayoutParams) lp);
		setCanceledOnTouchOutside(isCanceledOnTouchOutsid);
	}

	protected void doActionUp(int x, int y) {}

	protected void doActionDown(int x, int y) {}

	protected void doActionMove(int x, int y) {}

	/**
	 * A leading slash is dropped, so "/img/a.png" and "img/a.png" share one cache entry. On a
	 * miss, the asset is decoded, scaled and written to the cache before it is returned.
	 */
	public Bitmap createImage(String resource) throws IOException {
		if (resource.startsWith("/")) {
			resource = resource.substring(1, resource.length());
		}
		Bitmap bmp = imageHelper.readImageFromCache(resource);
		if(bmp != null)
		{
			UtilKit.pt("find resouce cache:" + resource);
		}
		else
		{
			bmp = UtilKit.ScaledBitmap2(createImage(getContext().getAssets()
					.open(WinTestActivity.getPath(resource))));	//資源用于缩放
			imageHelper.writeImageCache(bmp, resource);
		}
		return bmp;
	}

	/**
	 * Closes the stream after decoding.
	 */
	public Bitmap createImage(InputStream stream) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		stream.close();
		return bitmap;
	}

	/**
	 * Skips both the cache and the scaling and decodes the asset directly.
	 */
	public Bitmap creatImageWithoutScale(String resource) throws IOException {
		if (resource.startsWith("/")) {
			resource = resource.substring(1, resource.length());
		}
		return createImage(getContext().getAssets().open(
				WinTestActivity.getPath(resource)));
	}

	/**
	 * 清除按鈕中資源,避免內存泄露
	 */
	protected void cleanButton(ButtonFrame button) {
		if (button != null) {
			button.clean();
		}
	}

	protected void cleanBitmap(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}

	/**
	 * 把存在Vector<Bitmap>裡面的內容反轉存儲
	 * 
	 * @param vct_matchCount
	 */
	public void reverseOrder(Vector<Bitmap> vct_matchCount) {
		Stack<Bitmap> stack = new Stack<Bitmap>();// 創建Stack
		short i;
		for (i = 0; i < vct_matchCount.size(); i++) {
			stack.push(vct_matchCount.elementAt(i));
		}
		vct_matchCount.removeAllElements();
		int sz = stack.size();
		for (i = 0; i < sz; i++) {
			vct_matchCount.add(stack.pop());
		}
	}

	public void drawImage(Canvas canvas, Bitmap bitmap, float x, float y) {
		Paint paint = new Paint();// 創建畫筆
		paint.setAntiAlias(true);// 設置抗鋸齒
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public void drawImage(Canvas canvas, Bitmap bitmap, float x, float y,
			int alpha) {
		Paint paint = new Paint();// 創建畫筆
		paint.setAntiAlias(true);// 設置抗鋸齒
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	/**
	 * The text baseline sits 10 pixels below y. A null canvas draws nothing.
	 */
	public void drawString(Canvas canvas, String str, int color, float x,
			float y, float size) {
		Paint paint = new Paint();// 創建畫筆
		paint.setColor(color);// 設置顔色
		paint.setTextSize(size);// 設置大小
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (canvas != null)
			canvas.drawText(str, x, y + 10, paint);
	}

	/**
	 * w and h are passed as the right and bottom edges, not sizes: x=10 with w=50 draws a box 40
	 * wide.
	 */
	public void drawRect(Canvas canvas, int color, float x, float y, float w,
			float h) {
		Paint paint = new Paint();// 創建畫筆
		paint.setColor(color);// 設置顔色
		paint.setAntiAlias(true);// 設置抗鋸齒
		if (canvas != null)
			canvas.drawRect(x, y, w, h, paint);
	}

	public int getStringWidth(String text, int size) {
		return view.getStringWidth(text, size);
	}

	/**
	 * A touch inside the button always resets its state to 0. The result is true only when the
	 * button also allows the action. A null button or a touch outside it gives false and leaves
	 * the state untouched.
	 */
	protected boolean isUpInside(ButtonFrame bf, int x, int y) {
		boolean isTouch = false;
		if (bf != null && bf.isInside(x, y)) {
			bf.setState(0);
			if (bf.canActionUp()) {
				isTouch = true;
			}
		}
		return isTouch;
	}
}
