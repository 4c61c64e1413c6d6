package com.bf.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import com.bf.common.UtilKit;
import com.bf.common.XmlReader;
import com.bf.dialog.MsgDialog;
import com.jy.win.WinTestActivity;

/**
 * Renderer for the card table that also routes touch input; onTouch is synchronized with
 * touchCardUp so card state is not changed by two event paths at once.
 */
public class GameDoudizhu implements GLSurfaceView.Renderer {
    private Context mContext;
    private int activity = 0;

	/**
	 * Drops everything up to and including the first "]" when a "[" comes before it, e.g.
	 * "[vip]Tom" gives "Tom"; strings without both brackets, or with "]" before "[", come back
	 * unchanged.
	 */
	private String getULString(String str){
		if(str.indexOf("[")!=-1&&str.indexOf("]")!=-1){//有后缀
			int p1 = str.indexOf("[");
			int p2 = str.indexOf("]");
			if(p1 <= p2){ //左中括号在右中括号之前或同在一个位置
				str = str.substring(p2+1, str.length());
			}
		}
		return str;
	}
	
    /**
     * 根据座位号获取玩家性别
     *
     * @param seat 座位号
     */
    private int getSex(int seat) {
        // Returns 0 when no player sits at the given seat.
        int sex = 0;
        for (int i = 0; i < mPlayer.length; i++) {
            if (seat == mPlayer[i].seat) {
                sex = mPlayer[i].sex;
                break;
            }
        }
        return sex;
    }

    /**
     * 获取我自己的名次
     */
    private int getMyRank() {
        // Seat 0 is the local player; returns 0 when that seat is not found.
        int rank = 0;
        for (int i = 0; i < mPlayer.length; i++) {
            if (mPlayer[i].seat == 0) {
                rank = mPlayer[i].rank;
                break;
            }
        }
        return rank;
    }

    /**
     * 获取奖励
     *
     * @param teamid
     * @param rank
     */
    private String getPrize(int teamid, int rank) {
        UtilKit.pt2("teamid:" + teamid + ",rank:" + rank);
        UtilKit.pt2("------------subteamid:" + mSubTeamid);
        // Scans the prize table in order and returns on the first row that matches, so row order
        // decides which prize wins when several rows fit the same team and rank.
        for (int i = 0; i < mXml.mList.size(); i++) {
            // Every field read below goes through Integer.parseInt, so a row with a missing or
            // non-numeric teamid, mul, rank, rankto, subteamid or activity throws instead of being
            // skipped.
            if (teamid == Integer.parseInt(mXml.mList.get(i).get("teamid"))) {
            	// activity is cleared for each row of this team, so a matched team with no
            	// matching rank leaves it at 0.
            	activity = 0;
                // mul 0 means an exact rank match; any other value goes to the range branch below.
                if (Integer.parseInt(mXml.mList.get(i).get("mul")) == 0) {
                    if (rank == Integer.parseInt(mXml.mList.get(i).get("rank"))) {
                    	// Teams 1800 and 11800 also key on subteamid; a row for another sub-team
                    	// is skipped with continue so later rows can still match.
                    	if(teamid == 1800||teamid == 11800){
                            UtilKit.pt2("------------subteamid:" + mSubTeamid);
                            if(Integer.parseInt(mXml.mList.get(i).get("subteamid").trim()) == mSubTeamid){
                                String ret = mXml.mList.get(i).get("awarddesc").trim();
                                activity = Integer.parseInt(mXml.mList.get(i).get("activity"));
                            	if(ret == null || ret.length() == 0){
                            		return "谢谢参与。";
                            	}else{
                            		return ret;
                            	}
                            }else{
                            	continue;
                            }
                    	}
                        // A non-empty awardid takes priority and returns awarddesc as is, even
                        // when that text is empty.
                        if (mXml.mList.get(i).get("awardid").trim().length() != 0) {
                            UtilKit.pt2("有实物奖励！");
                            activity = Integer.parseInt(mXml.mList.get(i).get("activity"));
                            return mXml.mList.get(i).get("awarddesc").trim();
                        }
                        if (mXml.mList.get(i).get("awarddesc").trim().length() != 0) {
                            UtilKit.pt2("得奖！");
                            String ret = mXml.mList.get(i).get("awarddesc").trim();
                            activity = Integer.parseInt(mXml.mList.get(i).get("activity"));
                            // Any description containing "无" is shown as the no-prize message.
                            if(ret.indexOf("无") != -1){
                            	ret = "谢谢参与。";
                                
                            }
                            return ret;
                        } else {
                            activity = Integer.parseInt(mXml.mList.get(i).get("activity"));
                            UtilKit.pt2("无奖！");
                            return "谢谢参与。";
                        }
                    }
                } else {
                    // mul 不为 1 时不限名次
                    if (Integer.parseInt(mXml.mList.get(i).get("mul")) != 1
                            || rank >= Integer.parseInt(mXml.mList.get(i).get("rank"))
                            && rank <= Integer.parseInt(mXml.mList.get(i).get("rankto"))) {
                    	if(teamid == 1800||teamid == 11800){
                            UtilKit.pt2("------------subteamid:" + mSubTeamid);
                            if(Integer.parseInt(mXml.mList.get(i).get("subteamid").trim()) == mSubTeamid){
                                String ret = mXml.mList.get(i).get("awarddesc").trim();
                                activity = Integer.parseInt(mXml.mList.get(i).get("activity"));
                            	if(ret == null || ret.length() == 0){
                            		return "谢谢参与。";
                            	}else{
                            		return ret;
                            	}
                            }else{
                            	continue;
                            }
                    	}
                        if (mXml.mList.get(i).get("awardid").trim().length() != 0) {
                            UtilKit.pt2("有实物奖励！");
                            activity = Integer.parseInt(mXml.mList.get(i).get("activity"));
                            return mXml.mList.get(i).get("awarddesc").trim();
                        }
                        if (mXml.mList.get(i).get("awarddesc").trim().length() != 0) {
                            UtilKit.pt2("得奖！");
                            String ret = mXml.mList.get(i).get("awarddesc").trim();
                            activity = Integer.parseInt(mXml.mList.get(i).get("activity"));
                            if(ret.indexOf("无") != -1){
                            	ret = "谢谢参与。";
                                
                            }
                            return ret;
                        } else {
                            activity = Integer.parseInt(mXml.mList.get(i).get("activity"));
                            UtilKit.pt2("无奖！");
                            return "谢谢参与。";
                        }
                    }
                }
            }
        }
        // Reached only when no row matched; this text lacks the trailing "。" used by the other
        // no-prize returns.
        return "谢谢参与";
    }

