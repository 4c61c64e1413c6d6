/*
 * Shows one match-information dialog whose layout, buttons and touch handling all switch on
 * `state`, with match data read from `WinTestActivity.currentInMatch`. In state 6 it is a
 * match-detail panel with a signup progress bar and signup, appointment, cancel and close buttons.
 * Other states show the queue confirmation with a countdown, waiting, promotion or elimination
 * screens. `state` and `type` must be set before `init` and left unchanged until `clean`, because
 * `init`, `paint`, `clean` and the touch handlers each branch on them and only create or free the
 * resources of their own branch.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.RemoteException;

import com.bf.aidl.Appointment;
import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.common.Timer;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

/**
 *         比赛信息
 */

/*
 * matchState 1.for report 2.in queue 3.for next 4.upgrade 5.auto quit 6 appointment
 */
public class PreGame extends BaseView {

	private Bitmap frameBG;
	private Bitmap preStart, preintoGame;
	private ButtonFrame intoGame, quitGame;
	public boolean flag = false;
	private Thread th;
	/** type 0随机赛 1冠军赛 2.升降级*/
	public int state, currentNum, totalNum, ranking,type,lefttime;
	/**
	 * `count` holds the seconds left in the state 0 confirmation; it starts at 20, the background
	 * thread lowers it and `drawTabs` draws it.
	 */
	private int count, awardgold;
	/**
	 * Product of the two activity scale factors; layout positions are multiplied by it, while
	 * several text sizes use `nScaled` alone.
	 */
	private float scale;
	private int height, width;
	public String matchName;
	/**
	 * Reset to 0 by `init` in state 6; `paint` draws the signup area only once it is at least 1.
	 */
	public int loadStep;
	/**
	 * `nums` holds digits 0 to 9 at their own index; `tabs` holds the same ten timer digits plus
	 * the seconds label at index 10.
	 */
	private Vector<Bitmap> nums = new Vector<Bitmap>(), tabs = new Vector<Bitmap>();
	public int fram_x, fram_y; // 框的宽度
	public String matchStageName; // 比赛阶段名称
	private ButtonFrame ok;
	int left_x;
	

	Bitmap playerShow_bg;
	Bitmap playerShow_load;
	int PlayerShow_bg_x,PlayerShow_bg_y;
	int PlayerShow_load_x,PlayerShow_load_y;
	int thcount;
	ButtonFrame close_button;
	ButtonFrame signup_Button;
	ButtonFrame appointment_button;
	ButtonFrame cancel_button;
	
	/**
	 * Created only by `setLeftTime` (states 1 and 2); `paint` reads the remaining time from it
	 * each frame.
	 */
	private Timer mTimer;
	
