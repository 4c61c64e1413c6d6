package com.bf.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import com.bf.common.UtilKit;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

/**
 * Renderer for the Doudizhu table. Seats are relative to this device: 0 is the local player, 1 the
 * next player, 2 the previous player. Most of the state below is flags read by the draw code.
 */
public class GameDoudizhu implements GLSurfaceView.Renderer {
	private int mTime = 0;// 计时时间
	private int mPassTime = -1;
	private boolean mTimeRefreshFlag = false;// 时间刷新标识
	private int mNextPlaySeat = -1;// 下一个出牌玩家座位号
	private int mCallHostSeat = -1;// 当前叫主玩家
	private int mHostSeat = -1;// 当前主牌玩家
	private int mBaseMark;// 基本倍数
	private int mCardType = 0;// 牌型
	private boolean mRefeshMenuCancelFlag = false;// 菜单消失倒计时刷新控制
	private long mMenuTime;// 菜单菜单消失时间
	private int mRank = 1;
	private int mCallMark = -1;
	private int mGameStep = -1;
	private boolean mTouchCardFlag = false;
	private int mMark;// 倍数
	private boolean mMusicBgFlag = false;
	private boolean mMusicSoundFlag = false;
	private boolean mTnextFlag = false;
	private boolean mTlastFlag = false;
	public boolean mTTFlag = false;
	private boolean mShowMyCardFlag = false;
	private boolean mShowTrusteeship = false;
	private boolean mMyPlayFlag = false;
	private boolean mDeletFlag = false;
	private boolean mAddFlag = false;
	private boolean mHostCardFlag = false;
	private int mMyMarkFlag = -1;
	private int mNextMarkFlag = -1;
	private int mLastMarkFlag = -1;
	private boolean mTTextFlag = false;
	private boolean mRefreshHoastCardFlag = false;
	private boolean mShowPlayerFlag = false;
	private boolean mResultCardFlag = false;
	private boolean mShowResultFlag = false;
	private boolean mShowScroll = false;
	private boolean mShowTask = false;
	private boolean mTounchFlag = false;
	private boolean mShowHeadFlag = false;
	private int mButtonPassFlag = 1;
	private int mButtonHintFlag = 1;
	private int mCurrent = -1;
	private int mMyCard_x;
	private int mNextCardCount;
	private int mLastCardCount;
	private int mMyHead_y;
	private int mLastHead_y;
	private int mMyCardMoveWidth = 0;
	private Bitmap mImgBigJoke;
	private Bitmap mImgSmallJoke;
	private Bitmap mImgResultBackground;
	private Paint paint;
	private Card[] mMyCard;
	private Card[] mLastPlayCard;
	private Card[] mNextPlayCard;
	private Player[] mPlayer;
	private int mMyCardWidth;
	private GameText mGameText;

