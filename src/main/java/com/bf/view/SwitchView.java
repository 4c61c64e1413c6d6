/*
 * Switches the app between screens inside a ViewFlipper, which sits above a background view in an
 * AbsoluteLayout, and records the shown screen's id in currentView and, for some moves, the
 * previous one in lastView. Most navigation methods build or reuse a screen object and pass its
 * view to showNext. showNext adds the view, flips to it and removes the child that was shown
 * before. The caller then updates currentView and refreshes the background state. The class also
 * holds the session's task, cup and prize data, which cleanTask resets, and it drives the
 * match-server connection, including auto sign-up from an appointment that can switch the account
 * in memory and reconnect. Other classes also reach these public fields through the static
 * WinTestActivity.mSwitchView reference.
 */
package com.bf.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bf.aidl.Appointment;
import com.bf.common.BaseView;
import com.bf.common.GameServerThread;
import com.bf.common.HttpFrame;
import com.bf.common.Login;
import com.bf.common.MatchServerThread;
import com.bf.common.MyAnimation;
import com.bf.common.PackageHelper;
import com.bf.common.UserToast;
import com.bf.common.UtilKit;
import com.bf.common.XmlReader;
import com.bf.dialog.Loading;
import com.bf.dialog.PreGameDialog;
import com.bf.dialog.UserInfoDialog;
import com.bf.game.DoudizhuMusic;
import com.bf.game.GameContainer;
import com.bf.structInfo.Match;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

/**
 * The constructor adds this View as the first child of its own flipper. When it is attached to a
 * window, showWelcomeScreen clears the flipper and puts the welcome screen in its place.
 */
public class SwitchView extends View {
	/**
	 * Only flipToView and flipCharge set this, to the old currentView, before they switch. Its
	 * default of 0 equals LOGIN_VIEW, so flipToLastView returns to login if nothing has set it.
	 */
	public int lastView;
	/** 登陆界面标识 */
	public final static int LOGIN_VIEW = 0;
	/** 比赛列表界面标识 */
	public final static int MATCHLIST_VIEW = 1;
	/** 比赛详情界面标识 */
	public final static int MATCHDETAIL_VIEW = 2;
	/** 比赛开始界面标识 */
	public final static int INGAME_VIEW = 3;
	/** 帮助界面标识 */
	public final static int HELP_VIEW = 4;
	/** 设置界面标识 */
	public final static int SETTINGS_VIEW = 5;
	/** 充值界面标识 */
	public final static int CHARGE_VIEW = 6;
	/** 任务界面标识 */
	public final static int TASK_VIEW = 7;
	/** 领奖台界面标识 */
	public final static int PODIUM_VIEW = 8;
	/** 充值记录界面标识 */
	public final static int CHARGERECORD_VIEW = 9;
	/** 投诉建议界面标识 */
	public final static int SUGGEST_VIEW = 10;
	/** 兑奖界面标识 */
	public final static int PRIZE_VIEW = 11;
	/** 爱贝充值界面标识 */
	public final static int IPAY_VIEW = 12;

	/** 动画特效：从右侧进入从左侧退出 */
	public final static int ANIME_RIGHTIN_LEFTOUT = 101;
	/** 动画特效：从左侧进入从右侧退出 */
	public final static int ANIME_LEFTIN_RIGHTOUT = 102;
	/** 动画特效：从上方进入从下方退出 */
	public final static int ANIME_UPTODOWN = 103;
	/** 动画特效：从下方进入从上方退出 */
	public final static int ANIME_DOWNTOUP = 104;
	/** 动画特效：淡入淡出 */
	public final static int ANIME_SHADE = 105;
	/** 动画特效：从下方进入从上方退出 */
	public final static int ANIME_DOWN_UP = 106;

	public Menu mMenu;
	public BGView mBGView;
	/**
	 * Holds the background view first and the flipper second, so the screens are drawn on top of
	 * the background.
	 */
	public AbsoluteLayout mContainer; // 容器
	public ViewFlipper mViewFlipper; // 界面管理器

	/**
	 * setFlipAnimation fills these. When animations are enabled, showNext uses them for one flip
	 * and then sets them to null, so each animated switch must call setFlipAnimation again.
	 */
	public Animation inAnime;
	public Animation outAnime;
	public MyAnimation mMyAnimation;
	public DoudizhuMusic mDoudizhuMusic;

