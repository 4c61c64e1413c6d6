/*
 * Builds the task, cup and prize-redemption screens of a menu. This view draws three tab buttons
 * on the right edge and a back button at the bottom right, and a ViewFlipper to their left shows
 * the list for the chosen tab. A tab tap posts message 1, 2 or 3 to the handler. Its initTask,
 * initCup or initPrize loads bitmaps on first use, rebuilds a scroll list from XML config and the
 * server state held on WinTestActivity.mSwitchView, and hands the finished layout to showNext. The
 * inner row and dialog classes read the outer bitmap and coordinate fields directly, so these must
 * be loaded before they draw. clean() recycles them and clears mShowFlag, which the main draw
 * paths check.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.bf.baseview.ButtonView;
import com.bf.baseview.MyBaseView;
import com.bf.common.Guider;
import com.bf.common.PackageHelper;
import com.bf.common.UtilKit;
import com.bf.common.XmlReader;
import com.bf.dialog.BaseDialog;
import com.bf.dialog.Loading;
import com.bf.dialog.LoginDialog;
import com.bf.dialog.MsgDialog;
import com.jy.win.R;
import com.jy.win.WinTestActivity;
import com.unionpay.upomp.tbow.utils.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Menu extends MyBaseView {
	// ------------------------图
	/**
	 * 任务
	 */
	private Bitmap mImgTask;
	/**
	 * 狼牙
	 */
	private Bitmap mImglantern, mImglantern2;
	/**
	 * 奖杯
	 */
	private Bitmap mImgCup;
	/**
	 * 兑奖
	 */
	private Bitmap mImgPrize;
	/**
	 * 返回按钮
	 */
	private Bitmap mImgBack, mImgBack2;
	/**
	 * 兑奖记录
	 */
	private Bitmap mImgLog, mImgLog2;
	/**
	 * 奖杯底板
	 */
	private Bitmap mImgCupBG, mImgCupBG2;
	/**
	 * 兑换界面背景
	 */
	private Bitmap mImgPrizeDialogBG, mImgPrizeDialogBG2;
	/**
	 * 选择框
	 */
	private Bitmap mImgSelect[];
	/**
	 * 点击确定
	 */
	private Bitmap mImgOK, mImgOK2;
	/**
	 * 奖品背景
	 */
	private Bitmap mImgPrizeBG, mImgPrizeBG2;
	/**
	 * 减少
	 */
	private Bitmap mImgPLeft, mImgPLeft2, mImgPLeft3;
	/**
	 * 增加
	 */
	private Bitmap mImgPRight, mImgPRight2, mImgPRight3;
	/**
	 * 下一步
	 */
	private Bitmap mImgPNext, mImgPNext2, mImgPNext3;
	/**
	 * ×
	 */
	private Bitmap mImgTimes;
	/**
	 * 奖品数字
	 */
	private Bitmap[] mImgPrizeNumber;
	/**
	 * 奖品数字
	 */
	private Bitmap[] mImgPrizeNumber2;
	/**
	 * 兑换界面背景
	 */
	private Bitmap mImgCupDialogBG, mImgCupDialogBG2;
	/**
	 * 奖杯完成状态
	 */
	private Bitmap mImgCupState2, mImgCupState3, mImgCupState4;
	/**
	 * 已完成
	 */
	private Bitmap mImgFinish;
	
	/**
	 * Drawn in a task card at the award button's place while the task is still underway.
	 */
	private Bitmap mImgUnderway;
	/**
	 * 奖杯括号的数字
	 */
	private Bitmap mImgCupGoldNumber[];
	/**
	 * 任务背景
	 */
	private Bitmap mImgTaskBG, mImgTaskState, mImgTaskState2;
	/**
	 * Normal and pressed images of the claim button that each TaskView creates.
	 */
	private Bitmap mImgAward, mImgAward2;
	/**
	 * Activity-mode footer images: the panel behind the day-activity digits and the two labels
	 * TaskBG draws above the table and above that panel.
	 */
	private Bitmap mImgTaskNumberBG,mImgTaskText_Today,mImgTaskText_Today2;
	private Bitmap mImgTaskBoxBG;
	/**
	 * Progress bar track and fill; TaskBG clips the fill to mTaskBarSale of its width.
	 */
	private Bitmap mImgTaskBarBG,mImgTaskBar;
	/**
	 * Closed and opened chest images, chosen by mBoxState.
	 */
	private Bitmap mImgTaskBox,mImgTaskBox2;
	private Bitmap mImgTaskFinish;

	/**
	 * Stretchable row background that every TaskView draws into mRF_TaskBG; initTask rebuilds it
	 * on each call from the freshly loaded bitmap.
	 */
	private NinePatch mNP_TaskBG;
	/**
	 * Row-sized rectangle: the flipper area's width less 40, by 174 in getPosition units.
	 */
	private RectF mRF_TaskBG;
	/**
	 * Details of the last cup tapped for a claim, copied in by CupView; message 991 takes mID_
	 * from here and refreshes the rest before opening the cup dialog.
	 */
	private int mID_, mColor_, mState_, mCupState_;
	private String mDescText_, mPrizeText_, mConditionText_, mCupName_,mNickName_;
	// ----------------------------
	
	private float mTaskBarSale;
	
	// ----------------------------
	private ButtonView mButtonTask, mButtonCup, mButtonPrize, mButtonBack,
			mButtonLeft, mButtonRight, mButtonNext, mButtonOk, mButtonLog;
	// -----------------------坐标
	private int mCupBG_x1, mCupBG_y1, mCupState_x1, mCupState_y1,
			mCupName_x1, mCupName_y1;
	/**
	 * Right-hand cup positions for CupView rows, set in the CupView constructor only when a row
	 * has a second cup.
	 */
	private int mCupBG_x2, mCupBG_y2, mCupState_x2, mCupState_y2,
			mCupName_x2, mCupName_y2;
	/**
	 * Top-left corners of the bar fill and the chest. setTask2 places them at the bottom right of
	 * the table, and TaskBG reads them to draw and to hit-test the chest.
	 */
	private int mTaskBar_x,mTaskBar_y,mTaskBox_x,mTaskBox_y;
	/**
	 * Position of the gold-count panel inside the cup dialog, set by the CupDialog constructor.
	 */
	private int mBG_x, mBG_y;
	/**
	 * Redemption dialog button positions set by initPrize; PrizeDialog hit-tests taps against
	 * them.
	 */
	private int mOK_x, mOK_y;
	private int mLeft_x, mLeft_y;
	private int mRight_x, mRight_y;
	private int mNext_x, mNext_y;
	/**
	 * Top-left of the table background that the task and prize tabs share, computed in init.
	 */
	private int mPrizeBG_x, mPrizeBG_y;

	// ---------------------
	public static final int TYPE_TASK = 1;
	/**
	 * Values of mType that pick which tab init opens and marks as selected.
	 */
	public static final int TYPE_CUP = 2;
	public static final int TYPE_PRIZE = 3;
	public static final int PRIZE_TYPE_QB = 14;// Q币
	public static final int PRIZE_TYPE_CZ = 15;// 充值卡
	/**
	 * Cup display codes. They don't overlap the tab, prize or task codes, so states and icon kinds
	 * can sit in plain ints and be compared directly.
	 */
	public static final int CUP_KING_BG = 4; // 御用背景
	public static final int CUP_NORMAL_BG = 5; // 平常背景
	public static final int CUP_STATE_COPPER = 6; // 铜杯
	public static final int CUP_STATE_SILVER = 7; // 银杯
	public static final int CUP_STATE_GOLD = 8; // 金杯
	public static final int CUP_STATE_AWARD = 9; // 领取
	public static final int CUP_STATE_UNDERWAY = 10; // 进行中
	public static final int CUP_STATE_FINISH = 11; // 已完成
	public static final int CUP_SCHEDULE_SINGLE = 12; // 单条
	public static final int CUP_SCHEDULE_MULTI = 13; // 多条
	/**
	 * 新的每日任务
	 */
	public static final int TASK_STATE_DAY = 16; // 每日任务
	/**
	 * TaskView compares its type-derived value against the first two and its progress state
	 * against the last three.
	 */
	public static final int TASK_STATE_NEW = 17; // 新手任务
	public static final int TASK_STATE_AWARD = 18; // 领取
	public static final int TASK_STATE_UNDERWAY = 19; // 进行中
	public static final int TASK_STATE_FINISH = 20; // 已完成
	/**
	 * 合法的手机号段
	 */
	private static final int[] NumberSegment = { 130, 131, 132, 133, 134, 135, 136,
			137, 138, 139, 150, 151, 152, 153, 155, 156, 157, 158, 159,
			180, 182, 185, 186, 187, 188, 189 };
	// ---------------
	// 7银杯，8金杯
	// ---------------
	private int mType;
	/**
	 * Only refresh reads these, and it resets only mShowCupDialogFlag.
	 */
	private boolean mShowCupFlag = false;
	private boolean mShowTaskFlag = false;
	private boolean mShowPrizeFlag = false;
	private boolean mShowCupDialogFlag = false;
	/**
	 * Set once an init method has loaded its bitmaps and cleared by clean(). The menu, cup and
	 * task draw paths check it before touching loaded bitmaps, and TaskView builds its button only
	 * while it is set.
	 */
	private boolean mShowFlag = false;
	// ----------------------------
	public View mView;
	/**
	 * Holds the current tab's layout; showNext appends the new page and drops the previous one.
	 */
	public ViewFlipper mVF;
	Guider guider;
	/**
	 * Root of the inflated layout. It holds this view, the flipper, the star effect and the guide
	 * overlay.
	 */
	private AbsoluteLayout mLayout;
	private AbsoluteLayout mLayoutTask;
	private AbsoluteLayout mLayoutTask2;
	private AbsoluteLayout mLayoutCup;
	private AbsoluteLayout mLayoutPrize;
	/**
	 * Activity-mode table background, which also handles the chest tap.
	 */
	private TaskBG mTaskBG;
	private PrizeBG mPrizeBG;
	// ----------------------------
	private Context mContext;
	/**
	 * Cup rows built by setCup in display order, each a map of id, color and state strings;
	 * message 991 looks up a claimed cup here.
	 */
	private List<HashMap<String, String>> mList;
	private ScrollView mScrollTask;
	private ScrollView mScrollTask2;
	private HorizontalScrollView mScrollPrize;
	private ScrollView mScrollCup;
	private LinearLayout mScrollLinear_Task;
	private LinearLayout mScrollLinear_Task2;
	private LinearLayout mScrollLinear_Prize;
	private LinearLayout mScrollLinear_Cup;
	/**
	 * 每日奖励
	 */
	private XmlReader mXmlTask;
	/**
	 * 奖励列表
	 */
	private XmlReader mXmlPrize;
	/**
	 * 奖励分类
	 */
	private XmlReader mXmlPrize2;
	/**
	 * 奖杯列表
	 */
	private XmlReader mXmlCup;
	/**
	 * 奖励物品
	 */
	private int[] mPrizeID;
	/**
	 * Owned count for each entry of mPrizeID, at the same index.
	 */
	private int[] mPrizeNumber;
	/**
	 * 加载旋转框
	 */
	private Loading ld;
	/** 星星特效 */
	private StarDrawView mSDV;
	
	/**
	 * 1 draws the closed chest and 2 the open one; showBoxDialog sets 2 and its OK button sets 1
	 * again.
	 */
	private int mBoxState = 1;
	/**
	 * Created with no looper argument, so it runs on the thread that built this menu. Tab builds,
	 * the cup dialog and star cleanup therefore run there in the order their messages were sent.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes 1 to 3 equal TYPE_TASK, TYPE_CUP and TYPE_PRIZE. 991 follows a cup claim and
			// 992 removes the star effect. An IOException while building leaves the flipper
			// unchanged.
			switch (msg.what) {
			case 1:
				// 任务
				try {
					initTask();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// 奖杯
				try {
					initCup();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				// 兑奖
				try {
					initPrize();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			// Reopens details for the claimed cup mID_. The first mList entry with that id
			// supplies the current color and state. After setCup has rebuilt mList, the dialog
			// therefore shows the cup that replaced the claimed one: claiming id 4 at color 0 with
			// a new row (4, 50, underway) gives a silver dialog. If nothing matches, temp stays
			// empty, no toast appears and mState_ keeps its old value.
			case 991:
				String temp = "";
				for (int i = 0; i < mList.size(); i++) {
					if (mID_ == Integer.parseInt(mList.get(i).get("id"))) {
						mColor_ = Integer.parseInt(mList.get(i).get("color"));
						temp = mList.get(i).get("state");
						break;
					}
				}
				// 游戏描述，游戏内容目标、奖励、完成进度。
				for (int i = 0; i < mXmlCup.mList.size(); i++) {
					// Needs an XML entry with the same id and the refreshed color. Without one,
					// the dialog reuses the texts CupView stored at claim time.
					if (mID_ == Integer.parseInt(mXmlCup.mList.get(i).get("id"))
							&& mColor_ == Integer.parseInt(mXmlCup.mList.get(i)
									.get("color"))) {
						mDescText_ = mXmlCup.mList.get(i).get("desc");
						mPrizeText_ = mXmlCup.mList.get(i).get("gold")
								+ "金豆";
						mConditionText_ = mXmlCup.mList.get(i).get("condition");
						// 是否已经领取
						if (temp.equals("award")) {
							// All three states show a claim-success toast; only the finished state
							// uses the wording for a fully claimed series.
							WinTestActivity.mSwitchView
									.showToast2("领奖成功，您开启了新的奖杯。");
							mState_ = CUP_STATE_AWARD;
						} else if (temp.equals("underway")) {
							WinTestActivity.mSwitchView
									.showToast2("领奖成功，您开启了新的奖杯。");
							mState_ = CUP_STATE_UNDERWAY;
						} else if (temp.equals("finish")) {
							WinTestActivity.mSwitchView
									.showToast2("领奖成功，该系列的奖杯已全部领取。");
							mState_ = CUP_STATE_FINISH;
						}
						// 根据id_的颜色值取得相对应颜色奖杯背景
						mCupState_ = getCupState(mColor_);
						mCupName_ = mXmlCup.mList.get(i).get("name");
						mNickName_ = mXmlCup.mList.get(i).get("title");
					}
				}

				// Called even when no XML entry matched, using whatever the fields still hold.
				showCupDialog(mID_, mColor_, mDescText_, mPrizeText_,
						mConditionText_, mState_, mCupState_, mCupName_,mNickName_);
				break;
			// Drops the star overlay and nulls mSDV so startStarAnim does not remove it a second
			// time.
			case 992:
				UtilKit.pt("992_1");
				try {
					if (mSDV != null) {
						UtilKit.pt("992_2");
						mLayout.removeView(mSDV.getView());
						mSDV = null;
						UtilKit.pt("992_3");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * mView is the inflated root; the constructor puts this view and the flipper into its absolute
	 * layout and prepares the guide overlay.
	 */
	protected Menu(Context context, int type) {
		super(context);
		mContext = context;
		mType = type;
		mView = View.inflate(mContext, R.layout.task, null);
		// 动画
		mVF = new ViewFlipper(mContext);
		mLayout = (AbsoluteLayout) mView.findViewById(R.id.absolute_layout);
		// This view is added before the flipper, so the flipper's lists draw on top of it wherever
		// they overlap.
		mLayout.addView(this);
		mLayout.addView(mVF);
		guider = new Guider(context);
	}

	/**
	 * 奖箱打开后的对话框
	 * 
	 * @param gold
	 * @param prizeid
	 */
	public void showBoxDialog(int gold, int prizeid) {
		// 刷新任务
		WinTestActivity.mSwitchView.mMatchServerThread.sendRefreshData3();
		// Asks the server for fresh data and posts a task-tab rebuild, which the handler runs
		// later, after this dialog is shown.
		showTask();
		if (mXmlPrize == null) {
			mXmlPrize = new XmlReader(mContext, "winner_prize.xml");
		}
		cancelProgress();
		// OK returns the chest to its closed image.
		MsgDialog md = new MsgDialog(mContext, 0, 0) {
			protected void doOKUp() {
				super.doOKUp();
				mBoxState = 1;
				cancel();
			}
		};
		// Name of the item won; if several config entries share the PID, the last one wins.
		String prize_b = "";
		// 查找匹配的礼物名称
		if (prizeid != 0) {
			for (int i = 0; i < mXmlPrize.mList.size(); i++) {
				if (prizeid == Integer.parseInt(mXmlPrize.mList.get(i).get(
						"PID"))) {
					prize_b = mXmlPrize.mList.get(i).get("PrizeName");
				}
			}
		}
		// 礼物赋值
		if (prizeid == 0 && gold != 0) {
			// Gold only, item only, or both; with both zero no text is assigned.
			md.text = "您获得了" + gold + "金豆。";
		} else if (gold == 0 && prizeid != 0) {
			md.text = "真是太幸运了！您获得了" + prize_b + "。";
		} else if (prizeid != 0 && gold != 0) {
			md.text = "真是太幸运了！您获得了" + gold + "金豆和" + prize_b + "。";
		}
		md.style = 1;
		md.show();

		// The open chest shows until the dialog's OK is pressed.
		mBoxState = 2;
	}

	/**
	 * 下一个页面
	 */
	public void showNext(View view) {
		// Ignores a view that already has a parent, so every caller detaches its layout first. The
		// new view is appended and shown, and the previously shown child is removed unless it was
		// at index 0, which then stays in the flipper.
		UtilKit.GC();
		UtilKit.pt2("--------------开始");
		int index = mVF.getDisplayedChild();
		if (view.getParent() == null) {
			// 添加新
			mVF.addView(view);
			// Flip animation 106 is used only when both global animation switches are on. The
			// animations are cleared after the flip, so later flips are instant until a tab tap
			// sets mMenuAnimeFlag again.
			if (WinTestActivity.bAnmationOn
					&& WinTestActivity.mSwitchView.mMenuAnimeFlag) {
				WinTestActivity.mSwitchView
						.setFlipAnimation(106);
				if (WinTestActivity.mSwitchView.outAnime != null) {
					mVF.setOutAnimation(WinTestActivity.mSwitchView.outAnime);
				}
				if (WinTestActivity.mSwitchView.inAnime != null) {
					mVF.setInAnimation(WinTestActivity.mSwitchView.inAnime);
				}
				mVF.invalidate();
			}
			// 显示下个view
			UtilKit.pt2("--------------1");
			mVF.showNext();
			UtilKit.pt2("--------------2");
			// index was read before addView, so it still names the outgoing child.
			if (index != 0) {
				mVF.removeViewAt(index);
			}
			if (WinTestActivity.mSwitchView.mMenuAnimeFlag
					&& WinTestActivity.bAnmationOn) {
				WinTestActivity.mSwitchView.outAnime = null;
				WinTestActivity.mSwitchView.inAnime = null;
				mVF.setOutAnimation(null);
				mVF.setInAnimation(null);
			}
			UtilKit.pt2("--------------结束");
		}
	}
	/**
	 * 根据颜色值取得相对应颜色奖杯背景
	 * 
	 * @param color 奖杯颜色值
	 */
	private int getCupState(int color) {
		// Maps a color value to a cup icon: below 1 is copper, 1 to 99 silver, 100 and above gold.
		// For example 0 gives copper, 50 silver and 100 gold. CupView has its own copy of this
		// mapping.
		int state_ = 0;
		if (color < 1) {
			// 铜杯
			state_ = CUP_STATE_COPPER;
		} else if (color > 0 && color < 100) {
			// 银杯
			state_ = CUP_STATE_SILVER;
		} else {
			// 金杯
			state_ = CUP_STATE_GOLD;
		}
		return state_;
	}

	/** 开始星星特效 */
	public void startStarAnim(int x, int y) {
		// Only one star effect exists at a time: any current one is removed before a new one is
		// added to mLayout and started at (x, y).
		try {
			if (mSDV != null) {
				mLayout.removeView(mSDV.getView());
				mSDV = null;
			}
			mSDV = new StarDrawView(getContext(), handler);
			mLayout.addView(mSDV.getView());
			mSDV.StartAnim(x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 主，只用于第一次加载
	 */
	protected void init() {
		try {
			// Loads tab and back images; creatBitmap keeps any bitmap already loaded.
			mImglantern = creatBitmap(mImglantern, "/menu/menu_label_b.png");
			mImglantern2 = creatBitmap(mImglantern2, "/menu/menu_label_a.png");
			// The tab buttons share one image pair and stack at the right edge: the task tab 16
			// down, the cup tab one image height down, the prize tab two heights less 16.
			mButtonTask = new ButtonView(mImglantern, mImglantern2,
					mImglantern2,
					WinTestActivity.screenWidth
							- mImglantern.getWidth(),
					getPosition(16) + 0);
			mButtonCup = new ButtonView(mImglantern, mImglantern2, mImglantern2,
					WinTestActivity.screenWidth
							- mImglantern.getWidth(), mImglantern.getHeight());
			mButtonPrize = new ButtonView(mImglantern, mImglantern2,
					mImglantern2,
					WinTestActivity.screenWidth
							- mImglantern.getWidth(), mImglantern.getHeight()
							* 2 - getPosition(16));

			mImgTask = creatBitmap(mImgTask, "/menu/menu_label_txt00.png");
			mImgCup = creatBitmap(mImgCup, "/menu/menu_label_txt01.png");
			mImgPrize = creatBitmap(mImgPrize, "/menu/menu_label_txt02.png");
			// 返回
			mImgBack = creatBitmap(mImgBack, "/button_pic/tools_bt_01a.png");
			mImgBack2 = creatBitmap(mImgBack2, "/button_pic/tools_bt_01b.png");
			// 奖品背景
			mImgPrizeBG = creatBitmap(mImgPrizeBG, "/matchList_pic/table_w.png");
			mImgPrizeBG2 = creatBitmap(mImgPrizeBG2, "/menu/pre_bg.png");
			// 兑奖记录
			mImgLog = creatBitmap(mImgLog, "/menu/menu_bt_05a_56.png");
			mImgLog2 = creatBitmap(mImgLog2, "/menu/menu_bt_05b_57.png");

			// Back button sits 30 from the right and 20 from the bottom; its x is the right limit
			// for every tab's content.
			mButtonBack = new ButtonView(mImgBack, mImgBack2, null,
					(WinTestActivity.screenWidth - getPosition(30) - mImgBack
							.getWidth()), WinTestActivity.screenHeight - getPosition(20)
							- mImgBack.getHeight());

			// Centers the table between 0 and the back button. Vertically it centers the table and
			// the log button below it in the space under a 72 header. For example, a back x of 700
			// and a table 500 wide give x 100.
			mPrizeBG_x = (mButtonBack.getX() - mImgPrizeBG.getWidth()) / 2;
			mPrizeBG_y = (WinTestActivity.screenHeight - getPosition(72) - mImgPrizeBG
					.getHeight() - mImgLog.getHeight()) / 2 + getPosition(72);
			// Log button is centered under the table.
			mButtonLog = new ButtonView(mImgLog, mImgLog2, null, mPrizeBG_x
					+ (mImgPrizeBG.getWidth() - mImgLog.getWidth()) / 2,
					mPrizeBG_y + mImgPrizeBG.getHeight());

			// The loading dialog and the flipper's size are set only once; the flipper spans from
			// the left edge to the back button over the full screen height.
			if (ld == null) {
				ld = new Loading(mContext);
				ld.setStyle(Loading.STYLE_LARGE);
				ld.setCancelable(true);
				modifyView(mVF, 0, 0, mButtonBack.getX(),
						WinTestActivity.screenHeight);
			}
			// Marks the opening tab as selected (state 3). In activity mode the task tab also
			// reminds the player of unopened chests.
			if (mType == TYPE_TASK) {
				mButtonTask.setState(3);
				if(WinTestActivity.mSwitchView.chests>0&&WinTestActivity.mSwitchView.mActivityFlag){
					WinTestActivity.mSwitchView.showToast("您当前有"+WinTestActivity.mSwitchView.chests+"个宝箱，点击宝箱试试运气吧！");
				}
			} else if (mType == TYPE_CUP) {
				mButtonCup.setState(3);
			} else if (mType == TYPE_PRIZE) {
				mButtonPrize.setState(3);
			}
		} catch (Exception e) {
			UtilKit.pt2("任务奖杯，图片加载出错");
			e.printStackTrace();
		}
		// Runs even if loading failed above, posting the opening tab's build.
		if (mType == TYPE_CUP) {
			showCup();
		} else if (mType == TYPE_PRIZE) {
			showPrize();
		} else if (mType == TYPE_TASK) {
			showTask();
		}
		UtilKit.pt2("加载完成");
		
		// 新手任务引导
		if (WinTestActivity.bInTaskGuide) {
			// First-visit guide: a full-screen overlay with one message. It appears once, because
			// bInTaskGuide is cleared as soon as it is added.
			Guider.LightPainter painter = new Guider.LightPainter() {

				@Override
				public void lightPaint(Canvas canvas) {
				}

				@Override
				public void clickToDo() {
					// A tap sets bit 2 of the guide progress, reports it to the server and removes
					// the overlay.
					WinTestActivity.guideState |= 2;
					WinTestActivity.mSwitchView.mMatchServerThread
							.sendGuideState(WinTestActivity.guideState);
					mLayout.removeView(guider.getView());
				}
			};
			
			// Message box is 384 by 272, scaled by nScaled and param_Scaled, and centered on
			// screen.
			guider.setAttr(
					"完成所有的新手任务将获得丰厚奖励，并开放包括话费、Q币在内的奖励更丰富的每日活跃系统。",
					Guider.Direction.NONE,
					0,
					new Guider.LightBitmap(painter, 0, 0,WinTestActivity. screenWidth, WinTestActivity.screenHeight),
					(WinTestActivity.screenWidth - (int) (384 * WinTestActivity. nScaled
							* WinTestActivity.param_Scaled)) / 2,
					(WinTestActivity.screenHeight - (int) (272 * WinTestActivity.param_Scaled * WinTestActivity.nScaled)) / 2, 2);
			mLayout.addView(guider.getView());
			WinTestActivity.bInTaskGuide = false;
		}
	}

	public void setType(int type) {
		mType = type;
	}

	/**
	 * Asks the server (code 101) to push cup data, loads the cup images, then setCup builds rows
	 * from the data held at this moment.
	 */
	private void initCup() throws IOException {
		// 客户端,告诉服务器，打开奖杯界面，接收推送杯子信息
		WinTestActivity.mSwitchView.mMatchServerThread.sendTaskFinish((byte) 101);

		mImgCupBG = creatBitmap(mImgCupBG, "/menu/task_nor.png");
		mImgCupBG2 = creatBitmap(mImgCupBG2, "/menu/task_com.png");
		mImgCupState2 = creatBitmap(mImgCupState2, "/menu/icon_cup_c.png");
		mImgCupState3 = creatBitmap(mImgCupState3, "/menu/icon_cup_s.png");
		mImgCupState4 = creatBitmap(mImgCupState4, "/menu/icon_cup_g.png");
		mImgFinish = creatBitmap(mImgFinish, "/menu/menu_txt_comp.png");
		mImgCupDialogBG = creatBitmap(mImgCupDialogBG, "/pregame_pic/ready_bg.png");
		mImgCupDialogBG2 = creatBitmap(mImgCupDialogBG2, "/menu/gold_numbg.png");
		// 兑换
		mImgOK = creatBitmap(mImgOK, "/userInfoDialog_pic/menu_bt_07a.png");
		mImgOK2 = creatBitmap(mImgOK2, "/userInfoDialog_pic/menu_bt_07b.png");

		// OK button centered near the bottom of the cup dialog background, in dialog coordinates.
		mButtonOk = new ButtonView(mImgOK, mImgOK2, null,
				(mImgCupDialogBG.getWidth() - mImgOK.getWidth()) / 2,
				mImgCupDialogBG.getHeight() - getPosition(16)
						- mImgOK.getHeight());

		// Digit bitmaps indexed by digit value, used for the gold count.
		mImgCupGoldNumber = new Bitmap[10];
		for (int i = 0; i < mImgCupGoldNumber.length; i++) {
			mImgCupGoldNumber[i] = creatBitmap(mImgCupGoldNumber[i],
					"/num_pic/num04_" + i + ".png");
		}

		// Set before setCup so the new rows draw.
		mShowFlag = true;
		// 滚动框
		if (mScrollCup == null) {
			// The scroll view and its column are made once and reused; setCup empties the column
			// before filling it.
			mScrollCup = new ScrollView(mContext);
			mScrollCup.setVerticalScrollBarEnabled(false);
		}
		if (mScrollLinear_Cup == null) {
			mScrollLinear_Cup = new LinearLayout(mContext);
			mScrollLinear_Cup.setOrientation(LinearLayout.VERTICAL);
		}
		setCup();
	}

	/**
	 * Shares the backpack arrays held on mSwitchView; when they are null the earlier values stay.
	 */
	private void initPrize() throws IOException {
		if (WinTestActivity.mSwitchView.mBackpackType != null) {
			mPrizeID = WinTestActivity.mSwitchView.mBackpackType;
		}
		if (WinTestActivity.mSwitchView.mBackpackNumber != null) {
			mPrizeNumber = WinTestActivity.mSwitchView.mBackpackNumber;
		}

		mImgPrizeDialogBG = creatBitmap(mImgPrizeDialogBG,
				"/menu/sninput_bg.png");
		mImgPrizeDialogBG2 = creatBitmap(mImgPrizeDialogBG2,
				"/menu/numinput_bg.png");

		mImgTimes = creatBitmap(mImgTimes, "/num_pic/num_mul.png");
		if (mXmlPrize2 == null) {
			mXmlPrize2 = new XmlReader(mContext, "winner_prize_category.xml");
		}
		mImgOK = creatBitmap(mImgOK, "/userInfoDialog_pic/menu_bt_07a.png");
		mImgOK2 = creatBitmap(mImgOK2, "/userInfoDialog_pic/menu_bt_07b.png");

		mImgPLeft = creatBitmap(mImgPLeft, "/menu/but_cuta.png");
		mImgPLeft2 = creatBitmap(mImgPLeft2, "/menu/but_cutb.png");
		mImgPLeft3 = creatBitmap(mImgPLeft3, "/menu/but_cutc.png");
		mImgPRight = creatBitmap(mImgPRight, "/menu/but_adda.png");
		mImgPRight2 = creatBitmap(mImgPRight2, "/menu/but_addb.png");
		mImgPRight3 = creatBitmap(mImgPRight3, "/menu/but_addc.png");
		mImgPNext = creatBitmap(mImgPNext,
				"/userInfoDialog_pic/menu_bt_06a.png");
		mImgPNext2 = creatBitmap(mImgPNext2,
				"/userInfoDialog_pic/menu_bt_06b.png");
		mImgPNext3 = creatBitmap(mImgPNext3,
				"/userInfoDialog_pic/menu_bt_06c.png");

		// 奖品类型
		mImgSelect = new Bitmap[mXmlPrize2.mList.size()];
		int i = 0;
		// One tile per prize category in XML order: the category picture composited onto the tile
		// background. Index i therefore matches mXmlPrize2 entry i.
		for (i = 0; i < mImgSelect.length; i++) {
			mImgSelect[i] = creatBitmap(mImgSelect[i], "/menu/"
					+ mXmlPrize2.mList.get(i).get("Pic") + ".png");
			mImgSelect[i] = creatBitmap(mImgPrizeBG2, mImgSelect[i]);
		}

		// Digit sets load only when missing. The 'a' set is also used by the task screen; the 'b'
		// set marks amounts below the minimum.
		if (mImgPrizeNumber == null) {
			mImgPrizeNumber = new Bitmap[10];
			for (i = 0; i < mImgPrizeNumber.length; i++) {
				mImgPrizeNumber[i] = creatBitmap(mImgPrizeNumber[i],
						"/num_pic/num_" + i + "a.png");
			}
		}
		if (mImgPrizeNumber2 == null) {
			mImgPrizeNumber2 = new Bitmap[10];
			for (i = 0; i < mImgPrizeNumber.length; i++) {
				mImgPrizeNumber2[i] = creatBitmap(mImgPrizeNumber2[i],
						"/num_pic/num_" + i + "b.png");
			}
		}

		// Positions in redemption dialog coordinates; OK and Next share a row.
		mOK_x = (mImgPrizeDialogBG.getWidth() - mImgOK.getWidth()) / 2;
		mOK_y = getPosition(420);
		mLeft_x = getPosition(228) - mImgPLeft.getWidth();
		mLeft_y = getPosition(428);
		mRight_x = getPosition(340);
		mRight_y = mLeft_y;
		mNext_x = getPosition(440);
		mNext_y = mOK_y;

		mShowFlag = true;
		// Buttons are recreated on each call with the images currently loaded.
		mButtonLeft = new ButtonView(mImgPLeft, mImgPLeft2, mImgPLeft3, mLeft_x,
				mLeft_y);
		mButtonRight = new ButtonView(mImgPRight, mImgPRight2, mImgPRight3,
				mRight_x, mRight_y);
		// 兑换
		mButtonOk = new ButtonView(mImgOK, mImgOK2, null, mOK_x, mOK_y);
		// 下一步
		mButtonNext = new ButtonView(mImgPNext, mImgPNext2, mImgPNext3, mNext_x,
				mNext_y);

		// 滚动框
		if (mScrollPrize == null) {
			mScrollPrize = new HorizontalScrollView(mContext);
		}

		if (mScrollLinear_Prize == null) {
			mScrollLinear_Prize = new LinearLayout(mContext);
			mScrollLinear_Prize.setOrientation(LinearLayout.HORIZONTAL);
		}

		setPrize();
	}

	/**
	 * Loads shared and task images, then builds the activity list or the plain task list depending
	 * on mActivityFlag. mButtonBack must already exist from init.
	 */
	private void initTask() throws IOException {
		if (mImgPrizeBG == null) {
			mImgPrizeBG = creatBitmap(mImgPrizeBG, "/matchList_pic/table_w.png");
		}
		if (mImgPrizeBG2 == null) {
			mImgPrizeBG2 = creatBitmap(mImgPrizeBG2, "/menu/pre_bg.png");
		}
		if (mImgTaskBG == null) {
			mImgTaskBG = BitmapFactory.decodeStream(getResources()
					.openRawResource(R.drawable.task_bottom));
		}
		mNP_TaskBG = new NinePatch(mImgTaskBG, mImgTaskBG.getNinePatchChunk(),
				null);
		mRF_TaskBG = new RectF(0, 0, mButtonBack.getX() - getPosition(40),
				getPosition(174));
		mImgTaskState = creatBitmap(mImgTaskState, "/menu/icon_mf.png");
		mImgTaskState2 = creatBitmap(mImgTaskState2, "/menu/icon_ms.png");
		mImgAward = creatBitmap(mImgAward, "/menu/menu_bt_01a.png");
		mImgAward2 = creatBitmap(mImgAward2, "/menu/menu_bt_01b.png");
		mImgUnderway = creatBitmap(mImgUnderway, "/menu/menu_bt_05a.png");
		mImgTaskFinish = creatBitmap(mImgTaskFinish, "/menu/menu_bt_02c.png");

		// 宝箱
		mImgTaskBarBG=creatBitmap(mImgTaskBarBG,  "/menu/bt_a1088.png");
		mImgTaskBar=creatBitmap(mImgTaskBar,  "waitgame_pic/loadpalyer_pro.png");
		mImgTaskBoxBG=creatBitmap(mImgTaskBoxBG,  "/menu/bt_a1086.png");
		mImgTaskBox=creatBitmap(mImgTaskBox,  "/menu/bt_abx1.png");
		mImgTaskBox2=creatBitmap(mImgTaskBox2,  "/menu/bt_abx2.png");
		mImgTaskText_Today=creatBitmap(mImgTaskText_Today,  "/menu/bt_a1087.png");
		mImgTaskText_Today2=creatBitmap(mImgTaskText_Today2,  "/menu/bt_a1115.png");
		mImgTaskNumberBG=creatBitmap(mImgTaskNumberBG,  "/menu/bt_a1089.png");
		mImgTimes=creatBitmap(mImgTimes,  "/num_pic/num_mul.png");
		if (mImgPrizeNumber == null) {
			mImgPrizeNumber = new Bitmap[10];
			for (int i = 0; i < mImgPrizeNumber.length; i++) {
				mImgPrizeNumber[i] = creatBitmap(mImgPrizeNumber[i],
						"/num_pic/num_" + i + "a.png");
			}
		}
		mShowFlag = true;
		if (mXmlTask == null) {
			mXmlTask = new XmlReader(mContext, "winner_task.xml");
		}

		// Activity mode shows TaskText rows inside the table above a chest bar; otherwise TaskView
		// cards fill the area.
		if (WinTestActivity.mSwitchView.mActivityFlag) {
			setTask2();
		} else {
			setTask();
		}
	}
	/**
	 * 把满足条件的任务加入到列表中显示
	 */
	private void setTask2() {
		
		// Fill x starts at the table's right edge, minus the chest panel and the bar track, then
		// centers in the track and moves 4 right. The y values center the chest, track and fill in
		// the bottom strip of the screen.
		mTaskBar_x = mPrizeBG_x + mImgPrizeBG.getWidth()-mImgTaskBoxBG.getWidth()-mImgTaskBarBG.getWidth()+(mImgTaskBarBG.getWidth()-mImgTaskBar.getWidth())/2+getPosition(4);
		mTaskBar_y = WinTestActivity.screenHeight-mImgTaskBoxBG.getHeight()+(mImgTaskBoxBG.getHeight()-mImgTaskBarBG.getHeight())/2+(mImgTaskBarBG.getHeight()-mImgTaskBar.getHeight())/2+getPosition(3);
		mTaskBox_x = mPrizeBG_x+mImgPrizeBG.getWidth()-mImgTaskBoxBG.getWidth()+(mImgTaskBoxBG.getWidth()-mImgTaskBox.getWidth())/2;
		mTaskBox_y = WinTestActivity.screenHeight-mImgTaskBoxBG.getHeight()+(mImgTaskBoxBG.getHeight()-mImgTaskBox.getHeight())/2;
		// Fill fraction is full whenever a chest is waiting, otherwise (1000 - chestactivity +
		// dayactivity) / 1000, capped at 1. For example, chestactivity 600 and dayactivity 200
		// give 0.6.
		if(WinTestActivity.mSwitchView.chests>0){
			mTaskBarSale=1;
		}else{
			mTaskBarSale=(1000-WinTestActivity.mSwitchView.chestactivity+WinTestActivity.mSwitchView.dayactivity)/1000f;
		}
		if(mTaskBarSale>1){
			mTaskBarSale=1;
		}
		// 滚动框
		if (mScrollTask2 == null) {
			mScrollTask2 = new ScrollView(mContext);
			mScrollTask2.setVerticalScrollBarEnabled(false);
		}

		if (mScrollLinear_Task2 == null) {
			mScrollLinear_Task2 = new LinearLayout(mContext);
			mScrollLinear_Task2.setOrientation(LinearLayout.VERTICAL);
		}
		// With no task config nothing is rebuilt and the tab is not shown.
		if (mXmlTask.mList.size() != 0) {
			mScrollLinear_Task2.removeAllViews();
			// 已领任务列表
			if (WinTestActivity.mSwitchView.mAwardTaskID != null) {
				// Claimable tasks come first, in mAwardTaskID order. The fourth ':' field of
				// condition is the target and is shown as both progress and target.
				for (int i = 0; i < WinTestActivity.mSwitchView.mAwardTaskID.length; i++) {
					for (int k = 0; k < mXmlTask.mList.size(); k++) {
						if (WinTestActivity.mSwitchView.mAwardTaskID[i] == Integer
								.parseInt(mXmlTask.mList.get(k).get("id"))) {
							mScrollLinear_Task2.addView(new TaskText(
									mContext, mXmlTask.mList.get(k).get("desc"),
									mXmlTask.mList.get(k).get("award"),
									mXmlTask.mList.get(k).get("condition").split(":")[3],
									mXmlTask.mList.get(k).get("condition").split(":")[3],
									TASK_STATE_AWARD));
							break;
						}
					}
				}
			}
			// 接受任务
			if (WinTestActivity.mSwitchView.mTaskAcceptID != null) {
				// An accepted task is listed only if it is still in mTaskList. Its progress is the
				// first value of mTaskStateList at the same index j.
				for (int i = 0; i < WinTestActivity.mSwitchView.mTaskAcceptID.length; i++) {
					for (int j = 0; j < WinTestActivity.mSwitchView.mTaskList
							.size(); j++) {
						// 取得接受并未完成任务id
						if (WinTestActivity.mSwitchView.mTaskAcceptID[i] == WinTestActivity.mSwitchView.mTaskList
								.get(j)) {
							for (int k = 0; k < mXmlTask.mList.size(); k++) {
								// 根据id取得任务
								if (WinTestActivity.mSwitchView.mTaskAcceptID[i] == Integer
										.parseInt(mXmlTask.mList.get(k).get("id"))) {
									mScrollLinear_Task2.addView(new TaskText(
											mContext, mXmlTask.mList.get(k)
													.get("desc"),
											mXmlTask.mList.get(k).get("award"),
											( WinTestActivity.mSwitchView.mTaskStateList
													.get(j).get(0)
													.get("value") + ""), mXmlTask
													.	mList.get(k).get("condition").split(":")[3],
											TASK_STATE_UNDERWAY));
									break;
								}
							}
							break;
						}
					}
				}
			}
			// 完成任务
			if (WinTestActivity.mSwitchView.mFinishTaskID != null) {
				// Finished tasks come last, except type 1, which belongs to the plain task list.
				for (int i = 0; i < WinTestActivity.mSwitchView.mFinishTaskID.length; i++) {
					for (int k = 0; k < mXmlTask.mList.size(); k++) {
						if (WinTestActivity.mSwitchView.mFinishTaskID[i] == Integer
								.parseInt(mXmlTask.mList.get(k).get("id"))) {
							UtilKit.pt2("---完成");
							if (Integer.parseInt(mXmlTask.mList.get(k).get(
									"type")) != 1) {
								mScrollLinear_Task2.addView(new TaskText(
										mContext,mXmlTask.mList.get(k).get("desc"),
										mXmlTask.mList.get(k).get("award"),
										mXmlTask.mList.get(k).get("condition").split(":")[3],
										mXmlTask.mList.get(k).get("condition").split(":")[3],
										TASK_STATE_FINISH));
							}
							break;
						}
					}
				}
			}
			// Each view is detached from any old parent before being added, because a view can
			// have only one parent. The background goes in first so the scroll list draws over it.
			if (mLayoutTask2 == null) {
				mLayoutTask2 = new AbsoluteLayout(mContext);
			}
			if (mTaskBG == null) {
				mTaskBG = new TaskBG(mContext);
			}
			if (mTaskBG.getParent() == null) {
				mLayoutTask2.addView(mTaskBG);
			} else {
				((ViewGroup) mTaskBG.getParent()).removeView(mTaskBG);
				mLayoutTask2.addView(mTaskBG);
			}
			if (mScrollTask2.getParent() == null) {
				mLayoutTask2.addView(mScrollTask2);
			} else {
				((ViewGroup) mScrollTask2.getParent()).removeView(mScrollTask2);
				mLayoutTask2.addView(mScrollTask2);
			}
			// Scroll list sits inside the table, 40 in from each side and 80 below the top of the
			// inner background.
			modifyView(mScrollTask2, mPrizeBG_x + getPosition(40),
					(mImgPrizeBG.getHeight() - mImgPrizeBG2.getHeight()) / 2
							+ mPrizeBG_y + getPosition(80),
					mImgPrizeBG.getWidth() - getPosition(80),
					mImgPrizeBG2.getHeight() - getPosition(80));
			if (mScrollLinear_Task2.getParent() == null) {
				mScrollTask2.addView(mScrollLinear_Task2);
			} else {
				((ViewGroup) mScrollLinear_Task2.getParent())
						.removeView(mScrollLinear_Task2);
				mScrollTask2.addView(mScrollLinear_Task2);
			}
			// Detached so that showNext accepts it and appends it as the new page.
			if (mLayoutTask2.getParent() == null) {
				showNext(mLayoutTask2);
			} else {
				((ViewGroup) mLayoutTask2.getParent()).removeView(mLayoutTask2);
				showNext(mLayoutTask2);
			}
		}
	}
	
	/**
	 * 把满足条件的任务加入到列表中显示
	 */
	private void setTask() {
		// 滚动框
		if (mScrollTask == null) {
			mScrollTask = new ScrollView(mContext);
			mScrollTask.setVerticalScrollBarEnabled(false);
		}

		if (mScrollLinear_Task == null) {
			mScrollLinear_Task = new LinearLayout(mContext);
			mScrollLinear_Task.setOrientation(LinearLayout.VERTICAL);
		}
		// Same three groups as setTask2 but only type 1 tasks, shown as TaskView cards with name,
		// description and type.
		if (mXmlTask.mList.size() != 0) {
			mScrollLinear_Task.removeAllViews();
			// 已领任务列表
			if (WinTestActivity.mSwitchView.mAwardTaskID != null) {
				for (int i = 0; i < WinTestActivity.mSwitchView.mAwardTaskID.length; i++) {
					for (int k = 0; k < mXmlTask.mList.size(); k++) {
						if (WinTestActivity.mSwitchView.mAwardTaskID[i] == Integer
								.parseInt(mXmlTask.mList.get(k).get("id"))) {
							// 只显示type为1的任务
							if (Integer.parseInt(mXmlTask.mList.get(k).get(
									"type")) == 1) {
								mScrollLinear_Task.addView(new TaskView(
										mContext,WinTestActivity. mSwitchView.mAwardTaskID[i],
										mXmlTask.mList.get(k).get("name"),
										mXmlTask.mList.get(k).get("award"),
										mXmlTask.mList.get(k).get("condition").split(":")[3],
										mXmlTask.mList.get(k).get("condition").split(":")[3],
										mXmlTask.mList.get(k).get("desc"),
										Integer.parseInt(mXmlTask.mList.get(k).get("type")),
										TASK_STATE_AWARD));
							}
							break;
						}
					}
				}
			}
			// 接受任务
			if (WinTestActivity.mSwitchView.mTaskAcceptID != null) {
				for (int i = 0; i < WinTestActivity.mSwitchView.mTaskAcceptID.length; i++) {
					for (int j = 0; j < WinTestActivity.mSwitchView.mTaskList
							.size(); j++) {
						// 取得接受并未完成任务id
						if (WinTestActivity.mSwitchView.mTaskAcceptID[i] == WinTestActivity.mSwitchView.mTaskList
								.get(j)) {
							for (int k = 0; k < mXmlTask.mList.size(); k++) {
								// 根据id取得任务
								if (WinTestActivity.mSwitchView.mTaskAcceptID[i] == Integer
										.parseInt(mXmlTask.mList.get(k).get("id"))) {
									// 只显示type为1的任务
									if (Integer.parseInt(mXmlTask.mList.get(k)
											.get("type")) == 1) {
										mScrollLinear_Task.addView(new TaskView(
												mContext,WinTestActivity.mSwitchView.mTaskAcceptID[i],
												mXmlTask.mList.get(k).get("name"),
												mXmlTask.mList.get(k).get("award"),
												(WinTestActivity.mSwitchView.mTaskStateList
																.get(j).get(0).get("value") + ""),
												mXmlTask.mList.get(k).get("condition").split(":")[3],
												mXmlTask.mList.get(k).get("desc"),
												Integer.parseInt(mXmlTask.mList.get(k).get("type")),
												TASK_STATE_UNDERWAY));
									}
									break;
								}
							}
							break;
						}
					}
				}
			}
			// 完成任务
			if (WinTestActivity.mSwitchView.mFinishTaskID != null) {
				for (int i = 0; i < WinTestActivity.mSwitchView.mFinishTaskID.length; i++) {
					for (int k = 0; k < mXmlTask.mList.size(); k++) {
						if (WinTestActivity.mSwitchView.mFinishTaskID[i] == Integer
								.parseInt(mXmlTask.mList.get(k).get("id"))) {
							UtilKit.pt2("---完成");
							if (Integer.parseInt(mXmlTask.mList.get(k).get(
									"type")) == 1) {
								mScrollLinear_Task.addView(new TaskView(
										mContext,WinTestActivity. mSwitchView.mFinishTaskID[i],
										mXmlTask.mList.get(k).get("name"),
										mXmlTask.mList.get(k).get("award"),
										mXmlTask.mList.get(k).get("condition").split(":")[3],
										mXmlTask.mList.get(k).get("condition").split(":")[3],
										mXmlTask.mList.get(k).get("desc"),
										Integer.parseInt(mXmlTask.mList.get(k).get("type")),
										TASK_STATE_FINISH));
							}
							break;
						}
					}
				}
			}
			// No background view here; each TaskView draws its own.
			if (mLayoutTask == null) {
				mLayoutTask = new AbsoluteLayout(mContext);
			}
			if (mScrollTask.getParent() == null) {
				mLayoutTask.addView(mScrollTask);
			} else {
				((ViewGroup) mScrollTask.getParent()).removeView(mScrollTask);
				mLayoutTask.addView(mScrollTask);
			}

			// Fills the area left of the back button below a 92 header, with 20 margins.
			modifyView(mScrollTask, getPosition(20), getPosition(92),
					mButtonBack.getX() - getPosition(40),
					WinTestActivity.screenHeight - getPosition(112));
			if (mScrollLinear_Task.getParent() == null) {
				mScrollTask.addView(mScrollLinear_Task);
			} else {
				((ViewGroup) mScrollLinear_Task.getParent())
						.removeView(mScrollLinear_Task);
				mScrollTask.addView(mScrollLinear_Task);
			}
			if (mLayoutTask.getParent() == null) {
				showNext(mLayoutTask);
			} else {
				((ViewGroup) mLayoutTask.getParent()).removeView(mLayoutTask);
				showNext(mLayoutTask);
			}
		}
	}

	/**
	 * 背包奖品列表
	 */
	private void setPrize() {
		// One tile per backpack entry, added only if category images loaded, since PrizeView sizes
		// itself from mImgSelect[0].
		mScrollLinear_Prize.removeAllViews();
		for (int i = 0; i < mPrizeID.length; i++) {
			if (mImgSelect.length > 0) {
				mScrollLinear_Prize.addView(new PrizeView(mContext, mPrizeID[i]));
			}
		}
		if (mLayoutPrize == null) {
			mLayoutPrize = new AbsoluteLayout(mContext);
		}
		if (mPrizeBG == null) {
			mPrizeBG = new PrizeBG(mContext);
		}
		if (mPrizeBG.getParent() == null) {
			mLayoutPrize.addView(mPrizeBG);
		} else {
			((ViewGroup) mPrizeBG.getParent()).removeView(mPrizeBG);
			mLayoutPrize.addView(mPrizeBG);
		}
		if (mScrollPrize.getParent() == null) {
			mLayoutPrize.addView(mScrollPrize);
		} else {
			((ViewGroup) mScrollPrize.getParent()).removeView(mScrollPrize);
			mLayoutPrize.addView(mScrollPrize);
		}
		// Horizontal list is aligned with the inner background, 32 in from each side of the table.
		modifyView(mScrollPrize, mPrizeBG_x + getPosition(32),
				(mImgPrizeBG.getHeight() - mImgPrizeBG2.getHeight()) / 2
						+ mPrizeBG_y,
				mImgPrizeBG.getWidth() - getPosition(64),
				mImgPrizeBG2.getHeight());
		if (mScrollLinear_Prize.getParent() == null) {
			mScrollPrize.addView(mScrollLinear_Prize);
		} else {
			((ViewGroup) mScrollLinear_Prize.getParent())
					.removeView(mScrollLinear_Prize);
			mScrollPrize.addView(mScrollLinear_Prize);
		}
		if (mLayoutPrize.getParent() == null) {
			showNext(mLayoutPrize);
		} else {
			((ViewGroup) mLayoutPrize.getParent()).removeView(mLayoutPrize);
			showNext(mLayoutPrize);
		}
	}

	/**
	 * 奖杯列表列表
	 */
	private void setCup() {
		// Cup config is read once and then reordered in place by setCupOrder3.
		if (mXmlCup == null) {
			mXmlCup = new XmlReader(mContext, "winner_cup.xml");
		}
		// The sorts must run before the merge below, which relies on equal ids being adjacent and
		// ordered by color.
		if (mXmlCup.mList.size() != 0) {
			// 已领奖杯按id由小到大排序，进行中奖杯按id由大到小排序
			setCupOrder1();
			setCupOrder2();
			// 奖杯配置按id由小到大排序
			setCupOrder3();
			// Rebuilt from scratch on every call.
			mList = new ArrayList<HashMap<String, String>>();
			/**
			 * 把已领和进行中奖杯从原list中筛选出来放到mList中
			 */
			for (int i = 0; i < WinTestActivity.mSwitchView.mAwardCupID.length; i++) {
				// Awarded cups come first, sorted by id then color, both ascending. Only the first
				// entry of each id is kept, so an id claimed at colors 0 and 50 shows once, as
				// color 0.
				if (mList.size() > 0) {
					if ((WinTestActivity.mSwitchView.mAwardCupID[i] + "")
							.equals(mList.get(mList.size() - 1).get("id"))) {
						continue;
					}
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", WinTestActivity.mSwitchView.mAwardCupID[i] + "");
				map.put("color", WinTestActivity.mSwitchView.mAwardCupColor[i]
						+ "");
				map.put("state", "award");
				mList.add(map);
			}
			// Config entries follow, in the same order, for ids not awarded. Skipping an id equal
			// to the last row's id keeps one row per id.
			for (int i = 0; i < mXmlCup.mList.size(); i++) {
				if (mList.size() > 0) {
					if (mXmlCup.mList.get(i).get("id").equals(
							mList.get(mList.size() - 1).get("id"))) {
						continue;
					}
				}
				// Any awarded cup with this id suppresses all its config entries.
				boolean tempBreak = false;
				for (int j = 0; j < WinTestActivity.mSwitchView.mAwardCupID.length; j++) {
					if (WinTestActivity.mSwitchView.mAwardCupID[j] == Integer
							.parseInt(mXmlCup.mList.get(i).get("id"))) {
						tempBreak = true;
						break;
					}
				}
				if (tempBreak) {
					continue;
				}

				// tempfalg records that the server reports progress for this id. mCupID is sorted
				// descending, so the first hit has that id's highest color.
				boolean tempfalg = false;
				for (int j = 0; j < WinTestActivity.mSwitchView.mCupID.length; j++) {
					if (WinTestActivity.mSwitchView.mCupID[j] == Integer
							.parseInt(mXmlCup.mList.get(i).get("id"))) {
						tempfalg = true;
						// A color of 100 or more means the id is finished; the last loop adds it.
						if (WinTestActivity.mSwitchView.mCupColor[j] >= 100) {
							tempBreak = true;
							break;
						} else if (Integer.parseInt(mXmlCup.mList.get(i).get(
								"color")) > WinTestActivity.mSwitchView.mCupColor[j]) {
							// The first config color above the server's color becomes the underway
							// row. For example, with config colors 0, 50, 100 and server color 0:
							// 0 is skipped, 50 is added, and 100 is then skipped as a repeated id.
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", mXmlCup.mList.get(i).get("id"));
							map.put("color", mXmlCup.mList.get(i).get("color")
									+ "");
							map.put("state", "underway");
							mList.add(map);
							tempBreak = true;
							break;
						}
						tempBreak = true;
						break;
					}
				}
				// With no server progress at all, the lowest config color becomes the underway
				// row.
				if (!tempBreak && !tempfalg) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", mXmlCup.mList.get(i).get("id"));
					map.put("color", mXmlCup.mList.get(i).get("color") + "");
					map.put("state", "underway");
					mList.add(map);
				}
			}
			// 已完成
			for (int i = 0; i < WinTestActivity.mSwitchView.mCupID.length; i++) {
				// Finished ids go last, one row for each server entry.
				if (WinTestActivity.mSwitchView.mCupColor[i] >= 100) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", WinTestActivity.mSwitchView.mCupID[i] + "");
					map.put("color", WinTestActivity.mSwitchView.mCupColor[i]
							+ "");
					map.put("state", "finish");
					mList.add(map);
				}
			}
			// Two cups per row. An odd last cup gets id "0", which CupView reads as no right-hand
			// cup, so 5 entries give rows (0,1), (2,3), (4,-).
			mScrollLinear_Cup.removeAllViews();
			for (int i = 0; i < mList.size(); i += 2) {
				if (mList.size() - i < 2) {
					mScrollLinear_Cup.addView(new CupView(mContext,mList.get(i)
							.get("id"), mList.get(i).get("color"), mList.get(i)
							.get("state"), "0", "",""));
				} else {
					mScrollLinear_Cup.addView(new CupView(mContext,mList.get(i)
							.get("id"), mList.get(i).get("color"), mList.get(i)
							.get("state"),
							mList.get(i + 1).get("id"),
							mList.get(i + 1).get("color"),
							mList.get(i + 1).get("state")));
				}
			}
			if (mLayoutCup == null) {
				mLayoutCup = new AbsoluteLayout(mContext);
			}
			if (mScrollCup.getParent() == null) {
				mLayoutCup.addView(mScrollCup);
			} else {
				((ViewGroup) mScrollCup.getParent()).removeView(mScrollCup);
				mLayoutCup.addView(mScrollCup);
			}
			// Column is wide enough for two cup tiles and a 40 gap, and is centered left of the
			// back button.
			modifyView(mScrollCup,(mButtonBack.getX() - (mImgCupBG.getWidth() * 2 + getPosition(40))) / 2,
					getPosition(92), mImgCupBG.getWidth() * 2 + getPosition(40), WinTestActivity.screenHeight
							- getPosition(112));
			if (mScrollLinear_Cup.getParent() == null) {
				mScrollCup.addView(mScrollLinear_Cup);
			} else {
				((ViewGroup) mScrollLinear_Cup.getParent())
						.removeView(mScrollLinear_Cup);
				mScrollCup.addView(mScrollLinear_Cup);
			}
			if (mLayoutCup.getParent() == null) {
				showNext(mLayoutCup);
			} else {
				((ViewGroup) mLayoutCup.getParent()).removeView(mLayoutCup);
				showNext(mLayoutCup);
			}
		}
	}

	/**
	 * Sorts awarded cups by id, then color, both ascending, moving ids and colors together, and
	 * writes the sorted copies back to mSwitchView. For every i the inner pass swaps whenever
	 * entry i is smaller than entry j, which leaves the arrays ascending; (5,0), (3,50), (3,0)
	 * becomes (3,0), (3,50), (5,0). The color array must be at least as long as the id array.
	 */
	public void setCupOrder1() {
		// 奖杯id从小到大，并同时根据color排序
		/**
		 * 已领奖杯由id从小到大排序
		 */
		int idTemp[] = new int[WinTestActivity.mSwitchView.mAwardCupID.length];
		int colorTemp[] = new int[WinTestActivity.mSwitchView.mAwardCupColor.length];
		for (int i = 0; i < WinTestActivity.mSwitchView.mAwardCupID.length; i++) {
			idTemp[i] = WinTestActivity.mSwitchView.mAwardCupID[i];
			colorTemp[i] = WinTestActivity.mSwitchView.mAwardCupColor[i];
		}
		for (int i = 0; i < WinTestActivity.mSwitchView.mAwardCupID.length; i++) {
			for (int j = 0; j < WinTestActivity.mSwitchView.mAwardCupID.length; j++) {
				if (idTemp[i] < idTemp[j]) {
					int temp = idTemp[i];
					idTemp[i] = idTemp[j];
					idTemp[j] = temp;
					temp = colorTemp[i];
					colorTemp[i] = colorTemp[j];
					colorTemp[j] = temp;
				}
				if (idTemp[i] == idTemp[j] && colorTemp[i] < colorTemp[j]) {
					int temp = idTemp[i];
					idTemp[i] = idTemp[j];
					idTemp[j] = temp;
					temp = colorTemp[i];
					colorTemp[i] = colorTemp[j];
					colorTemp[j] = temp;
				}
			}
		}
		WinTestActivity.mSwitchView.mAwardCupID = idTemp;
		WinTestActivity.mSwitchView.mAwardCupColor = colorTemp;
	}

	/**
	 * Same swap scheme with both comparisons reversed, so in-progress cups end up sorted by id
	 * then color, both descending. setCup relies on this to meet an id's highest color first.
	 */
	public void setCupOrder2() {
		/**
		 * 进行中，根据id从大到小排序。
		 */
		int idTemp[] = new int[WinTestActivity.mSwitchView.mCupID.length];
		int colorTemp[] = new int[WinTestActivity.mSwitchView.mCupColor.length];
		for (int i = 0; i < WinTestActivity.mSwitchView.mCupID.length; i++) {
			idTemp[i] = WinTestActivity.mSwitchView.mCupID[i];
			colorTemp[i] = WinTestActivity.mSwitchView.mCupColor[i];
		}
		for (int i = 0; i < WinTestActivity.mSwitchView.mCupID.length; i++) {
			for (int j = 0; j < WinTestActivity.mSwitchView.mCupID.length; j++) {
				if (idTemp[i] > idTemp[j]) {
					int temp = idTemp[i];
					idTemp[i] = idTemp[j];
					idTemp[j] = temp;
					temp = colorTemp[i];
					colorTemp[i] = colorTemp[j];
					colorTemp[j] = temp;
				}
				if (idTemp[i] == idTemp[j] && colorTemp[i] > colorTemp[j]) {
					int temp = idTemp[i];
					idTemp[i] = idTemp[j];
					idTemp[j] = temp;
					temp = colorTemp[i];
					colorTemp[i] = colorTemp[j];
					colorTemp[j] = temp;
				}
			}
		}
		WinTestActivity.mSwitchView.mCupID = idTemp;
		WinTestActivity.mSwitchView.mCupColor = colorTemp;
	}

	/**
	 * Sorts the cup config in place by id then color ascending, swapping whole map entries, with
	 * the same scheme as setCupOrder1.
	 */
	public void setCupOrder3() {
		// 奖杯配置按id由小到大、同id按color由小到大排序
		for (int i = 0; i < mXmlCup.mList.size(); i++) {
			for (int j = 0; j < mXmlCup.mList.size(); j++) {
				if (Integer.parseInt(mXmlCup.mList.get(i).get("id")) < Integer
						.parseInt(mXmlCup.mList.get(j).get("id"))) {
					HashMap<String, String> map = mXmlCup.mList.get(i);
					mXmlCup.mList.set(i, mXmlCup.mList.get(j));
					mXmlCup.mList.set(j, map);
				}
				if (Integer.parseInt(mXmlCup.mList.get(i).get("id")) == Integer
						.parseInt(mXmlCup.mList.get(j).get("id"))
						&& Integer.parseInt(mXmlCup.mList.get(i).get("color")) < Integer
								.parseInt(mXmlCup.mList.get(j).get("color"))) {
					HashMap<String, String> map = mXmlCup.mList.get(i);
					mXmlCup.mList.set(i, mXmlCup.mList.get(j));
					mXmlCup.mList.set(j, map);
				}
			}
		}
	}

	/**
	 * Draws the three tab buttons with centered labels and the back button; the flipper draws the
	 * lists separately.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (mShowFlag) {
			drawButton(mButtonTask, canvas, paint);
			canvas.drawBitmap(mImgTask, mButtonTask.getX()
					+ (mButtonTask.getWidth() - mImgTask.getWidth()) / 2,
					mButtonTask.getY()
							+ (mButtonTask.getHeight() - mImgTask.getHeight())
							/ 2, paint);

			drawButton(mButtonCup, canvas, paint);
			canvas.drawBitmap(mImgCup, mButtonCup.getX()
					+ (mButtonCup.getWidth() - mImgCup.getWidth()) / 2,
					mButtonCup.getY()
							+ (mButtonCup.getHeight() - mImgCup.getHeight())
							/ 2, paint);

			drawButton(mButtonPrize, canvas, paint);
			canvas.drawBitmap(mImgPrize, mButtonPrize.getX()
					+ (mButtonPrize.getWidth() - mImgPrize.getWidth()) / 2,
					mButtonPrize.getY()
							+ (mButtonCup.getHeight() - mImgPrize.getHeight())
							/ 2, paint);

			drawButton(mButtonBack, canvas, paint);

			if (mButtonTask.getState() == 3 && mButtonTask.getState() == 3) {

			}
		}
	}

	/**
	 * Each button's task flag marks a finished tap. Only one branch runs per release, checked in
	 * the order task, cup, prize, back.
	 */
	@Override
	protected void touch_up() {
		if (mButtonTask.getTaskFlag()) {

			mButtonTask.setState(3);
			mButtonCup.setState(1);
			mButtonPrize.setState(1);
			mButtonTask.setTaskFlag(false);
			// Turning the menu animation on makes the coming showNext flip animated.
			if (!WinTestActivity.mSwitchView.mMenuAnimeFlag) {
				WinTestActivity.mSwitchView.mMenuAnimeFlag = true;
			}
			showTask();
			if(WinTestActivity.mSwitchView.chests>0&&WinTestActivity.mSwitchView.mActivityFlag){
				WinTestActivity.mSwitchView.showToast("您当前有"+WinTestActivity.mSwitchView.chests+"个宝箱，点击宝箱试试运气吧！");
			}
		} else if (mButtonCup.getTaskFlag()) {

			mButtonTask.setState(1);
			mButtonCup.setState(3);
			mButtonPrize.setState(1);
			mButtonCup.setTaskFlag(false);
			if (!WinTestActivity.mSwitchView.mMenuAnimeFlag) {
				WinTestActivity.mSwitchView.mMenuAnimeFlag = true;
			}
			showCup();
		} else if (mButtonPrize.getTaskFlag()) {

			// An empty backpack keeps the current tab and only shows a notice, because setPrize
			// reads the prize id array.
			if (WinTestActivity.mSwitchView.mBackpackType == null) {
				MsgDialog md = new MsgDialog(getContext(), 0, 0) {
					protected void doYesUp() {
						super.doYesUp();
						cancel();
					}
				};
				md.text = "您的背包里面什么都没有！";
				md.style = 2;
				md.show();
			} else {
				mButtonTask.setState(1);
				mButtonCup.setState(1);
				mButtonPrize.setState(3);
				mButtonPrize.setTaskFlag(false);
				if (!WinTestActivity.mSwitchView.mMenuAnimeFlag) {
					WinTestActivity.mSwitchView.mMenuAnimeFlag = true;
				}
				showPrize();
			}
		} else if (mButtonBack.getTaskFlag()) {
			setExit();
		}
	}

	/**
	 * Every event goes to all four buttons, so each one tracks its own press and release.
	 */
	@Override
	protected void touch(MotionEvent event) {
		mButtonTask.doTouch(event);
		mButtonCup.doTouch(event);
		mButtonPrize.doTouch(event);
		mButtonBack.doTouch(event);
	}

	/**
	 * 退出
	 */
	public void setExit() {
		// Turns the menu animation off, then leaves with flip animation 102: back to the login
		// view if the menu was entered from login, otherwise to the match view.
		if (WinTestActivity.mSwitchView.mMenuAnimeFlag) {
			WinTestActivity.mSwitchView.mMenuAnimeFlag = false;
		}
		WinTestActivity.mSwitchView.setFlipAnimation(102);
		if (WinTestActivity.mSwitchView.mLoginInFlag) {
			WinTestActivity.mSwitchView.mLoginInFlag = false;
			WinTestActivity.mSwitchView.flipToWinLogin();
		} else {
			WinTestActivity.mSwitchView.showWinMatch();
		}
	}

	/**
	 * The build is posted rather than run here, so it runs on the handler's thread after any
	 * messages already queued.
	 */
	public void showCup() {
		Message msg = Message.obtain();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	public void showTask() {
		Message msg = Message.obtain();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	public void showPrize() {
		Message msg = Message.obtain();
		msg.what = 3;
		handler.sendMessage(msg);
	}

	/**
	 * Queues a cup-tab rebuild and then message 991. The handler takes them in order, so mList is
	 * rebuilt before 991 searches it.
	 */
	public void showCupDialog() {
		showCup();
		Message msg = Message.obtain();
		msg.what = 991;
		handler.sendMessage(msg);
	}

	/**
	 * 奖杯
	 * 
	 * @param: id_奖杯id
	 * @param: color奖杯颜色
	 */
	private void showCupDialog(int id_, int color_, String desc_,
			String prize_, String condition_, int state_, int cupstate,
			String cupname,String nickname_) {
		// One CupDialog is reused: a visible one is closed, then given the new icon and name.
		if (md != null && md.isShowing()) {
			md.cancel();
		}
		if (md == null) {
			md = new CupDialog(mContext,cupstate, cupname);
		} else {
			md.setCupDialog(cupstate, cupname);
		}
		// Dialog is sized to its background image.
		md.setAttributes(mImgCupDialogBG.getWidth(),
				mImgCupDialogBG.getHeight(), 0.5f, 1.0f, true);
		md.show();
		// Each call adds a new scroll view holding a fresh CupText to the dialog's text area.
		ScrollView sv = new ScrollView(mContext);
		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(new CupText(mContext, id_, color_, desc_, prize_,
				condition_, state_,nickname_));
		sv.addView(ll);
		md.addToLayout(sv, getPosition(132), getPosition(80), getPosition(466),
				getPosition(200));
	}

	/**
	 * 弹出对话框
	 */
	private void showProgress() {
		// Does nothing until init has created the loading dialog.
		if (ld != null) {
			ld.showDialog();
		}
	}

	/**
	 * 取消弹出对话框
	 */
	public void cancelProgress() {
		if (ld != null && ld.isShowing()) {
			ld.closeDialog();
		}
	}

	/**
	 * A new dialog is made for each tap on a prize tile.
	 */
	private void showPrizeDialog(int id_, int number_) {
		PrizeDialog pd = new PrizeDialog(mContext, id_, number_);
		pd.setAttributes(mImgPrizeDialogBG.getWidth(),
				mImgPrizeDialogBG.getHeight(), 0.5f, 1.0f, true);
		pd.show();
	}

	synchronized protected void refresh() {
		if (mShowCupFlag) {

		}
		if (mShowPrizeFlag) {

		}
		if (mShowTaskFlag) {

		}
		if (mShowCupDialogFlag) {
			mShowCupDialogFlag = false;
		}
	}

	/**
	 * Loads the image only when the slot is null, so repeated init calls reuse bitmaps until
	 * clean() recycles and nulls them.
	 */
	private Bitmap creatBitmap(Bitmap bitmap, String path) throws IOException {
		return bitmap == null ? createImage(path) : bitmap;
	}

	private Bitmap creatBitmapBG(Bitmap bitmap, String path) throws IOException {
		return bitmap == null ? createBGImage(path) : bitmap;
	}

	/**
	 * Makes an ARGB bitmap the size of img1, draws img1 into it, then draws img2 centered
	 * horizontally and 18 from the top; used for the prize tiles.
	 */
	private Bitmap creatBitmap(Bitmap img1, Bitmap img2) {
		Bitmap img = Bitmap.createBitmap(img1.getWidth(), img1.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(img);
		cv.drawBitmap(img1, 0, 0, null);
		cv.drawBitmap(img2, (img1.getWidth() - img2.getWidth()) / 2, getPosition(18), null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		return img;
	}

	/**
	 * Empties the flipper and clears mShowFlag first, so the guarded draw paths stop. Then it
	 * recycles and nulls each loaded bitmap, so a later init reloads it through creatBitmap.
	 */
	protected void clean() {
		mVF.removeAllViews();
		mShowFlag = false;
		if(mImgTaskBar!=null){
			mImgTaskBar.recycle();
			mImgTaskBar=null;
		}
		if(mImgTaskText_Today2!=null){
			mImgTaskText_Today2.recycle();
			mImgTaskText_Today2=null;
		}
		if(mImgTaskNumberBG!=null){
			mImgTaskNumberBG.recycle();
			mImgTaskNumberBG=null;
		}
		if(mImgTaskText_Today!=null){
			mImgTaskText_Today.recycle();
			mImgTaskText_Today=null;
		}
		if(mImgTaskBox!=null){
			mImgTaskBox.recycle();
			mImgTaskBox=null;
		}
		if(mImgTaskBox2!=null){
			mImgTaskBox2.recycle();
			mImgTaskBox2=null;
		}
		if(mImgTaskBoxBG!=null){
			mImgTaskBoxBG.recycle();
			mImgTaskBoxBG=null;
		}
		if(mImgTaskBarBG!=null){
			mImgTaskBarBG.recycle();
			mImgTaskBarBG=null;
		}
		if(mImgTaskFinish!=null){
			mImgTaskFinish.recycle();
			mImgTaskFinish = null;
		}
		if(mImgUnderway!=null){
			mImgUnderway.recycle();
			mImgUnderway = null;
		}
		if (mImgAward != null) {
			mImgAward.recycle();
			mImgAward = null;
		}
		if (mImgAward2 != null) {
			mImgAward2.recycle();
			mImgAward2 = null;
		}

		if (mImgTaskState2 != null) {
			mImgTaskState2.recycle();
			mImgTaskState2 = null;
		}

		if (mImgTaskState != null) {
			mImgTaskState.recycle();
			mImgTaskState = null;
		}
		if (mImgTaskBG != null) {
			mImgTaskBG.recycle();
			mImgTaskBG = null;
		}
		// -------------
		if (mImgPNext != null) {
			mImgPNext.recycle();
			mImgPNext = null;
		}
		if (mImgPNext2 != null) {
			mImgPNext2.recycle();
			mImgPNext2 = null;
		}
		if (mImgPNext3 != null) {
			mImgPNext3.recycle();
			mImgPNext3 = null;
		}
		if (mImgPLeft != null) {
			mImgPLeft.recycle();
			mImgPLeft = null;
		}
		if (mImgPLeft2 != null) {
			mImgPLeft2.recycle();
			mImgPLeft2 = null;
		}
		if (mImgPLeft3 != null) {
			mImgPLeft3.recycle();
			mImgPLeft3 = null;
		}
		if (mImgPRight != null) {
			mImgPRight.recycle();
			mImgPRight = null;
		}
		if (mImgPRight2 != null) {
			mImgPRight2.recycle();
			mImgPRight2 = null;
		}
		if (mImgPRight3 != null) {
			mImgPRight3.recycle();
			mImgPRight3 = null;
		}
		if (mImgPrizeDialogBG2 != null) {
			mImgPrizeDialogBG2.recycle();
			mImgPrizeDialogBG2 = null;
		}
		if (mImgPrizeDialogBG != null) {
			mImgPrizeDialogBG.recycle();
			mImgPrizeDialogBG = null;
		}
		if (mImgTimes != null) {
			mImgTimes.recycle();
			mImgTimes = null;
		}
		// Digit arrays are recycled element by element and dropped, so initPrize and initTask
		// allocate new ones.
		if (mImgPrizeNumber != null) {
			for (int i = 0; i < mImgPrizeNumber.length; i++) {
				if (mImgPrizeNumber[i] != null) {
					mImgPrizeNumber[i].recycle();
					mImgPrizeNumber[i] = null;
				}
			}
			mImgPrizeNumber = null;
		}
		if (mImgPrizeNumber2 != null) {
			for (int i = 0; i < mImgPrizeNumber2.length; i++) {
				if (mImgPrizeNumber2[i] != null) {
					mImgPrizeNumber2[i].recycle();
					mImgPrizeNumber2[i] = null;
				}
			}
			mImgPrizeNumber2 = null;
		}
		if (mImgSelect != null) {
			for (int i = 0; i < mImgSelect.length; i++) {
				if (mImgSelect[i] != null) {
					mImgSelect[i].recycle();
					mImgSelect[i] = null;
				}
			}
			mImgSelect = null;
		}
		if (mImgPrizeBG2 != null) {
			mImgPrizeBG2.recycle();
			mImgPrizeBG2 = null;
		}
		if (mImgPrizeBG != null) {
			mImgPrizeBG.recycle();
			mImgPrizeBG = null;
		}

		if (mImgBack != null) {
			mImgBack.recycle();
			mImgBack = null;
		}
		if (mImgBack2 != null) {
			mImgBack2.recycle();
			mImgBack2 = null;
		}
		if (mImgCup != null) {
			mImgCup.recycle();
			mImgCup = null;
		}
		if (mImgCupBG != null) {
			mImgCupBG.recycle();
			mImgCupBG = null;
		}
		if (mImgCupBG2 != null) {
			mImgCupBG2.recycle();
			mImgCupBG2 = null;
		}
		if (mImgCupDialogBG != null) {
			mImgCupDialogBG.recycle();
			mImgCupDialogBG = null;
		}
		if (mImgCupDialogBG2 != null) {
			mImgCupDialogBG2.recycle();
			mImgCupDialogBG2 = null;
		}
		if (mImgCupGoldNumber != null) {
			for (int i = 0; i < mImgCupGoldNumber.length; i++) {
				if (mImgCupGoldNumber[i] != null) {
					mImgCupGoldNumber[i].recycle();
					mImgCupGoldNumber[i] = null;
				}
			}
			mImgCupGoldNumber = null;
		}
		if (mImgCupState2 != null) {
			mImgCupState2.recycle();
			mImgCupState2 = null;
		}

		if (mImgCupState3 != null) {
			mImgCupState3.recycle();
			mImgCupState3 = null;
		}

		if (mImgCupState4 != null) {
			mImgCupState4.recycle();
			mImgCupState4 = null;
		}

		if (mImgFinish != null) {
			mImgFinish.recycle();
			mImgFinish = null;
		}
		if (mImglantern != null) {
			mImglantern.recycle();
			mImglantern = null;
		}
		if (mImglantern2 != null) {
			mImglantern2.recycle();
			mImglantern2 = null;
		}
		if (mImgOK != null) {
			mImgOK.recycle();
			mImgOK = null;
		}
		if (mImgOK2 != null) {
			mImgOK2.recycle();
			mImgOK2 = null;
		}
		if (mImgPrize != null) {
			mImgPrize.recycle();
			mImgPrize = null;
		}
		if (mImgTask != null) {
			mImgTask.recycle();
			mImgTask = null;
		}
	}

	// -------------------------对话框------------------------
	CupDialog md;

	/**
	 * Cup details dialog showing the cup name, an icon for the cup color, the player's gold and an
	 * OK button. showCupDialog adds the CupText body into it.
	 */
	class CupDialog extends BaseDialog {

		private String mCupName = "";
		private String mGoldNumber = "";
		private int mCupState;

		/**
		 * Gold is captured as text now, not read at draw time.
		 */
		public CupDialog(Context context,int state, String name) {
			super(context);
			mGoldNumber = WinTestActivity.mSelfPlayer.m_gold + "";
			mCupName = name;
			mCupState = state;
			// Places the gold panel 24 in from the bottom-right corner of the dialog background.
			mBG_x = mImgCupDialogBG.getWidth() - mImgCupDialogBG2.getWidth()-getPosition(24);
			mBG_y = mImgCupDialogBG.getHeight() - mImgCupDialogBG2.getHeight()-getPosition(24);
		}

		/**
		 * Used when the dialog is reused; gold is read again here.
		 */
		public void setCupDialog(int state, String name) {
			mGoldNumber = WinTestActivity.mSelfPlayer.m_gold + "";
			mCupName = name;
			mCupState = state;
		}

		@Override
		public void dialogPaint(Canvas canvas) {
			super.dialogPaint(canvas);
			// Skips drawing once clean() has recycled the images.
			if (mShowFlag) {
				canvas.drawBitmap(mImgCupDialogBG, 0, 0, paint);
				canvas.drawBitmap(mImgCupDialogBG2, mBG_x, mBG_y, paint);
				paint.setTextSize(getTextSize(26));
				paint.setColor(Color.WHITE);
				canvas.drawText(mCupName,
						(mImgCupDialogBG.getWidth() - paint
								.measureText(mCupName)) / 2, getPosition(48), paint);
				// Gold digits come from the cup digit set, 130 into the panel and centered
				// vertically in it.
				drawNumberRight(mGoldNumber, mImgCupGoldNumber, mBG_x
						+ getPosition(130),
						mBG_y+(mImgCupDialogBG2.getHeight()-mImgCupGoldNumber[0].getHeight())/2+getPosition(2), canvas, paint);
				// Icon follows getCupState: copper, silver or gold.
				if (mCupState == CUP_STATE_COPPER) {
					canvas.drawBitmap(mImgCupState2, getPosition(40),
							getPosition(82), paint);
				} else if (mCupState == CUP_STATE_SILVER) {
					canvas.drawBitmap(mImgCupState3, getPosition(40),
							getPosition(82), paint);
				} else if (mCupState == CUP_STATE_GOLD) {
					canvas.drawBitmap(mImgCupState4, getPosition(40),
							getPosition(82), paint);
				}

				drawButton(mButtonOk, canvas, paint);
			}
		}

		/**
		 * A release on OK resets the button and closes the dialog.
		 */
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (mButtonOk.getTouch(x, y)) {
				mButtonOk.setState(1);
				cancel();
			}
		}

		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			if (mButtonOk.getTouch(x, y)) {
				mButtonOk.setState(2);
			}
		}

		/**
		 * While dragging, OK shows pressed only when the finger is over it.
		 */
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			if (mButtonOk.getTouch(x, y)) {
				mButtonOk.setState(2);
			} else {
				mButtonOk.setState(1);
			}
		}

	}

	// ----------奖品
	class PrizeDialog extends BaseDialog {
		/**
		 * Category id of the prize; 2 moves in steps of 50, any other id in steps of 10.
		 */
		private int mID;
		private EditText mSendNumber;
		private EditText mSendNumber2;
		/**
		 * 1 while choosing the amount, 2 while entering the account.
		 */
		private int mState;
		/**
		 * Amount to redeem.
		 */
		private int mNumber;
		/**
		 * Number owned, the upper limit for mNumber.
		 */
		private int mNumber2;
		private String mName;

		/**
		 * Steps the owned count down to a valid start amount. For id 2 that is 100 if 100 or more
		 * are owned, else the largest multiple of 50, or the count itself if 50 or less. For other
		 * ids it is the largest multiple of 10, or the count if 10 or less. For example, id 2 with
		 * 87 gives 50, and id 1 with 37 gives 30 while 7 stays 7.
		 */
		public PrizeDialog(Context context, int prizeID, int prizeNum) {
			super(context);
			mNumber2 = prizeNum;
			mNumber = prizeNum;
			mID = prizeID;
			mState = 1;
			while (true) {
				if (mID == 2) {
					if (mNumber >= 100) {
						mNumber = 100;
						break;
					} else if (mNumber % 50 == 0 || mNumber <= 50) {
						break;
					} else {
						mNumber--;
					}
				} else {
					if (mNumber % 10 == 0 || mNumber <= 10) {
						break;
					} else {
						mNumber--;
					}
				}
			}
			// Next is disabled (state 3) below the minimum of 50 or 10.
			if (mID == 2) {
				if (mNumber < 50) {
					mButtonNext.setState(3);
				} else {
					mButtonNext.setState(1);
				}
			} else {
				if (mNumber < 10) {
					mButtonNext.setState(3);
				} else {
					mButtonNext.setState(1);
				}
			}
		}

		@Override
		public void dialogPaint(Canvas canvas) {
			super.dialogPaint(canvas);
			// Draws only when the prize id is in the backpack; the first match draws and returns.
			if (mState == 1) {
				drawImage(canvas, mImgPrizeDialogBG2, 0, 0);
				for (int i = 0; i < mPrizeID.length; i++) {
					if (mID == mPrizeID[i]) {
						for (int j = 0; j < mXmlPrize2.mList.size(); j++) {
							// Category row j supplies both the texts and the tile image index.
							if (mID == Integer.parseInt(mXmlPrize2.mList.get(j)
									.get("CategoryID"))) {
								// 图片
								canvas.drawBitmap(
										mImgSelect[j],
										getPosition(28)
												+ (getPosition(228) - mImgSelect[0]
														.getWidth()) / 2,
										getPosition(72)
												+ (getPosition(328) - mImgSelect[0]
														.getHeight()) / 2,
										paint);
								// 标题
								paint.setTextSize(getTextSize(26));
								// Title is drawn twice, the second time one pixel higher in
								// yellow, over the first.
								canvas.drawText(mXmlPrize2.mList.get(j).get(
										"CategoryName"),
										getPosition(290), getPosition(136) + 1,
										paint);
								paint.setColor(Color.YELLOW);
								canvas.drawText(mXmlPrize2.mList.get(j).get(
										"CategoryName"),
										getPosition(290), getPosition(136),
										paint);
								paint.setColor(Color.BLACK);
								// Title again as wrapped text beneath the picture.
								drawText(getStringArray(mXmlPrize2.mList
										.get(j).get("CategoryName"),
										getPosition(24), getPosition(142)),
										getPosition(76), getPosition(296),
										getPosition(4), canvas, paint);
								// 内容
								paint.setColor(Color.WHITE);
								drawText(getStringArray(
										mXmlPrize2.mList.get(j)
												.get("PrizeDesc"),
										getPosition(24),
										getPosition(250)*mImgPrizeDialogBG2.getWidth()/getPosition(624)),
										getPosition(284), getPosition(182),
										getPosition(8), canvas, paint);
								// Amounts below the category's minimum use the 'b' digit set; for
								// example 30 in a 'pre_cz' category draws in 'b' digits.
								if (mXmlPrize2.mList.get(j).get("Pic")
										.equals("pre_cz")) {
									if (mNumber < 50) {
										drawNumberRight(mNumber + "",
												mImgPrizeNumber2,
												getPosition(338),
												getPosition(438), canvas, paint);
									} else {
										drawNumberRight(mNumber + "",
												mImgPrizeNumber,
												getPosition(338),
												getPosition(438), canvas, paint);
									}
								} else if (mXmlPrize2.mList.get(j).get("Pic")
										.equals("pre_qb")) {
									if (mNumber < 10) {
										drawNumberRight(mNumber + "",
												mImgPrizeNumber2,
												getPosition(338),
												getPosition(438), canvas, paint);
									} else {
										drawNumberRight(mNumber + "",
												mImgPrizeNumber,
												getPosition(338),
												getPosition(438), canvas, paint);
									}
								} else {
									drawNumberRight(mNumber + "",
											mImgPrizeNumber, getPosition(338),
											getPosition(438), canvas, paint);
								}
							}
						}
						// 数量
						drawNumberRight(
								"*" + mPrizeNumber[i],
								mImgTimes,
								mImgPrizeNumber,
								getPosition(28)
										+ (getPosition(228) - mImgSelect[0]
												.getWidth()) / 2
										+ mImgSelect[0].getWidth(),
								getPosition(72)
										+ (getPosition(328) - mImgSelect[0]
												.getHeight()) / 2
										+ mImgSelect[0].getHeight()
										- mImgPrizeNumber[0].getHeight(),
								canvas, paint);
						// ---------选择按钮
						drawButton(mButtonLeft, canvas, paint);
						drawButton(mButtonRight, canvas, paint);

						// -------兑换---------
						drawButton(mButtonNext, canvas, paint);
						// After the owned count '*n' at the tile's bottom right and the three
						// buttons, return stops at the first match.
						return;
					}
				}
			} else if (mState == 2) {
				// 对话框
				canvas.drawBitmap(mImgPrizeDialogBG, 0, 0, paint);
				// Account step: a summary of amount and item, a label for the kind of account, and
				// OK.
				drawButton(mButtonOk, canvas, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(getTextSize(26));
				canvas.drawText("您选择了兑换", getPosition(80),
						getPosition(140), paint);
				paint.setColor(Color.YELLOW);
				canvas.drawText(mNumber + "",
						getPosition(80) + paint.measureText("您选择了兑换"),
						getPosition(140), paint);
				// id 2 gets the top-up card label; other ids get the coin label.
				if (mID == 2) {
					canvas.drawText("一元充值卡", getPosition(80)
							+ paint.measureText("您选择了兑换")
							+ paint.measureText(mNumber + ""), getPosition(140),
							paint);
				} else {
					canvas.drawText("一元Q币", getPosition(80)
							+ paint.measureText("您选择了兑换")
							+ paint.measureText(mNumber + ""), getPosition(140),
							paint);
				}
				// Account label for id 1, 2 or 3; other ids show none.
				if (mID == 1) {
					canvas.drawText("赢家账号", getPosition(182)
							- paint.measureText("赢家账号"), getPosition(220)
							+ paint.getTextSize() / 2, paint);
				} else if (mID == 2) {
					canvas.drawText("手机号码", getPosition(182)
							- paint.measureText("手机号码"), getPosition(220)
							+ paint.getTextSize() / 2, paint);
				} else if (mID == 3) {
					canvas.drawText("QQ号码", getPosition(182)
							- paint.measureText("手机号码"), getPosition(220)
							+ paint.getTextSize() / 2, paint);
				}
				canvas.drawText("重复输入", getPosition(182)
						- paint.measureText("重复输入"), getPosition(322)
						+ paint.getTextSize() / 2, paint);
			}
		}

		/**
		 * Gives state 2 (pressed) to the button that was hit; a disabled Next stays disabled.
		 */
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			if (mState == 1) {
				if (getEventImage(x, y, mNext_x, mNext_y, mImgPNext)) {
					if (mButtonNext.getState() != 3) {
						mButtonNext.setState(2);
					}
				} else if (getEventImage(x, y, mLeft_x, mLeft_y, mImgPLeft)) {
					mButtonLeft.setState(2);
				} else if (getEventImage(x, y, mRight_x, mRight_y, mImgPRight)) {
					mButtonRight.setState(2);
				}
			} else {
				if (getEventImage(x, y, mOK_x, mOK_y, mImgOK)) {
					mButtonOk.setState(2);
				}
			}
		}

		/**
		 * On release, buttons go back to state 1 and the steppers change mNumber. Then a tap on an
		 * enabled Next opens the account step, and in the account step a tap on OK validates and
		 * submits.
		 */
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (mButtonOk.getState() != 1) {
				mButtonOk.setState(1);
			}
			if (mState == 1) {

				if (mButtonNext.getState() != 1) {
					if (mButtonNext.getState() != 3) {
						mButtonNext.setState(1);
					}
				}
				// Minus subtracts one step only while the amount is above it. For id 2, 100 goes
				// to 50 and 50 stays; for other ids, 30 goes to 20 and then 10.
				if (mButtonLeft.getState() != 1) {
					mButtonLeft.setState(1);
					if (mID == 2) {
						if (mNumber > 50) {
							mNumber -= 50;
						}
						if (mNumber < 50) {
							mButtonNext.setState(3);
						}
					} else {
						if (mNumber > 10) {
							mNumber -= 10;
						}
						if (mNumber < 10) {
							mButtonNext.setState(3);
						}
					}
				}
				// Plus for id 2 adds 50 only if the result is owned and mNumber is below 61, so 50
				// can reach 100 but 100 stays. Owning 120, 50 becomes 100; owning 90, 50 stays.
				if (mButtonRight.getState() != 1) {
					mButtonRight.setState(1);
					if (mID == 2) {
						if (mNumber + 50 <= mNumber2) {
							if (mNumber < 61) {
								mNumber += 50;
							}
						}
						if (mNumber < 50) {
							mButtonNext.setState(3);
						}
					} else {
						// Other ids add 10 while the result stays within the owned count; owning
						// 35, 20 goes to 30 and then stays.
						if (mNumber + 10 <= mNumber2) {
							mNumber += 10;
						}
						if (mNumber < 10) {
							mButtonNext.setState(3);
						}
					}
				}
				if (getEventImage(x, y, mButtonNext.getX(),
						mButtonNext.getY(), mImgPNext)) {
					if (mButtonNext.getState() != 3) {
						mState = 2;
						// The two account fields are created on entering state 2, placed in dialog
						// coordinates.
						mSendNumber = new EditText(mContext);
						mSendNumber.setHint("点击输入");
						mSendNumber.setBackgroundColor(Color.TRANSPARENT);
						mSendNumber2 = new EditText(mContext);
						mSendNumber2.setHint("重复输入");
						mSendNumber2.setBackgroundColor(Color.TRANSPARENT);
						addToLayout(mSendNumber, getPosition(188),
								getPosition(192), getPosition(368),
								getPosition(80));
						addToLayout(mSendNumber2, getPosition(188),
								getPosition(290), getPosition(368),
								getPosition(80));
					}
				}
			}
			// Checked in the same release, after a possible switch from state 1.
			if (mState == 2) {
				if (getEventImage(x, y, mOK_x, mOK_y, mImgOK)) {
					// Both entries must be non-empty and equal after trimming.
					if (mSendNumber.getText().toString().trim().length() > 0
							&& mSendNumber
									.getText()
									.toString()
									.trim()
									.equals(mSendNumber2.getText().toString()
											.trim())) {

						// mOK can refuse, showing its own message dialog.
						if (mOK(mID, mSendNumber)) {

							// the request waits on the network, so it runs off the main thread and the reply is shown there
							final String phone = mSendNumber.getText().toString().trim();
							// The account text is read on this thread first; the request itself
							// runs on a new thread because it waits on the network.
							new Thread(new Runnable() {
								@Override
								public void run() {
									final String result = cashPrize(mID, mNumber, phone);
									// Reply handling is posted back to the handler's thread, where
									// dialogs can be shown.
									handler.post(new Runnable() {
										@Override
										public void run() {
											UtilKit.pt2("兑奖反馈：" + result);
											// cashPrize marks its own failures with this prefix.
											// Any other reply is read as the integer after '|',
											// where 0 means success.
											if (result.indexOf("异常") != -1) {
												MsgDialog md = new MsgDialog(mContext, 0, 0) {
													protected void doYesUp() {
														super.doYesUp();
														cancel();
													}
												};
												md.text = "兑奖失败，请重试。";
												md.style = 2;
												md.show();
											} else if (Integer.parseInt(result.substring(result
													.indexOf("|") + 1, result.length())) == 0) {
												cancel();
												MsgDialog md = new MsgDialog(mContext, 0, 0) {
													protected void doYesUp() {
														super.doYesUp();
														cancel();
													}
												};
												md.text = ("领奖成功，两周内为您充值完成。");
												md.style = 2;
												md.show();
												// On success the dialog closes and the server data
												// is refreshed.
												WinTestActivity.mSwitchView.mMatchServerThread.sendRefreshData2();
											} else {
												cancel();
												MsgDialog md = new MsgDialog(mContext, 0, 0) {
													protected void doYesUp() {
														super.doYesUp();
														cancel();
													}
												};
												md.text = "未知错误"
														+ result.substring(
																result.indexOf("|") + 1,
																result.length());
												md.style = 2;
												md.show();
											}
										}
									});
								}
							}).start();
						}
					} else {
						// On a mismatch, the repeat field is cleared and the dialog stays open.
						MsgDialog md = new MsgDialog(mContext, 0, 0) {

							protected void doYesUp() {
								super.doYesUp();
								mSendNumber2.setText("");
								cancel();
							}
						};
						md.text = ("账号不一致，请重新输入。");
						md.style = 2;
						md.show();
					}
				}
			}
		}

		/**
		 * Sends the redemption as a single GET request and returns the trimmed UTF-8 body. Its own
		 * failures come back as prefixed codes: 1 when no network is available, 2 for any status
		 * other than 200, and 3 for any exception.
		 */
		public String cashPrize(int prizeid, int num, String temp) {
			try {
				ConnectivityManager cm = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// 获取连接管理器的相关信息
				if (cm.getActiveNetworkInfo().isAvailable()) {
					// The query carries the user ids, encoded password, prize id, account, amount,
					// area, login name, a Base64 form of the decrypted password's gb2312 bytes,
					// the key and the local IP. Only the account is URL-encoded.
					StringBuffer sb = new StringBuffer();
					sb.append("http://203.0.113.10:5002/2.0jk/sechangejy.asp");
					sb.append("?UserID=" + WinTestActivity.mSelfPlayer.m_numid);
					sb.append("&EncodePassword=" + LoginDialog.getPW());
					sb.append("&PrizeID=" + prizeid);
					sb.append("&PhoneNum=" + URLEncoder.encode(temp, "UTF-8"));
					sb.append("&Num=" + num);
					sb.append("&areaid=");
					sb.append(WinTestActivity.areaid);
					sb.append("&loginName=");
					sb.append(WinTestActivity.userid);
					sb.append("&Password=");
					byte[] arg = LoginDialog.decrypt(WinTestActivity.pw).getBytes("gb2312");
					sb.append(Base64.encode(arg));
					sb.append("&key=");
					sb.append("YOUR_API_KEY");
					sb.append("&IP=");
					sb.append(WinTestActivity.mSwitchView.mWinActivity.getLocalIpAddress());
					String str = sb.toString();
					URL url = new URL(str);
					HttpURLConnection huc = (HttpURLConnection) url
							.openConnection();
					huc.setDoInput(true);
					huc.setDoOutput(true);
					huc.setUseCaches(false);
					huc.setRequestMethod("GET");
					// 20-second connect and read timeouts bound how long the worker thread waits.
					huc.setConnectTimeout(20 * 1000);
					huc.setReadTimeout(20 * 1000);
					// setFollowRedirects is static, so this turns redirects off for every
					// HttpURLConnection opened later in the process.
					HttpURLConnection.setFollowRedirects(false);
					if (huc.getResponseCode() == 200) {
						BufferedInputStream bis = new BufferedInputStream(huc
								.getInputStream());

						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buf = new byte[1024];
						int len;
						// Collects the whole body in 1024-byte chunks before decoding, so a
						// multi-byte character split across chunks stays intact.
						while ((len = bis.read(buf)) > 0) {
							baos.write(buf, 0, len);
						}
						byte[] content = baos.toByteArray();
						bis.close();
						baos.close();
						return new String(content, "UTF-8").trim();
					} else {
						return "异常" + 2;
					}
				} else {
					return "异常" + 1;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "异常" + 3;
		}

		/**
		 * Linear search that returns true on the first match.
		 */
		private boolean arraysContains(int arge[], int n) {
			for (int i : arge) {
				if (i == n) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Only id 2 is checked: exactly 11 characters, all ASCII digits, and a first three digits
		 * listed in NumberSegment. So 13912345678 passes, while 12012345678 fails on the prefix.
		 * Each failure shows its own message and returns false; other ids return true.
		 */
		private boolean mOK(int mID, EditText tel_edit) {
			if (mID == 2) {
				if (tel_edit.getText().toString().length() == 11) {
					byte[] b = tel_edit.getText().toString().getBytes();
					for (int i = 0; i < b.length; i++) {
						if (b[i] < '0' || b[i] > '9') {
							MsgDialog md = new MsgDialog(mContext, 0, 0) {
								protected void doYesUp() {
									super.doYesUp();
									cancel();
								}
							};
							md.text = "请输入11位数字手机号";
							md.style = 2;
							md.show();
							return false;
						}
					}
					try {
						int n = Integer.valueOf(tel_edit.getText().toString()
								.substring(0, 3));
						if (!arraysContains(NumberSegment, n)) {
							MsgDialog md = new MsgDialog(mContext, 0, 0) {
								protected void doYesUp() {
									super.doYesUp();
									cancel();
								}
							};
							md.text = "该号码号段不存在，请检查";
							md.style = 2;
							md.show();
							return false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					MsgDialog md = new MsgDialog(mContext, 0, 0) {
						protected void doYesUp() {
							super.doYesUp();
							cancel();
						}
					};
					md.text = "请输入11位数字手机号";
					md.style = 2;
					md.show();
					return false;
				}
			}
			return true;
		}

		@Override
		public void addToLayout(View view, int pos_x, int pos_y, int width,
				int height) {
			super.addToLayout(view, pos_x, pos_y, width, height);
		}
	}

	// 创建奖杯------------------------------------
	class CupText extends MyBaseView {
		/**
		 * Body of the cup dialog: goal, reward and progress, either as one line for a single
		 * condition or as a grid of sub-goals when the condition has '|' parts.
		 */
		private String name_;
		private String prize_;
		private String number1;
		private String number2;
		/**
		 * CUP_SCHEDULE_SINGLE or CUP_SCHEDULE_MULTI.
		 */
		private int type = 0;
		private String[] text1;// 显示的目标
		private String[] text2;// 节点
		private int id_;
		private int color_;
		/**
		 * Set when server progress exists for this cup; list_ then holds its per-step values.
		 */
		private boolean flag_;
		/**
		 * Single conditions of kind 7 or 8 show a current-result line instead of progress/target.
		 */
		private boolean flag2_ = false;
		private List<HashMap<String, Integer>> list_;
		private int state_;

		protected CupText(Context context, int id, int color, String name,
				String prize, String condition, int state,String nickname) {
			super(context);
			this.id_ = id;
			this.color_ = color;
			number1 = "0";
			number2 = "0";
			state_ = state;
			// The goal line is the description text before the first '|'.
			if (name.indexOf("|") != -1) {
				name_ = name.split("\\|")[0];
			} else {
				name_ = name;
			}
			// A non-blank title is appended to the reward text.
			if(nickname==null){
				prize_ = prize;
			}else{
				if(nickname.trim().length()>0){
					prize_ = prize+"，称号："+nickname;
				}else{
					prize_ = prize;
				}
			}
			// Progress is the first value of the matching mCupStateList entry, floored at 0; if
			// several entries match, the last one wins.
			for (int i = 0; i < WinTestActivity.mSwitchView.mCupList.size(); i++) {
				if (id_ == WinTestActivity.mSwitchView.mCupList.get(i).get("id")
						&& color_ == WinTestActivity.mSwitchView.mCupList.get(i)
								.get("color")) {
					flag_ = true;
					list_ = WinTestActivity.mSwitchView.mCupStateList.get(i);
					number1 = (WinTestActivity.mSwitchView.mCupStateList.get(i)
							.get(0).get("value") + "").trim();
					if (Integer.parseInt(number1) < 0) {
						number1 = "0";
					}
				}
			}
			// In the multi case text1 keeps every '|' part of the description, so index 0 is the
			// goal line and 1 onward are sub-goals; text2 holds the condition parts.
			if (condition.indexOf("|") != -1) {
				type = CUP_SCHEDULE_MULTI;
				text1 = name.split("\\|");
				for (int i = 0; i < text1.length; i++) {
					text1[i] = text1[i].trim();
				}
				text2 = condition.split("\\|");
			} else {
				type = CUP_SCHEDULE_SINGLE;
				// In the single case the kind is the first ':' field, and the target is the third
				// field when the condition is longer than 2 characters.
				if (condition.split(":")[0].equals("7")
						|| condition.split(":")[0].equals("8")) {
					flag2_ = true;
				}
				if (condition.length() > 2) {
					number2 = condition.split(":")[2];
				}
			}
			// -----
			setMinimumWidth(mImgCupDialogBG.getWidth());
			// Single height is 70 plus one text height. Multi height adds a 30 row per pair of
			// sub-goals; 5 parts give (5+1)/2 - 1 = 2 extra rows.
			if (type == CUP_SCHEDULE_SINGLE) {
				setMinimumHeight(getPosition(70) + getTextSize(24));
			} else if (type == CUP_SCHEDULE_MULTI) {
				if (text1.length % 2 != 0) {
					setMinimumHeight(getPosition(60) + getTextSize(24) * 2
							+ getPosition(30) * ((text1.length + 1) / 2 - 1));
				} else {
					setMinimumHeight(getPosition(60) + getTextSize(24) * 2
							+ getPosition(30) * (text1.length / 2 - 1));
				}
			}
		}

		@Override
		protected void touch_up() {
		}

		@Override
		protected void touch(MotionEvent event) {
		}

		@Override
		protected void init() {
		}

		@Override
		public void draw(Canvas canvas) {
			// Labels sit at rows 0, 30 and 60; values start after the width of the first label.
			paint.setTextSize(getTextSize(24));
			paint.setColor(Color.WHITE);
			canvas.drawText("目标：", 0, paint.getTextSize(), paint);
			canvas.drawText("奖励：", 0, getPosition(30) + paint.getTextSize(), paint);
			canvas.drawText("进度：", 0, getPosition(60) + paint.getTextSize(), paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(name_, paint.measureText("目标："),
					paint.getTextSize(), paint);
			paint.setColor(Color.YELLOW);
			canvas.drawText(prize_, paint.measureText("目标："), getPosition(30)
					+ paint.getTextSize(), paint);

			if (type == CUP_SCHEDULE_SINGLE) {
				// Finished or awarded cups show the target as the result; others show current
				// progress.
				if (flag2_) {
					paint.setColor(Color.WHITE);
					canvas.drawText("目前成绩：", paint.measureText("目标："), getPosition(60)
							+ paint.getTextSize(), paint);
					paint.setColor(Color.GREEN);
					if (state_ == CUP_STATE_FINISH || state_== CUP_STATE_AWARD) {
						canvas.drawText(number2,
								paint.measureText("目前成绩：目标："), getPosition(60)
										+ paint.getTextSize(), paint);
					} else {
						canvas.drawText(number1,
								paint.measureText("目前成绩：目标："), getPosition(60)
										+ paint.getTextSize(), paint);
					}
				} else {
					// Progress n/m: the slash part starts after the width of the label plus the
					// number.
					if (state_ == CUP_STATE_FINISH || state_ == CUP_STATE_AWARD) {
						paint.setColor(Color.GREEN);
						canvas.drawText(number2, paint.measureText("目标："),
								getPosition(60) + paint.getTextSize(), paint);
						paint.setColor(Color.argb(255, 0, 206, 209));
						canvas.drawText("/" + number2,
								paint.measureText("目标：" + number2),
								getPosition(60) + paint.getTextSize(), paint);
					} else {
						paint.setColor(Color.GREEN);
						canvas.drawText(number1, paint.measureText("目标："),
								getPosition(60) + paint.getTextSize(), paint);
						paint.setColor(Color.argb(255, 0, 206, 209));
						canvas.drawText("/" + number2,
								paint.measureText("目标：" + number1),
								getPosition(60) + paint.getTextSize(), paint);
					}
				}
			} else if (type == CUP_SCHEDULE_MULTI) {
				// Sub-goal i is green when the cup is finished or its step value list_[i - 1] is
				// at least 1, gray otherwise. Odd i goes in the left column and even i in the
				// right; i=1 and 2 share row 0, i=3 and 4 row 1.
				for (int i = 1; i < text1.length; i++) {
					if (state_ == CUP_STATE_FINISH) {
						paint.setColor(Color.GREEN);
					} else {
						if (flag_) {
							if (list_.get(i - 1).get("value") >= 1) {
								paint.setColor(Color.GREEN);
							} else {
								paint.setColor(Color.GRAY);
							}
						} else {
							paint.setColor(Color.GRAY);
						}
					}

					if (i % 2 != 0) {
						canvas.drawText(text1[i], paint.measureText("目标："),
								getPosition(60) + paint.getTextSize()
								+ getPosition(30) * ((i + 1) / 2 - 1), paint);
					} else {
						canvas.drawText(text1[i], paint.measureText("目标：")
								+ (getPosition(432) - paint.measureText("目标：")) / 2,
								getPosition(60) + paint.getTextSize()
								+ getPosition(30) * (i / 2 - 1), paint);
					}
				}
			}
		}

		@Override
		protected void refresh() {
		}

		@Override
		protected void clean() {
		}
	}

	// 奖杯条-----------------------------
	class CupView extends MyBaseView {
		/**
		 * Fields ending in _2 describe the row's right-hand cup.
		 */
		private String mCupName = "";
		private String mNumber1 = "0";
		private String mNumber2 = "0";
		private int mState = 0;
		private int mCupState = 0;
		private String mPrizeText = "";
		private int id = 0;
		private int color = 0;
		private String mDescText = "";
		private String mConditionText = "";
		private String mCupName_2 = "";
		private String mNumber1_2 = "0";
		private String mNumber2_2 = "0";
		private int mState_2 = 0;
		private int mCupState_2 = 0;
		private String mPrizeText_2 = "";
		private int id_2 = 0;
		private int color_2 = 0;
		private String mDescText_2 = "";
		private String mConditionText_2 = "";
		/**
		 * False when the row holds a single cup.
		 */
		private boolean mRightFlag = true;
		private String mNickName = "";
		private String mNickName_2 = "";

		/**
		 * Builds a row of one or two cups from the id, color and state strings made by setCup; id2
		 * "0" means there is no right cup.
		 */
		protected CupView(Context context, String id, String color,
				String state, String id2, String color2, String state2) {
			super(context);
			if (id2.equals("0")) {
				mRightFlag = false;
			}
			// 动作进度
			for (int i = 0; i < WinTestActivity.mSwitchView.mCupList.size(); i++) {
				// Progress from server state is the first value, or, when the cup has several
				// steps, the count of steps with a positive value. Values 1, 0, 2 give 2; negative
				// values show as 0.
				if (Integer.parseInt(id) == WinTestActivity.mSwitchView.mCupList
						.get(i).get("id")
						&& Integer.parseInt(color) == WinTestActivity.mSwitchView.mCupList
								.get(i).get("color")) {
					mNumber1 = (WinTestActivity.mSwitchView.mCupStateList.get(i)
							.get(0).get("value") + "").trim();
					if (WinTestActivity.mSwitchView.mCupStateList.get(i).size() > 1) {
						int temp = 0;
						for (int j = 0; j < WinTestActivity.mSwitchView.mCupStateList
								.get(i).size(); j++) {
							if (WinTestActivity.mSwitchView.mCupStateList.get(i)
									.get(j).get("value") > 0) {
								temp += 1;
							}
						}
						mNumber1 = temp + "";
					}
					if (Integer.parseInt(mNumber1) < 0) {
						mNumber1 = "0";
					}
				}
				if (mRightFlag) {
					if (Integer.parseInt(id2) == WinTestActivity.mSwitchView.mCupList
							.get(i).get("id")
							&& Integer.parseInt(color2) == WinTestActivity.mSwitchView.mCupList
									.get(i).get("color")) {
						mNumber1_2 = (WinTestActivity.mSwitchView.mCupStateList.get(i)
								.get(0).get("value") + "").trim();
						if (WinTestActivity.mSwitchView.mCupStateList.get(i).size() > 1) {
							int temp = 0;
							for (int j = 0; j < WinTestActivity.mSwitchView.mCupStateList
									.get(i).size(); j++) {
								if (WinTestActivity.mSwitchView.mCupStateList
										.get(i).get(j).get("value") > 0) {
									temp += 1;
								}
							}
							mNumber1_2 = temp + "";
						}
						if (Integer.parseInt(mNumber1_2) < 0) {
							mNumber1_2 = "0";
						}
					}
				}
			}
			// 标题等
			for (int i = 0; i < mXmlCup.mList.size(); i++) {
				// A config match supplies name, state code, icon, texts and target. Because of the
				// else-if, one config entry can fill only one side.
				if (id.equals(mXmlCup.mList.get(i).get("id"))
						&& color.equals(mXmlCup.mList.get(i).get("color"))) {
					mCupName = mXmlCup.mList.get(i).get("name");
					if (state.equals("award")) {
						mState = CUP_STATE_AWARD;
					} else if (state.equals("underway")) {
						mState = CUP_STATE_UNDERWAY;
					} else if (state.equals("finish")) {
						mState = CUP_STATE_FINISH;
					}
					// 根据颜色值取得相对应颜色奖杯背景
					mCupState = getCupState(Integer.parseInt(color));
					mConditionText = mXmlCup.mList.get(i).get("condition");
					// Target is the number of '|' parts for multi-step cups, 1 for kinds 7 and 8
					// (progress then 0 or 1), and otherwise the third ':' field. Finished and
					// awarded cups show progress equal to target.
					if (mConditionText.indexOf("|") != -1) {
						mNumber2 = mConditionText.split("\\|").length + "";
						if ((mState == CUP_STATE_FINISH)
								|| (mState == CUP_STATE_AWARD)) {
							mNumber1 = mNumber2;
						}
					} else {
						if (mConditionText.split(":")[0].equals("7")
								|| mConditionText.split(":")[0].equals("8")) {
							mNumber2 = "1";
							if ((mState == CUP_STATE_FINISH)
									|| (mState == CUP_STATE_AWARD)) {
								mNumber1 = "1";
							} else {
								mNumber1 = "0";
							}
						} else {
							mNumber2 = mConditionText.split(":")[2];
							if ((mState == CUP_STATE_FINISH)
									|| (mState == CUP_STATE_AWARD)) {
								mNumber1 = mNumber2;
							}
						}
					}
					mDescText = mXmlCup.mList.get(i).get("desc");
					mPrizeText = mXmlCup.mList.get(i).get("gold") + "金豆";
					mNickName = mXmlCup.mList.get(i).get("title");
				} else if (mRightFlag) {
					if (id2.equals(mXmlCup.mList.get(i).get("id"))
							&& color2
									.equals(mXmlCup.mList.get(i).get("color"))) {
						mCupName_2 = mXmlCup.mList.get(i).get("name");
						if (state2.equals("award")) {
							mState_2 = CUP_STATE_AWARD;
						} else if (state2.equals("underway")) {
							mState_2 = CUP_STATE_UNDERWAY;
						} else if (state2.equals("finish")) {
							mState_2 = CUP_STATE_FINISH;
						}
						// 根据颜色值取得相对应颜色奖杯背景
						mCupState_2 = getCupState(Integer.parseInt(color2));
						mConditionText_2 = mXmlCup.mList.get(i).get("condition");
						if (mConditionText_2.indexOf("|") != -1) {
							mNumber2_2 = mConditionText_2.split("\\|").length
									+ "";
							if ((mState_2 == CUP_STATE_FINISH)
									|| (mState_2 == CUP_STATE_AWARD)) {
								mNumber1_2 = mNumber2_2;
							}
						} else {
							if (mConditionText_2.split(":")[0].equals("7")
									|| mConditionText_2.split(":")[0]
											.equals("8")) {
								mNumber2_2 = "1";
								if ((mState_2 == CUP_STATE_FINISH)
										|| (mState_2 == CUP_STATE_AWARD)) {
									mNumber1_2 = "1";
								} else {
									mNumber1_2 = "0";
								}
							} else {
								mNumber2_2 = mConditionText_2.split(":")[2];
								if ((mState_2 == CUP_STATE_FINISH)
										|| (mState_2 == CUP_STATE_AWARD)) {
									mNumber1_2 = mNumber2_2;
								}
							}
						}
						mDescText_2 = mXmlCup.mList.get(i).get("desc");
						mPrizeText_2 = mXmlCup.mList.get(i).get("gold")
								+ "金豆";
						mNickName_2 = mXmlCup.mList.get(i).get("title");
					}
				}
			}
			this.id = Integer.parseInt(id);
			this.color = Integer.parseInt(color);
			paint.setTextSize(getTextSize(24));
			// 第一列数据
			mCupBG_x1 = 0;
			mCupBG_y1 = 0;
			mCupState_x1 = getPosition(40);
			mCupState_y1 = getPosition(44);
			// Name is centered in the space right of the icon, then moved 16 left.
			mCupName_x1 = (mImgCupBG.getWidth()
					- (mCupState_x1 + mImgCupState2.getWidth()) - (int) paint
						.measureText(mCupName))
					/ 2
					+ mCupState_x1 + mImgCupState2.getWidth() - getPosition(16);
			mCupName_y1 = getPosition(72);
			// 第二列数据
			if (mRightFlag) {
				id_2 = Integer.parseInt(id2);
				color_2 = Integer.parseInt(color2);
				// Right column starts one tile width plus 40 in.
				mCupBG_x2 = mImgCupBG.getWidth() + getPosition(40);
				mCupBG_y2 = mCupBG_y1;
				mCupState_x2 = mCupBG_x2 + getPosition(40);
				mCupState_y2 = mCupState_y1;
				mCupName_x2 = mCupBG_x2
						+ (mImgCupBG.getWidth()
								- (mCupState_x1 + mImgCupState2.getWidth()) - (int) paint
									.measureText(mCupName_2))
						/ 2 + mCupState_x1 + mImgCupState2.getWidth()
						- getPosition(16);
				mCupName_y2 = mCupName_y1;
			}
			// 宽高
			setMinimumWidth(mImgCupBG.getWidth() * 2 + getPosition(40));
			// Row is two tiles and a gap wide, and one tile plus 10 tall.
			setMinimumHeight(mImgCupBG.getHeight() + getPosition(10));
		}

		/**
		 * send：发送服务器兑奖数据
		 */
		private void sendAward(int id, int color) {
			// Shows the loading dialog, raises mCupFlag and sends id and color as two ints with
			// command 13148.
			PackageHelper send = new PackageHelper();
			try {
				Menu.this.showProgress();
				send.insertInt(id);
				send.insertInt(color);
				WinTestActivity.mSwitchView.mCupFlag = true;
				WinTestActivity.mSwitchView.mMatchServerThread.SendPacket(
						send.getData(), 13148);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 根据颜色值取得相对应颜色奖杯背景
		 * 
		 * @param color 奖杯颜色值
		 */
		private int getCupState(int color) {
			int state_ = 0;
			if (color < 1) {
				// 铜杯
				state_ = CUP_STATE_COPPER;
			} else if (color > 0 && color < 100) {
				// 银杯
				state_ = CUP_STATE_SILVER;
			} else {
				// 金杯
				state_ = CUP_STATE_GOLD;
			}
			return state_;
		}

		@Override
		protected void touch_up() {
		}

		@Override
		protected void touch(MotionEvent event) {
			// Only the release is handled, as a tap.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				tounchUP(event);
			}
		}

		private void tounchUP(MotionEvent event) {
			if (getEventImage((int) event.getX(), (int) event.getY(),
					mCupBG_x1, mCupBG_y1, mImgCupBG)) {
				// A claimable cup sends the claim and starts stars over its icon, and its details
				// are saved in the outer fields for message 991. In any other state the details
				// dialog opens at once.
				if (mState == CUP_STATE_AWARD) {
					sendAward(id, color);
					// The row's window position plus the icon offset gives the star origin.
					int location[] = new int[2];
					getLocationInWindow(location);
					// 启动星星特效
					startStarAnim(location[0] + getPosition(40),
							location[1] + getPosition(44));
					WinTestActivity.mSwitchView.mCupFlag = true;
					mID_ = id;
					mColor_ = color;
					mDescText_ = mDescText;
					mPrizeText_ = mPrizeText;
					mConditionText_ = mConditionText;
					mState_ = mState;
					mCupState_ = mCupState;
					mCupName_ = mCupName;
					mNickName_ = mNickName;
				} else {
					showCupDialog(id, color, mDescText, mPrizeText,
							mConditionText, mState, mCupState, mCupName,mNickName);
				}
			} else if (mRightFlag
					&& getEventImage((int) event.getX(), (int) event.getY(),
							mCupBG_x2, mCupBG_y2, mImgCupBG)) {
				if (mState_2 == CUP_STATE_AWARD) {
					sendAward(id_2, color_2);
					int location[] = new int[2];
					getLocationInWindow(location);
					// 启动星星特效
					startStarAnim(location[0] + getPosition(40) + mCupBG_x2,
							location[1] + getPosition(44));
					WinTestActivity.mSwitchView.mCupFlag = true;
					mID_ = id_2;
					mColor_ = color_2;
					mDescText_ = mDescText_2;
					mPrizeText_ = mPrizeText_2;
					mConditionText_ = mConditionText_2;
					mState_ = mState_2;
					mCupState_ = mCupState_2;
					mCupName_ = mCupName_2;
					mNickName_ = mNickName_2;
				} else {
					showCupDialog(id_2, color_2, mDescText_2, mPrizeText_2,
							mConditionText_2, mState_2, mCupState_2, mCupName_2,mNickName_2);
				}
			}
		}

		@Override
		protected void init() {
		}

		@Override
		public void draw(Canvas canvas) {
			if (mShowFlag) {
				paint.setTextSize(getTextSize(24));
				// Finished cups use the completed tile; claimable ones get the mImgFinish stamp at
				// the top right.
				if (mState == CUP_STATE_FINISH) {
					canvas.drawBitmap(mImgCupBG2, mCupBG_x1, mCupBG_y1, paint);
				} else {
					canvas.drawBitmap(mImgCupBG, mCupBG_x1, mCupBG_y1, paint);
				}
				if (mCupState == CUP_STATE_GOLD) {
					canvas.drawBitmap(mImgCupState4, mCupState_x1, mCupState_y1,
							paint);
				} else if (mCupState == CUP_STATE_SILVER) {
					canvas.drawBitmap(mImgCupState3, mCupState_x1, mCupState_y1,
							paint);
				} else {
					canvas.drawBitmap(mImgCupState2, mCupState_x1, mCupState_y1,
							paint);
				}
				if (mState == CUP_STATE_AWARD) {
					canvas.drawBitmap(mImgFinish, mImgCupBG.getWidth()
							- mImgFinish.getWidth(), 0, paint);
				}
				paint.setColor(Color.WHITE);
				canvas.drawText(mCupName, mCupName_x1, mCupName_y1, paint);
				paint.setColor(Color.YELLOW);
				// Draws '进度 n/m' after the icon, with progress in green and target in cyan.
				canvas.drawText("进度", mCupState_x1 + mImgCupState2.getWidth()
						+ getPosition(20), getPosition(108), paint);

				paint.setColor(Color.GREEN);
				canvas.drawText(mNumber1, mCupState_x1 + mImgCupState2.getWidth()
						+ getPosition(24) + paint.measureText("进度"), getPosition(108),
						paint);
				paint.setColor(Color.argb(255, 0, 206, 209));
				canvas.drawText("/" + mNumber2, mCupState_x1
						+ mImgCupState2.getWidth() + getPosition(24)
						+ paint.measureText("进度")
						+ paint.measureText(mNumber1), getPosition(108), paint);
				if (mRightFlag) {

					if (mState_2 == CUP_STATE_FINISH) {
						canvas.drawBitmap(mImgCupBG2, mCupBG_x2, mCupBG_y2,
								paint);
					} else {
						canvas.drawBitmap(mImgCupBG, mCupBG_x2, mCupBG_y2,
								paint);
					}
					if (mCupState_2 == CUP_STATE_GOLD) {
						canvas.drawBitmap(mImgCupState4, mCupState_x2,
								mCupState_y2, paint);
					} else if (mCupState_2 == CUP_STATE_SILVER) {
						canvas.drawBitmap(mImgCupState3, mCupState_x2,
								mCupState_y2, paint);
					} else {
						canvas.drawBitmap(mImgCupState2, mCupState_x2,
								mCupState_y2, paint);
					}
					if (mState_2 == CUP_STATE_AWARD) {
						canvas.drawBitmap(mImgFinish, mImgCupBG.getWidth()
								- mImgFinish.getWidth() + mCupBG_x2, 0, paint);
					}
					paint.setColor(Color.WHITE);
					canvas.drawText(mCupName_2, mCupName_x2, mCupName_y2, paint);
					paint.setColor(Color.YELLOW);
					canvas.drawText("进度",
							mCupState_x2 + mImgCupState2.getWidth()
									+ getPosition(20), getPosition(108), paint);

					paint.setColor(Color.GREEN);
					canvas.drawText(mNumber1_2, mCupState_x2
							+ mImgCupState2.getWidth() + getPosition(24)
							+ paint.measureText("进度"), getPosition(108), paint);
					paint.setColor(Color.argb(255, 0, 206, 209));
					// The right cup draws '/' and the target separately, the target placed after
					// the width of '进度/' plus the progress.
					canvas.drawText("/", mCupState_x2 + mImgCupState2.getWidth()
							+ getPosition(24) + paint.measureText("进度")
							+ paint.measureText(mNumber1_2), getPosition(108), paint);
					canvas.drawText(mNumber2_2, mCupState_x2
							+ mImgCupState2.getWidth() + getPosition(24)
							+ paint.measureText("进度/")
							+ paint.measureText(mNumber1_2), getPosition(108),
							paint);
				}
			}
		}

		@Override
		protected void refresh() {
		}

		@Override
		protected void clean() {
		}
	}

	// 活跃任务文字条-----------------------------
	class TaskText extends MyBaseView {
		/**
		 * One line of the activity list: description, activity reward, and either progress or
		 * done.
		 */
		private String name_ = "";
		private String number1_ = "";
		private String number2_ = "";
		private String prize_ = "1000";
		private int state_;

		protected TaskText(Context context, String name, String prize,
				String number1, String number2, int state) {
			super(context);
			name_ = name;
			number1_ = number1;
			number2_ = number2;
			state_ = state;
			// Reward is the text between the first '=' and the first ';' of the award string;
			// 'a=20;' gives '20'.
			prize_ = prize.substring(prize.indexOf("=") + 1, prize.indexOf(";"));
			setMinimumWidth(getPosition(mImgPrizeBG.getWidth()));
			setMinimumHeight(getPosition(45));
		}

		@Override
		protected void touch_up() {
		}

		@Override
		protected void touch(MotionEvent event) {
		}

		@Override
		protected void clean() {
		}

		@Override
		protected void init() {
		}

		@Override
		public void draw(Canvas canvas) {
			paint.setTextSize(getTextSize(25));
			paint.setColor(Color.WHITE);
			canvas.drawText(name_, 0, paint.getTextSize(), paint);
			paint.setColor(Color.YELLOW);
			// Reward and its unit end at four fifths of the table's inner width and progress at
			// its right edge, matching the headers TaskBG draws.
			canvas.drawText(prize_, (mImgPrizeBG.getWidth() - getPosition(80)) * 4 / 5
					- paint.measureText(prize_ + "活跃度"), paint.getTextSize(), paint);
			canvas.drawText("活跃度", (mImgPrizeBG.getWidth() - getPosition(80)) * 4 / 5
					- paint.measureText("活跃度"), paint.getTextSize(), paint);
			if (state_ == TASK_STATE_UNDERWAY) {
				paint.setColor(Color.GREEN);
				// The whole 'n/m' is drawn green, then '/m' is redrawn in cyan over its right end,
				// leaving only n green.
				canvas.drawText(number1_ + "/" + number2_, mImgPrizeBG.getWidth()
						- getPosition(80) - paint.measureText(number1_ + "/" + number2_),
						paint.getTextSize(), paint);
				paint.setColor(Color.argb(255, 0, 206, 209));
				canvas.drawText("/" + number2_, mImgPrizeBG.getWidth()
						- getPosition(80) - paint.measureText("/" + number2_),
						paint.getTextSize(), paint);
			} else {
				paint.setColor(Color.argb(255, 0, 206, 209));
				canvas.drawText("完成", mImgPrizeBG.getWidth() - getPosition(80)
						- paint.measureText("完成"), paint.getTextSize(), paint);
			}
		}

		@Override
		protected void refresh() {
		}
	}

	// 任务条-----------------------------
	class TaskView extends MyBaseView {
		/**
		 * Task card for the plain task list.
		 */
		private int id_;
		private String name_;
		private String prize_;
		private String number1_;
		private String number2_;
		private String desc_;
		private int state1_;
		/**
		 * state1_ is the task type from config; state2_ is TASK_STATE_AWARD, UNDERWAY or FINISH.
		 */
		private int state2_;
		private ButtonView mButtonAward;

		protected TaskView(Context context, int id, String name, String prize,
				String number1, String number2, String desc, int state1,
				int state2) {
			super(context);
			this.id_ = id;
			this.name_ = name;
			// Reward is the text between '=' and ';', as in TaskText.
			prize_ = prize.substring(prize.indexOf("=") + 1, prize.indexOf(";"));
			this.number1_ = number1;
			this.number2_ = number2;
			this.desc_ = desc;
			state1_ = state1;
			state2_ = state2;
			setMinimumWidth(mButtonBack.getX() - getPosition(40));
			setMinimumHeight(getPosition(174));
		}

		/**
		 * Type 0 is a daily task; any other type is a newcomer task.
		 */
		private int getTaskState(int type) {
			if (type == 0) {
				return TASK_STATE_DAY;
			} else {
				return TASK_STATE_NEW;
			}
		}

		protected void touch_up() {
			// button
			if (mButtonAward.getTaskFlag()) {
				// A claim shows the loading dialog, raises mTaskFlag and sends the task id with
				// command 13143.
				PackageHelper send = new PackageHelper();
				try {
					Menu.this.showProgress();
					send.insertInt(id_);
					WinTestActivity.mSwitchView.mTaskFlag = true;
					WinTestActivity.mSwitchView.mMatchServerThread.SendPacket(send.getData(),
							13143);
				} catch (Exception e) {
					e.printStackTrace();
				}
				WinTestActivity.mSwitchView.mTaskFlag = true;
			}
		}

		protected void touch(MotionEvent event) {
			// Only claimable cards pass touches to their button.
			if (state2_ == TASK_STATE_AWARD) {
				mButtonAward.doTouch(event);
			}
		}

		protected void clean() {

		}

		protected void init() {
			// The button is created only while images are loaded. draw uses its position in every
			// state, so it must exist before the card draws.
			if (mShowFlag) {
				mButtonAward = new ButtonView(mImgAward, mImgAward2, null,
						(int) mButtonBack.getX() - getPosition(64) - mImgAward.getWidth(),
						(getPosition(174) - mImgAward.getHeight()) / 2);
			}
		}

		public void draw(Canvas canvas) {
			if (mShowFlag) {
				// Draws the background and type icon, then either the claim button or a status
				// image at the button's place.
				mNP_TaskBG.draw(canvas, mRF_TaskBG);
				if (getTaskState(state1_) == TASK_STATE_DAY) {
					canvas.drawBitmap(mImgTaskState2, getPosition(24),
							(getPosition(174) - mImgTaskState.getHeight()) / 2,
							paint);
				} else {
					canvas.drawBitmap(mImgTaskState, getPosition(24),
							(getPosition(174) - mImgTaskState.getHeight()) / 2,
							paint);
				}
				if (state2_ == TASK_STATE_AWARD) {
					drawButton(mButtonAward, canvas, paint);
				} else if (state2_ == TASK_STATE_UNDERWAY) {
					canvas.drawBitmap(mImgUnderway, mButtonAward.getX(),
							mButtonAward.getY(), paint);
				} else if (state2_ == TASK_STATE_FINISH) {
					canvas.drawBitmap(mImgTaskFinish, mButtonAward.getX(),
							mButtonAward.getY(), paint);
				}
				// 名称
				paint.setTextSize(getTextSize(26));
				paint.setColor(Color.WHITE);
				canvas.drawText(name_, getPosition(28)
						+ mImgTaskState.getWidth(),
						getPosition(18) + paint.getTextSize(), paint);
				// 内容
				paint.setTextSize(getTextSize(24));
				canvas.drawText("任务奖励：", getPosition(28)
						+ mImgTaskState.getWidth(),
						getPosition(54) + paint.getTextSize(), paint);
				canvas.drawText("任务进度：", (mButtonBack.getX() - getPosition(40)) / 2,
						getPosition(54) + paint.getTextSize(), paint);
				// Description wraps to the space left of the button.
				drawText(
						getStringArray(desc_, (int) paint.getTextSize(),								
								mButtonAward.getX()
										- (getPosition(24) + mImgTaskState
												.getWidth())), getPosition(28)
				+ mImgTaskState.getWidth(),
						getPosition(88), getPosition(3), canvas, paint);

				paint.setColor(Color.YELLOW);
				canvas.drawText(prize_ + "金豆", getPosition(28)
						+ mImgTaskState.getWidth() + paint.measureText("任务奖励："),
						getPosition(54) + paint.getTextSize(), paint);
				paint.setColor(Color.GREEN);
				// Progress n in green, followed by '/m' in cyan.
				canvas.drawText(number1_,
						(mButtonBack.getX() - getPosition(40)) / 2
								+ paint.measureText("任务进度："), getPosition(54)
						+ paint.getTextSize(), paint);
				paint.setColor(Color.argb(255, 0, 206, 209));
				canvas.drawText("/" + number2_, (mButtonBack.getX() - getPosition(40))
						/ 2 + paint.measureText("任务进度：" + number1_),
						getPosition(54) + paint.getTextSize(), paint);
			}
		}

		@Override
		protected void refresh() {
		}
	}

	// -----------------兑换---------------------------------
	class PrizeView extends MyBaseView {

		/**
		 * Prize tile showing the category picture, owned count and name; a tap opens PrizeDialog.
		 */
		private int mID_;
		private int mIndex_;
		private int mNumber_;
		private String mText_;

		protected PrizeView(Context context, int id) {
			super(context);
			mID_ = id;
			// If the id repeats, the last index wins.
			for (int i = 0; i < mPrizeID.length; i++) {
				if (mID_ == mPrizeID[i]) {
					mIndex_ = i;
					mNumber_ = mPrizeNumber[mIndex_];
				}
			}
			for (int i = 0; i < mXmlPrize2.mList.size(); i++) {
				if (mID_ == Integer.parseInt(mXmlPrize2.mList.get(i).get(
						"CategoryID"))) {
					mText_ = mXmlPrize2.mList.get(i).get("CategoryName");
				}
			}
			// Sized like the first category image.
			setMinimumWidth(mImgSelect[0].getWidth());
			setMinimumHeight(mImgSelect[0].getHeight());
		}

		protected void touch_up() {
		}

		protected void touch(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				tounchUP(event);
			}
		}

		private void tounchUP(MotionEvent event) {
			// Opens the redemption dialog with this prize's id and owned count.
			showPrizeDialog(mID_, mNumber_);
		}

		protected void clean() {

		}

		protected void init() {
		}

		public void draw(Canvas canvas) {
			if (mShowFlag) {
				// The first category with this id picks the picture; its index matches mImgSelect.
				for (int i = 0; i < mXmlPrize2.mList.size(); i++) {
					if (mID_ == Integer.parseInt(mXmlPrize2.mList.get(i).get(
							"CategoryID"))) {
						canvas.drawBitmap(mImgSelect[i], 0, 0, paint);
						break;
					}
				}
				// 数量
				drawNumberRight("*" + mNumber_, mImgTimes, mImgPrizeNumber,
						mImgSelect[0].getWidth(), mImgSelect[0].getHeight()
								- mImgPrizeNumber[0].getHeight(), canvas, paint);
				// text
				paint.setTextSize(getTextSize(24));
				paint.setColor(Color.BLACK);
				// Name wraps within 144, starting at (40, 216).
				drawText(getStringArray(mText_, (int) paint.getTextSize(),
					getPosition(144)), getPosition(40), getPosition(216), getPosition(4),
					canvas, paint);
			}
		}

		@Override
		protected void refresh() {

		}
	}

	// ------------------------------------------------------
	class PrizeBG extends MyBaseView {

		protected PrizeBG(Context context) {
			super(context);
		}

		@Override
		protected void touch_up() {
			// The log button opens the charge record view with flip code 9, only while the prize
			// tab is selected.
			if (mButtonLog.getTaskFlag()) {
				if (mButtonPrize.getState() == 3) {
					if (WinTestActivity.mSwitchView.mMenuAnimeFlag) {
						WinTestActivity.mSwitchView.mMenuAnimeFlag = false;
					}
					WinTestActivity.mSwitchView.flipToView(ChargeRecordView.class, 9);
				}
			}
		}

		@Override
		protected void touch(MotionEvent event) {
			mButtonLog.doTouch(event);
		}

		@Override
		protected void clean() {

		}

		@Override
		protected void init() {

		}

		@Override
		public void draw(Canvas canvas) {
			// Draws the table background and the log button.
			canvas.drawBitmap(mImgPrizeBG, mPrizeBG_x, mPrizeBG_y, paint);

			drawButton(mButtonLog, canvas, paint);
		}

		@Override
		protected void refresh() {
		}
	}

	// ------------------------------------------------------
	class TaskBG extends MyBaseView {

		protected TaskBG(Context context) {
			super(context);
		}

		@Override
		protected void touch_up() {
		}

		@Override
		protected void touch(MotionEvent event) {

			// A release on the chest with at least one chest owned shows the loading dialog and
			// sends the open request; showBoxDialog later closes that dialog.
			if (getEventImage((int) event.getX(), (int) event.getY(), mTaskBox_x, mTaskBox_y, mImgTaskBox)) {
				if (event.getAction() == MotionEvent.ACTION_UP) {  
					if(WinTestActivity.mSwitchView.chests>0){
						Menu.this.showProgress();
						award();
					}
				}
			}
		}

		@Override
		protected void clean() {

		}

		@Override
		protected void init() {

		}

		private void award() {
			if(WinTestActivity.mSwitchView.mMenuAnimeFlag){
				WinTestActivity.mSwitchView.mMenuAnimeFlag = false;
			}
			// Sends an empty packet with command 13157, after turning the menu animation off.
			PackageHelper send = new PackageHelper();
			try {
				WinTestActivity.mSwitchView.mMatchServerThread.SendPacket(send.getData(), 13157);
				UtilKit.pt2("-----------发送开宝箱操作");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		@Override
		public void draw(Canvas canvas) {
			if (mShowFlag) {
				// Draws the table, its title, the day-activity panel at the bottom left and the
				// chest bar at the bottom right.
				canvas.drawBitmap(mImgPrizeBG, mPrizeBG_x, mPrizeBG_y, paint);
				canvas.drawBitmap(mImgTaskText_Today2, mPrizeBG_x+(mImgPrizeBG.getWidth()-mImgTaskText_Today2.getWidth())/2, mPrizeBG_y+getPosition(36), paint);
				canvas.drawBitmap(mImgTaskNumberBG, mPrizeBG_x,WinTestActivity.screenHeight-mImgTaskNumberBG.getHeight(), paint);
				canvas.drawBitmap(mImgTaskText_Today, mPrizeBG_x,WinTestActivity.screenHeight-mImgTaskNumberBG.getHeight()-mImgTaskText_Today.getHeight(), paint);
				canvas.drawBitmap(mImgTaskBarBG, mPrizeBG_x+mImgPrizeBG.getWidth()-mImgTaskBoxBG.getWidth()-mImgTaskBarBG.getWidth(),WinTestActivity.screenHeight-mImgTaskBoxBG.getHeight()+(mImgTaskBoxBG.getHeight()-mImgTaskBarBG.getHeight())/2+getPosition(6), paint);
				canvas.save();
				// The clip limits the fill to mTaskBarSale of its width; a 200-wide bar at 0.6
				// shows 120.
				canvas.clipRect(mTaskBar_x, mTaskBar_y, mTaskBar_x+mImgTaskBar.getWidth()*mTaskBarSale, mTaskBar_y+mImgTaskBar.getHeight());
				canvas.drawBitmap(mImgTaskBar, mTaskBar_x, mTaskBar_y, paint);
				canvas.restore();   
				paint.setTextSize(25);   
				paint.setColor(Color.WHITE);
				// Counter text is 1000 - chestactivity + dayactivity + 1000 per chest, over 1000;
				// chestactivity 600, dayactivity 200 and no chest read 600/1000.
				canvas.drawText(1000-WinTestActivity.mSwitchView.chestactivity+WinTestActivity.mSwitchView.dayactivity+WinTestActivity.mSwitchView.chests*1000+"/1000", mPrizeBG_x +mImgPrizeBG.getWidth()-mImgTaskBoxBG.getWidth()-mImgTaskBarBG.getWidth()+(mImgTaskBarBG.getWidth()-mImgTaskBar.getWidth())/2+getPosition(4)+(mImgTaskBar.getWidth()-paint.measureText(WinTestActivity.mSwitchView.dayactivity+"/"+WinTestActivity.mSwitchView.chestactivity))/2, WinTestActivity.screenHeight-mImgTaskBoxBG.getHeight()+(mImgTaskBoxBG.getHeight()-mImgTaskBarBG.getHeight())/2+(mImgTaskBarBG.getHeight()-mImgTaskBar.getHeight())/2+getPosition(28), paint);
				canvas.drawBitmap(mImgTaskBoxBG, mPrizeBG_x+mImgPrizeBG.getWidth()-mImgTaskBoxBG.getWidth(),WinTestActivity.screenHeight-mImgTaskBoxBG.getHeight(), paint);
				// Closed or opened chest, chosen by mBoxState.
				if(mBoxState==1){
					canvas.drawBitmap(mImgTaskBox, mTaskBox_x,mTaskBox_y, paint);
				}else{
					canvas.drawBitmap(mImgTaskBox2, mTaskBox_x,mTaskBox_y, paint);
				}
				// Day-activity digits in their panel, then '*' and the chest count at the table's
				// bottom right.
				drawNumberRight(WinTestActivity.mSwitchView.dayactivity+"", mImgPrizeNumber, mPrizeBG_x+mImgTaskNumberBG.getWidth()-getPosition(8), WinTestActivity.screenHeight-mImgTaskNumberBG.getHeight()+(mImgTaskNumberBG.getHeight()-mImgPrizeNumber[0].getHeight())/2, canvas, paint);
				drawNumberRight("*"+WinTestActivity.mSwitchView.chests, mImgTimes, mImgPrizeNumber, mPrizeBG_x+mImgPrizeBG.getWidth(), WinTestActivity.screenHeight-mImgPrizeNumber[0].getHeight(), canvas, paint);
				paint.setColor(Color.argb(255, 210, 105, 30));
				paint.setTextSize(getTextSize(30));
				// Column headers: task over the first three fifths of the inner width, reward over
				// the fourth fifth and progress over the last.
				canvas.drawText("任务", ((mImgPrizeBG.getWidth()-getPosition(80))*3/5-paint.measureText("任务"))/2+getPosition(40)+mPrizeBG_x,getPosition(100)+paint.getTextSize()+mPrizeBG_y, paint);
				canvas.drawText("奖励", ((mImgPrizeBG.getWidth()-getPosition(80))*1/5-paint.measureText("任务"))/2+(mImgPrizeBG.getWidth()-getPosition(80))*3/5+getPosition(40)+mPrizeBG_x,getPosition(100)+paint.getTextSize()+mPrizeBG_y, paint);
				canvas.drawText("进度", ((mImgPrizeBG.getWidth()-getPosition(80))*1/5-paint.measureText("任务"))/2+(mImgPrizeBG.getWidth()-getPosition(80))*4/5+getPosition(40)+mPrizeBG_x,getPosition(100)+paint.getTextSize()+mPrizeBG_y, paint);
				
			}
		}

		@Override
		protected void refresh() {
			
		}
	}

}
