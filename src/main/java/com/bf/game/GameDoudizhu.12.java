package com.bf.game;

import android.content.Context;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import com.bf.dialog.MsgDialog;
import com.jy.win.WinTestActivity;

/**
 * Renderer for the card table: draws the other two players' played cards, call and play buttons,
 * score digits and talk bubbles, and turns a lost server connection into an exit dialog.
 */
public class GameDoudizhu implements GLSurfaceView.Renderer {
	private static DrawHelper canvas;
	private Paint paint;

	public boolean mRefreshFlag = true;
	
	private boolean mGameST_OTFlag = false;
	private int mMyMarkFlag = -1;
	private int mNextMarkFlag = -1;
	private int mLastMarkFlag = -1;
	private boolean mNextPassFlag = false;
	private boolean mLastPassFlag = false;
	private boolean mStartMsgFlag = false;
	private Card[] mNextPlayCard;
	private int mNextPlayCard_x;
	private int mNextPlayCard_y;
	private int mNextPlayCard_y2;
	private int mNextPlayCardIndex;
	private Card[] mLastPlayCard;
	private int mLastPlayCard_x;
	private int mLastPlayCard_y;
	private int mLastPlayCard_y2;
	private int mLastPlayCardIndex;
	private int mButtonCall1_x ;
	private int mButtonCall1_y ;
	private int mButtonCall2_x ;
	private int mButtonCall2_y ;
	private int mButtonCall3_x ;
	private int mButtonCall3_y ;
	private int mButtonCallNo_x ;
	private int mButtonCallNo_y ;
	private int mButtonSend_x ;
	private int mButtonSend_y ;
	private int mButtonPass_x ;
	private int mButtonPass_y ;
	private int mButtonHint_x ;
	private int mButtonHint_y ;
	private int mBgUp_x;
	private int mMark;
	private int mButtonCallNoFlag = 1;
	private int mButtonCall3Flag = 1;
	private int mButtonCall2Flag = 1;
	private int mButtonCall1Flag = 1;
	private int mButtonSendFlag = 3;
	private int mButtonPassFlag = 1;
	private int mButtonHintFlag = 1;
	
	private Bitmap[] mImgFangkuai2;
	private Bitmap[] mImgHeitao2;
	private Bitmap[] mImgMeihua2;
	private Bitmap[] mImgHongtao2;
	private Bitmap mImgBigJoke2;
	private Bitmap mImgSmallJoke2;
	private Bitmap mImgButtonSend;
	private Bitmap mImgButtonSend2;
	private Bitmap mImgButtonPass;
	private Bitmap mImgButtonPass2;
	private Bitmap mImgButtonHint;
	private Bitmap mImgButtonHint2;
	private Bitmap mImgPass;
	private Bitmap mImgCall1;
	private Bitmap mImgCall1_2;
	private Bitmap mImgCall2;
	private Bitmap mImgCall2_2;
	private Bitmap mImgCall3;
	private Bitmap mImgCall3_2;
	private Bitmap mImgCallNo;
	private Bitmap mImgCallNo_2;
	private Bitmap mImgMark0;
	private Bitmap mImgMark1;
	private Bitmap mImgMark2;
	private Bitmap mImgMark3;
	private Bitmap[] mImgYellowNumber;
	private Context mContext;
	private Bitmap mImgCall1_3;
	private Bitmap mImgCall2_3;
	private Bitmap mImgCallNo_3;
	private Bitmap mImgButtonHint3;
	private Bitmap mImgButtonSend3;
	private Bitmap mImgButtonPass3;
	