	public boolean mMusicBGFlag = true; // 背景音乐开关标志
	public boolean dialogShow = true; // 单次显示用户信息对话框
	public boolean mGameFlag = false; // 检测游戏规则获取是否成功
	public boolean mTaskFlag = false; // 检测是否任务完成获取是否成功
	public boolean mCupFlag = false; // 检测是否获奖列表获取是否成功
	public boolean mPrizeFlag = false; // 检测是否还有可领取的实物奖励
	public boolean mRewardFlag = false; // 检测是否领取奖励成功
	public boolean mPrzeShowed = false; // 记录领取奖励对话框未领时是否已经显示出来
	public boolean mLookCupFlag = false; // 是否请求登个奖杯名单
	public boolean mLookSpaceFlag = false; // 是否请求携带空间
	public boolean mFinishDataFlag = false; // 是否请求完成数据数据
	public boolean mPhoneBindingFlag = false; // 是否绑定手机
	public boolean mGameBackstage = false; // 赛程是否在后台运行
	public boolean mLoginInFlag = false; // 从点击登陆按钮进入领取奖台数据的标志
	/**
	 * Set and cleared by the listener that setFlipAnimation puts on inAnime. showNext reads it to
	 * end a running transition first.
	 */
	public boolean mDuringAnime = false; // 标示切换时有动画特效
	public boolean mGameContinue = false; // 是否在游戏中
	public boolean mMenuAnimeFlag = false; // 从点击菜单按钮进入菜单相关的标志

	public GameServerThread mGameServerThread;
	public MatchServerThread mMatchServerThread;

	public Welcome mWelcome;
	public WinLogin mWinLogin;

	public WinMatch mWinMatch;

	public GameContainer mGameContainer;
	public WinTestActivity mWinActivity;

	/**
	 * Parallel to mCupColor. getShowNickname reads mCupColor at the same index, so that array must
	 * be at least as long as this one.
	 */
	public int[] mCupID; // 当前奖杯id,添加到奖杯室里
	public int[] mCupColor; // 奖杯颜色,添加到奖杯室里

	public int[] mAwardCupID; // 奖励奖杯id
	public int[] mAwardCupColor; // 奖励奖杯颜色
	public int[] mAwardTaskID; // 奖励任务id(有勋章)
	public int[] mFinishTaskID; // 完成任务id(无论是否有勋章)
	public int[] mTaskAcceptID; // 游戏中已经接受的任务id

	public int[] mPrize; // 兑奖id

	public Announcement announcement;
	public UserInfoDialog userInfoDialog;
	public PreGameDialog preGameDialog;
	public PreGameDialog m_GameDetail;

	public List<HashMap<String, Integer>> mCupList; // 保存奖杯室已有奖杯ID和颜色
	public List<List<HashMap<String, Integer>>> mCupStateList; // 保存已经获取球赛不同等级奖杯
	public List<Integer> mTaskList; // 保存任务ID
	public List<List<HashMap<String, Integer>>> mTaskStateList; // 保存任务的进度和状态

	public XmlReader mXmlCup;
	public XmlReader mXmlTask; // 用来检查任务获取情况
	public XmlReader mXmlPrize2;
	public XmlReader mXmlPrize; // 奖品配置

	public int dayactivity; // 日任务完成情况
	public int weekactivity; // 周任务完成情况
	public int monthactivity; // 月任务完成情况
	public int chests; // 领取宝箱次数
	public int totalchests; // 总剩余宝箱数
	public int chestactivity; // 宝箱情况

	public String prize1; // 奖品1的名称
	public String prize2; // 奖品2的名称
	public int[] mBackpackType; // 背包类型
	public int[] mBackpackNumber; // 背包奖励数量
	public boolean mActivityFlag = false; // 活动图标
	public boolean mNewPlayerFlag = true; // 新手提示图标
	// 添加一个标记当参加新手赛时原本请求的比赛信息
	public boolean mNewPlayer_gameFlag = false;

	public ChargeView mCharge;
	public ChargeRecordView mChargeRecord;
	public SuggestView mSuggest;
	public Settings mSettings;
	public IpayView mIpay;
	/**
	 * ProgressDialog
	 */
	public ProgressDialog mGamePD;

