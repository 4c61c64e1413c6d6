package com.bf.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import com.jy.win.WinTestActivity;

// This file is an excerpt of the GameDoudizhu class. It holds the touch handling for the volume and
// check controls, number and text drawing helpers, the phone status bar, talk bubbles, toasts and
// the reunion state. Members used here but declared elsewhere in the class:
//   private float nScaled
//   private void drawText2()
//   private int getPositionUp(int size)
//   public boolean getEventImage(int x, int y, int x1, int y2, Bitmap img)
//   private int getPixel(int size)
//   private int getTextSize(int size)
//   private void setBgVolume()
//   private void setSoundVolume()
//   private void musicBackground()
//   class DrawHelper
public class GameDoudizhu implements GLSurfaceView.Renderer{
	
    private static DrawHelper canvas;
	private GameText mGameText;    //文本
    
	private Paint paint;       
 
	
    //提示菜单
    private Bitmap mImgMenuCheck;
	private Bitmap mImgVolume;
	private Bitmap mImgVoice;
	private int mVolume_x,mVolume_y;
	private int mCheck1_x,mCheck1_y;
	private int mCheck2_y;
	private int mCheck3_y;
	private int mExit_x;
	private int mDown_x,mDown_y;
	private int mVoice_x;
	private int mTrusteeship_x;
	private int mVolume2_x;
	private int mVolumeWidth;
	private int mVolumeWidth2;
	    
    private int mCheck1Flag = 1;
    private int mCheck2Flag = 3;
    private int mCheck3Flag = 1;
    
    private int mVolumeFlag = 1;//声音拖动标记
	private int mVolume2Flag = 1;//音效拖动标记
	
	private int mBgUp_x;
    private Bitmap[] mImgWifiSignal;
    private Bitmap[] mImgPhoneSignal;
    private Bitmap mImgBatteryBG;
    private Bitmap mImgBatteryGreen;
    private Bitmap mImgBatteryRed;
    private Bitmap[] mImgNowTime;
    private int mSignalType = -1;//信号显示状态（－1:不显示；1:wifi；2:电信号）
	private int mBattery;//电池值
	private int mWifiSignal;//WIFI信号
	private int mPhoneSignal;//电信号
	
    //背景
    private Bitmap mImgBackground;

    //聊天对话框
    private Bitmap mImgTalkBackground;
  
    //头像背景
    private Bitmap mImgHeadBackground;
 

    //抢庄大小王
    private Bitmap mImgBigJoke;
    private Bitmap mImgPrizeBG;//抢庄倍数选择背景
    private Bitmap mImgPrize_L,mImgPrize_R;
    private int mPrize_R_x,mPrize_R_y;
    private int mPrize_L_x,mPrize_L_y;
    
    class Bitmap{
    	int id;
    	int width;
    	int height;
    	
    	public Bitmap(){;}
    	public Bitmap(int id){
    		setID(id);
    	}
    	void setID(int id){
    		this.id = id;
    		// Size comes from the helper's texture size scaled by nScaled, so canvas must be set
    		// before any Bitmap(id) is built.
    		this.width = (int)(canvas.getWidth(this.id) * nScaled);
        	this.height = (int)(canvas.getHeight(this.id) * nScaled);
        	setBounds(this.width,this.height);
    	}
    	void setBounds(int width,int height){
        	this.width = width;
        	this.height = height;
    	}
    	int getWidth(){
    		return this.width;
    	}
    	int getHeight(){
    		return this.height;
    	}
    }
    //剩余牌数底框
    private Bitmap mImgCardCountBg;
    private int mLastCardBg_x;
    private int mLastCardBg_y;
    private int mNextCardBg_x;
    private int mNextCardBg_y;
    
    private int mLastCardDecade ;
    private int mLastCardUnit ;
    private int mNextCardDecade ;
    private int mNextCardUnit ;
    
    //剩余牌数数字
    private Bitmap[] mImgCardCount;
    
    //Toast弹框
    private Bitmap mImgToastBackground;
    private String mToastStr = "";
    private boolean mShowToastFlag = false;
    private int mCallMark = -1;
    
    private boolean mShowReunionFlag = false;
    private int mReunionTime = -1;


    private boolean mMusicBgFlag = false;
    private boolean mTounchFlag = false;
    private int mButtonCall1Flag = 1;
    private int mButtonCall2Flag = 1;
    

