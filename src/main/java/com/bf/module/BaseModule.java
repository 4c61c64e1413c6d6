/*
 * Base for canvas-drawn modules: holds an anti-aliased Paint, the Context, a scale factor from
 * WinTestActivity and an ImageCacheHelper. createImage(String) returns a cached bitmap when one
 * exists; otherwise it decodes the asset, scales it and stores it in the cache. The other helpers
 * draw bitmaps and text, test touch-up hits on ButtonFrame objects, and recycle or rotate bitmaps.
 */
package com.bf.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bf.common.ButtonFrame;
import com.bf.common.UtilKit;
import com.bf.io.ImageCacheHelper;
import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.io.InputStream;

public class BaseModule {
	protected Paint mPaint;
	protected Context m_Context;	
	/**
	 * Product of WinTestActivity.nScaled and param_Scaled, read once in the constructor; later
	 * changes to those statics are not picked up.
	 */
	protected float nScale = 0;
	private ImageCacheHelper imageHelper = null;

	public BaseModule(Context context) {
		m_Context = context;
		imageHelper = new ImageCacheHelper(m_Context);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		nScale = WinTestActivity.nScaled * WinTestActivity.param_Scaled;
	}
	
	/**
	 * Recycled bitmaps are skipped because Canvas throws when asked to draw one; the caller's
	 * paint is forced to full opacity and keeps that alpha afterwards.
	 */
	protected void drawImage(Canvas canvas, Bitmap image, int x, int y, Paint paint) {
		if (image == null || canvas == null || image.isRecycled()) {
			return;
		}

		paint.setAlpha(0xFF);
		canvas.drawBitmap(image, x, y, paint);
	}

	/**
	 * Changes the given Paint for later callers too: its colour and size are set, and its flags
	 * are replaced by anti-alias alone. The baseline is drawn 10 px below y.
	 */
	protected void drawString(Canvas canvas, String strMessage, int color, int x, int y, int m_fontSize, Paint mPaint) {
		mPaint.setColor(color);
		mPaint.setTextSize(m_fontSize);
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (canvas != null) {
			canvas.drawText(strMessage, x, y + 10, mPaint);
		}
	}

	protected int getStringWidth(String szText, int nFontSize, Paint mPaint) {
		mPaint.setTextSize(nFontSize);
		Rect mRect = new Rect();
		mPaint.getTextBounds(szText, 0, szText.length(), mRect);
		int nWidth = mRect.width();
		return nWidth;
	}

	protected Bitmap createImage(InputStream in) throws IOException {
		Bitmap pic = BitmapFactory.decodeStream(in);
		in.close();
		return pic;
	}

	/**
	 * A leading slash is dropped, so "/bar_pic/menu_bg.png" becomes "bar_pic/menu_bg.png", which
	 * serves as both the cache key and the asset path; scaling happens only on the first load.
	 */
	protected Bitmap createImage(String filename) throws IOException {
		if(filename.startsWith("/")){
			filename = filename.substring(1, filename.length());
		}
		Bitmap bmp = imageHelper.readImageFromCache(filename);
		if(bmp != null){
			UtilKit.pt("find resouce cache:"+filename);
		}else{
			bmp = UtilKit.ScaledBitmap2(createImage(m_Context.getAssets().open(WinTestActivity.getPath(filename))));
			imageHelper.writeImageCache(bmp, filename);
		}
		return bmp;
	}

	
	/**
	 * Resets the button state to 0 whenever the point is inside, but returns true only if
	 * canActionUp also agrees.
	 */
	protected boolean isUpInside(ButtonFrame btn, int x, int y) {
		boolean returnValue = false;
		if (btn != null && btn.isInside(x, y)) {
			btn.setState(0);
			if (btn.canActionUp()) {
				returnValue = true;
			}
		}
		return returnValue;
	}
	
	
	protected void paintButtonFrame(ButtonFrame btn, Canvas canvas) {
		if (btn != null) {
			btn.onPaint(canvas);
		}
	}
	
	
    protected void cleanBitmap(Bitmap bitmap) {
    	if (bitmap !=null && !bitmap.isRecycled()) {
    		bitmap.recycle();
    	}
	}
    
    
	/**
	 * When a new bitmap is produced the input is recycled, so callers must use the returned
	 * reference; on OutOfMemoryError the input comes back unrotated.
	 */
	protected Bitmap rotate(Bitmap b, int degrees) { 
		if (degrees != 0 && b != null) { 
			Matrix m = new Matrix(); 
			m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2); 
			try { 
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true); 
				if (b != b2) { 
					b.recycle(); 
					b = b2; 
				} 
			} catch (OutOfMemoryError ex) { 
				ex.printStackTrace(); 
			} 
		} 
		
		return b; 
	} 
}