	public SwitchView(Context context, WinTestActivity winActivity) {
		super(context);
		mWinActivity = winActivity;
		// With -1, no screen id matches at first, so the first flip to any screen passes the
		// "already shown" checks.
		currentView = -1; // 当前界面标识,初始时未显示界面设为-1
		mViewFlipper = new ViewFlipper(context);
		mViewFlipper.addView(this);
		mBGView = new BGView(context);
		mContainer = new AbsoluteLayout(context);
		mContainer.addView(mBGView.getView());
		mContainer.addView(mViewFlipper);

		mSettings = new Settings(context);
		mSettings.setDefalutScreenBrightness(); // 默认屏幕亮度
		mSettings.setDefaultVvibrate(); // 默认震动
		mSettings.setDefaultAnimateable(); // 默认动画特效
		// Created here so that requestAnnouncement normally finds the login screen and its handler
		// ready.
		mWinLogin = new WinLogin(getContext());
		mMatchServerThread = new MatchServerThread(context);
		mCharge = new ChargeView(context);
	}

	/**
	 * 延迟后自动登录
	 * */
	public void firstLogin() {
		// Runs on a worker thread and waits 300 ms before the automatic login. If the thread is
		// interrupted during the sleep, autoLogin is skipped.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(300);
					Login.getInstance().autoLogin();
				} catch (InterruptedException e) {

				}
			}
		}).start();
	}

	/**
	 * 将指定的view加入界面flipper并切换显示
	 * 
	 * @param view
	 *            要显示的界面
	 */
	private void showNext(View view) {
		UtilKit.pt("开始 shownext");

		// While an in-animation is running, it is ended first so two transitions cannot overlap
		// and remove the wrong child.
		if (mDuringAnime) {
			View shown = mViewFlipper.getCurrentView();
			if (shown != null) {
				shown.clearAnimation();
			}
			mDuringAnime = false;
		}
		// The displayed index is saved before the new view is added, so the old screen can be
		// removed after the flip. For example, with a single child at index 0, the new view goes
		// to index 1, showNext displays it, and removeViewAt(0) drops the old one, leaving the new
		// view as the only child.
		int deletIndex = mViewFlipper.getDisplayedChild();
		// A view that already has a parent returns here without any flip.
		if (view.getParent() != null) {
			return;
		}
		WinTestActivity.g_Progress.setStyle(Loading.STYLE_LARGE);

		try {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			mViewFlipper.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Animations are set only when the global switch is on. Otherwise the flip happens at
		// once.
		if (WinTestActivity.bAnmationOn) {
			if (outAnime != null) {
				mViewFlipper.setOutAnimation(outAnime);
			}
			if (inAnime != null) {
				mViewFlipper.setInAnimation(inAnime);
			}
			mViewFlipper.invalidate();
		}
		mViewFlipper.showNext();
		mViewFlipper.removeViewAt(deletIndex);
		// Clearing both the fields and the flipper's animations keeps a later flip from reusing
		// this transition unless setFlipAnimation is called again.
		if (WinTestActivity.bAnmationOn) {
			outAnime = null;
			inAnime = null;
			mViewFlipper.setOutAnimation(null);
			mViewFlipper.setInAnimation(null);
		}
		// currentView still holds the screen being left here, because callers update it after
		// showNext returns. Leaving the game screen therefore clears reConn and releases the
		// game's resources.
		if (currentView == INGAME_VIEW) {
			WinTestActivity.reConn = false;
			cleanGameResoucre();
		}
		UtilKit.pt("结束 shownext");
	}

	/**
	 * 设置动画特效
	 */
	public void setFlipAnimation(int style) {
		// An unknown style leaves inAnime and outAnime as they were. ANIME_DOWN_UP pairs the
		// down-in animation with the up-out one.
		switch (style) {
		case ANIME_RIGHTIN_LEFTOUT:
			inAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_left_in);
			outAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_left_out);
			break;
		case ANIME_LEFTIN_RIGHTOUT:
			inAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_right_in);
			outAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_right_out);
			break;
		case ANIME_UPTODOWN:
			inAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_up_in);
			outAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_up_out);
			break;
		case ANIME_DOWNTOUP:
			inAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_down_in);
			outAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_down_out);
			break;
		case ANIME_SHADE:
			inAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.shade_in);
			outAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.shade_out);
			break;
		case ANIME_DOWN_UP:
			inAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_down_in);
			outAnime = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_up_out);
			break;
		}

		// The listener keeps mDuringAnime true while the incoming screen animates, so showNext can
		// end the animation before a new switch.
		if (inAnime != null) {
			inAnime.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					mDuringAnime = true;
					UtilKit.pt("切换开始");
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mDuringAnime = false;
					UtilKit.pt("切换结束");
				}
			});
		}
	}

	public void showGamePD() {
		// The dialog is created once and then reused. autoSignup shows it, and cancelGamePD hides
		// it only if it is showing.
		if (mGamePD == null) {
			mGamePD = new ProgressDialog(getContext());
			mGamePD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mGamePD.setMessage("正在进入游戏...");
		}
		mGamePD.show();
	}

	public void cancelGamePD() {
		if (mGamePD != null) {
			if (mGamePD.isShowing()) {
				mGamePD.cancel();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Called each time this view is attached, and it replaces every child of the flipper,
		// including this view itself.
		showWelcomeScreen();
	}

	public void showToast(String mess) {
		UserToast.makeText(getContext(), mess, Toast.LENGTH_LONG).show();
	}

	public void showToast2(String mess) {
		UserToast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
	}

	/** 显示欢迎界面 */
	public void showWelcomeScreen() {
		// The welcome screen object is reused. removeAllViews then makes its view the only child
		// of the flipper.
		if (mWelcome == null) {
			mWelcome = new Welcome(getContext());
		}
		mViewFlipper.removeAllViews();
		mViewFlipper.addView(mWelcome.getView());
		mViewFlipper.showNext();
		UtilKit.pt("showWelcome");
	}

	public void cleanGameResoucre() {
		try {
			// Acts only while the game screen is current and its game object exists. Any exception
			// during cleanup is printed and swallowed.
			if (currentView == INGAME_VIEW && mGameContainer != null
					&& mGameContainer.doudizhu != null) {
				mGameContainer.doudizhu.cleanres();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进入登录界面
	 */
	public void addToVlipper() {

		// This needs mWelcome to be set, as showWelcomeScreen does on attach. The three dialogs
		// are created fresh on every call.
		mViewFlipper.removeView(mWelcome.getView());
		userInfoDialog = new UserInfoDialog(getContext());
		preGameDialog = new PreGameDialog(getContext());
		announcement = new Announcement(getContext());

		// 断网重连时显示重连提示
		if (WinTestActivity.reConn) {
			WinTestActivity.msgManager.showReconn();
		} else {
			mViewFlipper.addView(mWinLogin.getView());
			WinTestActivity.reConnIn = true;
			mViewFlipper.showNext();

			// 未登录时显示登录对话框
			if (!WinTestActivity.bLogin && !WinTestActivity.bJYLogin) {
				WinTestActivity.loginDialog.setTitle("金游账号登录");
				WinTestActivity.loginDialog.setLogoType(0);
				WinTestActivity.loginDialog.show();
			}
			// Can open the unclaimed-prize dialog after the login screen is shown.
			getPrize();
		}
		mViewFlipper.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		currentView = LOGIN_VIEW;
		mBGView.setBgState();
	}

	/**
	 * Builds a new screen through reflection each time. The class needs a public constructor
	 * taking a Context and must be a BaseView. If any step fails, the error is printed and
	 * currentView and lastView stay unchanged.
	 */
	public void flipToView(Class<?> targetView, int showView) {
		if (currentView != showView) {
			try {
				Constructor<?> constructor = targetView
						.getConstructor(Context.class);
				BaseView v = (BaseView) constructor
						.newInstance(getContext());
				showNext(v.getView());
				lastView = currentView;
				currentView = showView;
				mBGView.setBgState();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void flipToLastView() {
		// Only the login and match-list ids are handled. Any other lastView value does nothing.
		if (lastView == LOGIN_VIEW) {
			flipToWinLogin();
		} else if (lastView == MATCHLIST_VIEW) {
			flipToWinMatch();
		}
	}

	public void closePreGameDialog() {
		// Reaches the game container through the static reference and cancels its pre-game dialog
		// only if that dialog is showing.
		if (WinTestActivity.mSwitchView.mGameContainer != null
				&& WinTestActivity.mSwitchView.mGameContainer.pgd != null
				&& WinTestActivity.mSwitchView.mGameContainer.pgd.isShowing()) {
			WinTestActivity.mSwitchView.mGameContainer.pgd.cancel();
		}
	}

	/**
	 * Unlike flipToView and flipCharge, this does not update lastView.
	 */
	public void flipToWinLogin() {
		if (currentView == LOGIN_VIEW) {
			return;
		}
		if (mWinLogin == null) {
			mWinLogin = new WinLogin(getContext());
		}
		closePreGameDialog();
		showNext(mWinLogin.getView());
		currentView = LOGIN_VIEW;
		mBGView.setBgState();
	}

	public void flipToWinMatch() {
		if (currentView == MATCHLIST_VIEW) {
			return;
		}

		// Coming back from a game puts the marquee text back on the background. mGameFlag is
		// reset, and the match list screen is kept and reused.
		if (currentView == INGAME_VIEW) {
			mBGView.addMarqueeText();
		}
		WinTestActivity.mSwitchView.mGameFlag = false;
		closePreGameDialog();
		if (mWinMatch == null) {
			mWinMatch = new WinMatch(getContext());
		}
		showNext(mWinMatch.getView());
		currentView = MATCHLIST_VIEW;
		mBGView.setBgState();
	}

	/*
	 * 显示等待游戏的预游戏框
	 */
	public void flipToWaitGame(String matchName, int signupCount) {
		// A separate PreGameDialog from preGameDialog, created lazily and reused to show the
		// waiting state with the match name and sign-up count.
		if (m_GameDetail == null) {
			m_GameDetail = new PreGameDialog(getContext());
		}
		m_GameDetail.showState6(matchName, signupCount);
	}

	public void showMatchDetail(String matchName, int matchSig) {
		flipToWaitGame(matchName, matchSig);
	}

	public void showGameDDZ(int TeamID, int matchID) {
		// Does not use showNext, so this switch has no animation. All children are removed, and
		// the cached login and match screens are told to clean up, since they are kept for reuse.
		// A new GameContainer is built on every entry into a game.
		if (currentView != INGAME_VIEW) {
			mViewFlipper.removeAllViews(); // 移除操作后，清除相关变量，释放资源
			if (mWinLogin != null) {
				mWinLogin.doClean();
			}
			if (mWinMatch != null) {
				mWinMatch.doClean();
			}
			UtilKit.GC();
			mGameContainer = new GameContainer(getContext(), TeamID, matchID);
			WinTestActivity.mSwitchView.mViewFlipper.addView(mGameContainer
					.getView());
			WinTestActivity.mSwitchView.mViewFlipper.showNext();
			currentView = INGAME_VIEW;
			mBGView.setBgState();
		}
	}

	public void flipCharge() {
		if (currentView != CHARGE_VIEW) {
			if (mCharge == null) {
				mCharge = new ChargeView(getContext());
			}
			showNext(mCharge.getView());
			lastView = currentView;
			currentView = CHARGE_VIEW;
			mBGView.setBgState();
		}
	}

	public void flipToIpay() {
		// Has no currentView check, unlike flipCharge, so calling it while already on this screen
		// flips again.
		if (mIpay == null) {
			mIpay = new IpayView(getContext());
		}
		showNext(mIpay.getView());
		currentView = IPAY_VIEW;
		mBGView.setBgState();
	}

	/**
	 * 点击任务跳转到任务详情
	 */
	public void showTask() {
		try {
			// All three menu methods share one Menu object, with type 1 here, 3 in showPrize and 2
			// in showCup. Each sets currentView to TASK_VIEW, even if the switch threw.
			setFlipAnimation(ANIME_RIGHTIN_LEFTOUT);
			if (mMenu == null) {
				mMenu = new Menu(getContext(), 1);
			} else {
				mMenu.setType(1);
			}
			showNext(mMenu.mView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		currentView = TASK_VIEW;
		mBGView.setBgState();
	}

	/**
	 * 跳转到兑奖菜单
	 */
	public void showPrize() {
		try {
			setFlipAnimation(ANIME_RIGHTIN_LEFTOUT);
			if (mMenu == null) {
				mMenu = new Menu(getContext(), 3);
			} else {
				mMenu.setType(3);
			}
			showNext(mMenu.mView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		currentView = TASK_VIEW;
		mBGView.setBgState();
	}

	/**
	 * 点击领奖台跳转到领奖台
	 */
	public void showCup() {
		try {
			setFlipAnimation(ANIME_RIGHTIN_LEFTOUT);
			if (mMenu == null) {
				mMenu = new Menu(getContext(), 2);
			} else {
				mMenu.setType(2);
			}
			showNext(mMenu.mView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		currentView = TASK_VIEW;
		mBGView.setBgState();
	}

	/*
	 * 由其他界面跳转回主界面
	 */
	public void setMenuExit() {
		// 菜单界面下返回
		setFlipAnimation(ANIME_LEFTIN_RIGHTOUT);
		// getPrize sets mLoginInFlag. When it is set, leaving the menu goes back to login once;
		// otherwise it goes to the match list.
		if (mLoginInFlag) {
			mLoginInFlag = false;
			flipToWinLogin();
		} else {
			showWinMatch();
		}
	}

	public void doAfterInGame() {
		if (WinTestActivity.bLogin && !WinTestActivity.bInHall) {
		}
	}

	/**
	 * Holds -1 before any screen, then one of the *_VIEW ids. showNext, cleanGameResoucre and
	 * autoSignup read it.
	 */
	public int currentView;

	/**
	 * 显示比赛列表界面
	 */
	public void showWinMatch() {
		flipToWinMatch();
	}

	/**
	 * 断开游戏服务器和比赛服务器的连接
	 */
	public void disconnection() {
		// Stops whichever server threads exist. A null thread is skipped.
		if (mGameServerThread != null) {
			mGameServerThread.StopService();
		}
		if (mMatchServerThread != null) {
			mMatchServerThread.StopService();
		}
	}

	/**
	 * 开始同服务器连接
	 */
	public void deployMatchServer() {
		// The order is: open the socket, start the service thread, then set the default settings
		// on m_Ag. After that, the first packet is sent with a single int 1 and code 1. Errors
		// while sending are printed only.
		mMatchServerThread.CreatSocket();
		mMatchServerThread.StartService();
		mMatchServerThread.m_Ag.genDefaultAg();
		try {
			PackageHelper ph = new PackageHelper();
			ph.insertInt(1);
			WinTestActivity.mSwitchView.mMatchServerThread.SendPacket(
					ph.getData(), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 收到预约信息后自动报名
	 */
	public void autoSignup(Appointment app) {
		// 同过Ｉｄ判断用户个人
		UtilKit.pt("auto signup name:" + app.name + "tid:" + app.teamID
				+ "mid:" + app.matchID + "uid:" + app.userID);
		WinTestActivity.bAutoSignup = true;
		// A guest id is compared with numid appended. For example, userid "游客" with numid 42
		// becomes "游客42", and that is matched against app.userID.
		String demojid = WinTestActivity.userid;
		// 假如为游客这编辑下id
		if (demojid != null && demojid.equals("游客")) {
			demojid = demojid + WinTestActivity.numid;
		}
		if (WinTestActivity.userid != null && demojid.equals(app.userID)) {
			UtilKit.pt("current account:" + WinTestActivity.userid);
			// Same account: a running game is told to exit first, then the progress dialog is
			// shown and the match info is requested. From the list, the request is sent at once.
			if (currentView == INGAME_VIEW) { // 游戏中收到预约信息
				UtilKit.pt("signup in game tid:" + app.teamID + "mid:"
						+ app.matchID);
				if (mGameContainer != null && mGameContainer.doudizhu != null) {
					mGameContainer.doudizhu.setExit();
					showGamePD();
					resetCurrentMatch(app);
				}
			} else { // 比赛列表中收到预约信息
				UtilKit.pt("signup in list tid:" + app.teamID + "mid:"
						+ app.matchID);
				showGamePD();
				resetCurrentMatch(app);
			}
		} else {// 账号切换。
			UtilKit.pt("***********************");
			if (currentView == INGAME_VIEW) { // 游戏中收到预约信息
				if (mGameContainer != null && mGameContainer.doudizhu != null) {
					mGameContainer.doudizhu.setExit();
					showGamePD();
					resetCurrentMatch(app);
				}
			}
			// Different account: the appointment's credentials replace the ones in memory. An
			// empty password sets bNiming. The match connection is then stopped and set up again
			// for the new account.
			if (app.password.equals("")) {
				WinTestActivity.bNiming = true;
			} else {
				WinTestActivity.bNiming = false;
			}
			// 切换内存中的比赛id和队伍id帐号信息
			WinTestActivity.userid = app.userID;
			WinTestActivity.pw = app.password;
			WinTestActivity.teamid = app.teamID;
			WinTestActivity.matchid = app.matchID;
			if (WinTestActivity.currentInMatch == null) {
				WinTestActivity.currentInMatch = new Match();
			}
			WinTestActivity.currentInMatch.name = app.name;

			// 链接断开重新连接
			disconnection();
			deployMatchServer();
		}
	}

	/**
	 * 收到预约提示时更新当前比赛信息
	 */
	private void resetCurrentMatch(Appointment app) {
		// Makes sure a current match object exists, stores the appointment's name in it, and asks
		// the match server for that team and match.
		if (WinTestActivity.currentInMatch == null) {
			WinTestActivity.currentInMatch = new Match();
		}
		WinTestActivity.currentInMatch.name = app.name;
		mMatchServerThread.requestMatchInfo(app.teamID, app.matchID);
	}

	/**
	 * 切换或注销清除登录内存图标的相关数据
	 */
	public void cleanTask() {
		// Called on switch or logout. It zeroes the activity and chest counters, drops every cup,
		// task, prize and backpack collection, and resets the request flags. mNewPlayerFlag goes
		// back to its starting value of true.
		dayactivity = 0; // 日任务完成情况
		weekactivity = 0; // 周任务完成情况
		monthactivity = 0; // 月任务完成情况
		chests = 0; // 领取宝箱次数
		totalchests = 0; // 总剩余宝箱数
		chestactivity = 0; // 宝箱情况
		if (mCupList != null) {
			mCupList = null;
		}
		if (mCupStateList != null) {
			mCupStateList = null;
		}
		if (mTaskList != null) {
			mTaskList = null;// 保存任务ID
		}
		if (mTaskStateList != null) {
			mTaskStateList = null; // 保存任务的进度和状态
		}
		if (mTaskAcceptID != null) {
			mTaskAcceptID = null;
		}
		if (mCupID != null) {
			mCupID = null;
		}
		if (mCupColor != null) {
			mCupColor = null;
		}
		if (mAwardCupID != null) {
			mAwardCupID = null;
		}
		if (mAwardTaskID != null) {
			mAwardTaskID = null;
		}
		if (mFinishTaskID != null) {
			mFinishTaskID = null;
		}
		if (mAwardCupColor != null) {
			mAwardCupColor = null;
		}
		if (mPrize != null) {
			mPrize = null;
		}
		if (mBackpackType != null) {
			mBackpackType = null;
		}
		if (mBackpackNumber != null) {
			mBackpackNumber = null;
		}
		mGameFlag = false;
		mTaskFlag = false;
		mCupFlag = false;
		mPrizeFlag = false;
		mLookCupFlag = false;
		mLookSpaceFlag = false;
		mFinishDataFlag = false;
		mPhoneBindingFlag = false;
		mActivityFlag = false; // 活动图标
		mNewPlayerFlag = true; // 新手提示图标
		mNewPlayer_gameFlag = false;
	}

	/**
	 * 获取头像框的显示与隐藏
	 */
	public boolean getShowNickname(int index, int mMATCHCOLOR) {
		// Checks for an id and colour pair at the same index. For example, with mCupID {3,5} and
		// mCupColor {1,2}, (5,2) returns true and (5,1) returns false. It returns false when
		// mCupID is null.
		boolean flag = false;
		if (mCupID != null) {
			for (int i = 0; i < mCupID.length; i++) {
				if (index == mCupID[i] && mMATCHCOLOR == mCupColor[i]) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * 查看是否完成任务所给的勋章
	 */
	public boolean getFinishTask() {
		// The task XML is loaded once. The method returns true as soon as any awarded task id
		// matches an entry whose type is 1. Otherwise it returns true only when the activity flag
		// is set and chests is above zero. A non-numeric id or type throws NumberFormatException.
		if (mXmlTask == null) {
			mXmlTask = new XmlReader(getContext(), "winner_task.xml");
		}
		if (mAwardTaskID != null && mAwardTaskID.length > 0) {
			for (int i = 0; i < mAwardTaskID.length; i++) {
				for (int j = 0; j < mXmlTask.mList.size(); j++) {
					if (mAwardTaskID[i] == Integer.parseInt(mXmlTask.mList
							.get(j).get("id"))) {
						// 类型为1时显示勋章获取
						if (Integer.parseInt(mXmlTask.mList.get(j).get("type")) == 1) {
							return true;
						}
					}
				}
			}
		}
		boolean flag = false;
		if (mActivityFlag && (chests > 0)) {
			flag = true;
		} else {
			System.out.println("----------------??????????");
		}
		return flag;
	}

	// 是否有奖励奖杯
	public boolean getFinishCup() {
		// True only when the award cup array exists and is not empty.
		return mAwardCupID != null && mAwardCupID.length > 0;
	}

	public void requestAnnouncement() {
		// Skips the request when an announcement already holds at least one entry. Otherwise a
		// worker thread waits 3 s, plus 2 s more if the login screen is still missing. The request
		// is sent only if the login screen exists by then, and the reply goes to its handler. The
		// channel id is passed as the cid parameter.
		if (announcement != null && announcement.midCount > 0) {
			// 已有公告时不再请求
		} else {
			// 请求大厅公告
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
						// 登录界面未初始化时多等待
						if (mWinLogin == null) {
							Thread.sleep(2000);
						}
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					String host = "http://203.0.113.10:5002/2.0jk/gonggao.asp?cid="
							+ WinTestActivity.channel_id;
					if (mWinLogin != null) {
						HttpFrame httpFrame = new HttpFrame(mWinActivity, host,
								mWinLogin.handler);
						httpFrame.startService();
					}
				}
			}).start();
		}
	}

	/**
	 * 请求领取实物兑奖
	 */
	private void getPrize() {
		// Runs only when mPrizeFlag is set and clears that flag right away, so the dialog appears
		// once per flag. It also sets mLoginInFlag so that leaving the menu goes back to login.
		if (mPrizeFlag) {
			WinTestActivity.mSwitchView.mPrizeFlag = false;
			WinTestActivity.mSwitchView.mLoginInFlag = true;
			mXmlPrize = new XmlReader(getContext(), "winner_prize.xml");
			prize1 = null;
			prize2 = null;
			// Each prize id is matched against the PID entries. Only index 0 and index 1 supply
			// button names (prize1 and prize2), and the inner loop stops at the first match.
			for (int i = 0; i < WinTestActivity.mSwitchView.mPrize.length; i++) {
				for (int j = 0; j < mXmlPrize.mList.size(); j++) {
					if (WinTestActivity.mSwitchView.mPrize[i] == Integer
							.parseInt(mXmlPrize.mList.get(j).get("PID"))) {
						if (i == 1) {
							prize2 = mXmlPrize.mList.get(j).get("PrizeName"); // 奖品名称
						}
						if (i == 0) {
							prize1 = mXmlPrize.mList.get(j).get("PrizeName"); // 奖品名称
						}
						break;
					}
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage("您还有未领取的奖品，请选择");
			builder.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Returning false leaves key handling to the dialog. With setCancelable(false)
					// below, the back key does not dismiss it, so a button must be chosen.
					return false;
				}
			});
			builder.setPositiveButton(prize1,
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The positive button sends the first prize id and the negative button
							// sends the second, matching the names set above.
							WinTestActivity.mSwitchView.mMatchServerThread
									.sendPrizeId(mPrize[0]);
						}
					});
			builder.setNegativeButton(prize2,
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							WinTestActivity.mSwitchView.mMatchServerThread
									.sendPrizeId(mPrize[1]);
						}
					});
			AlertDialog ad = builder.create();
			ad.setCancelable(false);
			ad.show();
		}
	}

}