	private void touchVoice(MotionEvent event,int x,int y){
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// Flag 2 marks a drag in progress. The second slider sits 72 scaled pixels below the
			// first and shares its y.
			if(getEventImage(mDown_x,mDown_y,mVolume_x,mVolume_y,mImgVolume)){
				mVolumeFlag = 2;
			}else if(getEventImage(mDown_x,mDown_y,mVolume2_x,mVolume_y + getPixel(72),mImgVolume)){
				mVolume2Flag = 2;
			}
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			// The x offset of the event is clamped to the track starting at mVoice_x, so
			// mVolumeWidth stays in 0..track width and the knob is centred on the touch.
			if(mVolumeFlag == 2){
				if(event.getX() < mVoice_x){
					mVolumeWidth = 0;
					mVolume_x = mVoice_x - mImgVolume.getWidth()/2;
				}else if(event.getX() > mVoice_x + mImgVoice.getWidth()){
					mVolumeWidth = mImgVoice.getWidth();
					mVolume_x = mVoice_x + mImgVoice.getWidth() - mImgVolume.getWidth()/2;
				}else{
					mVolumeWidth = (int)event.getX() - mVoice_x;
					mVolume_x = (int)event.getX() - mImgVolume.getWidth()/2;
				}
			}
			if(mVolume2Flag == 2){
				if(event.getX() < mVoice_x){
					mVolumeWidth2 = 0;
					mVolume2_x = mVoice_x - mImgVolume.getWidth()/2;
				}else if(event.getX() > mVoice_x + mImgVoice.getWidth()){
					mVolumeWidth2 = mImgVoice.getWidth();
					mVolume2_x = mVoice_x + mImgVoice.getWidth() - mImgVolume.getWidth()/2;
				}else{
					mVolumeWidth2 = (int)event.getX() - mVoice_x;
					mVolume2_x = (int)event.getX() - mImgVolume.getWidth()/2;
				}
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			if(mVolumeFlag == 2){
				mVolumeFlag = 1;
				// Dragging above zero arms background music once; setBgVolume then applies the new
				// width.
				if(mVolumeWidth > 0 && !mMusicBgFlag){
					mMusicBgFlag = true;
				}
				setBgVolume();
			}
			if(mVolume2Flag == 2){
				mVolume2Flag = 1;
				setSoundVolume();
			}
		}
	}
	
	
	private void touchCheck(MotionEvent event,int x,int y){
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(getEventImage(x,y,mCheck1_x,mCheck1_y,mImgMenuCheck)){
				// Check flags: 1 is on, 4 is off, and 2 and 5 are the pressed forms of each. A
				// press only moves 1 to 2 and 4 to 5.
				if(mCheck1Flag == 1){
					mCheck1Flag = 2;
				}else if(mCheck1Flag == 4){
					mCheck1Flag = 5;
				}
			}else if(this.getEventImage(x,y, mTrusteeship_x, mCheck2_y,mImgMenuCheck)){
				if(mCheck2Flag == 1){
					mCheck2Flag = 2;
				}else if(mCheck2Flag == 4){
					mCheck2Flag = 5;
				}
			}else if(this.getEventImage(x,y, mExit_x, mCheck3_y,mImgMenuCheck)){
				if(mCheck3Flag == 1){
					mCheck3Flag = 2;
				}else if(mCheck3Flag == 4){
					mCheck3Flag = 5;
				}
			}
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			if(this.getEventImage(x,y,mCheck1_x,mCheck1_y,mImgMenuCheck)){
				
			}else if(this.getEventImage(x,y, mTrusteeship_x, mCheck2_y,mImgMenuCheck)){
				
			}else if(this.getEventImage(x,y, mExit_x, mCheck3_y,mImgMenuCheck)){
				
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			// Release inside the same box completes the toggle. 2 becomes 4 (off) and 5 becomes 1
			// (on), and the side effect is applied.
			if(this.getEventImage(x,y, mCheck1_x, mCheck1_y,mImgMenuCheck)){
				if(mCheck1Flag == 2){
					mCheck1Flag = 4;
					if(DoudizhuMusic.getBgmediaPlayer() != null){
						if(DoudizhuMusic.getBgmediaPlayer().isPlaying()){
							WinTestActivity.mSwitchView.mDoudizhuMusic.stopBgSound();
						}//关闭音乐标记位false
					}
					// The music flag is cleared even when no player exists, so the music stays off
					// until it is re-checked.
					WinTestActivity.mSwitchView.mMusicBGFlag = false;
				}else if(mCheck1Flag == 5){
					mCheck1Flag = 1;
					WinTestActivity.mSwitchView.mMusicBGFlag = true;
					musicBackground();
				}
			}else if(this.getEventImage(x,y,mTrusteeship_x, mCheck2_y,mImgMenuCheck)){
				if(mCheck2Flag == 2){
					mCheck2Flag = 4;
				}else if(mCheck2Flag == 5){
					mCheck2Flag = 1;
				}
			}else if(this.getEventImage(x,y,mExit_x, mCheck3_y,mImgMenuCheck)){
				if(mCheck3Flag == 2){
					mCheck3Flag = 4;
					// The third check drives the vibrate setting. Off (4) clears it and on (1)
					// sets it.
					WinTestActivity.vibrateable = false;
				}else if(mCheck3Flag == 5){
					mCheck3Flag = 1;
					WinTestActivity.vibrateable = true;
				}
			}
			
			// A release outside the box drops any pressed state back to its resting value, so no
			// flag stays at 2 or 5 and the setting is unchanged.
			if(mCheck1Flag == 2){
				mCheck1Flag = 1;
			}else if(mCheck1Flag == 5){
				mCheck1Flag = 4;
			}
			if(mCheck2Flag == 2){
				mCheck2Flag = 1;
			}else if(mCheck2Flag == 5){
				mCheck2Flag = 4;
			}
			if(mCheck3Flag == 2){
				mCheck3Flag = 1;
			}else if(mCheck3Flag == 5){
				mCheck3Flag = 4;
			}
		}
	}

	
	/**
	 * 绘制左排列数字
	 */
	public void drawNumberLeft(String str,Bitmap img0,Bitmap[] imgs,int x,int y){
		int tempWidth = 0;
		int temp;
		if(img0!=null){
			canvas.drawBitmap(img0,x,y,paint);
			tempWidth += img0.getWidth();
		}
		// When img0 is given, index 0 is skipped, so the leading image replaces the first
		// character of str instead of preceding it.
		for(int i=0;i<str.length();i++){
			if(img0!=null){
				if(i==0){//首位不执行
					continue;
				}
			}
			// Every other character must be a digit 0-9; any other character makes parseInt throw,
			// and each digit indexes imgs directly.
			temp = Integer.parseInt(str.substring(i, i+1));
			canvas.drawBitmap(imgs[temp],x+tempWidth,y,paint);
			tempWidth += imgs[temp].getWidth();
		}
	}

