package com.bf.game;
import android.opengl.GLSurfaceView;

import com.bf.common.PackageHelper;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;
import java.util.List;

public class GameDoudizhu implements GLSurfaceView.Renderer {

	private Bitmap mImgSmallJoke;			// 小王
	private Bitmap mImgBigJoke;				// 大王
	private Card mMyCard[];					// 手牌
	private Card mMyCard2[];				// 手牌
	private Card mMyCard3[];				// 手牌
	private Card mHostCard[];				// 底牌
	private Card mMyPlayCard[];				// 我打的手牌
	private int mMyCard_x;		
	private int mLastCardDecade;
	private int mLastCardUnit;
	private int mNextCardDecade;
	private int mNextCardUnit;
	private int mPlayCardFlag;				// 出牌标志
	private long mPlayCardTime;
	private int mCardType = 0;				// 手牌或打出的手牌的牌型
	private int mMyCallMark;				// 我方叫多少分
	private boolean mRefreshMyPlayCardFlag = false;
	private List<int[]> mList;
	
	// 客户端逻辑使用参数
	private int mMySeatID;
	private int sendCard[];
	private int selectNumber[] = new int[20];
	private boolean mMyPlayFlag = false;
	private boolean mMyPlayCardFlag = false;
	private boolean mDeletFlag = false;
	private boolean mMyPassFlag = false;
	private int mMyCardMoveWidth = 0;
	private int mMyCardWidth;
	private int mCardTo[];				// 上家手牌
	
	/**
	 *  发送数据
	 *  
	 *  @param type				// 1表示叫分，2表示出牌，3表示PASS，4表示主动托管，5表示取消主动托管，6表示取消托管，7表示准备
	 */
	
