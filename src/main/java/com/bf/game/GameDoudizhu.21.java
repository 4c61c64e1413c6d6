package com.bf.game;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import com.jy.win.WinTestActivity;

import java.util.ArrayList;

/**
 * Renderer for a three-seat card table; the updateTimeNN/refreshXxxNN methods are tick handlers
 * whose suffix names the period in ms they are meant to be called at, and each advances one
 * animation step per call.
 */
public class GameDoudizhu implements GLSurfaceView.Renderer {
    private GameText mGameText;
    private int mBaseMark;
    private int mBattery;
    private int mCheck1_y;
    private int mExit_x;
    private Card[] mHostCard;
    private Bitmap mImgMenu;
    private Bitmap mImgMenuBackground;
    private Bitmap mImgMenuCheck;
    private Bitmap mImgTrusteeship;
    private Bitmap mImgVolume;
    private int mLastCardCount;
    private Card[] mLastPlayCard;
    private int mMark;
    private int mMenu_x;
    private int mMultiples;
    private Card[] mMyCard;
    private Card[] mMyPlayCard;
    private int mNextCardCount;
    private Card[] mNextPlayCard;
    private int mPhoneSignal;
    private int mTextFlag;
    private long mTextTime;
    private int mTrusteeship_x;
    private int mVoice_x;
    private int mVoice_y;
    private int mVolume2_x;
    private int mVolumeWidth;
    private int mVolumeWidth2;
    private int mVolume_x;
    private int mWifiSignal;
    private Paint paint;
    private int mTime = 0;
    private boolean mTimeRefreshFlag = false;
    private int mTimeFlag = 1;
    private boolean mRefreshMenuFlag = false;
    private boolean mRefeshMenuCancelFlag = false;
    private boolean mTextRefreshFlag = true;
    private boolean mShowTextFlag = false;
    private int mText_y = 0;
    private int mText_a = 0;
    private int mTextTime1000 = 0;
    private boolean mShowMyActionFlag = false;
    private boolean mShowNextActionFlag = false;
    private boolean mShowLastActionFlag = false;
    private boolean mRefreshMyActionFlag = false;
    private boolean mRefreshNextActionFlag = false;
    private boolean mRefreshLastActionFlag = false;
    private int mNextPlaySeat = -1;
    private int mCallHostSeat = -1;
    private int mHostSeat = -1;
    private int mCardType = 0;
    private boolean mRefreshMyCardFlag = false;
    private boolean mRefreshMyCardFlag2 = false;
    private boolean mRefreshMyPlayCardFlag = false;
    private boolean mRefreshLastPlayCardFlag = false;
    private boolean mRefreshNextPlayCardFlag = false;
    private int mCallMark = -1;
    private boolean mShowToastFlag = false;
    public boolean showPrizeFlag = false;
    private boolean mDownMyCardFlag = false;
    private boolean mTouchCardFlag = false;
    private boolean mTmyFlag = false;
    private boolean mTnextFlag = false;
    private boolean mTlastFlag = false;
    public boolean mTTFlag = false;
    private boolean mShowMyCardFlag = false;
    private boolean mShowTrusteeship = false;
    private boolean mMyPlayFlag = false;
    private boolean mMyPlayCardFlag = false;
    private boolean mDeletFlag = false;
    private int mMyMarkFlag = -1;
    private int mNextMarkFlag = -1;
    private int mLastMarkFlag = -1;
    private boolean mRefreshHoastCardFlag = false;
    private boolean mMyPassFlag = false;
    private boolean mNextPassFlag = false;
    private boolean mLastPassFlag = false;
    private boolean mNextPlayFlag = false;
    private boolean mLastPlayFlag = false;
    private boolean mShowPlayerFlag = false;
    private boolean mResultCardFlag = false;
    private boolean mSTFlag = false;
    private boolean mDLFlag = false;
    private boolean mReadyRunFlag = true;
    private boolean mShowResultFlag = false;
    private boolean mShowScroll = false;
    private boolean mShowTask = false;
    private int mButtonCall1Flag = 1;
    private int mButtonCall2Flag = 1;
    private int mButtonCall3Flag = 1;
    private int mButtonOkFlag = 1;
    private int mPlayState = -1;
    private int mCurrent = -1;
    private int mMenuType = 1;