	/**
	 * 绘制右排列数字
	 */
	public void drawNumberRight(String str,Bitmap img0,Bitmap[] imgs,int x,int y){
		int tempWidth = 0;
		int temp;
		if(img0 != null){
			// With a leading image, the first character of str is not parsed; img0 is drawn in its
			// place at the far left, after the digits.
			for(int i=1;i<str.length()+1;i++){
				if(i != str.length()){
					temp = Integer.parseInt(str.substring(str.length()-i, str.length()-i+1));
					tempWidth += imgs[temp].getWidth();
					canvas.drawBitmap(imgs[temp],x-tempWidth,y,paint);
				}else{
					tempWidth += img0.getWidth();
					canvas.drawBitmap(img0,x-tempWidth,y,paint);
				}
			}
		}else{
			for(int i=1;i<str.length()+1;i++){
				temp = Integer.parseInt(str.substring(str.length()-i, str.length()-i+1));
				tempWidth += imgs[temp].getWidth();
				canvas.drawBitmap(imgs[temp],x-tempWidth,y,paint);
			}
		}
	}
	
	private void  setNewsBG(){
		if(WinTestActivity.mSwitchView.mBGView != null && WinTestActivity.mSwitchView.mBGView.mMarqueeText != null){
			if(WinTestActivity.mSwitchView.mBGView.mMarqueeText.isPlaying() && WinTestActivity.mSwitchView.mBGView.mMarqueeText.isRun()){
				// The dim strip is 458 by 36 scaled units centred horizontally, and is drawn only
				// while the marquee both plays and runs.
				canvas.fillRect(Color.argb(100, 0, 0, 0), (WinTestActivity.screenWidth - (int)(WinTestActivity.nScaled*458))/2,
						(int)(WinTestActivity.nScaled*66), (int)(WinTestActivity.nScaled*458),(int)(WinTestActivity.nScaled*36*WinTestActivity.param_Scaled));
			}
		}
	}
	
