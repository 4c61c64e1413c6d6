package com.bf.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import com.bf.common.UtilKit;
import com.bf.dialog.MsgDialog;

/**
 * Renderer for the game table. Touch handlers here only update flags and hand positions; drawing
 * reads them later. For the button flags, 1 means normal, 2 means pressed or highlighted, and 3
 * means disabled or greyed.
 */
public class GameDoudizhu implements GLSurfaceView.Renderer {
	private Thread mThread;
	
	private int[] sendCard;
	private boolean mMyPlayFlag=false;//是否该我出牌
    private int mMenu_x;
	private int mMenu_y;
	private int mMenuBackground_x;
	private int mMenuBackground_y;
	private int mExit_x;
	private int mExit_y;
	private int mTrusteeship_x;
	private int mTrusteeship_y;

	private Card[] mMyCard;
	private int mCardHeight;

	private int mCardType=0;
	private int mPlayState = -1; 
	private Card[] mMyCard2;		// 移动的手牌

	private int mMoveCardCount;		// 移动手牌的张数

	private int mDown_x,mDown_y;
	private Bitmap mImgMenu;
	private Bitmap mImgMenuBackground;

	private Bitmap mImgExit;

	private Bitmap mImgTrusteeship;
	private Bitmap mImgBigJoke2;
	
	private Context mContext;

	
	/**
	 * Image handle holding a resource id and its scaled size, used for drawing and hit tests.
	 */
	class Bitmap{
		public Bitmap(){
			
		}
		public Bitmap(int ids){
			setID(ids);
		}
		/**
		 * Width and height are the canvas size multiplied by nScaled, truncated to int. For
		 * example, 100 x 1.5 gives 150.
		 */
		void setID(int ids){
			id=ids;
			int b=(int) (canvas.getWidth(id)*nScaled);
			int h=(int) (canvas.getHeight(id)*nScaled);
			setBounds(b,h);
		}
		