    private void updateTime100() {
        refreshMyAction50();
        refreshNextAction50();
        refreshLastAction50();
        //地主三张牌动画
        if (mRefreshHoastCardFlag) {
            for (int i = 0; i < 3; i++) {
                // Host-card flag runs 0..5; a card at 5 is finished and is skipped. Card 0
                // advances every tick.
                if (mHostCard[i].flag != 5) {
                    if (i == 0) {
                        mHostCard[i].flag++;
                    } else if (i == 1) {
                        // Cards 1 and 2 stay at 0 until started, so a zero flag is never advanced
                        // here.
                        if (mHostCard[i].flag != 0)
                            mHostCard[i].flag++;
                        // A card starts (flag set to 1) only when the card before it reaches 3,
                        // staggering the flips by two ticks.
                        if (mHostCard[i - 1].flag == 3)
                            mHostCard[i].flag = 1;
                    } else if (i == 2) {
                        if (mHostCard[i].flag != 0)
                            mHostCard[i].flag++;
                        if (mHostCard[i - 1].flag == 3)
                            mHostCard[i].flag = 1;
                    }
                }
                // Animation ends only when the last card reaches 5; the earlier cards always
                // finish first because they start first.
                if (mHostCard[2].flag == 5)
                    mRefreshHoastCardFlag = false;
            }
        }
    }

    private int mMyAction = 0;

    private void refreshMyAction50() {
        if (mRefreshMyActionFlag) {
            mMyAction++;
            // Action display lasts 16 ticks: with the counter starting at 0, it is hidden on the
            // tick that takes it to 16. The counter is not reset here, so whoever sets the refresh
            // flag must zero it.
            if (mMyAction > 15) {
                mRefreshMyActionFlag = false;
                mShowMyActionFlag = false;
            }
        }
    }

    private int mNextAction = 0;

    private void refreshNextAction50() {
        if (mRefreshNextActionFlag) {
            mNextAction++;
            if (mNextAction > 15) {
                mRefreshNextActionFlag = false;
                mShowNextActionFlag = false;
            }
        }
    }

    private int mLastAction = 0;

    private void refreshLastAction50() {
        if (mRefreshLastActionFlag) {
            mLastAction++;
            if (mLastAction > 15) {
                mRefreshLastActionFlag = false;
                mShowLastActionFlag = false;
            }
        }
    }

    private void refreshMyCard50() {
        if (mRefreshMyCardFlag && mMyCard != null) {
            for (int i = 0; i < mMyCard.length; i++) {
                // Two phases. Phase one raises every flag2 from 0 to 1, one card per call, left to
                // right.
                if (!mRefreshMyCardFlag2) {
                    if (mMyCard[i].flag2 == 0) {
                        mMyCard[i].flag2++;
                        return;
                    } else if (mMyCard[mMyCard.length - 1].flag2 == 1) {
                        mRefreshMyCardFlag2 = true;
                        return;
                    }
                } else {
                    // Phase two walks each card from 1 to 6. A card at 2..5 also bumps up to four
                    // following cards, so a wave spreads rightward and later cards begin moving
                    // before earlier ones finish.
                    if (mMyCard[i].flag2 < 6) {
                        if (mMyCard[i].flag2 == 1) {
                            // From 1 the card steps alone; bumping its neighbours starts only at
                            // 2.
                            mMyCard[i].flag2++;
                            return;
                        } else if (mMyCard[i].flag2 == 2) {
                            mMyCard[i].flag2++;
                            //一共1次传递
                            if (i + 1 < mMyCard.length)
                                mMyCard[i + 1].flag2++;
                            return;
                        } else if (mMyCard[i].flag2 == 3) {
                            mMyCard[i].flag2++;
                            //一共2次传递
                            if (i + 1 < mMyCard.length)
                                mMyCard[i + 1].flag2++;
                            if (i + 2 < mMyCard.length)
                                mMyCard[i + 2].flag2++;
                            return;
                        } else if (mMyCard[i].flag2 == 4) {
                            mMyCard[i].flag2++;
                            //一共3次传递
                            if (i + 1 < mMyCard.length)
                                mMyCard[i + 1].flag2++;
                            if (i + 2 < mMyCard.length)
                                mMyCard[i + 2].flag2++;
                            if (i + 3 < mMyCard.length)
                                mMyCard[i + 3].flag2++;
                            return;
                        } else if (mMyCard[i].flag2 == 5) {
                            mMyCard[i].flag2++;
                            //一共4次传递
                            if (i + 1 < mMyCard.length)
                                mMyCard[i + 1].flag2++;
                            if (i + 2 < mMyCard.length)
                                mMyCard[i + 2].flag2++;
                            if (i + 3 < mMyCard.length)
                                mMyCard[i + 3].flag2++;
                            if (i + 4 < mMyCard.length)
                                mMyCard[i + 4].flag2++;
                            return;
                        }
                    }
                    // Stops both phases once the last card reaches 6. Neighbour bumps can push a
                    // later card past 6, hence >= rather than ==.
                    if (mMyCard[mMyCard.length - 1].flag2 >= 6) {
                        mRefreshMyCardFlag2 = false;
                        mRefreshMyCardFlag = false;
                    }
                }
            }
        }

    }