	/**
	 * Rebuilds the whole table from the game state after a reconnect. It lays out the local hand,
	 * restores the opponents' card counts and managed-play flags, then restores the turn, buttons
	 * and score texts. mGameStep 0 means bidding and 1 means play.
	 */
	private void setAgain() {
		int i;
		// Chooses the widest card overlap that still fits the screen, trying i = 4 down to 1.
		// Example: a 64 px joker image and 17 cards with i = 4 need 64 + 12 + 16 * 32 = 588 px. If
		// no i fits, mMyCardMoveWidth keeps its previous value.
		for (i = 4; i > 0; i--) {
			if (mImgSmallJoke.getWidth() + 12
					+ (mMyCard.length - 1) * (mImgSmallJoke.getWidth() * (4 + i) / 16) < WinTestActivity.screenWidth) {
				mMyCardMoveWidth = mImgSmallJoke.getWidth() * i / 16;
				break;
			}
		}
		// Centres the hand. The last card is drawn at full width and every other card takes
		// mMyCardWidth + mMyCardMoveWidth of space.
		mMyCard_x = WinTestActivity.screenWidth
				- (mImgSmallJoke.getWidth() + (mMyCardWidth + mMyCardMoveWidth) * (mMyCard.length - 1));
		mMyCard_x = mMyCard_x / 2;
		for (i = 0; i < mMyCard.length; i++) {
			if (i != mMyCard.length - 1) {
				// The touch area of each card except the last is only its visible strip. The last
				// card gets the full image width so the whole face can be hit.
				mMyCard[i].area = mMyCardWidth + mMyCardMoveWidth;
			} else {
				mMyCard[i].area = mImgBigJoke.getWidth();
			}
			mMyCard[i].shadow = false;
		}
		for (i = 0; i < mPlayer.length; i++) {
			if (mPlayer[i].seat == 1) {
				mNextCardCount = mPlayer[i].CardCount;
				UtilKit.pt2("下家手牌：" + mNextCardCount);
				setNextCardCount(mNextCardCount);
				// The managed-play flags are only ever set here, never cleared, so a player
				// already marked stays marked.
				if (mPlayer[i].TTflag == true) {
					if (mTnextFlag != true) {
						mTnextFlag = true;
					}
				}
			} else if (mPlayer[i].seat == 2) {
				mLastCardCount = mPlayer[i].CardCount;
				UtilKit.pt2("上家手牌：" + mLastCardCount);
				setLastCardCount(mLastCardCount);
				if (mPlayer[i].TTflag == true) {
					if (mTlastFlag != true) {
						mTlastFlag = true;
					}
				}
			}
		}
		mShowScroll = true;
		if (mGameStep == 0) {
			setShowTask(true);
		} else if (mGameStep == 1) {
			// When it is the local player's turn, mCardType must hold the type of the play to
			// beat. The previous player's cards are checked last, so they override the next
			// player's play when both are non-empty. If both are empty, the type stays 0.
			if (mNextPlaySeat == 0) {
				int[] card;
				if (mNextPlayCard.length == 0) {
					mCardType = 0;
				} else {
					card = new int[mNextPlayCard.length];
					for (i = 0; i < card.length; i++) {
						card[i] = mNextPlayCard[i].count;
					}
					mCardType = CardsChecker.getType(card);
				}
				if (mLastPlayCard.length != 0) {
					card = new int[mLastPlayCard.length];
					for (i = 0; i < card.length; i++) {
						card[i] = mLastPlayCard[i].count;
					}
					mCardType = CardsChecker.getType(card);
				}
			}
			setShowTask(false);
			if (mNextPlaySeat == 0) {
				mMyPlayFlag = true;
				// With no play on the table the local player leads. The pass and hint buttons are
				// put into state 3 in that case.
				if (mNextPlayCard.length == 0 && mLastPlayCard.length == 0) {
					mButtonPassFlag = 3;
					mButtonHintFlag = 3;
				}
			} else {
				mMyPlayFlag = false;
			}
			mHostCardFlag = true;
			mRefreshHoastCardFlag = true;
			setShowPlayer(true);
			UtilKit.pt2("------断线重连------");
		}
		mShowMyCardFlag = true;
		for (i = 0; i < mPlayer.length; i++) {
			if (mPlayer[i].seat == 0) {
				// Integer.parseInt throws on a score string that is not numeric. A negative score
				// is shown in cyan and any other score in yellow.
				if (Integer.parseInt(mPlayer[i].score) < 0) {
					mGameText.myScore.setText(mPlayer[i].score, Color.argb(255, 0, 206, 209), getPixel(26), mMyHead_y
							- getPixel(23), getTextSize(21));
				} else {
					mGameText.myScore.setText(mPlayer[i].score, Color.YELLOW, getPixel(26), mMyHead_y - getPixel(23),
							getTextSize(21));
				}
				mGameText.myRank.setText("当前排名：" + mRank, Color.WHITE, getPixel(26), mMyHead_y - getPixel(18),
						getTextSize(21));
			} else if (mPlayer[i].seat == 1) {
				paint.setTextSize(getTextSize(21));
				// The next player's name is right-aligned. paint's text size is set first so that
				// measureText gives the width at the same size the text is drawn in.
				mGameText.nextName.setText(mPlayer[i].nickname, Color.argb(255, 45, 166, 116),
						WinTestActivity.screenWidth - getPixel(26) - (int) paint.measureText(mPlayer[i].nickname),
						mLastHead_y + getPixel(130), getTextSize(21));
				if (Integer.parseInt(mPlayer[i].score) < 0) {
					mGameText.nextScore.setText(mPlayer[i].score, Color.argb(255, 0, 206, 209),
							WinTestActivity.screenWidth - getPixel(26), mLastHead_y + getPixel(135), getTextSize(21));
				} else {
					mGameText.nextScore.setText(mPlayer[i].score, Color.YELLOW,
							WinTestActivity.screenWidth - getPixel(26), mLastHead_y + getPixel(135), getTextSize(21));
				}
			} else if (mPlayer[i].seat == 2) {
				mGameText.lastName.setText(mPlayer[i].nickname, Color.argb(255, 45, 166, 116), getPixel(26),
						mLastHead_y + getPixel(130), getTextSize(21));
				if (Integer.parseInt(mPlayer[i].score) < 0) {
					mGameText.lastScore.setText(mPlayer[i].score, Color.argb(255, 0, 206, 209), getPixel(26),
							mLastHead_y + getPixel(135), getTextSize(21));
				} else {
					mGameText.lastScore.setText(mPlayer[i].score, Color.YELLOW, getPixel(26),
							mLastHead_y + getPixel(135), getTextSize(21));
				}
			}
			// This runs on every pass of the loop and draws the rank at an offset of 30 px. It
			// overwrites the 18 px offset set in the seat-0 branch.
			mGameText.myRank.setText("当前排名：" + mRank, Color.WHITE, getPixel(26), mMyHead_y - getPixel(30),
					getTextSize(21));
		}
	}

