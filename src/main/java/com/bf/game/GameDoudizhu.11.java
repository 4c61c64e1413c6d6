package com.bf.game;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;

public class GameDoudizhu implements GLSurfaceView.Renderer {

    private static DrawHelper canvas;
    private Bitmap mImgBigJoke2;
    private Bitmap[] mImgFangkuai2;
    private Bitmap mImgHeadBackground;
    private Bitmap[] mImgHeadBoy;
    private Bitmap[] mImgHeadBoy2;
    private Bitmap[] mImgHeadGirl;
    private Bitmap[] mImgHeadGirl2;
    private Bitmap mImgHeadYouke;
    private Bitmap[] mImgHeitao2;
    private Bitmap[] mImgHongtao2;
    private Bitmap mImgHostHead;
    private Bitmap mImgHostHead2;
    private Bitmap[] mImgMeihua2;
    private Bitmap mImgPass;
    private Bitmap mImgPeasantHead;
    private Bitmap mImgPeasantHead2;
    private Bitmap mImgRobot;
    private Bitmap mImgSmallJoke2;
    private Bitmap mImgTextHost;
    private Bitmap mImgTextPeasant;
    private Bitmap mImgTextTrusteeship;
    private int mMyHead_x;
    private int mMyHead_y;
    private Card[] mMyPlayCard;
    private int mNextHead_x;
    private int mNextHead_y;
    private Player[] mPlayer;
    private Paint paint;
    private int mHostSeat = -1;
    private boolean mTmyFlag = false;
    private boolean mTnextFlag = false;
    private boolean mHostCardFlag = false;
    private boolean mMyPassFlag = false;
    private boolean mShowHeadFlag = false;