		void setBounds(int w,int h){
			width=w;
			height=h;
		}
		int getWidth(){
			return width;
		}
		int getHeight(){
			return height;
		}
		int id;
		int width;
		int height;
	}
	/**
	 * Menu touch handling. Nothing reacts while the prize or reunion icon is shown. mMenuType 2 is
	 * the expanded state, where the trusteeship and exit buttons can be hit.
	 */
	private void touchMenu(MotionEvent e){
		if(showPrizeFlag||mShowReunionFlag){
			return;
		}
		if(!mRefeshMenuCancelFlag){
			touchCheck(e,(int)e.getX(),(int)e.getY());
			touchVoice(e,(int)e.getX(),(int)e.getY());
		}

		if(e.getAction()==MotionEvent.ACTION_DOWN){
			if(getEventImage((int)e.getX(),(int)e.getY(),mMenu_x,mMenu_y,mImgMenu)){
				mMenuFlag=2;				
			}
			// A press outside the menu background while expanded highlights the menu button.
			if((!getEventImage((int)e.getX(),(int)e.getY(),mMenuBackground_x,mMenuBackground_y,mImgMenuBackground))&&(mMenuType==2)&&(mMenuFlag!=2)){
					mMenuFlag=2;
			}
			if((mMenuType==2)&&(!mRefeshMenuCancelFlag)){
				if(getEventImage((int)e.getX(),(int)e.getY(),mTrusteeship_x,mTrusteeship_y,mImgTrusteeship)){
					mTrusteeshipFlag=2;
				}
				if(getEventImage((int)e.getX(),(int)e.getY(),mExit_x,mExit_y,mImgExit)){
					mExitFlag=2;
				}
			}
	
		}else if(e.getAction()==MotionEvent.ACTION_MOVE){
			if(mMenuType==1){
				if(getEventImage((int)e.getX(),(int)e.getY(),mMenu_x,mMenu_y,mImgMenu)){
					mMenuFlag=2;
				}else{
					mMenuFlag=1;
				}
			}
			if((mMenuType==2)&&(!mRefeshMenuCancelFlag)){
				if(getEventImage((int)e.getX(),(int)e.getY(),mTrusteeship_x,mTrusteeship_y,mImgTrusteeship)){
					mTrusteeshipFlag=2;
				}else{
					mTrusteeshipFlag=1;
				}
				if(getEventImage((int)e.getX(),(int)e.getY(),mExit_x,mExit_y,mImgExit)){
					mExitFlag=2;
				}else{
					mExitFlag=1;
				}
			}
			
			// While expanded, the menu button stays normal only as long as the finger is over the
			// background.
			if(getEventImage((int)e.getX(),(int)e.getY(),mMenuBackground_x,mMenuBackground_y,mImgMenuBackground)){
					if((mMenuType==2)&&(mMenuFlag!=1)){
						mMenuFlag=1;
					}
			}else{
					if((mMenuType==2)&&(mMenuFlag!=2)){
						mMenuFlag=2;
				}
			}
			
		}else if(e.getAction()==MotionEvent.ACTION_UP){
			if(getEventImage((int)e.getX(),(int)e.getY(),mMenu_x,mMenu_y,mImgMenu)){
				mMenuFlag=1;
				// Opening the menu blocks other touches and stamps the time for the menu refresh.
				if(mMenuType!=2){
					setOnTouch(false);
					mRefreshMenuFlag=true;
					mMenuTime=System.currentTimeMillis();
				}

			}
			if((mMenuType==2)&&(!mRefeshMenuCancelFlag)){
				if(getEventImage((int)e.getX(),(int)e.getY(),mTrusteeship_x,mTrusteeship_y,mImgTrusteeship)){
					mTrusteeshipFlag=1;
					// Trusteeship is sent only when mTTFlag is set. The menu is marked for cancel
					// first, so the checks guarded by mRefeshMenuCancelFlag stop responding.
					if(mTTFlag){
						setRefeshMenuCancel(true);
						sendMsg2(4);
					}
				}
			}	
			if(getEventImage((int)e.getX(),(int)e.getY(),mExit_x,mExit_y,mImgExit)){
				mExitFlag=1;
				// On the award or match-list screens, the exit dialog is shown. Otherwise the
				// player must confirm leaving a game in progress.
				if((mBackAward)||(mBackMatchList)){
					setExitDialog();
				}else{
					MsgDialog md=new MsgDialog(mContext,0,0){
						@Override
						protected void doYesUp(){
							super.doYesUp();
							GameDoudizhu.this.setExit();
							cancel();
						}
						@Override
						protected void doNoUp(){
							super.doNoUp();
							cancel();
						}
					};
					md.text="游戏正在进行，您确定要退出游戏?";
		    		
		    		md.style=3;
					md.show();
				}
				
			}
			// Releasing outside the background closes the expanded menu and touches work again.
			if(!getEventImage((int)e.getX(),(int)e.getY(),mMenuBackground_x,mMenuBackground_y,mImgMenuBackground)){
				if(mMenuType==2){
					if(mMenuFlag!=1){
						mMenuFlag=1;
					}
					setOnTouch(true);
					setRefeshMenuCancel(true);
				}
			}
		}
	}
	
