package com.bf.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import com.jy.win.WinTestActivity;
import java.util.HashMap;
import java.util.List;

/**
 * Renders the settlement screen and touch handling for a three-seat game; every position is offset
 * from the top-left corner of the centred result background.
 */
public class GameDoudizhu implements GLSurfaceView.Renderer{
	private List<HashMap<String, String>> mDEList;
	private static DrawHelper canvas;

	private Paint paint;

	// Image handle whose size is the texture size scaled by nScaled
	class Bitmap
	{
		int id;
		int width;
		int height;
		
		public Bitmap()
		{
		}
		
		public Bitmap(int id)
		{
			this.setID(id);
		}
		
		void setID(int id) 
		{
			this.id = id;
			// Width and height are the texture size times nScaled, truncated toward zero; a
			// 100-pixel texture at nScaled 1.5 gives 150.
			int recalcWidth = (int) (canvas.getWidth(this.id) * nScaled);
			int recalcHeight = (int) (canvas.getHeight(this.id) * nScaled);
			this.setBounds(recalcWidth,recalcHeight);
		}
		
		void setBounds(int width, int height)
		{
			this.width = width;
			this.height = height;
		}
		
		int getWidth()
		{
			return width;
		}
		
		int getHeight()
		{
			return height;
		}	

	}
	
	private Bitmap mImgMyResultBackground2;
	private Bitmap mImgGreenMultiple;
	private Bitmap[] mImgGreenNumber;
	private Bitmap[] mImgYellowNumber;
	private Bitmap mImgYellowPlus;
	private Bitmap[] mImgBlueNumber;
	private Bitmap mImgBlueMinus;
	private Bitmap[] mImgTime;
	private Bitmap mImgSecond;
	private Bitmap mImgWinHost;
	private Bitmap mImgWinPeasant;
	private int mTimeResult = -1;
	private int mMultiples;
	private int mMark;
	private int mBaseMark;
	private Bitmap mImgResultBackground;
	private Bitmap mImgButtonOk;
	private Bitmap mImgButtonOk2;
	private Bitmap mImgMyResultBackground;
	private Bitmap mImgBomb;
	private Bitmap mImgSpring;
	private int mWin_y;
	private int mButtonOk_x;
	private int mButtonOk_y;
	private Player[] mPlayer;
	private int mWinSeat;
	private int mHostSeat = -1;
	private Bitmap mImgTask;
	private boolean mShowTrusteeship = false;
	private int mButtonOkFlag = 1;
	private Bitmap mImgMenuCheck;
	private Bitmap mImgMenuCheck2;
	private Bitmap mImgMenuCheck3;
	private Bitmap mImgMenuCheck4;
	private Bitmap mImgMenuCheck5;
	private Bitmap mImgMenuCheck6;
	
