package com.bf.game;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import com.jy.win.WinTestActivity;

public class GameDoudizhu implements GLSurfaceView.Renderer {

    private GameText mGameText;
    private Player[] mPlayer;
    private static DrawHelper canvas;
    private Paint paint;

    private Bitmap mImgBatteryBG;

    private Bitmap mImgScroeCut;
    private Bitmap[] mImgScroeNumber;
    private Bitmap[] mImgScroeNumber2;
    private Bitmap mImgTaskScroll;

    // ---render relevant---
    private Bitmap mImgBackgroundUp;
    private int mBgUp_x;
    private int mScroll_x;
    private int mScroll_y;
    private Bitmap []mImgNowTime;
    private Bitmap mImgNowTime2;
    private Bitmap []mImgTime; //Time Number(0-9)
    private Bitmap mImgTimeBackground;
    private Bitmap mImgTimeBackground2;
    private Bitmap []mImgHeadBoy;
    private Bitmap []mImgHeadGirl;
    private Bitmap []mImgHeadBoy2;
    private Bitmap []mImgHeadGirl2;
    private Bitmap mImgHeadYouke;
    private Bitmap mImgPeasantHead;
    private Bitmap mImgPeasantHead2;
    private Bitmap mImgHostHead;
    private Bitmap mImgHostHead2;
    private Bitmap mImgRobot;
    private Bitmap mImgTextPeasant;
    private Bitmap mImgTextHost;
    private Bitmap mImgTextTrusteeship;
    private Bitmap mImgHeadBackground;
    private Bitmap mImgHeadBackground2;
    private int mMyHead_x;
    private int mMyHead_y;
    private int mNextHead_x;
    private int mNextHead_y;
    private int mLastHead_x;
    private int mLastHead_y;
    private int mButtonHint_y;


    private String mNowTime;
    private int mTime = 0;
    private boolean mShowTime2Flag = true;
    private int mTimeFlag = 1;

    // ---game_status---
    private int mHostSeat = -1;
    private boolean mTlastFlag = false;
    private boolean mMyPlayCardFlag = false;
    private boolean mHostCardFlag = false;
    private boolean mResultCardFlag = false;
    private boolean mShowHeadFlag = false;
    private int mCurrent = -1;