	String tag = "'"; // 分隔符
	/**
	 * Builds one text message of the form "CODE=>" plus fields joined by a single quote, then
	 * sends it. Case 2 also updates the local play state, sorting and sound before building the
	 * message.
	 */
	public void sendMsg2(int type) {
		try {
			PackageHelper sender = new PackageHelper();
			StringBuffer msgBuffer = new StringBuffer();
			
			switch(type) {
			case 1: // 叫分
				UtilKit.pt2("叫分：" + mMyCallMark);
				msgBuffer.append("BD=>");
				msgBuffer.append(mMySeatID + tag);
				msgBuffer.append(mMyCallMark + tag);
				msgBuffer.append(makeNextSeat(mMySeatID) + "");
				break;
			case 2: // 出牌
				mList = null;
				// Played cards take their start positions from the cards on screen. With type 1
				// the positions come by index from mMyCard2, so mMyCard2 must hold at least as
				// many cards as were sent.
				mMyPlayCard = new Card[sendCard.length];
				for (int i = 0; i < sendCard.length; i++) {
					mMyPlayCard[i] = new Card();
					mMyPlayCard[i].setValue(sendCard[i]);
				}
				mPlayCardFlag = 0;
				mPlayCardTime = System.currentTimeMillis();
				if (mPlayCardType == 1) {
					for (int i = 0; i < mMyPlayCard.length; i++) {
						mMyPlayCard[i].x = mMyCard2[i].x;
						mMyPlayCard[i].y = mMyCard2[i].y;
					}
				} else if (mPlayCardType == 2){
					for (int i = 0; i < mMyPlayCard.length; i++) {
						for (int j = 0; j < mMyCard.length; j++) {
							if (mMyPlayCard[i].count == mMyCard[j].count) {
								mMyPlayCard[i].x = mMyCard[j].x;
								mMyPlayCard[i].y = mMyCard[j].y;
								break;
							}
						}
					}
				}
				mCardType = CardsChecker.getType(sendCard);
				UtilKit.pt2("case2，出牌,排序");
				setCardOrder(mMyPlayCard, 1);
				// Snapshots the hand before the play is removed, so regainSendCard can restore it.
				mMyCard3 = new Card[mMyCard.length];
				for (int i = 0; i < mMyCard.length; i++) {
					mMyCard3[i] = new Card();
					mMyCard3[i].setValue(mMyCard[i].count);
				}
				mRefreshMyPlayCardFlag = true;
				showMyAction(mCardType);
				if (getSex(0) == 0) {
					if (mCardType == CardsChecker.TYPE_ZHADAN
							|| mCardType == CardsChecker.TYPE_HUOJIAN) {
						musicZhadan_m();
					} else if(mCardType == CardsChecker.TYPE_SHUNZI){
						musicShunzi_m();
					} else if (mCardType == CardsChecker.TYPE_LIANDUI) {
						musicShuangshun_m();
					} else if (mCardType == CardsChecker.TYPE_SANSHUN) {
						musicSanshun_m();
					} else if (mCardType == CardsChecker.TYPE_FEIJIDAIDAN
							|| mCardType == CardsChecker.TYPE_FEIJIDAIDUI) {
						musicFeiji_m();
					} else if (mCardType == CardsChecker.TYPE_SANDAIYI) {
						musicSandaiyi_m();
					} else if (mCardType == CardsChecker.TYPE_SANDAIER) {
						musicSandaier_m();
					} else if (mCardType == CardsChecker.TYPE_SIDAIDAN
							|| mCardType == CardsChecker.TYPE_SIDAIDUI) {
						musicSidaier_m();
					} else if (mCardType == CardsChecker.TYPE_DANZHANG) {
						musicDanzhang_m(getCardNumber(sendCard[0]));
					} else if (mCardType == CardsChecker.TYPE_DUIZI) {
						musicDuizi_m(getCardNumber(sendCard[0]));
					} else if (mCardType == CardsChecker.TYPE_SANZHANG) {
						musicSanzhang_m();
					} 
				} else {
					if (mCardType == CardsChecker.TYPE_ZHADAN
							|| mCardType == CardsChecker.TYPE_HUOJIAN) {
						musicZhadan_w();
					} else if(mCardType == CardsChecker.TYPE_SHUNZI){
						musicShunzi_w();
					} else if (mCardType == CardsChecker.TYPE_LIANDUI) {
						musicShuangshun_w();
					} else if (mCardType == CardsChecker.TYPE_SANSHUN) {
						musicSanshun_w();
					} else if (mCardType == CardsChecker.TYPE_FEIJIDAIDAN
							|| mCardType == CardsChecker.TYPE_FEIJIDAIDUI) {
						musicFeiji_w();
					} else if (mCardType == CardsChecker.TYPE_SANDAIYI) {
						musicSandaiyi_w();
					} else if (mCardType == CardsChecker.TYPE_SANDAIER) {
						musicSandaier_w();
					} else if (mCardType == CardsChecker.TYPE_SIDAIDAN
							|| mCardType == CardsChecker.TYPE_SIDAIDUI) {
						musicSidaier_w();
					} else if (mCardType == CardsChecker.TYPE_DANZHANG) {
						musicDanzhang_w(getCardNumber(sendCard[0]));
					} else if (mCardType == CardsChecker.TYPE_DUIZI) {
						musicDuizi_w(getCardNumber(sendCard[0]));
					} else if (mCardType == CardsChecker.TYPE_SANZHANG) {
						musicSanzhang_w();
					}
				}
				mDeletFlag = true;
				mMyPlayFlag = false;
				UtilKit.pt2("出牌");
				
				// Card values are narrowed to a byte here, so they must fit in -128..127. Card
				// values up to 54 do.
				byte[] tmp = new byte[sendCard.length];
				for (int i = 0; i < tmp.length; i++) {
					tmp[i] = (byte)sendCard[i];
				}
				msgBuffer.append("TO=>");
				msgBuffer.append(mMySeatID + tag);
				msgBuffer.append(tmp.length + tag);
				for (int i = 0; i < tmp.length; i++) {
					msgBuffer.append((int) tmp[i] + tag);
				}
				
				break;
			case 3: // PASS
				for (int i = 0; i < mMyCard.length; i++) {
					if (mMyCard[i].clickFlag) {
						mMyCard[i].clickFlag = false;
					}
				}
				mMyPassFlag = true;

				musicPass();

				mMyPlayCardFlag = true;
				mMyPlayFlag = false;
				UtilKit.pt2("PASS");
			
				msgBuffer.append("TO=>");
				msgBuffer.append(mMySeatID + tag);
				// A pass is sent as a play with zero cards and a single "0" field after the count.
				msgBuffer.append("0" + tag);
				msgBuffer.append("0" + tag);
				
				mMyPlayFlag = false;
				break;
			case 4: // 主动托管
				UtilKit.pt2("主动托管");
				msgBuffer.append("TR=>");
				msgBuffer.append(mMySeatID+ tag +"5" + tag + "1");
				break;
			case 5: // 取消主动托管
				UtilKit.pt2("取消主动托管");
				msgBuffer.append("TR=>");
				msgBuffer.append(mMySeatID + tag + "1" + tag + "1");
				break;
			case 6: // 取消托管
				UtilKit.pt2("取消托管");
				msgBuffer.append("RC=>");
				// This message carries the seat number plus one, unlike the other messages.
				msgBuffer.append(mMySeatID+1);
				break;
			case 7:	// 准备
				UtilKit.pt2("准备");
				msgBuffer.append("RD=>");
				
				break;
			}
			
			// The packet holds a zero short, then the text length, then the text within 3072. Any
			// exception is only logged, so the message is lost.
			sender.insertShort(0);
			sender.insertShort(msgBuffer.toString().length());
			sender.insertString_2(msgBuffer.toString(), 3072);
			WinTestActivity.mSwitchView.mGameServerThread.SendPacket(sender.getData(), 11201);
		} catch (Exception e) {
			UtilKit.pt2("发送游戏信息失败" + e.toString());
			e.printStackTrace();
		}
	}