	private int mButtonCall1_x;
	private int mButtonCall1_y;
	private Bitmap mImgCall1;
	private int mButtonCall2_x;
	private int mButtonCall2_y;
	private Bitmap mImgCall2;
	private int mButtonCall3_x;
	private int mButtonCall3_y;
	private Bitmap mImgCall3;
	private int mButtonCallNo_x;
	private int mButtonCallNo_y;
	private Bitmap mImgCallNo;
	private int mButtonCall1Flag=1;
	private int mButtonCall2Flag=1;
	private int mButtonCall3Flag=1;
	private int mButtonCallNoFlag=1;
	private int mMyCallMark;
	
	
	private int mCallHostSeat=-1;
	/**
	 * Bid buttons respond only when seat 0 is the bidder and the hand is not being refreshed. A
	 * bid is sent on release only if both the press point and the release point lie on the same
	 * button, so sliding onto a button does not bid.
	 */
	private void touchCallMark(MotionEvent e){
		if((mCallHostSeat==0)&&(mCallHostSeat!=-1)&&(!mRefreshMyCardFlag)){
			
			// Dragging off a pressed button returns it to normal.
			if(e.getAction()==MotionEvent.ACTION_MOVE){

				if(!getEventImage((int)e.getX(),(int)e.getY(),mButtonCall1_x,mButtonCall1_y,mImgCall1)){
					if(mButtonCall1Flag==2){
						mButtonCall1Flag=1;
					}
				}
				
				if(!getEventImage((int)e.getX(),(int)e.getY(),mButtonCall2_x,mButtonCall2_y,mImgCall2)){
					if(mButtonCall2Flag==2){
						mButtonCall2Flag=1;
					}
				}
				
				if(!getEventImage((int)e.getX(),(int)e.getY(),mButtonCall3_x,mButtonCall3_y,mImgCall3)){
					if(mButtonCall3Flag==2){
						mButtonCall3Flag=1;
					}
				}

				if(!getEventImage((int)e.getX(),(int)e.getY(),mButtonCallNo_x,mButtonCallNo_y,mImgCallNo)){
					if(mButtonCallNoFlag==2){
						mButtonCallNoFlag=1;
					}
				}			
			}
			//叫3分
			if(mButtonCall3Flag!=3){
				if(getEventImage((int)e.getX(),(int)e.getY(),mButtonCall3_x,mButtonCall3_y,mImgCall3)){
					if(getEventImage(mDown_x,mDown_y,mButtonCall3_x,mButtonCall3_y,mImgCall3)){
						if(e.getAction()==MotionEvent.ACTION_UP){
							mButtonCall3Flag=1;
							mMyCallMark=3;
							sendMsg2(1);			
						}
						if(e.getAction()==MotionEvent.ACTION_MOVE){
							mButtonCall3Flag=2;
						}
					}
					if(e.getAction()==MotionEvent.ACTION_DOWN){
						mButtonCall3Flag=2;
						musicButton();//按钮声音
					}
				}
			}
	//叫2分
			if(mButtonCall2Flag!=3){
				if(getEventImage((int)e.getX(),(int)e.getY(),mButtonCall2_x,mButtonCall2_y,mImgCall2)){
					if(getEventImage(mDown_x,mDown_y,mButtonCall2_x,mButtonCall2_y,mImgCall2)){
						if(e.getAction()==MotionEvent.ACTION_UP){
							mButtonCall2Flag=1;
							mMyCallMark=2;
							sendMsg2(1);									
						}
						if(e.getAction()==MotionEvent.ACTION_MOVE){
							mButtonCall2Flag=2;
						}
					}
					if(e.getAction()==MotionEvent.ACTION_DOWN){
						mButtonCall2Flag=2;
						musicButton();//按钮声音
					}
				}
			}
//			叫1分
			if(mButtonCall1Flag!=3){
				if(getEventImage((int)e.getX(),(int)e.getY(),mButtonCall1_x,mButtonCall1_y,mImgCall1)){
					if(getEventImage(mDown_x,mDown_y,mButtonCall1_x,mButtonCall1_y,mImgCall1)){
						if(e.getAction()==MotionEvent.ACTION_UP){
							mButtonCall1Flag=1;
							mMyCallMark=1;
							sendMsg2(1);
									
						}
						if(e.getAction()==MotionEvent.ACTION_MOVE){
							mButtonCall1Flag=2;
						}
					}
					if(e.getAction()==MotionEvent.ACTION_DOWN){
						mButtonCall1Flag=2;
						musicButton();//按钮声音
					}
				}
			}
//			不叫			
			if(mButtonCallNoFlag!=3){
				if(getEventImage((int)e.getX(),(int)e.getY(),mButtonCallNo_x,mButtonCallNo_y,mImgCallNo)){
					if(getEventImage(mDown_x,mDown_y,mButtonCallNo_x,mButtonCallNo_y,mImgCallNo)){
						if(e.getAction()==MotionEvent.ACTION_UP){
							mButtonCallNoFlag=1;
							// A bid of 0 means pass.
							mMyCallMark=0;
							sendMsg2(1);
									
						}
						if(e.getAction()==MotionEvent.ACTION_MOVE){
							mButtonCallNoFlag=2;
						}
					}
					if(e.getAction()==MotionEvent.ACTION_DOWN){
						mButtonCallNoFlag=2;
						musicButton();//按钮声音
					}
				}
			}
			
		}
		
	}
	