    private Card[] mMyCard;
    private Card[] mPlayerPlayCard;

    private Player[] mPlayer;

    private XmlReader mXml;

    private boolean mHintSelectFlag = false;

    private boolean getHintSelectFlag() {
        return mHintSelectFlag;
    }

    private void setHintSelectFlag(boolean hintSelectFlag) {
        mHintSelectFlag = hintSelectFlag;
    }

    private int mTimeResult = -1;

    /**
     * Returns false until initialisation finishes so early events are not consumed. The down
     * position is recorded first because every handler below compares it with the current position
     * to decide whether a press began on a control.
     */
    public synchronized boolean onTouch(MotionEvent event) {
        if (!mInitFlag) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDown_x = (int) (event.getX());
            mDown_y = (int) (event.getY());
        }
        // While touch is enabled every handler sees each event in this order; card selection comes
        // before the buttons so the selection is settled before send or hint reads it.
        if (mTounchFlag) {//可点击

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Sliding off the OK button drops its pressed look (2) back to normal (1).
                if (mShowResultFlag) {
                    if (!getEventImage((int) event.getX(), (int) event.getY(), mButtonOk_x, mButtonOk_y, mImgButtonOk)) {
                        if (mButtonOkFlag == 2) {
                            mButtonOkFlag = 1;
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {

            }

            //抬牌区域
            touchMyCard(event);
            //点其他地方抬牌
            touchMyCardReset(event);
            //玩家头像
            touchPlayerHead(event);
            //画移动牌区域
            touchMoveCard(event);
            //底部我的牌区域
            touchCardUp(event);
            //提示按钮
            touchHint(event);
            // 出牌按钮
            touchSend(event);
            //不出按钮
            touchPass(event);
            //叫牌按钮
            touchCallMark(event);

        } else {
            // When touch is disabled only the trusteeship slider is live; a press on the knob
            // hides its text.
            if (mShowTrusteeship) {//显示托管按钮判断  前端
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getEventImage((int) event.getX(), (int) event.getY(), mTBackgroud_x, mTBackgroud_y, mImgTButton)) {
                        mTTextFlag = false;
                    }
                }

                // The drag only follows if the press started on the knob; the knob keeps its
                // original grab offset and is clamped between the left end and the right end of
                // the track.
                if (getEventImage(mDown_x, mDown_y, mTBackgroud_x, mTBackgroud_y, mImgTButton)) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        mTButton_x = (int) event.getX() - (mDown_x - mTBackgroud_x);
                        if (mTButton_x < mTBackgroud_x) {
                            mTButton_x = mTBackgroud_x;
                        } else if (mTButton_x > (mTBackgroud_x + mImgTBackgroud.getWidth() - mImgTButton.getWidth())) {
                            mTButton_x = (mTBackgroud_x + mImgTBackgroud.getWidth() - mImgTButton.getWidth());
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Releasing with the knob's right edge past the track midpoint cancels
                        // trusteeship and turns touch back on; otherwise the knob snaps back to
                        // the left.
                        if (mTButton_x + mImgTButton.getWidth() >= (mTBackgroud_x + mImgTBackgroud.getWidth() / 2)) {
                            sendMsg2(5);
                            setText("解除托管");
                            mTmyFlag = false;
                            setTTFlag(true);
                            setShowTrusteeship(false);
                            setOnTouch(true);


                        } else {
                            mTButton_x = mTBackgroud_x;
                            setTTextFlag(true);
                        }
                    }
                }
            }
        }