	/**
	 * Draws the cards most recently played by the player shown in talk slot 2, plus a pass bubble
	 * when that player passed. Cards fan out at a quarter of a card width each, at most ten per
	 * row, and the rest wrap onto a second row.
	 */
	private void setLastPlayCard() {
		if (mLastPassFlag)
			setTalk(mImgPass,2);
		if (mLastPlayCard != null) {
			mLastPlayCardIndex = 0;
			mLastPlayCard_y2 = 0;
			for (int i = 0; i < mLastPlayCard.length; i++) {
				// After ten cards the column restarts at 0 and the row drops by two fifths of a
				// card height. Only one wrap is ever done, so an eleventh card on the second row
				// would keep moving right instead of starting a third row.
				if (mLastPlayCardIndex > 9) {
					mLastPlayCardIndex = 0;
					// Every offset and step is taken from mImgSmallJoke2, so all card images must
					// share its size or the fan will overlap unevenly. Example: a 100x150 image
					// gives a 25 px step and a 60 px second-row drop.
					mLastPlayCard_y2 = mImgSmallJoke2.getHeight() * 2 / 5;
				}
				
				// Numbers above 15 select the joker images, 16 the small one and any other the big
				// one. Lower numbers index the suit arrays directly, so they must lie inside those
				// arrays' bounds.
				if (mLastPlayCard[i].number > 15) {
					if (mLastPlayCard[i].number == 16) {
						// A flag2 of -1 leaves the card undrawn, though its column still advances.
						// 0 lifts the card by half a card height, 1 by a quarter, and any other
						// value draws it unlifted.
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgSmallJoke2,mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgSmallJoke2,mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgSmallJoke2, mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4, mLastPlayCard_y+ mLastPlayCard_y2,paint);
							}
						}
					} else {
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgBigJoke2,mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgBigJoke2,mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgBigJoke2, mLastPlayCard_x+ mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4, mLastPlayCard_y+ mLastPlayCard_y2,paint);
							}
						}
					}
				} else {
					// Only types 0 to 3 pick a suit array. Any other type draws nothing but still
					// takes up a column.
					if (mLastPlayCard[i].type == 0) {
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgFangkuai2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgFangkuai2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgFangkuai2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2,paint);
							}
						}
					} else if (mLastPlayCard[i].type == 1) {
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgMeihua2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgMeihua2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgMeihua2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2,paint);
							}
						}
					} else if (mLastPlayCard[i].type == 2) {
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgHongtao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgHongtao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgHongtao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2,paint);
							}
						}
					} else if (mLastPlayCard[i].type == 3) {
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgHeitao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgHeitao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgHeitao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2,paint);
							}
						}
					}
				}
				
				mLastPlayCardIndex++;
			}
		}
		
	}
	
	/**
	 * Same as setLastPlayCard for the player in talk slot 1, except each row is right-aligned so
	 * it ends at column 9.
	 */
	private void setNextPlayCard() {
		if (mNextPassFlag)
			setTalk(mImgPass,1);
		if (mNextPlayCard != null) {
			mNextPlayCard_y2 = 0;
			if (mNextPlayCard.length < 10) {
				// Example: 4 cards start at column 6 and fill columns 6 to 9. With ten or more
				// cards the first row starts at 0.
				mNextPlayCardIndex = 10 - mNextPlayCard.length;
			} else {
				mNextPlayCardIndex = 0;
			}
			for (int i = 0; i < mNextPlayCard.length; i++) {
				if (mNextPlayCardIndex > 9) {
					// Right-aligns the second row: 13 cards make 3 overflow, so the second row
					// starts at column 7. This formula only works for 11 to 20 cards. With more
					// than 20 the start goes negative and the cards run left of mNextPlayCard_x.
					mNextPlayCardIndex = 10 - (mNextPlayCard.length - 10);
					mNextPlayCard_y2 = mImgSmallJoke2.getHeight() * 2 / 5;
				}
				
				
				
				if (mNextPlayCard[i].number > 15) {
					if (mNextPlayCard[i].number == 16) {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgSmallJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgSmallJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgSmallJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					} else {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgBigJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgBigJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgBigJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					}
				} else {
					if (mNextPlayCard[i].type == 0) {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgFangkuai2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgFangkuai2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgFangkuai2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					} else if (mNextPlayCard[i].type == 1) {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgMeihua2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgMeihua2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgMeihua2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					} else if (mNextPlayCard[i].type == 2) {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgHongtao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgHongtao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgHongtao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					} else if (mNextPlayCard[i].type == 3) {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgHeitao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgHeitao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgHeitao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					}
				}
				
				mNextPlayCardIndex++;
			}
		}
		
	}
	
	/**
	 * Draws the four call buttons. Call3 has no third image, so drawButton receives null for its
	 * third state.
	 */
	private void setCallHost() {
		
		drawButton(mImgCall3,mImgCall3_2,null,mButtonCall3Flag,mButtonCall3_x,mButtonCall3_y);
		drawButton(mImgCall2,mImgCall2_2,mImgCall2_3,mButtonCall2Flag,mButtonCall2_x,mButtonCall2_y);
		drawButton(mImgCall1,mImgCall1_2,mImgCall1_3,mButtonCall1Flag,mButtonCall1_x,mButtonCall1_y);
		drawButton(mImgCallNo,mImgCallNo_2,mImgCallNo_3,mButtonCallNoFlag,mButtonCallNo_x,mButtonCallNo_y);
	}
	
	
	/**
	 * Draws mMark one decimal digit at a time from yellow digit images, each placed after the
	 * previous one's width. A negative mark would fail to parse its '-' sign.
	 */
	private void setMark() {
		int tempWidth = 0;
		int temp=0;
		for (int j = 0; j < (mMark + "").length(); j++) {
			temp = Integer.parseInt((mMark + "").substring(j, j + 1));
			canvas.drawBitmap(mImgYellowNumber[temp],mBgUp_x + getPositionUp(516) + tempWidth, getPixel(24), paint);
			tempWidth += mImgYellowNumber[temp].getWidth();
		}
	}
	
	/**
	 * Shows each seat's call as a bubble: slot 0 is this player, 1 the next, 2 the last. Only
	 * values 0 to 3 show a bubble, so the -1 start value shows none.
	 */
	private void setCallMark() {
		if (mMyMarkFlag == 0) {
			setTalk(mImgMark0,0);
		} else if (mMyMarkFlag == 1) {
			setTalk(mImgMark1,0);
		} else if (mMyMarkFlag == 2) {
			setTalk(mImgMark2,0);
		} else if (mMyMarkFlag == 3) {
			setTalk(mImgMark3,0);
		}
		
		if (mNextMarkFlag == 0) {
			setTalk(mImgMark0,1);
		} else if (mNextMarkFlag == 1) {
			setTalk(mImgMark1,1);
		} else if (mNextMarkFlag == 2) {
			setTalk(mImgMark2,1);
		} else if (mNextMarkFlag == 3) {
			setTalk(mImgMark3,1);
		}
		
		if (mLastMarkFlag == 0) {
			setTalk(mImgMark0,2);
		} else if (mLastMarkFlag == 1) {
			setTalk(mImgMark1,2);
		} else if (mLastMarkFlag == 2) {
			setTalk(mImgMark2,2);
		} else if (mLastMarkFlag == 3) {
			setTalk(mImgMark3,2);
		}
	}
	
	/**
	 * Draws send, pass and hint. Send starts at state 3 while the others start at 1, so it opens
	 * in a different look.
	 */
	private void setPlayButton() {
		drawButton(mImgButtonSend,mImgButtonSend2,mImgButtonSend3,mButtonSendFlag,mButtonSend_x,mButtonSend_y);
		drawButton(mImgButtonPass,mImgButtonPass2,mImgButtonPass3,mButtonPassFlag,mButtonPass_x,mButtonPass_y);
		drawButton(mImgButtonHint,mImgButtonHint2,mImgButtonHint3,mButtonHintFlag,mButtonHint_x,mButtonHint_y);
	}
	
	/**
	 * Runs only after mGameST_OTFlag is set. It stops the refresh loop and music, stops the server
	 * thread if one exists, and shows a modal message. Its OK button leaves the game through
	 * setExit2.
	 */
	public void toastTest1() {
		if (mGameST_OTFlag) {
			// Refresh stops before the dialog goes up so the renderer no longer updates the table
			// under it.
			mRefreshFlag = false;
			stopAllMusic2();
			if (WinTestActivity.mSwitchView.mGameServerThread != null) {
				WinTestActivity.mSwitchView.mGameServerThread.StopService();
			}
			MsgDialog md = new MsgDialog(mContext,0,0) {
				@Override
				protected void doOKUp() {//确定按键的监听
					super.doOKUp();
					GameDoudizhu.this.setExit2();
					this.cancel();
				};
			};
			md.text = "网络中断，请重新进入！";
			md.style = 1;
			md.show();
		}
	}
	
	/**
	 * Messages that arrive before mStartMsgFlag is set are dropped, not queued, so the sender must
	 * wait until listening starts.
	 */
	public void startProcessMsg(String mes) {
		if (mStartMsgFlag) {//如果开始了消息监听
			processMsg(mes);//解析MSG信息
		}
	}

}
