package com.bf.game;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.Time;
import com.bf.common.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import library.opengles.CTexture;
import library.opengles.ResManager;

/**
 * Renderer for the doudizhu table. Holds every layout coordinate, image handle and state flag for
 * one game screen; all drawing goes through the static canvas helper, so a second instance shares
 * that helper.
 */
public class GameDoudizhu implements GLSurfaceView.Renderer {
	    // Image handle with its size scaled to the screen
	    class Bitmap { 

	        int id; 

	        int width, height;

	        /**
	         * Leaves id, width and height at zero; the caller must call setID or setBounds before
	         * the size is used for layout.
	         */
	        public Bitmap() {
	            super();

	        }
	        /**
	         * Reads the texture size through canvas, so canvas and nScaled must already be set
	         * when this runs, or the size comes out wrong or the call fails.
	         */
	        public Bitmap(int id) {
	            this.setID(id);
	        }

	        void setID(int id) {
	        	this.id = id;

	            // The scaled size is truncated toward zero by the int cast. For example, a
	            // 101-pixel texture at nScaled 0.5 gives a width of 50, not 51.
	            this.setBounds((int)(canvas.getWidth(this.id) * GameDoudizhu.this.nScaled),
	                    (int)(canvas.getHeight(this.id) * GameDoudizhu.this.nScaled));
	        }
	         
	        /**
	         * Overrides the size taken from the texture. A later setID call recomputes it and
	         * discards these values.
	         */
	        void setBounds(int width, int height) {
	            this.width = width;
	            this.height = height;
	        }

	        int getWidth(){
	            return this.width;
	        }

	        int getHeight(){
	            return this.height;
	        }
	         
	    };
	/**
	 * Keys used to match entries in mDEList; the strings must equal the values the lists are
	 * filled with.
	 */
	private static final String DE_BOMB = "bomb";
	private static final String DE_SPRING = "spring";
	private static final String DE_TASK = "task";
	/**
	 * Values stored in mSignalType, which starts at -1 before either signal type is known.
	 */
	private static final int SIGNAL_WIFI = 1;
	private static final int SIGNAL_PHONE =2;
	/**
	 * Button states held in the mButton*Flag fields; NONE is the starting value of
	 * mButtonSendFlag.
	 */
	private static final int BUTTON_STATE_NORMAL = 1;
	private static final int BUTTON_STATE_SLECTE = 2;
	private static final int BUTTON_STATE_NONE = 3;
	/**
	 * Direction values for a card being played.
	 */
	private static final int PLAYCARD_UP = 1;
	private static final int PLAYCARD_DOWN= 2;
	/**
	 * Check box states held in mCheck1Flag to mCheck3Flag. The ON values 1 to 3 and the OFF values
	 * 4 to 6 each come in normal, selected and none order, so an OFF state is the matching ON
	 * state plus 3.
	 */
	private static final int CHECK_STATE_ON_NORMAL = 1;
	private static final int CHECK_STATE_ON_SELECTE = 2;
	private static final int CHECK_STATE_ON_NONE = 3;
	private static final int CHECK_STATE_OFF_NORMAL = 4;
	private static final int CHECK_STATE_OFF_SELECTE = 5;
	private static final int CHECK_STATE_OFF_NONE = 6;
	/**
	 * Values for mGameType, which starts at 0, matching neither value until a game type is set.
	 */
	private static final int GAME_RS = 1;
	private static final int GAME_RKL = 2;
	private GameContainer.ShowText mShowText;
	/**
	 * Action codes for played card combinations. They start at 7, so any lower codes are in use
	 * elsewhere.
	 */
	private static final int ACTION_FEIJI = 7;
	private static final int ACTION_HUOJIAN = 8;
	private static final int ACTION_SHUNZI = 9;
	private static final int ACTION_LIANDUI = 10;
	private static final int ACTION_ZHADAN = 11;
	private int mNextResultCard_x;

