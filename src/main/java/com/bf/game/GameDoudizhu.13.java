package com.bf.game;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameDoudizhu implements GLSurfaceView.Renderer{
	private List<HashMap<String, String>> mDEList;
	private int mMultiples;
	private int mGameType = 0;
	private int mTime = 0;
	private int mTimeResult = -1;
	private int mPassTime = -1;
	private int mWaitTime = -1;
	String tag ="'";
	
	
	private int mFingerFlag = 0;
	private long mFingerTime;
	private Bitmap mImgFinger;
	private int mFinger_startX;
	private int mFinger_startY;
	private int mFinger_endX;
	private int mFinger_endY;
	private int mButtonPass_x;
	private int mCardHeight;
	
	
	private int mNextPlaySeat = -1;
	private int mPlaySeat = -1;
	
	private int mCallHostSeat = -1;
	private int mHostSeat = -1;
	private int[] sendCard;
	private Card[] mMyCard;
	private Card[] mPlayCard;
	private int mPlayerCount;
	private int mPlayerCount2;
	private String[] mPlayerName;
	private int[] mPlayerScore;
	private Card[] mPlayerPlayCard;
	private Player[] mPlayer;
	private int [] mHintCard = new int[20];
	private int mCardType = 0;
	private Card[] mHostCard;
	private Card[] mMyPlayCard;
	private Card[] mNextPlayCard;
	private int mNextCardCount;
	private Card[] mLastPlayCard;
	private int mLastCardCount;
	private int mSpecialTaskID = 0;
	private Bitmap mImgBigJoke;
	private Bitmap mImgSmallJoke;
	private boolean mHintFlag = false;
	private boolean mRefreshMyCardFlag = false;
	private boolean mRefreshMyPlayCardFlag = false;
	private boolean mRefreshLastPlayCardFlag = false;
	private boolean mRefreshNextPlayCardFlag = false;
	private int mMyCardWidth;
	
	private String mRSStr;
	private int mRank = 1;
	private int[] mCardTo;
	
	private int mBaseMark;
	private GameText mGameText;
	private int mLastHead_y;
	private int mMark;
	private int mMyCard_x;
	private int mMyHead_y;
	private int mMySeat;
	private int mMySeatID;
	private int mPlayCardFlag;
	private long mPlayCardTime;
	private int mTBackgroud_x;
	private int mTButton_x;
	private int mWinSeat;
	private Paint paint;
	private int mCallMark = -1;
	private boolean mToastOver = false;
	private int mGameStep = -1;
	private boolean mGameST_OTFlag = false;
	private boolean mGameFlag = false;
	private boolean mGameIngFlag = false;
	private boolean mTmyFlag = false;
	private boolean mTnextFlag = false;
	private boolean mTlastFlag = false;
	public boolean mTTFlag = false;
	private boolean mGameOverFlag = false;
	private boolean mShowTrusteeship = false;
	private boolean mMyPlayFlag = false;
	private boolean mMyPlayCardFlag = false;
	private boolean mDeletFlag = false;
	private boolean mRegainFlag = false;
	private boolean mALFlag = false;
	private int mMyMarkFlag = -1;
	private int mNextMarkFlag = -1;
	private int mLastMarkFlag = -1;
	private boolean mTTextFlag = false;
	private boolean mMyPassFlag = false;
	private boolean mNextPassFlag = false;
	private boolean mLastPassFlag = false;
	private boolean mNextPlayFlag = false;
	private boolean mLastPlayFlag = false;
	private boolean mUSFlag = false;
	private boolean mSTFlag = false;
	private boolean mUSRunFlag = false;
	private boolean mDLFlag = false;
	private boolean mReadyRunFlag = true;
	private boolean mShowScroll = false;
	private int mButtonSendFlag = 3;
	private int mButtonPassFlag = 1;
	private int mButtonHintFlag = 1;
	private int mPlayState = -1;
	private int mCurrent = -1;
	private int mUSType = -1;
	private int mMyCardMoveWidth = 0;
	
	public synchronized void processMsg(String mes) {
		UtilKit.pt2("比赛游戏消息内容：" + mes);
		// The head runs up to and including the first '>' and the content is everything after it.
		// Without a '>' the head is empty and the whole message becomes content, so no branch
		// below matches.
		String mesHead = mes.substring(0, mes.indexOf(">") + 1);
		String mesContent = mes.substring(mes.indexOf(">") + 1);
		UtilKit.pt2("mesHead:" + mesHead);
		UtilKit.pt2("mesContent:" + mesContent);
		// Heads are matched by substring and the first matching branch wins, so order matters.
		// "ALP" must stay ahead of "AL", and "RL" explicitly excludes "RLK".
		if (mesHead.indexOf("WS") != -1) {
			int index = mesContent.indexOf("'");
			// The content starts with a numeric subtype up to the first apostrophe. 101 shows
			// in-game text, 100 shows a toast, and any other value is ignored.
			int type = Integer.parseInt(mesContent.substring(0, index));
			mesContent = mesContent.substring(index + 1, mesContent.length());
			if (type == 101) {
				setText(mesContent);
			} else if (type == 100) {
				WinTestActivity.mSwitchView.showToast(mesContent);
			}
		} else if (mesHead.indexOf("ADI") != -1) {
		} else if (mesHead.indexOf("DL") != -1) {
			// The tutorial finger animates vertically at the pass button's x, from mid-screen down
			// to just above the hand. It is lifted by its own height so the image ends above the
			// cards.
			if(WinTestActivity.mSwitchView.mNewPlayer_gameFlag) {
				mFingerFlag = 1;
				mFingerTime = System.currentTimeMillis();
				mFinger_startX = mButtonPass_x;
				mFinger_startY = WinTestActivity.screenHeight / 2;
				mFinger_endX = mButtonPass_x;
				mFinger_endY = WinTestActivity.screenHeight - mCardHeight / 2 - mImgFinger.getHeight();
			}

			mGameIngFlag = true;
			mDLFlag = true;
			refresh();
			drawText2();
			if (WinTestActivity.mSwitchView.mGameContainer.pgd != null && WinTestActivity.mSwitchView.mGameContainer.pgd.isShowing()) {
				WinTestActivity.mSwitchView.mGameContainer.pgd.cancel();
				((WinTestActivity)WinTestActivity.m_Context).vibrate();
			}
			UtilKit.pt2("我的手牌");
			// Layout is seat, card count, that many card values, then the seat that calls first.
			// So the count may be at most str.length - 3.
			String[] str = mesContent.split(tag);
			mMySeat = Integer.parseInt(str[0]);
			int myCardNumber = checkCount(Integer.parseInt(str[1]), str.length - 3);
			int[] numTemp = new int[myCardNumber];
			for (int i = 0; i < myCardNumber; i++) {
				numTemp[i] = Integer.parseInt(str[2 + i]);
				UtilKit.pt2("tempCard = " + numTemp[i]);
			}
			// This tries card overlap steps from 4/16 down to 1/16 of the joker image width and
			// keeps the widest that fits, with 12 px to spare. For example, with a width of 80, 17
			// cards and a screen of 800, i = 4 gives 16 * 40 + 80 + 12 = 732 < 800, so the step is
			// 80 * 4 / 16 = 20. If no step fits, the value from the previous deal is kept.
			for (int i = 4; i > 0; i--) {
				if ((myCardNumber - 1) * (mImgSmallJoke.getWidth() * (i + 4) / 16) + mImgSmallJoke.getWidth() + 12 < WinTestActivity.screenWidth) {
					mMyCardMoveWidth = mImgSmallJoke.getWidth() * i / 16;
					break;
				}
			}
			// This centres the hand. The total width is (n - 1) overlapped steps plus one full
			// card. For example, with a screen of 800 and a total of 720, the hand starts at (800
			// - 720) / 2 = 40.
			mMyCard_x = WinTestActivity.screenWidth - ((myCardNumber - 1) * (mMyCardWidth + mMyCardMoveWidth)  + mImgSmallJoke.getWidth());
			mMyCard_x /= 2;
			
			mMyCard = new Card[myCardNumber];
			
			for (int i = 0; i < myCardNumber; i++) {
				mMyCard[i] = new Card();
				mMyCard[i].setValue(numTemp[i]);
				// Every card but the last is touchable only over its visible strip. The last card
				// is fully visible, so its area is a whole card width.
				if(i != mMyCard.length-1) 
					mMyCard[i].area = mMyCardWidth + mMyCardMoveWidth;
				else 
					mMyCard[i].area = mImgBigJoke.getWidth();
				mMyCard[i].shadow = false;
				mMyCard[i].flag2 = 0;
			}
			UtilKit.pt2("我的手牌排序");
			setCardOrder(mMyCard, 0);
			
			// The first-call seat follows the card values, at index count + 2. It arrives as a
			// server seat and is mapped to the local seat numbering.
			int firstCall = Integer.parseInt(str[myCardNumber + 2]);
			firstCall = getPlaySeat(firstCall);
			UtilKit.pt2(firstCall + "号玩家先叫分");
			setActionSeat(firstCall);
			setStart();
			mRefreshMyCardFlag = true;
		} else if (mesHead.indexOf("LC") != -1) {
			UtilKit.pt2("地主牌信息");
			// Layout, separated by apostrophes: receiving seat, landlord seat, card count, the
			// card values, then the landlord's called mark.
			int index = mesContent.indexOf(tag);
			mMySeat = Integer.parseInt(mesContent.substring(0, index));
			mesContent = mesContent.substring(index + 1, mesContent.length());
			UtilKit.pt2("接受信息的玩家位置：" + mMySeat);
			
			index = mesContent.indexOf(tag);
			mHostSeat = Integer.parseInt(mesContent.substring(0, index));
			mHostSeat = getPlaySeat(mHostSeat);
			mesContent = mesContent.substring(index + 1, mesContent.length());
			UtilKit.pt2("地主位置：" + mHostSeat);
			
			index = mesContent.indexOf(tag);
			// The bound is the remaining character count. Each card needs at least a digit and a
			// separator, so a larger count cannot be real.
			int hostCardNumber = checkCount(Integer.parseInt(mesContent.substring(0, index)), mesContent.length());
			mesContent = mesContent.substring(index + 1, mesContent.length());
			UtilKit.pt2("地主牌张数：" + hostCardNumber);
			
			int[] tempCard = new int[hostCardNumber];
			for (int i = 0; i < hostCardNumber; i++) {
				index = mesContent.indexOf(tag);
				tempCard[i] = Integer.parseInt(mesContent.substring(0, index));
				mesContent = mesContent.substring(index + 1, mesContent.length());
			}
			
			mHostCard = new Card[tempCard.length];
			for (int i = 0; i < tempCard.length; i++) {
				mHostCard[i] = new Card();
				mHostCard[i].setValue(tempCard[i]);
				UtilKit.pt2("第" + i + "张牌的总值：" + mHostCard[i].count + "、索引：" + mHostCard[i].number + "、花色："
						+ mHostCard[i].type);
			}
			
			// Whatever remains after the last card separator is the called mark.
			int hostCalledMark = Integer.parseInt(mesContent);
			UtilKit.pt2("地主叫的分数：" + hostCalledMark);
			
			setActionSeat(mHostSeat);
			setHost();
		} else if (mesHead.indexOf("TO") != -1) {
			int index = mesContent.indexOf(tag);
			mPlaySeat = Integer.parseInt(mesContent.substring(0, index));
			mPlaySeat = getPlaySeat(mPlaySeat);
			mesContent = mesContent.substring(index + 1, mesContent.length());
			UtilKit.pt2("出牌玩家位置：" + mPlaySeat);
			
			// The second field is skipped and not used here.
			index = mesContent.indexOf(tag);
			mesContent = mesContent.substring(index + 1, mesContent.length());
			
			index = mesContent.indexOf(tag);
			// Layout: playing seat, an unused field, card count, the card values, the next seat to
			// act, then the play state.
			int playCardNumber = checkCount(Integer.parseInt(mesContent.substring(0, index)), mesContent.length());
			mesContent = mesContent.substring(index + 1, mesContent.length());
			UtilKit.pt2("出牌张数：" + playCardNumber);
			Card[] myTempCard = null;
			// Local seat 0 is this player, 1 is the next player and 2 is the last. The working
			// arrays for a seat are allocated only for the seat that played, so later loops must
			// check the seat before touching them.
			if(mPlaySeat == 0) {
				mButtonSendFlag = 3;
				if(playCardNumber == 0) {
					mMyPassFlag = true;
				}
				else {
					mMyPlayFlag = false;
				}
				myTempCard = new Card[playCardNumber];
			} else if(mPlaySeat == 1) {
				mNextPlayFlag = false;
				// Opponent hand sizes are tracked only by subtracting what they play. A count of
				// zero is a pass and leaves the count unchanged.
				mNextCardCount = mNextCardCount  - playCardNumber;
				setNextCardCount(mNextCardCount); 
				if(playCardNumber == 0) 
					mNextPassFlag = true;
				else 
					mNextPassFlag = false;
				mNextPlayCard = new Card[playCardNumber];
			} else if(mPlaySeat == 2) {
				mLastPlayFlag = false;
				mLastCardCount = mLastCardCount - playCardNumber;
				setLastCardCount(mLastCardCount);
				if(playCardNumber == 0) 
					mLastPassFlag = true;
				else 
					mLastPassFlag = false;
				mLastPlayCard = new Card[playCardNumber];
			}
			
			int[] temp = new int[playCardNumber];
			mPlayCard = new Card[playCardNumber];
			for (int i = 0; i < playCardNumber; i++) {
				index = mesContent.indexOf(tag);
				temp[i] = Integer.parseInt(mesContent.substring(0, index));
				mesContent = mesContent.substring(index + 1, mesContent.length());
				mPlayCard[i] = new Card();
				mPlayCard[i].setValue(temp[i]);
				if(mPlaySeat == 0) {
					myTempCard[i] = new Card();
					myTempCard[i].setValue(temp[i]);
					UtilKit.pt2("第" + i + "张牌的总值：" + myTempCard[i].count + "、索引：" + myTempCard[i].number + "、花色："
							+ myTempCard[i].type);
				}else if(mPlaySeat == 1) {
					mNextPlayCard[i] = new Card();
					mNextPlayCard[i].setValue(temp[i]);
					UtilKit.pt2("第" + i + "张牌的总值：" + mNextPlayCard[i].count + "、索引：" + mNextPlayCard[i].number + "、花色："
							+ mNextPlayCard[i].type);
				}else if(mPlaySeat == 2) {
					mLastPlayCard[i] = new Card();
					mLastPlayCard[i].setValue(temp[i]);
					UtilKit.pt2("第" + i + "张牌的总值：" + mLastPlayCard[i].count + "、索引：" + mLastPlayCard[i].number + "、花色："
							+ mLastPlayCard[i].type);
				}
			}
			// This becomes true when the server's version of this player's play differs from the
			// locally predicted mMyPlayCard, in length or in any sorted card value. The hand must
			// then be restored and the play redrawn from the server's cards.
			boolean tempboolean = false;
			if(mPlaySeat == 0) {
				UtilKit.pt2("真正打出去的牌，排序");
				setCardOrder(myTempCard, 1);
				if(mMyPlayCard != null) {
					if(mMyPlayCard.length == myTempCard.length) {
						for (int i = 0; i < myTempCard.length; i++) {
							UtilKit.pt2("myTempCard:" + myTempCard[i].count);
							UtilKit.pt2("mMyPlayCard:" + mMyPlayCard[i].count);
							if(myTempCard[i].count != mMyPlayCard[i].count) {
								UtilKit.pt2("不相同的id");
								tempboolean = true;
								break;
							}
						}
					}else {
						UtilKit.pt2("长度不相同");
						tempboolean = true;
					}
				}else if(playCardNumber != 0){
					mMyPlayCard = new Card[myTempCard.length];
					for (int i = 0; i < myTempCard.length; i++) {
						mMyPlayCard[i] = new Card();
						mMyPlayCard[i].setValue(myTempCard[i].count);
					}
					UtilKit.pt2("手牌回收1,排序");
					setCardOrder(mMyPlayCard, 1);
					mDeletFlag = true;
				}
				if(tempboolean) {
					mMyPlayCard = new Card[myTempCard.length];
					for (int i = 0; i < myTempCard.length; i++) {
						mMyPlayCard[i] = new Card();
						mMyPlayCard[i].setValue(myTempCard[i].count);
					}
					UtilKit.pt2("手牌回收1,排序");
					setCardOrder(mMyPlayCard, 1);
					UtilKit.pt2("手牌回收");
					mRegainFlag = true;//手牌需回收
					mDeletFlag = true;
				}
				
			} else if (mPlaySeat == 1) {// next
			} else if (mPlaySeat == 2) {// last
			}
			
			index = mesContent.indexOf(tag);
			mNextPlaySeat = Integer.parseInt(mesContent.substring(0, index));
			// -1 means nobody acts next and is kept as it is instead of being mapped.
			if (mNextPlaySeat != -1) 
				mNextPlaySeat = getPlaySeat(mNextPlaySeat);
			mesContent = mesContent.substring(index + 1, mesContent.length());
			UtilKit.pt2("轮到出牌的位置：" + mNextPlaySeat);
			mCurrent = mNextPlaySeat;
			if(mNextPlaySeat == 0) {
				// This player's turn clears the previous play and resets all 20 hint slots before
				// the hint table is rebuilt.
				mMyPlayCard = null;
				for (int i = 0; i < mHintCard.length; i++) {
					mHintCard[i] = 0;
				}
				setCardTable();
				mHintFlag = true;
				setHintSelectFlag(true);
			}else if(mNextPlaySeat == 1) {
				mNextPlayCard = null;
				mMyPlayFlag = false;
			}else if(mNextPlaySeat == 2) {
				mLastPlayCard = null;
				mMyPlayFlag = false;
			}
			// A play state of 0 starts a new round: there is nothing to beat, so the pass and hint
			// buttons change state and the type is reset to -1. A play state of 1 means the cards
			// must be beaten.
			mPlayState = Integer.parseInt(mesContent);
			if (mPlayState == 0) {
				mPassTime = 1;
				UtilKit.pt2("新一轮");
				mButtonPassFlag = 3;
				mButtonHintFlag = 3;
				mCardType = -1;
			} else if (mPlayState == 1) {
				UtilKit.pt2("压牌");
				if (playCardNumber != 0) {
					mCardType = CardsChecker.getType(temp);
					if ((mCardType == CardsChecker.TYPE_HUOJIAN) || mCardType == CardsChecker.TYPE_ZHADAN) {
						setText("炸弹，积分翻倍");
					}
					if(mCardType != CardsChecker.TYPE_NONE) {
						// This keeps a copy of the cards to beat, so that later changes to temp do
						// not affect it.
						mCardTo = new int[temp.length];
						for (int j = 0; j < mCardTo.length; j++) {
							mCardTo[j] = temp[j];
						}
					}
					mButtonPassFlag = 1;
					mButtonHintFlag = 1;
				}
			}
			if (mPlaySeat == 0) {
				if(mMyPlayCard != null) {
					UtilKit.pt2("my打出,排序");
					setCardOrder(mMyPlayCard, 1);
					
					if (mPlayState == 1 && playCardNumber != 0) {
						// The cards to beat are rebuilt from the sorted copy, so hints compare
						// against sorted order.
						mPlayerPlayCard = new Card[playCardNumber];
						for (int i = 0; i < playCardNumber; i++) {
							mPlayerPlayCard[i] = new Card();
							mPlayerPlayCard[i].setValue(mMyPlayCard[i].count);
						}
					}
				}
			} else if (mPlaySeat == 1) {
				if(mNextPlayCard != null) {
					UtilKit.pt2("next打出,排序");
					setCardOrder(mNextPlayCard, 1);
					mNextPlayFlag = true;
					mRefreshNextPlayCardFlag = true;
					
					if (mPlayState == 1 && playCardNumber != 0) {
						mPlayerPlayCard = new Card[playCardNumber];
						for (int i = 0; i < playCardNumber; i++) {
							mPlayerPlayCard[i] = new Card();
							mPlayerPlayCard[i].setValue(mNextPlayCard[i].count);
						}
					}
				}
			} else if (mPlaySeat == 2) {
				if(mLastPlayCard != null) {
					UtilKit.pt2("last打出,排序");
					setCardOrder(mLastPlayCard, 1);
					mLastPlayFlag = true;
					mRefreshLastPlayCardFlag = true;
					
					if (mPlayState == 1 && playCardNumber != 0) {
						mPlayerPlayCard = new Card[playCardNumber];
						for (int i = 0; i < playCardNumber; i++) {
							mPlayerPlayCard[i] = new Card();
							mPlayerPlayCard[i].setValue(mLastPlayCard[i].count);
						}
					}
				}
			}
			if(mMyPlayCardFlag) {
				mMyPlayCardFlag = false;
			}
		
			if(mNextPlaySeat == 0) {
				mMyPlayFlag = true;
				// Hints are prepared only for a real type to beat, and never while trusteeship is
				// shown.
				if(mCardType > 0 && mPlayerPlayCard != null && mMyCard != null) {
					if(!mShowTrusteeship)
						setHint(3, mPlayerPlayCard, mMyCard);
				}
				boolean tempBoolean = false;
				// If cards were already raised before the turn arrived, the send button is updated
				// for them.
				for (int i = 0; i < mMyCard.length; i++) {
					if(mMyCard[i].clickFlag) {
						tempBoolean = true;
						break;
					}
				}
				if(tempBoolean) {
					UtilKit.pt2("上家出牌，出牌按钮处理");
					sendCard(2);
				}
			}
			setTime(31);
			int mTempType = CardsChecker.getType(temp);
			// Animation and sound run for opponents, and for this player only when the server
			// decided the play: a mismatch or trusteeship. A normal play of this player's own was
			// already shown when sent.
			if(mPlaySeat != 0 || tempboolean || mTmyFlag) {
				if(tempboolean || mTmyFlag) {
					mRefreshMyPlayCardFlag = true;
					if(mPlaySeat == 0 && playCardNumber != 0) {
						mPlayCardFlag = 0;
						mPlayCardTime = System.currentTimeMillis();
						setPlayCardType(2);
						// Each played card starts its animation at the position of the matching
						// card still in the hand, found by value.
						for (int i = 0; i < mMyPlayCard.length; i++) {
							for (int j = 0; j < mMyCard.length; j++) {
								if(mMyPlayCard[i].count == mMyCard[j].count) {
									mMyPlayCard[i].x = mMyCard[j].x;
									mMyPlayCard[i].y = mMyCard[j].y;
									break;
								}
							}
						}
						showMyAction(mTempType);
					}
				}
				if(playCardNumber == 0) {
					musicPass();
				}else {
					if(mPlaySeat == 1) {
						showNextAction(mTempType, playCardNumber);
					}else if(mPlaySeat == 2) {
						showLastAction(mTempType, playCardNumber);
					}
					
					// A sex value of 0 selects the first voice set. Any other value selects the
					// second.
					if(getSex(mPlaySeat) == 0) {
						if(mTempType == CardsChecker.TYPE_ZHADAN || mTempType == CardsChecker.TYPE_HUOJIAN) {
							musicZhadan_m();
						}else if(mTempType == CardsChecker.TYPE_SHUNZI) {
							musicShunzi_m();
						}else if(mTempType == CardsChecker.TYPE_LIANDUI) {
							musicShuangshun_m();
						}else if(mTempType == CardsChecker.TYPE_SANSHUN) {
							musicSanshun_m();
						}else if(mTempType == CardsChecker.TYPE_FEIJIDAIDAN || mTempType == CardsChecker.TYPE_FEIJIDAIDUI) {
							musicFeiji_m();
						}else if(mTempType == CardsChecker.TYPE_SANDAIYI) {
							musicSandaiyi_m();
						}else if(mTempType == CardsChecker.TYPE_SANDAIER) {
							musicSandaier_m();
						}else if(mTempType == CardsChecker.TYPE_SIDAIDAN || mTempType == CardsChecker.TYPE_SIDAIDUI) {
							musicSidaier_m();
						}else if(mTempType == CardsChecker.TYPE_DANZHANG){
							musicDanzhang_m(getCardNumber(temp[0]));
						}else if(mTempType == CardsChecker.TYPE_DUIZI){
							musicDuizi_m(getCardNumber(temp[0]));
						}else if(mTempType == CardsChecker.TYPE_SANZHANG){
							musicSanzhang_m();
						}
					}else {
						if(mTempType == CardsChecker.TYPE_ZHADAN || mTempType == CardsChecker.TYPE_HUOJIAN) {
							musicZhadan_w();
						}else if(mTempType == CardsChecker.TYPE_SHUNZI) {
							musicShunzi_w();
						}else if(mTempType == CardsChecker.TYPE_LIANDUI) {
							musicShuangshun_w();
						}else if(mTempType == CardsChecker.TYPE_SANSHUN) {
							musicSanshun_w();
						}else if(mTempType == CardsChecker.TYPE_FEIJIDAIDAN || mTempType == CardsChecker.TYPE_FEIJIDAIDUI) {
							musicFeiji_w();
						}else if(mTempType == CardsChecker.TYPE_SANDAIYI) {
							musicSandaiyi_w();
						}else if(mTempType == CardsChecker.TYPE_SANDAIER) {
							musicSandaier_w();
						}else if(mTempType == CardsChecker.TYPE_SIDAIDAN || mTempType == CardsChecker.TYPE_SIDAIDUI) {
							musicSidaier_w();
						}else if(mTempType == CardsChecker.TYPE_DANZHANG){
							musicDanzhang_w(getCardNumber(temp[0]));
						}else if(mTempType == CardsChecker.TYPE_DUIZI){
							musicDuizi_w(getCardNumber(temp[0]));
						}else if(mTempType == CardsChecker.TYPE_SANZHANG){
							musicSanzhang_w();
						}
					}
				}
			}
		} else if (mesHead.indexOf("DY") != -1) {
			setText("出牌错误");
			mMyPlayCard = null;
			mRegainFlag = true;
			musicError();
		} else if (mesHead.indexOf("BD") != -1) {
			int index = mesContent.indexOf(tag);
			// Layout: calling seat, its mark, the highest mark so far, then the seat that calls
			// next. -1 means calling is over and is kept as it is.
			int mCallSeat = Integer.parseInt(mesContent.substring(0, index));
			mCallSeat = getPlaySeat(mCallSeat);
			mesContent = mesContent.substring(index + 1, mesContent.length());
			
			index = mesContent.indexOf(tag);
			mCallMark = Integer.parseInt(mesContent.substring(0, index));
			mesContent = mesContent.substring(index + 1, mesContent.length());
			UtilKit.pt2(mCallSeat + "号玩家叫分：" + mCallMark);
			
			index = mesContent.indexOf(tag);
			int maxMark = Integer.parseInt(mesContent.substring(0, index));
			mCallHostSeat = Integer.parseInt(mesContent.substring(index + 1, mesContent.length()));
			if(mCallHostSeat != -1) 
				mCallHostSeat = getPlaySeat(mCallHostSeat);
			UtilKit.pt2("当前叫分的位置：" + mCallHostSeat);
			setActionSeat(mCallHostSeat);
			setCall(mCallSeat, mCallMark, maxMark);
		} else if (mesHead.indexOf("ST") != -1) {
			mGameST_OTFlag = true;
			mGameFlag = true;
			mSTFlag = true;
			// A start clears any pending random award flag.
			if(WinTestActivity.randomAwardFlag) {
				WinTestActivity.randomAwardFlag = false;
			}
			// setReady runs only on the first start, until OT clears mTTFlag.
			if(!mTTFlag) {
				setReady();
			}
			mTTFlag = true;
			setOnTouch(true);
			mMySeatID = Integer.parseInt(mesContent);
			UtilKit.pt2("我的座位ID：" + mMySeatID);
			
			if (WinTestActivity.mSwitchView.mGameContainer.pgd != null && WinTestActivity.mSwitchView.mGameContainer.pgd.isShowing()) {
				WinTestActivity.mSwitchView.mGameContainer.pgd.cancel();
				((WinTestActivity)WinTestActivity.m_Context).vibrate();
			}
		} else if (mesHead.indexOf("BR") != -1) {
			int index = mesContent.indexOf(tag);
			int breakSeat = Integer.parseInt(mesContent.substring(0, index));
			// Flag 0 marks the seat as disconnected and under trusteeship. Flag 1 marks it as
			// back. For this player only flag 0 has an effect.
			int flag = Integer.parseInt(mesContent.substring(index + 1, mesContent.length()));
			breakSeat = getPlaySeat(breakSeat);
			if(breakSeat == 0) {
				if(flag == 0) {
					mTmyFlag = true;
					mTTextFlag = true;
					mTButton_x = mTBackgroud_x;
					setShowTrusteeship(true);
					setOnTouch(false);
				}
			} else if(breakSeat == 1) {
				if(flag == 0) {
					mTnextFlag = true;
					setTText(1, 0);
				} else if(flag == 1) {
					mTnextFlag = false;
					setTText(1, 1);
				}
			} else if(breakSeat == 2) {
				if(flag == 0) {
					mTlastFlag = true;
					setTText(2, 0);
				} else if(flag == 1) {
					mTlastFlag = false;
					setTText(2, 1);
				}
			}
		} else if (mesHead.indexOf("TR") != -1) {
			String[] str = mesContent.split(tag);
			int seat = Integer.parseInt(str[0]);
			int mode = Integer.parseInt(str[1]);
			seat = getPlaySeat(seat);
			// Mode 5 turns trusteeship on for the seat. Modes 1 and 3 turn it off for opponents.
			if(mode == 5) {
				if(seat == 0) {
					mTmyFlag = true;
					mTTextFlag = true;
					mTButton_x = mTBackgroud_x;
					setShowTrusteeship(true);
					setOnTouch(false);
				} else if(seat == 1) {
					mTnextFlag = true;
				} else if(seat == 2) {
					mTlastFlag = true;
				}
				UtilKit.pt2("-------------TR->seat:" + seat);
				setTText(seat, 0);
			} else if(mode == 1 || mode == 3) {
				if(seat == 1) {
					mTnextFlag = false;
				} else if(seat == 2) {
					mTlastFlag = false;
				}
				setTText(seat, 1);
			} else if(mode == 3 && seat == 0) {
				setText("断线重连成功");
			}
		} else if (mesHead.indexOf("UL") != -1) {
			String[] str = mesContent.split(tag);
			// Names are allocated only on the first list and reused after that, so a later, longer
			// list cannot grow the array.
			mPlayerScore = new int[str.length];
			if(mPlayerName == null) {
				mPlayerName = new String[str.length];
			}
			for (int i = 0; i < str.length; i++) {
				mPlayerName[i] = getULString(str[i]);
				UtilKit.pt2("mNickName" + i + "=" + mPlayerName[i]);
			}
		} else if (mesHead.indexOf("BS") != -1) {
		} else if (mesHead.indexOf("OIEX") != -1) {
			boolean rsFlag = false;
			mUSFlag = true;
			if(mPlayer == null) {
				// Three players are assumed. rsFlag records that this is the first player list, so
				// the rank can be computed once from a stored RS message.
				mPlayer = new Player[3];
				rsFlag = true;
			}
			String[] str = mesContent.split(tag);
			for (int i = 0; i < str.length; i++) {
				UtilKit.pt2(str[i]);
				// Fields are separated by '#': 0 is the seat, 1 is the nickname index (1-based), 2
				// is the avatar, 3 is experience, 5 is the score and 8 is sex.
				String[] str2 = str[i].split("#");
				mPlayer[i] = new Player();
				for (int j = 0; j < mPlayerName.length; j++) {
					if(j + 1 == Integer.parseInt(str2[1])) {
						mPlayer[i].seat = getPlaySeat(Integer.parseInt(str2[0]));
						mPlayer[i].nickid = Integer.parseInt(str2[1]);
						mPlayer[i].logoid = Integer.parseInt(str2[2]);
						mPlayer[i].exp = Integer.parseInt(str2[3]);
						mPlayer[i].sex = Integer.parseInt(str2[8]);
						// 将超出范围的头像编号映射到可用的头像编号
						if(mPlayer[i].sex == 0) {
							// Avatar ids outside the built-in sets are mapped onto them. 901–950
							// becomes 101, 951–975 becomes 102 and 976–1000 becomes 103. Any other
							// id takes its first digit, folded into 1–4: for example, 37 becomes 3
							// and 80 becomes 8 - 5 = 3.
							if(mPlayer[i].logoid > 5 && mPlayer[i].logoid < 101 || mPlayer[i].logoid > 103 && mPlayer[i].logoid != 0) {
								if(mPlayer[i].logoid > 900 && mPlayer[i].logoid <= 950) {
									mPlayer[i].logoid = 101;
								} else if(mPlayer[i].logoid > 950 && mPlayer[i].logoid <= 975) {
									mPlayer[i].logoid = 102;
								} else if(mPlayer[i].logoid > 975 && mPlayer[i].logoid <= 1000) {
									mPlayer[i].logoid = 103;
								} else {
									mPlayer[i].logoid = Integer.parseInt(("" + mPlayer[i].logoid).substring(0, 1));
									if(mPlayer[i].logoid > 4) {
										mPlayer[i].logoid -= 5;
									}
									if(mPlayer[i].logoid == 0) {
										mPlayer[i].logoid = 1;
									}
								}
							}
						} else if(mPlayer[i].sex == 1 && (mPlayer[i].logoid > 1005 && mPlayer[i].logoid < 1101 || mPlayer[i].logoid > 1103 && mPlayer[i].logoid != 0)) {
							// The second set is offset by 1000. The offset is removed, the same
							// mapping is applied, and the offset is added back: for example, 1037
							// becomes 1003.
							mPlayer[i].logoid -= 1000;
							if(mPlayer[i].logoid > 900 && mPlayer[i].logoid <= 950) {
								mPlayer[i].logoid = 101;
							} else if(mPlayer[i].logoid > 950 && mPlayer[i].logoid <= 975) {
								mPlayer[i].logoid = 102;
							} else if(mPlayer[i].logoid > 975 && mPlayer[i].logoid <= 1000) {
								mPlayer[i].logoid = 103;
							} else {
								mPlayer[i].logoid = Integer.parseInt(("" + mPlayer[i].logoid).substring(0, 1));
								if(mPlayer[i].logoid > 4) {
									mPlayer[i].logoid -= 5;
								}
								if(mPlayer[i].logoid == 0) {
									mPlayer[i].logoid = 1;
								}
							}
							mPlayer[i].logoid += 1000;
						}
						mPlayer[i].score = str2[5];
						mPlayer[i].score_d = str2[5];
						mPlayerScore[j] = Integer.parseInt(str2[5]);
						UtilKit.pt2("该玩家的分数：" + str2[5]);
					}
				}
			}
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < mPlayerName.length; j++) {
					// The nickname index is 1-based against mPlayerName.
					if(mPlayer[i].nickid == j + 1) {
						mPlayer[i].nickname = mPlayerName[j];
						if(mPlayer[i].seat == 1) {
							// The next player's name is right-aligned: its measured width is
							// subtracted from the right margin.
							mGameText.nextName.setText(mPlayer[i].nickname, Color.argb(255, 45, 166, 116), WinTestActivity.screenWidth - getPixel(26) - (int) paint.measureText(mPlayer[i].nickname), mLastHead_y + getPixel(130), getTextSize(21));
						} else if(mPlayer[i].seat == 2) {
							mGameText.lastName.setText(mPlayer[i].nickname, Color.argb(255, 45, 166, 116), getPixel(26), mLastHead_y + getPixel(130), getTextSize(21));
						}
						UtilKit.pt2("mPlayer:" + mPlayer[i].nickname);
						break;
					}
				}
				if(mPlayer[i].seat == 0 && rsFlag && mRSStr != null) {
					mRank = getMyRank();
					rsFlag = false;
				}
			}
			setShowPlayer(true);
		}
		else if (mesHead.indexOf("RL") != -1 &&  mesHead.indexOf("RLK") == -1) {
			mDLFlag  = false;
			if(mHostSeat == 0) {
				// Spring: if every opponent of the landlord still holds all 17 dealt cards, the
				// opponents never played.
				if(mLastCardCount == 17 && mNextCardCount == 17) {
					setText("春天，积分翻倍");
				}
			} else if(mHostSeat == 1) {
				if(mLastCardCount == 17 && mMyCard.length == 17) {
					setText("春天，积分翻倍");
				}
			} else if(mHostSeat == 2) {
				if(mNextCardCount == 17 && mMyCard.length == 17) {
					setText("春天，积分翻倍");
				}
			}
			if(getTaskDouble(mSpecialTaskID)) {
				setText("特殊任务完成，积分翻倍");
			}
			mCardType = 0;
			String tag2 = ",";
			// Layout: winner seat, then the remaining hand of each of server seats 1, 2 and 3.
			// Each hand is a comma list with the count first and no trailing comma.
			int index = mesContent.indexOf(tag);
			mWinSeat = Integer.parseInt(mesContent.substring(0, index));
			mWinSeat = getPlaySeat(mWinSeat);
			mesContent = mesContent.substring(index + 1, mesContent.length());
			index = mesContent.indexOf(tag);
			String str = mesContent.substring(0, index);
			UtilKit.pt2(str);
			mesContent = mesContent.substring(index + 1, mesContent.length());
			index = str.indexOf(tag2);
			int card1Count = checkCount(Integer.parseInt(str.substring(0, index)), str.length());
			str = str.substring(index + 1, str.length());
			int[] card1 = new int[card1Count];
			for (int i = 0; i < card1Count; i++) {
				// The last value has no comma after it, so it is parsed from whatever remains.
				if(i == card1Count-1) {
					card1[i] = Integer.parseInt(str);
				}else {
					index = str.indexOf(tag2);
				card1[i] = Integer.parseInt(str.substring(0, index));
				str = str.substring(index + 1, str.length());
				}
				UtilKit.pt2("card1---"+i);
			}
			
			index = mesContent.indexOf(tag);
			str = mesContent.substring(0, index);
			mesContent = mesContent.substring(index + 1, mesContent.length());
			UtilKit.pt2(str);
			index = str.indexOf(tag2);
			int card2Count = checkCount(Integer.parseInt(str.substring(0, index)), str.length());
			str = str.substring(index + 1, str.length());
			int[] card2 = new int[card2Count];
			for (int i = 0; i < card2Count; i++) {
				if(i == card2Count-1) {
					card2[i] = Integer.parseInt(str);
				}else {
					index = str.indexOf(tag2);
					card2[i] = Integer.parseInt(str.substring(0, index));
					str = str.substring(index + 1, str.length());
				}
				UtilKit.pt2("card2---"+i);
			}
			
			index = mesContent.indexOf(tag);
			str = mesContent.substring(0, index);
			mesContent = mesContent.substring(index + 1, mesContent.length());
			UtilKit.pt2(str);
			index = str.indexOf(tag2);
			int card3Count = checkCount(Integer.parseInt(str.substring(0, index)), str.length());
			str = str.substring(index + 1, str.length());
			int[] card3 = new int[card3Count];
			for (int i = 0; i < card3Count; i++) {
				if(i == card3Count-1) {
					card3[i] = Integer.parseInt(str);
				}else {
					index = str.indexOf(tag2);
					card3[i] = Integer.parseInt(str.substring(0, index));
					str = str.substring(index + 1, str.length());
				}
				UtilKit.pt2("card3---"+i);
			}
			for (int j = 0; j < 3; j++) {
				// Server seats 1, 2 and 3 are mapped to local seats to find which player owns each
				// remaining hand.
				if(mPlayer[j].seat == getPlaySeat(1)) {
					mPlayer[j].card = new Card[card1.length];
			for (int i = 0; i < card1.length; i++) {
				mPlayer[j].card[i] = new Card();
				mPlayer[j].card[i].setValue(card1[i]);
				UtilKit.pt2(mPlayer[j].nickname+"的剩余手牌");
				UtilKit.pt2("第" + i + "张牌的总值：" + mPlayer[j].card[i].count + "、索引：" + mPlayer[j].card[i].number + "、花色："
						+ mPlayer[j].card[i].type);
			}
				}
				if(mPlayer[j].seat == getPlaySeat(2)) {
					mPlayer[j].card = new Card[card2.length];
					for (int i = 0; i < card2.length; i++) {
						mPlayer[j].card[i] = new Card();
						mPlayer[j].card[i].setValue(card2[i]);
						UtilKit.pt2(mPlayer[j].nickname+"的剩余手牌");
						UtilKit.pt2("第" + i + "张牌的总值：" + mPlayer[j].card[i].count + "、索引：" + mPlayer[j].card[i].number + "、花色："
								+ mPlayer[j].card[i].type);
					}
				}
						
				if(mPlayer[j].seat == getPlaySeat(3)) {
					mPlayer[j].card = new Card[card3.length];
					for (int i = 0; i < card3.length; i++) {
						mPlayer[j].card[i] = new Card();
						mPlayer[j].card[i].setValue(card3[i]);
						UtilKit.pt2(mPlayer[j].nickname+"的剩余手牌");
						UtilKit.pt2("第" + i + "张牌的总值：" + mPlayer[j].card[i].count + "、索引：" + mPlayer[j].card[i].number + "、花色："
								+ mPlayer[j].card[i].type);
					}
				}
						UtilKit.pt2("RL牌,排序");
						setCardOrder(mPlayer[j].card, 0);
			}
			setActionSeat(-1);
			setOver();

		}
		else if (mesHead.indexOf("MI") != -1) {
		} else if (mesHead.indexOf("OT") != -1) {
			// This guard makes a repeated game end a no-op, so the service is stopped only once.
			if(mGameOverFlag) return;
			mGameST_OTFlag = false;
			mWaitTime = 3;
			mTTFlag = false;
			mTime = 0;
			mGameOverFlag = true;
			mToastOver = true;
			if (WinTestActivity.mSwitchView.mGameServerThread != null) {
				WinTestActivity.mSwitchView.mGameServerThread.StopService();
			}
		}else if (mesHead.indexOf("RKL") != -1) {
			// This message applies only to game type 2. Each entry is id#score# followed by a
			// field up to the apostrophe, which is skipped.
			if(mGameType != 2) {
				return;
			}
			for (int j = 0; j < mPlayerCount; j++) {
				int index = mesContent.indexOf("#");
				int tempid = Integer.parseInt(mesContent.substring(0, index));
				mesContent = mesContent.substring(index + 1, mesContent.length());
				
				index = mesContent.indexOf("#");
				int tempscroe = Integer.parseInt(mesContent.substring(0, index));
				mesContent = mesContent.substring(index + 1, mesContent.length());
				
				index = mesContent.indexOf(tag);
				mesContent = mesContent.substring(index + 1, mesContent.length());
				
				if(mPlayer != null) {
					String myScroe = "";
					for (int i = 0; i < mPlayer.length; i++) {
						if(mPlayer[i].seat == 0) {
							myScroe = mPlayer[i].score;
						}
					}
					for (int i = 0; i < mPlayer.length; i++) {
						if(mPlayer[i].nickid == tempid) {
							// The round result is the new total minus the old one, shown with a
							// '+' unless it is negative.
							mPlayer[i].scroeTemp = ""+(tempscroe - Integer.parseInt(mPlayer[i].score));
							UtilKit.pt2("原先的分数："+mPlayer[i].score);
							mPlayer[i].score = ""+tempscroe;
							UtilKit.pt2("现在的分数："+mPlayer[i].score);
							UtilKit.pt2("本局的分数："+mPlayer[i].scroeTemp);
							if(mPlayer[i].scroeTemp.indexOf("-") == -1)
								mPlayer[i].scroeTemp = "+" + mPlayer[i].scroeTemp;
						}
					}
					
					for (int i = 0; i < mPlayer.length; i++) {
						if (mPlayer[i].seat == 0) {
							// Only a change in this player's own score starts the 15-tick result
							// screen.
							if(!myScroe.equals(mPlayer[i].score)) {
								mTimeResult = 15;
								mGameIngFlag = false;
							}
						}
					}
				}
			}
		}else if (mesHead.indexOf("ALP") != -1) {//游戏人数
			// Two apostrophe-separated counts. mPlayerCount limits the entries read from RKL.
			mPlayerCount = Integer.parseInt(mesContent.substring(0, mesContent.indexOf(tag)));
			mPlayerCount2 = Integer.parseInt(mesContent.substring(mesContent.indexOf(tag) + 1, mesContent.length()));
		}else if (mesHead.indexOf("AL") != -1) {
			// Reconnect snapshot. Fields, by index: 0 step, 1 marks, 3 landlord seat, 5 multiple,
			// 6 seat to act, 7 landlord cards, 8 own hand, 9 hand counts, 10–12 table cards, 13
			// player modes. Field 1 holds the highest mark, then one mark per server seat.
			refresh();
			cancelReunion();
			String[] str = mesContent.split(tag);
			for (int i = 0; i < str.length; i++) {
				UtilKit.pt2(i + "---------" + str[i]);
			}
			mGameStep = Integer.parseInt(str[0]);
			String[] scoreTemp = str[1].split(",");
			int maxScore = Integer.parseInt(scoreTemp[0]);
			setMarkFlag(maxScore);
			for (int i = 0; i < mPlayer.length; i++) {
				for (int j = 0; j < 3; j++) {
					if(mPlayer[i].seat == getPlaySeat(j+1)) {
						if(mGameStep == 0) //叫分
						{
							if(mPlayer[i].seat == 0) {
								mMyMarkFlag = Integer.parseInt(scoreTemp[j+1]);
							}
							else if(mPlayer[i].seat == 1) {
								mNextMarkFlag = Integer.parseInt(scoreTemp[j+1]);
							}
							else if(mPlayer[i].seat == 2) {
								mLastMarkFlag = Integer.parseInt(scoreTemp[j+1]);
							}
						}
						break;
					}
				}
			}
			
			
			
			
			int lordseat = Integer.parseInt(str[3]);
			mHostSeat = getPlaySeat(lordseat);
			
			int multiples = Integer.parseInt(str[5]);
			// The base mark is 100 per called point, with at least 100. For example, a mark of 3
			// with a multiple of 2 gives a base of 300 and a mark of 600.
			if(maxScore < 2) {
				mMark = 100;
				mBaseMark = 100;
			}else {
				mMark = maxScore * 100;
				mBaseMark = maxScore * 100;
			}
			mMark *= multiples;

			int actseat = Integer.parseInt(str[6]);
			
			actseat = getPlaySeat(actseat);
			mNextPlaySeat = actseat;
			mCurrent = actseat;//当前操作玩家
			
			String[] loadTemp = str[7].split(",");
			int lordcardcnt = checkCount(Integer.parseInt(loadTemp[0]), loadTemp.length - 1); //地主手牌数
			mHostCard = new Card[lordcardcnt];
			for (int i = 0; i < mHostCard.length; i++) {
				mHostCard[i] = new Card();
				mHostCard[i].setValue(Integer.parseInt(loadTemp[i+1]));
			}
			String[] cardTemp = str[8].split(",");
			int cnthandcardcnt = checkCount(Integer.parseInt(cardTemp[0]), cardTemp.length - 1); // 手牌数
			mMyCard = new Card[cnthandcardcnt];
			for (int i = 0; i < mMyCard.length; i++) {
				mMyCard[i] = new Card();
				mMyCard[i].setValue(Integer.parseInt(cardTemp[i+1]));
			}
			UtilKit.pt2("AL牌,排序");
			setCardOrder(mMyCard, 0);
			String[] handcnt = str[9].split(",");
			for (int i = 0; i < mPlayer.length; i++) {
				for (int j = 0; j < 3; j++) {
					if (mPlayer[i].seat == getPlaySeat(j + 1)) {
						mPlayer[i].CardCount = Integer.parseInt(handcnt[j]);
						break;
					}
				}
			}
			
			String[] table1 = str[10].split(",");
			int table1cnt = checkCount(Integer.parseInt(table1[0]), table1.length - 1);
			String[] table2 = str[11].split(",");
			int table2cnt = checkCount(Integer.parseInt(table2[0]), table2.length - 1);
			String[] table3 = str[12].split(",");
			int table3cnt = checkCount(Integer.parseInt(table3[0]), table3.length - 1);
			
			for (int i = 0; i < mPlayer.length; i++) {
				for (int j = 0; j < 3; j++) {
					if (mPlayer[i].seat == getPlaySeat(1)) {
						mPlayer[i].card2 = new int[table1cnt];
						for (int j2 = 0; j2 < table1cnt; j2++) {
							mPlayer[i].card2[j2] = Integer.parseInt(table1[j2+1]);
						}
					}else if(mPlayer[i].seat == getPlaySeat(2)) {
						mPlayer[i].card2 = new int[table2cnt];
						for (int j2 = 0; j2 < table2cnt; j2++) {
							mPlayer[i].card2[j2] = Integer.parseInt(table2[j2+1]);
						}
					}else if(mPlayer[i].seat == getPlaySeat(3)) {
						mPlayer[i].card2 = new int[table3cnt];
						for (int j2 = 0; j2 < table3cnt; j2++) {
							mPlayer[i].card2[j2] = Integer.parseInt(table3[j2+1]);
						}
					}
					
				}
			}
			
			
			
			// Table cards are restored as plays only during step 1. flag2 = 2 marks them as
			// restored and not freshly played.
			if(mGameStep == 1) {
				for (int i = 0; i < mPlayer.length; i++) {
					if(mPlayer[i].seat == 1) {
						mNextPlayCard = new Card[mPlayer[i].card2.length];
						for (int j = 0; j < mNextPlayCard.length; j++) {
							mNextPlayCard[j] = new Card();
							mNextPlayCard[j].setValue(mPlayer[i].card2[j]);
							mNextPlayCard[j].flag2 = 2;
							UtilKit.pt2("1------------" + mNextPlayCard[j].number);
						}
						if(mNextPlayCard.length != 0) {
							mNextPlayFlag = true;
							UtilKit.pt2("------"+mNextPlaySeat);
						}
					}else if(mPlayer[i].seat == 2) {
						mLastPlayCard = new Card[mPlayer[i].card2.length];
						for (int j = 0; j < mLastPlayCard.length; j++) {
							mLastPlayCard[j] = new Card();
							mLastPlayCard[j].setValue(mPlayer[i].card2[j]);
							mLastPlayCard[j].flag2 = 2;
							UtilKit.pt2("2------------" + mLastPlayCard[j].number);
						}
						if(mLastPlayCard.length != 0) {
							mLastPlayFlag = true;
							UtilKit.pt2("------"+mNextPlaySeat);
						}
					}if(mPlayer[i].seat == 0) {
						mMyPlayCard = new Card[mPlayer[i].card2.length];
						for (int j = 0; j < mMyPlayCard.length; j++) {
							mMyPlayCard[j] = new Card();
							mMyPlayCard[j].setValue(mPlayer[i].card2[j]);
							mMyPlayCard[j].flag2 = 2;
							UtilKit.pt2("0------------" + mMyPlayCard[j].number);
						}
						if(mMyPlayCard.length != 0) 
						{
							mMyPlayCardFlag = true;				
						}
					}
				}
			}
			String[] playermode = str[13].split(",");
			for (int i = 0; i < mPlayer.length; i++) {
				for (int j = 0; j < 3; j++) {
					// Mode 5 means trusteeship, as it does for TR.
					if (mPlayer[i].seat == getPlaySeat(j + 1) && Integer.parseInt(playermode[j]) == 5) {
						mPlayer[i].TTflag = true;
					}
				}
			}
			UtilKit.pt2("一路平安，看显示问题");
			mALFlag = true;
		}
		else if (mesHead.indexOf("ML") != -1) {//特殊任务
			// The first comma field is skipped. The task id runs to the next comma and is trimmed
			// of spaces.
			mesContent = mesContent.substring(mesContent.indexOf(",") + 1, mesContent.length());
			int index = mesContent.indexOf(",");
			mSpecialTaskID = Integer.parseInt(mesContent.substring(0, index).trim());
			UtilKit.pt2("特殊任务id = "+ mSpecialTaskID);
			mShowScroll = true;//显示特殊任务滚动条标志
		}
		else if (mesHead.indexOf("TF") != -1) {
		}else if (mesHead.indexOf("AW") != -1) {
		}else if (mesHead.indexOf("PR") != -1) {
		}
		else if (mesHead.indexOf("RS") != -1) {
			// This message applies only to game type 1. The raw text is kept so the rank can be
			// recomputed once the players are known.
			if(mGameType != 1) {
				return;
			}
			mRSStr = new String(mesContent);
			if(mPlayer != null) {
				int index = mesContent.indexOf(tag);
				// Layout: step, then three id#rank#score entries separated by apostrophes. The
				// third score runs to the end of the message.
				int step = Integer.parseInt(mesContent.substring(0, index));
				mesContent = mesContent.substring(index + 1, mesContent.length());
				for (int i = 0; i < 3; i++) {
					int index2 = mesContent.indexOf("#");
					int id = Integer.parseInt(mesContent.substring(0, index2));
					mesContent = mesContent.substring(index2 + 1, mesContent.length());
					index2 = mesContent.indexOf("#");
					int rank = Integer.parseInt(mesContent.substring(0, index2));
					mesContent = mesContent.substring(index2 + 1, mesContent.length());
					
					int score = 0;
					if(i != 2) {
						index = mesContent.indexOf(tag);
						score = Integer.parseInt(mesContent.substring(0, index));
						mesContent = mesContent.substring(index + 1, mesContent.length());
					}else {
						score = Integer.parseInt(mesContent);
					}
					for (int j = 0; j < mPlayer.length; j++) {
						if(mPlayer[j].nickid == id) {
							mPlayer[j].rank = rank;
							// Step 0 is the end of a round: the difference is recorded as the
							// round result and the result screen starts. Other steps only update
							// the total.
							if(step == 0){
								mPlayer[j].scroeTemp = ""+(score - Integer.parseInt(mPlayer[j].score));
								UtilKit.pt2("原先的分数："+mPlayer[j].score);
								mPlayer[j].score = ""+score;
								mPlayer[j].score_d = mPlayer[j].score;
								UtilKit.pt2("现在的分数："+mPlayer[j].score);
								UtilKit.pt2("本局的分数："+mPlayer[j].scroeTemp);
								if(mPlayer[j].scroeTemp.indexOf("-") == -1)
									mPlayer[j].scroeTemp = "+" + mPlayer[j].scroeTemp;
									
							}else {
								mPlayer[j].score = ""+score;
							}
							
							if(mPlayer[j].seat == 0) {
								// Negative scores use a different colour from non-negative ones.
								if(Integer.parseInt(mPlayer[j].score) < 0) {
									mGameText.myScore.setText(mPlayer[j].score, Color.argb(255, 0, 206, 209), getPixel(26), mMyHead_y - getPixel(23), getTextSize(21));
								}else {
									mGameText.myScore.setText(mPlayer[j].score, 0xFFFFFF00, getPixel(26), mMyHead_y - getPixel(23), getTextSize(21));
								}
								mGameText.myRank.setText("当前排名：" + mRank, 0xFFFFFFFF, getPixel(26), mMyHead_y - getPixel(30), getTextSize(21));

							}else if(mPlayer[j].seat == 1) {
								if(Integer.parseInt(mPlayer[j].score) < 0) {
									mGameText.nextScore.setText(mPlayer[j].score, Color.argb(255, 0, 206, 209), WinTestActivity.screenWidth - getPixel(26), mLastHead_y + getPixel(135), getTextSize(21));
								}else {
									mGameText.nextScore.setText(mPlayer[j].score, 0xFFFFFF00, WinTestActivity.screenWidth - getPixel(26), mLastHead_y + getPixel(135), getTextSize(21));
								}							
							} else if(mPlayer[j].seat == 2) {
								if(Integer.parseInt(mPlayer[j].score) < 0) {
									mGameText.lastScore.setText(mPlayer[j].score, Color.argb(255, 0, 206, 209), getPixel(26), mLastHead_y + getPixel(135), getTextSize(21));
								}else {
									mGameText.lastScore.setText(mPlayer[j].score, 0xFFFFFF00, getPixel(26), mLastHead_y + getPixel(135), getTextSize(21));
								}	
							}
							break;
						}
					}
					drawText2();
				}
				mRank = getMyRank();
				if(step == 0)
				{
					mTimeResult = 15;
					mGameIngFlag = false;
				}
			}
		}else if (mesHead.indexOf("US") != -1) {
			// This is ignored until a player list has arrived.
			if(!mUSFlag) return;
			for (int i = 0; i < mPlayer.length; i++) {
				if (mPlayer[i].seat == 0) {
					UtilKit.pt2(mPlayer[i].nickid + ",US:" + mesContent);
					UtilKit.pt2("我的用户编号：" + mPlayer[i].nickid);
					// Up to three id#type entries are separated by apostrophes. Only the entry
					// with this player's id is acted on. Type 3 ends the game like OT, and any
					// other type starts the next game.
					if (mPlayer[i].nickid == Integer.parseInt(mesContent.substring(0, mesContent.indexOf("#")))) {
						mUSType = Integer
								.parseInt(mesContent.substring(mesContent.indexOf("#") + 1, mesContent.indexOf(tag)));
						UtilKit.pt2("1-------------" + mUSType);
					
						if(mUSType == 3)  {
							if(mGameOverFlag) return;
							mGameST_OTFlag = false;
							mWaitTime = 3;
							mTTFlag = false;
							mTime = 0;
							mGameOverFlag = true;
							mToastOver = true;
							if (WinTestActivity.mSwitchView.mGameServerThread != null) {
								WinTestActivity.mSwitchView.mGameServerThread.StopService();
							}
							return;
						}
						mUSRunFlag = true;
						mReadyRunFlag = false;
						return;
					}

					mesContent = mesContent.substring(mesContent.indexOf(tag) + 1, mesContent.length());
					if (mPlayer[i].nickid == Integer.parseInt(mesContent.substring(0, mesContent.indexOf("#")))) {
						mUSType = Integer
								.parseInt(mesContent.substring(mesContent.indexOf("#") + 1, mesContent.indexOf(tag)));
						UtilKit.pt2("2-------------" + mUSType);
						
						if(mUSType == 3)  {
							if(mGameOverFlag) return;
							mGameST_OTFlag = false;
							mWaitTime = 3;
							mTTFlag = false;
							mTime = 0;
							mGameOverFlag = true;
							mToastOver = true;
							if (WinTestActivity.mSwitchView.mGameServerThread != null) {
								WinTestActivity.mSwitchView.mGameServerThread.StopService();
							}
							return;
						}
						mUSRunFlag = true;
						mReadyRunFlag = false;
						return;
					}
					mesContent = mesContent.substring(mesContent.indexOf(tag) + 1, mesContent.length());
					if (mPlayer[i].nickid == Integer.parseInt(mesContent.substring(0, mesContent.indexOf("#")))) {
						mUSType =  Integer
								.parseInt(mesContent.substring(mesContent.indexOf("#") + 1, mesContent.length()));
						UtilKit.pt2("3-------------" + mUSType);
						
						if(mUSType == 3)  {
							if(mGameOverFlag) return;
							mGameST_OTFlag = false;
							mWaitTime = 3;
							mTTFlag = false;
							mTime = 0;
							mGameOverFlag = true;
							mToastOver = true;
							if (WinTestActivity.mSwitchView.mGameServerThread != null) {
								WinTestActivity.mSwitchView.mGameServerThread.StopService();
							}
							return;
						}
						mUSRunFlag = true;
						mReadyRunFlag = false;
						return;
					}
				}
			}
		}else if (mesHead.indexOf("DE") != -1) {
			String[] str = mesContent.split(",");
			mDEList = new ArrayList<HashMap<String, String>>();
			// Each factor is a multiplier, and a factor of 1 is left out of the list. Spring and
			// task are shown as factor / 2.
			int chuntian = Integer.parseInt(str[1].trim());
			if(chuntian % 2 == 0) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", "spring");
				map.put("multiples", chuntian/2+"");
				mDEList.add(map);
			}
			int zhadan = Integer.parseInt(str[2].trim());
			if(zhadan % 2 == 0) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", "bomb");
				int temp = 0;
				int temp2 = 1;
				// Bombs are shown as the number of doublings, the base-2 logarithm rounded up: for
				// example, 8 gives 3.
				while(temp2 < zhadan) {
					temp2 *= 2;
					temp++;
				}
				map.put("multiples", temp+"");
				mDEList.add(map);
			}
			int renwu = Integer.parseInt(str[3].trim());
			if(renwu % 2 == 0) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", "task");
				map.put("multiples", renwu/2+"");
				mDEList.add(map);
			}
			
			// For example, a base of 200 with spring 2, bombs 4 and task 1 gives 200 * 8 = 1600.
			mMark = mBaseMark * chuntian * zhadan * renwu;
			mMultiples = chuntian * zhadan * renwu;
		}
	}

	/**
	 * This rejects a count that is negative or larger than the data that follows it, before any
	 * array is sized from it.
	 */
	private static int checkCount(int count, int available) {
		if (count < 0 || count > available) {
			throw new IndexOutOfBoundsException("count: " + count);
		}
		return count;
	}
}