    private void refreshTime500() {
        if (mTimeRefreshFlag) {
            // The countdown blinks (mTimeFlag toggles 1/2) only during the last 5 seconds; 0 and
            // the -1 idle value never blink.
            if (mTime <= 5 && mTime > 0) {
                if (mTimeFlag == 1)
                    mTimeFlag = 2;
                else
                    mTimeFlag = 1;
            }
        }

    }

    private void updateTime50() {
        refreshMyCard50();
        refreshMyPlayCard50();
        refreshNextPlayCard50();
        refreshLastPlayCard50();
    }

    /**
     * Tick hook intentionally empty; kept so all periods share one call pattern.
     */
    private void updateTime10() {
    }

    private void refreshMenu10() {
        if (mRefreshMenuFlag) {
            // Slides the menu left 4 px per tick until its right edge rests 16 px (scaled) inside
            // the background, then clamps and marks the menu open (type 2).
            mMenu_x -= 4;
            mMenuBackground_x = (mMenu_x + mImgMenu.getWidth()) - getPixel(8);
            // Clamp target, e.g. width 1280, menu 60, background 400, getPixel(16)=16:
            // 1280-60-400+16 = 836.
            if (mMenu_x <= (WinTestActivity.screenWidth - mImgMenu.getWidth() - mImgMenuBackground.getWidth() + getPixel(16))) {
                mRefreshMenuFlag = false;
                mMenu_x = WinTestActivity.screenWidth - mImgMenu.getWidth() - mImgMenuBackground.getWidth() + getPixel(16);
                mMenuType = 2;
            }
            setMenuePosition();
        }
    }

    private int mMenuBackground_x;

    private void refreshMenuCancel10() {
        if (mRefeshMenuCancelFlag) {
            // Reverse slide: 4 px per tick right until only the menu tab shows, then clamps and
            // marks it closed (type 1).
            mMenu_x += 4;
            if (mMenu_x >= (WinTestActivity.screenWidth - mImgMenu.getWidth())) {
                mRefeshMenuCancelFlag = false;
                mMenu_x = WinTestActivity.screenWidth - mImgMenu.getWidth();
                mMenuType = 1;
            }
            setMenuePosition();
        }
    }

