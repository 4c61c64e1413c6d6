/*
 * Base class for one game screen: each subclass draws itself on a Canvas and places child views in
 * a shared AbsoluteLayout that the constructor inflates from the common layout. A Refresh runnable
 * calls postInvalidate in a loop every nReFreshLimit milliseconds while the shared flag field is
 * true. onDraw hands the canvas to the subclass paint method unless cleanFlag is set. Attaching to
 * a window restarts refreshing and then calls init, and detaching stops refreshing and then calls
 * clean. Touches reach the doAction hooks only while no screen-switch animation runs, and helpers
 * load assets into bitmaps through a cache with scaling, and draw text, digits and rectangles.
 */
package com.bf.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;

import com.bf.io.ImageCacheHelper;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;

/**
 * 标识一游戏节点，如游戏开头为一节点，游戏中为一节点
 */
public abstract class BaseView extends View {
	/**
	 * Drives redrawing; its constructor starts a thread at once, so invalidation begins in the
	 * BaseView constructor, before the view is attached.
	 */
	Refresh refesh;
	ImageCacheHelper imageHelper;
	/** 刷新时间（值越高越慢） */
	int nReFreshLimit = 50;
	protected Paint paint = new Paint();
	/**
	 * Product of the two activity scale factors, read once at construction.
	 */
	protected float nScaled;
	java.util.Timer timer;
	View mView;
	AbsoluteLayout mAbsoluteLayout;
	/**
	 * Loop condition for every Refresh thread; stopThread and stopRefresh both clear it, which
	 * ends the running loop after its current sleep.
	 */
	boolean flag;
	/**
	 * True between detach and the next attach, so onDraw skips paint after clean has released the
	 * subclass's resources.
	 */
	boolean cleanFlag;
	
	public BaseView(Context context) {
		super(context);
		// 默认加载公共模块
		mView = inflate(getContext(), R.layout.common, null);
		mView.setBackgroundColor(0);
		mAbsoluteLayout = (AbsoluteLayout)mView.findViewById(R.id.CommonAbsoluteLayout);
		imageHelper = new ImageCacheHelper(context);
		refesh = new Refresh();
		refesh.sleep(nReFreshLimit);
		nScaled = WinTestActivity.nScaled*WinTestActivity.param_Scaled;
	}
	
	/**
	 * startThread spawns a thread only when flag is false, so calling this while refreshing is
	 * already running does not add a second loop; the interval is reset either way.
	 */
	public void startReFesh(){
		if(refesh == null){
			refesh = new Refresh();
			refesh.sleep(nReFreshLimit);
		}else{
			refesh.startThread();
			refesh.sleep(nReFreshLimit);
		}
	}
	
	protected void paintButtonFrame(ButtonFrame bf, Canvas c) {
		if (bf != null)
			bf.onPaint(c);
	}

	protected boolean isUpInside(ButtonFrame bf, int x, int y) {
		boolean b = false;
		// Returns false while a screen switch animates; a frame in state 2 never reports a
		// release, and a hit inside resets the state to 0 before canActionUp decides the result.
		if (WinTestActivity.mSwitchView.mDuringAnime) {
		} else if (bf != null && bf.getState() != 2
				&& bf.isInside(x, y)) {
			bf.setState(0);
			if (bf.canActionUp()) {
				b = true;
			}
		}
		return b;
	}

	protected void dealHttpGet(Object retStr, int nType) {
	}

	public View getView() {
		return mView;
	}

	protected AbsoluteLayout getLayout() {
		return mAbsoluteLayout;
	}

	protected void addToLayout(View view) {
		if (view != null) {
			try {
				// A view can have only one parent, so it is detached from any other parent before
				// being added; if adding throws, it is removed from this layout and the add is
				// retried.
				if (view.getParent() == null)
					mAbsoluteLayout.addView(view);
				else {
					((ViewGroup) view.getParent()).removeView(view);
					mAbsoluteLayout.addView(view);
				}
			} catch (Exception e) {
				e.printStackTrace();
				removeFromLayout(view);
				addToLayout(view);
			}
		}
	}

