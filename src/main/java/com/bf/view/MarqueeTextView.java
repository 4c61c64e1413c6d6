/*
 * Scrolls queued lines of multi-coloured text from right to left across a fixed-size transparent
 * view, one line at a time. A worker thread started by play() moves the shared horizontal offset
 * left by mSpeed every 18 ms and requests a redraw. Each onDraw takes the current line, or
 * dequeues the next one from mTexts, and paints its coloured segments end to end. Once a line has
 * fully left the view on the left, onDraw clears it so the next draw starts the following line at
 * the right edge. setViewAttribute must be called first to set the size, font and speed.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.bf.structInfo.ColorStringArray;

import java.util.Vector;

//彩色文字跑马灯
public class MarqueeTextView extends View implements Runnable{
	/**
	 * mY is the text baseline rather than the top, because it is set to y plus the font size.
	 */
	private int mX, mY;
	private int mWidth, mHeight;
	private int mSpeed;
	private Paint mPaint;
	/**
	 * volatile so that the worker sees stop() clearing it; run() keeps looping only while this
	 * still refers to the running thread.
	 */
	private volatile Thread mThread;
	private boolean mPlaying;
	private Vector<ColorStringArray> mTexts;
	private Vector<TimeTaskText> mTimeTaskTexts;
	/**
	 * Offset of the line's left edge from mX: it starts at mWidth, and the worker lowers it by
	 * mSpeed each tick, so it goes negative as the line exits on the left.
	 */
	private int mTextMarginLeft;
	private int mTextOffset;
	private int mCurrentTextLength;//当前文字长度
	private boolean isVisible = true;
	/**
	 * null means no line is on screen, so the next draw dequeues one.
	 */
	private ColorStringArray mCurrentText;
	
	class TimeTaskText{
		public ColorStringArray content;
		public int time;
		
		
	}
	
	public MarqueeTextView(Context context) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
				
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setAlpha(200);
		mTexts = new Vector<ColorStringArray>();
		mTimeTaskTexts=new Vector<TimeTaskText>();
	}
	
	/**
	 * 设置view的位置，宽度，高度，字体大小及移动速度
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param fontSize
	 * @param speed
	 */
	public void setViewAttribute(int x, int y, int width, int height, int fontSize, int speed) {
		mX = x;
		// Canvas.drawText places text on its baseline, so adding the font size keeps the glyphs
		// below y.
		mY = y+fontSize;
		mWidth = width;
		mHeight = height;
		mSpeed = speed;
		
		mPaint.setTextSize(fontSize);
		mTextMarginLeft = width;//文字从view的右侧进入
		setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight));
	}
	
	/**
	 * Starts a worker only when none exists; because stop() clears mThread, calling play() after
	 * stop() starts a fresh thread.
	 */
	public void play() {
		mPlaying = true;
		if (mThread == null) {
			mThread = new Thread(this);
			mThread.start();
		}
	}
	
	/**
	 * The worker is not interrupted; it exits at its next loop check, so one more sleep and redraw
	 * may still happen.
	 */
	public void stop() {
		mPlaying = false;
		
		if (mThread != null) {
			mThread = null;
		}
	}
	
	public boolean isPlaying() {
		return mPlaying;
	}
	
	public void addText(ColorStringArray color) {

		if (mTexts == null) {
			mTexts = new Vector<ColorStringArray>();
		}
		synchronized (mTexts) {
			mTexts.addElement(color);
		}
		
	}	
	public void addTimeTaskText(ColorStringArray color,int time){
		synchronized(mTimeTaskTexts){
			TimeTaskText temp = new TimeTaskText();
			temp.content = color;
			temp.time = time;
			mTimeTaskTexts.add(temp);
			
		}
		
	}
	public void removeText(ColorStringArray color) {
		synchronized (mTexts) {
			if (mTexts != null) {
				if(mTexts.contains(color))
					mTexts.remove(color);
			}
		}
	}
	
	public void removeText(int index) {

		synchronized (mTexts) {
			if (mTexts != null) {
				if(mTexts.size() > index){
					mTexts.remove(index);
				}
			}
		}
	}
	
	public void setVisible(boolean bvisible){
		isVisible = bvisible;
	}
	
	
	/**
	 * True from the moment a line is dequeued until it has scrolled fully off the left edge.
	 */
	public boolean isRun(){
		if(mCurrentText!=null){

			return true;
		}else
			return false;
	}
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(isVisible)
		{
			// Order matters: drawText sets mCurrentTextLength, which checkTextPlayOver then uses.
			ColorStringArray color = requestNextText();
			drawText(canvas, color);
			checkTextPlayOver();
		}
			
	}
	
	
	private void drawText(Canvas canvas, ColorStringArray array) {
		if ((canvas == null) || (array == null)) {
			return;
		} 
		// With fewer colours than segments nothing is drawn, and mCurrentTextLength keeps its
		// previous value.
		if (array.color.length < array.array.length) {
			return;
		}
		// Segments are placed back to back at a running offset, and their summed width becomes the
		// line length.
		mTextOffset = 0;
		for (int i = 0; i < array.array.length; i++) {			
			mPaint.setColor(array.color[i]);
			canvas.drawText(array.array[i], mX+mTextMarginLeft+mTextOffset, mY, mPaint);
			mTextOffset += getStringWidth(array.array[i]);
		}
		mCurrentTextLength = mTextOffset;
	}
	
	private ColorStringArray requestNextText() {
		if (mCurrentText != null) {
			return mCurrentText;
		}
		if (mTexts.size() > 0) {
			mCurrentText = mTexts.get(0);
			// The offset keeps shrinking while the queue is empty, so it is reset here so that
			// each new line enters from the right edge.
			mTextMarginLeft = mWidth;
			removeText(0);		
		}else{
			mCurrentText = null;
		}
		
	
		
		return mCurrentText;
	}
	
	private void checkTextPlayOver() {
		//一行文字在view的左边完全消失就可以载入新的文字
		if ((-mTextMarginLeft) > (mCurrentTextLength + 5)) {
			mCurrentText = null;
			mTextMarginLeft = mWidth;
		}
	}
	
	private int getStringWidth(String c) {
		return Math.round(mPaint.measureText(c));
	}

	/**
	 * Each tick moves the line first, then sleeps and posts a redraw to the UI thread.
	 */
	public void run() {
		while (mPlaying && mThread == Thread.currentThread()) {
			mTextMarginLeft -= mSpeed;
			try {
				Thread.sleep(18);
				postInvalidate();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
