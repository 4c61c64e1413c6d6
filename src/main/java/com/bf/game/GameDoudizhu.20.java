package com.bf.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.text.format.Time;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.FileManager;
import library.opengles.NativeInit;

public class GameDoudizhu implements GLSurfaceView.Renderer{
/*----------------------------------通用部分----------------------------------*/
	private Context mContext;//上下文
	private Paint paint;//画笔
	
	 private static DrawHelper canvas;
	 
	/*-----------------------------------场景部分---------------------------------*/

	 /*玩家自定义信息*/
	 private Player mPlayer[];
	 private Card mPlayCard[];
	
	private int mTimeResult = -1;
	private int mPassTime = -1;
	private int mRiseTime = -1;
	private int mWaitTime = -1;
	private int mExitTime = -1;
	private boolean mShowTime2Flag = true;
	private int mHostSeat = -1;
	
	private int mCardType =0;
	
	private boolean mShowReunionFlag = false;
	private boolean mToastOver = false;
	private int mReunionTime = -1;
	
	public boolean mRefreshFlag = true;
	
	/*游戏状态的相关标志*/
	private boolean mMusicBgFlag = false;
	private boolean mMusicSoundFlag = false;
	private boolean mGameOverFlag = false;
	
	/*我是否要抢的标志 */
	private int mMyMarkFlag = -1;
	/*上家是否要抢的标志*/
	private int mNextMarkFlag = -1;
	/*下家是否要抢的标志*/
	private int mLastMarkFlag = -1;
	
	/*托管文字显示标志*/
	private boolean mTTextFlag = false;
	/*我是否要过的标志*/
	private boolean mMyPassFlag = false;
	/*上家是否要过的标志*/
	private boolean mNextPassFlag = false;
	/*下家是否要过的标志*/
	private boolean mLastPassFlag = false;
	
	/*是否为单挑*/
	private boolean mSTFlag = false;
	
	/*用户操作期间标志*/
	private boolean mUSRunFlag = false;
	
	/*倒计时等待标志*/
	private boolean mWaitFlag = false;
	
	/*准备操作期间标志*/
	private boolean mReadyRunFlag = true;

	private boolean mShowResultFlag = false;
	
	/*任务栏显示标志*/
	private boolean mShowTask = false;
	
	private boolean mTounchFlag = false;
	
	private boolean mRiseFlag = false;
	
	private Message[] msg = new Message[10];
/*---------------------------------------控件-------------------------------------*/
	/*背景*/
	private int mTaskBg_x;
	private int mTaskBg_y;
	
	private Bitmap mImgTBackgroud;
	private int    mTBackgroud_x;
	private int    mTBackgroud_y;
	private Bitmap mImgTText;
	private Bitmap mImgTButton;
	private int mTButton_x;
	private int mTButton_y;
	private Bitmap mImgTButton2;
	
	private Bitmap mImgTaskBackground;
	private Bitmap mImgTaskOne;
	private Bitmap[] mImgTaskNumber;
	private Bitmap mImgTaskKing;
	private Bitmap mImgTaskDouble;
	private Bitmap mImgTaskBomb;
	private Bitmap mImgTaskOrder;
	private Bitmap mImgTaskThreeToOne;
	private Bitmap mImgTaskThreeToTwo;
	private Bitmap mImgTaskPlane;
	private Bitmap mImgTaskTwoOrder;
	
	private Bitmap mImgTaskScroll;
	private int    mScroll_x;
	private int    mScroll_y;
	private Time time;
	/*判断音频的开关*/
	private Bitmap mImgVoice;    //声音框
	private int mVolumeWidth;    //音乐声音大小
	private int mVolumeWidth2;    //音频声音大小
	@SuppressWarnings("unused")
	private void setSoundVolume(){
		// The sound volume is a 0-1 fraction: slider width / full box width.
		WinTestActivity.mSwitchView.mDoudizhuMusic.setSoundVolume(((float)mVolumeWidth2 / mImgVoice.getWidth()));
		SharedPreferences sh=mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		sh.edit().putFloat("soundSetting", ((float)mVolumeWidth2 / mImgVoice.getWidth())).commit();
		
		// The integer copy is a percentage. It is capped at 100 in case the slider goes past the
		// box.
		int temp=(int) (mVolumeWidth2*100.0F/mImgVoice.getWidth());
		if(temp>100) temp=100;
		sh.edit().putInt("soundsSetting", temp).commit();
		WinTestActivity.mSoundVolume = ((float) mVolumeWidth2 / mImgVoice.getWidth());
	}
	