	private int mNextResultCard_y;
	private int mLastCardCount;
	/**
	 * Tens and units digits of mLastCardCount, kept apart so each digit can be drawn from a number
	 * image. For example, a count of 17 gives 1 and 7.
	 */
	private int mLastCardDecade;
	private int mLastCardUnit;
	private int mMyCardAdd_x;
	private int mMoveCardCount;
	private int mLastResultListCount;
	private int mLastResultRowCount;
	private int mNextCardCount;
	/**
	 * Same digit split for mNextCardCount.
	 */
	private int mNextCardDecade;
	private int mNextCardUnit;
	private int mNextResultListCount;
	private int mNextResultRowCount;
	private Card[] mLastPlayCard;
	private Card[] mPlayCard;
	private Card[] mNextPlayCard;
	private Card[] mMyPlayCard;
	private int mLastCardBg_x;
	private int mLastCardBg_y;
	private int mLastPlayCard_x;
	private int mLastPlayCard_y;
	private int mNextCardBg_x;
	private int mNextCardBg_y;
	private int mNextPlayCard_x;
	private int mNextPlayCard_y;
	private int mTaskBg_x;
	private int mTaskBg_y;
	private int mScroll_x;
	private int mScroll_y;
	private int mCheck1_y;
	private int mCheck1_x;
	private int mCheck2_y;
	private int mCheck3_y;
	private int mBaseMark;
	private int mCardWidth;
	private int mCardHeight;
	private int mDown_x;
	private int mDown_y;
	private int mClick_y;
	private int mCurrentVolume;
	private int mTempVolume;
	private int mButtonSend_x;
	private int mButtonSend_y;
	private int mButtonPass_x;
	private int mButtonPass_y;
	private int mButtonHint_x;
	private int mButtonHint_y;
	private int mMyCard_x;
	private int mExit_x;
	private int mExit_y;
	private int mMenu_x;
	private int mMenu_y;
	private Bitmap mImgNowTime2;
	private int mMenuBackground_x;
	private int mMenuBackground_y;
	private int mVolumeWidth;
	private int mVolumeWidth2;
	private int mVolume_x;
	private int mVolume_y;
	private int mVolume2_x;
	private int mTrusteeship_x;
	private int mTrusteeship_y;
	private int mWin_y;
	private long mMenuTime;
	private int mMyHead_x;
	private int mMyHead_y;
	private int mNextHead_x;
	private int mNextHead_y;
	private int mLastHead_x;
	private int mLastHead_y;
	private int mBgUp_x;
	private int mPrize_L_x;
	private int mPrize_L_y;
	private int mVoice_x;
	private int mVoice_y;
	private int mPrize_R_x;
	private int mPrize_R_y;
	private int mButtonCall1_x;
	private int mButtonCall1_y;
	private int mButtonCall2_x;
	private int mButtonCall2_y;
	private int mText_y = 0;
	private int mText_a = 0;
	private String mText_str = "";
	private int mButtonCall3_x;
	private int mButtonCall3_y;
	private int mButtonCallNo_x;
	private int mButtonCallNo_y;
	private int mButtonOk_x;
	private int mButtonOk_y;
	private int mTButton_x;
	private int mTButton_y;
	private int mTBackgroud_x;
	private int mTBackgroud_y;
	private int mPlayCardType;
	private int mPlayCardFlag;
	private int mPlayCardADD1_y;
	private int mPlayCardADD2_y;
	private long mPlayCardTime;

