package com.bf.game;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import com.jy.win.WinTestActivity;

import java.util.ArrayList;

import library.opengles.CTexture;

public class GameDoudizhu
    implements GLSurfaceView.Renderer
{

    CTexture gameTexture[];
    private int mBgUp_x;
    private int mButtonCall1_x;
    private int mButtonCall1_y;
    private int mButtonCall2_x;
    private int mButtonCall2_y;
    private int mButtonCall3_x;
    private int mButtonCall3_y;
    private int mButtonCallNo_x;
    private int mButtonCallNo_y;
    private int mButtonHint_x;
    private int mButtonHint_y;
    private int mButtonOk_x;
    private int mButtonOk_y;
    private int mButtonPass_x;
    private int mButtonPass_y;
    private int mButtonSend_x;
    private int mButtonSend_y;
    private int mCardHeight;
    private int mCardWidth;
    private int mCheck1_y;
    private int mCheck2_y;
    private int mCheck3_y;
    private int mExit_x;
    private int mExit_y;
    private long mFingerTime;
    private int mFinger_a;
    private int mFinger_x;
    private int mFinger_y;
    private GameText mGameText;
    private Bitmap mImgBackgroundUp;
    private Bitmap mImgBigJoke;
    private Bitmap mImgBigJoke2;
    private Bitmap mImgButtonHint;
    private Bitmap mImgButtonOk;
    private Bitmap mImgCall1;
    private Bitmap mImgCall3;
    private Bitmap mImgCardCountBg;
    private Bitmap mImgFei;
    private Bitmap mImgFinger;
    private Bitmap mImgHeadBackground;
    private Bitmap mImgMenu;
    private Bitmap mImgMenuBackground;
    private Bitmap mImgMenuCheck;
    private Bitmap mImgPrizeBG;
    private Bitmap mImgResultBackground;
    private Bitmap mImgSmallJoke;
    private Bitmap mImgSmallJoke2;
    private Bitmap mImgSmallJoke3;
    private Bitmap mImgTBackgroud;
    private Bitmap mImgTaskBackground;
    private Bitmap mImgTrusteeship;
    private Bitmap mImgVoice;
    private Bitmap mImgVolume;
    private int mLastAction_y1;
    private int mLastAction_y2;
    private int mLastCardBg_x;
    private int mLastCardBg_y;
    private int mLastHead_x;
    private int mLastHead_y;
    private int mLastPlayCard_x;
    private int mLastPlayCard_y;
    private int mMenuBackground_x;
    private int mMenuBackground_y;
    private long mMenuTime;
    private int mMenuType = 1;
    private int mMenu_x;
    private int mMenu_y;
    private int mMyAction_x1;
    private int mMyAction_x2;
    private int mMyAction_y1;
    private int mMyAction_y2;
    private int mMyCardWidth;
    private int mMyHead_x;
    private int mMyHead_y;
    private Card mMyPlayCard[];
    private int mNextAction_y1;
    private int mNextAction_y2;
    private int mNextCardBg_x;
    private int mNextCardBg_y;
    private int mNextHead_x;
    private int mNextHead_y;
    private int mNextPlayCard_x;
    private int mNextPlayCard_y;
    private int mNextResultCard_x;
    private int mNextResultCard_y;
    private int mPlayCardFlag;
    private long mPlayCardTime;
    private int mPrize_L_x;
    private int mPrize_L_y;
    private int mPrize_R_x;
    private int mPrize_R_y;
    private int mScroll_x;
    private int mScroll_y;
    private boolean mShowTextFlag = false;
    private int mTBackgroud_x;
    private int mTBackgroud_y;
    private int mTButton_x;
    private int mTButton_y;
    private int mTaskBg_x;
    private int mTaskBg_y;
    private int mTextFlag;
    private ArrayList<String> mTextList;
    private long mTextTime;
    private int mText_a = 0;
    private int mText_y = 0;
    private int mTrusteeship_x;
    private int mTrusteeship_y;
    private int mVoice_x;
    private int mVoice_y;
    private int mVolume2_x;
    private int mVolumeWidth;
    private int mVolumeWidth2;
    private int mVolume_x;
    private int mVolume_y;
    private Paint paint;
    private int mFingerFlag = 0;
    private boolean mRefreshMenuFlag = false;
    private boolean mRefeshMenuCancelFlag = false;
    boolean loadover = true;
    boolean loadover2 = true;

    /**
     * Derives every on-screen position from the screen size and the loaded bitmaps. All those
     * bitmaps, paint and mGameText must be set before this is called.
     */
    private void initPosition()
    {
        mPrize_L_x = (WinTestActivity.screenWidth - 2 * mImgPrizeBG.getWidth() - getPixel(40)) / 2;
        mPrize_R_x = (mPrize_L_x + mImgPrizeBG.getWidth()) - 0 + getPixel(40);
        mPrize_L_y = (WinTestActivity.screenHeight - mImgPrizeBG.getHeight()) / 2;
        mPrize_R_y = (WinTestActivity.screenHeight - mImgPrizeBG.getHeight()) / 2;
        mTBackgroud_x = (WinTestActivity.screenWidth - mImgTBackgroud.getWidth()) / 2;
        mTBackgroud_y = getPixel(504);
        mTButton_x = mTBackgroud_x;
        mTButton_y = mTBackgroud_y;
        mCardWidth = mImgBigJoke2.getWidth();
        mCardHeight = mImgBigJoke.getHeight();
        // The hand overlap is a quarter of the small card width.
        mMyCardWidth = mImgSmallJoke.getWidth() / 4;
        // The three play buttons are centred as one row: left = (W - 3w - 2g) / 2, then each next
        // button adds w + g. For example, W 1280, w 200, g 40 gives pass 300, hint 540, send 780.
        mButtonSend_x = (WinTestActivity.screenWidth - 3 * mImgButtonHint.getWidth() - 2 * getPixel(40)) / 2 + 2 * (mImgButtonHint.getWidth() + getPixel(40));
        // All action buttons sit in one row above the hand: one button height plus getPixel(16)
        // above the card row at the bottom.
        mButtonSend_y = (WinTestActivity.screenHeight - mCardHeight) - mImgCall3.getHeight() - getPixel(16);
        mButtonPass_x = (WinTestActivity.screenWidth - 3 * mImgButtonHint.getWidth() - 2 * getPixel(40)) / 2;
        mButtonPass_y = (WinTestActivity.screenHeight - mCardHeight) - mImgCall3.getHeight() - getPixel(16);
        mButtonHint_x = (WinTestActivity.screenWidth - 3 * mImgButtonHint.getWidth() - 2 * getPixel(40)) / 2 + mImgButtonHint.getWidth() + getPixel(40);
        mButtonHint_y = (WinTestActivity.screenHeight - mCardHeight) - mImgCall3.getHeight() - getPixel(16);
        // The four bidding buttons follow the same row rule, with gap getPixel(8).
        mButtonCallNo_x = (WinTestActivity.screenWidth - 4 * mImgCall1.getWidth() - 3 * getPixel(8)) / 2;
        mButtonCallNo_y = (WinTestActivity.screenHeight - mCardHeight) - mImgCall3.getHeight() - getPixel(16);
        mButtonCall1_x = (WinTestActivity.screenWidth - 4 * mImgCall1.getWidth() - 3 * getPixel(8)) / 2 + mImgCall1.getWidth() + getPixel(8);
        mButtonCall1_y = (WinTestActivity.screenHeight - mCardHeight) - mImgCall3.getHeight() - getPixel(16);
        mButtonCall2_x = (WinTestActivity.screenWidth - 4 * mImgCall1.getWidth() - 3 * getPixel(8)) / 2 + 2 * (mImgCall1.getWidth() + getPixel(8));
        mButtonCall2_y = (WinTestActivity.screenHeight - mCardHeight) - mImgCall3.getHeight() - getPixel(16);
        mButtonCall3_x = (WinTestActivity.screenWidth - 4 * mImgCall1.getWidth() - 3 * getPixel(8)) / 2 + 3 * (mImgCall1.getWidth() + getPixel(8));
        mButtonCall3_y = (WinTestActivity.screenHeight - mCardHeight) - mImgCall3.getHeight() - getPixel(16);
        mMyHead_x = getPixel(8);
        mMyHead_y = (WinTestActivity.screenHeight - mImgBigJoke.getHeight()) - 0 - mImgHeadBackground.getHeight() - getPixel(30);
        mLastHead_x = getPixel(8);
        mLastHead_y = getPixel(16);
        mNextHead_x = (WinTestActivity.screenWidth - 0) - mImgHeadBackground.getWidth() - getPixel(8);
        mNextHead_y = getPixel(16);
        mLastPlayCard_x = WinTestActivity.screenWidth / 2 - (13 * mImgSmallJoke2.getWidth()) / 4 - getPixel(12);
        mLastPlayCard_y = mLastHead_y + mImgHeadBackground.getHeight();
        mNextPlayCard_x = WinTestActivity.screenWidth / 2 + getPixel(12);
        mNextPlayCard_y = mLastPlayCard_y;
        mNextResultCard_x = (WinTestActivity.screenWidth - 0) - getPixel(4) - 3 * mImgSmallJoke3.getWidth();
        mNextResultCard_y = (mNextHead_y + mImgHeadBackground.getHeight()) - 0 + getPixel(12);
        mButtonOk_x = (WinTestActivity.screenWidth - mImgResultBackground.getWidth()) / 2 + (mImgResultBackground.getWidth() - mImgButtonOk.getWidth()) / 2;
        mButtonOk_y = ((WinTestActivity.screenHeight - mImgResultBackground.getHeight()) / 2 + mImgResultBackground.getHeight()) - getPixel(24) - mImgButtonOk.getHeight();
        mMenu_x = WinTestActivity.screenWidth - mImgMenu.getWidth();
        mMenuBackground_x = mMenu_x + mImgMenu.getWidth();
        mMenuBackground_y = (WinTestActivity.screenHeight - mImgMenuBackground.getHeight()) / 2;
        mMenu_y = (mMenuBackground_y + mImgMenuBackground.getHeight()) - mImgMenu.getHeight() + 0;
        mTrusteeship_x = mMenuBackground_x + (mImgMenuBackground.getWidth() - 2 * mImgTrusteeship.getWidth()) / 3;
        mTrusteeship_y = mMenuBackground_y + getPixel(268);
        mExit_x = (mMenuBackground_x + ((mImgMenuBackground.getWidth() - 2 * mImgTrusteeship.getWidth()) * 2) / 3) - 0 + mImgTrusteeship.getWidth();
        mExit_y = mTrusteeship_y;
        // All three check rows share one y.
        mCheck3_y = mCheck2_y = mCheck1_y = mMenuBackground_y + getPixel(170);
        mVoice_x = getPixel(120) + mMenuBackground_x;
        mVoice_y = getPixel(40) + mMenuBackground_y;
        mVolume_x = (mVoice_x + mVolumeWidth) - mImgVolume.getWidth() / 2;
        mVolume2_x = (mVoice_x + mVolumeWidth2) - mImgVolume.getWidth() / 2;
        mVolume_y = mVoice_y - (mImgVolume.getHeight() - mImgVoice.getHeight()) / 2;
        // Called after the volume x values are set; those values depend on mVolumeWidth and
        // mVolumeWidth2 being set beforehand.
        setVolumePosition();
        mLastCardBg_x = getPixel(26);
        mLastCardBg_y = (mLastHead_y + getPixel(166)) - 0;
        mNextCardBg_x = (WinTestActivity.screenWidth - 0) - mImgCardCountBg.getWidth() - getPixel(26);
        mNextCardBg_y = (mLastHead_y + getPixel(166)) - 0;
        mTaskBg_x = (WinTestActivity.screenWidth - mImgTaskBackground.getWidth()) / 2;
        mTaskBg_y = getPixel(96);
        mBgUp_x = (WinTestActivity.screenWidth - mImgBackgroundUp.getWidth()) / 2;
        mScroll_x = mBgUp_x + getPixel(30);
        mScroll_y = 0;
        mMyAction_x1 = (WinTestActivity.screenWidth - 2 * mImgFei.getWidth()) / 2;
        mMyAction_x2 = (WinTestActivity.screenWidth - 2 * mImgFei.getWidth()) / 2 + mImgFei.getWidth();
        mMyAction_y1 = WinTestActivity.screenHeight / 2 + (mImgSmallJoke2.getHeight() - mImgFei.getWidth()) / 2;
        mMyAction_y2 = mMyAction_y1;
        mNextAction_y1 = (mNextPlayCard_y + (mImgSmallJoke2.getHeight() - mImgFei.getWidth()) / 2) - 0;
        mNextAction_y2 = mNextAction_y1;
        mLastAction_y1 = mNextAction_y1;
        mLastAction_y2 = mNextAction_y1;
        mGameText.text_animation.setText("\u52A8\u753B", -1, mTrusteeship_x + mImgMenuCheck.getWidth(), (int)(mCheck1_y + paint.getTextSize() + (mImgMenuCheck.getHeight() - paint.getTextSize()) / 2.0F), getTextSize(21));
        mGameText.text_shake.setText("\u9707\u52A8", -1, mExit_x + mImgMenuCheck.getWidth(), (int)(mCheck1_y + paint.getTextSize() + (mImgMenuCheck.getHeight() - paint.getTextSize()) / 2.0F), getTextSize(21));
        mGameText.text_music.setText("\u97F3\u4E50", -1, (int)(mVoice_x - paint.measureText("\u97F3\u4E50") - getPixel(30)), (int)(mVoice_y + paint.getTextSize() + getPixel(4)), getTextSize(21));
        // Both labels are placed from the width of the same text, so their left edges line up.
        mGameText.text_sound.setText("\u97F3\u6548", -1, (int)(mVoice_x - paint.measureText("\u97F3\u4E50") - getPixel(30)), (int)(mVoice_y + paint.getTextSize() + getPixel(76)), getTextSize(21));
    }

    /**
     * Nulls each slot after freeing it, so calling this again does not free anything twice.
     */
    public void cleanres()
    {
        if(gameTexture != null)
        {
            for(int i = 0; i < gameTexture.length; i++)
                if(gameTexture[i] != null)
                {
                    gameTexture[i].removeTexture();
                    gameTexture[i] = null;
                }

        }
    }

    /**
     * Drops every texture and raises both load flags, so the textures are loaded again.
     */
    public void reloadTexture()
    {
        cleanres();
        loadover = true;
        loadover2 = true;
    }

    /**
     * Advances every running animation by wall-clock time; it is meant to be called once per
     * frame. Each animation keeps a stage counter and a start time, and a stage ends once more
     * than its duration has elapsed.
     */
    private void update()
    {
        // Finger hint animation: odd/even steps alternate between moving and fading
        switch(mFingerFlag)
        {
        case 1:
            updateFinger(mButtonPass_x, WinTestActivity.screenHeight / 2, mButtonPass_x, (WinTestActivity.screenHeight - mCardHeight / 2) - mImgFinger.getHeight(), mFingerTime, 500);
            break;
        case 2:
            updateFinger(mButtonPass_x, (WinTestActivity.screenHeight - mCardHeight / 2) - mImgFinger.getHeight(), mButtonSend_x, (WinTestActivity.screenHeight - mCardHeight / 2) - mImgFinger.getHeight(), mFingerTime, 1000);
            break;
        case 3:
            updateFinger(255, 0, mFingerTime, 500);
            break;
        case 4:
            updateFinger(mButtonPass_x, WinTestActivity.screenHeight / 2, mButtonPass_x, (WinTestActivity.screenHeight - mCardHeight / 2) - mImgFinger.getHeight(), mFingerTime, 500);
            break;
        case 5:
            updateFinger(255, 0, mFingerTime, 500);
            break;
        case 6:
            updateFinger(mButtonSend_x, WinTestActivity.screenHeight / 2, mButtonSend_x, (WinTestActivity.screenHeight - mCardHeight / 2) - mImgFinger.getHeight(), mFingerTime, 500);
            break;
        case 7:
            updateFinger(255, 0, mFingerTime, 500);
            break;
        default:
            break;
        }
        // Center text: fade in while rising, hold, then fade out while rising
        if(mShowTextFlag)
        {
            switch(mTextFlag)
            {
            case 1:
                updataText(0, WinTestActivity.screenHeight / 2 + getPixel(100), 0, 0, WinTestActivity.screenHeight / 2, 255, mTextTime, 500);
                break;
            case 2:
                waitText(mTextTime, 2000);
                break;
            case 3:
                updataText(0, WinTestActivity.screenHeight / 2, 255, 0, WinTestActivity.screenHeight / 2 - getPixel(100), 0, mTextTime, 500);
                break;
            default:
                break;
            }
        }
        // Open and close each run for 500 ms. The open position is tucked getPixel(16) into the
        // background panel.
        if(mRefreshMenuFlag)
        {
            int i = WinTestActivity.screenWidth - mImgMenu.getWidth();
            updataMenu(i, 0, i - mImgMenuBackground.getWidth() + getPixel(16), 0, mMenuTime, 500);
        }
        if(mRefeshMenuCancelFlag)
        {
            int j = WinTestActivity.screenWidth - mImgMenu.getWidth() - mImgMenuBackground.getWidth();
            updataMenu(j + getPixel(16), 0, WinTestActivity.screenWidth - mImgMenu.getWidth(), 0, mMenuTime, 500);
        }
    }

    /**
     * Slides the menu tab between its closed and open x positions over longTime milliseconds. When
     * the time runs out, whichever of the two direction flags is set decides the final x and
     * mMenuType (2 for open, 1 for closed). That flag is then cleared, so update() stops calling
     * this method.
     */
    private void updataMenu(int startX, int startY, int endX, int endY, long startTime, int longTime)
    {
        if(longTime < System.currentTimeMillis() - startTime)
        {
            if(mRefreshMenuFlag)
            {
                mMenu_x = (WinTestActivity.screenWidth - mImgMenu.getWidth() - mImgMenuBackground.getWidth()) + getPixel(16);
                mRefreshMenuFlag = false;
                mMenuType = 2;
            }
            if(mRefeshMenuCancelFlag)
            {
                mMenu_x = WinTestActivity.screenWidth - mImgMenu.getWidth();
                mRefeshMenuCancelFlag = false;
                mMenuType = 1;
            }
            setMenuePosition();
        } else
        {
            // Linear interpolation done in long arithmetic before the cast. For example, startX
            // 1000, endX 600, 250 of 500 ms elapsed gives 1000 + (-400 * 250) / 500 = 800.
            mMenu_x = (int)(startX + ((endX - startX) * (System.currentTimeMillis() - startTime)) / longTime);
            mMenuBackground_x = (mMenu_x + mImgMenu.getWidth()) - getPixel(8);
            // While opening, x can step past the open position on a late frame. It is clamped
            // there, and opening ends early with mMenuType 2.
            if(mMenu_x <= (WinTestActivity.screenWidth - mImgMenu.getWidth() - mImgMenuBackground.getWidth()) + getPixel(16))
            {
                mRefreshMenuFlag = false;
                mMenu_x = (WinTestActivity.screenWidth - mImgMenu.getWidth() - mImgMenuBackground.getWidth()) + getPixel(16);
                mMenuType = 2;
            }
            setMenuePosition();
        }
    }

    /**
     * Drives one stage of the centre text. Stage 1 fades in while rising, and stage 3 fades out
     * while rising. Positions and alpha are interpolated from startTime over longTime
     * milliseconds.
     */
    private void updataText(int startX, int startY, int starta, int endX, int endY, int enda, long startTime, int longTime)
    {
        if(longTime < System.currentTimeMillis() - startTime)
        {
            if(mTextFlag == 1)
            {
                mTextTime = System.currentTimeMillis();
                mText_a = 255;
            } else
            if(mTextFlag == 3)
            {
                // Stage 3 finished, so the message at the head of mTextList is done. mTextList
                // must not be empty here, or remove(0) throws.
                mTextList.remove(0);
                mText_a = 0;
                // More messages are queued, so the cycle restarts at stage 1 for the next one. The
                // early return skips the mTextFlag++ below, which would otherwise push the new
                // message straight to stage 2.
                if(mTextList.size() > 0)
                {
                    mTextTime = System.currentTimeMillis();
                    mTextFlag = 1;
                    // This offset is in raw pixels. The stage 1 start position passed from
                    // update() uses getPixel(100), so the two differ unless getPixel(100) is 100.
                    mText_y = WinTestActivity.screenHeight / 2 + 100;
                    paint.setTextSize(getTextSize(24));
                    mGameText.centerText.setText(mTextList.get(0), Color.argb(mText_a, 255, 255, 255), (WinTestActivity.screenWidth - (int)paint.measureText(mTextList.get(0))) / 2, mText_y, getTextSize(24));
                    return;
                }
                // The queue is empty, so the centre text stops being updated.
                mShowTextFlag = false;
                drawText2();
            }
            // Advances 1 to 2 (hold) or 3 to 4. Stage 4 matches no case in update(), so the text
            // stays idle.
            mTextFlag++;
            // Guarded because the list can be empty after the last message is removed.
            if(mTextList.size() > 0)
                mGameText.centerText.update(Color.argb(mText_a, 255, 255, 255), (WinTestActivity.screenWidth - (int)paint.measureText(mTextList.get(0))) / 2, mText_y);
        } else
        {
            mText_y = (int)(startY + ((endY - startY) * (System.currentTimeMillis() - startTime)) / longTime);
            // Alpha is clamped to 0..255 because Color.argb takes those bytes.
            mText_a = (int)(starta + ((enda - starta) * (System.currentTimeMillis() - startTime)) / longTime);
            if(mText_a < 0)
                mText_a = 0;
            else
            if(mText_a > 255)
                mText_a = 255;
            mGameText.centerText.update(Color.argb(mText_a, 255, 255, 255), (WinTestActivity.screenWidth - (int)paint.measureText(mTextList.get(0))) / 2, mText_y);
        }
    }

    /**
     * Hold stage: waits longTime milliseconds, then restarts the clock and moves on to the
     * fade-out stage.
     */
    private void waitText(long startTime, int longTime)
    {
        if(longTime < System.currentTimeMillis() - startTime)
        {
            mTextTime = System.currentTimeMillis();
            mTextFlag++;
        }
    }

    /**
     * Moves the played cards one at a time. mPlayCardFlag indexes the card in flight and must stay
     * below mMyPlayCard.length. When a card lands, the next one starts with a fresh clock. After
     * the last card, setPlayCardType(-1) is called.
     */
    private void updateMyPlayCard(int startX, int startY, int endX, int endY, long startTime, int longTime)
    {
        if(longTime < System.currentTimeMillis() - startTime)
        {
            // The card snaps to its exact end point, so integer rounding in the interpolation
            // cannot leave it short.
            mMyPlayCard[mPlayCardFlag].x = endX;
            mMyPlayCard[mPlayCardFlag].y = endY;
            if(mPlayCardFlag + 1 < mMyPlayCard.length)
            {
                mPlayCardFlag++;
                mPlayCardTime = System.currentTimeMillis();
            } else
            {
                setPlayCardType(-1);
            }
        } else
        {
            mMyPlayCard[mPlayCardFlag].x = (int)(startX + ((endX - startX) * (System.currentTimeMillis() - startTime)) / longTime);
            mMyPlayCard[mPlayCardFlag].y = (int)(startY + ((endY - startY) * (System.currentTimeMillis() - startTime)) / longTime);
        }
    }

    /**
     * Moving stage of the finger hint. Once longTime passes, it starts the next stage's clock and
     * advances mFingerFlag.
     */
    private void updateFinger(int startX, int startY, int endX, int endY, long startTime, int longTime)
    {
        if(longTime < System.currentTimeMillis() - startTime)
        {
            mFingerTime = System.currentTimeMillis();
            mFingerFlag++;
            // Stage 3 is a fade from 255, so alpha is reset to full opacity before it begins.
            if(mFingerFlag == 3)
                mFinger_a = 255;
        } else
        {
            mFinger_x = (int)(startX + ((endX - startX) * (System.currentTimeMillis() - startTime)) / longTime);
            mFinger_y = (int)(startY + ((endY - startY) * (System.currentTimeMillis() - startTime)) / longTime);
        }
    }

    /**
     * Fading stage of the finger hint: alpha goes from start_a to end_a. When the fade ends, the
     * finger is placed at the start point of the next move and made fully opaque again.
     */
    private void updateFinger(int start_a, int end_a, long startTime, int longTime)
    {
        if(longTime < System.currentTimeMillis() - startTime)
        {
            mFingerTime = System.currentTimeMillis();
            mFingerFlag++;
            // Stage 4 begins a move from the pass button at mid screen. Flag 3 can only arrive
            // here from stage 2, which is not a fade, so that case does not occur from these
            // calls.
            if(mFingerFlag == 3 || mFingerFlag == 4)
            {
                mFinger_x = mButtonPass_x;
                mFinger_y = WinTestActivity.screenHeight / 2;
            }
            // Stage 6 starts at the send button instead of the pass button.
            if(mFingerFlag == 6)
            {
                mFinger_x = mButtonSend_x;
                mFinger_y = WinTestActivity.screenHeight / 2;
            }
            mFinger_a = 255;
        } else
        {
            mFinger_a = (int)(start_a + ((end_a - start_a) * (System.currentTimeMillis() - startTime)) / longTime);
            // Only the lower bound is clamped, because the fades used here run from 255 down to 0.
            if(mFinger_a < 0)
                mFinger_a = 0;
        }
    }

}