	/**
	 * Draws the whole result panel in one pass; mPlayer must hold at least three entries with
	 * non-null scroeTemp and score_d strings, or the loops throw.
	 */
	private void setResult()
	{
		// The trusteeship overlay is switched off whenever the result panel is drawn.
		if(mShowTrusteeship)
		{
			mShowTrusteeship=false;
		}
		
		//draw result background
		canvas.drawBitmap( mImgResultBackground, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2, (WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2,paint);
		//draw ok button
		if(mButtonOkFlag ==1)
		{
			canvas.drawBitmap(mImgButtonOk, mButtonOk_x, mButtonOk_y,paint);
		}
		else
		{
			canvas.drawBitmap(mImgButtonOk2, mButtonOk_x, mButtonOk_y,paint);
		}
		// mWin_y starts at getPixel(12) and drops by 3 per player row, so after three rows it is
		// getPixel(12) minus 9 and every win mark uses that final value.
		mWin_y = getPixel(12);
		for(int i = 0;i<3;i++)
		{
			// Only the row whose seat is 0 gets the highlighted background pair; the second piece
			// sits getPixel(8) to the right of the first.
			if(mPlayer[i].seat == 0)
			{
				//draw myResultBackground				
				canvas.drawBitmap( mImgMyResultBackground, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(48),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i,paint);
				canvas.drawBitmap( mImgMyResultBackground2, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(48)+getPixel(8)+mImgMyResultBackground.getWidth(),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i,paint);
			}
			
			// A string containing "+" is drawn right to left in yellow, and its first character is
			// always drawn as the plus sign; any other string is drawn in blue with its first
			// character drawn as the minus sign.
			if(mPlayer[i].scroeTemp.indexOf("+")!=-1)
			{
				int tempWidth = 0;
				// Digits are walked from the last character backward and each is placed left of
				// the previous one, so the number is right-aligned at column 448; "+25" draws 5,
				// then 2, then the plus.
				for(int k=1;k<mPlayer[i].scroeTemp.length()+1;k++)
				{
					if(k != mPlayer[i].scroeTemp.length())
					{
						// Each character other than the first must be a single digit 0 to 9, since
						// it indexes the number images; any other character throws
						// NumberFormatException.
						int temp = Integer.parseInt(mPlayer[i].scroeTemp.substring(mPlayer[i].scroeTemp.length()-k, mPlayer[i].scroeTemp.length()-k+1));
						tempWidth = tempWidth + mImgYellowNumber[temp].getWidth();
						canvas.drawBitmap(mImgYellowNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(448)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgYellowNumber[temp].getHeight())/2,paint);
					}
					else
					{
						tempWidth = tempWidth + mImgYellowPlus.getWidth();
						canvas.drawBitmap(mImgYellowPlus, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(448)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgYellowPlus.getHeight())/2,paint);
					}
				}
			}
			else
			{
				int tempWidth = 0;
				for(int k=1;k<mPlayer[i].scroeTemp.length()+1;k++)
				{
					if(k != mPlayer[i].scroeTemp.length())
					{
						int temp = Integer.parseInt(mPlayer[i].scroeTemp.substring(mPlayer[i].scroeTemp.length()-k, mPlayer[i].scroeTemp.length()-k+1));
						tempWidth = tempWidth + mImgBlueNumber[temp].getWidth();
						canvas.drawBitmap(mImgBlueNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(448)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgBlueNumber[temp].getHeight())/2,paint);
					}
					else
					{
						tempWidth = tempWidth + mImgBlueMinus.getWidth();
						canvas.drawBitmap(mImgBlueMinus, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(448)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgBlueMinus.getHeight())/2,paint);
					}
				}
			}
			
			mWin_y = mWin_y -3;
		}
		
		for(int i = 0;i<3;i++)
		{
			
			// The host row gets the host mark only when the host won; each peasant row gets the
			// peasant mark only when the host lost, so either one or two marks appear.
			if(mPlayer[i].seat == mHostSeat)
			{
				if(mHostSeat == mWinSeat)
				{
					//draw host win mark
					canvas.drawBitmap( mImgWinHost, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(248),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2 +getPositionResult_y(136)+(i+1)*getPixel(36)-mImgWinHost.getHeight()+mWin_y,paint);
				}					
			}
			else
			{
				if(mHostSeat != mWinSeat)
				{
					//draw peasant win mark
					canvas.drawBitmap( mImgWinPeasant, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(248),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2 +getPositionResult_y(136)+(i+1)*getPixel(36)-mImgWinHost.getHeight()+mWin_y,paint);
				}					
			}
		}
		
		for(int i = 0;i<3;i++)
		{	
			if(mPlayer[i].score_d.indexOf("-")!=-1)
			{
				int tempWidth = 0;
				for(int k=1;k<mPlayer[i].score_d.length()+1;k++)
				{
					if(k != mPlayer[i].score_d.length())
					{
						int temp = Integer.parseInt(mPlayer[i].score_d.substring(mPlayer[i].score_d.length()-k, mPlayer[i].score_d.length()-k+1));
						tempWidth = tempWidth + mImgBlueNumber[temp].getWidth();
						canvas.drawBitmap(mImgBlueNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(592)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgBlueNumber[temp].getHeight())/2,paint);
					}
					else
					{
						tempWidth = tempWidth + mImgBlueMinus.getWidth();
						canvas.drawBitmap(mImgBlueMinus, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(592)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgBlueMinus.getHeight())/2,paint);
					}
				}
			}
			else
			{
				// Strings without "-" have no sign character, so every character, including the
				// first, must be a digit.
				int tempWidth = 0;
				for(int k=1;k<mPlayer[i].score_d.length()+1;k++)
				{
					
					int temp = Integer.parseInt(mPlayer[i].score_d.substring(mPlayer[i].score_d.length()-k, mPlayer[i].score_d.length()-k+1));
					tempWidth = tempWidth + mImgYellowNumber[temp].getWidth();
					canvas.drawBitmap(mImgYellowNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(592)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgYellowNumber[temp].getHeight())/2,paint);
					
				}
			}
		}
		
		int tempWidth = 0;
		String time ;
		// The elapsed time shown is mTimeResult minus 2, padded to two digits; 7 gives "05". A
		// value of 100 or more shows only the last two characters, and a negative result makes
		// "0-1", which fails to parse.
		if(mTimeResult-2 < 10)
		{
			time = "0"+(mTimeResult-2);
		}
		else
		{
			time = ""+(mTimeResult-2);
		}
		canvas.drawBitmap( mImgSecond, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+mImgResultBackground.getWidth()-getPositionResult_x(32)-mImgSecond.getWidth(),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+mImgResultBackground.getHeight()-getPositionResult_y(32)-mImgSecond.getHeight(),paint);
		// Draws the units digit first, then the tens digit to its left, both ending just left of
		// the seconds label.
		for(int i=1;i<3;i++)
		{
			int temp = Integer.parseInt(time.substring(2-i, 3-i));
			tempWidth = tempWidth + mImgTime[temp].getWidth();
			canvas.drawBitmap(mImgTime[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+mImgResultBackground.getWidth()-getPositionResult_x(32)-mImgSecond.getWidth()-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+mImgResultBackground.getHeight()-getPositionResult_y(32)-mImgTime[temp].getHeight(),paint);
		}
		paint.setColor(Color.BLACK);
		tempWidth = 0;
		String time1 ;
		if(mTimeResult < 10)
		{
			time1 = "0"+mTimeResult;
		}
		else
		{
			time1 = ""+mTimeResult; 
		}
		
		// mBaseMark and mMultiples are right-aligned at columns 196 and 190; mMark is drawn left
		// to right starting at column 516. All three must be non-negative, since a "-" character
		// cannot be parsed as a digit.
		for(int i=1;i<(""+mBaseMark).length()+1;i++)
		{
			int temp = Integer.parseInt((""+mBaseMark).substring((""+mBaseMark).length()-i, (""+mBaseMark).length()-i+1));
			tempWidth = tempWidth + mImgGreenNumber[temp].getWidth();
			canvas.drawBitmap(mImgGreenNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(196)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(288),paint);
		}
		tempWidth = 0;
		String time2 ;
		if(mTimeResult < 10)
		{
			time2 = "0"+mTimeResult;
		}
		else
		{
			time2 = ""+mTimeResult; 
		}
		for(int i=0;i<(""+mMark).length();i++)
		{
			int temp = Integer.parseInt((""+mMark).substring(i, i+1));
			canvas.drawBitmap(mImgGreenNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(516)+tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(420),paint);
			tempWidth = tempWidth + mImgGreenNumber[temp].getWidth();
		}
		tempWidth = 0;
		String time3 ;
		if(mTimeResult < 10)
		{
			time3 = "0"+mTimeResult;
		}
		else
		{
			time3 = ""+mTimeResult; 
		}
		for(int i=1;i<(""+mMultiples).length()+1;i++)
		{
			int temp = Integer.parseInt((""+mMultiples).substring((""+mMultiples).length()-i, (""+mMultiples).length()-i+1));
			tempWidth = tempWidth + mImgGreenNumber[temp].getWidth();
			canvas.drawBitmap(mImgGreenNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(190)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(420),paint);
		}

		// Each entry needs a "name" key; an entry whose "name" is missing throws. Names other than
		// "spring", "bomb" or "task" draw nothing but still take up their 168-pixel slot.
		if(mDEList != null)
		{
			for(int i=0;i<mDEList.size();i++)
			{		
				// Slots are spaced 168 unscaled pixels apart; only the base offsets go through
				// getPositionResult_x.
				if(mDEList.get(i).get("name").equals("spring"))
				{
					
					canvas.drawBitmap(mImgSpring, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(72)+i*168,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328),paint);
					// The multiplier text is "*" followed by the "multiples" value; it is placed
					// right of the icon using the spring image width for every event type.
					drawNumberLeft("*"+mDEList.get(i).get("multiples"), mImgGreenMultiple, mImgGreenNumber, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(64)+i*168+mImgSpring.getWidth(),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328));
				}
				else if(mDEList.get(i).get("name").equals("bomb"))
				{
					
					canvas.drawBitmap(mImgBomb, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(64)+i*168,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328),paint);
					drawNumberLeft("*"+mDEList.get(i).get("multiples"), mImgGreenMultiple, mImgGreenNumber, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(64)+i*168+mImgSpring.getWidth(),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328));
				}
				else if(mDEList.get(i).get("name").equals("task"))
				{
					
					canvas.drawBitmap(mImgTask , (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(64)+i*168,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328),paint);
					drawNumberLeft("*"+mDEList.get(i).get("multiples"), mImgGreenMultiple, mImgGreenNumber, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(64)+i*168+mImgSpring.getWidth(),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328));
				}
			}
		}
		
	}
	
	
	/**
	 * Draws one of three button states by flag; any flag outside 1 to 3 draws nothing.
	 */
	public void drawButton(Bitmap mImgButton1,Bitmap mImgButton2,Bitmap mImgButton3,int flag,int x ,int y)
	{
		if(flag == 1)
		{
			canvas.drawBitmap(mImgButton1, x, y,paint);
		}
		else if(flag ==2)
		{
			canvas.drawBitmap(mImgButton2, x, y,paint);
		}
		else if(flag== 3)
		{
			canvas.drawBitmap(mImgButton3, x, y,paint);					
		}
	}
	
	/**
	 * The passed check-box images are ignored; the menu check fields are drawn by flag 1 to 6, and
	 * any other flag draws nothing.
	 */
	private void drawCheck(Bitmap mImgCheckBox1,Bitmap  mImgCheckBox2,Bitmap  mImgCheckBox3,Bitmap  mImgCheckBox4,Bitmap  mImgCheckBox5,Bitmap  mImgCheckBox6,int flag,int x ,int y)
	{
		if(flag == 1)
		{
			canvas.drawBitmap(mImgMenuCheck, x, y,paint);
		}
		else if(flag ==2)
		{
			canvas.drawBitmap(mImgMenuCheck2, x, y,paint);
		}
		else if(flag== 3)
		{
			canvas.drawBitmap(mImgMenuCheck3, x, y,paint);			
		}
		else if(flag== 4)
		{			
			canvas.drawBitmap(mImgMenuCheck4, x, y,paint);
		}
		else if(flag== 5)
		{		
			canvas.drawBitmap(mImgMenuCheck5, x, y,paint);
		}
		else if(flag== 6)
		{
			canvas.drawBitmap(mImgMenuCheck6, x, y,paint);	
		}
	}
	
	/**
	 * The marquee hit box is 458 by 36 unscaled units, centred horizontally with its top at 66.
	 * Its height is also multiplied by param_Scaled.
	 */
	private void touchNews(MotionEvent event)
	{
		if(WinTestActivity.mSwitchView.mBGView!= null && WinTestActivity.mSwitchView.mBGView.mMarqueeText != null)
		{
			// A press inside the box stops and hides a playing marquee.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if(getEvent((int)event.getX(),(int)event.getY(),(WinTestActivity.screenWidth-(int)(458*WinTestActivity.nScaled))/2,(int)(66*WinTestActivity.nScaled),(int)(458*WinTestActivity.nScaled),(int)(36*WinTestActivity.nScaled*WinTestActivity.param_Scaled)))
				{
					if(WinTestActivity.mSwitchView.mBGView.mMarqueeText.isPlaying())
					{
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.stop();
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.setVisible(false);
					}
				}
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// A drag hides the marquee while inside the box and restarts it once the finger
				// leaves.
				if(getEvent((int)event.getX(),(int)event.getY(),(WinTestActivity.screenWidth-(int)(458*WinTestActivity.nScaled))/2,(int)(66*WinTestActivity.nScaled),(int)(458*WinTestActivity.nScaled),(int)(36*WinTestActivity.nScaled*WinTestActivity.param_Scaled)))
				{
					if(WinTestActivity.mSwitchView.mBGView.mMarqueeText.isPlaying())
					{
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.stop();
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.setVisible(false);
					}
				}
				else
				{					
					if(!WinTestActivity.mSwitchView.mBGView.mMarqueeText.isPlaying())
					{
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.play();
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.setVisible(true);;
					}
				}				
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{					
				// A release inside the box restarts the marquee. A release outside leaves it as it
				// is, but a drag out will already have restarted it.
				if(getEvent((int)event.getX(),(int)event.getY(),(WinTestActivity.screenWidth-(int)(458*WinTestActivity.nScaled))/2,(int)(66*WinTestActivity.nScaled),(int)(458*WinTestActivity.nScaled),(int)(36*WinTestActivity.nScaled*WinTestActivity.param_Scaled)))
				{
					if(!WinTestActivity.mSwitchView.mBGView.mMarqueeText.isPlaying())
					{
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.play();
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.setVisible(true);
					}
				}
			}
			
		}
	}
}