	private int mNextPlayCard_y2;
	private int mLastPlayCard_y2;
	private int mNextPlayCardIndex;
	private int mLastPlayCardIndex;
	private int mGameType = 0;
	private int mTime = 0;
	/**
	 * Timer fields start at -1, which marks them as not running.
	 */
	private int mTimeResult = -1;
	private int mPassTime = -1;
	private int mRiseTime = -1;
	private int mWaitTime = -1;
	private int mExitTime = -1;
	private int mSignalType = -1;
	private int mWifiSignal;
	private int mPhoneSignal;
	private boolean mTextRefreshFlag = true;
	private boolean mShowTextFlag = false;
	private boolean mTextRefresh = true;
	/**
	 * Holds the game-type text selected through mGameType.
	 */
	private String mRSStr;
	private int mTextTime1000 = 0;
	private long mTextTime;
	/**
	 * A one-character tag string used within this class.
	 */
	String tag = "'";
	private boolean mShowTime2Flag = true;
	private int mFingerFlag = 0;
	private long mFingerTime;
	private Bitmap mImgFinger;
	private Bitmap mImgFinger2;
	private Bitmap mImgFinger_text1;
	private Bitmap mImgFinger_text2;
	private Bitmap mImgBackground;
	private Bitmap mImgBackgroundUp;
	private Bitmap mImgBatteryBG;
	private Bitmap mImgBatteryGreen;
	private Bitmap mImgBatteryRed;
	private Bitmap mImgBigJoke;
	private Bitmap mImgBigJoke2;
	private Bitmap mImgBigJoke3;
	private Bitmap mImgBlueMinus;
	private Bitmap[] mImgBlueNumber;
	private Bitmap mImgBomb;
	private Bitmap mImgButtonHint;
	private Bitmap mImgButtonHint2;
	private Bitmap mImgButtonHint3;
	private Bitmap mImgButtonOk;
	private Bitmap mImgButtonOk2;
	private Bitmap mImgButtonPass;
	private Bitmap mImgButtonPass2;
	private Bitmap mImgButtonPass3;
	private Bitmap mImgButtonSend;
	private Bitmap mImgButtonSend2;
	private Bitmap mImgButtonSend3;
	private Bitmap mImgCall1;
	private Bitmap mImgCall1_2;
	private Bitmap mImgCall1_3;
	private Bitmap mImgCall2;
	private Bitmap mImgCall2_2;
	private Bitmap mImgCall2_3;
	private Bitmap mImgCall3;
	private Bitmap mImgCall3_2;
	private Bitmap mImgCallNo;
	private Bitmap mImgCallNo_2;
	private Bitmap mImgCallNo_3;
	private Bitmap mImgCardBackground;
	private Bitmap mImgCardBackground1;
	private Bitmap mImgCardBackground2;
	private Bitmap mImgCardBackground3;
	private Bitmap mImgCardBackground4;
	private Bitmap mImgCardBg1;
	private Bitmap mImgCardBg2;
	private Bitmap mImgCardBg3;
	private Bitmap mImgCardBg4;
	private Bitmap mImgCardBg5;
	private Bitmap[] mImgCardCount;
	private Bitmap mImgCardCountBg;
	private Bitmap mImgDan;
	private Bitmap mImgDui;
	private Bitmap mImgExit;
	private Bitmap mImgExit2;
	private Bitmap[] mImgFangkuai;
	private Bitmap[] mImgFangkuai2;
	private Bitmap[] mImgFangkuai3;
	private Bitmap mImgFei;
	private Bitmap mImgGreenMultiple;
	private Bitmap[] mImgGreenNumber;
	private Bitmap mImgHeadBackground;
	private Bitmap mImgHeadBackground2;
	private Bitmap[] mImgHeadBoy;
	private Bitmap[] mImgHeadBoy2;
	private Bitmap[] mImgHeadGirl;
	private Bitmap[] mImgHeadGirl2;
	private Bitmap mImgHeadYouke;
	private Bitmap[] mImgHeitao;
	private Bitmap[] mImgHeitao2;
	private Bitmap[] mImgHeitao3;
	private Bitmap[] mImgHongtao;
	private Bitmap[] mImgHongtao2;
	private Bitmap[] mImgHongtao3;
	private Bitmap mImgHost;
	private Bitmap mImgHostHead;
	private Bitmap mImgHostHead2;
	private Bitmap mImgHuo;
	private Bitmap mImgJi;
	private Bitmap mImgJian;
	private Bitmap mImgLian;
	private Bitmap mImgMark0;
	private Bitmap mImgMark1;
	private Bitmap mImgMark2;
	private Bitmap mImgMark3;
	private Bitmap[] mImgMeihua;
	private Bitmap[] mImgMeihua2;
	private Bitmap[] mImgMeihua3;
	private Bitmap mImgMenu;
	private Bitmap mImgMenu2;
	private Bitmap mImgMenuBackground;
	private Bitmap mImgMenuCheck;
	private Bitmap mImgMenuCheck2;
	private Bitmap mImgMenuCheck3;
	private Bitmap mImgMenuCheck4;
	private Bitmap mImgMenuCheck5;
	private Bitmap mImgMenuCheck6;
	private Bitmap mImgMenuType1;
	private Bitmap mImgMenuType2;
	private Bitmap mImgMyResultBackground;
	private Bitmap mImgMyResultBackground2;
	private Bitmap[] mImgNowTime;
	private Bitmap mImgPass;
	private Bitmap mImgPeasantHead;
	private Bitmap mImgPeasantHead2;
	private Bitmap[] mImgPhoneSignal;
	private Bitmap mImgPrizeBG;
	private Bitmap mImgPrize_L;
	private Bitmap mImgPrize_R;
	private Bitmap mImgResultBackground;
	private Bitmap mImgRobot;
	private Bitmap mImgRobot2;
	private Bitmap mImgScroeCut;
	private Bitmap[] mImgScroeNumber;
	private Bitmap[] mImgScroeNumber2;
	private Bitmap mImgSecond;
	private Bitmap mImgShadow;
	private Bitmap mImgShun;
	private Bitmap mImgSmallJoke;
	private Bitmap mImgSmallJoke2;
	private Bitmap mImgSmallJoke3;
	private Bitmap mImgSpring;
	private Bitmap mImgTBackgroud;
	private Bitmap mImgTButton;
	private Bitmap mImgTButton2;
	private Bitmap mImgTText;
	private Bitmap mImgTalkBackground;
	private Bitmap mImgTask;
	private Bitmap mImgTaskBackground;
	private Bitmap mImgTaskBomb;
	private Bitmap mImgTaskDouble;
	private Bitmap mImgTaskKing;
	private Bitmap[] mImgTaskNumber;
	private Bitmap mImgTaskOne;
	private Bitmap mImgTaskOrder;
	private Bitmap mImgTaskPlane;
	private Bitmap mImgTaskScroll;
	private Bitmap mImgTaskThreeToOne;
	private Bitmap mImgTaskThreeToTwo;
	private Bitmap mImgTaskTwoOrder;
	private Bitmap mImgTextHost;
	private Bitmap mImgTextPeasant;
	private Bitmap mImgTextTrusteeship;
	private Bitmap[] mImgTime;
	private Bitmap mImgTimeBackground;
	private Bitmap mImgTimeBackground2;
	private Bitmap mImgToastBackground;
	private Bitmap mImgTrusteeship;
	private Bitmap mImgTrusteeship2;
	private Bitmap mImgVoice;
	private Bitmap mImgVoice2;
	private Bitmap mImgVoice3;
	private Bitmap mImgVolume;
	private Bitmap mImgVolume2;
	private Bitmap[] mImgWifiSignal;
	private Bitmap mImgWinHost;
	private Bitmap mImgWinPeasant;
	private Bitmap[] mImgYellowNumber;
	private Bitmap mImgYellowPlus;
	private Bitmap mImgZha;
	private Bitmap mImgZi;
	private boolean mShowMyActionFlag = false;
	private boolean mShowNextActionFlag = false;
	private boolean mShowLastActionFlag = false;
	private boolean mRefreshMyActionFlag = false;
	private boolean mRefreshNextActionFlag = false;
	private boolean mRefreshLastActionFlag = false;
	private int mMyAction = 0;
	private int mLastAction = 0;
	private int mNextAction = 0;
	private int mMyActionType = 0;
	private int mNextActionType = 0;
	private int mLastActionType = 0;
	private int mMyAction_x1;
	private int mMyAction_y1;
	private int mMyAction_x2;
	private int mMyAction_y2;
	private int mNextAction_x1;
	private int mNextAction_y1;
	private int mNextAction_x2;
	private int mNextAction_y2;
	private int mLastAction_x1;
	private int mLastAction_y1;
	private int mLastAction_x2;
	private int mLastAction_y2;
	private String prize2 = "";
	private String prize1 = "";
	private String mPrizeText;
	private boolean mTimeRefreshFlag = false;
	private int mTimeFlag = 1;
	/**
	 * Seat indexes start at -1, meaning no seat has been assigned yet.
	 */
	private int mNextPlaySeat = -1;
	private int mPlaySeat = -1;
	private int mCallHostSeat = -1;
	private int mHostSeat = -1;
	private int[] sendCard;
	/**
	 * Holds up to 20 card values, the most one hand can contain. Card data written here must not
	 * go past 20 entries.
	 */
	private int[] mHintCard = new int[20];
	private int mCardType = 0;
	private int mCardIndex;
	private int mSpecialTaskID = 0;
	private boolean mHintFlag = false;
	private int mHintCardIndex = 0;
	private int mTouchCard = 0;
	private boolean mRefreshMyCardFlag = false;
	private boolean mRefreshMyCardFlag2 = false;
	private boolean mRefreshMyPlayCardFlag = false;
	private boolean mRefreshLastPlayCardFlag = false;
	private boolean mRefreshNextPlayCardFlag = false;
	private boolean mRefreshMenuFlag = false;
	private boolean mRefeshMenuCancelFlag = false;
	private int mRank = 1;
	/**
	 * Starts at -1, meaning no bid has been made yet.
	 */
	private int mCallMark = -1;
	private int mMyCallMark;
	private int mMark;
	private int mMultiples;
	private Time time;
	private String mNowTime;
	/**
	 * Selection marks for up to 20 cards in the hand.
	 */
	private int[] selectNumber = new int[20];
	private String mToastStr = "";
	private boolean mShowToastFlag = false;
	private boolean mShowReunionFlag = false;
	private boolean mToastOver = false;
	private int mReunionTime = -1;
	private int mGameStep = -1;
	/**
	 * Public so outside code can ask for a redraw.
	 */
	public boolean mRefreshFlag = true;
	private int mTemp1000 = 0;
	private int mTemp100 = 0;
	private int mTemp500 = 0;
	private int mTemp50 = 0;
	/**
	 * Public flags that outside code reads or sets.
	 */
	public boolean showPrizeFlag = false;
	private boolean mShowWaitDialog = true;
	private boolean mHintSelectFlag = false;
	private boolean mShowMoveCardFlag = false;
	private boolean mMoveCardFlag = false;
	private boolean mMoveFlag = false;
	private boolean mDownMyCardFlag = false;
	private boolean mTouchCardFlag = false;
	private boolean mGameST_OTFlag = false;
	private boolean mMusicBgFlag = false;
	private boolean mMusicSoundFlag = false;
	private boolean mGameFlag = false;
	private boolean mGameIngFlag = false;
	private boolean mInitFlag = false;
	public boolean mBackMatchList = false;
	public boolean mBackAward = false;
	private boolean mTmyFlag = false;
	private boolean mTnextFlag = false;
	private boolean mTlastFlag = false;
	public boolean mTTFlag = false;
	private boolean mGameOverFlag = false;
	private boolean mThreadFlag = false;
	private boolean mShowMyCardFlag = false;
	private boolean mShowTrusteeship = false;
	private boolean mMyPlayFlag = false;
	private boolean mMyPlayCardFlag = false;
	private boolean mDeletFlag = false;
	private boolean RefreshMyCardFlag = false;
	private boolean mRegainFlag = false;
	private boolean mAddFlag = false;
	private boolean mALFlag = false;
	private boolean mHostCardFlag = false;
	/**
	 * Mark flags start at -1, meaning unset.
	 */
	private int mMyMarkFlag = -1;
	private int mNextMarkFlag = -1;
	private int mLastMarkFlag = -1;
	private boolean mTTextFlag = false;
	private boolean mRefreshHoastCardFlag = false;
	private boolean mMyPassFlag = false;
	private boolean mNextPassFlag = false;
	private boolean mLastPassFlag = false;
	private boolean mNextPlayFlag = false;
	private boolean mLastPlayFlag = false;
	private boolean mShowPlayerFlag = false;
	private boolean mResultCardFlag = false;
	private boolean mUSFlag = false;
	private boolean mSTFlag = false;
	private boolean mUSRunFlag = false;
	private boolean mDLFlag = false;
	private boolean mWaitFlag = false;
	private boolean mReadyRunFlag = true;
	private boolean mStartMsgFlag = false;
	private boolean mShowResultFlag = false;
	private boolean mShowScroll = false;
	private boolean mShowTask = false;
	private boolean mTounchFlag = false;
	private boolean mRiseFlag = false;
	private boolean mShowHeadFlag = false;
	/**
	 * Check box states use the CHECK_STATE_* values. Check 2 starts at 3, which is ON_NONE.
	 */
	private int mCheck1Flag = 1;
	private int mCheck2Flag = 3;
	private int mCheck3Flag = 1;
	/**
	 * Button states use the BUTTON_STATE_* values. Send starts at NONE while the other buttons
	 * start at NORMAL.
	 */
	private int mButtonSendFlag = 3;
	private int mButtonPassFlag = 1;
	private int mButtonHintFlag = 1;
	private int mButtonCall1Flag = 1;
	private int mButtonCall2Flag = 1;
	private int mButtonCall3Flag = 1;
	private int mButtonCallNoFlag = 1;
	private int mButtonOkFlag = 1;
	private int mPlayState = -1;
	private int mCurrent = -1;
	private int mMenuFlag = 1;
	private int mMenuType = 1;
	private int mTrusteeshipFlag = 1;
	private int mVolumeFlag = 1;
	private int mVolume2Flag = 1;
	private int mExitFlag = 1;
	private int mUSType = -1;
	private int mMyCardMoveWidth = 0;
	private Timer timer;
	private Thread mThread;
	/**
	 * A fixed pool of 10 Message slots. Any index used with it must stay below 10.
	 */
	private Message[] msg = new Message[10];
	private int activity = 0;
	private Paint paint;
	/**
	 * Screen scale factor applied by Bitmap.setID. It must be set before any Bitmap takes an id,
	 * because sizes are fixed at that moment.
	 */
	private float nScaled;
	private int mPlayerCount;
	private int mPlayerCount2;
	private String[] mPlayerName;
	private int[] mPlayerScore;
	private int mMySeat;
	private int mMySeatID;
	private int mSubTeamid;
	private List<HashMap<String, String>> mDEList;
	private Player[] mPlayer;
	private Card[] mPlayerPlayCard;
	private int[] mCardTable;
	private int mMaxVolume;
	Vibrator vib;
	private XmlReader mXml;
	private int mBattery;
	private XmlReader mXmlPrize;
	private List<int[]> mList;
	private ArrayList<String> mTextList;
	private GameText mGameText;

	private Card[] mHostCard;

	CTexture gameTexture[];
	CTexture gameLoading;
	/**
	 * Static, so it is shared by every GameDoudizhu instance and every inner Bitmap.
	 */
	private static DrawHelper canvas;
	ResManager resourceManager = ResManager.Instance();
	/**
	 * Both flags start as true.
	 */
	boolean loadover = true;
	boolean loadover2 = true;

	private int mMyCardWidth;

	private int mWinSeat;

	private Card[] mMyCard;

	private int m_x;

	private int m_y;

	private int mTextFlag;

	private int[] mCardTo;

	private Card[] mMyCard2;

	private Card[] mMyCard3;

	private int mFinger_x;

	private int mFinger_y;

	private int mFinger_endX;

	private int mFinger_endY;

	private int mFinger_startX;

	private int mFinger_startY;

	private int mFinger_a;
}