	protected void setAnimation(int nAnimId){
		setAnimation(AnimationUtils.loadAnimation ( getContext() , nAnimId ));
	}
	
	protected void removeFromLayout(View view) {
		if (view != null) {
			try {
				mAbsoluteLayout.removeView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void modifyViewPos(View view, int x, int y) {
		// The cast requires the view's params to be AbsoluteLayout.LayoutParams, so the view must
		// already sit in an AbsoluteLayout.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		lp.x = x;
		lp.y = y;
		view.setLayoutParams(lp);
	}

	protected void modifyView(View view, int x, int y, int nw, int nh) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		lp.x = x;
		lp.y = y;
		// A width or height of 0 keeps the current value.
		if (nw != 0)
			lp.width = nw;
		if (nh != 0)
			lp.height = nh;
		view.setLayoutParams(lp);
	}

	protected void setLayout(int width, int height) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}
	
	protected int doTimerTask() {
		return -1;
	}

	protected void StartTimerTask(boolean bStart, int period, int startDeley) {
		if (bStart) {
			// Any earlier timer is cancelled first, so at most one schedule per view is created
			// through this method; the daemon timer runs doTimerTask off the UI thread and ignores
			// its return value.
			if (timer != null) {
				timer.cancel();
			}
			TimerTask task = new TimerTask() {
				public void run() {
					doTimerTask();
				}
			};
			timer = new java.util.Timer(true);
			timer.schedule(task, startDeley, period);
		} else {
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	protected void doActionUp(int nx, int ny) {
	}

	protected void doActionDown(int nx, int ny) {
	}

	protected void doActionMove(int nx, int ny) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean res = true;
		// Returning false leaves the event unconsumed during the animation; action types other
		// than down, up and move are ignored.
		if (WinTestActivity.mSwitchView.mDuringAnime) {
			res = false;
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				doActionDown((int) event.getX(), (int) event.getY());
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				doActionUp((int) event.getX(), (int) event.getY());
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				doActionMove((int) event.getX(), (int) event.getY());
			}
		}
		return res;
	}
	
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		UtilKit.pt(getClass().toString()+"_onAttachedToWindow");
		// Refreshing restarts and cleanFlag clears before init, so frames can be drawn as soon as
		// init has run.
		startReFesh();
		cleanFlag=false;
		init();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		UtilKit.pt(getClass().toString()+"_onDetachedFromWindow");
		// The thread is stopped and cleanFlag set before clean, so any draw queued afterwards does
		// not paint released resources.
		if(refesh != null)
			refesh.stopThread();
		cleanFlag=true;
		clean();
	}
	
	public abstract void init();

	public abstract void paint(Canvas canvas);
	
