package com.bf.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.bf.common.PackageHelper;
import com.bf.common.UtilKit;
import com.bf.common.XmlReader;
import com.bf.dialog.MsgDialog;
import com.bf.structInfo.StringText;
import com.jy.win.R;
import com.jy.win.WinTestActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.CTexture;
import library.opengles.FileManager;
import library.opengles.ImageInfo;
import library.opengles.NativeInit;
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
	         
	    }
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
    private Context mContext;
    private static final int NONE = 0;
    private static final int CALLLORD = 1;
    private static final int DIPAI = 1;
    private static final int XIFEN = 2;
    private static final int YAOSAI = 3;
    private static final int HUANZHUO = 4;
    public int mTeamID;
    public int mMatchID;

    public GameDoudizhu(Context context, int teamid, int matchid) {
    	WinTestActivity.mSwitchView.mGameFlag = true;
    	mContext = context;
    	mTeamID = teamid;
    	mMatchID = matchid;
    	mGameType = CALLLORD;
    	UtilKit.pt2("-----------mTeamID:"+mTeamID);
    	UtilKit.pt2("-----------mMatchID:"+mMatchID);
		// The static DrawHelper must exist before any Bitmap is built, because Bitmap.setID reads
		// image sizes from it.
		canvas = new DrawHelper();

		// Ten Message objects are created up front and reused rather than obtained per send.
		for(int i = 0; i < msg.length; i ++) {
			msg[i] = new Message();
		}
		init();
		
		mStartMsgFlag = true;
		UtilKit.pt2("aaaaaaaaa");
    }

    public synchronized void setmShowText(GameContainer.ShowText st) {
        mShowText = st;
    }

    public void init() {
    	
        mTextList = new ArrayList<String>();
        mGameText = new GameText();
        mSubTeamid = WinTestActivity.mSwitchView.mMatchServerThread.getSubTeamid();
        if(!WinTestActivity.mSwitchView.mMusicBGFlag)
        	mCheck1Flag = 4;
        if(!WinTestActivity.vibrateable)
        	mCheck3Flag = 4;
        Context context = mContext.getApplicationContext();
        mXml = new XmlReader(mContext, "winner_award.xml");
        		
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the signal type falls back to the mobile value 2; any connection
        // that is neither wifi nor mobile leaves it at -1.
        if (networkInfo == null) {
            mSignalType = 2;
        }else {
        	if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	            UtilKit.pt2("当前使用的网络是wifi");
	            mSignalType = 1;
	        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
	            UtilKit.pt2("当前使用的网络是3G");
	            mSignalType = 2;
	        }
        }
        mBattery = WinTestActivity.getBattery();
        mPhoneSignal = WinTestActivity.getPhoneSignal();
        mWifiSignal = WinTestActivity.getWifiSignal();
        UtilKit.pt2("手机电量：" + mBattery);
        UtilKit.pt2("手机信号：" + mPhoneSignal);
        UtilKit.pt2("网络信号：" + mWifiSignal);
        nScaled = WinTestActivity.nScaled;

        paint = new Paint();
        mMaxVolume = this.getMaxVolume();
        UtilKit.pt2("最大音量：" + mMaxVolume);
        mCurrentVolume = this.getCurrentVolume();
        UtilKit.pt2("最小音量：" + mCurrentVolume);
        
        if(WinTestActivity.mSwitchView.mDoudizhuMusic == null)
            WinTestActivity.mSwitchView.mDoudizhuMusic = new DoudizhuMusic(mContext);
        
        timer = new Timer();
        time = new Time();
        // The timer fires every 10 ms and each counter advances by 10, so the 1000/500/100/50
        // thresholds approximate wall-clock periods; scheduling drift delays them, and a slow
        // callback stretches every period together.
        timer.schedule(new TimerTask() {

            @SuppressWarnings("deprecation")
            @Override
            public synchronized void run() {

                mTemp1000 += 10;
                if (mTemp1000 >= 1000) {
                    mTemp1000 = 0;

                    // 每秒调用的方法
                    updateTime1000();

                    time.setToNow();
                    // Hours and minutes below 10 get a leading zero, so 9:05 is shown as "09:05".
                    if (time.hour < 10)
                        mNowTime = "0" + time.hour + ":";
                    else
                        mNowTime = time.hour + ":";
                    if (time.minute < 10)
                        mNowTime += "0" + time.minute;
                    else
                        mNowTime += time.minute;
                    
                    // mTime counts down once per second and stops at -1, so a value of 0 still
                    // takes one more tick before the countdown goes idle.
                    if (mTime >= 0)
                        mTime--;
                    // The clock sound plays only for the last five seconds (mTime 5 down to 1),
                    // never at 0 or when the countdown is idle.
                    if(mTime > 0 && mTime < 6)
                    	musicClock();
                }

                mTemp100 += 10;
                if (mTemp100 >= 100) {
                    mTemp100 = 0;

                    // 每0.1秒调用的方法
                    updateTime100();
                }

                mTemp500 += 10;
                if (mTemp500 >= 500) {
                    mTemp500 = 0;

                    // 每0.5秒调用的方法
                    updateTime500();
                }

                mTemp50 += 10;
                if (mTemp50 >= 50) {
                    mTemp50 = 0;

                    // 每0.05秒调用的方法
                    updateTime50();
                }

                // 每0.01秒调用的方法
                updateTime10();
            }

        }, 10L, 10L);
    }

    /**
     * The text helpers do nothing until setmShowText has supplied a target.
     */
    private void addText(StringText st) {
        if (mShowText != null)
            mShowText.addToString(st);
    }

    private void clearText() {
        if (mShowText != null)
            mShowText.clearVector();
    }

    private void refreshText() {
        if (mShowText != null)
            mShowText.refreshView();
    }
    /**
     * Messages: 1 shows the final rank and prize dialog, 2 handles the promotion or waiting state
     * by mUSType, 3 shows the game dialog unless a reconnect is in progress.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            
            case 1:
        		mPrizeText = getPrize(mTeamID, mRank);
        		String mPText;
        		// A prize string of the form "a|b" is shown with the separator removed, so "a|b"
        		// displays as "ab".
        		if(mPrizeText.indexOf("|") != -1) {
        			mPText = mPrizeText.split("\\|")[0] + mPrizeText.split("\\|")[1];
        		}
        		else
        			mPText = mPrizeText;
        		if(mPText == null) {
        			mPText = "";
        		}
        		MsgDialog md = new MsgDialog(mContext, 0, 0) {
        			@Override
        			protected void doOKUp() {
        				super.doOKUp();
        				this.cancel();
        				// When a prize choice is pending, each awarded prize id is matched to its
        				// entry in winner_prize.xml; index 0 fills the left slot and index 1 the
        				// right, and other indices only end the search.
        				if(WinTestActivity.mSwitchView.mPrizeFlag) {
        					WinTestActivity.mSwitchView.mPrizeFlag = false;
        					WinTestActivity.mSwitchView.mLoginInFlag = true;
        		        	mXmlPrize = new XmlReader(this.getContext(), "winner_prize.xml");
        		        	for(int i = 0; i < WinTestActivity.mSwitchView.mPrize.length; i ++) {
        		        		for(int j = 0; j < mXmlPrize.mList.size(); j ++) {
        		        			if(WinTestActivity.mSwitchView.mPrize[i] == Integer.parseInt(mXmlPrize.mList.get(j).get("PID"))) {
        		        				if(i == 1) {
        		        					prize2 = mXmlPrize.mList.get(j).get("PrizeName");
        		        					// Entries whose Picup is "pre_cz" use image 302, every
        		        					// other entry uses image 303.
        		        					if(mXmlPrize.mList.get(j).get("Picup").trim().equals("pre_cz"))
        		        						mImgPrize_R = new Bitmap(302);
        		        					else
        		        						mImgPrize_R = new Bitmap(303);
        		        				}
        		        				if(i == 0) {
        		        					prize1 = mXmlPrize.mList.get(j).get("PrizeName");
        		        					if(mXmlPrize.mList.get(j).get("Picup").trim().equals("pre_cz"))
        		        						mImgPrize_L = new Bitmap(302);
        		        					else
        		        						mImgPrize_L = new Bitmap(303);
        		        				}
        		        				// Only the first matching entry per awarded prize is used.
        		        				break;
        		        			}
        		        		}
        		        	}
        		        	WinTestActivity.mSwitchView.currentView = 11;
        		        	
        		        	prize();
        		            showPrizeFlag = true;
        		            // The title is centred horizontally and placed one text height plus 10
        		            // scaled pixels above the left prize image, so prize() must have set
        		            // the prize positions first.
        		            mGameText.prize[0].setText("请选择您的奖品", -1, (int)((WinTestActivity.screenWidth-paint.measureText("请选择您的奖品"))/2), (int)(mPrize_L_y - paint.getTextSize() - getPixel(10)), getTextSize(24));
        		            mGameText.prize[1].setText(prize1, Color.BLACK, mPrize_L_x+getPixel(38), mPrize_L_y+getPixel(230), getTextSize(24));
        		            mGameText.prize[2].setText(prize2, Color.BLACK, mPrize_R_x+getPixel(38), mPrize_L_y+getPixel(230), getTextSize(24));
        		            drawText2();
        				}
        				else {
        					setExit2();
        				}
        			}
        			@Override
        			public boolean onKeyDown(int Keycode,KeyEvent k){
        				// Back is swallowed so the result dialog can only be closed through its OK
        				// button.
        				if(Keycode == KeyEvent.KEYCODE_BACK) {
        					return false;
        				}
        				else {
        					return super.onKeyDown(Keycode, k);
        				}
        			}
        		};
        		// Activity points are listed only when some were earned and the activity feature
        		// is on; "/" separates dialog lines.
        		if(activity > 0 && WinTestActivity.mSwitchView.mActivityFlag) {
        			md.text = "您获得了第" + mRank + "名。" + "/" + "您获得了" + activity + "活跃度。" + "/" + mPText;
        		}
        		else {
        			md.text = "您获得了第" + mRank + "名。" + "/" + mPText;
        		}
        		md.style = 1;
        		md.text_style = 1;
        		md.show();
        		mBackMatchList = true;
                break;
            	
            case 2:
            	
            	if(mUSType == DIPAI || mUSType == XIFEN) {
                    UtilKit.pt2("------晋级------");
                    UtilKit.pt2("弹出晋级框");
                    // Promotion starts a five-second countdown in mRiseTime.
                    mRiseTime = 5;
                    mTTFlag = false;
                    WinTestActivity.mSwitchView.mGameContainer.pgd.showState4Mode("", mRank);
                }
                else if(mUSType == YAOSAI) {
                	UtilKit.pt2("------出局------");
                }
                else if(mUSType == HUANZHUO) {
                	UtilKit.pt2("------退出------");
                }
                else if(mUSType == 5) {
                	UtilKit.pt2("------等待------");
                    mTTFlag = false;
                    mWaitFlag = true;
                    WinTestActivity.mSwitchView.mGameContainer.pgd.showState3Mode("", mRank, mPlayerCount, mPlayerCount2);
                }
            	
            	break;
            case 3:
            	// The first message 3 after a reconnect only clears the reconnect flag and shows
            	// nothing.
            	if(WinTestActivity.reConn) {
            		WinTestActivity.reConn = false;
            		
            		break;
            	}
            	// Frame id 0 for the current team selects dialog state 1, any other id state 2.
            	if(WinTestActivity.mSwitchView.mMatchServerThread.getFrameIdByTeamId(WinTestActivity.currentInMatch.teamid) == 0)
	            	WinTestActivity.mSwitchView.mGameContainer.pgd.setState(1);
	            else
	            	WinTestActivity.mSwitchView.mGameContainer.pgd.setState(2);
        		WinTestActivity.mSwitchView.mGameContainer.pgd.show();
        		break;
        		
            }
        }
        
        };

	private void initImg()
	{

	       mImgTextPeasant = new Bitmap(339);
	       mImgTextHost =  new Bitmap(337);
	       mImgTextTrusteeship = new Bitmap(340);
	       
	       // 礼品
	       mImgPrizeBG = new Bitmap(301);
	      
	       mImgFei = new Bitmap(388);
	       mImgJi = new Bitmap(389);
	       mImgHuo = new Bitmap(390);
	       mImgJian = new Bitmap(391);
	       mImgLian =  new Bitmap(392);
	       mImgDui = new Bitmap(393);
	       mImgShun = new Bitmap(394);
	       mImgZi = new Bitmap(395);
		   mImgZha = new Bitmap(396);
		   mImgDan = new Bitmap(397);
		   
		   mImgCardBg1 = new Bitmap(114);
		   mImgCardBg2 = new Bitmap(115);
		   mImgCardBg3 = new Bitmap(116);
		   mImgCardBg4 = new Bitmap(117);
		   mImgCardBg5 = new Bitmap(118);
		   
		   mImgTText = new Bitmap(4);
		   mImgTButton = new Bitmap(1);
		   mImgTButton2 = new Bitmap(2);
		   mImgTBackgroud = new Bitmap(3);
		   
		   mImgSecond = new Bitmap(360);
		   
		   mImgResultBackground = new Bitmap(304);
		   mImgHeadBackground = new Bitmap(332);
		   mImgHeadBackground2 = new Bitmap(331);
		   mImgRobot = new Bitmap(338);
		   mImgRobot2 = new Bitmap(0);
		   // background is stretched to the screen size
		   mImgBackground = new Bitmap();
		   mImgBackground.id = 309;
		   mImgBackground.setBounds(WinTestActivity.screenWidth, WinTestActivity.screenHeight);
		   mImgCardBackground = new Bitmap(174);
		   mImgCardBackground1 = new Bitmap(294);
		   mImgCardBackground2 = new Bitmap(295);
		   mImgCardBackground3 = new Bitmap(296);
		   mImgCardBackground4 = new Bitmap(297);
		   mImgTimeBackground = new Bitmap(359);
		   mImgTimeBackground2 = new Bitmap(361);
		   mImgToastBackground = new Bitmap(342);
		   mImgTalkBackground = new Bitmap(348);
		   
		   
		   // Both result panels use image 398 and differ only in width, which comes from
		   // getPositionResult_x. The second panel takes its height from the first one, so the
		   // first must be created and sized before the second.
		   mImgMyResultBackground = new Bitmap(398);
		   mImgMyResultBackground.setBounds(getPositionResult_x(420), mImgMyResultBackground.getHeight());
		   mImgMyResultBackground2 = new Bitmap(398);
		   mImgMyResultBackground2.setBounds(getPositionResult_x(148),mImgMyResultBackground.getHeight());
		   mImgButtonOk = new Bitmap(329);
		   mImgButtonOk2 = new Bitmap(330);
		   
		   
		   mImgWinHost = new Bitmap(405);
		   mImgWinPeasant = new Bitmap(404);
		   mImgBigJoke = new Bitmap(160);
		   mImgSmallJoke = new Bitmap(159);

		   mImgBigJoke2 = new Bitmap(280);
		   mImgSmallJoke2 = new Bitmap(279);
		   mImgBigJoke3 = new Bitmap(215);
		   mImgSmallJoke3 = new Bitmap(214);

		   mImgShadow = new Bitmap(113);

		   int i;
			// card faces per suit, indexed by rank 3..15
			mImgFangkuai = new Bitmap[16];
			// The id for each rank is base + i - 1 for ranks 3 to 13, and base + (i - 13) - 1 for
			// ranks 14 and 15. With base 133, rank 14 gets 133, rank 15 gets 134, rank 3 gets 135
			// and rank 13 gets 145. The 13 ranks therefore fill the block base to base + 12 with
			// no gap or overlap, with ranks 14 and 15 at the start of the block. The first two
			// branches use the same formula, so only the split at 14 changes the result. Every
			// suit loop below uses this mapping, so a new suit or set needs its own 13-id block
			// laid out the same way.
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgFangkuai[i] = new Bitmap(133 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgFangkuai[i] = new Bitmap(133 + i - 1);
				}
				else
				{
					mImgFangkuai[i] = new Bitmap(133 + (i - 13) - 1);
				}
			}
			// Same rank-to-id mapping as the first suit, using the block from 253 to 265.
			mImgFangkuai2 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgFangkuai2[i] = new Bitmap(253 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgFangkuai2[i] = new Bitmap(253 + i - 1);
				}
				else
				{
					mImgFangkuai2[i] = new Bitmap(253 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 188 to 200.
			mImgFangkuai3 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgFangkuai3[i] = new Bitmap(188 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgFangkuai3[i] = new Bitmap(188 + i - 1);
				}
				else
				{
					mImgFangkuai3[i] = new Bitmap(188 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 120 to 132.
			mImgMeihua = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgMeihua[i] = new Bitmap(120 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgMeihua[i] = new Bitmap(120 + i - 1);
				}
				else
				{
					mImgMeihua[i] = new Bitmap(120 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 240 to 252.
			mImgMeihua2 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgMeihua2[i] = new Bitmap(240 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgMeihua2[i] = new Bitmap(240 + i - 1);
				}
				else
				{
					mImgMeihua2[i] = new Bitmap(240 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 175 to 187.
			mImgMeihua3 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgMeihua3[i] = new Bitmap(175 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgMeihua3[i] = new Bitmap(175 + i - 1);
				}
				else
				{
					mImgMeihua3[i] = new Bitmap(175 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 146 to 158.
			mImgHongtao = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHongtao[i] = new Bitmap(146 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHongtao[i] = new Bitmap(146 + i - 1);
				}
				else
				{
					mImgHongtao[i] = new Bitmap(146 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 266 to 278.
			mImgHongtao2 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHongtao2[i] = new Bitmap(266 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHongtao2[i] = new Bitmap(266 + i - 1);
				}
				else
				{
					mImgHongtao2[i] = new Bitmap(266 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 201 to 213.
			mImgHongtao3 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHongtao3[i] = new Bitmap(201 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHongtao3[i] = new Bitmap(201 + i - 1);
				}
				else
				{
					mImgHongtao3[i] = new Bitmap(201 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 161 to 173.
			mImgHeitao = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHeitao[i] = new Bitmap(161 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHeitao[i] = new Bitmap(161 + i - 1);
				}
				else
				{
					mImgHeitao[i] = new Bitmap(161 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 281 to 293.
			mImgHeitao2 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHeitao2[i] = new Bitmap(281 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHeitao2[i] = new Bitmap(281 + i - 1);
				}
				else
				{
					mImgHeitao2[i] = new Bitmap(281 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 216 to 228.
			mImgHeitao3 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHeitao3[i] = new Bitmap(216 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHeitao3[i] = new Bitmap(216 + i - 1);
				}
				else
				{
					mImgHeitao3[i] = new Bitmap(216 + (i - 13) - 1);
				}
			}

			mImgScroeCut = new Bitmap(86);
			// Each digit array is indexed by the digit value 0 to 9, and each set takes ten
			// consecutive ids from its base. For example, green digit 7 is id 40. Drawing a number
			// means splitting it into decimal digits first, because an index of 10 or more is out
			// of bounds.
			mImgCardCount = new Bitmap[10];
			mImgYellowNumber = new Bitmap[10];
			mImgBlueNumber = new Bitmap[10];
			mImgGreenNumber = new Bitmap[10];
			mImgScroeNumber = new Bitmap[10];
			mImgScroeNumber2 = new Bitmap[10];
			mImgTime = new Bitmap[10];
			for (i = 0; i < 10; i++)
			{
				mImgCardCount[i] = new Bitmap(229+ i);
				mImgYellowNumber[i] = new Bitmap(55 + i);
				mImgBlueNumber[i] = new Bitmap(44 + i);
				mImgGreenNumber[i] = new Bitmap(33 + i);
				mImgTime[i] = new Bitmap(349+ i);
				mImgScroeNumber[i] = new Bitmap(66 + i);
				mImgScroeNumber2[i] = new Bitmap(76+ i);
			}
			
			// This array uses the same rank-indexed layout as the card faces: ids 362 to 374, rank
			// 14 gets 362, rank 15 gets 363 and rank 3 gets 364. Indices 0 to 2 stay null.
			mImgTaskNumber = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgTaskNumber[i] = new Bitmap(362+i-1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgTaskNumber[i] = new Bitmap(362+i-1);
				}
				else
				{
					mImgTaskNumber[i] = new Bitmap(362+i-13-1);
				}
			}
			mImgTaskBackground = new Bitmap(375);
			mImgTaskScroll = new Bitmap(380);
			mImgTaskPlane = new Bitmap(376);
			mImgTaskTwoOrder = new Bitmap(377);
			mImgTaskOrder = new Bitmap(382);
			mImgTaskThreeToTwo = new Bitmap(378);
			mImgTaskThreeToOne = new Bitmap(379);
			mImgTaskKing = new Bitmap(384);
			mImgTaskDouble = new Bitmap(385);
			mImgTaskOne = new Bitmap(386);
			mImgTaskBomb = new Bitmap(387);
			
			mImgYellowPlus=new Bitmap(65);
			mImgBlueMinus=new Bitmap(54);
			mImgGreenMultiple=new Bitmap(43);

			mImgCardCountBg = new Bitmap(239);

			mImgCall1 = new Bitmap(310);
			mImgCall1_2 = new Bitmap(311);
			mImgCall1_3 = new Bitmap(312);

			mImgCall2 = new Bitmap(313);
			mImgCall2_2 = new Bitmap(314);
			mImgCall2_3 = new Bitmap(315);

			mImgCall3 = new Bitmap(316);
			mImgCall3_2 = new Bitmap(317);
			mImgButtonHint = new Bitmap(323);
			mImgButtonHint2 = new Bitmap(324);
			mImgButtonHint3 = new Bitmap(325);

			mImgCallNo = new Bitmap(318);
			mImgCallNo_2 = new Bitmap(319);
			
			mImgButtonPass = new Bitmap(320);
			mImgButtonPass2 = new Bitmap(321);
			mImgButtonPass3 = new Bitmap(322);

			mImgButtonSend = new Bitmap(326);
			mImgButtonSend2 = new Bitmap(327);
			mImgButtonSend3 = new Bitmap(328);
			
			mImgMark0 = new Bitmap(344);
			mImgMark1 = new Bitmap(345);
			mImgMark2 = new Bitmap(346);
			mImgMark3 = new Bitmap(347);
			
			mImgPass = new Bitmap(343);
			
			mImgFinger = new Bitmap(11);
			mImgFinger2 = new Bitmap(12);
			mImgFinger_text1 = new Bitmap(31);
			mImgFinger_text2 = new Bitmap(32);
			
			mImgHostHead = new Bitmap(333);
			mImgPeasantHead = new Bitmap(335);
			mImgHostHead2 = new Bitmap(334);
			mImgPeasantHead2 = new Bitmap(336);
			
			mImgMenu = new Bitmap(20);
			mImgMenu2 = new Bitmap(21);
			// The check images come in pairs of not-selected and selected, in the order settings,
			// base board, then sound effects. Code that chooses between them by selection state
			// relies on that pairing.
			mImgMenuType1 = new Bitmap(25);// 当前选中的加底板背景
			mImgMenuType2 = new Bitmap(22);// 加底板选择背景 
			mImgMenuBackground =  new Bitmap(19);
			mImgMenuCheck =  new Bitmap(8);// 设置不选中
			mImgMenuCheck2 =  new Bitmap(9);// 设置选中
			mImgMenuCheck3 =  new Bitmap(10);// 加底版不选中
			mImgMenuCheck4 =  new Bitmap(5);// 加底版选中
			mImgMenuCheck5 =  new Bitmap(6);// 音效不选中
			mImgMenuCheck6 =  new Bitmap(7);// 音效选中
			mImgVolume = new Bitmap(17);
			mImgVolume2 = new Bitmap(18);
			mImgVoice = new Bitmap(23);
			mImgVoice2 = new Bitmap(24);
			mImgVoice3 = new Bitmap(24);
			mImgTrusteeship = new Bitmap(13);
			mImgTrusteeship2 = new Bitmap(14);
			mImgExit = new Bitmap(15);
			mImgExit2 = new Bitmap(16);

			mImgHeadYouke= new Bitmap(98);
			// Avatar variants are indexed from 0, each set on consecutive ids. The two sets in
			// this variable pair take 99 to 102 and 103 to 105, giving 4 and 3 entries. The array
			// lengths set how many ids are read, so changing a length also moves the ids this set
			// uses.
			mImgHeadBoy= new Bitmap[4];
			for (i = 0; i < mImgHeadBoy.length; i++)
			{
				mImgHeadBoy[i] = new Bitmap(99+i);
			}
			mImgHeadBoy2= new Bitmap[3];
			for (i = 0; i < mImgHeadBoy2.length; i++)
			{
				mImgHeadBoy2[i] = new Bitmap(103+i);
			}
			// The girl avatar sets follow the same scheme, on 106 to 109 and 110 to 112.
			mImgHeadGirl= new Bitmap[4];
			for (i = 0; i < mImgHeadGirl.length; i++)
			{
				mImgHeadGirl[i] = new Bitmap(106+i);
			}
			mImgHeadGirl2= new Bitmap[3];
			for (i = 0; i < mImgHeadGirl2.length; i++)
			{
				mImgHeadGirl2[i] = new Bitmap(110+i);
			}
			mImgBackgroundUp=new Bitmap(341);
			// Clock digits are indexed by digit value 0 to 9 on ids 87 to 96. The separate image
			// after them is id 97.
			mImgNowTime=new Bitmap[10];
			for (i = 0; i < mImgNowTime.length; i++)
			{
				mImgNowTime[i] = new Bitmap(87+i);
			}
			mImgNowTime2=new Bitmap(97);
			// Phone and wifi signal levels share one loop, so both arrays must keep the same
			// length. Each holds levels 0 to 4, on ids 26 to 30 and 399 to 403.
			mImgPhoneSignal=new Bitmap[5];
			mImgWifiSignal=new Bitmap[5];
			for (i = 0; i < mImgPhoneSignal.length; i++)
			{
				mImgPhoneSignal[i] = new Bitmap(26+i);
				mImgWifiSignal[i] = new Bitmap(399+i);
			}
			mImgBatteryBG=new Bitmap(298);
			mImgBatteryGreen=new Bitmap(299);
			mImgBatteryRed=new Bitmap(300);
			
			mImgSpring = new Bitmap(306);
			mImgBomb = new Bitmap(305);
			mImgTask = new Bitmap(307);
			mImgHost = new Bitmap(119);
	}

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

	/**
	 * Per-frame render body. The first call (loadover2 true, loadover true) only loads the
	 * background texture and draws it, then clears both flags. The next call takes the !loadover
	 * branch and does the full texture and image setup. Only after that, with loadover true again,
	 * is the game layer drawn.
	 */
	private void draw(GL10 gl) {

		
		// Heavy setup is deferred to the second frame, so the background drawn on the first frame
		// is presented while the five texture files load.
		if (!loadover) {
			
			if(WinTestActivity.mSwitchView.mGamePD!=null&&WinTestActivity.mSwitchView.mGamePD.isShowing())
			WinTestActivity.mSwitchView.mGamePD.cancel();

			// Message 3 goes to the handler once per game instance. mShowWaitDialog is never set
			// back to true here, so a reload does not resend it.
			if (mShowWaitDialog) {
				mShowWaitDialog = false;
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);

			}
			gameTexture = new CTexture[5];
			int size = gameTexture.length;
			// Anti-alias parameters apply only while the game textures are created. They are
			// switched back to alias parameters afterwards, so later textures do not inherit them.
			CTexture.setAntiAliasParameters();
			// Index i selects ImageInfo.BBM_FILES[i], so that array must hold at least five
			// entries.
			for (int i = 0; i < size; i++) {
				gameTexture[i] = new CTexture();
				gameTexture[i].initWithBBM(gl, "game/" + ImageInfo.BBM_FILES[i]);
				UtilKit.GC();
			}
			CTexture.setAliasParameters();
			UtilKit.pt2("bbbbbbbbb");
			// Images must be created after the textures, because Bitmap.setID reads sizes from the
			// canvas for the loaded ids. initPosition then depends on those sizes.
			initImg();
			UtilKit.pt2("ccccccccc");
			initPosition();
			UtilKit.pt2("ddddddddd");
			setOnTouch(true);
			// loadover is set before drawText2, which does nothing while loadover is false.
			loadover = true;
			drawText2();

			mInitFlag = true;
		}

		// Runs once, only when a GL context is present. It has to clear loadover so that the next
		// frame enters the one-time initialisation block above.
		if(loadover2&&gl!=null){
			CTexture.setAntiAliasParameters();
			gameLoading = new CTexture();
			gameLoading.initWithBBM(gl, "game/bg.bbm");
			CTexture.setAliasParameters();
			mImgBackground = new Bitmap();
			// The id is assigned directly, without setID. Its bounds are forced to the full screen
			// so that the background is stretched rather than scaled by nScaled.
			mImgBackground.id = 309;
			mImgBackground.setBounds(
					WinTestActivity.screenWidth,
					WinTestActivity.screenHeight);

			canvas.drawBitmap(mImgBackground, 0, 0,paint);
			loadover = false;
			loadover2 = false;
		}
		NativeInit.nativeBeginRender();

		if (loadover) {

			refreshText();
			setBackground();
			if (mALFlag) {
				mALFlag = false;
				cancelToast();
				setAgain();
				drawText2();
			}
			if (mShowPlayerFlag) {
				setPlayer();
				setPhone();
				for (int i = 0; i < mPlayer.length; i++) {
					if (mPlayer[i].seat == 0)
						setMyHead(i);
					else if (mPlayer[i].seat == 1)
						setNextHead(i);
					else if (mPlayer[i].seat == 2)
						setLastHead(i);

				}
			}

			if (mShowScroll) {
				setSpecialTask(mSpecialTaskID);
			}

			if (mShowMyCardFlag) {
				setMyCard();
				setHostCard();
				setMark();
				setCallMark();
			}

			if (mResultCardFlag) {
				setResultCard();
			}

			if (mMyPlayFlag && mCallHostSeat != 0) {
				setPlayButton();
			}

			// Precedence is (mNextPlaySeat != 0 && !mDeletFlag) || mMyPlayCardFlag. A pending play
			// animation is therefore drawn even when seat 0 is next.
			if (mNextPlaySeat != 0 && !mDeletFlag || mMyPlayCardFlag) {

				// Cases 1 and 2 share a target X, which centres the played cards with a
				// quarter-card overlap. For example, a screen width of 800, a card width of 80 and
				// 5 cards give (800 - 80 - 4*20)/2 = 320, plus 20 for each index.
				switch (mPlayCardType) {
				case 1:
					if (mMyPlayCard != null)
						updateMyPlayCard(mMyPlayCard[mPlayCardFlag].x,
								mMyPlayCard[mPlayCardFlag].y,
								(WinTestActivity.screenWidth
										- mImgSmallJoke2.getWidth() - (mMyPlayCard.length - 1)
										* mImgSmallJoke2.getWidth() / 4) / 2
										+ mPlayCardFlag
										* mImgSmallJoke2.getWidth() / 4,
								WinTestActivity.screenHeight / 2, mPlayCardTime,
								50);
					break;
				case 2:
					if (mMyPlayCard != null)
						updateMyPlayCard(mMyPlayCard[mPlayCardFlag].x,
								mMyPlayCard[mPlayCardFlag].y,
								(WinTestActivity.screenWidth
										- mImgSmallJoke2.getWidth() - (mMyPlayCard.length - 1)
										* mImgSmallJoke2.getWidth() / 4) / 2
										+ mPlayCardFlag
										* mImgSmallJoke2.getWidth() / 4,
								WinTestActivity.screenHeight / 2, mPlayCardTime,
								50);
					break;
				}
				setMyPlayCard2();
			}
			if (mNextPlaySeat != 1) {
				if (mNextPlayFlag)
					setNextPlayCard();
			}
			if (mNextPlaySeat != 2) {
				if (mLastPlayFlag)
					setLastPlayCard();

			}

			if (mShowMyActionFlag)
				setAction(0, mMyActionType);
			if (mShowNextActionFlag)
				setAction(1, mNextActionType);
			if (mShowLastActionFlag)
				setAction(2, mLastActionType);

			if (mCallHostSeat == 0 && !mRefreshMyCardFlag)
				setCallHost();

			if (mShowMyCardFlag && mShowMoveCardFlag && mMoveCardFlag)
				setMoveCard();

			// Overlays are painted in order, and later ones cover earlier ones: result,
			// trusteeship, toast, reunion, menu, then prize. A dimming rectangle with alpha 0x64
			// is drawn before each modal overlay.
			if (mShowResultFlag && !mGameIngFlag)
			{
				canvas.fillRect(Color.argb(0x64, 0, 0, 0), 0, 0,
						WinTestActivity.screenWidth,
						WinTestActivity.screenHeight);
				setResult();
			}

			if (mShowTrusteeship) {
				canvas.fillRect(Color.argb(0x64, 0, 0, 0), 0, 0,
						WinTestActivity.screenWidth,
						WinTestActivity.screenHeight);
				canvas.drawBitmap(mImgRobot2, 0, WinTestActivity.screenHeight
						- mImgRobot2.getHeight(), paint);
				setTrusteeship();

			}
			if (mShowToastFlag && !mGameIngFlag)
				setToast();
			if (mShowReunionFlag) {
				canvas.fillRect(Color.argb(0x64, 0, 0, 0), 0, 0,
						WinTestActivity.screenWidth,
						WinTestActivity.screenHeight);
				setToast();
			}
			setMenu();
			if (showPrizeFlag) {
				canvas.fillRect(Color.argb(0x64, 0, 0, 0), 0, 0,
						WinTestActivity.screenWidth,
						WinTestActivity.screenHeight);
				setPrize();
			}
			// Finger hint modes. Odd modes greater than 1 draw the rotated finger using angle
			// mFinger_a. Modes 1 to 3 use the first caption and modes 4 to 7 the second. Every
			// caption is centred using the width of the first caption image.
			switch(mFingerFlag){
			case 1:
				canvas.drawBitmap(mImgFinger, mFinger_x,mFinger_y,paint);
				canvas.drawBitmap(mImgFinger_text1, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 2:
				canvas.drawBitmap(mImgFinger2,  mFinger_x,mFinger_y,paint);
				canvas.drawBitmap(mImgFinger_text1, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 3:
				canvas.drawBitmap(mImgFinger2.id, mFinger_a, mFinger_x, mFinger_y, mImgFinger2.getWidth(), mImgFinger2.getHeight());
				canvas.drawBitmap(mImgFinger_text1, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 4:
				canvas.drawBitmap(mImgFinger,  mFinger_x,mFinger_y,paint);
				canvas.drawBitmap(mImgFinger_text2, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 5:
				canvas.drawBitmap(mImgFinger2.id, mFinger_a, mFinger_x, mFinger_y, mImgFinger2.getWidth(), mImgFinger2.getHeight());
				canvas.drawBitmap(mImgFinger_text2, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 6:
				canvas.drawBitmap(mImgFinger,  mFinger_x,mFinger_y,paint);
				canvas.drawBitmap(mImgFinger_text2, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 7:
				canvas.drawBitmap(mImgFinger2.id, mFinger_a, mFinger_x, mFinger_y, mImgFinger2.getWidth(), mImgFinger2.getHeight());
				canvas.drawBitmap(mImgFinger_text2, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			}
			

			

			setNewsBG();
		}
	}

	/**
	 * Rebuilds the text list from the current flags. It must run again whenever a flag that
	 * controls text changes, as it does after setAgain. It does nothing until loading has
	 * finished.
	 */
	private void drawText2() {
		if (loadover) {
			clearText();
			if (!mResultCardFlag) {
				if (mShowPlayerFlag) {
					addText(mGameText.nextName);
					addText(mGameText.lastName);
					addText(mGameText.myRank);
				}
			}
			if (mShowTextFlag) {
				addText(mGameText.centerText);
			}

			if (mShowResultFlag) {
				for (int i = 0; i < mGameText.resultName.length; i++) {
					addText(mGameText.resultName[i]);
				}
			}

			if (showPrizeFlag) {
				for (int i = 0; i < mGameText.prize.length; i++) {
					addText(mGameText.prize[i]);
				}
			}
			if (mShowToastFlag || mShowReunionFlag) {
				addText(mGameText.toastText);
			}

			// The four menu labels are always added, whatever state the game is in.
			addText(mGameText.text_animation);
			addText(mGameText.text_music);
			addText(mGameText.text_shake);
			addText(mGameText.text_sound);

		}
	}

	/**
	 * Draws text directly on the canvas. Result rows are spaced 36 scaled pixels apart and centred
	 * vertically in each row. The player in seat 0 is drawn in green.
	 */
	private void drawText_() {
		if (mShowResultFlag && !mGameIngFlag) {
			// Assumes exactly three players, with mPlayer holding at least three entries.
			for (int i = 0; i < 3; i++) {
				if (mPlayer[i].seat == 0)
					canvas.drawText(mPlayer[i].nickname, Color.GREEN,
							(WinTestActivity.screenWidth
									- mImgResultBackground.getWidth()) / 2
									+ getPositionResult_x(60),
							(WinTestActivity.screenHeight
									- mImgResultBackground.getHeight()) / 2
									+ getPositionResult_y(136) + getPixel(36)
									* i + paint.getTextSize() + (getPixel(36) - paint.getTextSize()) / 2,
							getTextSize(23));
				else canvas.drawText(mPlayer[i].nickname, Color.WHITE,
						(WinTestActivity.screenWidth
								- mImgResultBackground.getWidth()) / 2
								+ getPositionResult_x(60),
						(WinTestActivity.screenHeight
								- mImgResultBackground.getHeight()) / 2
								+ getPositionResult_y(136) + getPixel(36) * i
								+ paint.getTextSize()+ (getPixel(36) - paint.getTextSize()) / 2,
						getTextSize(21));

			}

		}

		if (showPrizeFlag) {
			canvas.drawText("请选择您的奖品", Color.WHITE, (WinTestActivity.screenWidth - paint
					.measureText("请选择您的奖品")) / 2, mPrize_L_y
					- paint.getTextSize() - getPixel(10), paint.getTextSize());
			// Prize descriptions wrap at a width of 140 scaled pixels. Both columns share the left
			// prize's Y position.
			drawText(getStringArray(prize1,
					(int) paint.getTextSize(), getPixel(140)), mPrize_L_x
					+ getPixel(38), mPrize_L_y + getPixel(218), getPixel(2),
					canvas, paint);
			drawText(getStringArray(prize2,
					(int) paint.getTextSize(), getPixel(140)), mPrize_R_x
					+ getPixel(38), mPrize_L_y + getPixel(218), getPixel(2),
					canvas, paint);
		}

		if (mShowToastFlag && !mGameIngFlag) {
			canvas.drawText(mToastStr, Color.YELLOW, (mImgToastBackground
					.getWidth() - paint.measureText(mToastStr)) / 2
					+ (WinTestActivity.screenWidth - mImgToastBackground
							.getWidth()) / 2, (mImgToastBackground.getHeight() - paint
					.getTextSize()) / 2
					+ (WinTestActivity.screenHeight - mImgToastBackground.getHeight()) / 2
					+ getTextSize(24), getTextSize(24));
		}

		canvas.drawText("动画", Color.WHITE, mTrusteeship_x + mImgMenuCheck.getWidth(),
				mCheck1_y + paint.getTextSize()
						+ (mImgMenuCheck.getHeight() - paint.getTextSize()) / 2,
				getTextSize(21));
		canvas.drawText("震动", Color.WHITE, mExit_x + mImgMenuCheck.getWidth(),
				mCheck1_y + paint.getTextSize()
						+ (mImgMenuCheck.getHeight() - paint.getTextSize()) / 2,
				getTextSize(21));

		// 音乐
		canvas.drawText("音乐", Color.WHITE, mVoice_x - paint.measureText("音乐") - getPixel(30),
				mVoice_y + paint.getTextSize() + getPixel(4), getTextSize(21));
		// Width is measured on "音乐", not "音效". If the two labels render at the same width, this
		// keeps them right-aligned together.
		canvas.drawText("音效", Color.WHITE, mVoice_x - paint.measureText("音乐") - getPixel(30),
				mVoice_y + paint.getTextSize() + getPixel(76), getTextSize(21));

	}

	/**
	 * Maps an X coordinate given for the 672-wide result layout onto the scaled result image. For
	 * example, with a width of 336 and a getPixel that is identity, 60 maps to 30. Integer
	 * division truncates the result.
	 */
	private int getPositionResult_x(int value){
		return getPixel(value) * mImgResultBackground.getWidth()
		/ getPixel(672);
	}

	/**
	 * Same mapping as above for Y, against a layout height of 600.
	 */
	private int getPositionResult_y(int value){
		return getPixel(value) * mImgResultBackground.getHeight()
		/ getPixel(600);
	}

	/**
	 * Draws the whole result panel in one pass; mPlayer must hold at least three entries with
	 * non-null scroeTemp and score_d strings, or the loops throw.
	 */
	private void setResult()
	{
		// The trusteeship overlay is switched off whenever the result panel is drawn.
		if(mShowTrusteeship)
		{
			mShowTrusteeship=false;
		}
		
		//draw result background
		canvas.drawBitmap( mImgResultBackground, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2, (WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2,paint);
		//draw ok button
		if(mButtonOkFlag ==1)
		{
			canvas.drawBitmap(mImgButtonOk, mButtonOk_x, mButtonOk_y,paint);
		}
		else
		{
			canvas.drawBitmap(mImgButtonOk2, mButtonOk_x, mButtonOk_y,paint);
		}
		// mWin_y starts at getPixel(12) and drops by 3 per player row, so after three rows it is
		// getPixel(12) minus 9 and every win mark uses that final value.
		mWin_y = getPixel(12);
		for(int i = 0;i<3;i++)
		{
			// Only the row whose seat is 0 gets the highlighted background pair; the second piece
			// sits getPixel(8) to the right of the first.
			if(mPlayer[i].seat == 0)
			{
				//draw myResultBackground				
				canvas.drawBitmap( mImgMyResultBackground, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(48),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i,paint);
				canvas.drawBitmap( mImgMyResultBackground2, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(48)+getPixel(8)+mImgMyResultBackground.getWidth(),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i,paint);
			}
			
			// A string containing "+" is drawn right to left in yellow, and its first character is
			// always drawn as the plus sign; any other string is drawn in blue with its first
			// character drawn as the minus sign.
			if(mPlayer[i].scroeTemp.indexOf("+")!=-1)
			{
				int tempWidth = 0;
				// Digits are walked from the last character backward and each is placed left of
				// the previous one, so the number is right-aligned at column 448; "+25" draws 5,
				// then 2, then the plus.
				for(int k=1;k<mPlayer[i].scroeTemp.length()+1;k++)
				{
					if(k != mPlayer[i].scroeTemp.length())
					{
						// Each character other than the first must be a single digit 0 to 9, since
						// it indexes the number images; any other character throws
						// NumberFormatException.
						int temp = Integer.parseInt(mPlayer[i].scroeTemp.substring(mPlayer[i].scroeTemp.length()-k, mPlayer[i].scroeTemp.length()-k+1));
						tempWidth = tempWidth + mImgYellowNumber[temp].getWidth();
						canvas.drawBitmap(mImgYellowNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(448)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgYellowNumber[temp].getHeight())/2,paint);
					}
					else
					{
						tempWidth = tempWidth + mImgYellowPlus.getWidth();
						canvas.drawBitmap(mImgYellowPlus, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(448)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgYellowPlus.getHeight())/2,paint);
					}
				}
			}
			else
			{
				int tempWidth = 0;
				for(int k=1;k<mPlayer[i].scroeTemp.length()+1;k++)
				{
					if(k != mPlayer[i].scroeTemp.length())
					{
						int temp = Integer.parseInt(mPlayer[i].scroeTemp.substring(mPlayer[i].scroeTemp.length()-k, mPlayer[i].scroeTemp.length()-k+1));
						tempWidth = tempWidth + mImgBlueNumber[temp].getWidth();
						canvas.drawBitmap(mImgBlueNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(448)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgBlueNumber[temp].getHeight())/2,paint);
					}
					else
					{
						tempWidth = tempWidth + mImgBlueMinus.getWidth();
						canvas.drawBitmap(mImgBlueMinus, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(448)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgBlueMinus.getHeight())/2,paint);
					}
				}
			}
			
			mWin_y = mWin_y -3;
		}
		
		for(int i = 0;i<3;i++)
		{
			
			// The host row gets the host mark only when the host won; each peasant row gets the
			// peasant mark only when the host lost, so either one or two marks appear.
			if(mPlayer[i].seat == mHostSeat)
			{
				if(mHostSeat == mWinSeat)
				{
					//draw host win mark
					canvas.drawBitmap( mImgWinHost, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(248),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2 +getPositionResult_y(136)+(i+1)*getPixel(36)-mImgWinHost.getHeight()+mWin_y,paint);
				}					
			}
			else
			{
				if(mHostSeat != mWinSeat)
				{
					//draw peasant win mark
					canvas.drawBitmap( mImgWinPeasant, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(248),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2 +getPositionResult_y(136)+(i+1)*getPixel(36)-mImgWinHost.getHeight()+mWin_y,paint);
				}					
			}
		}
		
		for(int i = 0;i<3;i++)
		{	
			if(mPlayer[i].score_d.indexOf("-")!=-1)
			{
				int tempWidth = 0;
				for(int k=1;k<mPlayer[i].score_d.length()+1;k++)
				{
					if(k != mPlayer[i].score_d.length())
					{
						int temp = Integer.parseInt(mPlayer[i].score_d.substring(mPlayer[i].score_d.length()-k, mPlayer[i].score_d.length()-k+1));
						tempWidth = tempWidth + mImgBlueNumber[temp].getWidth();
						canvas.drawBitmap(mImgBlueNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(592)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgBlueNumber[temp].getHeight())/2,paint);
					}
					else
					{
						tempWidth = tempWidth + mImgBlueMinus.getWidth();
						canvas.drawBitmap(mImgBlueMinus, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(592)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgBlueMinus.getHeight())/2,paint);
					}
				}
			}
			else
			{
				// Strings without "-" have no sign character, so every character, including the
				// first, must be a digit.
				int tempWidth = 0;
				for(int k=1;k<mPlayer[i].score_d.length()+1;k++)
				{
					
					int temp = Integer.parseInt(mPlayer[i].score_d.substring(mPlayer[i].score_d.length()-k, mPlayer[i].score_d.length()-k+1));
					tempWidth = tempWidth + mImgYellowNumber[temp].getWidth();
					canvas.drawBitmap(mImgYellowNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(592)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(136)+getPixel(36)*i+(getPixel(36)-mImgYellowNumber[temp].getHeight())/2,paint);
					
				}
			}
		}
		
		int tempWidth = 0;
		String time ;
		// The elapsed time shown is mTimeResult minus 2, padded to two digits; 7 gives "05". A
		// value of 100 or more shows only the last two characters, and a negative result makes
		// "0-1", which fails to parse.
		if(mTimeResult-2 < 10)
		{
			time = "0"+(mTimeResult-2);
		}
		else
		{
			time = ""+(mTimeResult-2);
		}
		canvas.drawBitmap( mImgSecond, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+mImgResultBackground.getWidth()-getPositionResult_x(32)-mImgSecond.getWidth(),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+mImgResultBackground.getHeight()-getPositionResult_y(32)-mImgSecond.getHeight(),paint);
		// Draws the units digit first, then the tens digit to its left, both ending just left of
		// the seconds label.
		for(int i=1;i<3;i++)
		{
			int temp = Integer.parseInt(time.substring(2-i, 3-i));
			tempWidth = tempWidth + mImgTime[temp].getWidth();
			canvas.drawBitmap(mImgTime[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+mImgResultBackground.getWidth()-getPositionResult_x(32)-mImgSecond.getWidth()-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+mImgResultBackground.getHeight()-getPositionResult_y(32)-mImgTime[temp].getHeight(),paint);
		}
		paint.setColor(Color.BLACK);
		tempWidth = 0;
		String time1 ;
		if(mTimeResult < 10)
		{
			time1 = "0"+mTimeResult;
		}
		else
		{
			time1 = ""+mTimeResult; 
		}
		
		// mBaseMark and mMultiples are right-aligned at columns 196 and 190; mMark is drawn left
		// to right starting at column 516. All three must be non-negative, since a "-" character
		// cannot be parsed as a digit.
		for(int i=1;i<(""+mBaseMark).length()+1;i++)
		{
			int temp = Integer.parseInt((""+mBaseMark).substring((""+mBaseMark).length()-i, (""+mBaseMark).length()-i+1));
			tempWidth = tempWidth + mImgGreenNumber[temp].getWidth();
			canvas.drawBitmap(mImgGreenNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(196)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(288),paint);
		}
		tempWidth = 0;
		String time2 ;
		if(mTimeResult < 10)
		{
			time2 = "0"+mTimeResult;
		}
		else
		{
			time2 = ""+mTimeResult; 
		}
		for(int i=0;i<(""+mMark).length();i++)
		{
			int temp = Integer.parseInt((""+mMark).substring(i, i+1));
			canvas.drawBitmap(mImgGreenNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(516)+tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(420),paint);
			tempWidth = tempWidth + mImgGreenNumber[temp].getWidth();
		}
		tempWidth = 0;
		String time3 ;
		if(mTimeResult < 10)
		{
			time3 = "0"+mTimeResult;
		}
		else
		{
			time3 = ""+mTimeResult; 
		}
		for(int i=1;i<(""+mMultiples).length()+1;i++)
		{
			int temp = Integer.parseInt((""+mMultiples).substring((""+mMultiples).length()-i, (""+mMultiples).length()-i+1));
			tempWidth = tempWidth + mImgGreenNumber[temp].getWidth();
			canvas.drawBitmap(mImgGreenNumber[temp], (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(190)-tempWidth,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(420),paint);
		}

		// Each entry needs a "name" key; an entry whose "name" is missing throws. Names other than
		// "spring", "bomb" or "task" draw nothing but still take up their 168-pixel slot.
		if(mDEList != null)
		{
			for(int i=0;i<mDEList.size();i++)
			{		
				// Slots are spaced 168 unscaled pixels apart; only the base offsets go through
				// getPositionResult_x.
				if(mDEList.get(i).get("name").equals("spring"))
				{
					
					canvas.drawBitmap(mImgSpring, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(72)+i*168,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328),paint);
					// The multiplier text is "*" followed by the "multiples" value; it is placed
					// right of the icon using the spring image width for every event type.
					drawNumberLeft("*"+mDEList.get(i).get("multiples"), mImgGreenMultiple, mImgGreenNumber, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(64)+i*168+mImgSpring.getWidth(),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328));
				}
				else if(mDEList.get(i).get("name").equals("bomb"))
				{
					
					canvas.drawBitmap(mImgBomb, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(64)+i*168,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328),paint);
					drawNumberLeft("*"+mDEList.get(i).get("multiples"), mImgGreenMultiple, mImgGreenNumber, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(64)+i*168+mImgSpring.getWidth(),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328));
				}
				else if(mDEList.get(i).get("name").equals("task"))
				{
					
					canvas.drawBitmap(mImgTask , (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(64)+i*168,(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328),paint);
					drawNumberLeft("*"+mDEList.get(i).get("multiples"), mImgGreenMultiple, mImgGreenNumber, (WinTestActivity.screenWidth-mImgResultBackground.getWidth())/2+getPositionResult_x(64)+i*168+mImgSpring.getWidth(),(WinTestActivity.screenHeight-mImgResultBackground.getHeight())/2+getPositionResult_y(328));
				}
			}
		}
		
	}

	/**
	 * Draws one of three button states by flag; any flag outside 1 to 3 draws nothing.
	 */
	public void drawButton(Bitmap mImgButton1,Bitmap mImgButton2,Bitmap mImgButton3,int flag,int x ,int y)
	{
		if(flag == 1)
		{
			canvas.drawBitmap(mImgButton1, x, y,paint);
		}
		else if(flag ==2)
		{
			canvas.drawBitmap(mImgButton2, x, y,paint);
		}
		else if(flag== 3)
		{
			canvas.drawBitmap(mImgButton3, x, y,paint);					
		}
	}

	/**
	 * The passed check-box images are ignored; the menu check fields are drawn by flag 1 to 6, and
	 * any other flag draws nothing.
	 */
	private void drawCheck(Bitmap mImgCheckBox1,Bitmap  mImgCheckBox2,Bitmap  mImgCheckBox3,Bitmap  mImgCheckBox4,Bitmap  mImgCheckBox5,Bitmap  mImgCheckBox6,int flag,int x ,int y)
	{
		if(flag == 1)
		{
			canvas.drawBitmap(mImgMenuCheck, x, y,paint);
		}
		else if(flag ==2)
		{
			canvas.drawBitmap(mImgMenuCheck2, x, y,paint);
		}
		else if(flag== 3)
		{
			canvas.drawBitmap(mImgMenuCheck3, x, y,paint);			
		}
		else if(flag== 4)
		{			
			canvas.drawBitmap(mImgMenuCheck4, x, y,paint);
		}
		else if(flag== 5)
		{		
			canvas.drawBitmap(mImgMenuCheck5, x, y,paint);
		}
		else if(flag== 6)
		{
			canvas.drawBitmap(mImgMenuCheck6, x, y,paint);	
		}
	}

	/**
	 * The marquee hit box is 458 by 36 unscaled units, centred horizontally with its top at 66.
	 * Its height is also multiplied by param_Scaled.
	 */
	private void touchNews(MotionEvent event)
	{
		if(WinTestActivity.mSwitchView.mBGView!= null && WinTestActivity.mSwitchView.mBGView.mMarqueeText != null)
		{
			// A press inside the box stops and hides a playing marquee.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if(getEvent((int)event.getX(),(int)event.getY(),(WinTestActivity.screenWidth-(int)(458*WinTestActivity.nScaled))/2,(int)(66*WinTestActivity.nScaled),(int)(458*WinTestActivity.nScaled),(int)(36*WinTestActivity.nScaled*WinTestActivity.param_Scaled)))
				{
					if(WinTestActivity.mSwitchView.mBGView.mMarqueeText.isPlaying())
					{
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.stop();
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.setVisible(false);
					}
				}
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// A drag hides the marquee while inside the box and restarts it once the finger
				// leaves.
				if(getEvent((int)event.getX(),(int)event.getY(),(WinTestActivity.screenWidth-(int)(458*WinTestActivity.nScaled))/2,(int)(66*WinTestActivity.nScaled),(int)(458*WinTestActivity.nScaled),(int)(36*WinTestActivity.nScaled*WinTestActivity.param_Scaled)))
				{
					if(WinTestActivity.mSwitchView.mBGView.mMarqueeText.isPlaying())
					{
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.stop();
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.setVisible(false);
					}
				}
				else
				{					
					if(!WinTestActivity.mSwitchView.mBGView.mMarqueeText.isPlaying())
					{
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.play();
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.setVisible(true);;
					}
				}				
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{					
				// A release inside the box restarts the marquee. A release outside leaves it as it
				// is, but a drag out will already have restarted it.
				if(getEvent((int)event.getX(),(int)event.getY(),(WinTestActivity.screenWidth-(int)(458*WinTestActivity.nScaled))/2,(int)(66*WinTestActivity.nScaled),(int)(458*WinTestActivity.nScaled),(int)(36*WinTestActivity.nScaled*WinTestActivity.param_Scaled)))
				{
					if(!WinTestActivity.mSwitchView.mBGView.mMarqueeText.isPlaying())
					{
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.play();
						WinTestActivity.mSwitchView.mBGView.mMarqueeText.setVisible(true);
					}
				}
			}
			
		}
	}

	private void touchVoice(MotionEvent event,int x,int y){
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// Flag 2 marks a drag in progress. The second slider sits 72 scaled pixels below the
			// first and shares its y.
			if(getEventImage(mDown_x,mDown_y,mVolume_x,mVolume_y,mImgVolume)){
				mVolumeFlag = 2;
			}else if(getEventImage(mDown_x,mDown_y,mVolume2_x,mVolume_y + getPixel(72),mImgVolume)){
				mVolume2Flag = 2;
			}
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			// The x offset of the event is clamped to the track starting at mVoice_x, so
			// mVolumeWidth stays in 0..track width and the knob is centred on the touch.
			if(mVolumeFlag == 2){
				if(event.getX() < mVoice_x){
					mVolumeWidth = 0;
					mVolume_x = mVoice_x - mImgVolume.getWidth()/2;
				}else if(event.getX() > mVoice_x + mImgVoice.getWidth()){
					mVolumeWidth = mImgVoice.getWidth();
					mVolume_x = mVoice_x + mImgVoice.getWidth() - mImgVolume.getWidth()/2;
				}else{
					mVolumeWidth = (int)event.getX() - mVoice_x;
					mVolume_x = (int)event.getX() - mImgVolume.getWidth()/2;
				}
			}
			if(mVolume2Flag == 2){
				if(event.getX() < mVoice_x){
					mVolumeWidth2 = 0;
					mVolume2_x = mVoice_x - mImgVolume.getWidth()/2;
				}else if(event.getX() > mVoice_x + mImgVoice.getWidth()){
					mVolumeWidth2 = mImgVoice.getWidth();
					mVolume2_x = mVoice_x + mImgVoice.getWidth() - mImgVolume.getWidth()/2;
				}else{
					mVolumeWidth2 = (int)event.getX() - mVoice_x;
					mVolume2_x = (int)event.getX() - mImgVolume.getWidth()/2;
				}
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			if(mVolumeFlag == 2){
				mVolumeFlag = 1;
				// Dragging above zero arms background music once; setBgVolume then applies the new
				// width.
				if(mVolumeWidth > 0 && !mMusicBgFlag){
					mMusicBgFlag = true;
				}
				setBgVolume();
			}
			if(mVolume2Flag == 2){
				mVolume2Flag = 1;
				setSoundVolume();
			}
		}
	}

	private void touchCheck(MotionEvent event,int x,int y){
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(getEventImage(x,y,mCheck1_x,mCheck1_y,mImgMenuCheck)){
				// Check flags: 1 is on, 4 is off, and 2 and 5 are the pressed forms of each. A
				// press only moves 1 to 2 and 4 to 5.
				if(mCheck1Flag == 1){
					mCheck1Flag = 2;
				}else if(mCheck1Flag == 4){
					mCheck1Flag = 5;
				}
			}else if(this.getEventImage(x,y, mTrusteeship_x, mCheck2_y,mImgMenuCheck)){
				if(mCheck2Flag == 1){
					mCheck2Flag = 2;
				}else if(mCheck2Flag == 4){
					mCheck2Flag = 5;
				}
			}else if(this.getEventImage(x,y, mExit_x, mCheck3_y,mImgMenuCheck)){
				if(mCheck3Flag == 1){
					mCheck3Flag = 2;
				}else if(mCheck3Flag == 4){
					mCheck3Flag = 5;
				}
			}
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			if(this.getEventImage(x,y,mCheck1_x,mCheck1_y,mImgMenuCheck)){
				
			}else if(this.getEventImage(x,y, mTrusteeship_x, mCheck2_y,mImgMenuCheck)){
				
			}else if(this.getEventImage(x,y, mExit_x, mCheck3_y,mImgMenuCheck)){
				
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			// Release inside the same box completes the toggle. 2 becomes 4 (off) and 5 becomes 1
			// (on), and the side effect is applied.
			if(this.getEventImage(x,y, mCheck1_x, mCheck1_y,mImgMenuCheck)){
				if(mCheck1Flag == 2){
					mCheck1Flag = 4;
					if(DoudizhuMusic.getBgmediaPlayer() != null){
						if(DoudizhuMusic.getBgmediaPlayer().isPlaying()){
							WinTestActivity.mSwitchView.mDoudizhuMusic.stopBgSound();
						}//关闭音乐标记位false
					}
					// The music flag is cleared even when no player exists, so the music stays off
					// until it is re-checked.
					WinTestActivity.mSwitchView.mMusicBGFlag = false;
				}else if(mCheck1Flag == 5){
					mCheck1Flag = 1;
					WinTestActivity.mSwitchView.mMusicBGFlag = true;
					musicBackground();
				}
			}else if(this.getEventImage(x,y,mTrusteeship_x, mCheck2_y,mImgMenuCheck)){
				if(mCheck2Flag == 2){
					mCheck2Flag = 4;
				}else if(mCheck2Flag == 5){
					mCheck2Flag = 1;
				}
			}else if(this.getEventImage(x,y,mExit_x, mCheck3_y,mImgMenuCheck)){
				if(mCheck3Flag == 2){
					mCheck3Flag = 4;
					// The third check drives the vibrate setting. Off (4) clears it and on (1)
					// sets it.
					WinTestActivity.vibrateable = false;
				}else if(mCheck3Flag == 5){
					mCheck3Flag = 1;
					WinTestActivity.vibrateable = true;
				}
			}
			
			// A release outside the box drops any pressed state back to its resting value, so no
			// flag stays at 2 or 5 and the setting is unchanged.
			if(mCheck1Flag == 2){
				mCheck1Flag = 1;
			}else if(mCheck1Flag == 5){
				mCheck1Flag = 4;
			}
			if(mCheck2Flag == 2){
				mCheck2Flag = 1;
			}else if(mCheck2Flag == 5){
				mCheck2Flag = 4;
			}
			if(mCheck3Flag == 2){
				mCheck3Flag = 1;
			}else if(mCheck3Flag == 5){
				mCheck3Flag = 4;
			}
		}
	}

	/**
	 * 绘制左排列数字
	 */
	public void drawNumberLeft(String str,Bitmap img0,Bitmap[] imgs,int x,int y){
		int tempWidth = 0;
		int temp;
		if(img0!=null){
			canvas.drawBitmap(img0,x,y,paint);
			tempWidth += img0.getWidth();
		}
		// When img0 is given, index 0 is skipped, so the leading image replaces the first
		// character of str instead of preceding it.
		for(int i=0;i<str.length();i++){
			if(img0!=null){
				if(i==0){//首位不执行
					continue;
				}
			}
			// Every other character must be a digit 0-9; any other character makes parseInt throw,
			// and each digit indexes imgs directly.
			temp = Integer.parseInt(str.substring(i, i+1));
			canvas.drawBitmap(imgs[temp],x+tempWidth,y,paint);
			tempWidth += imgs[temp].getWidth();
		}
	}

	/**
	 * 绘制右排列数字
	 */
	public void drawNumberRight(String str,Bitmap img0,Bitmap[] imgs,int x,int y){
		int tempWidth = 0;
		int temp;
		if(img0 != null){
			// With a leading image, the first character of str is not parsed; img0 is drawn in its
			// place at the far left, after the digits.
			for(int i=1;i<str.length()+1;i++){
				if(i != str.length()){
					temp = Integer.parseInt(str.substring(str.length()-i, str.length()-i+1));
					tempWidth += imgs[temp].getWidth();
					canvas.drawBitmap(imgs[temp],x-tempWidth,y,paint);
				}else{
					tempWidth += img0.getWidth();
					canvas.drawBitmap(img0,x-tempWidth,y,paint);
				}
			}
		}else{
			for(int i=1;i<str.length()+1;i++){
				temp = Integer.parseInt(str.substring(str.length()-i, str.length()-i+1));
				tempWidth += imgs[temp].getWidth();
				canvas.drawBitmap(imgs[temp],x-tempWidth,y,paint);
			}
		}
	}

	private void  setNewsBG(){
		if(WinTestActivity.mSwitchView.mBGView != null && WinTestActivity.mSwitchView.mBGView.mMarqueeText != null){
			if(WinTestActivity.mSwitchView.mBGView.mMarqueeText.isPlaying() && WinTestActivity.mSwitchView.mBGView.mMarqueeText.isRun()){
				// The dim strip is 458 by 36 scaled units centred horizontally, and is drawn only
				// while the marquee both plays and runs.
				canvas.fillRect(Color.argb(100, 0, 0, 0), (WinTestActivity.screenWidth - (int)(WinTestActivity.nScaled*458))/2,
						(int)(WinTestActivity.nScaled*66), (int)(WinTestActivity.nScaled*458),(int)(WinTestActivity.nScaled*36*WinTestActivity.param_Scaled));
			}
		}
	}

	private void setName(){
	}

	private void setName(int pos){
	}

	protected void drawText(String[] str,int start_x,int start_y,int dis,DrawHelper canvas2,Paint paint){
		for(int i=0;i<str.length;i++){
			canvas.drawText(str[i],Color.BLACK,start_x,start_y+paint.getTextSize()*(i+1)+dis*i,paint.getTextSize());
		}
	}

	protected static String[] getStringArray(String pstr,int nTextSize,int width){
		String temp ="";
		String[] strs;
		int nArrayNum=1;
		Paint paint = new Paint();
		paint.setTextSize(nTextSize);
		for(int i=0;i<pstr.length();i++){
			// The line is broken only after it has already grown past width. The character that
			// overflowed is carried to start the next line.
			if(paint.measureText(temp)>width){
				temp=pstr.substring(i-1, i);
				nArrayNum++;
			}
			temp += pstr.substring(i, i+1);
		}
		// The first pass only counts lines so the array can be sized. The second pass must break
		// at exactly the same points as the first.
		strs = new String[nArrayNum];
		nArrayNum=0;
		temp="";
		for(int i=0;i<pstr.length();i++){
			if(paint.measureText(temp)>width){
				// The last character is dropped because it overflowed; temp restarts with that
				// character. Example: width fits "abc", so "abcd" gives "abc", then "d".
				strs[nArrayNum] = temp.substring(0, temp.length()-1);
				temp=pstr.substring(i-1, i);
				nArrayNum++;
			}
			temp += pstr.substring(i, i+1);
		}
		// The tail is always stored, so an empty pstr gives a single empty line.
		strs[nArrayNum] = temp;
		return strs;
	}

	private void setPrize(){
		paint.setTextSize(getTextSize(24));
		canvas.drawBitmap(mImgPrizeBG,mPrize_L_x,mPrize_L_y,paint);
		canvas.drawBitmap(mImgPrize_L,mPrize_L_x+(mImgPrizeBG.getWidth()-mImgPrize_L.getWidth())/2,mPrize_L_y + getPixel(18),paint);
		paint.setTextSize(getTextSize(21));
		canvas.drawBitmap(mImgPrizeBG,mPrize_R_x,mPrize_R_y,paint);
		canvas.drawBitmap(mImgPrize_R,mPrize_R_x+(mImgPrizeBG.getWidth()-mImgPrize_R.getWidth())/2,mPrize_R_y + getPixel(18),paint);
	}

	private void setPhone(){
		if(mSignalType == 1){
			for(int i=0;i<mImgWifiSignal.length;i++){
				// mWifiSignal runs 1..length. The image array is read in reverse, so level 1 uses
				// the last image.
				if(mWifiSignal == i+1){
					canvas.drawBitmap(mImgWifiSignal[mImgWifiSignal.length - i - 1], mBgUp_x + getPositionUp(600),(getPixel(68)-mImgNowTime[0].getHeight()-mImgBatteryBG.getHeight())/2 - getPixel(2), paint);
				}
			}
		}else if(mSignalType == 2){
			for(int i=0;i<mImgPhoneSignal.length;i++){
				if(mPhoneSignal == i+1){
					canvas.drawBitmap(mImgPhoneSignal[mImgPhoneSignal.length - i - 1], mBgUp_x + getPositionUp(600),(getPixel(68)-mImgNowTime[0].getHeight()-mImgBatteryBG.getHeight())/2 - getPixel(2), paint);
				}	
			}
		}
		// The battery sits one wifi-icon width to the right of the signal, whichever signal type
		// is shown, so mImgWifiSignal must be loaded even for the phone signal.
		canvas.drawBitmap(mImgBatteryBG, mBgUp_x + getPositionUp(600) + mImgWifiSignal[0].getWidth(),(getPixel(68)-mImgNowTime[0].getHeight()-mImgBatteryBG.getHeight())/2  - getPixel(2), paint);
        // The fill width scales with mBattery as a percent. Example: a 100 px bar at 45 draws 45
        // px in green, and below 30 it draws in red.
        if(mBattery>0){
        	if(mBattery<30){
        		canvas.drawSpcImage(mImgBatteryRed.id,mBgUp_x + getPositionUp(600) + mImgWifiSignal[0].getWidth()+getPixel(2),
        				(getPixel(68)-mImgNowTime[0].getHeight()-mImgBatteryBG.getHeight())/2 - getPixel(2)+getPixel(10),(int)(mImgBatteryRed.getWidth()*mBattery/100f),mImgBatteryRed.getHeight());
        	}else{
            	canvas.drawSpcImage(mImgBatteryGreen.id,mBgUp_x + getPositionUp(600) + mImgWifiSignal[0].getWidth()+getPixel(2),
            			(getPixel(68)-mImgNowTime[0].getHeight()-mImgBatteryBG.getHeight())/2 - getPixel(2)+getPixel(10),(int)(mImgBatteryGreen.getWidth()*mBattery/100f),mImgBatteryGreen.getHeight());
        	}
        }
	}

	/**
	 * 绘制聊天气泡
	 * @param img 表情图片
	 * @param position 座位
	 */
	private void setTalk(Bitmap img,int position){
		switch(position){
		// Seat 0 and seat 2 share the same x and differ only in y. Seat 1 mirrors them from the
		// right edge.
		case 0://自己的位置
			// The true argument draws the bubble mirrored. The x terms reduce to head width + 2
			// scaled px, and the y for the own seat sits above the big-joker image.
			canvas.drawBitmap(mImgTalkBackground, mImgHeadBackground.getWidth()-getPixel(6)-mImgTalkBackground.getWidth()+getPixel(8)+mImgTalkBackground.getWidth(),
					WinTestActivity.screenHeight - mImgBigJoke.getHeight() - mImgHeadBackground.getHeight()-getPixel(30)-mImgTalkBackground.getHeight()/2 - getPixel(8)+mImgHeadBackground.getHeight(),true);
		    canvas.drawBitmap(img,getPixel(6)+mImgHeadBackground.getWidth() + getPixel(4) + (mImgTalkBackground.getWidth()-getPixel(12)-img.getWidth())/2,
		    		WinTestActivity.screenHeight - mImgBigJoke.getHeight() - mImgHeadBackground.getHeight()-getPixel(30)-mImgTalkBackground.getHeight()/2 - getPixel(8)+mImgHeadBackground.getHeight() + (mImgTalkBackground.getHeight()-img.getHeight())/2,
		    		paint);
			break;
		case 1://右上角
			canvas.drawBitmap(mImgTalkBackground, WinTestActivity.screenWidth - mImgHeadBackground.getWidth()-getPixel(6)-mImgTalkBackground.getWidth() + getPixel(8),
					getPixel(10) + mImgHeadBackground.getHeight() - mImgTalkBackground.getHeight()/2 - getPixel(8),paint);//文本框
			canvas.drawBitmap(img, WinTestActivity.screenWidth - mImgHeadBackground.getWidth()-getPixel(6)-mImgTalkBackground.getWidth() + getPixel(8)+(mImgTalkBackground.getWidth()-getPixel(12)-img.getWidth())/2,
					getPixel(10) + mImgHeadBackground.getHeight() - mImgTalkBackground.getHeight()/2 - getPixel(8)+(mImgTalkBackground.getHeight()-img.getHeight())/2,paint);
			break;
		case 2://左上角
			canvas.drawBitmap(mImgTalkBackground,mImgHeadBackground.getWidth()-getPixel(6)-mImgTalkBackground.getWidth()+getPixel(8)+mImgTalkBackground.getWidth(),
					getPixel(10) + mImgHeadBackground.getHeight() - mImgTalkBackground.getHeight()/2 - getPixel(8),true);
			canvas.drawBitmap(img,getPixel(6)+mImgHeadBackground.getWidth() + getPixel(4) + (mImgTalkBackground.getWidth()-getPixel(12)-img.getWidth())/2,
					getPixel(10) + mImgHeadBackground.getHeight() - mImgTalkBackground.getHeight()/2 - getPixel(8)+(mImgTalkBackground.getHeight()-img.getHeight())/2,paint);
			break;
		}
	}

	private void setBackground(){
		canvas.drawBitmap(mImgBackground,0,0,paint);
		// The continue flag is consumed here so the waiting toast appears once per continue.
		if(WinTestActivity.mSwitchView.mGameContinue){
			WinTestActivity.mSwitchView.mGameContinue = false;
			this.showToast("等待其他玩家开始");
		}
	}

	private void setCardCount(){
		canvas.drawBitmap(mImgCardCountBg,mLastCardBg_x,mLastCardBg_y,paint);
		canvas.drawBitmap(mImgCardCountBg,mNextCardBg_x,mNextCardBg_y,paint);
		// -1 hides a digit. The decade is drawn just right of the background and the unit one
		// digit width further on.
		if(mLastCardDecade != -1){
			canvas.drawBitmap(mImgCardCount[mLastCardDecade],mLastCardBg_x+mImgCardCountBg.getWidth(),mLastCardBg_y+ getPixel(8),paint);
		}
		if(mLastCardUnit != -1){
			canvas.drawBitmap(mImgCardCount[mLastCardUnit],mLastCardBg_x+mImgCardCountBg.getWidth()+mImgCardCount[0].getWidth(),mLastCardBg_y+ getPixel(8),paint);
		}
		// The right-hand count is laid out leftward from the mirror of the left-hand edge. This
		// reads mImgCardCount[mNextCardUnit] even here, so the unit must not be -1 while a decade
		// is shown.
		if(mNextCardDecade != -1){
			canvas.drawBitmap(mImgCardCount[mNextCardDecade],WinTestActivity.screenWidth-(mLastCardBg_x+mImgCardCountBg.getWidth())-mImgCardCount[mNextCardUnit].getWidth()-mImgCardCount[mNextCardDecade].getWidth(),
					mLastCardBg_y+ getPixel(8),paint);
		}
		if(mNextCardUnit != -1){
			canvas.drawBitmap(mImgCardCount[mNextCardUnit],WinTestActivity.screenWidth-(mLastCardBg_x+mImgCardCountBg.getWidth())-mImgCardCount[mNextCardUnit].getWidth(),mLastCardBg_y+ getPixel(8),paint);
		}
	}

	private void setOnTouch(boolean flag){
		this.mTounchFlag = flag;
	}

	private void setMarkFlag(int flag){
		this.mCallMark = flag;
		// Mark 1 disables the first call button; mark 2 disables both. 3 is the state set here.
		if(mCallMark == 1){
			mButtonCall1Flag = 3;
		}else if(mCallMark == 2){
			mButtonCall1Flag = 3;
			mButtonCall2Flag = 3;
		}
	}

	private void showToast(String mStr){
		this.mToastStr = mStr;
		this.mShowToastFlag = true;
		// The text is centred inside the centred toast background. Its x uses the current paint
		// size, so paint must hold the toast size when this is called.
		mGameText.toastText.setText(mToastStr, Color.YELLOW, (int)((mImgToastBackground.getWidth()-paint.measureText(mToastStr))/2
				+(WinTestActivity.screenWidth - mImgToastBackground.getWidth())/2),
				(int)((mImgToastBackground.getHeight()-paint.getTextSize())/2
						+(WinTestActivity.screenHeight - mImgToastBackground.getHeight())/2+getTextSize(24)),
						getTextSize(24));
		drawText2();
	}

	private void setToast(){
		canvas.drawBitmap(mImgToastBackground, (WinTestActivity.screenWidth - mImgToastBackground.getWidth())/2,
				(WinTestActivity.screenHeight - mImgToastBackground.getHeight())/2,paint);
	}

	private void cancelToast(){
		mShowToastFlag = false;
	}

	/**
	 * Only the flag and text are set; the toast label is not updated here.
	 */
	public void showReunion(){
		this.mShowReunionFlag = true;
		this.mToastStr = "网络异常，系统正在帮您重连,请耐心等待";
	}

	public void cancelReunion(){
		// The disconnect flag is cleared and the timer is reset to 0, not -1.
		WinTestActivity.bDisConnInGame = false;
		mReunionTime = 0;
	}

	private void setHostCard(){
		if(!mHostCardFlag){
			//TODO   3张 常量化
			for(int m = 0;m<3;m++){
				// Three cards fill the row, with 12 px gaps and a total width of 3 card widths
				// plus 24 px, centred horizontally 10 px from the top. While mHostCardFlag is
				// false, only card backs are drawn.
				canvas.drawBitmap(mImgCardBackground, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m, getPixel(10), paint);
			}
		}else{
			for(int m = 0;m<3;m++){
			    // Flag 5 draws the face. Numbers 16 and above are jokers: 16 is the small joker
			    // and anything higher is the big joker. Other numbers index the suit arrays
			    // directly, so number must stay within those arrays' length.
			    if(mHostCard[m].flag == 5){
			    	if(mHostCard[m].number>15){
        			if(mHostCard[m].number==16)
        			canvas.drawBitmap(mImgSmallJoke3, (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
        		    else canvas.drawBitmap(mImgBigJoke3, (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
			    	   }else{
			    		   // A type outside 0 to 3 draws nothing for that slot.
			    		   if(mHostCard[m].type ==0){
			    			   canvas.drawBitmap(mImgFangkuai3[mHostCard[m].number], (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
			    		    }
			    		   else if(mHostCard[m].type ==1){
		    			   canvas.drawBitmap(mImgMeihua3[mHostCard[m].number], (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
		    		     }
			    		   else if(mHostCard[m].type ==2){
			    			   canvas.drawBitmap(mImgHongtao3[mHostCard[m].number], (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
			    		    }
			    		    else if(mHostCard[m].type ==3){
		    			   canvas.drawBitmap(mImgHeitao3[mHostCard[m].number], (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
		    		    }}
			    }else if(mHostCard[m].flag ==1){
			    	// Flags 1 to 4 draw alternate backs that may differ in size from the plain
			    	// back. They are centred on the plain back's slot, using mImgCardBackground1's
			    	// size for the offset for all four.
			    	canvas.drawBitmap(mImgCardBackground1, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m+(mImgCardBackground.getWidth()-mImgCardBackground1.getWidth())/2, getPixel(10)-(mImgCardBackground1.getHeight()-mImgCardBackground.getHeight())/2, paint);
			    }else if(mHostCard[m].flag ==2){
			    	canvas.drawBitmap(mImgCardBackground2, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m+(mImgCardBackground.getWidth()-mImgCardBackground1.getWidth())/2, getPixel(10)-(mImgCardBackground1.getHeight()-mImgCardBackground.getHeight())/2, paint);
			    }else if(mHostCard[m].flag ==3){
			    	canvas.drawBitmap(mImgCardBackground3, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m+(mImgCardBackground.getWidth()-mImgCardBackground1.getWidth())/2, getPixel(10)-(mImgCardBackground1.getHeight()-mImgCardBackground.getHeight())/2, paint);
			    }else if(mHostCard[m].flag ==4){
			    	canvas.drawBitmap(mImgCardBackground4, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m+(mImgCardBackground.getWidth()-mImgCardBackground1.getWidth())/2, getPixel(10)-(mImgCardBackground1.getHeight()-mImgCardBackground.getHeight())/2, paint);
			    }else if(mHostCard[m].flag ==0)
		    	canvas.drawBitmap(mImgCardBackground, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m, getPixel(10), paint);		    	   
		      }
		}
	}

	// action: 7 plane, 8 rocket, 9 straight, 10 pair sequence, 11 bomb
	private void setAction(int seat,int action){
		if(action==7)
	    	setPlayAction(mImgFei,mImgJi,seat);
		if(action==8)
	    	setPlayAction(mImgHuo,mImgJian,seat);
		if(action==10)
	    	setPlayAction(mImgLian,mImgDui,seat);
		if(action==9)
	    	setPlayAction(mImgShun,mImgZi,seat);
		if(action==11)
	    	setPlayAction(mImgZha,mImgDan,seat);
	}

	/**
	 * Maps a card pattern to the overlay code that setAction understands. Patterns without an
	 * overlay return early and leave the flags and frame counter untouched. The frame counter
	 * restarts at 0 so the animation plays from its empty first frame.
	 */
	private void showMyAction(int cardtype){
		if(cardtype == CardsChecker.TYPE_HUOJIAN)
			mMyActionType = 8;
		else if(cardtype == CardsChecker.TYPE_ZHADAN)
			mMyActionType = 11;
		else if(cardtype == CardsChecker.TYPE_SHUNZI)
			mMyActionType = 9;
		else if(cardtype == CardsChecker.TYPE_LIANDUI)
			mMyActionType = 10;
		else if(cardtype == CardsChecker.TYPE_FEIJIDAIDAN || cardtype == CardsChecker.TYPE_FEIJIDAIDUI )
			mMyActionType = 7;
		else
			return ;
		mRefreshMyActionFlag = true;
		mShowMyActionFlag = true;
		mMyAction = 0;
	}

	private void showNextAction(int cardtype,int len){
		if(cardtype == CardsChecker.TYPE_HUOJIAN)
			mNextActionType = 8;
		else if(cardtype == CardsChecker.TYPE_ZHADAN)
			mNextActionType = 11;
		else if(cardtype == CardsChecker.TYPE_SHUNZI)
			mNextActionType = 9;
		else if(cardtype == CardsChecker.TYPE_LIANDUI)
			mNextActionType = 10;
		else if(cardtype == CardsChecker.TYPE_FEIJIDAIDAN || cardtype == CardsChecker.TYPE_FEIJIDAIDUI )
			mNextActionType = 7;
		else
			return ;
		if(mImgSmallJoke2 !=null && mImgFei !=null){
			if(len<10){
				// With fewer than 10 cards, the next seat's row is shifted right by a quarter card
				// width per missing card. The two glyphs then sit side by side, ending where the
				// played row's overlap (one eighth of a card width per card, plus three eighths)
				// finishes. Example: card width 64, len 6 gives x2 = base + 64 + 72 = base + 136.
				mNextAction_x1 = mNextPlayCard_x + mImgSmallJoke2.getWidth()*(10-len)/4+(len+3)*mImgSmallJoke2.getWidth()/8 - mImgFei.getWidth();
				mNextAction_x2 = mNextPlayCard_x + mImgSmallJoke2.getWidth()*(10-len)/4+(len+3)*mImgSmallJoke2.getWidth()/8;
			}
			else{
				// At 10 or more cards no shift is applied, so x2 is only the overlap span measured
				// from mNextPlayCard_x.
				mNextAction_x1 = mNextPlayCard_x+(len+3)*mImgSmallJoke2.getWidth()/8 - mImgFei.getWidth();
				mNextAction_x2 = mNextPlayCard_x + (len+3)*mImgSmallJoke2.getWidth()/8;}
		}
		mRefreshNextActionFlag = true;
		mShowNextActionFlag = true;
		mNextAction = 0;
	}

	private void showLastAction(int cardtype,int len){
		if(cardtype == CardsChecker.TYPE_HUOJIAN)
			mLastActionType = 8;
		else if(cardtype == CardsChecker.TYPE_ZHADAN)
			mLastActionType = 11;
		else if(cardtype == CardsChecker.TYPE_SHUNZI)
			mLastActionType = 9;
		else if(cardtype == CardsChecker.TYPE_LIANDUI)
			mLastActionType = 10;
		else if(cardtype == CardsChecker.TYPE_FEIJIDAIDAN || cardtype == CardsChecker.TYPE_FEIJIDAIDUI )
			mLastActionType = 7;
		else
			return ;
		// The positions are recalculated only once the joker and plane glyph sizes exist. Before
		// that, the seat keeps its earlier x values, but the overlay is still flagged for showing.
		if(mImgSmallJoke2 !=null && mImgFei !=null){
			// Both branches give the same result. The last seat's glyphs are always placed at the
			// overlap span from mLastPlayCard_x, whatever the card count.
			if(len>9){
				mLastAction_x1 = mLastPlayCard_x + (len+3)*mImgSmallJoke2.getWidth()/8 - mImgFei.getWidth();
				mLastAction_x2 = mLastPlayCard_x + (len+3)*mImgSmallJoke2.getWidth()/8;
			}else {
				mLastAction_x1 = mLastPlayCard_x+(len+3)*mImgSmallJoke2.getWidth()/8 - mImgFei.getWidth();
				mLastAction_x2 = mLastPlayCard_x+(len+3)*mImgSmallJoke2.getWidth()/8;
			}
		}
		mRefreshLastActionFlag = true;
		mShowLastActionFlag = true;
		mLastAction = 0;
	}

	private void setPlayAction(Bitmap img1,Bitmap img2,int seat){
		// Seat 0 uses the mMy* position and frame fields, seat 1 the mNext* fields and seat 2 the
		// mLast* fields. Any other seat draws nothing.
		if(seat==0){
			if(mMyAction==0){}
			else if(mMyAction==1){
				// Frames 1 to 6 show a two-stage pop-in: the first glyph grows from half size
				// through 2/3, 5/6 and 7/6 and settles at full size, and the second glyph follows
				// one frame behind. Frame 0 draws nothing, and any frame past 6 draws both glyphs
				// at full size.
				canvas.drawBitmap(img1.id, 100, mMyAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mMyAction_y1+mImgFei.getHeight()/4+getPixel(20),mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mMyAction==2){
				// Each scaled glyph is re-centred on the full glyph's slot by shifting x by half
				// the lost width. Example: a 120 px wide glyph at 2/3 is 80 px, so it is drawn 20
				// px to the right of mMyAction_x1.
				canvas.drawBitmap(img1.id, 155, mMyAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mMyAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3, mImgFei.getHeight()*2/3);
				canvas.drawBitmap(img2.id, 100, mMyAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mMyAction_y1+mImgFei.getHeight()/4+getPixel(20), mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mMyAction==3){
				// The number before x is the alpha. It steps 100, 155, 255 across frames, so each
				// glyph fades in as it grows.
				canvas.drawBitmap(img1.id, 255, mMyAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mMyAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
				canvas.drawBitmap(img2.id, 155, mMyAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mMyAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3,mImgFei.getHeight()*2/3);
			}else if(mMyAction==4){
				canvas.drawBitmap(img1, mMyAction_x1, mMyAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mMyAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mMyAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
			}else if(mMyAction==5){
				// At 7/6 scale the glyph is wider than its slot, so the centring offset is
				// negative and the glyph overhangs both sides by a twelfth of its width.
				canvas.drawBitmap(img1.id, 255, mMyAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mMyAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
				canvas.drawBitmap(img2, mMyAction_x2, mMyAction_y1, paint);
			}else if(mMyAction==6){
				canvas.drawBitmap(img1, mMyAction_x1, mMyAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mMyAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mMyAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
			}else{
				canvas.drawBitmap(img1, mMyAction_x1, mMyAction_y1, paint);
				canvas.drawBitmap(img2, mMyAction_x2, mMyAction_y1, paint);
			}
		}
		else if(seat==1){
			if(mNextAction==0){}
			else if(mNextAction==1){
				canvas.drawBitmap(img1.id, 100, mNextAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mNextAction_y1+mImgFei.getHeight()/4+getPixel(20),mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mNextAction==2){
				canvas.drawBitmap(img1.id, 155, mNextAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mNextAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3,mImgFei.getHeight()*2/3);
				canvas.drawBitmap(img2.id, 100, mNextAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mNextAction_y1+mImgFei.getHeight()/4+getPixel(20),mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mNextAction==3){
				canvas.drawBitmap(img1.id, 255, mNextAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mNextAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
				canvas.drawBitmap(img2.id, 155, mNextAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mNextAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3,mImgFei.getHeight()*2/3);
			}else if(mNextAction==4){
				canvas.drawBitmap(img1, mNextAction_x1, mNextAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mNextAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mNextAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
			}else if(mNextAction==5){
				canvas.drawBitmap(img1.id, 255, mNextAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mNextAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
				canvas.drawBitmap(img2, mNextAction_x2, mNextAction_y1, paint);
			}else if(mNextAction==6){
				canvas.drawBitmap(img1, mNextAction_x1, mNextAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mNextAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mNextAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
			}else{
				canvas.drawBitmap(img1, mNextAction_x1, mNextAction_y1, paint);
				canvas.drawBitmap(img2, mNextAction_x2, mNextAction_y1, paint);
			}			
		}
		else if(seat==2){
			if(mLastAction==0){}
			else if(mLastAction==1){
				canvas.drawBitmap(img1.id, 100, mLastAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mLastAction_y1+mImgFei.getHeight()/4+getPixel(20),mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mLastAction==2){
				canvas.drawBitmap(img1.id, 155, mLastAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mLastAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3,mImgFei.getHeight()*2/3);
				canvas.drawBitmap(img2.id, 100, mLastAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mLastAction_y1+mImgFei.getHeight()/4+getPixel(20),mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mLastAction==3){
				canvas.drawBitmap(img1.id, 255, mLastAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mLastAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
				canvas.drawBitmap(img2.id, 155, mLastAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mLastAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3,mImgFei.getHeight()*2/3);
			}else if(mLastAction==4){
				canvas.drawBitmap(img1, mLastAction_x1, mLastAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mLastAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mLastAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
			}else if(mLastAction==5){
				canvas.drawBitmap(img1.id, 255, mLastAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mLastAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
				canvas.drawBitmap(img2, mLastAction_x2, mLastAction_y1, paint);
			}else if(mLastAction==6){
				canvas.drawBitmap(img1, mLastAction_x1, mLastAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mLastAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mLastAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
			}else{
				canvas.drawBitmap(img1, mLastAction_x1, mLastAction_y1, paint);
				canvas.drawBitmap(img2, mLastAction_x2, mLastAction_y1, paint);
			}			
		}
	}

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

	/**
	 * Draws the cards most recently played by the player shown in talk slot 2, plus a pass bubble
	 * when that player passed. Cards fan out at a quarter of a card width each, at most ten per
	 * row, and the rest wrap onto a second row.
	 */
	private void setLastPlayCard() {
		if (mLastPassFlag)
			setTalk(mImgPass,2);
		if (mLastPlayCard != null) {
			mLastPlayCardIndex = 0;
			mLastPlayCard_y2 = 0;
			for (int i = 0; i < mLastPlayCard.length; i++) {
				// After ten cards the column restarts at 0 and the row drops by two fifths of a
				// card height. Only one wrap is ever done, so an eleventh card on the second row
				// would keep moving right instead of starting a third row.
				if (mLastPlayCardIndex > 9) {
					mLastPlayCardIndex = 0;
					// Every offset and step is taken from mImgSmallJoke2, so all card images must
					// share its size or the fan will overlap unevenly. Example: a 100x150 image
					// gives a 25 px step and a 60 px second-row drop.
					mLastPlayCard_y2 = mImgSmallJoke2.getHeight() * 2 / 5;
				}
				
				// Numbers above 15 select the joker images, 16 the small one and any other the big
				// one. Lower numbers index the suit arrays directly, so they must lie inside those
				// arrays' bounds.
				if (mLastPlayCard[i].number > 15) {
					if (mLastPlayCard[i].number == 16) {
						// A flag2 of -1 leaves the card undrawn, though its column still advances.
						// 0 lifts the card by half a card height, 1 by a quarter, and any other
						// value draws it unlifted.
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgSmallJoke2,mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgSmallJoke2,mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgSmallJoke2, mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4, mLastPlayCard_y+ mLastPlayCard_y2,paint);
							}
						}
					} else {
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgBigJoke2,mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgBigJoke2,mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgBigJoke2, mLastPlayCard_x+ mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4, mLastPlayCard_y+ mLastPlayCard_y2,paint);
							}
						}
					}
				} else {
					// Only types 0 to 3 pick a suit array. Any other type draws nothing but still
					// takes up a column.
					if (mLastPlayCard[i].type == 0) {
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgFangkuai2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgFangkuai2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgFangkuai2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2,paint);
							}
						}
					} else if (mLastPlayCard[i].type == 1) {
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgMeihua2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgMeihua2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgMeihua2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2,paint);
							}
						}
					} else if (mLastPlayCard[i].type == 2) {
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgHongtao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgHongtao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgHongtao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2,paint);
							}
						}
					} else if (mLastPlayCard[i].type == 3) {
						if (mLastPlayCard[i].flag2 != -1) {
							if (mLastPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgHeitao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mLastPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgHeitao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgHeitao2[mLastPlayCard[i].number],mLastPlayCard_x + mImgSmallJoke2.getWidth()* mLastPlayCardIndex / 4,mLastPlayCard_y + mLastPlayCard_y2,paint);
							}
						}
					}
				}
				
				mLastPlayCardIndex++;
			}
		}
		
	}

	/**
	 * Same as setLastPlayCard for the player in talk slot 1, except each row is right-aligned so
	 * it ends at column 9.
	 */
	private void setNextPlayCard() {
		if (mNextPassFlag)
			setTalk(mImgPass,1);
		if (mNextPlayCard != null) {
			mNextPlayCard_y2 = 0;
			if (mNextPlayCard.length < 10) {
				// Example: 4 cards start at column 6 and fill columns 6 to 9. With ten or more
				// cards the first row starts at 0.
				mNextPlayCardIndex = 10 - mNextPlayCard.length;
			} else {
				mNextPlayCardIndex = 0;
			}
			for (int i = 0; i < mNextPlayCard.length; i++) {
				if (mNextPlayCardIndex > 9) {
					// Right-aligns the second row: 13 cards make 3 overflow, so the second row
					// starts at column 7. This formula only works for 11 to 20 cards. With more
					// than 20 the start goes negative and the cards run left of mNextPlayCard_x.
					mNextPlayCardIndex = 10 - (mNextPlayCard.length - 10);
					mNextPlayCard_y2 = mImgSmallJoke2.getHeight() * 2 / 5;
				}
				
				
				
				if (mNextPlayCard[i].number > 15) {
					if (mNextPlayCard[i].number == 16) {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgSmallJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgSmallJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgSmallJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					} else {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgBigJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgBigJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgBigJoke2,mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					}
				} else {
					if (mNextPlayCard[i].type == 0) {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgFangkuai2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgFangkuai2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgFangkuai2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					} else if (mNextPlayCard[i].type == 1) {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgMeihua2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgMeihua2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgMeihua2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					} else if (mNextPlayCard[i].type == 2) {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgHongtao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgHongtao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgHongtao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					} else if (mNextPlayCard[i].type == 3) {
						if (mNextPlayCard[i].flag2 != -1) {
							if (mNextPlayCard[i].flag2 == 0) {
								canvas.drawBitmap(mImgHeitao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 2,paint);
							} else if (mNextPlayCard[i].flag2 == 1) {
								canvas.drawBitmap(mImgHeitao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2- mImgSmallJoke2.getHeight() / 4,paint);
							} else {
								canvas.drawBitmap(mImgHeitao2[mNextPlayCard[i].number],mNextPlayCard_x + mImgSmallJoke2.getWidth()* mNextPlayCardIndex / 4,mNextPlayCard_y + mNextPlayCard_y2,paint);
							}
						}
					}
				}
				
				mNextPlayCardIndex++;
			}
		}
		
	}

	/**
	 * Draws the four call buttons. Call3 has no third image, so drawButton receives null for its
	 * third state.
	 */
	private void setCallHost() {
		
		drawButton(mImgCall3,mImgCall3_2,null,mButtonCall3Flag,mButtonCall3_x,mButtonCall3_y);
		drawButton(mImgCall2,mImgCall2_2,mImgCall2_3,mButtonCall2Flag,mButtonCall2_x,mButtonCall2_y);
		drawButton(mImgCall1,mImgCall1_2,mImgCall1_3,mButtonCall1Flag,mButtonCall1_x,mButtonCall1_y);
		drawButton(mImgCallNo,mImgCallNo_2,mImgCallNo_3,mButtonCallNoFlag,mButtonCallNo_x,mButtonCallNo_y);
	}

	/**
	 * Draws mMark one decimal digit at a time from yellow digit images, each placed after the
	 * previous one's width. A negative mark would fail to parse its '-' sign.
	 */
	private void setMark() {
		int tempWidth = 0;
		int temp=0;
		for (int j = 0; j < (mMark + "").length(); j++) {
			temp = Integer.parseInt((mMark + "").substring(j, j + 1));
			canvas.drawBitmap(mImgYellowNumber[temp],mBgUp_x + getPositionUp(516) + tempWidth, getPixel(24), paint);
			tempWidth += mImgYellowNumber[temp].getWidth();
		}
	}

	/**
	 * Shows each seat's call as a bubble: slot 0 is this player, 1 the next, 2 the last. Only
	 * values 0 to 3 show a bubble, so the -1 start value shows none.
	 */
	private void setCallMark() {
		if (mMyMarkFlag == 0) {
			setTalk(mImgMark0,0);
		} else if (mMyMarkFlag == 1) {
			setTalk(mImgMark1,0);
		} else if (mMyMarkFlag == 2) {
			setTalk(mImgMark2,0);
		} else if (mMyMarkFlag == 3) {
			setTalk(mImgMark3,0);
		}
		
		if (mNextMarkFlag == 0) {
			setTalk(mImgMark0,1);
		} else if (mNextMarkFlag == 1) {
			setTalk(mImgMark1,1);
		} else if (mNextMarkFlag == 2) {
			setTalk(mImgMark2,1);
		} else if (mNextMarkFlag == 3) {
			setTalk(mImgMark3,1);
		}
		
		if (mLastMarkFlag == 0) {
			setTalk(mImgMark0,2);
		} else if (mLastMarkFlag == 1) {
			setTalk(mImgMark1,2);
		} else if (mLastMarkFlag == 2) {
			setTalk(mImgMark2,2);
		} else if (mLastMarkFlag == 3) {
			setTalk(mImgMark3,2);
		}
	}

	/**
	 * Draws send, pass and hint. Send starts at state 3 while the others start at 1, so it opens
	 * in a different look.
	 */
	private void setPlayButton() {
		drawButton(mImgButtonSend,mImgButtonSend2,mImgButtonSend3,mButtonSendFlag,mButtonSend_x,mButtonSend_y);
		drawButton(mImgButtonPass,mImgButtonPass2,mImgButtonPass3,mButtonPassFlag,mButtonPass_x,mButtonPass_y);
		drawButton(mImgButtonHint,mImgButtonHint2,mImgButtonHint3,mButtonHintFlag,mButtonHint_x,mButtonHint_y);
	}

	/**
	 * Runs only after mGameST_OTFlag is set. It stops the refresh loop and music, stops the server
	 * thread if one exists, and shows a modal message. Its OK button leaves the game through
	 * setExit2.
	 */
	public void toastTest1() {
		if (mGameST_OTFlag) {
			// Refresh stops before the dialog goes up so the renderer no longer updates the table
			// under it.
			mRefreshFlag = false;
			stopAllMusic2();
			if (WinTestActivity.mSwitchView.mGameServerThread != null) {
				WinTestActivity.mSwitchView.mGameServerThread.StopService();
			}
			MsgDialog md = new MsgDialog(mContext,0,0) {
				@Override
				protected void doOKUp() {//确定按键的监听
					super.doOKUp();
					GameDoudizhu.this.setExit2();
					this.cancel();
				};
			};
			md.text = "网络中断，请重新进入！";
			md.style = 1;
			md.show();
		}
	}

	/**
	 * Messages that arrive before mStartMsgFlag is set are dropped, not queued, so the sender must
	 * wait until listening starts.
	 */
	public void startProcessMsg(String mes) {
		if (mStartMsgFlag) {//如果开始了消息监听
			processMsg(mes);//解析MSG信息
		}
	}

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
			int card1Count = checkCount(Integer.parseInt(str.split(tag2)[0]), str.length());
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
			int card2Count = checkCount(Integer.parseInt(str.split(tag2)[0]), str.length());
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
			int card3Count = checkCount(Integer.parseInt(str.split(tag2)[0]), str.length());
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

    private boolean getHintSelectFlag() {
        return mHintSelectFlag;
    }

    private void setHintSelectFlag(boolean hintSelectFlag) {
        mHintSelectFlag = hintSelectFlag;
    }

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

	/**
	 * Menu touch handling. Nothing reacts while the prize or reunion icon is shown. mMenuType 2 is
	 * the expanded state, where the trusteeship and exit buttons can be hit.
	 */
	private void touchMenu(MotionEvent e){
		if(showPrizeFlag||mShowReunionFlag){
			return;
		}
		if(!mRefeshMenuCancelFlag){
			touchCheck(e,(int)e.getX(),(int)e.getY());
			touchVoice(e,(int)e.getX(),(int)e.getY());
		}

		if(e.getAction()==MotionEvent.ACTION_DOWN){
			if(getEventImage((int)e.getX(),(int)e.getY(),mMenu_x,mMenu_y,mImgMenu)){
				mMenuFlag=2;				
			}
			// A press outside the menu background while expanded highlights the menu button.
			if((!getEventImage((int)e.getX(),(int)e.getY(),mMenuBackground_x,mMenuBackground_y,mImgMenuBackground))&&(mMenuType==2)&&(mMenuFlag!=2)){
					mMenuFlag=2;
			}
			if((mMenuType==2)&&(!mRefeshMenuCancelFlag)){
				if(getEventImage((int)e.getX(),(int)e.getY(),mTrusteeship_x,mTrusteeship_y,mImgTrusteeship)){
					mTrusteeshipFlag=2;
				}
				if(getEventImage((int)e.getX(),(int)e.getY(),mExit_x,mExit_y,mImgExit)){
					mExitFlag=2;
				}
			}
	
		}else if(e.getAction()==MotionEvent.ACTION_MOVE){
			if(mMenuType==1){
				if(getEventImage((int)e.getX(),(int)e.getY(),mMenu_x,mMenu_y,mImgMenu)){
					mMenuFlag=2;
				}else{
					mMenuFlag=1;
				}
			}
			if((mMenuType==2)&&(!mRefeshMenuCancelFlag)){
				if(getEventImage((int)e.getX(),(int)e.getY(),mTrusteeship_x,mTrusteeship_y,mImgTrusteeship)){
					mTrusteeshipFlag=2;
				}else{
					mTrusteeshipFlag=1;
				}
				if(getEventImage((int)e.getX(),(int)e.getY(),mExit_x,mExit_y,mImgExit)){
					mExitFlag=2;
				}else{
					mExitFlag=1;
				}
			}
			
			// While expanded, the menu button stays normal only as long as the finger is over the
			// background.
			if(getEventImage((int)e.getX(),(int)e.getY(),mMenuBackground_x,mMenuBackground_y,mImgMenuBackground)){
					if((mMenuType==2)&&(mMenuFlag!=1)){
						mMenuFlag=1;
					}
			}else{
					if((mMenuType==2)&&(mMenuFlag!=2)){
						mMenuFlag=2;
				}
			}
			
		}else if(e.getAction()==MotionEvent.ACTION_UP){
			if(getEventImage((int)e.getX(),(int)e.getY(),mMenu_x,mMenu_y,mImgMenu)){
				mMenuFlag=1;
				// Opening the menu blocks other touches and stamps the time for the menu refresh.
				if(mMenuType!=2){
					setOnTouch(false);
					mRefreshMenuFlag=true;
					mMenuTime=System.currentTimeMillis();
				}

			}
			if((mMenuType==2)&&(!mRefeshMenuCancelFlag)){
				if(getEventImage((int)e.getX(),(int)e.getY(),mTrusteeship_x,mTrusteeship_y,mImgTrusteeship)){
					mTrusteeshipFlag=1;
					// Trusteeship is sent only when mTTFlag is set. The menu is marked for cancel
					// first, so the checks guarded by mRefeshMenuCancelFlag stop responding.
					if(mTTFlag){
						setRefeshMenuCancel(true);
						sendMsg2(4);
					}
				}
			}	
			if(getEventImage((int)e.getX(),(int)e.getY(),mExit_x,mExit_y,mImgExit)){
				mExitFlag=1;
				// On the award or match-list screens, the exit dialog is shown. Otherwise the
				// player must confirm leaving a game in progress.
				if((mBackAward)||(mBackMatchList)){
					setExitDialog();
				}else{
					MsgDialog md=new MsgDialog(mContext,0,0){
						@Override
						protected void doYesUp(){
							super.doYesUp();
							GameDoudizhu.this.setExit();
							cancel();
						}
						@Override
						protected void doNoUp(){
							super.doNoUp();
							cancel();
						}
					};
					md.text="游戏正在进行，您确定要退出游戏?";
		    		
		    		md.style=3;
					md.show();
				}
				
			}
			// Releasing outside the background closes the expanded menu and touches work again.
			if(!getEventImage((int)e.getX(),(int)e.getY(),mMenuBackground_x,mMenuBackground_y,mImgMenuBackground)){
				if(mMenuType==2){
					if(mMenuFlag!=1){
						mMenuFlag=1;
					}
					setOnTouch(true);
					setRefeshMenuCancel(true);
				}
			}
		}
	}

	/**
	 * Bid buttons respond only when seat 0 is the bidder and the hand is not being refreshed. A
	 * bid is sent on release only if both the press point and the release point lie on the same
	 * button, so sliding onto a button does not bid.
	 */
	private void touchCallMark(MotionEvent e){
		if((mCallHostSeat==0)&&(mCallHostSeat!=-1)&&(!mRefreshMyCardFlag)){
			
			// Dragging off a pressed button returns it to normal.
			if(e.getAction()==MotionEvent.ACTION_MOVE){

				if(!getEventImage((int)e.getX(),(int)e.getY(),mButtonCall1_x,mButtonCall1_y,mImgCall1)){
					if(mButtonCall1Flag==2){
						mButtonCall1Flag=1;
					}
				}
				
				if(!getEventImage((int)e.getX(),(int)e.getY(),mButtonCall2_x,mButtonCall2_y,mImgCall2)){
					if(mButtonCall2Flag==2){
						mButtonCall2Flag=1;
					}
				}
				
				if(!getEventImage((int)e.getX(),(int)e.getY(),mButtonCall3_x,mButtonCall3_y,mImgCall3)){
					if(mButtonCall3Flag==2){
						mButtonCall3Flag=1;
					}
				}

				if(!getEventImage((int)e.getX(),(int)e.getY(),mButtonCallNo_x,mButtonCallNo_y,mImgCallNo)){
					if(mButtonCallNoFlag==2){
						mButtonCallNoFlag=1;
					}
				}			
			}
			//叫3分
			if(mButtonCall3Flag!=3){
				if(getEventImage((int)e.getX(),(int)e.getY(),mButtonCall3_x,mButtonCall3_y,mImgCall3)){
					if(getEventImage(mDown_x,mDown_y,mButtonCall3_x,mButtonCall3_y,mImgCall3)){
						if(e.getAction()==MotionEvent.ACTION_UP){
							mButtonCall3Flag=1;
							mMyCallMark=3;
							sendMsg2(1);			
						}
						if(e.getAction()==MotionEvent.ACTION_MOVE){
							mButtonCall3Flag=2;
						}
					}
					if(e.getAction()==MotionEvent.ACTION_DOWN){
						mButtonCall3Flag=2;
						musicButton();//按钮声音
					}
				}
			}
	//叫2分
			if(mButtonCall2Flag!=3){
				if(getEventImage((int)e.getX(),(int)e.getY(),mButtonCall2_x,mButtonCall2_y,mImgCall2)){
					if(getEventImage(mDown_x,mDown_y,mButtonCall2_x,mButtonCall2_y,mImgCall2)){
						if(e.getAction()==MotionEvent.ACTION_UP){
							mButtonCall2Flag=1;
							mMyCallMark=2;
							sendMsg2(1);									
						}
						if(e.getAction()==MotionEvent.ACTION_MOVE){
							mButtonCall2Flag=2;
						}
					}
					if(e.getAction()==MotionEvent.ACTION_DOWN){
						mButtonCall2Flag=2;
						musicButton();//按钮声音
					}
				}
			}
//			叫1分
			if(mButtonCall1Flag!=3){
				if(getEventImage((int)e.getX(),(int)e.getY(),mButtonCall1_x,mButtonCall1_y,mImgCall1)){
					if(getEventImage(mDown_x,mDown_y,mButtonCall1_x,mButtonCall1_y,mImgCall1)){
						if(e.getAction()==MotionEvent.ACTION_UP){
							mButtonCall1Flag=1;
							mMyCallMark=1;
							sendMsg2(1);
									
						}
						if(e.getAction()==MotionEvent.ACTION_MOVE){
							mButtonCall1Flag=2;
						}
					}
					if(e.getAction()==MotionEvent.ACTION_DOWN){
						mButtonCall1Flag=2;
						musicButton();//按钮声音
					}
				}
			}
//			不叫			
			if(mButtonCallNoFlag!=3){
				if(getEventImage((int)e.getX(),(int)e.getY(),mButtonCallNo_x,mButtonCallNo_y,mImgCallNo)){
					if(getEventImage(mDown_x,mDown_y,mButtonCallNo_x,mButtonCallNo_y,mImgCallNo)){
						if(e.getAction()==MotionEvent.ACTION_UP){
							mButtonCallNoFlag=1;
							// A bid of 0 means pass.
							mMyCallMark=0;
							sendMsg2(1);
									
						}
						if(e.getAction()==MotionEvent.ACTION_MOVE){
							mButtonCallNoFlag=2;
						}
					}
					if(e.getAction()==MotionEvent.ACTION_DOWN){
						mButtonCallNoFlag=2;
						musicButton();//按钮声音
					}
				}
			}
			
		}
		
	}

	/**
	 * 手牌
	 * @param e
	 */
	private void touchMyCard(MotionEvent e){
		// Marks the touched card as shadowed. Dragging shadows every card whose span overlaps the
		// range between the press x and the current x, in either direction.
		if((!mTouchCardFlag)||(mMyCard==null)){
			return;
		}
		for(int i=0;i<mMyCard.length;i++){
			if(mMyCard[i]!=null){
				if((e.getX()>=mMyCard[i].x)&&(e.getX()<(mMyCard[i].x+mMyCard[i].area))&&(e.getY()>=mMyCard[i].y)&&(e.getY()<=(mMyCard[i].y+mCardHeight))){					
					//阴影
					if((!mShowMoveCardFlag)&&(e.getAction()==MotionEvent.ACTION_MOVE)){
						for(int j=0;j<mMyCard.length;j++){
							if((mMyCard[j].x+mMyCard[j].area>mDown_x)&&(mMyCard[j].x<=e.getX())){
								mMyCard[j].shadow=true;
							}else if((mMyCard[j].x<=mDown_x)&&(mMyCard[j].x+mMyCard[j].area>e.getX())){
								mMyCard[j].shadow=true;
							}else{
								mMyCard[j].shadow=false;
							}
						}
					}

					if(e.getAction()==MotionEvent.ACTION_DOWN){
						mDownMyCardFlag = true;
						for(int k=0;k<mMyCard.length;k++){
							if(mMyCard[k].shadow){
								mMyCard[k].shadow=false;
							}
						}
						mMyCard[i].shadow=true;
					}

					break;
				}
			}
		}
	}

	/**
	 * Drag-to-play. Moving above the hand lifts the selected cards. Releasing outside the hand
	 * tries to play them, while releasing back over the hand only refreshes the play button.
	 */
	private void touchMoveCard(MotionEvent e){
		
		if(!mDownMyCardFlag || !mTouchCardFlag){
			return;
		}
		
		// 移动了手牌后松开
		if(mMoveFlag){
			if(e.getAction()==MotionEvent.ACTION_UP){
				// Lifted cards must be reset before returning, or they stay hidden from the hand.
				for(int i=0;i<mMyCard.length;i++){
					if(mMyCard[i].moveFlag){
						mMyCard[i].moveFlag=false;
					}
				}
				
				for(int i=0;i<mMyCard.length;i++){
					if(mMyCard[i]!=null){
						if((e.getX()>=mMyCard[i].x)&&(e.getX()<(mMyCard[i].x+mMyCard[i].area))&&(e.getY()>=mMyCard[i].y)&&(e.getY()<=(mMyCard[i].y+mCardHeight))){
							
							UtilKit.pt2("移动手牌，移回手牌区，出牌按钮处理");
			
							for(int j=0;j<mMyCard.length;j++){
								if(mMyCard[j].shadow){
									mMyCard[j].shadow=false;
								}
							}
							sendCard(2);
							return;
						}
					}
				}
				
				// Dropping outside the hand counts as a play attempt.
				setPlayCardType(1);
				sendCard(1);
			}
			
		}
		
		if(e.getAction()==MotionEvent.ACTION_MOVE){
			if(!mMoveFlag){
				for(int j=0;j<mMyCard.length;j++){
					if(e.getY()<mMyCard[j].y){
						UtilKit.pt2("手牌移动！");
						boolean tempMove=true;
						// If some cards are already clicked, those are dragged. Otherwise the
						// cards shadowed by the swipe become the selection.
						for(int k=0;k<mMyCard.length;k++){
							if(mMyCard[k].clickFlag){
								tempMove = false;
								break;
							}
						}
						if(tempMove){
							for(int m=0;m<mMyCard.length;m++){
								if(mMyCard[m].shadow){
									mMyCard[m].clickFlag=true;
								}
							}
						}
						
						mMoveCardCount=0;
						for(int n=0;n<mMyCard.length;n++){
							if(mMyCard[n].clickFlag){
								mMoveCardCount++;
							}
							if(mMyCard[n].shadow){
								mMyCard[n].shadow=false;
							}
						}
						
						// mMyCard2 holds copies of the dragged cards by value, used only for
						// drawing under the finger.
						mMyCard2 = new Card[mMoveCardCount];
						
						int temp=0;
						for(int m=0;m<mMyCard.length;m++){
							if(mMyCard[m].clickFlag){
								mMyCard[m].moveFlag=true;
								mMyCard2[temp]=new Card();
								mMyCard2[temp].setValue(mMyCard[m].count);
								temp++;
							}
						}
						
						UtilKit.pt2("移动手牌，移出手牌区，出牌按钮处理");

						sendCard(2);
						mMoveFlag=true;
						break;
					}					
				}
			}else{
				for(int m=0;m<mMyCard2.length;m++){
					// The dragged cards are centred on the finger with a quarter-width overlap.
					// For a width of 80 and 2 cards, the offset is (2+3)*80/4/2 = 50, so the cards
					// sit at x-50 and x-30. They sit one card height above the touch point.
					mMyCard2[m].x=(int)e.getX()-(mMyCard2.length+3)*mImgBigJoke2.getWidth()/4/2+mImgBigJoke2.getWidth()*m/4;
					mMyCard2[m].y=(int) e.getY()-mImgBigJoke2.getHeight();
				}
				if(!mShowMoveCardFlag){
					mShowMoveCardFlag=true;
				}
				
			}
			
			//重置移动手牌标记
			int tempCount=0;
			for(int i=0;i<mMyCard.length;i++){
				if((mMyCard[i]!=null)&&(e.getX()>=mMyCard[i].x)&&(e.getX()<(mMyCard[i].x+mMyCard[i].area))&&(e.getY()>=mMyCard[i].y)&&(e.getY()<=(mMyCard[i].y+mCardHeight))){
					if(mMoveCardFlag){
						mMoveCardFlag=false;
					}
					break;
				}else{
					tempCount++;
				}
			}
			
			if((tempCount>=mMyCard.length)&&(!mMoveCardFlag)){
				mMoveCardFlag=true;
			}
		}

	}

	/**
	 * 出牌
	 * @param flag 出牌：1；刷新出牌按钮：2
	 */
	public void sendCard(int flag){
		if(!mMyPlayFlag){
			if(flag==1){
				musicErrorSend();
			}
			return;
		}
		setSendCard();
		
		if(mPlayState==0){ 
			//新的一轮的第一个牌
			if(sendCard.length==0){
				if(flag==2){
					if(mButtonSendFlag!=3){
						UtilKit.pt2("新的一轮出牌按钮致灰");
						mButtonSendFlag=3;						
					}
				}
				return;
			}
			
			// A type of 0 from CardsChecker means the selection is not a valid hand.
			if((CardsChecker.getType(sendCard)==0)){
				if(flag==1){
					musicErrorSend();
				}else{
					if(flag==2){
						if(mButtonSendFlag!=3){
							UtilKit.pt2("没有这种牌型，按钮致灰1");
							mButtonSendFlag=3;
						}

					}
				}
			}else{
				if(flag==1){
					sendMsg2(2);
				}else{
					if(flag==2){
						if(mButtonSendFlag!=1){
							mButtonSendFlag=1;						
						}
	
					}
				}
				
			}
			return;
		}
		
		//其他人打出的一手牌
		if(CardsChecker.getType(sendCard)==0){
			UtilKit.pt2("error to sendCard!");
			if(flag==1){
				musicErrorSend();
			}else{
				if(flag==2){
						if(mButtonSendFlag!=3){
							UtilKit.pt2("没有这种牌型，按钮致灰2");
							mButtonSendFlag=3;
						}
				}
			}
			return;
		}else{	
			//我出的牌和前一手牌的类型相同
			if(mCardType==CardsChecker.getType(sendCard)){  
				if(getSendPermission(flag)){
					if(flag==1){
						sendMsg2(2);
					}else{
						if(flag==2){
							UtilKit.pt2("---------------怎么，这里没来么?");
							if(mButtonSendFlag!=1){
								mButtonSendFlag=1;
							}
						}
					}
				}
				return;
			}
			
			// Type 14 can be played over any other type but 14 and 15.
			if((mCardType!=14)&&(mCardType!=15)&&(CardsChecker.getType(sendCard)==14)){
				if(flag==1){
					sendMsg2(2);
				}else{
					if(flag==2){
							if(mButtonSendFlag!=1){
								mButtonSendFlag=1;
							}
					}
				}
				return;
			}
			
			
			// Type 15 is always accepted, whatever the previous type.
			if((CardsChecker.getType(sendCard)==15)){			
				if(flag==1){
					sendMsg2(2);
				}else{
					if(flag==2){
							if(mButtonSendFlag!=1){
								mButtonSendFlag=1;
							}
					}
				}			
				return;
			}else{
				UtilKit.pt2("error to sendCard!");
				if(flag==1){				
					musicErrorSend();//按钮声音
				}else{
					if(flag==2){
							if(mButtonSendFlag!=3){
								UtilKit.pt2("牌型不符，请重新出牌");
								mButtonSendFlag=3;
							}
					}
				}
				return;
			}
		}
	}

	/**
	 * Hit test against an image. The bounds are inclusive on all four edges, and a null image
	 * never hits.
	 */
	public boolean getEventImage(int x,int y,int x1,int y1,Bitmap imgs){
		if(imgs==null){
			return false;
		}else{
			if((x>=x1)&&(x<=(x1+imgs.getWidth()))&&(y>=y1)&&(y<=(y1+imgs.getHeight()))){
				return true;
			}
		}
		return false;
	}

	/**
	 * The same inclusive test, using an explicit width x2 and height y2.
	 */
	public boolean getEvent(int x,int y,int x1,int y1,int x2,int y2){
			if((x>=x1)&&(x<=(x1+x2))&&(y>=y1)&&(y<=(y1+y2))){
				return true;
			}else{
				return false;
			}
	}

	/**
	 * The flag prevents a second start call, since a Java Thread may only be started once.
	 */
	public void startThread(){
		if(!mThreadFlag){
			mThreadFlag=true;
			mThread.start();

		}
	}

	/**
	 * Only clears the flag. The thread object is not stopped or replaced here.
	 */
	public void stopDoudizhu(){
		mThreadFlag=false;
	}

 // 分隔符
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

                           //当前提示到第几组

	//给自己的手牌分类
	private void setCardTable(){
		// Index is the card number from Card.java; a fresh array each call, so counts from an
		// earlier hand never carry over.
		mCardTable = new int[18];
		for(int i = 0;i < mCardTable.length;i++){
			mCardTable[i] = 0;
			// Indices 0 to 2 stay 0, so every scan over this table starts at 3.
			if(i < 3)continue;                 //3到17才是有牌的。0~2没有牌
			mCardTable[i] = (getSameCount(i, mMyCard)+1);
			UtilKit.pt2("牌"+i+"有"+mCardTable[i]+"张");
		}
	}

        private void setPlayCardType(int type){
            mPlayCardType = type;
        }

	//按要压的牌型生成提示列表，再按type选牌或给出提示
	private void setHint(int type,Card[] playCard,Card[] card){
		if((type == 1 && !getHintSelectFlag()) || playCard == null)return;
		int i;
		for(i = 0;i < playCard.length;i++){
			if(playCard[i] == null)return;
		}
		// The list is rebuilt only while mHintFlag is set; it is cleared below, so later calls
		// cycle through the same list until the flag is raised again.
		if(mHintFlag){
			// A rebuilt list always starts from its first group.
			mHintCardIndex = 0;
			if(mCardType == CardsChecker.TYPE_DANZHANG){
				setHintDanzhang(playCard);
			}else if(mCardType == CardsChecker.TYPE_DUIZI){
				setHintDuizi(playCard);
			}else if(mCardType == CardsChecker.TYPE_SANZHANG){
				setHintSanzhang(playCard);
			}else if(mCardType == CardsChecker.TYPE_ZHADAN){
				setHintZhadan(playCard);
			}else if(mCardType == CardsChecker.TYPE_SHUNZI){
				setHintShunzi(playCard);
			}else if(mCardType == CardsChecker.TYPE_LIANDUI){
				setHintShuangshun(playCard);
			}else if(mCardType == CardsChecker.TYPE_SANSHUN){
				setHintSanshun(playCard);
			}else if(mCardType == CardsChecker.TYPE_SANDAIYI){
				setHintSandaiyi(playCard);
			}else if(mCardType == CardsChecker.TYPE_SANDAIER){
				setHintSandaidui(playCard);
			}else if(mCardType == CardsChecker.TYPE_SIDAIDAN || mCardType == CardsChecker.TYPE_SIDAIDUI){
				setHintSidaier(playCard);
			}else if(mCardType == CardsChecker.TYPE_FEIJIDAIDAN){
				setHintFeiji1(playCard);
			}else if(mCardType == CardsChecker.TYPE_FEIJIDAIDUI){
				setHintFeiji2(playCard);
			}else if(mCardType == CardsChecker.TYPE_HUOJIAN){
				setHintHuojian(playCard);
			}else{
				mList = new ArrayList<int[]>();
			}
			// Each builder returns before creating mList when the play or its first card is null,
			// so the list can still be missing here.
			if(mList == null)return;
			//不是炸弹和火箭时，手里的炸弹也可以压
			if(mCardType != CardsChecker.TYPE_ZHADAN && mCardType != CardsChecker.TYPE_HUOJIAN){
				for(i = 3;i < mCardTable.length;i++){
					if(mCardTable[i] == 4){
						int[] hint = new int[4];
						// Scanning from the end, the first card with number i is taken as the top
						// of its group, and the next three lower indices are taken as the rest.
						// This only holds while cards of the same number sit next to each other in
						// mMyCard.
						for(int j = mMyCard.length - 1;j >= 0;j--){
							if(i == mMyCard[j].number){
								for(int k = 0;k < hint.length;k++){
									if(k < hint.length && j - k < mMyCard.length){
										hint[k] = mMyCard[j - k].count;
									}
								}
								mList.add(hint);
								break;
							}
						}
					}
				}
			}
			//有双王就加上火箭
			if(getIsDoubleJoke(mMyCard)){
				int[] hint = new int[2];
				for(i = 0;i < 2;i++){
					hint[i] = mMyCard[i].count;
				}
				mList.add(hint);
			}
			mHintFlag = false;
			if(mList != null){
				for(i = 0;i < mList.size();i++){
					for(int j = 0;j < mList.get(i).length;j++){}
				}
			}
		}
		if(mList == null)return;
		if(type == 2){
			if(mList.size() == 0){
				// An empty list is handed on as type 3, which shows the message.
				sendMsg2(3);
				return;
			}
			// Old selections are cleared first, so only the current group ends up selected.
			for(i = 0;i < mMyCard.length;i++){
				if(mMyCard[i].clickFlag){
					mMyCard[i].clickFlag = false;
				}
			}
			//选中当前这一组提示的牌
			for(i = 0;i < mList.size();i++){
				if(i != mHintCardIndex)continue;
				for(int j = 0;j < mList.get(i).length;j++){
					for(int k = mMyCard.length - 1;k >= 0;k--){
						// Hints store card count values, not numbers. Each value is matched to
						// exactly one card in the hand.
						if(mList.get(i)[j] == mMyCard[k].count){
							mMyCard[k].clickFlag = true;
							break;
						}
					}
				}
				break;
			}
			// The index wraps, so pressing hint again after the last group starts over at the
			// first.
			mHintCardIndex++;
			if(mHintCardIndex >= mList.size()){
				mHintCardIndex = 0;
			}
			return;
		}
		if(type == 1){
			int tempCount = 0;
			for(i = 0;i < mMyCard.length;i++){
				if(mMyCard[i].clickFlag){
					tempCount++;
				}
			}
			// Nothing is selected, so there is nothing to complete.
			if(tempCount == 0)return;
			// Copies are built with setValue so that number is derived from count the same way as
			// in the hand.
			Card[] tempCard = new Card[tempCount];
			tempCount = 0;
			for(i = 0;i < mMyCard.length;i++){
				if(mMyCard[i].clickFlag){
					tempCard[tempCount] = new Card();
					tempCard[tempCount].setValue(mMyCard[i].count);
					tempCount++;
				}
			}
			// Below this, a selection is completed only when it has at least two cards, or when
			// mCardType is 3. Type 2 is never completed.
			if(mCardType == 2 || (mCardType != 3 && tempCard.length < 2))return;
			//找到包含已选牌的提示，把缺的牌补选上
			for(i = mList.size() - 1;i >= 0;i--){
				int tempIndex = 0;
				for(int j = 0;j < tempCard.length;j++){
					for(int k = 0;k < mList.get(i).length;k++){
						if(tempCard[j].number == getCardNumber(mList.get(i)[k])){
							tempIndex++;
							break;
						}
					}
				}
				if(tempIndex == tempCard.length){
					// Once a hint matches, the selection flag is turned off, so the next type 1
					// call returns at the first check.
					setHintSelectFlag(false);
					// tempTable counts how many cards of each number the chosen hint needs. For
					// example, a pair of 5s gives tempTable[5] = 2.
					int[] tempTable = new int[18];
					int j;
					for(j = 0;j < tempTable.length;j++){
						tempTable[j] = 0;
					}
					for(j = 0;j < mList.get(i).length;j++){
						UtilKit.pt2("可以提取的牌："+getCardNumber(mList.get(i)[j]));
						for(int k = 0;k < tempTable.length;k++){
							if(getCardNumber(mList.get(i)[j]) == k){
								tempTable[k]++;
								break;
							}
						}
					}
					for(j = 0;j < tempTable.length;j++){
						if(tempTable[j] != 0 && getClickNumberCount(j, mMyCard) != tempTable[j]){
							// Unselected cards of that number are selected from the end of the
							// hand until the selected count for that number equals the hint's
							// count.
							for(int k = mMyCard.length - 1;k >= 0;k--){
								if(j == mMyCard[k].number && !mMyCard[k].clickFlag){
									mMyCard[k].clickFlag = true;
									if(getClickNumberCount(j, mMyCard) == tempTable[j])break;
								}
							}
						}
					}
					return;
				}
			}
			return;
		}
		if(type == 3){
			if(mList != null){
				if(mList.size() == 0){
					setText("没有能压上的手牌");
				}
				return;
			}
			setText("没有能压上的手牌");
		}
	}

        //选中count这张牌及同点数的牌，共num张
	private void clickCard(int count,int num){
		int temp = 1;     //默认一张
		for(int i = mMyCard.length - 1;i>= 0;i--){
			//同点数但不是这张的牌也选中，temp要++
			if(mMyCard[i].number == getCardNumber(count) && mMyCard[i].count != count){
				mMyCard[i].clickFlag = true;
				temp++;
			}
			if(mMyCard[i].number == getCardNumber(count) && mMyCard[i].count == count){
				if(mMyCard[i].clickFlag == false){mMyCard[i].clickFlag = true;}
			}
			if(temp == num)break;
		}
	}

	private int getSameCount(int number,int[] count){
		int temp = 0;
		for(int i = 0 ;i < count.length;i++){
			//一样就是number就++
			if(number == getCardNumber(count[i])){temp++;}
		}
		return temp;
	}

	/**
	 * Cards that stand alone are listed first, then cards taken from pairs, then cards taken from
	 * triples. This way, breaking up a combination is suggested last.
	 */
	private void setHintDanzhang(Card[] playCard){
		UtilKit.pt2("单张提示");
		if( playCard == null ||  playCard[0] == null)return ;
		mList = new ArrayList<int[]>();
		for(int i = 3;i < mCardTable.length;i++){
			// Only numbers strictly higher than the played card qualify; equal numbers never beat
			// it.
			if(i > playCard[0].number 
					&& mCardTable[i] == 1){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						mList.add(hint);
						break;
					}
				}
			}
		}
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 2){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						mList.add(hint);
						break;
					}
				}
			}
		}
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 3){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						mList.add(hint);
						break;
					}
				}
			}
		}
	}

	private void setHintDuizi(Card[] playCard){
		UtilKit.pt2("对子提示");
		if(playCard == null || playCard[0] == null)return;
		mList = new ArrayList<int[]>();
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 2){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[2];
						for(int k = 0;k < hint.length;k++){
							// Takes the card at j and the one just below it. This relies on
							// same-number cards being adjacent in the hand.
							hint[k] = mMyCard[j - k].count;
						}
						mList.add(hint);
						break;
					}
				}
			}
		}
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 3){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[2];
						for(int k = 0;k < hint.length;k++){
							hint[k] = mMyCard[j - k].count;
						}
						mList.add(hint);
						break;
					}
				}
			}
		}
	}

	private void setHintSanzhang(Card[] playCard){
		UtilKit.pt2("三张提示");
		if(playCard == null || playCard[0] == null)return;
		mList = new ArrayList<int[]>();
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 3){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[3];
						for(int k = 0;k < hint.length;k++){
							hint[k] = mMyCard[j - k].count;
						}
						mList.add(hint);
						break;
					}
				}
			}
		}
	}

        //只可以管炸弹
	private void setHintZhadan(Card[] playCard){
		UtilKit.pt2("炸弹提示");
		if(playCard == null || playCard[0] == null)return;
		mList = new ArrayList<int[]>();
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 4){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[4];
						for(int k = 0;k < hint.length;k++){
							hint[k] = mMyCard[j - k].count;
						}
						mList.add(hint);
						break;
					}
				}
			}
		}
	}

        //火箭最大，没有能压的牌
	private void setHintHuojian(Card[] playCard){
		// Nothing beats a rocket, so the list is always left empty.
		UtilKit.pt2("火箭提示");
		mList = new ArrayList<int[]>();
	}

        //只能管顺子
	private void setHintShunzi(Card[] playCard){
		UtilKit.pt2("顺子提示");
                //用临时的组排好序
		Card[] tempCard;

		if(playCard == null || playCard[0] == null)return;

		tempCard = new Card[playCard.length];
		for(int i = 0;i < tempCard.length;i++){
			tempCard[i] = new Card();
		}
                //按点数从小到大排序
		for(int i = 0;i < tempCard.length;i++){
			for(int j = 0;j < tempCard.length;j++){
				if(playCard[i].number < playCard[j].number){
					tempCard[i].setValue(playCard[i].count);
					playCard[i].setValue(playCard[j].count);
					playCard[j].setValue(tempCard[i].count);
				}
			}
		}

		mList = new ArrayList<int[]>();
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] > 0){
				int tempIndex = 0;            //存储提示牌个数的记录
				// The hint has the same length as the played straight. It is added only when it is
				// completely filled.
				int[] hint = new int[playCard.length];        //存储提示牌
				int tempCard1 = 0;     
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						hint[tempIndex] = mMyCard[j].count;
						// tempCard1 is the next number the chain needs. A gap leaves it unmatched,
						// so no later number can extend the chain.
						tempCard1 = mMyCard[j].number + 1;
						tempIndex++;
						break;
					}
				}
				for(int j = i + 1;j < mCardTable.length;j++){
					if(j > playCard[0].number && mCardTable[j] > 0){
						for(int k = mMyCard.length - 1;k >= 0;k--){
							//2和大小王不能作为顺子的牌
							if(j == mMyCard[k].number && mMyCard[k].number < 15){
								if(mMyCard[k].number == tempCard1){
									hint[tempIndex] = mMyCard[k].count;
									tempCard1++;
									tempIndex++;
								}
								break;
							}
						}
						if(tempIndex == playCard.length){
							mList.add(hint);
							break;
						}
					}
				}
			}
		}
	}

	private void setHintShuangshun(Card[] playCard){
		UtilKit.pt2("双顺提示");
		Card[] tempCard;
		int i;
		int j;
		int m;
		if(playCard == null || playCard[0] == null)return;

		tempCard = new Card[playCard.length];
		for(i = 0;i < tempCard.length;i++){
			tempCard[i] = new Card();
		}

		for(i = 0;i < tempCard.length;i++){
			for(j = 0;j < tempCard.length;j++){
				if(playCard[i].number < playCard[j].number){
					tempCard[i].setValue(playCard[i].count);
					playCard[i].setValue(playCard[j].count);
					playCard[j].setValue(tempCard[i].count);
				}
			}
		}

		for(i = 0;i < tempCard.length;i++){
		}
		mList = new ArrayList<int[]>();
		// With an empty play there is nothing to match, so the list stays empty.
		if(playCard.length == 0)return;
		for(i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number
					&& mCardTable[i] > 1){
				int tempIndex = 0;
				int[] hint = new int[playCard.length];
				int tempCard1 = 0;
				for(int k = mMyCard.length - 1;k >= 0;k--){
					if(i == mMyCard[k].number){
						// Each link of a double straight takes two adjacent cards of one number,
						// so tempIndex moves by 2.
						for(m = 0;m < 2;m++){
							if(tempIndex + m < hint.length && k - m < mMyCard.length){
								hint[tempIndex + m] = mMyCard[k - m].count;
							}
						}
						tempCard1 = mMyCard[k].number + 1;
						tempIndex += 2;
						break;
					}
				}
				for(j = i + 1;j < mCardTable.length;j++){
					if(j > playCard[0].number && mCardTable[j] > 1){
						for(int k = mMyCard.length - 1;k >= 0;k--){
							//2和大小王不能作为双顺牌
							if(j == mMyCard[k].number && mMyCard[k].number < 15){
								if(mMyCard[k].number == tempCard1){
									for(m = 0;m < 2;m++){
										hint[tempIndex + m] = mMyCard[k - m].count;
									}
									tempCard1++;
									tempIndex += 2;
								}
								break;
							}
						}
						if(tempIndex == playCard.length){
							mList.add(hint);
							break;
						}
					}
				}
			}
		}
	}

	private void setHintSanshun(Card[] playCard){
		UtilKit.pt2("三顺提示");
		Card[] tempCard;
		int i;
		int j;
		int k;
		int m;
		if(playCard == null || playCard[0] == null)return;

		tempCard = new Card[playCard.length];
		for(i = 0;i < tempCard.length;i++){
			tempCard[i] = new Card();
		}

		for(i = 0;i < tempCard.length;i++){
			for(j = 0;j < tempCard.length;j++){
				if(playCard[i].number < playCard[j].number){
					tempCard[i].setValue(playCard[i].count);
					playCard[i].setValue(playCard[j].count);
					playCard[j].setValue(tempCard[i].count);
				}
			}
		}

		for(i = 0;i < tempCard.length;i++){
		}
		mList = new ArrayList<int[]>();
		if(playCard.length == 0)return;
		for(i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number
					&& mCardTable[i] > 2){
				int tempIndex = 0;
				int[] hint = new int[playCard.length];
				int tempCard1 = 0;
				for(k = mMyCard.length - 1;k >= 0;k--){
					if(i == mMyCard[k].number){
						for(m = 0;m < 3;m++){
							hint[tempIndex + m] = mMyCard[k - m].count;
						}
						tempCard1 = mMyCard[k].number + 1;
						tempIndex += 3;
						break;
					}
				}
				// Unlike the straight and double straight, later numbers here are not compared
				// with the played card. Only the starting number i is.
				for(j = i + 1;j < mCardTable.length;j++){
					if(mCardTable[j] > 2){
						for(k = mMyCard.length - 1;k >= 0;k--){
							//2和大小王不能作为三顺牌
							if(j == mMyCard[k].number && mMyCard[k].number < 15){
								if(mMyCard[k].number == tempCard1){
									for(m = 0;m < 3;m++){
										hint[tempIndex + m] = mMyCard[k - m].count;
									}
									tempCard1++;
									tempIndex += 3;
								}
								break;
							}
						}
						if(tempIndex == playCard.length){
							mList.add(hint);
							break;
						}
					}
				}
			}
		}
	}

	private void setHintSandaiyi(Card [] playCard){
		UtilKit.pt2("三带一提示");
		Card[] tempCard;
		Card[] cards;
		List<int[]> tempList;
		List<int[]> tempList2;
		int tempIndex = 0;
		int i;
		int k;
		int j;
		if(playCard == null || playCard[0] == null)return;

		// The triple of the played hand is collected here. Exactly three cards are expected. If
		// fewer are found, a slot stays null and the method returns, leaving mList unchanged.
		tempCard = new Card[3];
		for(i = 0;i < playCard.length;i++){
			if(getSameCount(playCard[i].number, playCard) == 2){
				tempCard[tempIndex] = new Card();
				tempCard[tempIndex].setValue(playCard[i].count);
				tempIndex++;
			}
		}

		for(i = 0;i < tempCard.length;i++){
			if(tempCard[i] == null){
				UtilKit.pt2("setHintSandaiyi空指针"+i);
				return;
			}
		}
		cards = new Card[tempCard.length];
		for(i = 0;i < tempCard.length;i++){
			cards[i] = new Card();
			cards[i].setValue(tempCard[i].count);
		}

		tempList = new ArrayList<int[]>();
		if(cards.length == 0)return;
		for(i = 3;i < mCardTable.length;i++){
			// cards[0] is the lowest card of the played triple. A triple must be strictly higher
			// to beat it.
			if(i > cards[0].number 
					&& mCardTable[i] == 3){
				for(j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[3];
						for(k = 0;k < hint.length;k++){
							hint[k] = mMyCard[j - k].count;
						}
						tempList.add(hint);
						break;
					}
				}
			}
		}
		// Candidate kickers are ordered as singles first, then a card from a pair, then a card
		// from a triple.
		tempList2 = new ArrayList<int[]>();
		for(i = 3;i < mCardTable.length;i++){
			if(mCardTable[i] == 1){
				for(j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		for(i = 3;i < mCardTable.length;i++){
			if(mCardTable[i] == 2){
				for(j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		for(i = 3;i < mCardTable.length;i++){
			if(mCardTable[i] == 3){
				for(j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						tempList2.add(hint);
						break;
					}
				}
			}
		}

		mList = new ArrayList<int[]>();
		for(i = 0;i < tempList.size();i++){
			for(j = 0;j < tempList2.size();j++){
				// Skips a kicker that overlaps the triple, so the triple is not paired with one of
				// its own cards.
				boolean b = getSame(tempList.get(i),tempList2.get(j));
				if(b)continue;
				int[] temphint = new int[tempList.get(i).length + tempList2.get(j).length];
				for(k = 0;k < tempList.get(i).length;k++){
					temphint[k] = tempList.get(i)[k];
				}
				for(k = 0;k < tempList2.get(j).length;k++){
					temphint[tempList.get(i).length + k] = tempList2.get(j)[k];
				}
				mList.add(temphint);
				// Only the first usable kicker is kept for each triple, giving one hint per
				// triple.
				break;
			}
		}
	}

// 牌

	/**
	 * Hint for three-with-a-pair: each result is a higher triple from the hand followed by a pair
	 * whose cards the triple does not use.
	 */
	private void setHintSandaidui(Card[] playCard) {
		UtilKit.pt2("三带二提示");
		if (playCard == null || playCard[0] == null)
			return;
		// Holds the three cards of the played triple; the null check below returns unless all
		// three slots got filled.
		Card tempCard[] = new Card[3];
		int tempIndex = 0;
		for (int i = 0; i < playCard.length; i++) {
			if (getSameCount(playCard[i].number, playCard) == 2) {
				tempCard[tempIndex] = new Card();
				tempCard[tempIndex].setValue(playCard[i].count);
				tempIndex++;
			}
		}
		for (int i = 0; i < tempCard.length; i++) {
			if (tempCard[i] == null) {
				UtilKit.pt2("setHintSidaier空指针" + i);
				return;
			}
		}
		Card cardSelect[] = new Card[tempCard.length];
		for (int i = 0; i < tempCard.length; i++) {
			cardSelect[i] = new Card();
			cardSelect[i].setValue(tempCard[i].count);
		}
		List<int[]> tempList = new ArrayList<int[]>();
		if (cardSelect.length == 0)
			return;
		// Only triples ranked above the played triple are offered.
		for (int i = 3; i < mCardTable.length; i++) {
			if (i > cardSelect[0].number && mCardTable[i] == 3) {
				// Scans the hand from the end and takes cards j, j-1 and j-2, so cards of one
				// number must sit next to each other in mMyCard, with j the highest index of that
				// number.
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[3];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList.add(hint);
						break;
					}
				}
			}
		}
		// Candidate pairs are taken from real pairs first, then from two cards of each triple, so
		// a triple can also supply the pair.
		List<int[]> tempList2 = new ArrayList<int[]>();
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 2) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[2];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 3) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[2];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		// Each triple takes only the first pair that shares no card with it, giving at most one
		// hint per triple.
		mList = new ArrayList<int[]>();
		for (int i = 0; i < tempList.size(); i++) {
			for (int j = 0; j < tempList2.size(); j++) {
				// A pair cut from the same triple shares cards with it and is skipped here.
				if (getSame(tempList.get(i), tempList2.get(j))) {
					continue;
				}
				int length = tempList.get(i).length;
				int temphint[] = new int[length
						+ tempList2.get(j).length];
				for (int k = 0; k < tempList.get(i).length; k++) {
					temphint[k] = tempList.get(i)[k];
				}
				for (int k = 0; k < tempList2.get(j).length; k++) {
					temphint[tempList.get(i).length + k] = tempList2.get(j)[k];
				}
				mList.add(temphint);
				break;
			}
		}
	}

	/** 飞机带单排提示 */
	private void setHintFeiji1(Card[] playCard) {
		UtilKit.pt2("飞机带单提示");
		if (playCard == null || playCard[0] == null)
			return;
		Card tempcard = new Card();
		// 先把牌从小到大排序一下
		for (int i = 0; i < playCard.length; i++) {
			for (int j = 0; j < playCard.length; j++) {
				if (playCard[i].number < playCard[j].number) {
					tempcard.setValue(playCard[i].count);
					playCard[i].setValue(playCard[j].count);
					playCard[j].setValue(tempcard.count);
				}
			}
		}
		List<Card> CardSelect = new ArrayList<Card>();
		List<Card> temp1 = new ArrayList<Card>();
		List<Card> temp2 = new ArrayList<Card>();
		for (int i = 0; i < playCard.length; i++) {
			if (getSameCount(playCard[i].number, playCard) == 2) {
				CardSelect.add(playCard[i]);
				UtilKit.pt2("取出的三张牌的值：" + playCard[i].number);
			}
		}
		int tempnum = 0;
		// Groups are read three cards at a time from the sorted triple cards. temp1 holds the
		// current run of consecutive numbers and temp2 the run before the latest break, so only
		// the longer of the last two runs is kept.
		for (int i = 0; i < CardSelect.size();) {
			if (i == 0) {
				tempnum = CardSelect.get(i).number;
				for (int j = 0; j < 3; j++) {
					temp1.add(CardSelect.get(i + j));
				}
				i = i + 3;
			} else {
				if (CardSelect.get(i).number == (tempnum + 1)) {
					tempnum = CardSelect.get(i).number;
					for (int j = 0; j < 3; j++) {
						temp1.add(CardSelect.get(i + j));
					}
					i = i + 3;
				} else {
					temp2 = temp1;
					temp1 = new ArrayList<Card>();
					tempnum = CardSelect.get(i).number;
					for (int j = 0; j < 3; j++) {
						temp1.add(CardSelect.get(i + j));
					}
					i = i + 3;
				}
			}
		}
		Card cardSelect[];
		// On a tie, temp2 is used, for example when two separate triples 5,5,5 and 9,9,9 give runs
		// of equal length.
		if (temp1.size() > temp2.size()) {
			cardSelect = new Card[temp1.size()];
			for (int i = 0; i < temp1.size(); i++) {
				cardSelect[i] = new Card();
				cardSelect[i].setValue(temp1.get(i).count);
				UtilKit.pt2("检索出三顺：" + cardSelect[i].number);
			}
		} else {
			cardSelect = new Card[temp2.size()];
			for (int i = 0; i < temp2.size(); i++) {
				cardSelect[i] = new Card();
				cardSelect[i].setValue(temp2.get(i).count);
				UtilKit.pt2("检索出三顺：" + cardSelect[i].number);
			}
		}

		// 把从新排一下刚才检索出来的三顺
		Card Card[];
		for (int i = 0; i < cardSelect.length; i++) {
			for (int j = 0; j < cardSelect.length; j++) {
				if (cardSelect[i].number < cardSelect[j].number) {
					tempcard.setValue(cardSelect[i].count);
					cardSelect[i].setValue(cardSelect[j].count);
					cardSelect[j].setValue(tempcard.count);
				}
			}
		}
		Card = cardSelect;
		for (int i = 0; i < Card.length; i++) {
		}

		// 检查自己手里是否有能压过的飞机主体（不含2及以上）
		List<int[]> tempList = new ArrayList<int[]>();
		mList = new ArrayList<int[]>();

		if (Card.length == 0)
			return;
		// Tries each start number above the lowest triple of the played plane and then needs the
		// next numbers in unbroken order, each held three or more times.
		for (int i = 3; i < mCardTable.length; i++) {
			if (i > Card[0].number && mCardTable[i] > 2) {
				int index = 0;
				int temphint[] = new int[Card.length];
				tempnum = 0;
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						for (int k = 0; k < 3; k++) {
							temphint[index + k] = mMyCard[j - k].count;
						}
						// tempnum is the number the next triple must have; a gap leaves index
						// short, so this start yields no hint.
						tempnum = mMyCard[j].number + 1;
						index += 3;
						break;
					}
				}
				for (int j = i + 1; j < mCardTable.length; j++) {
					if (mCardTable[j] > 2) {
						for (int k = mMyCard.length - 1; k >= 0; k--) {
							// Numbers of 15 and above are never used to extend the run.
							if (j == mMyCard[k].number
									&& mMyCard[k].number < 15) {
								if (mMyCard[k].number == tempnum) {
									for (int l = 0; l < 3; l++) {
										if (index + l < temphint.length
												&& k - l < mMyCard.length) {
											temphint[index + l] = mMyCard[k
													- l].count;
										}
									}
									tempnum++;
									index += 3;
								}
								break;
							}
						}
						// The run is complete once it holds as many cards as the played plane's
						// triples.
						if (index == Card.length) {
							tempList.add(temphint);
							break;
						}
					}
				}
			}
		}
		for (int i = 0; i < tempList.size(); i++) {
			UtilKit.pt2("----------------------------");
			for (int j = 0; j < tempList.get(i).length; j++) {
				UtilKit.pt2("选中的三张牌：" + getCardNumber(tempList.get(i)[j]));
			}
		}
		// 接到这里为止说明找到飞机主体部分了
		// 开始寻找飞机带的牌
		if (tempList.size() <= 0)
			return;
		List<int[]> tempList2 = new ArrayList<int[]>();
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 1) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[1];
						hint[0] = mMyCard[j].count;
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		List<int[]> tempList3 = new ArrayList<int[]>();
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 2) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[2];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList3.add(hint);
						break;
					}
				}
			}
		}
		List<int[]> tempList4 = new ArrayList<int[]>();
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 3) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[3];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList4.add(hint);
						break;
					}
				}
			}
		}
		// Pool of wing cards: every single, then both cards of each pair, then all three cards of
		// each triple, in that order.
		List<Integer> tempList5 = new ArrayList<Integer>();
		// 将所有的单张，多余的对子三张统计一下，一会要用
		for (int i = 0; i < tempList2.size(); i++) {
			tempList5.add(tempList2.get(i)[0]);
		}
		for (int i = 0; i < tempList3.size(); i++) {
			for (int j = 0; j < tempList3.get(i).length; j++) {
				tempList5.add(tempList3.get(i)[j]);
			}
		}
		for (int i = 0; i < tempList4.size(); i++) {
			for (int j = 0; j < tempList4.get(i).length; j++) {
				tempList5.add(tempList4.get(i)[j]);
			}
		}

		// One wing per triple. For example, a 6-card body takes 2 wings, giving an 8-slot hint.
		int pai = (Card.length / 3);
		for (int i = 0; i < tempList.size(); i++) {
			// Unfilled slots stay 0, and the loop below treats a nonzero last slot as full, so no
			// card count value may be 0.
			int hint[] = new int[Card.length + pai];
			for (int j = 0; j < hint.length; j++) {
				hint[j] = 0;
			}
			for (int j = 0; j < tempList.get(i).length; j++) {
				hint[j] = tempList.get(i)[j];
				UtilKit.pt2("添加三顺：" + getCardNumber(hint[j]));
			}
			int index = 0;
			// 将该牌拿来比对，如果已经被该飞机主体用了就跳过，不需要新加，
			// 如果比对一直到了最后一张都不同说明是新的，就加到主体的后面去
			// 一直给主体加牌，直到最后一个位置有值（主体本来是0所以有值说明
			// 主体的牌被加满了）。
			for (int j = 0; j < tempList5.size(); j++) {
				UtilKit.pt2("有的单张：" + getCardNumber(tempList5.get(j)));
				// Wing cards already in this body are skipped, so a triple used in the plane is
				// not reused as a wing.
				if (!getSame(tempList5.get(j), hint)) {
					hint[tempList.get(i).length + index] = tempList5.get(j);
					UtilKit.pt2("添加带牌：" + getCardNumber(tempList5.get(j)));
					index++;
				}
				if (hint[hint.length - 1] != 0) {
					UtilKit.pt2("添加完成");
					// A body with too few spare cards never fills its last slot and is left out of
					// mList.
					mList.add(hint);
					break;
				}
			}
		}

	}

	/** 飞机带对子提示 */
	private void setHintFeiji2(Card[] playCard) {
		UtilKit.pt2("飞机带对子提示");
		if (playCard == null || playCard[0] == null)
			return;
		Card tempcard = new Card();
		// 先把牌从小到大排序一下
		for (int i = 0; i < playCard.length; i++) {
			for (int j = 0; j < playCard.length; j++) {
				if (playCard[i].number < playCard[j].number) {
					tempcard.setValue(playCard[i].count);
					playCard[i].setValue(playCard[j].count);
					playCard[j].setValue(tempcard.count);
				}
			}
		}
		List<Card> CardSelect = new ArrayList<Card>();
		List<Card> temp1 = new ArrayList<Card>();
		List<Card> temp2 = new ArrayList<Card>();
		for (int i = 0; i < playCard.length; i++) {
			if (getSameCount(playCard[i].number, playCard) == 2) {
				CardSelect.add(playCard[i]);
				UtilKit.pt2("取出的三张牌的值：" + playCard[i].number);
			}
		}
		int tempnum = 0;
		for (int i = 0; i < CardSelect.size();) {
			if (i == 0) {
				tempnum = CardSelect.get(i).number;
				for (int j = 0; j < 3; j++) {
					temp1.add(CardSelect.get(i + j));
				}
				i = i + 3;
			} else {
				if (CardSelect.get(i).number == (tempnum + 1)) {
					tempnum = CardSelect.get(i).number;
					for (int j = 0; j < 3; j++) {
						temp1.add(CardSelect.get(i + j));
					}
					i = i + 3;
				} else {
					temp2 = temp1;
					temp1 = new ArrayList<Card>();
					tempnum = CardSelect.get(i).number;
					for (int j = 0; j < 3; j++) {
						temp1.add(CardSelect.get(i + j));
					}
					i = i + 3;
				}
			}
		}
		Card cardSelect[];
		if (temp1.size() > temp2.size()) {
			cardSelect = new Card[temp1.size()];
			for (int i = 0; i < temp1.size(); i++) {
				cardSelect[i] = new Card();
				cardSelect[i].setValue(temp1.get(i).count);
				UtilKit.pt2("检索出三顺：" + cardSelect[i].number);
			}
		} else {
			cardSelect = new Card[temp2.size()];
			for (int i = 0; i < temp2.size(); i++) {
				cardSelect[i] = new Card();
				cardSelect[i].setValue(temp2.get(i).count);
				UtilKit.pt2("检索出三顺：" + cardSelect[i].number);
			}
		}

		// 把从新排一下刚才检索出来的三顺
		Card Card[];
		for (int i = 0; i < cardSelect.length; i++) {
			for (int j = 0; j < cardSelect.length; j++) {
				if (cardSelect[i].number < cardSelect[j].number) {
					tempcard.setValue(cardSelect[i].count);
					cardSelect[i].setValue(cardSelect[j].count);
					cardSelect[j].setValue(tempcard.count);
				}
			}
		}
		Card = cardSelect;
		for (int i = 0; i < Card.length; i++) {
		}

		// 检查自己手里是否有能压过的飞机主体（不含2及以上）
		List<int[]> tempList = new ArrayList<int[]>();
		mList = new ArrayList<int[]>();

		if (Card.length == 0)
			return;
		for (int i = 3; i < mCardTable.length; i++) {
			if (i > Card[0].number && mCardTable[i] > 2) {
				int index = 0;
				int temphint[] = new int[Card.length];
				tempnum = 0;
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						for (int k = 0; k < 3; k++) {
							temphint[index + k] = mMyCard[j - k].count;
						}
						tempnum = mMyCard[j].number + 1;
						index += 3;
						break;
					}
				}
				for (int j = i + 1; j < mCardTable.length; j++) {
					if (mCardTable[j] > 2) {
						for (int k = mMyCard.length - 1; k >= 0; k--) {
							if (j == mMyCard[k].number
									&& mMyCard[k].number < 15) {
								if (mMyCard[k].number == tempnum) {
									for (int l = 0; l < 3; l++) {
										temphint[index + l] = mMyCard[k
												- l].count;
									}
									tempnum++;
									index += 3;
								}
								break;
							}
						}
						if (index == Card.length) {
							tempList.add(temphint);
							break;
						}
					}
				}
			}
		}
		for (int i = 0; i < tempList.size(); i++) {
			UtilKit.pt2("----------------------------");
			for (int j = 0; j < tempList.get(i).length; j++) {
				UtilKit.pt2("选中的三张牌：" + getCardNumber(tempList.get(i)[j]));
			}
		}
		// 接到这里为止说明找到飞机主体部分了
		// 开始寻找飞机带的对子了
		if (tempList.size() <= 0)
			return;
		List<int[]> tempList2 = new ArrayList<int[]>();
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 2) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[2];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		// Triples also supply pairs, taking two of their three cards.
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 3) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[2];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList2.add(hint);
						break;
					}
				}
			}
		}

		// Two wing cards per triple. For example, a 6-card body takes 4 wing cards, giving a
		// 10-slot hint.
		int pai = (Card.length * 2 / 3);
		for (int i = 0; i < tempList.size(); i++) {
			int hint[] = new int[Card.length + pai];
			for (int j = 0; j < hint.length; j++) {
				hint[j] = 0;
			}
			for (int j = 0; j < tempList.get(i).length; j++) {
				hint[j] = tempList.get(i)[j];
				UtilKit.pt2("添加三顺：" + getCardNumber(hint[j]));
			}
			int index = 0;
			// 将该对子拿来比对，如果已经被该飞机主体用了就跳过，不需要新加，
			// 如果比对一直到了最后一张都不同说明是新的，就加到主体的后面去
			// 一直给主体加牌，直到最后一个位置有值（主体本来是0所以有值说明
			// 主体的牌被加满了）。
			for (int j = 0; j < tempList2.size(); j++) {
				// A pair is added whole or not at all, so index moves in steps of two and the last
				// slot fills exactly when enough pairs are added.
				if (!getSame(tempList2.get(j), hint)) {
					for (int k = 0; k < tempList2.get(j).length; k++) {
						hint[tempList.get(i).length + index] = tempList2.get(j)[k];
						index++;
					}
				}
				if (hint[hint.length - 1] != 0) {
					mList.add(hint);
					break;
				}
			}
		}

	}
	private final static int CARD_LITTLEKING = 16;