	/**
	 * Records a bid for the given seat. mark is the value used for the seat's bid display and its
	 * voice clip, and flag sets the multiplier. A flag of 1 or less gives a base of 100, and a
	 * higher flag gives 100 * flag, so flag 3 gives 300.
	 */
	private void setCall(int seat, int mark, int flag) {
		setMarkFlag(flag);
		if (seat == 0) {
			mMyMarkFlag = mark;
		} else if (seat == 1) {
			mNextMarkFlag = mark;
		} else if (seat == 2) {
			mLastMarkFlag = mark;
		}
		// When the bid is 3, no seat is waiting to bid.
		if (mCallMark == 3) {
			mCallHostSeat = -1;
		}
		if (flag > 1) {
			mMark = 100 * flag;
			mBaseMark = 100 * flag;
		} else {
			mMark = 100;
			mBaseMark = 100;
		}
		// Restarts the turn countdown at 31.
		setTime(31);
		if (getSex(seat) == 0) {
			musicMark_m(mark);
		} else {
			musicMark_w(mark);
		}
	}

	/**
	 * Applies the landlord decision. The landlord receives the 3 extra cards. For an opponent,
	 * only the shown card count goes up by 3. For the local player, mAddFlag is set so the cards
	 * get added, and the local player leads with the pass and hint buttons in state 3.
	 */
	private void setHost() {
		mShowTask = false;
		mCallHostSeat = -1;
		mPassTime = 1;
		if (mHostSeat == 0) {
			mAddFlag = true;
			mMyPlayFlag = true;
			mButtonPassFlag = 3;
			mButtonHintFlag = 3;
		} else if (mHostSeat == 1) {
			mNextCardCount = mNextCardCount + 3;
			setNextCardCount(mNextCardCount);
		} else if (mHostSeat == 2) {
			mLastCardCount = mLastCardCount + 3;
			setLastCardCount(mLastCardCount);
		}
		mHostCardFlag = true;
		mRefreshHoastCardFlag = true;
		setTime(31);
		if (getSex(mHostSeat) == 0) {
			musicDizhu_m();
		} else {
			musicDizhu_w();
		}
	}

	private void setOver() {
		musicEnd();
		// Seat 4 matches no player, so no one is marked as next to play after the game ends.
		mNextPlaySeat = 4;
		mTime = 0;
		mTounchFlag = false;
		setShowPlayButton(false);
		setShowResultCard(true);
		UtilKit.pt2("mDeletFlag = " + mDeletFlag);
		UtilKit.pt2("mNextPlaySeat = " + mNextPlaySeat);
	}

	private void setActionSeat(int seat) {
		if (mCurrent != seat) {
			mCurrent = seat;
		}
	}

	/**
	 * The timestamp is taken only when the countdown turns on, so setting true again does not
	 * restart the timer.
	 */
	private void setRefeshMenuCancel(boolean flag) {
		if (mRefeshMenuCancelFlag != flag) {
			mRefeshMenuCancelFlag = flag;
			if (mRefeshMenuCancelFlag == true) {
				mMenuTime = System.currentTimeMillis();
			}
		}
	}

