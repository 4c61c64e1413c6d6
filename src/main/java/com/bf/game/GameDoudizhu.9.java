package com.bf.game;

import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import com.jy.win.WinTestActivity;

public class GameDoudizhu implements GLSurfaceView.Renderer {
    private Bitmap mImgSmallJoke2;
    private Bitmap mImgBigJoke2;
    private Bitmap[] mImgHeitao2;
    private Bitmap[] mImgHongtao2;
    private Bitmap[] mImgMeihua2;
    private Bitmap[] mImgFangkuai2;
    private Bitmap mImgSmallJoke3;
    private Bitmap mImgBigJoke3;
    private Bitmap[] mImgHeitao3;
    private Bitmap[] mImgHongtao3;
    private Bitmap[] mImgMeihua3;
    private Bitmap[] mImgFangkuai3;
    private Bitmap mImgSmallJoke;
    private Bitmap mImgBigJoke;
    private Bitmap[] mImgHeitao;
    private Bitmap[] mImgHongtao;
    private Bitmap[] mImgMeihua;
    private Bitmap[] mImgFangkuai;
    private Bitmap mImgVolume2;
    private Bitmap mImgVolume;
    private Bitmap mImgVoice3;
    private Bitmap mImgVoice2;
    private Bitmap mImgVoice;
    private Bitmap mImgHost;
    private Bitmap mImgShadow;
    private Bitmap mImgCardBg5;
    private Bitmap mImgCardBg4;
    private Bitmap mImgCardBg3;
    private Bitmap mImgCardBg2;
    private Bitmap mImgCardBg1;
    private Bitmap mImgExit2;
    private Bitmap mImgExit;
    private Bitmap mImgTrusteeship2;
    private Bitmap mImgTrusteeship;
    private Bitmap mImgMenuCheck6;
    private Bitmap mImgMenuCheck5;
    private Bitmap mImgMenuCheck4;
    private Bitmap mImgMenuCheck3;
    private Bitmap mImgMenuCheck2;
    private Bitmap mImgMenuCheck;
    private Bitmap mImgMenuBackground;
    private Bitmap mImgMenuType2;
    private Bitmap mImgMenuType1;
    private Bitmap mImgMenu2;
    private Bitmap mImgMenu;
    private Bitmap mImgHeadBackground;
    private Bitmap mImgBackgroundUp;
    private static DrawHelper canvas;
    private Paint paint;
    private int mMyCard_x;
    private int mMyCardWidth;
    private int mMyCardAdd_x;
    private int mCardIndex;
    private int mClick_y;
    private int mCardHeight;
    private Card[] mMyCard;
    private boolean mMyPlayCardFlag = false;
    private Card[] mMyCard2;
    private boolean mDeletFlag = false;
    private boolean RefreshMyCardFlag = false;
    private boolean mRegainFlag = false;
    private boolean mAddFlag = false;
    private int mNextResultRowCount;
    private int mNextResultListCount;
    private int mNextResultCard_y;
    private int mLastResultRowCount;
    private int mLastResultListCount;
    private int mLastHead_y;
    private int mNextResultCard_x;
    private Player[] mPlayer;
    private int mCheck2_y;
    private int mCheck3_y;
    private int mCheck2Flag = 3;
    private int mCheck3Flag = 1;
    private int mMenu_y;
    private int mMenu_x;
    private int mMenuFlag = 1;
    private int mMenuBackground_x;
    private int mMenuBackground_y;
    private int mMenuType = 1;
    private int mTrusteeship_x;
    private int mTrusteeship_y;
    private int mTrusteeshipFlag = 1;
    private int mExit_x;
    private int mExit_y;
    private int mExitFlag = 1;
    private int mVoice_x;
    private int mVoice_y;
    private int mVolume_x;
    private int mVolume_y;
    private int mVolume2_x;
    private int mVolumeFlag = 1;
    private int mVolume2Flag = 1;
    private int mVolumeWidth;
    private int mVolumeWidth2;
    private int mMyCardMoveWidth = 0;