// 小王
	private final static int CARD_BIGKING = 17;

	/**
	 * Hint for four-with-two. playCard is the shown play; its four-of-a-kind cards are copied, and
	 * every four of a higher rank in hand is offered with two kickers.
	 */
	private void setHintSidaier(Card[] playCard) {// 四带二的提示
		UtilKit.pt2("四带二提示");
		if(playCard == null || playCard[0] == null){
			return;
		}
		Card[] tempCard = new Card[4];
		int tempIndex = 0;
		for (int i = 0; i < playCard.length; i++) {
			// A same-count of 3 means four cards share this number; tempIndex stops the copy at
			// four cards.
			if (getSameCount(playCard[i].number, playCard) == 3
					&& tempIndex < tempCard.length) {
				tempCard[tempIndex] = new Card();
				tempCard[tempIndex].setValue(playCard[i].count);
				tempIndex++;
			}
		}
		// Fewer than four matches means the play holds no four, so no hint is built.
		for (int i = 0; i < tempCard.length; i++) {
			if (tempCard[i] == null) {
				UtilKit.pt2("setHintSidaier空指针" + i);
				return;
			}
		}
		Card[] cards = new Card[tempCard.length];
		for (int i = 0; i < tempCard.length; i++) {
			cards[i] = new Card();
			cards[i].setValue(tempCard[i].count);
		}
		List<int[]> tempList = new ArrayList<int[]>();
		if (cards.length != 0) {
			for (int i = 3; i < mCardTable.length; i++) {
				// mCardTable[i] == 4 marks a rank held four times. mMyCard is taken as sorted so
				// the four cards sit next to each other, which makes j-k read the group.
				if (i > cards[0].number && mCardTable[i] == 4) {
					for (int j = mMyCard.length - 1; j >= 0; j--) {
						if (i == mMyCard[j].number) {
							int[] hint = new int[4];
							for (int k = 0; k < hint.length; k++) {
								hint[k] = mMyCard[j - k].count;
							}
							tempList.add(hint);
							break;
						}
					}
				}
			}
			if (tempList.size() > 0) {// 如果有4
				List<int[]> tempList2 = new ArrayList<int[]>();
				for (int i = 3; i < mCardTable.length; i++) {// 单个
					if (mCardTable[i] == 1) {
						for (int j = mMyCard.length - 1; j >= 0; j--) {
							if (i == mMyCard[j].number) {
								int[] hint = new int[1];
								hint[0] = mMyCard[j].count;
								tempList2.add(hint);
								break;
							}
						}
					}
				}
				List<int[]> tempList3 = new ArrayList<int[]>();
				for (int i = 3; i < mCardTable.length; i++) {// 对子
					if (mCardTable[i] == 2) {
						for (int j = mMyCard.length - 1; j >= 0; j--) {
							if (i == mMyCard[j].number) {
								int[] hint = new int[2];
								for (int k = 0; k < hint.length; k++) {
									hint[k] = mMyCard[j - k].count;
								}
								tempList3.add(hint);
								break;
							}
						}
					}
				}
				List<int[]> tempList4 = new ArrayList<int[]>();
				for (int i = 3; i < mCardTable.length; i++) {// 3带
					if (mCardTable[i] == 3) {
						for (int j = mMyCard.length - 1; j >= 0; j--) {
							if (i == mMyCard[j].number) {
								int[] hint = new int[3];
								for (int k = 0; k < hint.length; k++) {
									hint[k] = mMyCard[j - k].count;
								}
								tempList4.add(hint);
								break;
							}
						}
					}
				}
				// Kickers are drawn from singles, then pairs, then triples; only the first two
				// codes in tempList5 are used.
				List<Integer> tempList5 = new ArrayList<Integer>();
				for (int i = 0; i < tempList2.size(); i++) {
					tempList5.add(tempList2.get(i)[0]);
				}
				for (int i = 0; i < tempList3.size(); i++) {
					for (int j = 0; j < tempList3.get(i).length; j++) {
						tempList5.add(tempList3.get(i)[j]);
					}
				}
				for (int i = 0; i < tempList4.size(); i++) {
					for (int j = 0; j < tempList4.get(i).length; j++) {
						tempList5.add(tempList4.get(i)[j]);
					}
				}
				// mList is replaced only when a hint exists; otherwise the previous hint list is
				// kept.
				if (tempList5.size() >= 2) {// 两张单牌，或者一个对子，或则一个3带
					mList = new ArrayList<int[]>();
					for (int i = 0; i < tempList.size(); i++) {// 先添加4判断张数
						// Six slots hold four cards then two kickers.
						int[] hint = new int[6];
						for (int j = 0; j < tempList.get(i).length; j++) {
							UtilKit.pt2("看下四张的值："
									+ getCardNumber(tempList.get(i)[j]));
							hint[j] = tempList.get(i)[j];
						}
						for (int j = 0; j < 2; j++) {// 然后将相应的单加入
							UtilKit.pt2("看下四张的值："
									+ getCardNumber(tempList5.get(j)));
							hint[tempList.get(i).length + j] = tempList5.get(j);
						}
						UtilKit.pt2("添加");
						mList.add(hint);
					}
				}
			}
		}
	}

	/**
	 * Hint for a single straight when it is the player's turn and nothing is selected. Scans from
	 * the low end of the sorted hand upward; ranks above 14 (two and jokers) end the scan.
	 */
	private boolean setHintShunziCard(Card[] card) {
		if (mPlayState != 0) {
			return false;
		}
		if (mCurrent != 0) {
			return false;
		}
		for (int i = 0; i < card.length; i++) {
			if (card[i].clickFlag) {// 如果有被选中的
				return false;
			}
		}
		List<Card> tempList = new ArrayList<Card>();
		boolean endFlag = false;
		for (int j = card.length - 1; j >= 0; j--) {// 找顺子
			if (card[j].number > 14) {// 大于a中断
				break;
			}
			if (tempList.size() == 0) {// 还没有数据,直接加入
				tempList.add(card[j]);
				UtilKit.pt2("顺子头：" + card[j].number);
				continue;
			}
			// A repeat of the last rank is skipped so each rank adds one card.
			if (card[j].number == tempList.get(tempList.size() - 1).number) {
				// 上一个的值相同
				UtilKit.pt2("找到相同的值，返回继续");
				continue;
			}
			if (card[j].number == tempList.get(tempList.size() - 1).number + 1) {
				// 有顺，加入
				UtilKit.pt2("添加顺子：" + card[j].number);
				tempList.add(card[j]);
			} else {
				// 顺断了
				UtilKit.pt2("顺子断了：" + card[j].number);
				// A break keeps a run of five or more; a shorter run is cleared and restarted at
				// this card.
				if (tempList.size() >= 5) {
					UtilKit.pt2("断的顺子长度够5个，返回");
					endFlag = true;
					break;
				} else {// 清楚
					UtilKit.pt2("断的顺子长度不够5个，清楚前面的");
					Iterator<Card> iter = tempList.iterator(); 
					while(iter.hasNext()){ 
						iter.next(); 
						iter.remove(); 
					}
					UtilKit.pt2("选中长度："+tempList.size());
					tempList.add(card[j]);
				}
			}
		}
		// Cards are matched by count (the unique card code), so only those exact cards get
		// selected.
		if (endFlag || tempList.size() >= 5) {
			for (int i = 0; i < tempList.size(); i++) {
				for (int j = 0; j < mMyCard.length; j++) {
					if (mMyCard[j].count == tempList.get(i).count) {
						mMyCard[j].clickFlag = true;
						break;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Hint for a run of pairs; needs at least three pairs (6 cards). Taking card[j-1] relies on
	 * the hand being sorted so the pair partner sits just before card[j].
	 */
	private boolean setHintShuangshunCard(Card[] card) {
		if (mPlayState != 0) {
			return false;
		}
		if (mCurrent != 0) {
			return false;
		}
		for (int i = 0; i < card.length; i++) {
			if (card[i].clickFlag) {// 如果有被选中的
				return false;
			}
		}
		List<Card> tempList = new ArrayList<Card>();
		boolean endFlag = false;
		for (int j = card.length - 1; j >= 0; j--) {// 找顺子
			// A same-count below 1 means no pair at this rank.
			if (getSameCount(card[j].number, card) < 1) {// 不够对子
				continue;
			} else if (card[j].number > 14) {// 大于a中断
				break;
			}
			if (tempList.size() == 0) {// 没有数据
				tempList.add(card[j]);
				tempList.add(card[j-1]);//两个存储
				UtilKit.pt2("顺子头：" + card[j].number);
				continue;
			}
			if (card[j].number == tempList.get(tempList.size() - 1).number) {
				// 上一个的值相同
				UtilKit.pt2("找到相同的值，返回继续");
				continue;
			}
			if (card[j].number == tempList.get(tempList.size() - 1).number + 1) {
				// 有顺，加入
				UtilKit.pt2("添加顺子：" + card[j].number);
				tempList.add(card[j]);
				tempList.add(card[j-1]);
			} else {
				// 顺断了
				UtilKit.pt2("顺子断了：" + card[j].number);
				if (tempList.size() >= 6) {
					UtilKit.pt2("断的顺子长度够5个，返回");
					endFlag = true;
					break;
				} else {// 清楚
					UtilKit.pt2("断的顺子长度不够6个，清楚前面的");
					Iterator<Card> iter = tempList.iterator(); 
					while(iter.hasNext()){ 
						iter.next(); 
						iter.remove(); 
					}
					UtilKit.pt2("选中长度："+tempList.size());
					tempList.add(card[j]);//分别加入一个对子
					tempList.add(card[j-1]);
				}
			}
		}
		if (endFlag || tempList.size() >= 6) {
			for (int i = 0; i < tempList.size(); i++) {
				for (int j = 0; j < mMyCard.length; j++) {
					if (mMyCard[j].count == tempList.get(i).count) {
						mMyCard[j].clickFlag = true;
						break;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Hint for a run of triples; needs at least two triples (6 cards). card[j-1] and card[j-2]
	 * rely on sorted order putting the triple together.
	 */
	private boolean setHintSanshunCard(Card[] card) {
		if (mPlayState != 0) {
			return false;
		}
		if (mCurrent != 0) {
			return false;
		}
		for (int i = 0; i < card.length; i++) {
			if (card[i].clickFlag) {// 如果有被选中的
				return false;
			}
		}
		List<Card> tempList = new ArrayList<Card>();
		boolean endFlag = false;
		for (int j = card.length - 1; j >= 0; j--) {// 找顺子
			if (getSameCount(card[j].number, card) < 2) {// 不够三张
				continue;
			} else if (card[j].number > 14) {// 大于a中断
				break;
			}
			if (tempList.size() == 0) {// 还没有数据
				tempList.add(card[j]);
				tempList.add(card[j-1]);//三个存储
				tempList.add(card[j-2]);
				UtilKit.pt2("顺子头：" + card[j].number);
				continue;
			}
			if (card[j].number == tempList.get(tempList.size() - 1).number) {
				// 上一个的值相同
				UtilKit.pt2("找到相同的值，返回继续");
				continue;
			}
			if (card[j].number == tempList.get(tempList.size() - 1).number + 1) {
				// 有顺，加入
				UtilKit.pt2("添加顺子：" + card[j].number);
				tempList.add(card[j]);
				tempList.add(card[j-1]);
				tempList.add(card[j-2]);
			} else {
				// 顺断了
				UtilKit.pt2("顺子断了：" + card[j].number);
				if (tempList.size() >= 6) {
					UtilKit.pt2("断的顺子长度够5个，返回");
					endFlag = true;
					break;
				} else {// 清楚
					UtilKit.pt2("断的顺子长度不够6个，清楚前面的");
					Iterator<Card> iter = tempList.iterator(); 
					while(iter.hasNext()){ 
						iter.next(); 
						iter.remove(); 
					}
					UtilKit.pt2("选中长度："+tempList.size());
					tempList.add(card[j]);//分别加入三张
					tempList.add(card[j-1]);
					tempList.add(card[j-2]);
				}
			}
		}
		if (endFlag || tempList.size() >= 6) {
			for (int i = 0; i < tempList.size(); i++) {
				for (int j = 0; j < mMyCard.length; j++) {
					if (mMyCard[j].count == tempList.get(i).count) {
						mMyCard[j].clickFlag = true;
						break;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * With exactly two cards selected, fills in the straight between them. The first selected is
	 * the higher rank since the hand is sorted descending; the gap must be at least 4 so the run
	 * is five or more cards.
	 */
	private boolean setHintShunziInitiative() {	// 主动顺子
		List<Card> tempCard = new ArrayList<Card>();
		for (int i = 0; i < mMyCard.length; i++) {
			if (mMyCard[i].clickFlag) {
				tempCard.add(mMyCard[i]);
			}
		}
		if (tempCard.size() != 2) {// 只有两个被点击时
			return false;
		}
		if (tempCard.get(0).number - tempCard.get(1).number < 4) {
			return false;
		}
		if (tempCard.get(0).number > 14 || tempCard.get(1).number > 14) {
			return false;
		}
		int tempIndex = tempCard.get(1).number + 1;
		boolean nextFlag = false;
		// First pass only checks that every rank between the two is held, before anything is
		// selected, so a failed check leaves the selection unchanged.
		for (int i = mMyCard.length - 1; i >= 0; i--) {
			if (tempIndex == mMyCard[i].number) {
				tempIndex++;
			}
			if (tempIndex == tempCard.get(0).number) {
				nextFlag = true;
				break;
			}
		}
		if (!nextFlag) {
			return false;
		}
		tempIndex = tempCard.get(1).number + 1;
		for (int i = mMyCard.length - 1; i >= 0; i--) {
			if (tempIndex == mMyCard[i].number) {// 相同的值
				mMyCard[i].clickFlag = true;
				tempIndex++;
			}
			if (tempIndex == tempCard.get(0).number) {
				return true;
			}
		}
		return false;
	}

	/**
	 * With two selected ends, selects a run of pairs between them. Both ends must be held as pairs
	 * and be at most ace.
	 */
	private boolean setHintShuangshunInitiative() {	// 双顺子
		List<Card> tempCard = new ArrayList<Card>();
		for (int i = 0; i < mMyCard.length; i++) {
			if (mMyCard[i].clickFlag) {
				tempCard.add(mMyCard[i]);
			}
		}
		if (tempCard.size() != 2) {// 只有两个被点击时
			return false;
		}
		if (tempCard.get(0).number - tempCard.get(1).number < 2) {
			return false;
		}
		if (tempCard.get(0).number > 14 || tempCard.get(1).number > 14) {
			return false;
		}
		if (getSameCount(tempCard.get(0).number, mMyCard) < 1 ||getSameCount(tempCard.get(1).number, mMyCard) < 1) {
			return false;
		}
		int tempIndex = tempCard.get(1).number;
		boolean nextFlag = false;
		List<Integer> card = new ArrayList<Integer>();
		for (int i = mMyCard.length - 1; i >= 0; i--) {
			if (getSameCount(mMyCard[i].number, mMyCard) < 1) {
				continue;
			}
			if (tempIndex == mMyCard[i].number) {
				card.add(mMyCard[i].number);// 对子
				card.add(mMyCard[i].number);// 对子
				UtilKit.pt2("------------测试值："+mMyCard[i].number);
				if (tempIndex == tempCard.get(0).number) {
					nextFlag = true;
					break;
				}
				tempIndex++;
			}
		}
		if (!nextFlag) {
			return false;
		}
		// Counts how many cards of each rank 0..17 the run needs; here always two per rank.
		int[] tempTable = new int[18];
		for (int i = 0; i < tempTable.length; i++) {
			tempTable[i] = 0;
		}
		for (int i = 0; i < card.size(); i++) {
			for (int j = 0; j < tempTable.length; j++) {
				if (card.get(i) == j) {//找对应的值
					tempTable[j]++;//加一个
					break;
				}
			}
		}
		for (int i = 0; i < tempTable.length; i++) {//对比要选择的数量和已经选择的数量
			if (tempTable[i] == 0) {
				continue;
			}
			// Only tops up cards not yet selected, so the two ends chosen by the player count
			// toward each pair.
			if (getClickNumberCount(i, mMyCard) != tempTable[i]) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {// 相同的值
					if (i == mMyCard[j].number && !mMyCard[j].clickFlag) {
						mMyCard[j].clickFlag = true;
						if (getClickNumberCount(i, mMyCard) == tempTable[i]) {
							break;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Counts selections in mMyCard; the card parameter is not read.
	 */
	private int getClickCardCount(Card[] card) {
		int temp = 0;
		for (int i = 0; i < mMyCard.length; i++) {
			if (mMyCard[i].clickFlag) {
				temp++;
			}
		}
		return temp;
	}

	private int getClickNumberCount(int number, Card[] card) {
		int temp = 0;
		for (int i = 0; i < card.length; i++) {
			if (number == card[i].number && card[i].clickFlag) {
				temp++;
			}
		}
		return temp;
	}

	/**
	 * Returns fresh copies of the shadow cards, keeping each one's selection state; null entries
	 * are skipped.
	 */
	private Card[] getShadowCard(Card[] card) {
		List<Card> tempList = new ArrayList<Card>();
		for (int i = 0; i < card.length; i++) {
			if (card[i] != null && card[i].shadow) {
				tempList.add(card[i]);
			}
		}
		Card[] tempCard = new Card[tempList.size()];
		for (int i = 0; i < tempCard.length; i++) {
			tempCard[i] = new Card();
			tempCard[i].setValue(tempList.get(i).count);
			tempCard[i].clickFlag = tempList.get(i).clickFlag;
		}
		return tempCard;
	}

	private int[] getShadowCardNumber(Card[] card) {
		Card[] tempCard = getShadowCard(card);
		int[] tempCard2 = new int[tempCard.length];
		for (int i = 0; i < tempCard.length; i ++) {
			tempCard2[i] = tempCard[i].number;
		}
		return tempCard2;
	}

	/**
	 * Maps a card code to a rank. Codes 1..52 fall in suits of 13, so (count-1)%13+1 gives 1..13;
	 * e.g. 27 -> 1, 40 -> 1. Ace (1) becomes 14 and two (2) becomes 15 so both outrank king (13);
	 * 53 and 54 map to 16 and 17.
	 */
	private int getCardNumber(int count) {
		int number = 0;
		if (count < 53) {
			number = (count - 1) % 13 + 1;
		} else if (count == 53) {
			number = CARD_LITTLEKING;
		} else if (count == 54) {
			number = CARD_BIGKING;
		}
		if(number==1){
			number=14;
		}else if(number==2){
			number=15;
		}
		return number;
	}

	/**
	 * Swaps card values in place with setValue rather than moving objects, so callers holding
	 * these Card references see the new order. Descending by number, then by type within the same
	 * number.
	 */
	private void setCardOrder(Card[] card, int type) {// 排序
		for (int i = 0; i < card.length; i++) {
			for (int j = 0; j < card.length; j++) {
				if (card[i].number > card[j].number) {
					int tempCount = card[i].count;
					card[i].setValue(card[j].count);
					card[j].setValue(tempCount);
				} else if (card[i].number == card[j].number
						&& card[i].type > card[j].type) {
					int tempCount = card[i].count;
					card[i].setValue(card[j].count);
					card[j].setValue(tempCount);
				}
			}
		}
		// With type 1 the cards are regrouped as fours, threes, pairs, singles. getSameCount
		// returns how many other cards share the number (a bomb gives 3), so each group keeps its
		// descending order.
		if (type == 1) {
			Card[] temp = new Card[card.length];
			int tempIndex = 0;
			for (int i = 0; i < card.length; i++) {// 找炸弹
				if (getSameCount(card[i].number, card) == 3) {
					temp[tempIndex] = new Card();
					temp[tempIndex].setValue(card[i].count);
					tempIndex++;
				}
			}
			for (int i = 0; i < card.length; i++) {// 找三张
				if (getSameCount(card[i].number, card) == 2) {
					temp[tempIndex] = new Card();
					temp[tempIndex].setValue(card[i].count);
					tempIndex++;
				}
			}
			for (int i = 0; i < card.length; i++) {// 找对子
				if (getSameCount(card[i].number, card) == 1) {
					temp[tempIndex] = new Card();
					temp[tempIndex].setValue(card[i].count);
					tempIndex++;
				}
			}
			for (int i = 0; i < card.length; i++) {// 找单牌
				if (getSameCount(card[i].number, card) == 0) {
					temp[tempIndex] = new Card();
					temp[tempIndex].setValue(card[i].count);
					tempIndex++;
				}
			}
			// Every card lands in exactly one group, so temp is fully filled and no slot is null
			// here.
			for (int i = 0; i < temp.length; i++) {
				card[i].setValue(temp[i].count);
				UtilKit.pt2("----排序："+card[i].number);
			}
		}
	}

	private int getCurrentVolume() {
		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private int getMaxVolume() {
		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	private void setVolume(int tempVolume) {
		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);
	}

	/**
	 * Volume ratio is slider width over image width, stored as a float and as a percent capped at
	 * 100; e.g. 150 of 300 gives 0.5 and 50.
	 */
	private void setBgVolume() {
		
		WinTestActivity.mSwitchView.mDoudizhuMusic.setBgVolume((float) mVolumeWidth
				/ mImgVoice.getWidth());
		SharedPreferences sh = mContext.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		sh.edit()
				.putFloat("musicSetting",
						(float) mVolumeWidth / mImgVoice.getWidth()).commit();
		int temp = (int)(100f * mVolumeWidth / mImgVoice.getWidth());
		if(temp > 100){
			temp = 100;
		}
		sh.edit().putInt("musicsSetting",temp).commit();
		WinTestActivity.mMusicVolume = (float) mVolumeWidth
				/ mImgVoice.getWidth();
		// At zero the background music stops if it is playing; above zero it starts if no player
		// exists yet.
		if ((float) mVolumeWidth / mImgVoice.getWidth() <= 0f) {
			if (mMusicBgFlag && DoudizhuMusic.getBgmediaPlayer()!=null && DoudizhuMusic.getBgmediaPlayer().isPlaying()) {
				WinTestActivity.mSwitchView.mDoudizhuMusic.stopBgSound();
			}
		} else if (mMusicBgFlag && DoudizhuMusic.getBgmediaPlayer()==null) {
			musicBackground();
		}
	}

    //音频声音大小
	@SuppressWarnings("unused")
	private void setSoundVolume(){
		// The sound volume is a 0-1 fraction: slider width / full box width.
		WinTestActivity.mSwitchView.mDoudizhuMusic.setSoundVolume(((float)mVolumeWidth2 / mImgVoice.getWidth()));
		SharedPreferences sh=mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		sh.edit().putFloat("soundSetting", ((float)mVolumeWidth2 / mImgVoice.getWidth())).commit();
		
		// The integer copy is a percentage. It is capped at 100 in case the slider goes past the
		// box.
		int temp=(int) (mVolumeWidth2*100.0F/mImgVoice.getWidth());
		if(temp>100) temp=100;
		sh.edit().putInt("soundsSetting", temp).commit();
		WinTestActivity.mSoundVolume = ((float) mVolumeWidth2 / mImgVoice.getWidth());
	}

	private void volume1() {
		SharedPreferences sh=mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);;
		WinTestActivity.mSwitchView.mSettings.getDefaultMusicVolume();
		sh.edit().putFloat("musicSetting", WinTestActivity.mMusicVolume).commit();
	}

	private void volume2() {
		SharedPreferences sh=mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);;
		WinTestActivity.mSwitchView.mSettings.getDefalutSoundVolume();
		sh.edit().putFloat("soundSetting", WinTestActivity.mSoundVolume).commit();
	}

	@SuppressWarnings("unused")
	private void setVolumePosition(){
		// volume1 and volume2 write the current global volumes first, so the contains() checks
		// below always find a value.
		volume1();
		volume2();
		SharedPreferences sh=mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		
		// With no saved value, both sliders start at full volume.
		if (!sh.contains("musicSetting")) {//判断是否存在
			mVolumeWidth=mImgVoice.getWidth();
		} else {
			mVolumeWidth=(int) (mImgVoice.getWidth()*sh.getFloat("musicSetting",0));
		}
		
		// A slider at zero leaves the music or sound flag unchanged. It does not turn it off.
		if (mVolumeWidth>0) {
			mMusicBgFlag = true;
		}
		
		if (!sh.contains("soundSetting")) {//判断是否存在
			mVolumeWidth2 = mImgVoice.getWidth();
		} else {
			mVolumeWidth2 = (int) (mImgVoice.getWidth()*sh.getFloat("soundSetting",0));
		}
		
		if (mVolumeWidth2>0) {
			mMusicSoundFlag = true;
		}
		setBgVolume();
		setSoundVolume();
	}

	private int getPositionTask(int n){
		// Scales a position given on a 232-unit tall layout to the real height of the task
		// background. For example, 104 maps to about 45% of that height.
		return getPixel(n)*this.mImgTaskBackground.getHeight()/getPixel(232);
	}

	private int getPositionTask_x(int n){
		// Same as above, but across a 440-unit wide layout.
		return getPixel(n)*this.mImgTaskBackground.getWidth()/getPixel(440);
	}

	/**
	 * 绘制特殊任务（卷轴上和任务框中）
	 * @param id 任务编号
	 */
	private void setSpecialTask(int id){
		if(mShowTask){
			canvas.drawBitmap(mImgTaskBackground, mTaskBg_x, mTaskBg_y, paint);
		}
		// The id ranges must match getTaskDouble: single card ids use mImgTaskNumber[id + 2] and
		// pair ids use mImgTaskNumber[id - 13]. For example, id 16 uses index 3, so the array must
		// have entries for both ranges.
		if(id < 14){
			/*单张数字牌*/
			canvas.drawBitmap(mImgTaskOne,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskOne.getWidth() - mImgTaskNumber[id + 2].getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			canvas.drawBitmap(mImgTaskNumber[id + 2],
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskOne.getWidth() - mImgTaskNumber[id + 2].getWidth()) / 2
					+ mImgTaskOne.getWidth(), mScroll_y + getPixel(8), paint);
			if(mShowTask){
				// Inside the task box, single card ids use row 104 and every other task uses row
				// 108.
				canvas.drawBitmap(mImgTaskOne,
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskOne.getWidth() - mImgTaskNumber[id + 2].getWidth()) / 2,
						mTaskBg_y + getPositionTask(104), paint);
				canvas.drawBitmap(mImgTaskNumber[id + 2],
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskOne.getWidth() - mImgTaskNumber[id + 2].getWidth()) / 2
						+ mImgTaskOne.getWidth(), mTaskBg_y + getPositionTask(104), paint);
			}
		}else if(id == 14 || id == 15){
			/*单张王*/
			canvas.drawBitmap(mImgTaskOne,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskOne.getWidth() - mImgTaskKing.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			canvas.drawBitmap(mImgTaskKing,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskOne.getWidth() - mImgTaskKing.getWidth()) / 2
					+ mImgTaskOne.getWidth(), mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskOne,
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskOne.getWidth() - mImgTaskKing.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
				canvas.drawBitmap(mImgTaskKing,
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskOne.getWidth() - mImgTaskKing.getWidth()) / 2
						+ mImgTaskOne.getWidth(), mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id < 29){
			/*对子*/
			canvas.drawBitmap(mImgTaskDouble,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskDouble.getWidth() - mImgTaskNumber[id - 13].getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			canvas.drawBitmap(mImgTaskNumber[id - 13],
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskDouble.getWidth() - mImgTaskNumber[id - 13].getWidth()) / 2
					+ mImgTaskDouble.getWidth(), mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskDouble,
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskDouble.getWidth() - mImgTaskNumber[id - 13].getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
				canvas.drawBitmap(mImgTaskNumber[id - 13],
						mTaskBg_x + getPositionTask_x(104)
						+ (getPixel(148) - mImgTaskDouble.getWidth() - mImgTaskNumber[id - 13].getWidth()) / 2
						+ mImgTaskDouble.getWidth(), mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 29){
			/*顺子*/
			canvas.drawBitmap(mImgTaskOrder, mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskOrder.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskOrder,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskOrder.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 30){
			/*三带一*/
			canvas.drawBitmap(mImgTaskThreeToOne,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskThreeToOne.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskThreeToOne,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskThreeToOne.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 31){
			/*三带二*/
			canvas.drawBitmap(mImgTaskThreeToTwo,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskThreeToTwo.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskThreeToTwo,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskThreeToTwo.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 32 || id == 33){
			/*炸弹*/
			canvas.drawBitmap(mImgTaskBomb, mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskBomb.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskBomb,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskBomb.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 34 || id == 35){
			/*飞机*/
			canvas.drawBitmap(mImgTaskPlane,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskPlane.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskPlane,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskPlane.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}else if(id == 36){
			/*连对*/
			canvas.drawBitmap(mImgTaskTwoOrder,
					mScroll_x + (mImgTaskScroll.getWidth() - mImgTaskTwoOrder.getWidth()) / 2,
					mScroll_y + getPixel(8), paint);
			if(mShowTask){
				canvas.drawBitmap(mImgTaskTwoOrder,
						mTaskBg_x + getPositionTask_x(104) + (getPixel(148) - mImgTaskTwoOrder.getWidth()) / 2,
						mTaskBg_y + getPositionTask(108), paint);
			}
		}
	}

	/**
	 * 显示其他玩家托管或回来的提示
	 * @param seat 玩家座位
	 * @param type 0为托管，其他为回来
	 */
	private void setTText(int seat,int type){
		// Only seats 1 and 2 are other players. Seat 0 is the local player and is never announced.
		if(seat == 1 || seat == 2){
			for(int i = 0;i<mPlayer.length;i++){
				if(mPlayer[i].seat == seat){
					if(type == 0){
						setText(mPlayer[i].nickname + "托管了");
					}else{
						setText(mPlayer[i].nickname + "回来了");
					}
					return;
				}
			}
		}
	}

	/**
	 * 绘制托管界面
	 */
	private void setTrusteeship(){
		if(mTounchFlag){
			mTounchFlag = false;
		}
		canvas.drawBitmap(mImgTBackgroud, mTBackgroud_x, mTBackgroud_y, paint);
		if(mTTextFlag){
			canvas.drawBitmap(mImgTButton, mTButton_x, mTButton_y, paint);
			canvas.drawBitmap(mImgTText, mTBackgroud_x + (mImgTBackgroud.getWidth() - mImgTText.getWidth()) / 2,
					mTBackgroud_y + (mImgTBackgroud.getHeight() - mImgTText.getHeight()) / 2, paint);
		}else{
			canvas.drawBitmap(mImgTButton2, mTButton_x, mTButton_y, paint);
		}
	}

	private void stopRefresh(){
	    // Cancelling the timer stops refresh ticks from being scheduled. mRefreshFlag then tells
	    // the render loop to stop.
	    timer.cancel();  //通知线程退出
	    mRefreshFlag = false;
	}

	/**
	 * 获得指定牌出现的次数
	 */
	private int getSameCount(int number,Card card[]){
		// Callers must add one to get the true number of matching cards.
		int count = -1;
		// Starts at -1, so the result is one less than the real count: a card held once returns 0
		// and a card not held returns -1.
		for(int i = card.length-1;i>=0;i--){
			if(number == card[i].number){
				count+=1;
			}
		}
		return count;
	}

	/**
	 * 用于判断两个牌是否有相同 大小一致
	 * @param card1 传入的牌
	 * @param card2 要比较牌
	 * @return 相同就为true
	 */
	private boolean getSame(int card1[],int card2[]){
		
		// Returns true as soon as any rank in card1 also appears in card2; returns false when
		// either array is empty.
		for(int i =0;i<card1.length;i++)
			{
			 for(int j = 0;j<card2.length;j++)
			 {
				 // Both overloads compare only getCardNumber values, so two different cards of the
				 // same rank count as the same.
				 int temp = getCardNumber(card1[i]);
				 int temp2 = getCardNumber(card2[j]);
				 if(temp==temp2)
				 {
					 return true;
				 }
			 }
			}
		return false;
	}

	/**
	 * 判断card1牌跟card2牌是否相等
	 * @param card1 传入的牌
	 * @param card2 要比较的牌
	 * @return 相同就为true
	 */
	private boolean getSame(int card1,int card2[]){
		
		for(int i = 0;i<card2.length;i++)
		 {
				 int temp = getCardNumber(card1);
				 int temp2 = getCardNumber(card2[i]);
				 if(temp==temp2)
				 {
					 return true;
				 }
		 }
		return false;
	}

	/**
	 * 判断是否两张王
	 */
	private boolean getIsDoubleJoke(Card card[]){
		int tempCount = 0;
		boolean tempFlag = false;
		for(int i=0;i<card.length;i++){
			// Only numbers above 15 count as a joker here; the single-card check below treats 16
			// and 17 as the two jokers.
			if(card[i].number>15){
				tempCount++;
			}
		}
		// Exactly two jokers are needed; a hand with one joker, or none, gives false.
		if(tempCount == 2){
			tempFlag = true;
		}
		return tempFlag;
	}

	private int makeNextSeat(int i){
		// The argument is never read and next is never above 3, so this always returns 1.
		int next = 1;
		if(next>3){
			next = 0-1;
		}
		return next;
	}

	/**
	 * 判断出的牌是否完成了任务
	 * @param posI 任务编号
	 * @return 完成就为true
	 */
	private boolean getTaskDouble(int posI){
		// Each task id selects a card type that the last played hand (mCardType, mPlayCard) must
		// match.
		boolean b = true;
		int type = 0;
		// Ids 1-13 are single cards whose number is id + 2; 14 and 15 are either joker.
		if(posI >0 && posI < 16){
			type = CardsChecker.TYPE_DANZHANG;
		}else if(posI >15 && posI < 29){
			type = CardsChecker.TYPE_DUIZI;
		}else if(posI ==29){
			type = CardsChecker.TYPE_SHUNZI;
		}else if(posI ==30){
			type = CardsChecker.TYPE_SANDAIYI;
		}else if(posI ==31){
			type = CardsChecker.TYPE_SANDAIER;
		}else if(posI ==32||posI ==33){
			type = CardsChecker.TYPE_ZHADAN;
		}else if(posI ==34||posI ==35){
			type = CardsChecker.TYPE_FEIJIDAIDAN;
		}else if(posI ==36){
			type = CardsChecker.TYPE_LIANDUI;
		}
        		boolean flag_match;
        		if(type == CardsChecker.TYPE_ZHADAN){
        			// A rocket also completes a bomb task.
        			flag_match = mCardType == CardsChecker.TYPE_ZHADAN || mCardType == CardsChecker.TYPE_HUOJIAN;     //炸弹或火箭
        		}else if(type == CardsChecker.TYPE_FEIJIDAIDAN){
        			// A plane task is met by a plane carrying either single cards or pairs.
        			flag_match = mCardType == CardsChecker.TYPE_FEIJIDAIDAN || mCardType == CardsChecker.TYPE_FEIJIDAIDUI;//飞机带单和对
        		}else if((type == CardsChecker.TYPE_LIANDUI && mCardType == CardsChecker.TYPE_LIANDUI)     //连对
        				|| (type == CardsChecker.TYPE_SANDAIER && mCardType == CardsChecker.TYPE_SANDAIER)     //三带二
        				|| (type == CardsChecker.TYPE_SANDAIYI && mCardType == CardsChecker.TYPE_SANDAIYI)     //三带一
        				|| (type == CardsChecker.TYPE_SHUNZI && mCardType == CardsChecker.TYPE_SHUNZI)){     //顺子
        			flag_match = true;
        		}else if(type == CardsChecker.TYPE_DANZHANG && mCardType == CardsChecker.TYPE_DANZHANG){
        			// mPlayCard[0] must be set for single and pair tasks, because only its number
        			// is checked.
        			boolean flag_nine = (posI < 14 && posI > 0) && (mPlayCard[0].number == posI +2);    //单张
        			boolean flag_ten = (posI == 14 ||posI==15)&&(mPlayCard[0].number == 16 ||mPlayCard[0].number == 17);    //大小王
        			flag_match = flag_nine || flag_ten;
        		}else{
        			// The pair check compares against the literal 3 rather than TYPE_DUIZI, so it
        			// only works if TYPE_DUIZI equals 3. Id 0, or an id above 36, leaves type at 0
        			// and falls through to this branch.
        			flag_match = type == 3 && mCardType == 3 && posI < 29 && posI > 15  && mPlayCard[0].number == posI - 13;    //对子
        		}
        		if(!flag_match){
        			b =false;
        		}
		return b;
	}

	//赢家座位



	@Override
	public void onDrawFrame(GL10 gl) {

		try{
			long startTime = System.currentTimeMillis();
			
			update();
			draw(gl);
			
			// Must run after draw, so the native side ends the frame that was just drawn.
			NativeInit.nativeEndRender();
			
			//限制帧率
			long super_amt=System.currentTimeMillis()-startTime;
			// Caps the frame rate at about 30 fps, about 33 ms per frame. A slow frame is not made
			// up.
			if(super_amt<1000/30){
				Thread.sleep(1000/30-super_amt);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The screen size is stored globally before the native resize, so layout code sees the new
		// size.
		UtilKit.m_width=width;
		UtilKit.m_height=height;
		
		gl.glScissor(0, 0, width, height);
		NativeInit.nativeResize(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		NativeInit.nativeInit();
		FileManager.setContext(mContext);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
	}

    public String [] StringFormat(String str,int width,float paintsize) {
		Vector<String> tempR = new Vector<String>();
		int beginIndex = 0;
		int rowCount = 0;
		int fontSize = 0;
		int temp = 0;
		boolean flag = false;
		int length = str.length();
		Paint paint = new Paint();
		paint.setTextSize(paintsize);
		while (true) {
			fontSize = 0;
			flag = false;
			beginIndex = temp;
			for (; temp < length; temp++) {
				// A line break ends the row and is not kept in the text. temp moves past it, which
				// is why the substring below ends at temp - 1.
				if (str.charAt(temp) == '\n') {
					temp++;
					flag = true;
					break;
				}
				fontSize += (int) paint.measureText(str.charAt(temp) + "");
				// The character that pushes the width over the limit is not added to this row; it
				// starts the next one. A single character wider than the limit still gets a row of
				// its own.
				if (fontSize > width) {
					break;
				}
			}
			rowCount++;
			if (flag) {
				tempR.addElement(str.substring(beginIndex, temp - 1));
			} else {
				tempR.addElement(str.substring(beginIndex, temp));
			}
			// An empty string gives one empty row.
			if (temp >= length) {
				break;
			}
		}
		String[] value = new String[rowCount];
		tempR.copyInto(value);
		return value;
	}

    private void updateTime1000(){
			/*信号更新*/
    		refreshSignal1000();
    	
    		refreshText1000();
    		
        	/*重连提醒*/
    		if (mReunionTime>= 0) {

    			mReunionTime -= 1;

    			if (mReunionTime<0) {
    				mShowReunionFlag = false;
    			}
    		}
    		
    		/*倒计时结束 并且游戏结束的情况下 关闭界面*/
    		if(mWaitFlag){
    			if (mGameOverFlag&&mTimeResult<=0) {
    				
    				// The close message (what = 1) is sent once, when mWaitTime reaches 0. It then
    				// goes to -1, so it is not sent again.
    				if (mWaitTime==0) {
    					Message msg = new Message();
    					msg.what = 1;
    					handler.sendMessage(msg);
    					mWaitTime--;
    				}else if (mWaitTime>0) {
    					
    					mWaitTime--;
    				}
    				
    			}
    		}
    		
    		
    		// When mRiseTime reaches 0, it goes to -1 so this runs only once. A one-on-one game
    		// then gets ready automatically.
    		if (mRiseTime==0) {
				mRiseTime -= 1;
				if (mSTFlag) {
					setReady();
				}
			}else if (mRiseTime>0) {
				UtilKit.pt2("显示晋级框");
				mRiseTime -= 1;
			}
    		
    		if (mReadyRunFlag&&mRiseFlag) {
			}
    		
    		/*体力不够倒计时结束状态*/
			if (mExitTime>0) {
				mExitTime--;
			}else if (mExitTime == 0) {
			}
	
	        /*显示不要结束*/
	        if (mPassTime == 0){
	        	mMyPassFlag = false;
	        	mNextPassFlag = false;
	        	mLastPassFlag = false;
	        	
	        	mMyMarkFlag = -1;
	        	mNextMarkFlag = -1;
	        	mLastMarkFlag = -1;
	        	
	        	mPassTime -= 1;
	        }else if (mPassTime==1) {
	        	/*过，抢地主时间 结束*/
				mPassTime -= 1;
				
				
			}
         /*用户操作*/
				if (mTimeResult==0) {
					UtilKit.pt2("倒计时："+mTimeResult);
					if(mReadyRunFlag){
						setReady();
					}else if (mUSRunFlag) {
						if (!mGameOverFlag) {
							mUSRunFlag = false;
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
					}
					
					mTimeResult -= 1;
				}else if (mTimeResult > 0) {
					UtilKit.pt2("倒计时："+mTimeResult);
					// At 12 seconds left, the result is shown. The local player (seat 0) hears win
					// or lose depending on whether the landlord's side won.
					if (mTimeResult==12) {
						setShowResult(true);
			    		for (int i = 0; i < 3; i++) {
							if (mPlayer[i].seat==0) {
								if (mPlayer[i].seat==mHostSeat) {
									if (mPlayer[i].seat == mWinSeat) {
										musicShengli();
									}else {
										musicShibai();
									}
									
								}else {
									if (mHostSeat==mWinSeat) {
										musicShibai();
									}else {
										musicShengli();
									}
								}
								
								break;
							}
						}
					}else if (mTimeResult==2) {
						if (mToastOver) {
							showToast("游戏结束");
						}else {
							showToast("等待其他玩家开始");
						}
				    	
				    	mShowResultFlag = false;
				    	drawText2();
					}
					mTimeResult -= 1;
				}
				// This runs after the decrement, so it fires on the tick where mTimeResult goes
				// from 1 to 0.
				if (mGameOverFlag&&mTimeResult==0) {
	        		 UtilKit.pt2("游戏退出！");
	        		 Message msg = new Message();
    	 			 msg.what = 1;
    	 			 
    	 			 handler.sendMessage(msg);
    			}
	}

    private void updateTime500(){

    	/*闪烁*/
    	refreshTime500();
    	// Flips every 500 ms, so anything shown only when this is true blinks once per second.
    	if (mShowTime2Flag) {
    		mShowTime2Flag = false;
		}else {
			mShowTime2Flag = true;
		}
    }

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

    private void refreshNextAction50() {
        if (mRefreshNextActionFlag) {
            mNextAction++;
            if (mNextAction > 15) {
                mRefreshNextActionFlag = false;
                mShowNextActionFlag = false;
            }
        }
    }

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
			mCallHostSeat = mCurrent;
			setTime(31);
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

	private void musicDuizi_m(int number){
		if(mMusicSoundFlag){
			// On the <= 50 branch, only the generic send sound plays. Otherwise the rank-specific
			// pair clip plays. Ranks 3..15 run through J, Q, K, A and 2. Any other number plays
			// nothing.
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
			switch(number){
			case 3:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_33);
				break;
			case 4:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_44);
				break;
			case 5:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_55);
				break;
			case 6:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_66);
				break;
			case 7:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_77);
				break;
			case 8:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_88);
				break;
			case 9:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_99);
				break;
			case 10:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_1010);
				break;
			case 11:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_jj);
				break;
			case 12:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_qq);
				break;
			case 13:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_kk);
				break;
			case 14:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_aa);
				break;
			case 15:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_22);
				break;
				}
			}
		}
	}

	private void musicDuizi_w(int number){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
			switch(number){
			case 3:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_33);
				break;
			case 4:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_44);
				break;
			case 5:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_55);
				break;
			case 6:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_66);
				break;
			case 7:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_77);
				break;
			case 8:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_88);
				break;
			case 9:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_99);
				break;
			case 10:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_1010);
				break;
			case 11:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_jj);
				break;
			case 12:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_qq);
				break;
			case 13:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_kk);
				break;
			case 14:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_aa);
				break;
			case 15:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_22);
				break;
				}
			}
		}
	}

	private void musicShunzi_m(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_shunzi);
			}
		}
	}

	private void musicShunzi_w(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_shunzi);
			}
		}
	}

	private void musicShuangshun_m(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_duiduishun);
			}
		}
	}

	private void musicShuangshun_w(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_duiduishun);
			}
		}
	}

	private void musicZhadan_m(){
		if(mMusicSoundFlag){
			// Bombs always play musicBomb. Above 33, the voiced clip is layered on top.
			if(getPlayMusic() <= 33){
				musicBomb();
			}else{
				musicBomb();
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_bomb);
			}
		}
	}

	private void musicZhadan_w(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 33){
				musicBomb();
			}else{
				musicBomb();
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_bomb);
			}
		}
	}

	private void musicSanshun_m(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 33){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_sanshun);
			}
		}
	}

	private void musicSanshun_w(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 33){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_sanshun);
			}
		}
	}

	private void musicDizhu_m(){
		if(mMusicSoundFlag){
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_dizhu);
		}
	}

	private void musicDizhu_w(){
		if(mMusicSoundFlag){
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_dizhu);
		}
	}

	private void musicShengli(){
		if(mMusicSoundFlag){
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.gameshengli);
		}
	}

	private void musicShibai(){
		if(mMusicSoundFlag){
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.gameshibai);
		}
	}

	private void musicMark_m(int mark){
		if(mMusicSoundFlag){
			switch(mark){
			case 0:
				// For a mark of 0, one of two voiced variants is chosen. Marks 1..3 map to fixed
				// clips, and anything else is silent.
				if(getPlayMusic() <= 33){
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_bujiao);
				}else{
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_score_0);
				}
				break;
			case 1:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_score_1);
				break;
			case 2:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_score_2);
				break;
			case 3:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_score_3);
				break;
			}
		}
	}

	private void musicMark_w(int mark){
		if(mMusicSoundFlag){
			switch(mark){
			case 0:
				if(getPlayMusic() <= 33){
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_bujiao);
				}else{
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_score_0);
				}
				break;
			case 1:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_score_1);
				break;
			case 2:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_score_2);
				break;
			case 3:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_score_3);
				break;
			}
		}
	}

	/**
	 * This clears all three flags, including mRefreshFlag. stopAllMusic2 leaves mRefreshFlag as it
	 * is, for callers that keep refreshing.
	 */
	public void stopAllMusic(){
		UtilKit.pt2("音乐停止");
		mMusicBgFlag = false;
		mMusicSoundFlag = false;
		mRefreshFlag = false;
		if(WinTestActivity.mSwitchView.mDoudizhuMusic != null){
			// Each player is stopped only when it exists and is playing. The whole block is
			// skipped while mDoudizhuMusic is null.
			if(DoudizhuMusic.getBgmediaPlayer() != null && DoudizhuMusic.getBgmediaPlayer().isPlaying()){
				WinTestActivity.mSwitchView.mDoudizhuMusic.stopBgSound();
			}
			if(DoudizhuMusic.getMediaPlayer() != null && DoudizhuMusic.getMediaPlayer().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound();
			}
			if(DoudizhuMusic.getMediaPlayer2() != null && DoudizhuMusic.getMediaPlayer2().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound2();
			}
			if(DoudizhuMusic.getMediaPlayer3() != null && DoudizhuMusic.getMediaPlayer3().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound3();
			}
			if(DoudizhuMusic.getMediaPlayer4() != null && DoudizhuMusic.getMediaPlayer4().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound4();
			}
		}
	}

	public void stopAllMusic2(){
		UtilKit.pt2("音乐停止");
		mMusicBgFlag = false;
		mMusicSoundFlag = false;
		if(WinTestActivity.mSwitchView.mDoudizhuMusic != null){
			if(DoudizhuMusic.getBgmediaPlayer() != null && DoudizhuMusic.getBgmediaPlayer().isPlaying()){
				WinTestActivity.mSwitchView.mDoudizhuMusic.stopBgSound();
			}
			if(DoudizhuMusic.getMediaPlayer() != null && DoudizhuMusic.getMediaPlayer().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound();
			}
			if(DoudizhuMusic.getMediaPlayer2() != null && DoudizhuMusic.getMediaPlayer2().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound2();
			}
			if(DoudizhuMusic.getMediaPlayer3() != null && DoudizhuMusic.getMediaPlayer3().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound3();
			}
			if(DoudizhuMusic.getMediaPlayer4() != null && DoudizhuMusic.getMediaPlayer4().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound4();
			}
		}
	}

	/**
	 * This acts only when mBackMatchList is set. Unlike setExit, it sends no leave message and
	 * does not cancel the timer.
	 */
	public void setExitDialog() {
		if(mBackMatchList){
			stopAllMusic2();
			WinTestActivity.mSwitchView.mPrizeFlag = false;
			stopRefresh();
			WinTestActivity.mSwitchView.mGameFlag = false;
			WinTestActivity.mSwitchView.showWinMatch();
		}
	}

	public void setExit2() {
		WinTestActivity.mSwitchView.mMatchServerThread.requestMatchList();
		if (WinTestActivity.mSwitchView.mGameContainer.pgd != null
				&& WinTestActivity.mSwitchView.mGameContainer.pgd.isShowing()) {
			WinTestActivity.mSwitchView.mGameContainer.pgd.cancel();
			((WinTestActivity) WinTestActivity.m_Context).vibrate();
		}
		// timer must already be set, or this throws before the music stops and the view switches.
		timer.cancel();
		stopAllMusic2();
		WinTestActivity.mSwitchView.mPrizeFlag = false;
		stopRefresh();
		WinTestActivity.mSwitchView.mGameFlag = false;
		WinTestActivity.mSwitchView.showWinMatch();
	}

	/**
	 * This is the full leave. It tells the server first, then stops local state. If a game was in
	 * progress, the game thread is sent forceLeave. Otherwise the match thread is sent
	 * sendDropOut. The game service is then stopped in either case, before returning to the match
	 * view.
	 */
	public void setExit() {
		WinTestActivity.mSwitchView.mMatchServerThread.requestMatchList();
		if (WinTestActivity.mSwitchView.mGameContainer.pgd != null
				&& WinTestActivity.mSwitchView.mGameContainer.pgd.isShowing()) {
			WinTestActivity.mSwitchView.mGameContainer.pgd.cancel();
			((WinTestActivity) WinTestActivity.m_Context).vibrate();
		}
		timer.cancel();
		mExitFlag = 1;
		mRefreshFlag = false;
		stopAllMusic2();
		if (mGameFlag) {
			WinTestActivity.mSwitchView.mGameFlag = false;
			if (WinTestActivity.mSwitchView.mGameServerThread != null) {
				WinTestActivity.mSwitchView.mGameServerThread
						.forceLeave();
			}
		} else {
			WinTestActivity.mSwitchView.mGameFlag = false;
			if (WinTestActivity.mSwitchView.mMatchServerThread != null) {
				WinTestActivity.mSwitchView.mMatchServerThread
						.sendDropOut();
			}
		}
		if (WinTestActivity.mSwitchView.mGameServerThread != null) {
			WinTestActivity.mSwitchView.mGameServerThread
					.StopService();
		}
		WinTestActivity.mSwitchView.showWinMatch();
	}

	public void onVoiceKeyDown(){
 		// At volume 0, a key-down with background music on stops everything through stopAllMusic2.
 		if(getCurrentVolume() == 0){			
			if(mMusicBgFlag){
				stopAllMusic2();
			}
		}
	}

	public void onVoiceKeyUp(){
		// Pressing volume up from 0 turns both sound and background music back on, then reapplies
		// the volume position.
		if(getCurrentVolume() == 0){
			mMusicSoundFlag = true;
    		mMusicBgFlag = true;
			setVolumePosition();
		}
	}

	/**
	 * This wraps ResManager textures behind Canvas-like calls. It uses the outer nScaled, and the
	 * static canvas field for atlas sizes.
	 */
	class DrawHelper {
		Canvas c;
		/**
		 * This allocates a full-screen ARGB_8888 bitmap per instance, 4 bytes per pixel. At
		 * 800x480 that is about 1.5 MB.
		 */
		android.graphics.Bitmap stringBMP = android.graphics.Bitmap.createBitmap(WinTestActivity.screenWidth, 
				WinTestActivity.screenHeight,
				android.graphics.Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		void drawBitmap(int imgID, int aph, int x, int y){
			// This overload scales the image's atlas size by nScaled. An atlas width of 200 at
			// nScaled 1.5 draws 300 wide, truncated toward zero. The overload below takes w and h
			// exactly as given.
			int w = (int)(canvas.getWidth(imgID) * nScaled);
			int h = (int)(canvas.getHeight(imgID) * nScaled);
			CTexture texture = resourceManager.getTexture(imgID);
			// rect is read as four entries (x, y, width, height of the source region). It is
			// fetched before the null check on the texture. The texture check alone does not guard
			// the array.
			int[] rect = resourceManager.getRectInfo(imgID);
			if(texture != null){
				// The y argument is measured from the top of the screen, but drawInRect takes a
				// bottom-left origin. So y is flipped to UtilKit.m_height - y - h. Example: with
				// m_height 480, y 100 and h 50, the draw is at 330.
				texture.drawInRect(x, UtilKit.m_height - y - h, w, h, 0, rect[0], rect[1], rect[2], rect[3], 1.0f, 0, aph);
			}
		}
		void drawBitmap(int imgID, int aph, int x, int y, int w, int h){
			CTexture texture = resourceManager.getTexture(imgID);
			int[] rect = resourceManager.getRectInfo(imgID);
			if(texture != null){
				texture.drawInRect(x, UtilKit.m_height - y - h, w, h, 0, rect[0], rect[1], rect[2], rect[3], 1.0f, 0, aph);
			}
		}
		void drawBitmap(Bitmap img, int x, int y, Paint p){
			CTexture texture = resourceManager.getTexture(img.id);
			int[] rect = resourceManager.getRectInfo(img.id);
			if(texture != null){
				texture.drawInRect(x, UtilKit.m_height - y - img.height, img.width, img.height, 0, rect[0], rect[1], rect[2], rect[3], 1.0f, 0);
			}
		}
	    public void drawBitmap( Bitmap img, int x, int y, boolean flip ){
	    	// texture draw flags: 128 normal, 64 flipped
	    	int f = 128;
	    	if(flip) f = 64;
			CTexture texture = resourceManager.getTexture(img.id);
			int[] rect = resourceManager.getRectInfo(img.id);
			if(texture != null){
				texture.drawInRect(x, UtilKit.m_height - y - img.height, img.width, img.height, 0, rect[0], rect[1], rect[2], rect[3], 1.0f, f);
			}
	    }	 
	    public void drawRect(GL10 gl, int color, int x, int y, int width, int height) {		
			CTexture.drawRect(color, x, y, width, height, UtilKit.m_height);
		}
		public void fillRect(int color, float cardx, float cardy, float width, float height) {
			CTexture.fillRect(color, (int)cardx, (int)cardy, (int)width, (int)height, UtilKit.m_height);
		}
		public void drawText(String str, int color, float x, float y,
				float size) {
			// Text is not drawn here. It is queued on mShowText as a StringText for another part
			// of the program to render. While mShowText is null, text is silently dropped.
			if(mShowText != null){
				StringText st = new StringText();
				st.Str = str;
				st.nColor = color;
				st.x = (int)x;
				st.y = (int)y;
				st.size = (int)size;
				mShowText.addToString(st);
			}
	    }	 
	    void drawBitmap(int imgID, int x, int y, Paint p){
			CTexture texture = resourceManager.getTexture(imgID);
			int[] rect = resourceManager.getRectInfo(imgID);
			if(texture != null){
				// This draws at the atlas region's own size: rect[2] by rect[3], with no scaling
				// by nScaled.
				texture.drawInRect(x, UtilKit.m_height - y - rect[3], rect[2], rect[3], 0, rect[0], rect[1], rect[2], rect[3], 1.0f, 0);
			}
		}
	    void drawSpcImage(int imgID, int x, int y, int w, int h){
			CTexture texture = resourceManager.getTexture(imgID);
			int[] rect = resourceManager.getRectInfo(imgID);
			if(texture != null){
				texture.drawInRect(x, UtilKit.m_height - y - h, w, h, 0, rect[0], rect[1], rect[2], rect[3], 1.0f, 0);
			}
		}
		int getWidth(int imgID){
			return (int)(resourceManager.getRect(imgID)[2]);
		}
		int getHeight(int imgID){
			return (int)(resourceManager.getRect(imgID)[3]);
		}
	}
}