	private int mMenuFlag=1;//menu 按钮标记
	private int mMenuType=1;
	private int mTrusteeshipFlag=1;//托管按钮标记
	private int mExitFlag=1;//退出按钮标记
	private int mButtonSendFlag=3;
	
	private boolean mRefreshMyCardFlag=false;
	private boolean mRefreshMenuFlag=false;
	private boolean mRefeshMenuCancelFlag=false;
	private boolean mShowReunionFlag=false;		// 显示重新开局图标
	public boolean showPrizeFlag = false;			// 显示领奖图标
	
	private boolean mShowMoveCardFlag=false;	// 显示移动手牌图片
	private boolean mMoveCardFlag=false;
	
	private boolean mMoveFlag=false;		// 标记移动手牌
	private boolean mDownMyCardFlag = false;
	private boolean mTouchCardFlag=false;
	public boolean mBackMatchList=false;		// 返回比赛列表
	public boolean mBackAward=false;		// 显示领奖界面
	public boolean mTTFlag=false;
	
	private long mMenuTime;
	
	private boolean mThreadFlag = false;
	
	/**
	 * 手牌
	 * @param e
	 */
	private void touchMyCard(MotionEvent e){
		// Marks the touched card as shadowed. Dragging shadows every card whose span overlaps the
		// range between the press x and the current x, in either direction.
		if((!mTouchCardFlag)||(mMyCard==null)){
			return;
		}
		for(int i=0;i<mMyCard.length;i++){
			if(mMyCard[i]!=null){
				if((e.getX()>=mMyCard[i].x)&&(e.getX()<(mMyCard[i].x+mMyCard[i].area))&&(e.getY()>=mMyCard[i].y)&&(e.getY()<=(mMyCard[i].y+mCardHeight))){					
					//阴影
					if((!mShowMoveCardFlag)&&(e.getAction()==MotionEvent.ACTION_MOVE)){
						for(int j=0;j<mMyCard.length;j++){
							if((mMyCard[j].x+mMyCard[j].area>mDown_x)&&(mMyCard[j].x<=e.getX())){
								mMyCard[j].shadow=true;
							}else if((mMyCard[j].x<=mDown_x)&&(mMyCard[j].x+mMyCard[j].area>e.getX())){
								mMyCard[j].shadow=true;
							}else{
								mMyCard[j].shadow=false;
							}
						}
					}

					if(e.getAction()==MotionEvent.ACTION_DOWN){
						mDownMyCardFlag = true;
						for(int k=0;k<mMyCard.length;k++){
							if(mMyCard[k].shadow){
								mMyCard[k].shadow=false;
							}
						}
						mMyCard[i].shadow=true;
					}

					break;
				}
			}
		}
	}
	