	// 手机分辨率适配处理
	private int getPixel(int value) {
		return (int) (value * WinTestActivity.nScaled * WinTestActivity.param_Scaled);
	}
	

	private int getTextSize(int value) {
		return (int)((value+5) * WinTestActivity.nScaled * WinTestActivity.param_Scaled);
	}
	
	
	private int mPlayCardType;

	private int getPlaySeat(int placeSeatId) {
		int mPlacePos = 0;
		// Maps an absolute seat (0..2) to its position relative to this player, wrapping by 3.
		// Example: my seat 2, seat 0 gives -2+3 = 1. 0 is always this player.
		mPlacePos = placeSeatId - mMySeatID;
		if (mPlacePos < 0) {
			mPlacePos += 3;
		}
		return mPlacePos;
	}
	
	// 提前分离显示用的数字。
	private void setLastCardCount(int cardCount) {
		// Splits a count into a tens digit and a units digit for drawing. Below 10 the tens is -1,
		// meaning no tens digit is drawn. Example: 17 gives 1 and 7. This assumes a count of at
		// most 99 and never negative.
		if (cardCount < 10) {
			mLastCardDecade = -1;
			mLastCardUnit = cardCount;
		} else {
			String strTemp = "" + cardCount;
			mLastCardDecade = Integer.parseInt(strTemp.substring(0, 1));
			mLastCardUnit = Integer.parseInt(strTemp.substring(1));
		}
	}
	
	// 提前分离显示用的数字。
	private void setNextCardCount(int cardCount) {
		if (cardCount < 10) {
			mNextCardDecade = -1;
			mNextCardUnit = cardCount;
		} else {
			String strTemp = "" + cardCount;
			mNextCardDecade = Integer.parseInt(strTemp.substring(0, 1));
			mNextCardUnit = Integer.parseInt(strTemp.substring(1));
		}
	}
	
	/*
	 * 发送（抽取）手牌 
	 */
	private void setSendCard() {
		// selectNumber is indexed by hand position, so the hand must hold at most 20 cards. Zero
		// marks an empty slot, so card value 0 can never be selected.
		for (int i = 0; i < selectNumber.length; i++) {
			selectNumber[i] = 0;
		}
		for (int i = 0; i < mMyCard.length; i++) {
			if (mMyCard[i].clickFlag) {
				selectNumber[i] = mMyCard[i].count;
			}
		}
		int tempSize = 0;
		for (int i = 0; i < selectNumber.length; i++) {
			if (selectNumber[i] != 0) {
				tempSize++;
			}
		}
		// Counts first so sendCard is sized exactly. It keeps hand order, and an empty selection
		// yields a zero-length array, not null.
		sendCard = new int[tempSize];
		tempSize = 0;
		for (int i = 0; i < selectNumber.length; i++) {
			if (selectNumber[i] != 0) {
				sendCard[tempSize] = selectNumber[i];
				UtilKit.pt2("发送手牌：" + sendCard[tempSize] + "，值是：" + getCardNumber(sendCard[tempSize]));
				tempSize++;
			}
		}
	}
	