	public PreGame(Context context) {
		super(context);
		try {
			// The background is loaded here only to learn its size, so `fram_x`/`fram_y` are known
			// before `init`, then freed at once.
			frameBG = UtilKit.ScaledBitmap(createImage("/pregame_pic/ready_bg.png"));
			fram_x = frameBG.getWidth();
			fram_y = frameBG.getHeight();
			frameBG.recycle();
			frameBG = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void init() {
		try {
			// The state 6 branch returns early, so `flag`, the countdown thread, `getAwardGold`
			// and the `intoGame`/`quitGame`/`ok` buttons are never set up; the touch handlers
			// null-check those buttons for this reason.
			if(state == 6){
				lefttime = 0;
				loadStep = 0;
				left_x = (int) (30 * nScaled);
				PlayerShow_bg_x = left_x;
				PlayerShow_bg_y = (int) (285 * nScaled);
				PlayerShow_load_x = (int) (PlayerShow_bg_x + 20 * nScaled);
				PlayerShow_load_y = (int) (PlayerShow_bg_y + 64 * nScaled);
				frameBG = UtilKit.ScaledBitmap(createImage("/pregame_pic/ready_bg.png"));
				fram_x = frameBG.getWidth();
				fram_y = frameBG.getHeight();
				
				
				signup_Button = new ButtonFrame(createImage("/waitgame_pic/play_a.png"), createImage("/waitgame_pic/play_b.png"), null);
				close_button = new ButtonFrame(createImage("login_pic/login_ca00.png"), createImage("login_pic/login_ca01.png"), null);
				appointment_button = new ButtonFrame(createImage("/waitgame_pic/tab_bt_16a.png"), createImage("/waitgame_pic/tab_bt_16b.png"), null);
				cancel_button = new ButtonFrame(createImage("waitgame_pic/tab_bt_17a.png"), createImage("waitgame_pic/tab_bt_17b.png"), null);
				playerShow_bg = UtilKit.ScaledBitmap(createImage("/waitgame_pic/loadpalyer_bg.png"));
				playerShow_load = UtilKit.ScaledBitmap(createImage("/waitgame_pic/loadpalyer_pro.png"));
				// For a champion match the signup button is centred in the space right of the
				// progress bar, less 10 scaled pixels; e.g. frame 600, bar at 30 and 300 wide,
				// button 100 wide: free space 270, x = 330 + 85 - 10*nScaled. Otherwise it is
				// centred in the frame.
				if(type == 1){
					int butt_right_w = frameBG.getWidth() - (PlayerShow_bg_x + playerShow_bg.getWidth());
					signup_Button.setButtonPos(
							PlayerShow_bg_x + playerShow_bg.getWidth() + (butt_right_w - signup_Button.getWidth()) / 2 - 10 * nScaled,
							305 * nScaled, false);
				} else{
					signup_Button.setButtonPos((frameBG.getWidth() - signup_Button.getWidth()) / 2,
							305 * nScaled, false);
				}
				
				// Buttons start hidden; `paint` chooses which to show on each frame from the time
				// left and the appointment flag.
				signup_Button.setVisible(false);
				appointment_button.setVisible(false);
				cancel_button.setVisible(false);
				
				appointment_button.setButtonPos((frameBG.getWidth() - signup_Button.getWidth()) / 2, 305 * nScaled, false);
				cancel_button.setButtonPos((frameBG.getWidth() - signup_Button.getWidth()) / 2, 305 * nScaled, false);
				close_button.setButtonPos(frameBG.getWidth() - close_button.getWidth(), 0, false);
				width = frameBG.getWidth();
				height = frameBG.getHeight();
				scale = WinTestActivity.nScaled * WinTestActivity.param_Scaled;
				count = 20;
				return;
			}
			else{
				// Only states 1 and 2 display a countdown to the match start, so only they start a
				// `Timer`.
				if(state==2 || state ==1){
					setLeftTime();
				}
				matchStageName = WinTestActivity.currentInMatch.name;
				for (int i = 0; i < 10; i++) {
					nums.add(UtilKit.ScaledBitmap(createImage("/num_pic/num01_" + i + ".png")));
					tabs.add(UtilKit.ScaledBitmap(createImage("/num_pic/tab_timing_" + i + ".png")));
				}
				tabs.add(UtilKit.ScaledBitmap(createImage("/num_pic/tab_timing_txt.png")));
				frameBG = UtilKit.ScaledBitmap(createImage("/pregame_pic/ready_bg.png"));
				fram_x = frameBG.getWidth();
				fram_y = frameBG.getHeight();
				preStart = UtilKit.ScaledBitmap(createImage("/pregame_pic/ready_txt.png"));
				
				// States 3 and 4 use a different waiting image, drawn near the bottom by `paint`.
				if (state == 3 || state == 4)
					preintoGame = UtilKit.ScaledBitmap(createImage("/pregame_pic/ready_wait2.png"));
				else
					preintoGame = UtilKit.ScaledBitmap(createImage("/pregame_pic/ready_wait.png"));
				intoGame = new ButtonFrame(createImage("/pregame_pic/tab_bt_13a.png"), createImage("/pregame_pic/tab_bt_13b.png"), createImage("/pregame_pic/tab_bt_13b.png"));
				quitGame = new ButtonFrame(createImage("/pregame_pic/tab_bt_12a.png"), createImage("/pregame_pic/tab_bt_12b.png"), createImage("/pregame_pic/tab_bt_12b.png"));
				ok = new ButtonFrame(createImage("/pregame_pic/tab_bt_11a.png"), createImage("/pregame_pic/tab_bt_11b.png"), createImage("/pregame_pic/tab_bt_11b.png"));
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		width = frameBG.getWidth();
		height = frameBG.getHeight();
		scale = WinTestActivity.nScaled * WinTestActivity.param_Scaled;
		count = 20;
		flag = true;
		getAwardGold();
		
		// In state 0 the thread wakes each second and lowers `count`; at zero, if the dialog is
		// still showing, it leaves the random queue and shows the timeout message. It also stops
		// once `clean` clears `flag`, so starting from 20 it ends after about 20 seconds.
		if (state == 0) { // 确认
			th = new Thread(new Runnable() {
				public void run() {
					while (flag) {
						try {
							Thread.sleep(1000);
							count--;
							if (count == 0) {
								if (WinTestActivity.mSwitchView.preGameDialog.isShowing()) {
									WinTestActivity.mSwitchView.mMatchServerThread.quitRandomQueue();// ！！！发送消息 拒绝进入比赛 表示退出排队
									WinTestActivity.msgManager.showOutOfPreTime();
								}
								break;
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
			});
			th.start();
		}
		// Accept and refuse are shown only while confirming (state 0); `ok` only on elimination
		// (state 5).
		intoGame.setVisible(state == 0);
		quitGame.setVisible(state == 0);
		ok.setVisible(state == 5);
		// Refuse sits at 1/20 of the width and accept at 1/3, both at 3/4 height; for a 600×400
		// frame: x = 30 and 200, y = 300.
		intoGame.setButtonPos(width / 3, height * 3 / 4, false);
		quitGame.setButtonPos(width / 20, height * 3 / 4, false);
		ok.setButtonPos((width - ok.getWidth()) / 2, height * 3 / 4, false);
	}

	@Override
	public void clean() {
		// Stopping the timer and clearing `flag` first ends the countdown thread at its next
		// wake-up, before the bitmaps it indirectly relies on are freed.
		if(mTimer != null) mTimer.stop();
		
		flag = false;
		if (th != null)
			th = null;
		if(state == 6){
			cleanBitmap(frameBG);
			cleanBitmap(playerShow_bg);
			cleanBitmap(playerShow_load);
			cleanButtonFrame(appointment_button);
			cleanButtonFrame(cancel_button);
			cleanButtonFrame(signup_Button);
			cleanButtonFrame(close_button);
		}else{
			// Each reference is nulled after freeing so later touch events skip these buttons
			// through their null checks.
			for (int i = 0; i < nums.size(); i++) {
				if (nums.elementAt(i) != null)
					nums.elementAt(i).recycle();
			}
			nums.removeAllElements();
			for (int i = 0; i < tabs.size(); i++) {
				if (tabs.elementAt(i) != null)
					tabs.elementAt(i).recycle();
			}
			tabs.removeAllElements();
			if (frameBG != null) {
				frameBG.recycle();
				frameBG = null;
			}
			if (preStart != null) {
				preStart.recycle();
				preStart = null;
			}
			if (preintoGame != null) {
				preintoGame.recycle();
				preintoGame = null;
			}
			if (intoGame != null) {
				intoGame.clean();
				intoGame = null;
			}
			if (quitGame != null) {
				quitGame.clean();
				quitGame = null;
			}
			if (ok != null) {
				ok.clean();
				ok = null;
			}
		}
	}
	
	/**
	 * Copies the server's remaining time for the current match and starts a timer from it; `paint`
	 * then takes the value from the timer instead.
	 */
	public void setLeftTime(){
		lefttime = WinTestActivity.currentInMatch.lefttime;
		startCountDown();
	}
	private void startCountDown(){
		mTimer = new Timer(lefttime);
		mTimer.start();
	}

	@Override
	public void paint(Canvas canvas) {
		// Refreshes `lefttime` from the timer on every frame, so the drawn countdown advances
		// without further server data.
		if(mTimer != null) lefttime = mTimer.getTime();
		if(state == 6){
			drawImage(canvas, frameBG, 0, 0);
			drawString(canvas, matchName, Color.WHITE, left_x, 30 * scale, 28 * scale);
			
			
				if (loadStep >= 1) {
					// Only champion matches (`type` 1) with loaded images and a current match get
					// the timer text and the choice between signup and appointment; all other
					// cases simply show the signup button.
					if (playerShow_load != null && WinTestActivity.currentInMatch != null && type == 1) { //冠军赛
						
						String s_Time = "";
						// `lefttime` is treated as seconds: below 30 shows "starting soon", below
						// 60 shows seconds, otherwise minutes, or whole hours once at least 60
						// minutes remain; e.g. 7300 gives lt = 121, shown as 2 hours; 150 gives 2
						// minutes.
						if(lefttime <= 0){
							lefttime = 0;
						}
						if(lefttime < 30){
							s_Time = "比赛即将开始";
						} else if(lefttime < 60){
							s_Time = "剩余时间:" + lefttime + "秒";
						}else if(lefttime >= 60){
							int lt = (int) (lefttime / 60f);
							if(lt >= 60){
								s_Time = "剩余时间:" + (int)(lt / 60) + "小时";
							}else{
								s_Time = "剩余时间:" + lt + "分钟";
							}
						}
						int s_width = getStringWidth(s_Time, (int) (24 * nScaled));
						// Right-aligns the time text 20 scaled pixels left of the close button.
						drawString(canvas, s_Time, Color.WHITE, 0 + frameBG.getWidth() - close_button.getWidth() - 20 * nScaled - s_width, 0 + 31 * scale, (int) (24 * nScaled));
						
						// Within 900 seconds of the start and with no appointment for this match,
						// the progress bar and signup button appear; otherwise the appointment
						// button is offered, or the cancel button when an appointment exists.
						if(lefttime < 900 && !WinTestActivity.isCurrentAppointment){
							drawImage(canvas, playerShow_bg, PlayerShow_bg_x, PlayerShow_bg_y);
							canvas.save();
							// The clip width is the fraction of places taken times the bar width;
							// e.g. 30 of 60 players on a 200-pixel bar shows the left 100 pixels.
							canvas.clipRect(PlayerShow_load_x, PlayerShow_load_y, 
									(float)(PlayerShow_load_x + ((float)WinTestActivity.currentInMatch.signups / (float)WinTestActivity.currentInMatch.maxplayer) * playerShow_load.getWidth()), 
									(float)(PlayerShow_load_y + playerShow_load.getHeight()));
							drawImage(canvas, playerShow_load, PlayerShow_load_x, PlayerShow_load_y);
							canvas.restore();
							drawString(canvas, "参赛人数:", Color.YELLOW, (int) (PlayerShow_load_x + 16 * nScaled), (int) (PlayerShow_bg_y + 32 * nScaled), (int) (24 * nScaled));
							String show = WinTestActivity.currentInMatch.signups + "人/" + WinTestActivity.currentInMatch.maxplayer + "人";
							// The player count is right-aligned inside the bar with a
							// 2-scaled-pixel margin.
							drawString(canvas, show, Color.WHITE, 
									(int) (PlayerShow_load_x + playerShow_load.getWidth() 
											- getStringWidth(show, (int) (24 * nScaled)) - 2 * nScaled), (int) (PlayerShow_bg_y + 32 * nScaled), (int) (24 * nScaled));
									
							if(!signup_Button.getVisible()){
								signup_Button.setVisible(true);
							}
							if(cancel_button.getVisible()){
								cancel_button.setVisible(false);
							}
							if(appointment_button.getVisible()){
								appointment_button.setVisible(false);
							}
						}else{
							if(signup_Button.getVisible()){
								signup_Button.setVisible(false);
							}
							cancel_button.setVisible(WinTestActivity.isCurrentAppointment);
							appointment_button.setVisible(!WinTestActivity.isCurrentAppointment);
						}
					}else{
						if(!signup_Button.getVisible()){
							signup_Button.setVisible(true);
						}
					}
				}

				paintButtonFrame(close_button, canvas);
				paintButtonFrame(signup_Button, canvas);
				paintButtonFrame(appointment_button, canvas);
				paintButtonFrame(cancel_button, canvas);
		}else{
			drawImage(canvas, frameBG, 0, 0);
			drawString(canvas, WinTestActivity.currentInMatch.name, Color.WHITE, 40 * scale, 40 * scale, 25 * scale);

			// States 0 to 2 show prize, fee, size and the number already entered, the last drawn
			// with digit images.
			if (state <= 2) {
				drawString(canvas, "奖品：" + WinTestActivity.currentInMatch.award, 0xFFE492A3, 60 * scale, 95 * scale, 25 * scale);
				drawString(canvas, "报名费：" + WinTestActivity.currentInMatch.cost, 0xFFE492A3, 60 * scale, 125 * scale, 25 * scale);
				drawString(canvas, "参赛人数: " + WinTestActivity.currentInMatch.maxplayer, 0xFFE492A3, 370 * scale, 125 * scale, 25 * scale);

				if (nums != null && nums.size() > 0) {
					// Centres "already" + digits + "entered" as one line: `width2` is the digit
					// run plus 44 scaled pixels of padding, and `drawNums` is given the rightmost
					// digit's x, 38 scaled pixels left of the trailing text.
					int width1 = getStringWidth("已有", (int) (25 * nScaled));
					int width2 = (int) (countNums(WinTestActivity.currentInMatch.signups) + 44 * nScaled);
					int width3 = getStringWidth("人进入比赛", (int) (25 * scale));
					int x = (width - (width1 + width2 + width3)) / 2;
					drawString(canvas, "已有", Color.WHITE, x, 240 * scale, 25 * scale);
					drawString(canvas, "人进入比赛", Color.WHITE, x + width1 + width2, 240 * scale, 25 * scale);
					drawNums(canvas, WinTestActivity.currentInMatch.signups, (int) (x + width1 + width2 - 38 * nScaled));
				}

				drawImage(canvas, preStart, width * 21 / 40, 0);
			} else if (state == 3) {
				drawString(canvas, "等待" + matchStageName + "比赛开始...", 0xFFE492A3, (width - getStringWidth("等待" + matchStageName + "比赛开始...", (int) (30 * scale))) / 2, 100 * scale, 30 * scale);
				drawString(canvas, "目前已完成人数：" + currentNum + "/" + totalNum, 0xFFE492A3, (width - getStringWidth("目前已完成人数：" + currentNum + "/" + totalNum, (int) (30 * scale))) / 2, 150 * scale, 30 * scale);
				drawString(canvas, "您现在的排名为:", Color.WHITE, 200 * scale, 240 * scale, 25 * scale);
				drawRanking(canvas, ranking);

			} else if (state == 4) {
				drawString(canvas, "恭喜您,晋级了！", Color.YELLOW, (width - getStringWidth("恭喜您,晋级了！", (int) (40 * scale))) / 2, 100 * scale, 40 * scale);
				drawString(canvas, "请稍后进入" + matchStageName + "比赛阶段", 0xFFE492A3, (width - getStringWidth("请稍后进入" + matchStageName + "比赛阶段", (int) (27 * scale))) / 2, 165 * scale, 27 * scale);
				drawString(canvas, "您当前的排名为:", Color.WHITE, 200 * scale, 240 * scale, 25 * scale);
				drawRanking(canvas, ranking);

			}else if (state == 5) {
				drawString(canvas, "您被淘汰了，请再接再厉！", Color.YELLOW, (width - getStringWidth("您被淘汰了，请再接再厉！", (int) (40 * scale))) / 2, 130 * scale, 40 * scale);
				drawString(canvas, "您当前的排名为:", Color.WHITE, 200 * scale, 240 * scale, 25 * scale);
				drawRanking(canvas, ranking);

				ok.onPaint(canvas);
			}

			// The lower area depends on state: countdown digits and buttons for confirmation, a
			// waiting image for 3 and 4, and a start countdown text for 1 and 2.
			if (state == 0) {
				drawTabs(canvas, count);
				intoGame.onPaint(canvas);
				quitGame.onPaint(canvas);
			} else if (state == 3 || state == 4) {
				drawImage(canvas, preintoGame, (width - preintoGame.getWidth()) / 2, (int) (330 * scale));
			} else if (state == 2  || state == 1) {
	

				String s ="";
				
				// Whole-unit truncation: 45 gives seconds, 150 gives 2 minutes, 5400 gives 1 hour.
				if (lefttime < 30) {
					s = "比赛即将开始";
				} else if (lefttime >= 30 && lefttime < 60) {
					s = "离比赛开始还有" + lefttime + "秒";
				} else if(lefttime >= 60 && lefttime < 3600){
					s = "离比赛开始还有" + (int)(lefttime / 60) + "分钟";
				} else {
					s = "离比赛开始还有" + (int)(lefttime / 3600) + "小时";
				}
				
				drawString(canvas, s, Color.YELLOW, (width - getStringWidth(s, (int) (30 * scale))) / 2, (int) (330 * scale), (int) (30 * scale));
			}
		}
	}

	/**
	 * Acts only while signup is enabled and not already flagged. It shows a progress dialog, then
	 * sends a join request when the match team equals `reteamid`, or a signup request for random
	 * and champion matches, disabling signup so a second tap does not resend; for type 2 only the
	 * progress dialog appears.
	 */
	public void doSignUp() {
		if (WinTestActivity.baomingEnable && !WinTestActivity.baomingFlag) {
			WinTestActivity.mSwitchView.showGamePD();
			if (WinTestActivity.currentInMatch.teamid == WinTestActivity.reteamid){
				WinTestActivity.baomingFlag = false;
				WinTestActivity.mSwitchView.mMatchServerThread.sendJoinMatch(WinTestActivity.currentInMatch.teamid, WinTestActivity.currentInMatch.matchid);//升降级进入比赛
			} else if (type == 0) { // 普通随机赛 直接震荡并发出需求进行匹配
				WinTestActivity.baomingEnable = false;
				WinTestActivity.mSwitchView.mMatchServerThread.sendSignupMatch(WinTestActivity.currentInMatch.teamid, WinTestActivity.currentInMatch.matchid);
			} else if (type == 1) {// 冠军赛
				WinTestActivity.baomingEnable = false;
				WinTestActivity.mSwitchView.mMatchServerThread.sendSignupMatch(WinTestActivity.currentInMatch.teamid, WinTestActivity.currentInMatch.matchid);
				UtilKit.pt("teamid:" + WinTestActivity.currentInMatch.teamid + "matchid:" + WinTestActivity.currentInMatch.matchid);
			} else if (type == 2) {
				// 升降级
			}
		}
	}
	
	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		if(state == 6){
			if (isUpInside(signup_Button, x, y)) {
				doSignUp();
				try{
					 WinTestActivity.mSwitchView.m_GameDetail.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if (isUpInside(close_button, x, y)) {
				try{
					WinTestActivity.mSwitchView.m_GameDetail.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if (isUpInside(appointment_button, x, y)) {
				
				// An existing appointment only shows a message; otherwise one is booked through
				// the bound service.
				if(WinTestActivity.hadAppointment){
					WinTestActivity.msgManager.showAlreadyAppointment();
				}else{
					try {
						Random ran = new Random();
						String uid = WinTestActivity.userid;
						// Guest users get `numid` appended so appointments from different guests
						// differ.
						if(uid.equals("游客")){
							uid += WinTestActivity.numid;
						}
						
						// The time passed is `lefttime` minus a random 150 to 179 (`nextInt(30)`
						// returns 0 to 29, plus 150); e.g. 900 yields 721 to 750.
						WinTestActivity.getService().makeAppointment(new Appointment(uid, WinTestActivity.pw, WinTestActivity.currentInMatch.name, WinTestActivity.currentInMatch.teamid, WinTestActivity.currentInMatch.matchid, lefttime -  (ran.nextInt(30) + 150), false));
						WinTestActivity.hadAppointment = true;
						WinTestActivity.mSwitchView.m_GameDetail.dismiss();
						WinTestActivity.msgManager.showAppointment();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}else if (isUpInside(cancel_button, x, y)) {
				try {
					// Both appointment flags are cleared only if the service call succeeds; on
					// `RemoteException` they keep their values.
					WinTestActivity.getService().cancelAppointment();
					WinTestActivity.isCurrentAppointment = false;
					WinTestActivity.hadAppointment = false;
					WinTestActivity.mSwitchView.m_GameDetail.dismiss();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		// These checks run in every state, after the state 6 buttons.
		if (isUpInside(intoGame, x, y)) {
			WinTestActivity.mSwitchView.mMatchServerThread.sendIsIntoGame(true);
			if (WinTestActivity.mSwitchView.preGameDialog.isShowing()) {
				WinTestActivity.mSwitchView.preGameDialog.cancel(); // 响应进入比赛游戏
			} // ！！！！发送同意 进入游戏确认完成
		}

		if (isUpInside(quitGame, x, y)) {

			// While `randomAwardFlag` is set, refusing only shows a message and the player stays
			// in the queue.
			if (WinTestActivity.randomAwardFlag) {
				WinTestActivity.msgManager.showOutOfPreGame();

			} else {
				// Refusing clears the signup flag, tells the server, leaves the queue, updates the
				// match view and closes the dialog.
				WinTestActivity.baomingFlag = false;
				WinTestActivity.mSwitchView.mMatchServerThread.sendIsIntoGame(false);
				WinTestActivity.mSwitchView.mMatchServerThread.quitRandomQueue();// ！！！发送消息 拒绝进入比赛 表示退出排队
				WinTestActivity.mSwitchView.mWinMatch.doQuitQueue();
				if (WinTestActivity.mSwitchView.preGameDialog.isShowing())
					WinTestActivity.mSwitchView.preGameDialog.cancel();
			}
		}
		if (isUpInside(ok, x, y)) {
			// Returns to the match list and closes the game container's dialog if it is showing.
			WinTestActivity.mSwitchView.flipToWinMatch();
			if (WinTestActivity.mSwitchView.mGameContainer != null && WinTestActivity.mSwitchView.mGameContainer.pgd != null && WinTestActivity.mSwitchView.mGameContainer.pgd.isShowing()) {
				WinTestActivity.mSwitchView.mGameContainer.pgd.cancel();
			}
		}
	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		if(state == 6){
			if (signup_Button != null)
				signup_Button.doActionDown(x, y);
			if (close_button != null)
				close_button.doActionDown(x, y);
			if (appointment_button != null)
				appointment_button.doActionDown(x, y);
			if (cancel_button != null)
				cancel_button.doActionDown(x, y);
		}
		// `ok` is forwarded only when the other two exist, since `init` creates all three together
		// outside state 6.
		if (intoGame != null && quitGame != null) {
			intoGame.doActionDown(x, y);
			quitGame.doActionDown(x, y);
			ok.doActionDown(x, y);
		}
	}

	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		if(state == 6){
			if (signup_Button != null) {
				signup_Button.doActionMove(x, y);
			}
			if (close_button != null) {
				close_button.doActionMove(x, y);
			}
			if (appointment_button != null) {
				appointment_button.doActionMove(x, y);
			}
			if (cancel_button != null) {
				cancel_button.doActionMove(x, y);
			}
		}
		if (intoGame != null && quitGame != null) {
			intoGame.doActionMove(x, y);
			quitGame.doActionMove(x, y);
			ok.doActionMove(x, y);
		}
	}

	/**
	 * Returns 22 scaled pixels per decimal digit; the do-while counts 0 as one digit, so 125 gives
	 * 66*nScaled.
	 */
	private int countNums(int num) {
		int width = 0;
		do {
			width += 22 * nScaled;
			num = num / 10;
		} while (num != 0);
		return width;
	}

	/**
	 * Draws from the least significant digit leftwards, so `x` is the rightmost digit: 125 puts 5
	 * at x, 2 at x-22, 1 at x-44 (times `nScaled`).
	 */
	private void drawNums(Canvas canvas, int num, int x) {
		do {
			int tmp = num % 10;
			drawImage(canvas, nums.elementAt(tmp), x, (int) (227 * scale));
			num = num / 10;
			x -= 22 * nScaled;
		} while (num != 0);
	}

	/**
	 * Uses unscaled coordinates scaled at draw time; ranking 12 puts 2 at 410 and 1 at 390.
	 */
	private void drawRanking(Canvas canvas, int ranking) { // 绘制排名
		int x = 410; // 用于按位绘制
		do {
			int tmp = ranking % 10;
			drawImage(canvas, nums.elementAt(tmp), (int) (x * scale), (int) (230 * scale));
			ranking = ranking / 10;
			x -= 20;
		} while (ranking != 0);
	}

	/**
	 * The seconds label is at 490 and digits go leftwards from 470 at a slightly lower y; a count
	 * of 20 puts 0 at 470 and 2 at 450.
	 */
	private void drawTabs(Canvas canvas, int tab) { // 绘制时间
		int x = 490; // 用于按位绘制
		drawImage(canvas, tabs.elementAt(tabs.size() - 1), (int) (x * scale), (int) (330 * scale)); // 绘制“秒”文字
		x -= 20;
		do {
			int tmp = tab % 10;
			drawImage(canvas, tabs.elementAt(tmp), (int) (x * scale), (int) (340 * scale));
			x -= 20;
			tab = tab / 10;
		} while (tab != 0);
	}

	/**
	 * Looks up the current match by team id; any exception, such as no match being found, is
	 * printed and leaves `awardgold` unchanged.
	 */
	private void getAwardGold() {
		try {
			awardgold = WinTestActivity.mSwitchView.mMatchServerThread.getMatchByTeamId(WinTestActivity.currentInMatch.teamid).awardglod;// 获取金币
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