    /**
     * Draws the menu button and its open panel: two check rows, two volume sliders, and the
     * trusteeship and exit buttons. Flag value 1 selects the normal image and any other value the
     * alternate one.
     */
    private void setMenu() {

        if (mMenuFlag == 1) {
            canvas.drawBitmap(mImgMenu, mMenu_x, mMenu_y, paint);
        } else {
            canvas.drawBitmap(mImgMenu2, mMenu_x, mMenu_y, paint);
        }
        //绘制菜单
        if (mMenuType == 1) {
            // The type icon is centred on the menu button, then nudged 4 scaled pixels to the
            // right.
            canvas.drawBitmap(mImgMenuType1, mMenu_x + getPixel(4) + (mImgMenu.getWidth() - mImgMenuType1.getWidth()) / 2, mMenu_y + (mImgMenu.getHeight() - mImgMenuType1.getHeight()) / 2, paint);
        } else {
            canvas.drawBitmap(mImgMenuType2, mMenu_x + getPixel(4) + (mImgMenu.getWidth() - mImgMenuType2.getWidth()) / 2, mMenu_y + (mImgMenu.getHeight() - mImgMenuType2.getHeight()) / 2, paint);
        }
        canvas.drawBitmap(mImgMenuBackground, mMenuBackground_x, mMenuBackground_y, paint);
        paint.setTextSize(getTextSize(21));
        drawCheck(mImgMenuCheck, mImgMenuCheck2, mImgMenuCheck3, mImgMenuCheck4, mImgMenuCheck5, mImgMenuCheck6, mCheck2Flag, mTrusteeship_x, mCheck2_y);
        drawCheck(mImgMenuCheck, mImgMenuCheck2, mImgMenuCheck3, mImgMenuCheck4, mImgMenuCheck5, mImgMenuCheck6, mCheck3Flag, mExit_x, mCheck3_y);
        canvas.drawBitmap(mImgVoice, mVoice_x, mVoice_y, paint);
        // The filled part of the first slider is drawn only mVolumeWidth wide over the empty
        // track.
        canvas.drawSpcImage(mImgVoice2.id, mVoice_x, mVoice_y, mVolumeWidth, mImgVoice2.getHeight());
        if (mVolumeFlag == 2) {
            canvas.drawBitmap(mImgVolume, mVolume_x, mVolume_y, paint);
        } else {
            canvas.drawBitmap(mImgVolume2, mVolume_x, mVolume_y, paint);
        }
        // The second slider row is the first row moved down by 72 scaled pixels. Its fill uses the
        // height of mImgVoice2.
        canvas.drawBitmap(mImgVoice, mVoice_x, mVoice_y + getPixel(72), paint);
        canvas.drawSpcImage(mImgVoice3.id, mVoice_x, mVoice_y + getPixel(72), mVolumeWidth2, mImgVoice2.getHeight());
        if (mVolume2Flag == 2) {
            canvas.drawBitmap(mImgVolume, mVolume2_x, mVolume_y + getPixel(72), paint);
        } else {
            canvas.drawBitmap(mImgVolume2, mVolume2_x, mVolume_y + getPixel(72), paint);
        }

        if (mTrusteeshipFlag == 1) {
            canvas.drawBitmap(mImgTrusteeship, mTrusteeship_x, mTrusteeship_y, paint);
        } else {
            canvas.drawBitmap(mImgTrusteeship2, mTrusteeship_x, mTrusteeship_y, paint);
        }
        if (mExitFlag == 1) {
            canvas.drawBitmap(mImgExit, mExit_x, mExit_y, paint);
        } else {
            canvas.drawBitmap(mImgExit2, mExit_x, mExit_y, paint);
        }
    }