	private void cancelShadowCard() {
		for (int i = 0; i < mMyCard.length; i++) {
			if (mMyCard[i].shadow) {
				mMyCard[i].shadow = false;
			}
		}
	}
	
	/*
	 * 删除已发送的手牌 
	 */
	private void deleteSendCard() {
		if (mMyCard == null || mMyPlayCard == null) {
			return;
		}
		if (mMyCard.length - mMyPlayCard.length < 0) {
			return;
		}
		// The remaining hand size assumes every played card is in the hand. Matching is by card
		// value, so a value repeated in the played set still removes only that one value.
		int tempCard[] = new int[mMyCard.length - mMyPlayCard.length];
		int tempIndex = 0;
		for (int i = 0; i < mMyCard.length; i++) {
			boolean tempFlag = true;
			for (int j = 0; j < mMyPlayCard.length; j++) {
				if (mMyCard[i].count == mMyPlayCard[j].count) {
					tempFlag = false;
				}
			}
			if (tempFlag) {
				// This bound guards the array when fewer played cards matched than expected. Any
				// excess unmatched cards are then dropped.
				if (tempIndex < tempCard.length) {
					tempCard[tempIndex] = mMyCard[i].count;
					tempIndex++;
				}
			}
		}
		
		// Picks the widest overlap step, from 4/16 of a card width down to 1/16, for which the
		// whole row plus a 12-pixel margin fits the screen. If none fits, the previous step is
		// kept.
		for (int i = 4; i > 0; i--) {
			if (mImgSmallJoke.getWidth() + (tempCard.length - 1)
					* (mImgSmallJoke.getWidth() * (i + 4) / 16) + 12 < WinTestActivity.screenWidth) {
				mMyCardMoveWidth = mImgSmallJoke.getWidth() * i / 16;
				break;
			}
		}
		// Centers the row: screen width minus (n-1) overlapped steps plus one full last card,
		// halved. Example: screen 800, 17 cards, step 40, card 100 gives (800-740)/2 = 30.
		mMyCard_x = WinTestActivity.screenWidth
				- ((tempCard.length - 1)
						* (mMyCardWidth + mMyCardMoveWidth) + mImgSmallJoke
						.getWidth());
		mMyCard_x /= 2;
		mMyCard = new Card[tempCard.length];
		for (int i = 0; i < tempCard.length; i++) {
			mMyCard[i] = new Card();
			mMyCard[i].setValue(tempCard[i]);
			if (i != mMyCard.length - 1) {
				// Each card's tap area is its visible strip, except the last card, which is fully
				// visible.
				mMyCard[i].area = mMyCardWidth + mMyCardMoveWidth;
			} else {
				mMyCard[i].area = mImgBigJoke.getWidth();
			}
			mMyCard[i].shadow = false;
		}
	}
	
	/*
	 * 收回要发送的手牌 
	 */
	private void regainSendCard() {
		// Rebuilds the hand from the mMyCard3 snapshot taken in sendMsg2 before the play. It
		// reuses the current mMyCardMoveWidth rather than recomputing it.
		mMyCard = new Card[mMyCard3.length];
		for (int i = 0; i < mMyCard3.length; i++) {
			mMyCard[i] = new Card();
			mMyCard[i].setValue(mMyCard3[i].count);
		}
		mMyCard_x = WinTestActivity.screenWidth
				- ((mMyCard.length - 1)
						* (mMyCardWidth + mMyCardMoveWidth) + mImgSmallJoke
						.getWidth());
		mMyCard_x /= 2;
		for (int i = 0; i < mMyCard.length; i++) {
			UtilKit.pt2("-----收回牌:" + mMyCard[i].number);
			if (i != mMyCard.length - 1) {
				mMyCard[i].area = mMyCardWidth + mMyCardMoveWidth;
			} else {
				mMyCard[i].area = mImgBigJoke.getWidth();
			}
			mMyCard[i].shadow = false;
		}
	} 
	