	private void setName(){
	}
	
	private void setName(int pos){
	}

	protected void drawText(String[] str,int start_x,int start_y,int dis,DrawHelper canvas2,Paint paint){
		for(int i=0;i<str.length;i++){
			canvas.drawText(str[i],Color.BLACK,start_x,start_y+paint.getTextSize()*(i+1)+dis*i,paint.getTextSize());
		}
	}

	protected static String[] getStringArray(String pstr,int nTextSize,int width){
		String temp ="";
		String[] strs;
		int nArrayNum=1;
		Paint paint = new Paint();
		paint.setTextSize(nTextSize);
		for(int i=0;i<pstr.length();i++){
			// The line is broken only after it has already grown past width. The character that
			// overflowed is carried to start the next line.
			if(paint.measureText(temp)>width){
				temp=pstr.substring(i-1, i);
				nArrayNum++;
			}
			temp += pstr.substring(i, i+1);
		}
		// The first pass only counts lines so the array can be sized. The second pass must break
		// at exactly the same points as the first.
		strs = new String[nArrayNum];
		nArrayNum=0;
		temp="";
		for(int i=0;i<pstr.length();i++){
			if(paint.measureText(temp)>width){
				// The last character is dropped because it overflowed; temp restarts with that
				// character. Example: width fits "abc", so "abcd" gives "abc", then "d".
				strs[nArrayNum] = temp.substring(0, temp.length()-1);
				temp=pstr.substring(i-1, i);
				nArrayNum++;
			}
			temp += pstr.substring(i, i+1);
		}
		// The tail is always stored, so an empty pstr gives a single empty line.
		strs[nArrayNum] = temp;
		return strs;
	}
	
	private void setPrize(){
		paint.setTextSize(getTextSize(24));
		canvas.drawBitmap(mImgPrizeBG,mPrize_L_x,mPrize_L_y,paint);
		canvas.drawBitmap(mImgPrize_L,mPrize_L_x+(mImgPrizeBG.getWidth()-mImgPrize_L.getWidth())/2,mPrize_L_y + getPixel(18),paint);
		paint.setTextSize(getTextSize(21));
		canvas.drawBitmap(mImgPrizeBG,mPrize_R_x,mPrize_R_y,paint);
		canvas.drawBitmap(mImgPrize_R,mPrize_R_x+(mImgPrizeBG.getWidth()-mImgPrize_R.getWidth())/2,mPrize_R_y + getPixel(18),paint);
	}
	