    // Draws the scores, the clock, the head backgrounds and the countdown of the current player
    private void setPlayer() {
        // Scores and card counts are drawn only while the result cards are not shown. The clock
        // and head backgrounds below are drawn in both cases.
        if (!mResultCardFlag) {
            setCardCount();

            // Score strings must parse as integers or parseInt throws while rendering. A negative
            // score is drawn with the mImgScroeCut sign image and the second digit set; otherwise
            // no sign image is passed.
            if (Integer.parseInt(mGameText.lastScore.Str) < 0)
                drawNumberLeft(mGameText.lastScore.Str, mImgScroeCut, mImgScroeNumber2, mGameText.lastScore.x, mGameText.lastScore.y);
            else
                drawNumberLeft(mGameText.lastScore.Str, null, mImgScroeNumber, mGameText.lastScore.x, mGameText.lastScore.y);
            if (Integer.parseInt(mGameText.myScore.Str) < 0)
                drawNumberLeft(mGameText.myScore.Str, mImgScroeCut, mImgScroeNumber2, mGameText.myScore.x, mGameText.myScore.y);
            else
                drawNumberLeft(mGameText.myScore.Str, null, mImgScroeNumber, mGameText.myScore.x, mGameText.myScore.y);
            // The next player's score is drawn with drawNumberRight, while the last and own scores
            // use drawNumberLeft.
            if (Integer.parseInt(mGameText.nextScore.Str) < 0)
                drawNumberRight(mGameText.nextScore.Str, mImgScroeCut, mImgScroeNumber2, mGameText.nextScore.x, mGameText.nextScore.y);
            else
                drawNumberRight(mGameText.nextScore.Str, null, mImgScroeNumber, mGameText.nextScore.x, mGameText.nextScore.y);
        }

        canvas.drawBitmap(mImgBackgroundUp, mBgUp_x, 0, paint);
        canvas.drawBitmap(mImgTaskScroll, mScroll_x, mScroll_y, paint);
        // mNowTime is read as fixed positions: characters 0-1 are the first digit pair, character
        // 2 is skipped, and characters 3-4 are the second pair. It must be at least five
        // characters with digits at those positions, or substring and parseInt throw.
        canvas.drawBitmap(mImgNowTime[Integer.parseInt(mNowTime.substring(0, 1))], mBgUp_x + getPositionUp(600), (getPixel(68) - mImgNowTime[0].getHeight() - mImgBatteryBG.getHeight()) / 2 + mImgBatteryBG.getHeight() + getPixel(2), paint);
        canvas.drawBitmap(mImgNowTime[Integer.parseInt(mNowTime.substring(1, 2))], mBgUp_x + getPositionUp(600) + mImgNowTime[0].getWidth(), (getPixel(68) - mImgNowTime[0].getHeight() - mImgBatteryBG.getHeight()) / 2 + mImgBatteryBG.getHeight() + getPixel(2), paint);
        // mShowTime2Flag gates only the separator image. Its width is still added to the x of the
        // last two digits, so they keep their place whether it is shown or not.
        if (mShowTime2Flag)
            canvas.drawBitmap(mImgNowTime2, mBgUp_x + getPositionUp(600) + mImgNowTime[0].getWidth() * 2, (getPixel(68) - mImgNowTime2.getHeight() - mImgBatteryBG.getHeight()) / 2 + mImgBatteryBG.getHeight() + getPixel(2), paint);
        canvas.drawBitmap(mImgNowTime[Integer.parseInt(mNowTime.substring(3, 4))], mBgUp_x + getPositionUp(600) + mImgNowTime[0].getWidth() * 2 + mImgNowTime2.getWidth(), (getPixel(68) - mImgNowTime[0].getHeight() - mImgBatteryBG.getHeight()) / 2 + mImgBatteryBG.getHeight() + getPixel(2), paint);
        canvas.drawBitmap(mImgNowTime[Integer.parseInt(mNowTime.substring(4, 5))], mBgUp_x + getPositionUp(600) + mImgNowTime[0].getWidth() * 3 + mImgNowTime2.getWidth(), (getPixel(68) - mImgNowTime[0].getHeight() - mImgBatteryBG.getHeight()) / 2 + mImgBatteryBG.getHeight() + getPixel(2), paint);
        //Draw HeadBackground
        for (int i = 0; i < 3; i++) {
            if (mPlayer[i].seat == 0) {
                // The host's seat gets mImgHeadBackground2; every other seat gets
                // mImgHeadBackground. mHostSeat starts at -1, so no seat is marked host until it
                // is set.
                if (mHostSeat == 0) {
                    canvas.drawBitmap(mImgHeadBackground2, mMyHead_x, mMyHead_y, paint);
                } else {
                    canvas.drawBitmap(mImgHeadBackground, mMyHead_x, mMyHead_y, paint);
                }
                //Draw TimeBackground
                if (mCurrent == 0 && !mMyPlayCardFlag) {
                    // mTimeFlag picks between the two time background images. Any value other than
                    // 1 selects the second one.
                    if (mTimeFlag == 1)
                        canvas.drawBitmap(mImgTimeBackground, (WinTestActivity.screenWidth - mImgTimeBackground.getWidth()) / 2, mButtonHint_y - mImgTimeBackground.getHeight(), paint);
                    else
                        canvas.drawBitmap(mImgTimeBackground2, (WinTestActivity.screenWidth - mImgTimeBackground.getWidth()) / 2, mButtonHint_y - mImgTimeBackground.getHeight(), paint);

                    String str;
                    // Clamps the countdown to two digits in 00..30, so the digit loop below always
                    // has two characters to read. Values above 30 show as 30 and negatives show as
                    // 00.
                    if (mTime > 30)
                        str = "30";
                    else if (mTime < 0)
                        str = "00";
                    else if (mTime < 10)
                        str = "0" + mTime;
                    else
                        str = "" + mTime;

                    // Draws the two countdown digits. j=1 takes the units digit from str[1], j=2
                    // the tens digit from str[0]. For mTime=7, str is "07", so the 7 is drawn
                    // right of the centre and the 0 left of it.
                    for (int j = 1; j < 3; j++) {
                        // parseInt of one character is always 0..9 here, because str holds only
                        // digits after the clamp. That keeps the index into mImgTime in range.
                        int temp = Integer.parseInt(str.substring(2 - j, 3 - j));
                        // The tens digit is right-aligned to the centre of the time background by
                        // subtracting its own width. The units digit starts at the centre, so the
                        // pair stays centred whatever the digit widths.
                        if (j != 1)
                            canvas.drawBitmap(mImgTime[temp], (WinTestActivity.screenWidth - mImgTimeBackground.getWidth()) / 2 + mImgTimeBackground.getWidth() / 2 - mImgTime[temp].getWidth(), (mImgTimeBackground.getHeight() - mImgTime[8].getHeight()) / 2 + mButtonHint_y - mImgTimeBackground.getHeight(), paint);
                        else
                            canvas.drawBitmap(mImgTime[temp], (WinTestActivity.screenWidth - mImgTimeBackground.getWidth()) / 2 + mImgTimeBackground.getWidth() / 2, (mImgTimeBackground.getHeight() - mImgTime[8].getHeight()) / 2 + mButtonHint_y - mImgTimeBackground.getHeight(), paint);
                    }
                }
            } else if (mPlayer[i].seat == 1) {
                if (mHostSeat == 1)
                    canvas.drawBitmap(mImgHeadBackground2, mNextHead_x, mNextHead_y, paint);
                else
                    canvas.drawBitmap(mImgHeadBackground, mNextHead_x, mNextHead_y, paint);
                //Draw TimeBackground
                if (mCurrent == 1) {
                    if (mTimeFlag == 1)
                        canvas.drawBitmap(mImgTimeBackground, WinTestActivity.screenWidth - mImgTimeBackground.getWidth() - getPixel(176), getPixel(128), paint);
                    else
                        canvas.drawBitmap(mImgTimeBackground2, WinTestActivity.screenWidth - mImgTimeBackground.getWidth() - getPixel(176), getPixel(128), paint);

                    String str;
                    if (mTime > 30)
                        str = "30";
                    else if (mTime < 0)
                        str = "00";
                    else if (mTime < 10)
                        str = "0" + mTime;
                    else
                        str = "" + mTime;

                    for (int j = 1; j < 3; j++) {
                        int temp = Integer.parseInt(str.substring(2 - j, 3 - j));
                        if (j != 1)
                            canvas.drawBitmap(mImgTime[temp], WinTestActivity.screenWidth - mImgTimeBackground.getWidth() - getPixel(176) + mImgTimeBackground.getWidth() / 2 - mImgTime[temp].getWidth(), (mImgTimeBackground.getHeight() - mImgTime[4].getHeight()) / 2 + getPixel(128), paint);
                        else
                            canvas.drawBitmap(mImgTime[temp], WinTestActivity.screenWidth - mImgTimeBackground.getWidth() - getPixel(176) + mImgTimeBackground.getWidth() / 2, (mImgTimeBackground.getHeight() - mImgTime[4].getHeight()) / 2 + getPixel(128), paint);
                    }
                }
            } else if (mPlayer[i].seat == 2) {
                if (mHostSeat == 2)
                    canvas.drawBitmap(mImgHeadBackground2, mLastHead_x, mLastHead_y, paint);
                else
                    canvas.drawBitmap(mImgHeadBackground, mLastHead_x, mLastHead_y, paint);
                //Draw TimeBackground
                if (mCurrent == 2) {
                    if (mTimeFlag == 1)
                        canvas.drawBitmap(mImgTimeBackground, getPixel(176), getPixel(128), paint);
                    else
                        canvas.drawBitmap(mImgTimeBackground2, getPixel(176), getPixel(128), paint);

                    String str;
                    if (mTime > 30)
                        str = "30";
                    else if (mTime < 0)
                        str = "00";
                    else if (mTime < 10)
                        str = "0" + mTime;
                    else
                        str = "" + mTime;

                    for (int j = 1; j < 3; j++) {
                        int temp = Integer.parseInt(str.substring(2 - j, 3 - j));
                        if (j != 1)
                            canvas.drawBitmap(mImgTime[temp], getPixel(176) + mImgTimeBackground.getWidth() / 2 - mImgTime[temp].getWidth(), (mImgTimeBackground.getHeight() - mImgTime[1].getHeight()) / 2 + getPixel(128), paint);
                        else
                            canvas.drawBitmap(mImgTime[temp], getPixel(176) + mImgTimeBackground.getWidth() / 2, (mImgTimeBackground.getHeight() - mImgTime[1].getHeight()) / 2 + getPixel(128), paint);
                    }
                }
            }
        }
    }