	private void setShowMyCard(boolean flag) {
		if (mShowMyCardFlag != flag) {
			mShowMyCardFlag = flag;
		}
	}

	private void setShowTask(boolean flag) {
		if (mShowTask != flag) {
			mShowTask = flag;
		}
	}

	private void setTTFlag(boolean flag) {
		if (mTTFlag != flag) {
			mTTFlag = flag;
		}
	}

	/**
	 * Toggles the head display on each call.
	 */
	private void setShowHeadFlag() {
		if (mShowHeadFlag) {
			mShowHeadFlag = false;
		} else {
			mShowHeadFlag = true;
		}
	}

	private void setTTextFlag(boolean flag) {
		if (mTTextFlag != flag) {
			mTTextFlag = flag;
		}
	}

	/**
	 * Showing the result cards also cancels any card touch in progress.
	 */
	private void setShowResultCard(boolean flag) {
		if (flag) {
			if (mTouchCardFlag) {
				mTouchCardFlag = false;
			}
		}
		mResultCardFlag = flag;
	}

	/**
	 * This expects mPlayer to hold at least 3 entries and resultName to hold at least 3 entries.
	 * The local player's row is green with a larger font. Each row is 36 px tall and the text is
	 * centred vertically inside it.
	 */
	private void setShowResult(boolean flag) {
		mShowResultFlag = flag;
		if (flag) {
			for (int i = 0; i < 3; i++) {
				if (mPlayer[i].seat == 0) {
					mGameText.resultName[i].setText(
							mPlayer[i].nickname,
							Color.GREEN,
							(int) ((WinTestActivity.screenWidth - mImgResultBackground.getWidth()) / 2 + getPositionResult_x(60)),
							(int) ((WinTestActivity.screenHeight - mImgResultBackground.getHeight()) / 2
									+ getPositionResult_y(136) + getPixel(36) * i + paint.getTextSize() + (getPixel(36) - paint
									.getTextSize()) / 2f), getTextSize(23));
				} else {
					mGameText.resultName[i].setText(
							mPlayer[i].nickname,
							Color.WHITE,
							(int) ((WinTestActivity.screenWidth - mImgResultBackground.getWidth()) / 2 + getPositionResult_x(60)),
							(int) ((WinTestActivity.screenHeight - mImgResultBackground.getHeight()) / 2
									+ getPositionResult_y(136) + getPixel(36) * i + paint.getTextSize() + (getPixel(36) - paint
									.getTextSize()) / 2f), getTextSize(21));
				}
			}
		}
		drawText2();
	}

	private void setShowPlayer(boolean flag) {
		if (flag) {
			drawText2();
		}
		mShowPlayerFlag = flag;
	}

	private void setShowPlayButton(boolean flag) {
		mMyPlayFlag = flag;
	}

	private void setShowHostCard(boolean flag) {
		mHostCardFlag = flag;
	}

	private void setShowTrusteeship(boolean flag) {
		mShowTrusteeship = flag;
	}

	/**
	 * Returns a value from 1 to 100. The voice functions compare it against 33 or 50 to pick
	 * between the generic card sound and a spoken clip.
	 */
	private int getPlayMusic() {
		return (int) (1d + Math.random() * 100);
	}

	private void musicSelect() {
		if (mMusicSoundFlag == false) {
		}
	}

	private void musicBackground() {
		// The background music needs both this renderer's flag and the global switch.
		if (mMusicBgFlag == true && WinTestActivity.mSwitchView.mMusicBGFlag == true) {
			WinTestActivity.mSwitchView.mDoudizhuMusic.playBgSound(R.raw.music);
		}
	}

	public void startMusic() {
		UtilKit.pt2("音乐开始");
		musicBackground();
	}