	private void setPhone(){
		if(mSignalType == 1){
			for(int i=0;i<mImgWifiSignal.length;i++){
				// mWifiSignal runs 1..length. The image array is read in reverse, so level 1 uses
				// the last image.
				if(mWifiSignal == i+1){
					canvas.drawBitmap(mImgWifiSignal[mImgWifiSignal.length - i - 1], mBgUp_x + getPositionUp(600),(getPixel(68)-mImgNowTime[0].getHeight()-mImgBatteryBG.getHeight())/2 - getPixel(2), paint);
				}
			}
		}else if(mSignalType == 2){
			for(int i=0;i<mImgPhoneSignal.length;i++){
				if(mPhoneSignal == i+1){
					canvas.drawBitmap(mImgPhoneSignal[mImgPhoneSignal.length - i - 1], mBgUp_x + getPositionUp(600),(getPixel(68)-mImgNowTime[0].getHeight()-mImgBatteryBG.getHeight())/2 - getPixel(2), paint);
				}	
			}
		}
		// The battery sits one wifi-icon width to the right of the signal, whichever signal type
		// is shown, so mImgWifiSignal must be loaded even for the phone signal.
		canvas.drawBitmap(mImgBatteryBG, mBgUp_x + getPositionUp(600) + mImgWifiSignal[0].getWidth(),(getPixel(68)-mImgNowTime[0].getHeight()-mImgBatteryBG.getHeight())/2  - getPixel(2), paint);
        // The fill width scales with mBattery as a percent. Example: a 100 px bar at 45 draws 45
        // px in green, and below 30 it draws in red.
        if(mBattery>0){
        	if(mBattery<30){
        		canvas.drawSpcImage(mImgBatteryRed.id,mBgUp_x + getPositionUp(600) + mImgWifiSignal[0].getWidth()+getPixel(2),
        				(getPixel(68)-mImgNowTime[0].getHeight()-mImgBatteryBG.getHeight())/2 - getPixel(2)+getPixel(10),(int)(mImgBatteryRed.getWidth()*mBattery/100f),mImgBatteryRed.getHeight());
        	}else{
            	canvas.drawSpcImage(mImgBatteryGreen.id,mBgUp_x + getPositionUp(600) + mImgWifiSignal[0].getWidth()+getPixel(2),
            			(getPixel(68)-mImgNowTime[0].getHeight()-mImgBatteryBG.getHeight())/2 - getPixel(2)+getPixel(10),(int)(mImgBatteryGreen.getWidth()*mBattery/100f),mImgBatteryGreen.getHeight());
        	}
        }
	}
	/**
	 * 绘制聊天气泡
	 * @param img 表情图片
	 * @param position 座位
	 */
	private void setTalk(Bitmap img,int position){
		switch(position){
		// Seat 0 and seat 2 share the same x and differ only in y. Seat 1 mirrors them from the
		// right edge.
		case 0://自己的位置
			// The true argument draws the bubble mirrored. The x terms reduce to head width + 2
			// scaled px, and the y for the own seat sits above the big-joker image.
			canvas.drawBitmap(mImgTalkBackground, mImgHeadBackground.getWidth()-getPixel(6)-mImgTalkBackground.getWidth()+getPixel(8)+mImgTalkBackground.getWidth(),
					WinTestActivity.screenHeight - mImgBigJoke.getHeight() - mImgHeadBackground.getHeight()-getPixel(30)-mImgTalkBackground.getHeight()/2 - getPixel(8)+mImgHeadBackground.getHeight(),true);
		    canvas.drawBitmap(img,getPixel(6)+mImgHeadBackground.getWidth() + getPixel(4) + (mImgTalkBackground.getWidth()-getPixel(12)-img.getWidth())/2,
		    		WinTestActivity.screenHeight - mImgBigJoke.getHeight() - mImgHeadBackground.getHeight()-getPixel(30)-mImgTalkBackground.getHeight()/2 - getPixel(8)+mImgHeadBackground.getHeight() + (mImgTalkBackground.getHeight()-img.getHeight())/2,
		    		paint);
			break;
		case 1://右上角
			canvas.drawBitmap(mImgTalkBackground, WinTestActivity.screenWidth - mImgHeadBackground.getWidth()-getPixel(6)-mImgTalkBackground.getWidth() + getPixel(8),
					getPixel(10) + mImgHeadBackground.getHeight() - mImgTalkBackground.getHeight()/2 - getPixel(8),paint);//文本框
			canvas.drawBitmap(img, WinTestActivity.screenWidth - mImgHeadBackground.getWidth()-getPixel(6)-mImgTalkBackground.getWidth() + getPixel(8)+(mImgTalkBackground.getWidth()-getPixel(12)-img.getWidth())/2,
					getPixel(10) + mImgHeadBackground.getHeight() - mImgTalkBackground.getHeight()/2 - getPixel(8)+(mImgTalkBackground.getHeight()-img.getHeight())/2,paint);
			break;
		case 2://左上角
			canvas.drawBitmap(mImgTalkBackground,mImgHeadBackground.getWidth()-getPixel(6)-mImgTalkBackground.getWidth()+getPixel(8)+mImgTalkBackground.getWidth(),
					getPixel(10) + mImgHeadBackground.getHeight() - mImgTalkBackground.getHeight()/2 - getPixel(8),true);
			canvas.drawBitmap(img,getPixel(6)+mImgHeadBackground.getWidth() + getPixel(4) + (mImgTalkBackground.getWidth()-getPixel(12)-img.getWidth())/2,
					getPixel(10) + mImgHeadBackground.getHeight() - mImgTalkBackground.getHeight()/2 - getPixel(8)+(mImgTalkBackground.getHeight()-img.getHeight())/2,paint);
			break;
		}
	}
	private void setBackground(){
		canvas.drawBitmap(mImgBackground,0,0,paint);
		// The continue flag is consumed here so the waiting toast appears once per continue.
		if(WinTestActivity.mSwitchView.mGameContinue){
			WinTestActivity.mSwitchView.mGameContinue = false;
			this.showToast("等待其他玩家开始");
		}
	}

