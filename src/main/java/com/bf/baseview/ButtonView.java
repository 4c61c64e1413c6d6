/*
 * Tracks one image button: its position, three bitmaps for the normal, pressed and disabled looks,
 * a state and a one-shot task flag. doTouch runs each touch event through a small state machine
 * that sets the state MyBaseView.drawButton draws, and it raises the task flag on a release inside
 * the bounds. Callers poll getTaskFlag, which reports false while
 * WinTestActivity.mSwitchView.mDuringAnime is set.
 */
package com.bf.baseview;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.jy.win.WinTestActivity;

/** 
 * @description 自定义按钮
 */
public class ButtonView
{
	/**
	 * With BUTTON_STATE_NONE, doTouch ignores every event and drawButton uses the third image.
	 */
	public static final int BUTTON_STATE_NORMAL = 1;
	public static final int BUTTON_STATE_SLECTE = 2;
	public static final int BUTTON_STATE_NONE = 3;
	protected int mButtonState = BUTTON_STATE_NORMAL;
	
	protected boolean mDoTask;

	protected Bitmap mImg1;
	protected Bitmap mImg2;
	protected Bitmap mImg3;
	protected int x;
	protected int y;

	public ButtonView(Bitmap button1, Bitmap button2, Bitmap button3, int x, int y)
	{
		this.mImg1 = button1;
		this.mImg2 = button2;
		this.mImg3 = button3;
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getWidth()
	{
		return mImg1.getWidth();
	}

	public int getHeight()
	{
		return mImg2.getHeight();
	}

	public Bitmap getImg1()
	{
		return mImg1;
	}

	public Bitmap getImg2()
	{
		return mImg2;
	}	
	
	public Bitmap getImg3()
	{
		return mImg3;
	}
	
	public int getState()
	{
		return mButtonState;
	}
	
	public void setState(int state)
	{
		mButtonState = state;
		if(getState() != state)
		{
		}
	}
	
	public void doTouch(MotionEvent event)
	{
		if(getState() == BUTTON_STATE_NONE){
		}else{
			// The bounds are inclusive on every edge, so a touch at exactly x + width still
			// counts, unlike getTouch below.
			if(event.getX() >= getX() &&
					event.getX() <= getX() + getWidth() &&
					event.getY() >= getY() &&
					event.getY() <= getY() + getHeight())
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE)
				{
					setState(BUTTON_STATE_SLECTE);
				}else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					setState(BUTTON_STATE_NORMAL);
					setTaskFlag(true);
				}
			}else if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
				setState(BUTTON_STATE_NORMAL);
				setTaskFlag(false);
			}
		}
	}
	
	/**
	 * 设置执行标记
	 * @param flag
	 */
	public void setTaskFlag(boolean flag)
	{
		// The comparison goes through getTaskFlag, so while the switch animation runs a false
		// request is not written and mDoTask keeps its value.
		if(getTaskFlag() != flag)
		{
			mDoTask = flag;
		}
	}
	
	/**
	 * 获取是否当前点击操作
	 * @return
	 */
	public boolean getTaskFlag()
	{
		if(WinTestActivity.mSwitchView.mDuringAnime)
			return false;
		
		return mDoTask;
	}
	
	/**
	 * 获取触屏
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean getTouch(int x,int y){
		// Strict bounds: a point on the edge, such as x equal to getX(), is not a touch.
		if(x > getX() && x < getX() + getWidth() && y > getY() && y<getY() + getHeight()){
			return true;
		}
		return false;
	}
}
