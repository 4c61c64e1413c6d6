/*
 * Assembles the game screen: a GLSurfaceView drawn by a GameDoudizhu renderer, a transparent
 * ShowText overlay and the shared marquee text, stacked inside the AbsoluteLayout inflated from
 * R.layout.common. The surface view forwards every touch to the renderer, and the renderer is
 * handed the overlay through setmShowText. The overlay draws a shared list of StringText entries,
 * and that list is guarded by the overlay's own monitor. A pre-game dialog is also built here; its
 * back key asks for confirmation before exiting the game. Callers take the finished view from
 * getView and the game logic from getGame.
 */
package com.bf.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.bf.dialog.MsgDialog;
import com.bf.dialog.PreGameDialog;
import com.bf.structInfo.StringText;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

import java.util.Vector;

import library.opengles.CTexture;

public class GameContainer {




	public Context context;
	public GameShowView gameShowView;
	public GameDoudizhu doudizhu;
	CTexture[] ct;
	public ShowText showText;
	public PreGameDialog pgd;
	AbsoluteLayout mAbsoluteLayout;
	View innerView;
	/**
	 * Children are added in a set order: the GL view first, then the ShowText overlay so text
	 * paints over the game, then the marquee on top.
	 */
	public GameContainer(Context context,int teamid, int matchid) {
		this.context = context;
		
		 
		gameShowView = new GameShowView(context);
		doudizhu = new GameDoudizhu(context,teamid,matchid);
		// super.onKeyDown is never called, so the back key does not dismiss this dialog by itself.
		// The dialog closes only through the confirmation box, and the method always returns
		// false.
		pgd = new PreGameDialog(context){

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				
				if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
					MsgDialog md = new MsgDialog(getContext(),0, 0){
						protected void doYesUp(){
							super.doYesUp();
							// The exit goes through the container held by the global switch view,
							// then the pre-game dialog is cancelled there before this message box
							// closes.
							WinTestActivity.mSwitchView.mGameContainer.doudizhu.setExit();
							WinTestActivity.mSwitchView.cancelGamePD();
							cancel();
							
						}
						protected void doNoUp(){
							super.doNoUp();
							cancel();
						}
					};
					// The message reads: the game is about to start, are you sure you want to
					// exit?
					md.text = "游戏即将开始，您确定要退出游戏?";
					md.style = 3;
					md.show();
				}
				return false;
			}
			
		};
		
		// This must run before the view starts rendering, because the GL thread and onTouchEvent
		// both use the renderer stored here.
		gameShowView.setRender(doudizhu);
		innerView = View.inflate(context, R.layout.common, null);
		innerView.setBackgroundColor(Color.TRANSPARENT);
		mAbsoluteLayout = (AbsoluteLayout)innerView.findViewById(R.id.CommonAbsoluteLayout);
		mAbsoluteLayout.addView(gameShowView);
		showText = new ShowText(context);
		mAbsoluteLayout.addView(showText);
		doudizhu.setmShowText(showText);
		// The marquee view is shared with the background view, and a View can have only one
		// parent, so it is detached from its old parent before being added here; otherwise addView
		// would throw.
		if(WinTestActivity.mSwitchView.mBGView.mMarqueeText != null){
			if(WinTestActivity.mSwitchView.mBGView.mMarqueeText.getParent() != null){
				((ViewGroup)WinTestActivity.mSwitchView.mBGView.mMarqueeText.getParent()).removeView(WinTestActivity.mSwitchView.mBGView.mMarqueeText);
			}
			WinTestActivity.mSwitchView.mBGView.mMarqueeText.setViewAttribute(0, (int)(66*WinTestActivity.nScaled), (int)(450*WinTestActivity.nScaled), 
					WinTestActivity.screenHeight, (int)(28*WinTestActivity.nScaled*WinTestActivity.param_Scaled), 1);		
			mAbsoluteLayout.addView(WinTestActivity.mSwitchView.mBGView.mMarqueeText);
			// Centres the marquee horizontally. For example, with screenWidth 800 and nScaled 1,
			// the width is 450 and x is (800-450)/2 = 175.
			modifyView(WinTestActivity.mSwitchView.mBGView.mMarqueeText, (WinTestActivity.screenWidth-(int)(450*WinTestActivity.nScaled))/2, 0, (int)(450*WinTestActivity.nScaled), WinTestActivity.screenHeight);
		}
	}

	/**
	 * Expects the view to already sit in an AbsoluteLayout, so its params cast to
	 * AbsoluteLayout.LayoutParams. A width or height of 0 keeps the current value, so this method
	 * cannot set a zero size.
	 */
	private void modifyView(View view, int x, int y,int width, int height) {
		android.widget.AbsoluteLayout.LayoutParams lp;
		lp = (android.widget.AbsoluteLayout.LayoutParams) view
				.getLayoutParams();
		lp.x = x;
		lp.y = y;
		if (width != 0) {
			lp.width = width;
		}
		if (height != 0) {
			lp.height = height;
		}
		view.setLayoutParams(lp);

	}
	public View getView(){
		
		return innerView;
	}
	public GameDoudizhu getGame(){
		
		return doudizhu;
	}
	
	
	
	
	class GameShowView extends GLSurfaceView {
		GameDoudizhu render;
		public GameShowView(Context context) {

			super(context);

		}
		 
		/**
		 * The guard skips setRenderer when the same renderer is passed again, because
		 * GLSurfaceView accepts setRenderer only once.
		 */
		public void setRender(GameDoudizhu r){
			if(render != r){
				render=r;
				setRenderer(r); 
			}
			
		}

	
		@Override
		public boolean onTouchEvent(MotionEvent event) {


			// render must have been set through setRender before any touch arrives.
			render.onTouch(event);
			// Returning true consumes the whole gesture, so the later MOVE and UP events also
			// reach the renderer.
			return true;
		}

		public void onResume() {

			super.onResume();
		}

		public void onPause() {

			super.onPause();
		}

	}
	class ShowText extends View{
		boolean bclear;
		int nSize;
		Paint paint = new Paint();
		boolean flag=true;
		private Vector<StringText> showStr;
		public ShowText(Context context) {
			super(context);
			this.setMinimumWidth(WinTestActivity.screenWidth );
			this.setMinimumHeight(WinTestActivity.screenHeight);
			showStr = new Vector<StringText>();
			
		}
		/**
		 * Synchronized on this view, the same monitor onDraw locks, so adding never overlaps a
		 * draw pass.
		 */
		public synchronized void addToString(StringText st){
			
			showStr.add(st);
			
		}
		public synchronized void clearVector(){
			if(showStr.size()>0)
				showStr.clear();
		}
		public synchronized void refreshView(){
			postInvalidate();
		}
		/**
		 * Empties the list and sets bclear so the next onDraw runs its clear step first.
		 */
		public void clear(){
			showStr.removeAllElements();
			bclear = true;
		}
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if(bclear)
			{
				
				canvas.drawColor(0x00000000);
				bclear = false;
			}
				try
				{
					// showText is this very instance (assigned in the constructor), so this block
					// shares the monitor of addToString and clearVector.
					synchronized (showText){
						
						nSize = showStr.size();
					
						for (int i = 0; i < nSize; i++) {				
							drawString(canvas, showStr.elementAt(i).Str, showStr.elementAt(i).nColor,
									showStr.elementAt(i).x, showStr.elementAt(i).y, showStr.elementAt(i).size);}		
					}
				}catch (Exception e) {
					// The size is logged to help trace an element access that failed during the
					// loop.
					System.out.println("size="+nSize);
						e.printStackTrace();
				}	
		}
		/**
		 * 绘制文字
		 */
		private void drawString(Canvas canvas, String str,int color, int x, int y, int size){

				
				// One Paint is reused for every string, so each call resets its colour, size and
				// anti-alias flag.
				paint.setColor(color);
				paint.setTextSize(size);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				if (canvas != null) {
					canvas.drawText(str,x ,y , paint);				
				}
				
		}		
			
	}
}