	private void setCardCount(){
		canvas.drawBitmap(mImgCardCountBg,mLastCardBg_x,mLastCardBg_y,paint);
		canvas.drawBitmap(mImgCardCountBg,mNextCardBg_x,mNextCardBg_y,paint);
		// -1 hides a digit. The decade is drawn just right of the background and the unit one
		// digit width further on.
		if(mLastCardDecade != -1){
			canvas.drawBitmap(mImgCardCount[mLastCardDecade],mLastCardBg_x+mImgCardCountBg.getWidth(),mLastCardBg_y+ getPixel(8),paint);
		}
		if(mLastCardUnit != -1){
			canvas.drawBitmap(mImgCardCount[mLastCardUnit],mLastCardBg_x+mImgCardCountBg.getWidth()+mImgCardCount[0].getWidth(),mLastCardBg_y+ getPixel(8),paint);
		}
		// The right-hand count is laid out leftward from the mirror of the left-hand edge. This
		// reads mImgCardCount[mNextCardUnit] even here, so the unit must not be -1 while a decade
		// is shown.
		if(mNextCardDecade != -1){
			canvas.drawBitmap(mImgCardCount[mNextCardDecade],WinTestActivity.screenWidth-(mLastCardBg_x+mImgCardCountBg.getWidth())-mImgCardCount[mNextCardUnit].getWidth()-mImgCardCount[mNextCardDecade].getWidth(),
					mLastCardBg_y+ getPixel(8),paint);
		}
		if(mNextCardUnit != -1){
			canvas.drawBitmap(mImgCardCount[mNextCardUnit],WinTestActivity.screenWidth-(mLastCardBg_x+mImgCardCountBg.getWidth())-mImgCardCount[mNextCardUnit].getWidth(),mLastCardBg_y+ getPixel(8),paint);
		}
	}
	
	private void setOnTouch(boolean flag){
		this.mTounchFlag = flag;
	}
	
	private void setMarkFlag(int flag){
		this.mCallMark = flag;
		// Mark 1 disables the first call button; mark 2 disables both. 3 is the state set here.
		if(mCallMark == 1){
			mButtonCall1Flag = 3;
		}else if(mCallMark == 2){
			mButtonCall1Flag = 3;
			mButtonCall2Flag = 3;
		}
	}
	
	private void showToast(String mStr){
		this.mToastStr = mStr;
		this.mShowToastFlag = true;
		// The text is centred inside the centred toast background. Its x uses the current paint
		// size, so paint must hold the toast size when this is called.
		mGameText.toastText.setText(mToastStr, Color.YELLOW, (int)((mImgToastBackground.getWidth()-paint.measureText(mToastStr))/2
				+(WinTestActivity.screenWidth - mImgToastBackground.getWidth())/2),
				(int)((mImgToastBackground.getHeight()-paint.getTextSize())/2
						+(WinTestActivity.screenHeight - mImgToastBackground.getHeight())/2+getTextSize(24)),
						getTextSize(24));
		drawText2();
	}
	
	private void setToast(){
		canvas.drawBitmap(mImgToastBackground, (WinTestActivity.screenWidth - mImgToastBackground.getWidth())/2,
				(WinTestActivity.screenHeight - mImgToastBackground.getHeight())/2,paint);
	}
	
	private void cancelToast(){
		mShowToastFlag = false;
	}
	
	/**
	 * Only the flag and text are set; the toast label is not updated here.
	 */
	public void showReunion(){
		this.mShowReunionFlag = true;
		this.mToastStr = "网络异常，系统正在帮您重连,请耐心等待";
	}
	
	public void cancelReunion(){
		// The disconnect flag is cleared and the timer is reset to 0, not -1.
		WinTestActivity.bDisConnInGame = false;
		mReunionTime = 0;
	}
}