    /**
     * Draws the cards in mMyCard2 at their own stored x and y. Numbers above 15 are jokers, with
     * 16 the small one. A type outside 0 to 3 draws nothing.
     */
    private void setMoveCard() {
        for (int i = 0; i < mMyCard2.length; i++) {
            if (mMyCard2[i].number > 15) {
                if (mMyCard2[i].number == 16) {
                    canvas.drawBitmap(mImgSmallJoke2, mMyCard2[i].x, mMyCard2[i].y, paint);
                } else {
                    canvas.drawBitmap(mImgBigJoke2, mMyCard2[i].x, mMyCard2[i].y, paint);
                }
            } else {
                if (mMyCard2[i].type == 0)
                    canvas.drawBitmap(mImgFangkuai2[mMyCard2[i].number], mMyCard2[i].x, mMyCard2[i].y, paint);
                else if (mMyCard2[i].type == 1)
                    canvas.drawBitmap(mImgMeihua2[mMyCard2[i].number], mMyCard2[i].x, mMyCard2[i].y, paint);
                else if (mMyCard2[i].type == 2)
                    canvas.drawBitmap(mImgHongtao2[mMyCard2[i].number], mMyCard2[i].x, mMyCard2[i].y, paint);
                else if (mMyCard2[i].type == 3)
                    canvas.drawBitmap(mImgHeitao2[mMyCard2[i].number], mMyCard2[i].x, mMyCard2[i].y, paint);
            }
        }
    }

    /**
     * Stores the flag only when it changes.
     */
    private void setRefreshMyCardFlag(boolean mRefreshMyCardFlag) {
        if (RefreshMyCardFlag != mRefreshMyCardFlag) {
            RefreshMyCardFlag = mRefreshMyCardFlag;
        }
    }

    /**
     * Lays out the player's hand: chooses the overlap step, centres the row and gives each card
     * its touch width (area). Runs before setMyCard, which walks the cards by these areas.
     */
    private void refreshMyCard() {
        // pick the widest card overlap that still fits on the screen
        for (int i = 4; i > 0; i--) {
            // The step is tried from i = 4 down to 1, so the widest one that fits wins. The fit
            // test uses a step of width*(i+4)/16, larger than the width*i/16 kept below, which
            // leaves margin. Example: card width 96, 17 cards, i = 4 gives 16*48 + 96 + 12 = 876,
            // which fits a 1280 screen. If no i fits, mMyCardMoveWidth keeps its previous value.
            if ((mMyCard.length - 1) * (mImgSmallJoke.getWidth() * (i + 4) / 16) + mImgSmallJoke.getWidth() + 12 < WinTestActivity.screenWidth) {
                mMyCardMoveWidth = (mImgSmallJoke.getWidth() * (i) / 16);
                break;
            }
        }
        // Free space is the screen width minus (n-1) overlapped steps and one full card, split
        // evenly on both sides. Example: screen 1280, 17 cards, mMyCardWidth 32, move width 24
        // gives 1280 - (16*56 + 96) = 288, so x = 144.
        mMyCard_x = WinTestActivity.screenWidth - ((mMyCard.length - 1) * (mMyCardWidth + mMyCardMoveWidth) + mImgSmallJoke.getWidth());
        mMyCard_x = mMyCard_x / 2;
        for (int i = 0; i < mMyCard.length; i++) {
            if (i != mMyCard.length - 1) {
                // Every card but the last answers touches only over its visible strip. The last
                // card is fully uncovered and gets a whole card width.
                mMyCard[i].area = mMyCardWidth + mMyCardMoveWidth;
            } else {
                mMyCard[i].area = mImgBigJoke.getWidth();
            }
        }
    }