    /**
     * Draws the head of the player in seat 2 (the last position). index selects which mPlayer
     * entry supplies logoid.
     */
    private void setLastHead(int index) {
        // Once host cards are known and mShowHeadFlag is false, a role portrait replaces the
        // avatar. mTlastFlag shows the robot image; otherwise the host or peasant image is chosen,
        // with the alternate image when getSex(2) is 1.
        if (mHostCardFlag && !mShowHeadFlag) {
            if (mTlastFlag) {
                // All role portraits are centred using mImgHostHead's size, so the robot, host and
                // peasant images are expected to match it.
                canvas.drawBitmap(mImgRobot, mLastHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth()) / 2, mLastHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight()) / 2, paint);
            } else if (mHostSeat == 2) {
                if (getSex(2) == 1)
                    canvas.drawBitmap(mImgHostHead2, mLastHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth()) / 2, mLastHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight()) / 2, paint);
                else
                    canvas.drawBitmap(mImgHostHead, mLastHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth()) / 2, mLastHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight()) / 2, paint);
            } else {
                if (getSex(2) == 1)
                    canvas.drawBitmap(mImgPeasantHead2, mLastHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth()) / 2, mLastHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight()) / 2, paint);
                else
                    canvas.drawBitmap(mImgPeasantHead, mLastHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth()) / 2, mLastHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight()) / 2, paint);
            }
        } else {
            // Maps logoid to an avatar image: 0 the youke head, 1-4 mImgHeadBoy, 101-103
            // mImgHeadBoy2, 1001-1004 mImgHeadGirl and 1101-1103 mImgHeadGirl2. Any other value
            // draws no avatar. All avatars are centred by mImgHeadYouke's width and sit
            // getPixel(10) below the top.
            switch (mPlayer[index].logoid) {
                case 0:
                    canvas.drawBitmap(mImgHeadYouke, mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 1:
                    canvas.drawBitmap(mImgHeadBoy[0], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 2:
                    canvas.drawBitmap(mImgHeadBoy[1], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 3:
                    canvas.drawBitmap(mImgHeadBoy[2], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 4:
                    canvas.drawBitmap(mImgHeadBoy[3], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 101:
                    canvas.drawBitmap(mImgHeadBoy2[0], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 102:
                    canvas.drawBitmap(mImgHeadBoy2[1], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 103:
                    canvas.drawBitmap(mImgHeadBoy2[2], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 1001:
                    canvas.drawBitmap(mImgHeadGirl[0], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 1002:
                    canvas.drawBitmap(mImgHeadGirl[1], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 1003:
                    canvas.drawBitmap(mImgHeadGirl[2], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 1004:
                    canvas.drawBitmap(mImgHeadGirl[3], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 1101:
                    canvas.drawBitmap(mImgHeadGirl2[0], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 1102:
                    canvas.drawBitmap(mImgHeadGirl2[1], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
                case 1103:
                    canvas.drawBitmap(mImgHeadGirl2[2], mLastHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth()) / 2, mLastHead_y + getPixel(10), paint);
                    break;
            }
            // When mShowHeadFlag and mHostCardFlag are both set, the avatar stays and a text label
            // is drawn on it: trusteeship, host or peasant. Every label is aligned to the bottom
            // of the head background using mImgTextTrusteeship's height.
            if (mShowHeadFlag && mHostCardFlag) {
                if (mTlastFlag)
                    canvas.drawBitmap(mImgTextTrusteeship, mLastHead_x, mLastHead_y + mImgHeadBackground.getHeight() - mImgTextTrusteeship.getHeight(), paint);
                else if (mHostSeat == 2)
                    canvas.drawBitmap(mImgTextHost, mLastHead_x, mLastHead_y + mImgHeadBackground.getHeight() - mImgTextTrusteeship.getHeight(), paint);
                else
                    canvas.drawBitmap(mImgTextPeasant, mLastHead_x, mLastHead_y + mImgHeadBackground.getHeight() - mImgTextTrusteeship.getHeight(), paint);
            }
        }
    }
}