	/**
	 * Drag-to-play. Moving above the hand lifts the selected cards. Releasing outside the hand
	 * tries to play them, while releasing back over the hand only refreshes the play button.
	 */
	private void touchMoveCard(MotionEvent e){
		
		if(!mDownMyCardFlag || !mTouchCardFlag){
			return;
		}
		
		// 移动了手牌后松开
		if(mMoveFlag){
			if(e.getAction()==MotionEvent.ACTION_UP){
				// Lifted cards must be reset before returning, or they stay hidden from the hand.
				for(int i=0;i<mMyCard.length;i++){
					if(mMyCard[i].moveFlag){
						mMyCard[i].moveFlag=false;
					}
				}
				
				for(int i=0;i<mMyCard.length;i++){
					if(mMyCard[i]!=null){
						if((e.getX()>=mMyCard[i].x)&&(e.getX()<(mMyCard[i].x+mMyCard[i].area))&&(e.getY()>=mMyCard[i].y)&&(e.getY()<=(mMyCard[i].y+mCardHeight))){
							
							UtilKit.pt2("移动手牌，移回手牌区，出牌按钮处理");
			
							for(int j=0;j<mMyCard.length;j++){
								if(mMyCard[j].shadow){
									mMyCard[j].shadow=false;
								}
							}
							sendCard(2);
							return;
						}
					}
				}
				
				// Dropping outside the hand counts as a play attempt.
				setPlayCardType(1);
				sendCard(1);
			}
			
		}
		
		if(e.getAction()==MotionEvent.ACTION_MOVE){
			if(!mMoveFlag){
				for(int j=0;j<mMyCard.length;j++){
					if(e.getY()<mMyCard[j].y){
						UtilKit.pt2("手牌移动！");
						boolean tempMove=true;
						// If some cards are already clicked, those are dragged. Otherwise the
						// cards shadowed by the swipe become the selection.
						for(int k=0;k<mMyCard.length;k++){
							if(mMyCard[k].clickFlag){
								tempMove = false;
								break;
							}
						}
						if(tempMove){
							for(int m=0;m<mMyCard.length;m++){
								if(mMyCard[m].shadow){
									mMyCard[m].clickFlag=true;
								}
							}
						}
						
						mMoveCardCount=0;
						for(int n=0;n<mMyCard.length;n++){
							if(mMyCard[n].clickFlag){
								mMoveCardCount++;
							}
							if(mMyCard[n].shadow){
								mMyCard[n].shadow=false;
							}
						}
						
						// mMyCard2 holds copies of the dragged cards by value, used only for
						// drawing under the finger.
						mMyCard2 = new Card[mMoveCardCount];
						
						int temp=0;
						for(int m=0;m<mMyCard.length;m++){
							if(mMyCard[m].clickFlag){
								mMyCard[m].moveFlag=true;
								mMyCard2[temp]=new Card();
								mMyCard2[temp].setValue(mMyCard[m].count);
								temp++;
							}
						}
						
						UtilKit.pt2("移动手牌，移出手牌区，出牌按钮处理");

						sendCard(2);
						mMoveFlag=true;
						break;
					}					
				}
			}else{
				for(int m=0;m<mMyCard2.length;m++){
					// The dragged cards are centred on the finger with a quarter-width overlap.
					// For a width of 80 and 2 cards, the offset is (2+3)*80/4/2 = 50, so the cards
					// sit at x-50 and x-30. They sit one card height above the touch point.
					mMyCard2[m].x=(int)e.getX()-(mMyCard2.length+3)*mImgBigJoke2.getWidth()/4/2+mImgBigJoke2.getWidth()*m/4;
					mMyCard2[m].y=(int) e.getY()-mImgBigJoke2.getHeight();
				}
				if(!mShowMoveCardFlag){
					mShowMoveCardFlag=true;
				}
				
			}
			
			//重置移动手牌标记
			int tempCount=0;
			for(int i=0;i<mMyCard.length;i++){
				if((mMyCard[i]!=null)&&(e.getX()>=mMyCard[i].x)&&(e.getX()<(mMyCard[i].x+mMyCard[i].area))&&(e.getY()>=mMyCard[i].y)&&(e.getY()<=(mMyCard[i].y+mCardHeight))){
					if(mMoveCardFlag){
						mMoveCardFlag=false;
					}
					break;
				}else{
					tempCount++;
				}
			}
			
			if((tempCount>=mMyCard.length)&&(!mMoveCardFlag)){
				mMoveCardFlag=true;
			}
		}

	}
	