	private void volume1() {
		SharedPreferences sh=mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);;
		WinTestActivity.mSwitchView.mSettings.getDefaultMusicVolume();
		sh.edit().putFloat("musicSetting", WinTestActivity.mMusicVolume).commit();
	}
	
	private void volume2() {
		SharedPreferences sh=mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);;
		WinTestActivity.mSwitchView.mSettings.getDefalutSoundVolume();
		sh.edit().putFloat("soundSetting", WinTestActivity.mSoundVolume).commit();
	}
	
	@SuppressWarnings("unused")
	private void setVolumePosition(){
		// volume1 and volume2 write the current global volumes first, so the contains() checks
		// below always find a value.
		volume1();
		volume2();
		SharedPreferences sh=mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		
		// With no saved value, both sliders start at full volume.
		if (!sh.contains("musicSetting")) {//判断是否存在
			mVolumeWidth=mImgVoice.getWidth();
		} else {
			mVolumeWidth=(int) (mImgVoice.getWidth()*sh.getFloat("musicSetting",0));
		}
		
		// A slider at zero leaves the music or sound flag unchanged. It does not turn it off.
		if (mVolumeWidth>0) {
			mMusicBgFlag = true;
		}
		
		if (!sh.contains("soundSetting")) {//判断是否存在
			mVolumeWidth2 = mImgVoice.getWidth();
		} else {
			mVolumeWidth2 = (int) (mImgVoice.getWidth()*sh.getFloat("soundSetting",0));
		}
		
		if (mVolumeWidth2>0) {
			mMusicSoundFlag = true;
		}
		setBgVolume();
		setSoundVolume();
	}
	
	
	private int getPositionTask(int n){
		// Scales a position given on a 232-unit tall layout to the real height of the task
		// background. For example, 104 maps to about 45% of that height.
		return getPixel(n)*this.mImgTaskBackground.getHeight()/getPixel(232);
	}
	
	private int getPositionTask_x(int n){
		// Same as above, but across a 440-unit wide layout.
		return getPixel(n)*this.mImgTaskBackground.getWidth()/getPixel(440);
	}
	
	/**
	 * 绘制特殊任务（卷轴上和任务框中）
	 * @param id 任务编号
	 */
	private void setSpecialTask(int id){
		if(mShowTask){
			canvas.drawBitmap(mImgTaskBackground, mTaskBg_x, mTaskBg_y, paint);
		}
		// The id ranges must match getTaskDouble: single card ids use mImgTaskNumber[id + 2] and
		// pair ids use mImgTaskNumber[id - 13]. For example, id 16 uses index 3, so the array must
		// have entries for both ranges.
		if(id < 14){
			/*单张数字牌*/
			canvas.drawBitmap(mImgTaskOne,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskOne.getWidth() - mImgTaskNumber[id + 2].getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			canvas.drawBitmap(mImgTaskNumber[id + 2],
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskOne.getWidth() - mImgTaskNumber[id + 2].getWidth()) / 2
					+ mImgTaskOne.getWidth(), mScroll_y + getPixel(8), paint);
			if(mShowTask){
				// Inside the task box, single card ids use row 104 and every other task uses row
				// 108.
				canvas.drawBitmap(mImgTaskOne,
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskOne.getWidth() - mImgTaskNumber[id + 2].getWidth()) / 2,
						mTaskBg_y + getPositionTask(104), paint);
				canvas.drawBitmap(mImgTaskNumber[id + 2],
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskOne.getWidth() - mImgTaskNumber[id + 2].getWidth()) / 2
						+ mImgTaskOne.getWidth(), mTaskBg_y + getPositionTask(104), paint);
			}
		}else if(id == 14 || id == 15){
			/*单张王*/
			canvas.drawBitmap(mImgTaskOne,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskOne.getWidth() - mImgTaskKing.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			canvas.drawBitmap(mImgTaskKing,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskOne.getWidth() - mImgTaskKing.getWidth()) / 2
					+ mImgTaskOne.getWidth(), mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskOne,
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskOne.getWidth() - mImgTaskKing.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
				canvas.drawBitmap(mImgTaskKing,
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskOne.getWidth() - mImgTaskKing.getWidth()) / 2
						+ mImgTaskOne.getWidth(), mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id < 29){
			/*对子*/
			canvas.drawBitmap(mImgTaskDouble,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskDouble.getWidth() - mImgTaskNumber[id - 13].getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			canvas.drawBitmap(mImgTaskNumber[id - 13],
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskDouble.getWidth() - mImgTaskNumber[id - 13].getWidth()) / 2
					+ mImgTaskDouble.getWidth(), mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskDouble,
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskDouble.getWidth() - mImgTaskNumber[id - 13].getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
				canvas.drawBitmap(mImgTaskNumber[id - 13],
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskDouble.getWidth() - mImgTaskNumber[id - 13].getWidth()) / 2
						+ mImgTaskDouble.getWidth(), mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 29){
			/*顺子*/
			canvas.drawBitmap(mImgTaskOrder, mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskOrder.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskOrder,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskOrder.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 30){
			/*三带一*/
			canvas.drawBitmap(mImgTaskThreeToOne,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskThreeToOne.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskThreeToOne,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskThreeToOne.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 31){
			/*三带二*/
			canvas.drawBitmap(mImgTaskThreeToTwo,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskThreeToTwo.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskThreeToTwo,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskThreeToTwo.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 32 || id == 33){
			/*炸弹*/
			canvas.drawBitmap(mImgTaskBomb, mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskBomb.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskBomb,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskBomb.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 34 || id == 35){
			/*飞机*/
			canvas.drawBitmap(mImgTaskPlane,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskPlane.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskPlane,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskPlane.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 36){
			/*连对*/
			canvas.drawBitmap(mImgTaskTwoOrder,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskTwoOrder.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskTwoOrder,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskTwoOrder.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}
	}
	
	/**
	 * 显示其他玩家托管或回来的提示
	 * @param seat 玩家座位
	 * @param type 0为托管，其他为回来
	 */
	private void setTText(int seat,int type){
		// Only seats 1 and 2 are other players. Seat 0 is the local player and is never announced.
		if(seat == 1 || seat == 2){
			for(int i = 0;i<mPlayer.length;i++){
				if(mPlayer[i].seat == seat){
					if(type == 0){
						setText(mPlayer[i].nickname + "托管了");
					}else{
						setText(mPlayer[i].nickname + "回来了");
					}
					return;
				}
			}
		}
	}
	
	/**
	 * 绘制托管界面
	 */
	private void setTrusteeship(){
		if(mTounchFlag){
			mTounchFlag = false;
		}
		canvas.drawBitmap(mImgTBackgroud, mTBackgroud_x, mTBackgroud_y, paint);
		if(mTTextFlag){
			canvas.drawBitmap(mImgTButton, mTButton_x, mTButton_y, paint);
			canvas.drawBitmap(mImgTText, mTBackgroud_x + (mImgTBackgroud.getWidth() - mImgTText.getWidth()) / 2,
					mTBackgroud_y + (mImgTBackgroud.getHeight() - mImgTText.getHeight()) / 2, paint);
		}else{
			canvas.drawBitmap(mImgTButton2, mTButton_x, mTButton_y, paint);
		}
	}
/*---------------------------------------控件------------------------------------*/
	
	private Timer timer;
	private void stopRefresh(){
	    // Cancelling the timer stops refresh ticks from being scheduled. mRefreshFlag then tells
	    // the render loop to stop.
	    timer.cancel();  //通知线程退出
	    mRefreshFlag = false;
	}
	
	
	/**
	 * 获得指定牌出现的次数
	 */
	private int getSameCount(int number,Card card[]){
		// Callers must add one to get the true number of matching cards.
		int count = -1;
		// Starts at -1, so the result is one less than the real count: a card held once returns 0
		// and a card not held returns -1.
		for(int i = card.length-1;i>=0;i--){
			if(number == card[i].number){
				count+=1;
			}
		}
		return count;
	}
	
	/**
	 * 用于判断两个牌是否有相同 大小一致
	 * @param card1 传入的牌
	 * @param card2 要比较牌
	 * @return 相同就为true
	 */
	private boolean getSame(int card1[],int card2[]){
		
		// Returns true as soon as any rank in card1 also appears in card2; returns false when
		// either array is empty.
		for(int i =0;i<card1.length;i++)
			{
			 for(int j = 0;j<card2.length;j++)
			 {
				 // Both overloads compare only getCardNumber values, so two different cards of the
				 // same rank count as the same.
				 int temp = getCardNumber(card1[i]);
				 int temp2 = getCardNumber(card2[j]);
				 if(temp==temp2)
				 {
					 return true;
				 }
			 }
			}
		return false;
	}
	
	/**
	 * 判断card1牌跟card2牌是否相等
	 * @param card1 传入的牌
	 * @param card2 要比较的牌
	 * @return 相同就为true
	 */
	private boolean getSame(int card1,int card2[]){
		
		for(int i = 0;i<card2.length;i++)
		 {
				 int temp = getCardNumber(card1);
				 int temp2 = getCardNumber(card2[i]);
				 if(temp==temp2)
				 {
					 return true;
				 }
		 }
		return false;
	}
	
	/**
	 * 判断是否两张王
	 */
	private boolean getIsDoubleJoke(Card card[]){
		int tempCount = 0;
		boolean tempFlag = false;
		for(int i=0;i<card.length;i++){
			// Only numbers above 15 count as a joker here; the single-card check below treats 16
			// and 17 as the two jokers.
			if(card[i].number>15){
				tempCount++;
			}
		}
		// Exactly two jokers are needed; a hand with one joker, or none, gives false.
		if(tempCount == 2){
			tempFlag = true;
		}
		return tempFlag;
	}
	
	private int makeNextSeat(int i){
		// The argument is never read and next is never above 3, so this always returns 1.
		int next = 1;
		if(next>3){
			next = 0-1;
		}
		return next;
	}
	
	/**
	 * 判断出的牌是否完成了任务
	 * @param posI 任务编号
	 * @return 完成就为true
	 */
	private boolean getTaskDouble(int posI){
		// Each task id selects a card type that the last played hand (mCardType, mPlayCard) must
		// match.
		boolean b = true;
		int type = 0;
		// Ids 1-13 are single cards whose number is id + 2; 14 and 15 are either joker.
		if(posI >0 && posI < 16){
			type = CardsChecker.TYPE_DANZHANG;
		}else if(posI >15 && posI < 29){
			type = CardsChecker.TYPE_DUIZI;
		}else if(posI ==29){
			type = CardsChecker.TYPE_SHUNZI;
		}else if(posI ==30){
			type = CardsChecker.TYPE_SANDAIYI;
		}else if(posI ==31){
			type = CardsChecker.TYPE_SANDAIER;
		}else if(posI ==32||posI ==33){
			type = CardsChecker.TYPE_ZHADAN;
		}else if(posI ==34||posI ==35){
			type = CardsChecker.TYPE_FEIJIDAIDAN;
		}else if(posI ==36){
			type = CardsChecker.TYPE_LIANDUI;
		}
        		boolean flag_match;
        		if(type == CardsChecker.TYPE_ZHADAN){
        			// A rocket also completes a bomb task.
        			flag_match = mCardType == CardsChecker.TYPE_ZHADAN || mCardType == CardsChecker.TYPE_HUOJIAN;     //炸弹或火箭
        		}else if(type == CardsChecker.TYPE_FEIJIDAIDAN){
        			// A plane task is met by a plane carrying either single cards or pairs.
        			flag_match = mCardType == CardsChecker.TYPE_FEIJIDAIDAN || mCardType == CardsChecker.TYPE_FEIJIDAIDUI;//飞机带单和对
        		}else if((type == CardsChecker.TYPE_LIANDUI && mCardType == CardsChecker.TYPE_LIANDUI)     //连对
        				|| (type == CardsChecker.TYPE_SANDAIER && mCardType == CardsChecker.TYPE_SANDAIER)     //三带二
        				|| (type == CardsChecker.TYPE_SANDAIYI && mCardType == CardsChecker.TYPE_SANDAIYI)     //三带一
        				|| (type == CardsChecker.TYPE_SHUNZI && mCardType == CardsChecker.TYPE_SHUNZI)){     //顺子
        			flag_match = true;
        		}else if(type == CardsChecker.TYPE_DANZHANG && mCardType == CardsChecker.TYPE_DANZHANG){
        			// mPlayCard[0] must be set for single and pair tasks, because only its number
        			// is checked.
        			boolean flag_nine = (posI < 14 && posI > 0) && (mPlayCard[0].number == posI +2);    //单张
        			boolean flag_ten = (posI == 14 ||posI==15)&&(mPlayCard[0].number == 16 ||mPlayCard[0].number == 17);    //大小王
        			flag_match = flag_nine || flag_ten;
        		}else{
        			// The pair check compares against the literal 3 rather than TYPE_DUIZI, so it
        			// only works if TYPE_DUIZI equals 3. Id 0, or an id above 36, leaves type at 0
        			// and falls through to this branch.
        			flag_match = type == 3 && mCardType == 3 && posI < 29 && posI > 15  && mPlayCard[0].number == posI - 13;    //对子
        		}
        		if(!flag_match){
        			b =false;
        		}
		return b;
	}
/*---------------------------------------游戏接口------------------------------------------*/
	private int mWinSeat;	//赢家座位



	@Override
	public void onDrawFrame(GL10 gl) {

		try{
			long startTime = System.currentTimeMillis();
			
			update();
			draw(gl);
			
			// Must run after draw, so the native side ends the frame that was just drawn.
			NativeInit.nativeEndRender();
			
			//限制帧率
			long super_amt=System.currentTimeMillis()-startTime;
			// Caps the frame rate at about 30 fps, about 33 ms per frame. A slow frame is not made
			// up.
			if(super_amt<1000/30){
				Thread.sleep(1000/30-super_amt);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The screen size is stored globally before the native resize, so layout code sees the new
		// size.
		UtilKit.m_width=width;
		UtilKit.m_height=height;
		
		gl.glScissor(0, 0, width, height);
		NativeInit.nativeResize(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		NativeInit.nativeInit();
		FileManager.setContext(mContext);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
	}
	
    public String [] StringFormat(String str,int width,float paintsize) {
		Vector<String> tempR = new Vector<String>();
		int beginIndex = 0;
		int rowCount = 0;
		int fontSize = 0;
		int temp = 0;
		boolean flag = false;
		int length = str.length();
		Paint paint = new Paint();
		paint.setTextSize(paintsize);
		while (true) {
			fontSize = 0;
			flag = false;
			beginIndex = temp;
			for (; temp < length; temp++) {
				// A line break ends the row and is not kept in the text. temp moves past it, which
				// is why the substring below ends at temp - 1.
				if (str.charAt(temp) == '\n') {
					temp++;
					flag = true;
					break;
				}
				fontSize += (int) paint.measureText(str.charAt(temp) + "");
				// The character that pushes the width over the limit is not added to this row; it
				// starts the next one. A single character wider than the limit still gets a row of
				// its own.
				if (fontSize > width) {
					break;
				}
			}
			rowCount++;
			if (flag) {
				tempR.addElement(str.substring(beginIndex, temp - 1));
			} else {
				tempR.addElement(str.substring(beginIndex, temp));
			}
			// An empty string gives one empty row.
			if (temp >= length) {
				break;
			}
		}
		String[] value = new String[rowCount];
		tempR.copyInto(value);
		return value;
	}
    
    private void updateTime1000(){
			/*信号更新*/
    		refreshSignal1000();
    	
    		refreshText1000();
    		
        	/*重连提醒*/
    		if (mReunionTime>= 0) {

    			mReunionTime -= 1;

    			if (mReunionTime<0) {
    				mShowReunionFlag = false;
    			}
    		}
    		
    		/*倒计时结束 并且游戏结束的情况下 关闭界面*/
    		if(mWaitFlag){
    			if (mGameOverFlag&&mTimeResult<=0) {
    				
    				// The close message (what = 1) is sent once, when mWaitTime reaches 0. It then
    				// goes to -1, so it is not sent again.
    				if (mWaitTime==0) {
    					Message msg = new Message();
    					msg.what = 1;
    					handler.sendMessage(msg);
    					mWaitTime--;
    				}else if (mWaitTime>0) {
    					
    					mWaitTime--;
    				}
    				
    			}
    		}
    		
    		
    		// When mRiseTime reaches 0, it goes to -1 so this runs only once. A one-on-one game
    		// then gets ready automatically.
    		if (mRiseTime==0) {
				mRiseTime -= 1;
				if (mSTFlag) {
					setReady();
				}
			}else if (mRiseTime>0) {
				UtilKit.pt2("显示晋级框");
				mRiseTime -= 1;
			}
    		
    		if (mReadyRunFlag&&mRiseFlag) {
			}
    		
    		/*体力不够倒计时结束状态*/
			if (mExitTime>0) {
				mExitTime--;
			}else if (mExitTime == 0) {
			}
	
	        /*显示不要结束*/
	        if (mPassTime == 0){
	        	mMyPassFlag = false;
	        	mNextPassFlag = false;
	        	mLastPassFlag = false;
	        	
	        	mMyMarkFlag = -1;
	        	mNextMarkFlag = -1;
	        	mLastMarkFlag = -1;
	        	
	        	mPassTime -= 1;
	        }else if (mPassTime==1) {
	        	/*过，抢地主时间 结束*/
				mPassTime -= 1;
				
				
			}
         /*用户操作*/
				if (mTimeResult==0) {
					UtilKit.pt2("倒计时："+mTimeResult);
					if(mReadyRunFlag){
						setReady();
					}else if (mUSRunFlag) {
						if (!mGameOverFlag) {
							mUSRunFlag = false;
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
					}
					
					mTimeResult -= 1;
				}else if (mTimeResult > 0) {
					UtilKit.pt2("倒计时："+mTimeResult);
					// At 12 seconds left, the result is shown. The local player (seat 0) hears win
					// or lose depending on whether the landlord's side won.
					if (mTimeResult==12) {
						setShowResult(true);
			    		for (int i = 0; i < 3; i++) {
							if (mPlayer[i].seat==0) {
								if (mPlayer[i].seat==mHostSeat) {
									if (mPlayer[i].seat == mWinSeat) {
										musicShengli();
									}else {
										musicShibai();
									}
									
								}else {
									if (mHostSeat==mWinSeat) {
										musicShibai();
									}else {
										musicShengli();
									}
								}
								
								break;
							}
						}
					}else if (mTimeResult==2) {
						if (mToastOver) {
							showToast("游戏结束");
						}else {
							showToast("等待其他玩家开始");
						}
				    	
				    	mShowResultFlag = false;
				    	drawText2();
					}
					mTimeResult -= 1;
				}
				// This runs after the decrement, so it fires on the tick where mTimeResult goes
				// from 1 to 0.
				if (mGameOverFlag&&mTimeResult==0) {
	        		 UtilKit.pt2("游戏退出！");
	        		 Message msg = new Message();
    	 			 msg.what = 1;
    	 			 
    	 			 handler.sendMessage(msg);
    			}
	}
    
    private void updateTime500(){

    	/*闪烁*/
    	refreshTime500();
    	// Flips every 500 ms, so anything shown only when this is true blinks once per second.
    	if (mShowTime2Flag) {
    		mShowTime2Flag = false;
		}else {
			mShowTime2Flag = true;
		}
    }
    
}
