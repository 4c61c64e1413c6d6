/*
 * An abstract SurfaceView that runs its own drawing thread. Attaching to a window calls init() and
 * then starts a loop that locks the holder's canvas, calls the subclass's paint(), posts the frame
 * and sleeps out the rest of FRAME_TIME_LIMIT. Detaching clears the loop flag and calls clean().
 * Touch events are routed to overridable down, up and move hooks. An inflated AbsoluteLayout lets
 * subclasses place child views at absolute positions, and one shared Paint backs the rectangle,
 * bitmap and text helpers, each of which sets its own color or alpha before drawing.
 */
package com.bf.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.jy.win.R;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	View mView;
	AbsoluteLayout mAbsoluteLayout;
	
	/**
	 * Loop condition for run(): startThread sets it true and stopThread sets it false, and the
	 * loop only checks it at the start of each frame.
	 */
	boolean flag;
	
	/**
	 * Minimum frame time in milliseconds: a frame drawn in 20 ms sleeps 30 ms more, so the loop
	 * draws at most 20 frames a second.
	 */
	short FRAME_TIME_LIMIT = 50;
	/**
	 * Static, so these frame timestamps are shared by every instance's draw loop rather than kept
	 * per view.
	 */
	static long s_timeForFps = 0L;
	static long s_timeForLimitFps = 0L;
	
	SurfaceHolder holder;
	Paint paint = new Paint();

	public abstract void init();
	public abstract void paint(Canvas c);
	public abstract void clean();
	
	public BaseSurfaceView(Context context)
	{
		super(context);
		holder = this.getHolder();
		
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		
		// The layout is inflated once per instance; getView hands it to whatever container shows
		// this screen.
		mView = inflate(getContext(), R.layout.common, null);
		mAbsoluteLayout = (AbsoluteLayout) mView.findViewById(R.id.CommonAbsoluteLayout);
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		
		UtilKit.pt(this.getClass().toString() + "_onAttachedToWindow");
		
		// init runs before the thread starts so the first paint call sees initialized state.
		init();
		
		startThread();
	}
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		UtilKit.pt(this.getClass().toString() + "_onDetachedFromWindow");
		
		// stopThread does not wait for the thread, so the loop may still finish its current frame
		// after this returns.
		stopThread();
		
		clean();
	}
	
	protected void doActionUp(int x, int y){}
	protected void doActionDown(int x, int y){}
	protected void doActionMove(int x, int y){}
	
	protected void startThread()
	{
		flag = true;
        new Thread(this).start();
	}
	
	protected void stopThread()
	{
        flag = false;
	}
	
	public View getView()
	{
		return mView;
	}
	
	protected AbsoluteLayout getLayout()
	{
		return mAbsoluteLayout;
	}
	
	protected void addToLayout(View view)
	{
		if(view != null)
		{
			try
			{
				mAbsoluteLayout.addView(view);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// On a failed add the view is removed and added once more; a second failure is
				// only logged.
				removeFromLayout(view);
				try
				{
					mAbsoluteLayout.addView(view);
				}
				catch(Exception e2)
				{
					e2.printStackTrace();
				}
			}
		}
	}
	
	protected void removeFromLayout(View view)
	{
		if(view != null)
		{
			try
			{
				mAbsoluteLayout.removeView(view);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	protected void modifyViewPos(View view, int x, int y)
	{
		// The cast requires the view to carry AbsoluteLayout.LayoutParams, as views added to this
		// layout do; other params throw ClassCastException.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)view.getLayoutParams(); 
		layoutParams.x = x; 
		layoutParams.y = y; 
		view.setLayoutParams(layoutParams); 
	}
	
	protected void modifyView(View view, int x, int y, int width, int height)
	{
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)view.getLayoutParams(); 
		layoutParams.x = x; 
		layoutParams.y = y; 
		// A width or height of 0 keeps the existing size, so only the position changes.
		if(width != 0){layoutParams.width = width;}
		if(height != 0){layoutParams.height = height;}
		view.setLayoutParams(layoutParams); 
	}
	
	protected void setLayout(int width, int height)
	{
		// This view's own params must be AbsoluteLayout params, i.e. it sits inside an
		// AbsoluteLayout.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)getLayoutParams(); 
		layoutParams.width = width; 
		layoutParams.height = height; 
		setLayoutParams(layoutParams); 
	}
	
	protected void paintButtonFrame(ButtonFrame bf, Canvas c)
	{
		if(bf != null)
		{
			bf.onPaint(c);
		}
	}
	
	protected boolean isUpInside(ButtonFrame b, int x, int y)
	{
		boolean isCick = false;
		// A null button or a point outside it returns false and leaves the button's state
		// untouched; a hit resets its state to 0 first.
		if(b!=null && b.isInside(x, y))
		{
			b.setState(0);
			
			isCick = b.canActionUp();
		}
		return isCick;
	}
	
	
	/**
	 * Returning true for every event keeps later events of the gesture coming to this view;
	 * actions other than down, up and move are ignored.
	 */
	public boolean onTouchEvent (MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			doActionDown((int)event.getX(),(int)event.getY());
		} 
		else if ( event.getAction() == MotionEvent.ACTION_UP) 
		{
			doActionUp((int)event.getX(),(int)event.getY());
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			doActionMove((int)event.getX(),(int)event.getY());
		}
		return true;
	}
	
     @Override
     public void run() 
     {
         while (flag) 
         {
        	 s_timeForFps = System.currentTimeMillis();
        	 
             Canvas c = null;
             try 
             {
                 synchronized (holder) 
                 {
                     // lockCanvas can return null when the surface isn't ready, and paint still
                     // receives it, so subclasses must accept a null canvas; unlocking is skipped
                     // in that case.
                     c = holder.lockCanvas();
                     paint(c);
                     if(c != null)
                     {
                    	 holder.unlockCanvasAndPost(c);
                     }
                     
                     s_timeForLimitFps = System.currentTimeMillis();
                     
                    // wait out the rest of the frame time
                    if(s_timeForLimitFps - s_timeForFps < FRAME_TIME_LIMIT)
                    {
                    	// A frame that took 35 ms sleeps 15 ms. The sleep happens while the holder
                    	// lock is still held.
                    	Thread.sleep(FRAME_TIME_LIMIT - (s_timeForLimitFps - s_timeForFps));
                    }
                 }
             } 
             catch (Exception e) 
             {
            	 e.printStackTrace();
             }
         }
     }
     
	public Bitmap createImage(InputStream in) throws IOException
	{
		Bitmap i = BitmapFactory.decodeStream(in);
		return i;
	}
     
    public Bitmap createImage(String path) throws IOException 
    {
        Bitmap i = null;
        String ph = path;
        // Asset paths are relative to the assets root, so "/img/a.png" becomes "img/a.png".
        if (ph.startsWith("/")) 
        {
        	ph = ph.substring(1, ph.length());
        }
        
        InputStream is = getContext().getAssets().open(ph);
        i = createImage(is);
        return i;
    }
	
    public void fillRect(Canvas c, int color, int x, int y,int width,int height,int alpha)
    {
    	
    	paint.setColor(color);
    	paint.setStyle(Paint.Style.FILL);
    	// Alpha is set after the color, so the alpha argument overrides any alpha packed into
    	// color.
    	paint.setAlpha(alpha);
    	if(c != null)
    	{
    		c.drawRect(new Rect(x, y,x+width, y+height),paint);
    	}
    }
     
     
    public void drawImage(Canvas candvas,Bitmap img,int x,int y)
    {
    	if(img!=null && candvas != null)
    	{
    		// Alpha is reset to 255 because fillRect may have left a lower alpha on the shared
    		// paint.
    		paint.setAlpha(255);
    		candvas.drawBitmap(img, x, y, paint);
    	}
    }
    
    public void drawImage(Canvas canvas, Bitmap bitmap, int x, int y, boolean fullscreen)
    {
    	if(fullscreen)
    	{
    		// Only the position goes through UtilKit.ToScaled; the bitmap itself is drawn at its
    		// own size.
    		x = UtilKit.ToScaled(x);
    		y = UtilKit.ToScaled(y);
    		drawImage(canvas, bitmap, x, y);
    	}
    	else
    	{
    		drawImage(canvas, bitmap, x, y);
    	}
    }
    
    public void drawString(Canvas c, String s , int color, int x, int y, int size)
    {
    	paint.setColor(color);
		paint.setTextSize(size);
		// setFlags replaces all paint flags with anti-aliasing alone.
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	if(c != null)
    	{
    		// drawText treats y as the baseline, so the text is drawn 10 pixels below the given y.
    		c.drawText(s, x, y + 10, paint);
    	}
    }
    
    public int getStringWidth(String s, int size)
    {
    	paint.setTextSize(size);
    	Rect rect = new Rect();
    	// Measuring sets the shared paint's text size, which stays changed for later drawing
    	// calls.
    	paint.getTextBounds(s, 0, s.length(), rect);
    	return rect.width();
    }

	/**
	 * The surface callbacks do nothing; the draw loop is tied to window attach and detach instead.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) 
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0)
	{
	}
}