    /**
     * Derives every menu child position from mMenu_x, so it must run after each change to mMenu_x.
     */
    private void setMenuePosition() {
        mMenuBackground_x = (mMenu_x + mImgMenu.getWidth()) - getPixel(8);
        // Splits the background's spare width into three equal gaps around two trusteeship-sized
        // buttons; e.g. background 400, button 100: gap (400-200)/3 = 66, so the first button is
        // at +66 and the second at +(200*2/3)+100 = +233.
        mTrusteeship_x = mMenuBackground_x + (((mImgMenuBackground.getWidth()) - mImgTrusteeship.getWidth() * 2) / 3);
        mExit_x = mMenuBackground_x + (((mImgMenuBackground.getWidth()) - mImgTrusteeship.getWidth() * 2) * 2 / 3) + mImgTrusteeship.getWidth();
        mVoice_x = mMenuBackground_x + getPixel(120);
        // Centres the volume knob on the current level: level offset minus half the knob width.
        mVolume_x = mVoice_x + mVolumeWidth - mImgVolume.getWidth() / 2;
        mVolume2_x = mVoice_x + mVolumeWidth2 - mImgVolume.getWidth() / 2;
        // Labels sit right of the check box, text baseline centred vertically in the check box
        // height.
        mGameText.text_animation.update(-1, (int) (mTrusteeship_x + (mImgMenuCheck.getWidth())), (int) (mCheck1_y + paint.getTextSize() + (mImgMenuCheck.getHeight() - paint.getTextSize()) / 2f));
        mGameText.text_shake.update(-1, (int) (mExit_x + (mImgMenuCheck.getWidth())), (int) (mCheck1_y + paint.getTextSize() + (mImgMenuCheck.getHeight() - paint.getTextSize()) / 2f));
        // Both audio labels are aligned by the width of the first label, so they share one left
        // edge; the second sits 72 px (scaled) lower.
        mGameText.text_music.update(-1, (int) (mVoice_x - paint.measureText("音乐") - getPixel(30)), (int) (mVoice_y + paint.getTextSize() + getPixel(4)));
        mGameText.text_sound.update(-1, (int) (mVoice_x - paint.measureText("音乐") - getPixel(30)), (int) (mVoice_y + paint.getTextSize() + getPixel(76)));
    }

    private void refreshMyPlayCard50() {
        if (mRefreshMyPlayCardFlag) {
            // A null hand simply stops the animation, so starting a refresh before cards are dealt
            // is harmless.
            if (mMyPlayCard == null) {
                if (mRefreshMyPlayCardFlag)
                    mRefreshMyPlayCardFlag = false;
            } else {
                for (int i = 0; i < mMyPlayCard.length; i++) {
                    // Played cards animate from -1 to 2. A card at 0 also bumps the next card and
                    // a card at 1 bumps the next two, so the cards cascade; one change group per
                    // call.
                    if (mMyPlayCard[i].flag2 < 2) {
                        if (mMyPlayCard[i].flag2 == -1) {
                            mMyPlayCard[i].flag2++;
                            return;
                        } else if (mMyPlayCard[i].flag2 == 0) {
                            mMyPlayCard[i].flag2++;
                            //一共1次传递
                            if (i + 1 < mMyPlayCard.length)
                                mMyPlayCard[i + 1].flag2++;
                            return;
                        } else if (mMyPlayCard[i].flag2 == 1) {
                            mMyPlayCard[i].flag2++;
                            //一共2次传递
                            if (i + 1 < mMyPlayCard.length)
                                mMyPlayCard[i + 1].flag2++;
                            if (i + 2 < mMyPlayCard.length)
                                mMyPlayCard[i + 2].flag2++;
                            return;
                        }
                        // This check is reached only when card i has a flag2 of 2 or more and no
                        // earlier card returned.
                        if (mMyPlayCard[mMyPlayCard.length - 1].flag2 >= 2) {
                            mRefreshMyPlayCardFlag = false;
                        }
                    }
                }
            }
        }
    }

    private void refreshNextPlayCard50() {
        if (mRefreshNextPlayCardFlag) {
            if (mNextPlayCard == null) {
                if (mRefreshNextPlayCardFlag)
                    mRefreshNextPlayCardFlag = false;
            } else {
                for (int i = 0; i < mNextPlayCard.length; i++) {
                    if (mNextPlayCard[i].flag2 < 2) {
                        if (mNextPlayCard[i].flag2 == -1) {
                            mNextPlayCard[i].flag2++;
                            return;
                        } else if (mNextPlayCard[i].flag2 == 0) {
                            mNextPlayCard[i].flag2++;
                            //一共1次传递
                            if (i + 1 < mNextPlayCard.length)
                                mNextPlayCard[i + 1].flag2++;
                            return;
                        } else if (mNextPlayCard[i].flag2 == 1) {
                            mNextPlayCard[i].flag2++;
                            //一共2次传递
                            if (i + 1 < mNextPlayCard.length)
                                mNextPlayCard[i + 1].flag2++;
                            if (i + 2 < mNextPlayCard.length)
                                mNextPlayCard[i + 2].flag2++;
                            return;
                        }
                        if (mNextPlayCard[mNextPlayCard.length - 1].flag2 >= 2) {
                            mRefreshNextPlayCardFlag = false;
                        }
                    }
                }
            }
        }
    }