	/**
	 * 出牌
	 * @param flag 出牌：1；刷新出牌按钮：2
	 */
	public void sendCard(int flag){
		if(!mMyPlayFlag){
			if(flag==1){
				musicErrorSend();
			}
			return;
		}
		setSendCard();
		
		if(mPlayState==0){ 
			//新的一轮的第一个牌
			if(sendCard.length==0){
				if(flag==2){
					if(mButtonSendFlag!=3){
						UtilKit.pt2("新的一轮出牌按钮致灰");
						mButtonSendFlag=3;						
					}
				}
				return;
			}
			
			// A type of 0 from CardsChecker means the selection is not a valid hand.
			if((CardsChecker.getType(sendCard)==0)){
				if(flag==1){
					musicErrorSend();
				}else{
					if(flag==2){
						if(mButtonSendFlag!=3){
							UtilKit.pt2("没有这种牌型，按钮致灰1");
							mButtonSendFlag=3;
						}

					}
				}
			}else{
				if(flag==1){
					sendMsg2(2);
				}else{
					if(flag==2){
						if(mButtonSendFlag!=1){
							mButtonSendFlag=1;						
						}
	
					}
				}
				
			}
			return;
		}
		
		//其他人打出的一手牌
		if(CardsChecker.getType(sendCard)==0){
			UtilKit.pt2("error to sendCard!");
			if(flag==1){
				musicErrorSend();
			}else{
				if(flag==2){
						if(mButtonSendFlag!=3){
							UtilKit.pt2("没有这种牌型，按钮致灰2");
							mButtonSendFlag=3;
						}
				}
			}
			return;
		}else{	
			//我出的牌和前一手牌的类型相同
			if(mCardType==CardsChecker.getType(sendCard)){  
				if(getSendPermission(flag)){
					if(flag==1){
						sendMsg2(2);
					}else{
						if(flag==2){
							UtilKit.pt2("---------------怎么，这里没来么?");
							if(mButtonSendFlag!=1){
								mButtonSendFlag=1;
							}
						}
					}
				}
				return;
			}
			
			// Type 14 can be played over any other type, but not over another 14 by this rule.
			if((mCardType!=14)&&(CardsChecker.getType(sendCard)==14)){
				if(flag==1){
					sendMsg2(2);
				}else{
					if(flag==2){
							if(mButtonSendFlag!=1){
								mButtonSendFlag=1;
							}
					}
				}
				return;
			}
			
			
			// Type 15 is always accepted, whatever the previous type.
			if((CardsChecker.getType(sendCard)==15)){			
				if(flag==1){
					sendMsg2(2);
				}else{
					if(flag==2){
							if(mButtonSendFlag!=1){
								mButtonSendFlag=1;
							}
					}
				}			
				return;
			}else{
				UtilKit.pt2("error to sendCard!");
				if(flag==1){				
					musicErrorSend();//按钮声音
				}else{
					if(flag==2){
							if(mButtonSendFlag!=3){
								UtilKit.pt2("牌型不符，请重新出牌");
								mButtonSendFlag=3;
							}
					}
				}
				return;
			}
		}
	}

	/**
	 * Hit test against an image. The bounds are inclusive on all four edges, and a null image
	 * never hits.
	 */
	public boolean getEventImage(int x,int y,int x1,int y1,Bitmap imgs){
		if(imgs==null){
			return false;
		}else{
			if((x>=x1)&&(x<=(x1+imgs.getWidth()))&&(y>=y1)&&(y<=(y1+imgs.getHeight()))){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The same inclusive test, using an explicit width x2 and height y2.
	 */
	public boolean getEvent(int x,int y,int x1,int y1,int x2,int y2){
			if((x>=x1)&&(x<=(x1+x2))&&(y>=y1)&&(y<=(y1+y2))){
				return true;
			}else{
				return false;
			}
	}
	
	/**
	 * The flag prevents a second start call, since a Java Thread may only be started once.
	 */
	public void startThread(){
		if(!mThreadFlag){
			mThreadFlag=true;
			mThread.start();

		}
	}
	
	/**
	 * Only clears the flag. The thread object is not stopped or replaced here.
	 */
	public void stopDoudizhu(){
		mThreadFlag=false;
	}
}