	public abstract void clean();
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!cleanFlag)
			paint(canvas);
	}
	
	// 获取图片
	public Bitmap createImage(InputStream is) throws java.io.IOException {
		Bitmap pic = BitmapFactory.decodeStream(is);
		// The stream is closed here, so callers pass ownership of it.
		is.close();
		return pic;
	}

	/**
	* 扩展放大
	*/
	public Bitmap createImage(String resource) throws java.io.IOException {
		// A leading slash is stripped, so "/a.png" and "a.png" share one cache key and asset path.
		if (resource.startsWith("/")) {
			resource = resource.substring(1, resource.length());
		}
		// On a cache miss the asset is decoded, scaled by ScaledBitmap2 and written to the cache,
		// so later calls skip decoding.
		Bitmap bmp = imageHelper.readImageFromCache(resource);
		if (bmp != null) {
			UtilKit.pt("find resouce cache:" + resource);
		}else{
			bmp = UtilKit.ScaledBitmap2(createImage(getContext().getAssets().open(WinTestActivity.getPath(resource))));
			imageHelper.writeImageCache(bmp, resource);
		}
		return bmp;
	}
	
	public Bitmap creatImageWithoutScale(String resource) throws java.io.IOException {
		if (resource.startsWith("/")) {
			resource = resource.substring(1, resource.length());
		}
		// Same path handling, but without the cache or scaling.
		return createImage(getContext().getAssets().open(WinTestActivity.getPath(resource)));
	}
	
	public Bitmap createImageBySize(String s,int nWidth,int nHeight) {
		Bitmap bmp=null;
		try {
			bmp = Bitmap.createScaledBitmap(createImage(s), 28, 28, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
	public Bitmap createImageByScale(String s,float nScaled) {
		Bitmap bmp=null;
		try {
			Bitmap src = createImage(s);
			// Both sides are multiplied and truncated: a 100x40 image at 1.5 becomes 150x60; an
			// IOException yields null.
			bmp = Bitmap.createScaledBitmap(src, (int)(src.getWidth()*nScaled), (int)(src.getHeight()*nScaled), true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
	/**
	 * 将图片转换成灰度图片
	 * @param bmpOriginal 原始图片
	 * @return 灰度图片
	 */
	public Bitmap toGrayscale(Bitmap bmpOriginal)
	{
		if(bmpOriginal==null){
			return null;
		}else{
			int height = bmpOriginal.getHeight();
			int width = bmpOriginal.getWidth();
			
			Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmpGrayscale);
			Paint paint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			// Saturation 0 removes colour; afterwards every pixel exactly equal to opaque black is
			// made fully transparent.
			cm.setSaturation(0);
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);
			c.drawBitmap(bmpOriginal, 0, 0, paint);
			for(int i=0;i<bmpGrayscale.getWidth();i++){
				for(int j=0;j<bmpGrayscale.getHeight();j++){
					if((bmpGrayscale.getPixel(i, j)) == Color.BLACK){
						bmpGrayscale.setPixel(i, j, 0x00000000);
					}
				}
			}
			return bmpGrayscale;
		}
	}

	public void drawBlack(Canvas canvas) {

	}

	public void drawString(Canvas canvas, String str, int color, int pos_x,
			int pos_y, int TextSize) {
		// The shared paint is changed here, and 10 is added to pos_y before it is used as
		// drawText's baseline.
		paint.setColor(color);
		paint.setTextSize(TextSize);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (canvas != null)
			canvas.drawText(str, pos_x, pos_y + 10, paint);
	}
	
	public void drawString(Canvas canvas, String str, int color, float pos_x,
			float pos_y, float TextSize) {
		paint.setColor(color);
		paint.setTextSize(TextSize);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (canvas != null)
			canvas.drawText(str, pos_x, pos_y + 10, paint);
	}

	// tYes 是否起用缩放
	public void drawString(Canvas canvas, String str, int color, int pos_x,
			int pos_y, int TextSize, boolean tYes) {
		// With tYes set, position and text size all pass through UtilKit.ToScaled first.
		if (tYes) {
			drawString(canvas, str, color, UtilKit.ToScaled(pos_x), 
					UtilKit.ToScaled(pos_y), UtilKit.ToScaled(TextSize));
		} else {
			drawString(canvas, str, color, pos_x, pos_y, TextSize);
		}
	}

	/**
	 * 画vip相关的数字
	 * 
	 * @param num
	 *            要画的数字，小于0时不画
	 */
	public void drawNum(int num, Canvas canvas, Bitmap[] vipNum, int pos_x,
			int pos_y) {
		// Negative numbers draw nothing. For 305 the counting loop ends with nCount 4 and fm 1000;
		// the drawing loop then divides fm to 100, 10 and 1, drawing digits 3, 0 and 5 at x
		// offsets 0, 8 and 16.
		if (num >= 0) {
			if (num == 0) {
				drawImage(canvas, vipNum[0], pos_x, pos_y);
			} else {
				int nCount = 1;
				int fm = 1;
				int t = num;
				while (t != 0) {
					t /= 10;
					nCount++;
					fm *= 10;
				}
				for (int i = 0; i < nCount - 1; i++) {
					fm /= 10;
					drawImage(canvas, vipNum[num / fm], i * 8 + pos_x, pos_y);
					num %= fm;
				}
			}
		}

	}

	public void drawRect(Canvas canvas, int width, int height, int posx,
			int posy, int color) {
		paint.setColor(color);
		canvas.drawRect(posx, posy, posx + width, posy + height, paint);
	}

	// 截断字符串，多字节字符占两位
	public String truncateString(String test, int limit) {
		// A limit below 1 gives an empty string, and a string whose byte length in the default
		// charset fits the limit is returned unchanged.
		if (limit < 1) {
			test = "";
		} else {
			if (limit < test.getBytes().length) {
				// 将汉字转成单个字符
				String[] s = test.split(""); // 长度为该字符串中字符的个数加1
				// 初始化字符数组
				String[] str1 = new String[s.length - 1];
				for (int i = 1; i < s.length; i++) {
					str1[i - 1] = s[i];
				}
				// 多字节字符占两位
				for (int i = 0; i < limit && i < str1.length; i++) {
					if (str1[i].getBytes().length > 1)
						limit--;
				}
				StringBuilder result = new StringBuilder("");
				for (int i = 0; i < limit && i < str1.length; i++) {
					result.append(str1[i]);
				}
				test = result.toString();
			}
		}
		return test;
	}
	
	public int getStringWidth(String text, int size) {
		// The shared paint's text size stays changed after the measurement.
		paint.setTextSize(size);
		Rect r = new Rect();
		paint.getTextBounds(text, 0, text.length(), r);
		return r.width();
	}
	
	public void fillRect(Canvas value, int color, int x, int y, int w,
			int h, int alpha) {
		// The shared paint is left in FILL style with the given alpha; drawImage resets alpha to
		// 255, but the text and rectangle helpers do not.
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(alpha);
		if (value != null)
			value.drawRect(new Rect(x, y, x + w, y + h), paint);
	}

	// 旋转图片
	protected Bitmap rotate(Bitmap b, int degrees) {  
		// Rotation is about the bitmap's centre; when a new bitmap is produced the input is
		// recycled, so callers must use only the returned bitmap, and on OutOfMemoryError the
		// input comes back unchanged.
		if (degrees != 0 && b != null) {  
			Matrix m = new Matrix();  
			m.setRotate(degrees, (float) b.getWidth() / 2,  
			(float) b.getHeight() / 2);  
			try {  
			Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),  
			b.getHeight(), m, true);  
			if (b != b2) {
				b.recycle(); 
				b = b2;  
			}  
			} catch (OutOfMemoryError ex) {  
				ex.printStackTrace();
			// 内存不足时返回原始的bitmap对象
			} 
		}  
		return b;  
	}
	
	public void drawImage(Canvas canvas, Bitmap bmp, int pos_x, int pos_y) {
		if (bmp != null && canvas != null) {
			paint.setAlpha(255);
			canvas.drawBitmap(bmp, pos_x, pos_y, paint);
		}
	}
	
	public void drawImage(Canvas canvas, Bitmap bmp, int pos_x, int pos_y,
			boolean tYes) {
		if (tYes) {
			drawImage(canvas, bmp, UtilKit.ToScaled(pos_x),UtilKit.ToScaled(pos_y));
		} else {
			drawImage(canvas, bmp, pos_x, pos_y);
		}
	}
	
	public void stopRefresh() {
		flag = false;
	}

	public void cleanButtonFrame(ButtonFrame bf) {
		if (bf != null)
			bf.clean();
	}
	
	public void cleanBitmap(Bitmap bmp){
		if (bmp != null && !bmp.isRecycled()){
			bmp.recycle();
		}
	}
	
	/**
	 * Each start spawns a new thread running this loop; del_time is read on every pass, so a sleep
	 * call takes effect from the next pass.
	 */
	class Refresh implements Runnable {
		int del_time;

		public Refresh() {
			flag = true;
			del_time = nReFreshLimit;
			new Thread(this).start();
		}

		public void startThread() {
			if (!flag) {
				flag = true;
				new Thread(this).start();
			}
		}
		
		public void stopThread() {
			flag = false;
		}

		public void sleep(int time) {
			del_time = time;
		}

		@Override
		public void run() {
			while (flag) {
				try {
					postInvalidate();
					Thread.sleep(del_time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