    /**
     * Draws the player's hand. Pending changes to the hand are applied first, so positions are
     * computed from the updated card array in the same frame.
     */
    private void setMyCard() {
        if (mRegainFlag) {
            regainSendCard();
            mRegainFlag = false;
        }
        // A completed delete marks that this player has played cards.
        if (mDeletFlag) {
            deleteSendCard();
            mDeletFlag = false;
            mMyPlayCardFlag = true;
        }
        if (mAddFlag) {
            addHostCard();
            mAddFlag = false;
        }
        mCardIndex = 0;
        mMyCardAdd_x = 0;
        // mCardIndex always equals j. The loop stops once every card is drawn, and an empty hand
        // draws nothing.
        for (int j = 0; j < mMyCard.length; j++) {
            if (!mMyCard[mCardIndex].clickFlag) {
                mClick_y = 0;
            } else {
                // A selected card is raised by a tenth of the card height.
                mClick_y = mCardHeight / 10;
            }
            //按照玩家手中牌的位置设置牌的坐标
            mMyCard[mCardIndex].x = mMyCard_x + mMyCardAdd_x;
            // The card's bottom edge sits 6 scaled pixels above the screen bottom, minus any
            // selection lift.
            mMyCard[mCardIndex].y = WinTestActivity.screenHeight - mCardHeight - mClick_y - getPixel(6);
            // flag2 values 1 to 5 draw a background image in place of the card face. Images 2 to 5
            // are centred on the card's footprint. Any other non-zero value falls through to the
            // normal face drawing below.
            if (mMyCard[mCardIndex].flag2 != 0) {
                if (mMyCard[mCardIndex].flag2 == 1) {
                    canvas.drawBitmap(mImgCardBg1, mMyCard[mCardIndex].x, mMyCard[mCardIndex].y, paint);
                } else if (mMyCard[mCardIndex].flag2 == 2) {
                    canvas.drawBitmap(mImgCardBg2, mMyCard[mCardIndex].x + (mImgSmallJoke.getWidth() - mImgCardBg2.getWidth()) / 2, mMyCard[mCardIndex].y - (mImgCardBg2.getHeight() - mImgSmallJoke.getHeight()) / 2, true);
                } else if (mMyCard[mCardIndex].flag2 == 3) {
                    canvas.drawBitmap(mImgCardBg3, mMyCard[mCardIndex].x + (mImgSmallJoke.getWidth() - mImgCardBg3.getWidth()) / 2, mMyCard[mCardIndex].y - (mImgCardBg3.getHeight() - mImgSmallJoke.getHeight()) / 2, true);
                } else if (mMyCard[mCardIndex].flag2 == 4) {
                    canvas.drawBitmap(mImgCardBg4, mMyCard[mCardIndex].x + (mImgSmallJoke.getWidth() - mImgCardBg4.getWidth()) / 2, mMyCard[mCardIndex].y - (mImgCardBg4.getHeight() - mImgSmallJoke.getHeight()) / 2, true);
                } else if (mMyCard[mCardIndex].flag2 == 5) {
                    canvas.drawBitmap(mImgCardBg5, mMyCard[mCardIndex].x + (mImgSmallJoke.getWidth() - mImgCardBg5.getWidth()) / 2, mMyCard[mCardIndex].y - (mImgCardBg5.getHeight() - mImgSmallJoke.getHeight()) / 2, true);
                } else {
                    // Numbers above 15 are jokers: 16 is the small one and any other is the big
                    // one. Lower numbers index the suit arrays directly, so they must lie within
                    // those arrays.
                    if (mMyCard[mCardIndex].number > 15) {
                        if (mMyCard[mCardIndex].number == 16) {//小王
                            if (mMyCard[mCardIndex].moveFlag) {
                                // A moving card is drawn through the image id with the value 204
                                // instead of the plain bitmap call.
                                canvas.drawBitmap(mImgSmallJoke.id, 204, mMyCard[mCardIndex].x, mMyCard[mCardIndex].y);
                            } else {
                                canvas.drawBitmap(mImgSmallJoke, mMyCard[mCardIndex].x, mMyCard[mCardIndex].y, paint);
                            }
                        } else {//大王
                            if (mMyCard[mCardIndex].moveFlag) {
                                canvas.drawBitmap(mImgBigJoke.id, 204, mMyCard[mCardIndex].x, mMyCard[mCardIndex].y);
                            } else {
                                canvas.drawBitmap(mImgBigJoke, mMyCard[mCardIndex].x, mMyCard[mCardIndex].y, paint);
                            }
                        }
                    } else {//非大小王
                        if (mMyCard[mCardIndex].type == 0) {
                            if (mMyCard[mCardIndex].moveFlag) {
                                canvas.drawBitmap(mImgFangkuai[mMyCard[mCardIndex].number].id, 204, mMyCard[mCardIndex].x, mMyCard[mCardIndex].y);
                            } else {
                                canvas.drawBitmap(mImgFangkuai[mMyCard[mCardIndex].number], mMyCard[mCardIndex].x, mMyCard[mCardIndex].y, paint);
                            }
                        } else if (mMyCard[mCardIndex].type == 1) {
                            if (mMyCard[mCardIndex].moveFlag) {
                                canvas.drawBitmap(mImgMeihua[mMyCard[mCardIndex].number].id, 204, mMyCard[mCardIndex].x, mMyCard[mCardIndex].y);
                            } else {
                                canvas.drawBitmap(mImgMeihua[mMyCard[mCardIndex].number], mMyCard[mCardIndex].x, mMyCard[mCardIndex].y, paint);
                            }
                        } else if (mMyCard[mCardIndex].type == 2) {
                            if (mMyCard[mCardIndex].moveFlag) {
                                canvas.drawBitmap(mImgHongtao[mMyCard[mCardIndex].number].id, 204, mMyCard[mCardIndex].x, mMyCard[mCardIndex].y);
                            } else {
                                canvas.drawBitmap(mImgHongtao[mMyCard[mCardIndex].number], mMyCard[mCardIndex].x, mMyCard[mCardIndex].y, paint);
                            }
                        } else if (mMyCard[mCardIndex].type == 3) {
                            if (mMyCard[mCardIndex].moveFlag) {
                                canvas.drawBitmap(mImgHeitao[mMyCard[mCardIndex].number].id, 204, mMyCard[mCardIndex].x, mMyCard[mCardIndex].y);
                            } else {
                                canvas.drawBitmap(mImgHeitao[mMyCard[mCardIndex].number], mMyCard[mCardIndex].x, mMyCard[mCardIndex].y, paint);
                            }
                        }
                    }
                    // The host marker is centred on the shadow image's footprint, so both overlays
                    // line up on the card.
                    if (mMyCard[mCardIndex].host) {
                        canvas.drawBitmap(mImgHost, mMyCard[mCardIndex].x - (mImgHost.getWidth() - mImgShadow.getWidth()) / 2, mMyCard[mCardIndex].y - (mImgHost.getHeight() - mImgShadow.getHeight()) / 2, paint);
                    }
                    if (mMyCard[mCardIndex].shadow) {
                        canvas.drawBitmap(mImgShadow, mMyCard[mCardIndex].x, mMyCard[mCardIndex].y, paint);
                    }
                }
            }
            if (mCardIndex != mMyCard.length)
                mMyCardAdd_x += mMyCard[mCardIndex].area;
            mCardIndex++;
            if (mCardIndex == mMyCard.length) {
                break;
            }
        }
    }