    private void setNextHead(int index){
        // This branch is for after the host cards are dealt, before the avatars are shown again.
        // During that time the role art (robot, host or peasant) replaces the player's avatar. In
        // every other state the avatar chosen by logoid is drawn instead.
        if ( mHostCardFlag && !mShowHeadFlag ) {
            if ( mTnextFlag ) {
                // Every role image here is centred using mImgHostHead's size, so the robot, host
                // and peasant images must all match it or they will sit off-centre.
                canvas.drawBitmap(mImgRobot,
                        mNextHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth())/2,
                        mNextHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight())/2, true);
            } else {
                // Seat 1 is the next player. With mHostSeat still -1 (no host chosen), this test
                // fails and the peasant image is shown.
                if ( mHostSeat == 1 ){
                    // getSex(1) == 1 picks the "2" images. Any other value falls through to the
                    // default ones.
                    if ( getSex(1) == 1 ){
                        canvas.drawBitmap(mImgHostHead2,
                                mNextHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth())/2,
                                mNextHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight())/2, true);
                    } else {
                        canvas.drawBitmap(mImgHostHead,
                                mNextHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth())/2,
                                mNextHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight())/2, true);
                    }
                } else {
                    if ( getSex(1) == 1 ){
                        canvas.drawBitmap(mImgPeasantHead2,
                                mNextHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth())/2,
                                mNextHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight())/2, true);
                    } else {
                        canvas.drawBitmap(mImgPeasantHead,
                                mNextHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth())/2,
                                mNextHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight())/2, true);
                    }
                }
            }
        } else {
            // Avatars are chosen by logoid: 0 for a guest, 1-4 for boys, 101-103 for dark boys,
            // 1001-1004 for girls, 1101-1103 for dark girls. Each code indexes its array from 0
            // (for example, 1003 uses mImgHeadGirl[2]). An unknown code draws no avatar, but the
            // role label below can still appear.
            switch ( mPlayer[index].logoid ) {
                case 0:
                    // 游客头像
                    canvas.drawBitmap(mImgHeadYouke,
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 1:
                    // 小男孩头像 1
                    canvas.drawBitmap(mImgHeadBoy[0],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 2:
                    // 小男孩头像 2
                    canvas.drawBitmap(mImgHeadBoy[1],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 3:
                    // 小男孩头像 3
                    canvas.drawBitmap(mImgHeadBoy[2],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 4:
                    // 小男孩头像 4
                    canvas.drawBitmap(mImgHeadBoy[3],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 101:
                    // 男性头像黑色状态1
                    canvas.drawBitmap(mImgHeadBoy2[0],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 102:
                    // 男性头像黑色状态2
                    canvas.drawBitmap(mImgHeadBoy2[1],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 103:
                    // 男性头像黑色状态3
                    canvas.drawBitmap(mImgHeadBoy2[2],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 1001:
                    // 小女孩头像 1
                    canvas.drawBitmap(mImgHeadGirl[0],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 1002:
                    // 小女孩头像 2
                    canvas.drawBitmap(mImgHeadGirl[1],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 1003:
                    // 小女孩头像 3
                    canvas.drawBitmap(mImgHeadGirl[2],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 1004:
                    // 小女孩头像 4
                    canvas.drawBitmap(mImgHeadGirl[3],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 1101:
                    // 女性头像黑色状态1
                    canvas.drawBitmap(mImgHeadGirl2[0],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 1102:
                    // 女性头像黑色状态2
                    canvas.drawBitmap(mImgHeadGirl2[1],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                case 1103:
                    // 女性头像黑色状态3
                    canvas.drawBitmap(mImgHeadGirl2[2],
                            mNextHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mNextHead_y + getPixel(10), paint);
                    break;
                default:
                    break;
            }

            // Once the avatars are back, the role is shown as a small text label over the avatar
            // instead of as a full image.
            if ( mShowHeadFlag && mHostCardFlag ) {
                if ( mTnextFlag ){
                    // The label is anchored to the bottom-right corner of the head background. Its
                    // offset always uses mImgTextTrusteeship's size, so the host and peasant
                    // labels need the same dimensions to line up.
                    canvas.drawBitmap(mImgTextTrusteeship,
                            mNextHead_x + mImgHeadBackground.getWidth() - mImgTextTrusteeship.getWidth(),
                            mNextHead_y + mImgHeadBackground.getHeight() - mImgTextTrusteeship.getHeight(), paint);
                } else {
                    if ( mHostSeat == 1 ){
                        canvas.drawBitmap(mImgTextHost,
                                mNextHead_x + mImgHeadBackground.getWidth() - mImgTextTrusteeship.getWidth(),
                                mNextHead_y + mImgHeadBackground.getHeight() - mImgTextTrusteeship.getHeight(), paint);
                    } else {
                        canvas.drawBitmap(mImgTextPeasant,
                                mNextHead_x + mImgHeadBackground.getWidth() - mImgTextTrusteeship.getWidth(),
                                mNextHead_y + mImgHeadBackground.getHeight() - mImgTextTrusteeship.getHeight(), paint);
                    }
                }
            }
        }
    }

    /**
     * This mirrors setNextHead for the local player, who is seat 0. It uses mTmyFlag and getSex(0)
     * in place of mTnextFlag and getSex(1), and it draws with paint throughout.
     */
    private void setMyHead( int index ){
        // Role art replaces the avatar only after the host cards are dealt and before the avatars
        // are shown again.
        if ( mHostCardFlag && !mShowHeadFlag ) {
            if (mTmyFlag) {
                canvas.drawBitmap(mImgRobot,
                        mMyHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth())/2,
                        mMyHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight())/2, paint);
            } else {
                // Seat 0 is the local player. If mHostSeat is -1, the peasant image is drawn.
                if ( mHostSeat == 0 ) {
                    if ( getSex(0) == 1 ){
                        canvas.drawBitmap(mImgHostHead2,
                                mMyHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth())/2,
                                mMyHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight())/2, paint);
                    } else {
                        canvas.drawBitmap(mImgHostHead,
                                mMyHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth())/2,
                                mMyHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight())/2, paint);
                    }
                } else {
                    if ( getSex(0) == 1 ){
                        canvas.drawBitmap(mImgPeasantHead2,
                                mMyHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth())/2,
                                mMyHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight())/2, paint);
                    } else {
                        canvas.drawBitmap(mImgPeasantHead,
                                mMyHead_x + (mImgHeadBackground.getWidth() - mImgHostHead.getWidth())/2,
                                mMyHead_y + (mImgHeadBackground.getHeight() - mImgHostHead.getHeight())/2, paint);
                    }
                }
            }
        } else {
            // Uses the same logoid codes as setNextHead. Unknown codes draw no avatar.
            switch (mPlayer[index].logoid) {
                case 0:
                    canvas.drawBitmap(mImgHeadYouke,
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 1:
                    canvas.drawBitmap(mImgHeadBoy[0],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 2:
                    canvas.drawBitmap(mImgHeadBoy[1],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 3:
                    canvas.drawBitmap(mImgHeadBoy[2],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 4:
                    canvas.drawBitmap(mImgHeadBoy[3],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 101:
                    canvas.drawBitmap(mImgHeadBoy2[0],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 102:
                    canvas.drawBitmap(mImgHeadBoy2[1],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 103:
                    canvas.drawBitmap(mImgHeadBoy2[2],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 1001:
                    canvas.drawBitmap(mImgHeadGirl[0],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 1002:
                    canvas.drawBitmap(mImgHeadGirl[1],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 1003:
                    canvas.drawBitmap(mImgHeadGirl[2],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 1004:
                    canvas.drawBitmap(mImgHeadGirl[3],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 1101:
                    canvas.drawBitmap(mImgHeadGirl2[0],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 1102:
                    canvas.drawBitmap(mImgHeadGirl2[1],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                case 1103:
                    canvas.drawBitmap(mImgHeadGirl2[2],
                            mMyHead_x + (mImgHeadBackground.getWidth() - mImgHeadYouke.getWidth())/2,
                            mMyHead_y + getPixel(10), paint);
                    break;
                default:
                    break;
            }

            // The local player's label sits at the bottom-left corner, because it is drawn at
            // mMyHead_x. The next player's label sits at the bottom-right.
            if ( mShowHeadFlag && mHostCardFlag ) {
                if (mTmyFlag) {
                    // The vertical offset uses mImgTextTrusteeship's height for all three labels.
                    canvas.drawBitmap(mImgTextTrusteeship,
                            mMyHead_x,
                            mMyHead_y + mImgHeadBackground.getHeight() - mImgTextTrusteeship.getHeight(), paint);
                } else {
                    if ( mHostSeat == 0 ) {
                        canvas.drawBitmap(mImgTextHost,
                                mMyHead_x,
                                mMyHead_y + mImgHeadBackground.getHeight() - mImgTextTrusteeship.getHeight(), paint);
                    } else {
                        canvas.drawBitmap(mImgTextPeasant,
                                mMyHead_x,
                                mMyHead_y + mImgHeadBackground.getHeight() - mImgTextTrusteeship.getHeight(), paint);
                    }
                }
            }
        }
    }

    // 绘制自己出的牌，不出时显示“不出”
    private void setMyPlayCard2(){
        // The pass bubble is checked on its own, not as an else branch. If mMyPassFlag is set
        // while mMyPlayCard is not null, both the bubble and the cards are drawn.
        if ( mMyPassFlag ) {
            setTalk(mImgPass, 0);
        }
        // A null mMyPlayCard means nothing has been played, so no cards are drawn. An empty array
        // also draws nothing.
        if ( mMyPlayCard != null ) {
            for ( int i=0; i<mMyPlayCard.length; ++ i ) {
                // Numbers above 15 are jokers and ignore the suit: 16 is the small joker, and any
                // larger value is drawn as the big joker.
                if ( mMyPlayCard[i].number > 15 ) {
                    // Exactly 16 selects the small joker. Values such as 17 or 18 all fall to the
                    // big joker image.
                    if ( mMyPlayCard[i].number == 16 ) {
                        // Each card is drawn at its own stored x and y, so its layout must be set
                        // before this method runs.
                        canvas.drawBitmap(mImgSmallJoke2, mMyPlayCard[i].x, mMyPlayCard[i].y, paint);
                    } else {
                        canvas.drawBitmap(mImgBigJoke2, mMyPlayCard[i].x, mMyPlayCard[i].y, paint);
                    }
                } else {
                    // For numbers 15 and below, the number indexes directly into the suit's image
                    // array. Each suit array must therefore hold at least 16 entries, indices 0
                    // through 15. A negative number would throw an exception.
                    if ( mMyPlayCard[i].type == 0 ) {
                        // Type 0 uses the mImgFangkuai2 array, 1 uses mImgMeihua2, 2 uses
                        // mImgHongtao2 and 3 uses mImgHeitao2. A type outside 0-3 draws nothing
                        // for that card, and the loop continues.
                        canvas.drawBitmap(mImgFangkuai2[mMyPlayCard[i].number], mMyPlayCard[i].x, mMyPlayCard[i].y, paint);
                    } else if ( mMyPlayCard[i].type == 1 ) {
                        canvas.drawBitmap(mImgMeihua2[mMyPlayCard[i].number], mMyPlayCard[i].x, mMyPlayCard[i].y, paint);
                    } else if ( mMyPlayCard[i].type == 2 ) {
                        canvas.drawBitmap(mImgHongtao2[mMyPlayCard[i].number], mMyPlayCard[i].x, mMyPlayCard[i].y, paint);
                    } else if ( mMyPlayCard[i].type == 3) {
                        canvas.drawBitmap(mImgHeitao2[mMyPlayCard[i].number], mMyPlayCard[i].x, mMyPlayCard[i].y, paint);
                    }
                }
            }
        }
    }
}