	private void musicButton() {
		if (mMusicSoundFlag != false) {
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.button);
		}
	}

	private void musicPass() {
		if (mMusicSoundFlag != false) {
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.pass);
		}
	}

	/**
	 * When sound is on, this also marks the time display for refresh.
	 */
	private void musicClock() {
		if (mMusicSoundFlag != false) {
			if (mTimeRefreshFlag != true) {
				mTimeRefreshFlag = true;
			}
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.clock);
		}
	}

	private void musicSend() {
		if (mMusicSoundFlag != false) {
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.out);
		}
	}

	private void musicStart() {
		if (mMusicSoundFlag != false) {
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.start);
		}
	}

	private void musicEnd() {
		if (mMusicSoundFlag != false) {
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.end);
		}
	}

	private void musicErrorSend() {
		if (mMusicSoundFlag != false) {
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.nosend);
		}
	}

	private void musicError() {
		if (mMusicSoundFlag != false) {
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.err);
		}
	}

	private void musicBomb() {
		if (mMusicSoundFlag != false) {
			WinTestActivity.mSwitchView.mWinActivity.vibrate();
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.bomb);
		}
	}

	private void musicFeiji_m() {
		if (mMusicSoundFlag != false) {
			musicSend();
		}
	}

	private void musicFeiji_w() {
		if (mMusicSoundFlag != false) {
			// A roll of 1 to 33, about a third of the time, plays the generic card sound.
			// Otherwise the spoken clip plays.
			if (getPlayMusic() <= 33) {
				musicSend();
			} else {
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_feiji);
			}
		}
	}

	private void musicSanzhang_m() {
		if (mMusicSoundFlag != false) {
			if (getPlayMusic() <= 50) {
				musicSend();
			} else {
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_sanzhang);
			}
		}
	}

	private void musicSanzhang_w() {
		if (mMusicSoundFlag != false) {
			if (getPlayMusic() <= 50) {
				musicSend();
			} else {
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_sanzhang);
			}
		}
	}

	private void musicSandaiyi_m() {
		if (mMusicSoundFlag != false) {
			if (getPlayMusic() <= 50) {
				musicSend();
			} else {
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_three_one);
			}
		}
	}

	private void musicSandaiyi_w() {
		if (mMusicSoundFlag != false) {
			if (getPlayMusic() <= 50) {
				musicSend();
			} else {
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_three_one);
			}
		}
	}

	private void musicSandaier_m() {
		if (mMusicSoundFlag != false) {
			if (getPlayMusic() <= 50) {
				musicSend();
			} else {
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_three_two);
			}
		}
	}

	private void musicSandaier_w() {
		if (mMusicSoundFlag != false) {
			if (getPlayMusic() <= 50) {
				musicSend();
			} else {
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_three_two);
			}
		}
	}

	private void musicSidaier_m() {
		if (mMusicSoundFlag != false) {
			if (getPlayMusic() <= 33) {
				musicSend();
			} else {
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_four_two);
			}
		}
	}

	private void musicSidaier_w() {
		if (mMusicSoundFlag != false) {
			if (getPlayMusic() <= 33) {
				musicSend();
			} else {
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_four_two);
			}
		}
	}

	/**
	 * number is the card rank. Ranks 11 to 14 are J, Q, K and A, 15 is 2, and 16 and 17 are the
	 * small and big jokers. Any other value plays nothing, unless the roll picks the generic
	 * sound.
	 */
	private void musicDanzhang_m(int number) {
		if (mMusicSoundFlag != false) {
			if (getPlayMusic() <= 50) {
				musicSend();
			} else {
				switch (number) {
				case 3:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_3);
					break;
				case 4:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_4);
					break;
				case 5:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_5);
					break;
				case 6:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_6);
					break;
				case 7:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_7);
					break;
				case 8:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_8);
					break;
				case 9:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_9);
					break;
				case 10:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_10);
					break;
				case 11:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_j);
					break;
				case 12:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_q);
					break;
				case 13:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_k);
					break;
				case 14:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_a);
					break;
				case 15:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_2);
					break;
				case 16:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_queen);
					break;
				case 17:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_king);
					break;
				default:
					break;
				}
			}
		}
	}

	private void musicDanzhang_w(int number) {
		if (mMusicSoundFlag != false) {
			if (getPlayMusic() <= 50) {
				musicSend();
			} else {
				switch (number) {
				case 3:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_3);
					break;
				case 4:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_4);
					break;
				case 5:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_5);
					break;
				case 6:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_6);
					break;
				case 7:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_7);
					break;
				case 8:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_8);
					break;
				case 9:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_9);
					break;
				case 10:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_10);
					break;
				case 11:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_j);
					break;
				case 12:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_q);
					break;
				case 13:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_k);
					break;
				case 14:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_a);
					break;
				case 15:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_2);
					break;
				case 16:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_queen);
					break;
				case 17:
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_king);
					break;
				default:
					break;
				}
			}
		}
	}

}