        //游戏内菜单
        touchMenu(event);
        //领奖
        touchPrize(event);

        // OK fires only when both the press and the release are on the button; mTimeResult is set
        // to 2 on release.
        if (mShowResultFlag) {
			if (getEventImage((int)event.getX(), (int)event.getY(), mButtonOk_x, mButtonOk_y, mImgButtonOk)) {
				if (getEventImage(mDown_x, mDown_y, mButtonOk_x, mButtonOk_y, mImgButtonOk)) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
				        setShowResult(false);
						mButtonOkFlag = 1;
						mTimeResult = 2;
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						mButtonOkFlag = 2;
					}
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mButtonOkFlag = 2;
				}
			}
        }
        return true;
    }

    private void touchPrize(MotionEvent event) {
        // Each prize tile opens a confirm dialog; only Yes sends the chosen prize id (index 0 for
        // left, 1 for right) to the match server.
        if (showPrizeFlag) {//领奖
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (getEventImage((int) event.getX(), (int) event.getY(), mPrize_L_x, mPrize_L_y, mImgPrizeBG)) {
                    MsgDialog md = new MsgDialog(mContext, 0, 0) {
                        @Override
                        protected void doYesUp() {
                            super.doYesUp();
                            WinTestActivity.mSwitchView.mMatchServerThread.sendPrizeId(WinTestActivity.mSwitchView.mPrize[0]);
                            cancel();
                        }

                        @Override
                        protected void doNoUp() {
                            super.doNoUp();
                            cancel();
                        }
                    };
                    md.text = "确定选择" + prize1 + "吗?";
                    md.style = 3;
                    md.show();
                }
                if (getEventImage((int) event.getX(), (int) event.getY(), mPrize_R_x, mPrize_R_y, mImgPrizeBG)) {
                    MsgDialog md = new MsgDialog(mContext, 0, 0) {
                        @Override
                        protected void doYesUp() {
                            super.doYesUp();
                            WinTestActivity.mSwitchView.mMatchServerThread.sendPrizeId(WinTestActivity.mSwitchView.mPrize[1]);
                            cancel();
                        }

                        @Override
                        protected void doNoUp() {
                            super.doNoUp();
                            cancel();
                        }
                    };
                    md.text = "确定选择" + prize2 + "吗?";
                    md.style = 3;
                    md.show();
                }
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

            }
        }
    }

    private synchronized void touchCardUp(MotionEvent event) {
        // Runs on release after a card drag; returns with nothing changed if the hand or any card
        // in it is null.
        if (mTouchCardFlag && event.getAction() == MotionEvent.ACTION_UP) {
            if (mMyCard == null) {
                UtilKit.pt2("出现空指针----------------------1");
                return;
            }
            for (int i = 0; i < mMyCard.length; i++) {
                if (i >= mMyCard.length) {
                    return;
                }
                if (mMyCard[i] == null) {
                    UtilKit.pt2("出现空指针----------------------2");
                    return;
                }
            }
            // 已选中的牌本身成型时不再做主动提示
            boolean nextFlag = true;
            if (CardsChecker.getType(getShadowCardNumber(mMyCard)) != 0) {
                nextFlag = false;
            }
            if (nextFlag && setHintShunziCard(getShadowCard(mMyCard))) {
                UtilKit.pt2("---主动提示出顺子---");
                cancelShadowCard();
                musicSelect();
            } else if (nextFlag && setHintSanshunCard(getShadowCard(mMyCard))) {
                UtilKit.pt2("---主动提示出三顺---");
                cancelShadowCard();
                musicSelect();
            } else if (nextFlag && setHintShuangshunCard(getShadowCard(mMyCard))) {
                UtilKit.pt2("---主动提示出双顺---");
                cancelShadowCard();
                musicSelect();
            } else {
                int temp = 0;
                // mTouchCard keeps the single swiped card's count only when exactly one card was
                // swiped; otherwise it is 0.
                for (int i = 0; i < mMyCard.length; i++) {
                    if (mMyCard[i] != null && mMyCard[i].shadow) {
                        temp++;
                        mTouchCard = mMyCard[i].count;
                    }
                }
                if (temp != 1) {
                    mTouchCard = 0;
                } else {
                    UtilKit.pt2("选中牌：" + getCardNumber(mTouchCard));
                }
                //划过的牌切换抬起状态
                for (int i = 0; i < mMyCard.length; i++) {
                    if (mMyCard[i].shadow) {
                        if (mMyCard[i].clickFlag) {
                            mMyCard[i].clickFlag = false;
                        } else {
                            mMyCard[i].clickFlag = true;
                        }
                        mMyCard[i].shadow = false;
                    }
                    if (mMyCard[i].moveFlag) {
                        mMyCard[i].moveFlag = false;
                    }
                }
                // State 1 hints against the cards already on the table; state 0 means leading,
                // where a pair run is tried before a straight.
                if (mPlayState == 1) {
                    setHint(1, mPlayerPlayCard, mMyCard);
                } else if (mPlayState == 0) {
                    //主动出牌：先试双顺，不成再试顺子
                    if (!setHintShuangshunInitiative()) {
                        setHintShunziInitiative();
                    }
                }
            }
            // Drag state is always cleared and the send button refreshed, whichever branch ran.
            mDownMyCardFlag = false;
            mShowMoveCardFlag = false;
            mMoveFlag = false;
            sendCard(2);
        }
    }

    private void touchPlayerHead(MotionEvent event) {
        if (getEventImage((int) event.getX(), (int) event.getY(), mMyHead_x, mMyHead_y, mImgHeadBackground)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setShowHeadFlag();
            }
        } else if (getEventImage((int) event.getX(), (int) event.getY(), mNextHead_x, mNextHead_y, mImgHeadBackground)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setShowHeadFlag();
            }
        } else if (getEventImage((int) event.getX(), (int) event.getY(), mLastHead_x, mLastHead_y, mImgHeadBackground)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setShowHeadFlag();
            }
        }
    }

    private void touchMyCardReset(MotionEvent event) {
        // A release off the cards lowers the whole hand, unless a card drag is active or, on my
        // turn, the release is on send, pass or hint.
        if (mDownMyCardFlag || event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        //轮到我出牌时点在按钮上不放下牌
        if (mMyPlayFlag && getEventImage((int) event.getX(), (int) event.getY(), mButtonSend_x, mButtonSend_y, mImgButtonSend)) {
            return;
        }
        if (mMyPlayFlag && getEventImage((int) event.getX(), (int) event.getY(), mButtonPass_x, mButtonPass_y, mImgButtonPass)) {
            return;
        }
        if (mMyPlayFlag && getEventImage((int) event.getX(), (int) event.getY(), mButtonHint_x, mButtonHint_y, mImgButtonHint)) {
            return;
        }
        if (mMyCard != null) {
            // Send is set to 3, which the send handler treats as disabled until cards are raised
            // again.
            mButtonSendFlag = 3;
            setHintSelectFlag(true);
            for (int i = 0; i < mMyCard.length; i++) {
                if (mMyCard[i].clickFlag) {
                    mMyCard[i].clickFlag = false;
                }
                if (mMyCard[i].shadow) {
                    mMyCard[i].shadow = false;
                }
            }
        }
    }

    private void touchHint(MotionEvent event) {
        if (mMyPlayFlag) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (!getEventImage((int) event.getX(), (int) event.getY(), mButtonHint_x, mButtonHint_y, mImgButtonHint)) {
                    if (mButtonHintFlag == 2) {
                        mButtonHintFlag = 1;
                    }
                }
            }
            // Each button uses states 1 normal, 2 pressed, 3 disabled; the action fires only when
            // the press and the release are both on the button.
            if (mButtonHintFlag != 3 && getEventImage((int) event.getX(), (int) event.getY(), mButtonHint_x, mButtonHint_y, mImgButtonHint)) {
                if (getEventImage(mDown_x, mDown_y, mButtonHint_x, mButtonHint_y, mImgButtonHint)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Hint first lowers the whole hand, then raises a suggestion only when
                        // there are table cards to beat and a known card type.
                        for (int i = 0; i < mMyCard.length; i++) {
                            if (mMyCard[i].clickFlag) {
                                mMyCard[i].clickFlag = false;
                            }
                        }
                        mButtonHintFlag = 1;
                        if (mPlayerPlayCard != null && mMyCard != null && mCardType > 0) {
                            setHint(2, mPlayerPlayCard, mMyCard);
                        }
                        UtilKit.pt2("手动，出牌按钮处理");
                        sendCard(2);
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        mButtonHintFlag = 2;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mButtonHintFlag = 2;
                    musicButton();
                }
            }
        }
    }

    private void touchSend(MotionEvent event) {
        if (mMyPlayFlag) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (!getEventImage((int) event.getX(), (int) event.getY(), mButtonSend_x, mButtonSend_y, mImgButtonSend)) {
                    if (mButtonSendFlag == 2) {
                        mButtonSendFlag = 1;
                    }
                }
            }
            if (mButtonSendFlag != 3 && getEventImage((int) event.getX(), (int) event.getY(), mButtonSend_x, mButtonSend_y, mImgButtonSend)) {
                if (getEventImage(mDown_x, mDown_y, mButtonSend_x, mButtonSend_y, mImgButtonSend)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mButtonSendFlag = 1;
                        setPlayCardType(2);
                        sendCard(1);
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        mButtonSendFlag = 2;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mButtonSendFlag = 2;
                    musicButton();
                }
            }
        }
    }

    private void touchPass(MotionEvent event) {
        if (mMyPlayFlag) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (!getEventImage((int) event.getX(), (int) event.getY(), mButtonPass_x, mButtonPass_y, mImgButtonPass)) {
                    if (mButtonPassFlag == 2) {
                        mButtonPassFlag = 1;
                    }
                }
            }
            if (mButtonPassFlag != 3 && getEventImage((int) event.getX(), (int) event.getY(), mButtonPass_x, mButtonPass_y, mImgButtonPass)) {
                if (getEventImage(mDown_x, mDown_y, mButtonPass_x, mButtonPass_y, mImgButtonPass)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mButtonPassFlag = 1;
                        // Passing ends my turn locally before the message is sent.
                        mMyPassFlag = true;
                        mMyPlayCardFlag = true;
                        mMyPlayFlag = false;
                        sendMsg2(3);
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        mButtonPassFlag = 2;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mButtonPassFlag = 2;
                    musicButton();
                }
            }
        }
    }

    private int sendCard[];

    private boolean mShowMoveCardFlag = false;
    private boolean mMoveFlag = false;
    private boolean mDownMyCardFlag = false;

    private boolean mTouchCardFlag = false;
    private int mTouchCard = 0;

    private boolean mInitFlag = false;

    private Bitmap mImgTBackgroud;
    private Bitmap mImgTButton;

    private int mTBackgroud_x;
    private int mTBackgroud_y;

    private int mTButton_x;

    private boolean mTmyFlag = false;

    private boolean mShowTrusteeship = false;

    private boolean mMyPlayFlag = false;

    private boolean mMyPlayCardFlag = false;

    private boolean mTTextFlag = false;

    private boolean mMyPassFlag = false;

    private int mButtonSend_x;
    private int mButtonSend_y;

    private int mButtonPass_x;
    private int mButtonPass_y;

    private int mButtonHint_x;
    private int mButtonHint_y;

    private int mButtonOk_x;
    private int mButtonOk_y;

    private boolean mTounchFlag = false;
    private boolean mShowResultFlag = false;

    private int mDown_x;
    private int mDown_y;

    /**
     * Send starts disabled until a valid selection is raised.
     */
    private int mButtonSendFlag = 3;
    private int mButtonPassFlag = 1;
    private int mButtonHintFlag = 1;
    private int mButtonOkFlag = 1;

    private Bitmap mImgButtonSend;
    private Bitmap mImgButtonPass;
    private Bitmap mImgButtonHint;
    private Bitmap mImgButtonOk;

    private String prize1 = "";
    private String prize2 = "";

    private Bitmap mImgPrizeBG;
    public boolean showPrizeFlag = false;
    private int mPrize_L_x;
    private int mPrize_L_y;

    private int mPrize_R_x;
    private int mPrize_R_y;

    /**
     * -1 until play starts; 0 when leading, 1 when following another player's cards.
     */
    private int mPlayState = -1;

    private int mCardType = 0;

    private int mMyHead_x;
    private int mMyHead_y;
    private int mNextHead_x;
    private int mNextHead_y;
    private int mLastHead_x;
    private int mLastHead_y;
    private int mSubTeamid;

    private Bitmap mImgHeadBackground;
}