	/*
	 *  添加底牌
	 */
	private void addHostCard() {
		if (mHostCard == null || mMyCard == null) {
			return;
		}
		// Host cards go first, then the hand. setCardOrder below reorders them, so the
		// concatenation order does not matter.
		int tempCard[] = new int[mHostCard.length + mMyCard.length];
		for (int i = 0; i < mHostCard.length; i++) {
			tempCard[i] = mHostCard[i].count;
		}
		for (int i = 0; i < mMyCard.length; i++) {
			tempCard[mHostCard.length + i] = mMyCard[i].count;
		}
		
		for (int i = 4; i > 0; i--) {
			if (mImgSmallJoke.getWidth() + (tempCard.length - 1)
					* (mImgSmallJoke.getWidth() * (i + 4) / 16) + 12 < WinTestActivity.screenWidth) {
				mMyCardMoveWidth = mImgSmallJoke.getWidth() * i / 16;
				break;
			}
		}
		
		mMyCard_x = WinTestActivity.screenWidth
				- ((tempCard.length - 1)
						* (mMyCardWidth + mMyCardMoveWidth) + mImgSmallJoke
						.getWidth());
		mMyCard_x /= 2;
		mMyCard = new Card[tempCard.length];
		for (int i = 0; i < tempCard.length; i++) {
			mMyCard[i] = new Card();
			mMyCard[i].setValue(tempCard[i]);
			if (i != mMyCard.length - 1) {
				mMyCard[i].area = mMyCardWidth + mMyCardMoveWidth;
			} else {
				mMyCard[i].area = mImgBigJoke.getWidth();
			}
			mMyCard[i].shadow = false;
		}
		UtilKit.pt2("添加地主牌,排序");
		setCardOrder(mMyCard, 0);
		// Runs after sorting so the host flag lands on the card's final position. Matching is by
		// value, so the first card with that value is marked.
		for (int i = 0; i < mHostCard.length; i++) {
			for (int j = 0; j < mMyCard.length; j++) {
				if (mHostCard[i].count == mMyCard[j].count) {
					mMyCard[j].host = true;
					break;
				}
			}
		}
	}
	