    private void refreshLastPlayCard50() {
        if (mRefreshLastPlayCardFlag) {
            if (mLastPlayCard == null) {
                if (mRefreshLastPlayCardFlag)
                    mRefreshLastPlayCardFlag = false;
            } else {
                for (int i = 0; i < mLastPlayCard.length; i++) {
                    if (mLastPlayCard[i].flag2 < 2) {
                        if (mLastPlayCard[i].flag2 == -1) {
                            mLastPlayCard[i].flag2++;
                            return;
                        } else if (mLastPlayCard[i].flag2 == 0) {
                            mLastPlayCard[i].flag2++;
                            //一共1次传递
                            if (i + 1 < mLastPlayCard.length)
                                mLastPlayCard[i + 1].flag2++;
                            return;
                        } else if (mLastPlayCard[i].flag2 == 1) {
                            mLastPlayCard[i].flag2++;
                            //一共2次传递
                            if (i + 1 < mLastPlayCard.length)
                                mLastPlayCard[i + 1].flag2++;
                            if (i + 2 < mLastPlayCard.length)
                                mLastPlayCard[i + 2].flag2++;
                            return;
                        }
                        if (mLastPlayCard[mLastPlayCard.length - 1].flag2 >= 2) {
                            mRefreshLastPlayCardFlag = false;
                        }
                    }
                }
            }
        }
    }

    private ArrayList<String> mTextList;
    private String mText_str = "";
    /**
     * Messages queue in mTextList; a new one starts showing only when none is showing, otherwise
     * it waits its turn. mTextList must be created before the first call.
     */
    private void setText(String str) {
        mText_str = str;
        mTextList.add(str.trim());

        if (!mShowTextFlag) {
            mTextTime = System.currentTimeMillis();
            mTextFlag = 1;
            // Text starts 100 px below centre, fully transparent, centred horizontally by its
            // measured width.
            mText_y = WinTestActivity.screenHeight / 2 + 100;
            mText_a = 0;
            paint.setTextSize(getTextSize(24));
            mGameText.centerText.setText(mTextList.get(0), Color.argb(mText_a, 255, 255, 255), (WinTestActivity.screenWidth - (int) (paint.measureText(mTextList.get(0)))) / 2, mText_y, getTextSize(24));
            mShowTextFlag = true;
            drawText2();
        }
    }

    private void refreshSignal1000() {
        mBattery = WinTestActivity.getBattery();
        mPhoneSignal = WinTestActivity.getPhoneSignal();
        mWifiSignal = WinTestActivity.getWifiSignal();
    }

    private void refreshText1000() {
        if (mShowTextFlag && !mTextRefreshFlag) {
            // Counts whole seconds; after two the text is flagged for refresh. The counter is not
            // reset here.
            mTextTime1000 += 1000;
            if (mTextTime1000 >= 1000 * 2) {
                mTextRefreshFlag = true;

            }
        }
    }

    private void showText() {
        // Text phases: 1 fades in while rising 100 px to centre over 500 ms, 2 holds for 2 s, 3
        // fades out while rising another 100 px.
        switch (mTextFlag) {
            case 1:
                updataText(0, WinTestActivity.screenHeight / 2 + getPixel(100), 0, 0, WinTestActivity.screenHeight / 2, 255, mTextTime, 500);
                break;
            case 2:
                waitText(mTextTime, 1000 * 2);
                break;
            case 3:
                updataText(0, WinTestActivity.screenHeight / 2, 255, 0, WinTestActivity.screenHeight / 2 - getPixel(100), 0, mTextTime, 500);
                break;
        }
    }


    private void setTime(int time) {
        // Any new time stops the blinking and restores the normal face; -1 is used as the idle
        // value.
        mTimeRefreshFlag = false;
        mTimeFlag = 1;
        mTime = time;
    }