    /**
     * Draws the cards shown for the two opponents. Only seats 1 and 2 are drawn, and exactly three
     * players are expected in mPlayer.
     */
    private void setResultCard() {
        for (int i = 0; i < 3; i++) {
            if (mPlayer[i].seat == 2) {
                mLastResultRowCount = 0;//为0
                mLastResultListCount = 0;//为0
                for (int j = 0; j < mPlayer[i].card.length; j++) {
                    if (mPlayer[i].card[j].number > 15) {
                        if (mPlayer[i].card[j].number == 16) {//小王
                            // Cards in the grid overlap by half a card both across and down. Seat
                            // 2's grid is left aligned under its head background.
                            canvas.drawBitmap(mImgSmallJoke3, getPixel(4) + mLastResultRowCount * mImgSmallJoke3.getWidth() / 2, mLastHead_y + mImgHeadBackground.getHeight() + getPixel(12) + mLastResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                        } else {//大王
                            canvas.drawBitmap(mImgBigJoke3, getPixel(4) + mLastResultRowCount * mImgSmallJoke3.getWidth() / 2, mLastHead_y + mImgHeadBackground.getHeight() + getPixel(12) + mLastResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                        }
                    } else {//非大小王
                        if (mPlayer[i].card[j].type == 0)
                            canvas.drawBitmap(mImgFangkuai3[mPlayer[i].card[j].number], getPixel(4) + mLastResultRowCount * mImgSmallJoke3.getWidth() / 2, mLastHead_y + mImgHeadBackground.getHeight() + getPixel(12) + mLastResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                        else if (mPlayer[i].card[j].type == 1)
                            canvas.drawBitmap(mImgMeihua3[mPlayer[i].card[j].number], getPixel(4) + mLastResultRowCount * mImgSmallJoke3.getWidth() / 2, mLastHead_y + mImgHeadBackground.getHeight() + getPixel(12) + mLastResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                        else if (mPlayer[i].card[j].type == 2)
                            canvas.drawBitmap(mImgHongtao3[mPlayer[i].card[j].number], getPixel(4) + mLastResultRowCount * mImgSmallJoke3.getWidth() / 2, mLastHead_y + mImgHeadBackground.getHeight() + getPixel(12) + mLastResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                        else if (mPlayer[i].card[j].type == 3)
                            canvas.drawBitmap(mImgHeitao3[mPlayer[i].card[j].number], getPixel(4) + mLastResultRowCount * mImgSmallJoke3.getWidth() / 2, mLastHead_y + mImgHeadBackground.getHeight() + getPixel(12) + mLastResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                    }
                    //如果是行的第5张牌,则换行,重新开始
                    mLastResultRowCount++;
                    if (mLastResultRowCount == 5) {
                        mLastResultListCount++;
                        mLastResultRowCount = 0;
                    }
                }
            } else if (mPlayer[i].seat == 1) {
                mNextResultRowCount = 0;
                mNextResultListCount = 0;
                for (int j = 0; j < mPlayer[i].card.length; j++) {
                    // right-align the last, incomplete row
                    if (mPlayer[i].card.length - j < 5) {
                        if (mNextResultRowCount == 0) {
                            mNextResultRowCount = (5 - (mPlayer[i].card.length - j));
                        }
                    }
                    if (mPlayer[i].card[j].number > 15) {
                        if (mPlayer[i].card[j].number == 16) {//小王
                            canvas.drawBitmap(mImgSmallJoke3, mNextResultCard_x + mImgBigJoke3.getWidth() * mNextResultRowCount / 2, mNextResultCard_y + mNextResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                        } else {//大王
                            canvas.drawBitmap(mImgBigJoke3, mNextResultCard_x + mImgBigJoke3.getWidth() * mNextResultRowCount / 2, mNextResultCard_y + mNextResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                        }
                    } else {
                        if (mPlayer[i].card[j].type == 0)
                            canvas.drawBitmap(mImgFangkuai3[mPlayer[i].card[j].number], mNextResultCard_x + mImgBigJoke3.getWidth() * mNextResultRowCount / 2, mNextResultCard_y + mNextResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                        else if (mPlayer[i].card[j].type == 1)
                            canvas.drawBitmap(mImgMeihua3[mPlayer[i].card[j].number], mNextResultCard_x + mImgBigJoke3.getWidth() * mNextResultRowCount / 2, mNextResultCard_y + mNextResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                        else if (mPlayer[i].card[j].type == 2)
                            canvas.drawBitmap(mImgHongtao3[mPlayer[i].card[j].number], mNextResultCard_x + mImgBigJoke3.getWidth() * mNextResultRowCount / 2, mNextResultCard_y + mNextResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                        else if (mPlayer[i].card[j].type == 3)
                            canvas.drawBitmap(mImgHeitao3[mPlayer[i].card[j].number], mNextResultCard_x + mImgBigJoke3.getWidth() * mNextResultRowCount / 2, mNextResultCard_y + mNextResultListCount * mImgSmallJoke3.getHeight() / 2, paint);
                    }
                    // Five cards per row, after which a new row starts.
                    mNextResultRowCount++;
                    if (mNextResultRowCount == 5) {
                        mNextResultRowCount = 0;
                        mNextResultListCount++;
                    }
                }
            }
        }
    }

    /**
     * Scales a coordinate given against a 703-pixel reference width onto the actual width of
     * mImgBackgroundUp. Example: if getPixel leaves values unchanged and the image is 1406 wide, p
     * = 100 gives 200. The multiply is done before the divide so that integer division does not
     * drop the fraction first.
     */
    private int getPositionUp(int p) {
        return getPixel(p) * mImgBackgroundUp.getWidth() / getPixel(703);
    }

}