	/*
	 * 判断是否牌大于对家的牌
	 * type:		1表示错误要提示，0表示不提示
	 */
	private boolean getSendPermission(int type) {
		if (sendCard == null || mCardTo == null) {
			return false;
		}
		// Only plays with the same card count can beat the previous play. A differing length is
		// refused before any type check, so a bomb of a different size is refused here too.
		if (sendCard.length != mCardTo.length) {
			if (type == 1) {
				musicErrorSend();
			}
			return false;
		}
		// 将要对比的牌转换为点数，A=14，2=15，53=16，54=17
		int tempCard1[] = new int[mCardTo.length];
		int tempCard2[] = new int[mCardTo.length];
		for (int i = 0; i < mCardTo.length; i++) {
			tempCard1[i] = mCardTo[i];
			tempCard2[i] = sendCard[i];
		}
		// Converts card values to ranks so 3 is lowest: A=14, 2=15, small joker 16, big joker 17.
		// This relies on getCardNumber giving 1 for A and 2 for 2.
		for (int i = 0; i < tempCard1.length; i++) {
			if (tempCard1[i] < 53) {
				tempCard1[i] = getCardNumber(tempCard1[i]);
			} else if (tempCard1[i] == 53) {
				tempCard1[i] = 16;
			} else if (tempCard1[i] == 54) {
				tempCard1[i] = 17;
			}
			if (tempCard1[i] == 1) {
				tempCard1[i] = 14;
			} else if (tempCard1[i] == 2) {
				tempCard1[i] = 15;
			}
		}
		for (int i = 0; i < tempCard2.length; i++) {
			if (tempCard2[i] < 53) {
				tempCard2[i] = getCardNumber(tempCard2[i]);
			} else if (tempCard2[i] == 53) {
				tempCard2[i] = 16;
			} else if (tempCard2[i] == 54) {
				tempCard2[i] = 17;
			}
			if (tempCard2[i] == 1) {
				tempCard2[i] = 14;
			} else if (tempCard2[i] == 2) {
				tempCard2[i] = 15;
			}
		}
		// For these types every card shares one rank, so only the first card is compared.
		// mCardType is the type of the last play, so both plays are assumed to share it.
		if (mCardType == CardsChecker.TYPE_DANZHANG
				|| mCardType == CardsChecker.TYPE_DUIZI
				|| mCardType == CardsChecker.TYPE_SANZHANG
				|| mCardType == CardsChecker.TYPE_ZHADAN) {
			if (tempCard2[0] > tempCard1[0]) {
				return true;
			} else {
				if (type == 1) {
					musicErrorSend();
				}
				return false;
			}
		} else if (mCardType == CardsChecker.TYPE_SHUNZI
				|| mCardType == CardsChecker.TYPE_LIANDUI
				|| mCardType == CardsChecker.TYPE_SANSHUN) {
			int temp1 = 0;
			int temp2 = 0;
			// 取3到A之间最小的点数进行比较
			for (int i = 3; i < 15; i++) {
				for (int j = 0; j < tempCard1.length; j++) {
					if (temp1 == 0) {
						if (i == tempCard1[j]) {
							temp1 = i;
						}
					}
					if (temp2 == 0) {
						if (i == tempCard2[j]) {
							temp2 = i;
						}
					}
				}
			}
			if (temp2 > temp1) {
				return true;
			} else {
				if (type == 1) {
					musicErrorSend();
				}
				return false;
			}
		} else if (mCardType == CardsChecker.TYPE_SANDAIYI
				|| mCardType == CardsChecker.TYPE_SANDAIER
				|| mCardType == CardsChecker.TYPE_SIDAIDAN
				|| mCardType == CardsChecker.TYPE_SIDAIDUI) {
			int temp3 = 0;
			int temp6 = 0;
			boolean temp7 = false;
			boolean temp8 = false;
			// 找出双方至少有三张的点数
			for (int i = 3; i < 16; i++) {
				int temp = 0;
				int temp2 = 1;
				int temp4 = 0;
				int temp5 = 1;
				for (int j = 0; j < tempCard1.length; j++) {
					if (i == tempCard1[j]) {
						if (temp == 0) {
							temp = i;
						} else {
							temp2++;
						}
					}
					if (i == tempCard2[j]) {
						if (temp4 == 0) {
							temp4 = i;
						} else {
							temp5++;
						}
					}
				}
				if (temp2 >= 3) {
					temp3 = i;
					temp7 = true;
				}
				if (temp5 >= 3) {
					temp6 = i;
					temp8 = true;
				}
				// Stops once both plays have a triple found. Before that, a later rank that also
				// reaches 3 overwrites the earlier one.
				if (temp7 && temp8) {
					break;
				}
			}
			if (temp6 > temp3) {
				return true;
			} else {
				if (type == 1) {
					musicErrorSend();
				}
				return false;
			}
		} else if (mCardType == CardsChecker.TYPE_FEIJIDAIDAN
				|| mCardType == CardsChecker.TYPE_FEIJIDAIDUI) {
			UtilKit.pt2("上家牌-------------------");
			for (int k = 0; k < tempCard1.length; k++) {
				UtilKit.pt2("tempCard1:" + tempCard1[k]);
			}
			UtilKit.pt2("我家牌-------------------");
			for (int k = 0; k < tempCard2.length; k++) {
				UtilKit.pt2("tempCard2:" + tempCard2[k]);
			}
			int tempNumber = 0;
			int tempCount2 = 0;
			// Scans from the end for a rank with three or more cards that is followed by three of
			// rank+1. The count resets only after a triple is found, so a non-matching card adds
			// to the next card's count.
			for (int i = tempCard1.length - 1; i >= 0; i--) {
				for (int j = tempCard1.length - 1; j >= 0; j--) {
					if (tempCard1[i] == tempCard1[j]) {
						tempCount2++;
					}
				}
				if (tempCount2 >= 3) {
					tempNumber = tempCard1[i];
					tempCount2 = 0;
					for (int j = tempCard1.length - 1; j >= 0; j--) {
						if (tempNumber + 1 == tempCard1[j]) {
							tempCount2++;
						}
					}
					if (tempCount2 >= 3) {
						break;
					}
				}
			}
			int tempNumber2 = 0;
			int tempCount22 = 0;
			for (int i = tempCard2.length - 1; i >= 0; i--) {
				for (int j = tempCard2.length - 1; j >= 0; j--) {
					if (tempCard2[i] == tempCard2[j]) {
						tempCount22++;
					}
				}
				if (tempCount22 >= 3) {
					tempNumber2 = tempCard2[i];
					tempCount22 = 0;
					for (int j = tempCard2.length - 1; j >= 0; j--) {
						if (tempNumber2 + 1 == tempCard2[j]) {
							tempCount22++;
						}
					}
					if (tempCount22 >= 3) {
						break;
					}
				}
			}
			if (tempNumber2 > tempNumber) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
}