    private void prize() {
        mShowPlayerFlag = false;
        mShowScroll = false;
        mShowMyCardFlag = false;
        mResultCardFlag = false;
        mMyPlayFlag = false;
        mMyPlayCardFlag = false;
        mNextPlaySeat = -1;
        mDeletFlag = true;
        mNextPlayFlag = false;
        mLastPlayFlag = false;
        mCallHostSeat = -1;
        mShowMyActionFlag = false;
        mShowNextActionFlag = false;
        mShowLastActionFlag = false;
        mShowResultFlag = false;
        mShowTrusteeship = false;
        mShowToastFlag = false;
        mShowTextFlag = false;
        showPrizeFlag = false;
    }

    private void refresh() {
        // Full reset for a new game; unlike setReady it shows the task panel, enables touch and
        // card hints, and clears any toast.
        setHintSelectFlag(true);
        mTouchCardFlag = true;
        mTTFlag = true;
        mMyPlayFlag = false;
        mReadyRunFlag = true;
        mSTFlag = false;
        mButtonOkFlag = 1;
        mDownMyCardFlag = false;
        mNextPlaySeat = -1;
        mMark = 100;
        mMultiples = 0;
        mBaseMark = 0;
        mMyPlayCard = null;
        mLastPlayCard = null;
        mNextPlayCard = null;
        mMyMarkFlag = -1;
        mNextMarkFlag = -1;
        mLastMarkFlag = -1;
        mCallMark = 0;
        mHostSeat = -1;
        mPlayState = 0;
        mCardType = 0;
        // Each of the other two seats starts with 17 cards.
        mNextCardCount = 17;
        mLastCardCount = 17;
        setNextCardCount(mNextCardCount);
        setLastCardCount(mLastCardCount);
        mButtonCall3Flag = 1;
        mButtonCall2Flag = 1;
        mButtonCall1Flag = 1;
        setShowMyCard(false);
        setShowHostCard(false);
        setShowTask(true);
        setShowTrusteeship(false);
        setShowResultCard(false);
        setShowResult(false);
        setOnTouch(true);
        mMyPassFlag = false;
        mNextPassFlag = false;
        mLastPassFlag = false;
        mTmyFlag = false;
        mTnextFlag = false;
        mTlastFlag = false;
        cancelToast();
        setTime(-1);
    }

    private void setReady() {
        // Skipped entirely while mDLFlag is set. Otherwise it resets the same game state as
        // refresh, hides the task panel, and finally sends message 7.
        if (!mDLFlag) {
            mTTFlag = true;
            mReadyRunFlag = true;
            mSTFlag = false;
            mNextPlaySeat = -1;
            mMark = 100;
            mMultiples = 0;
            mBaseMark = 0;
            mMyPlayCard = null;
            mLastPlayCard = null;
            mNextPlayCard = null;
            mMyMarkFlag = -1;
            mNextMarkFlag = -1;
            mLastMarkFlag = -1;
            mCallMark = 0;
            mHostSeat = -1;
            mPlayState = 0;
            mCardType = 0;
            mNextCardCount = 17;
            mLastCardCount = 17;
            setNextCardCount(mNextCardCount);
            setLastCardCount(mLastCardCount);
            mButtonCall3Flag = 1;
            mButtonCall2Flag = 1;
            mButtonCall1Flag = 1;
            setShowMyCard(false);
            setShowHostCard(false);
            setShowTask(false);
            setShowTrusteeship(false);
            setShowResultCard(false);
            setShowResult(false);
            setOnTouch(true);
            mShowScroll = false;
            mMyPassFlag = false;
            mNextPassFlag = false;
            mLastPassFlag = false;
            mTmyFlag = false;
            mTnextFlag = false;
            mTlastFlag = false;
            setTime(-1);
            sendMsg2(7);
        }
    }

    private void setStart() {
        musicStart();
        setShowMyCard(true);
        mShowTask = true;
        // Calling the host begins at the current seat with a 31-second timer, so the
        // last-5-seconds blink starts when the count reaches 5.
        mCallHostSeat = mCurrent;
        setTime(31);
    }
}
