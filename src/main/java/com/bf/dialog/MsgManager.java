/*
 * Shows and cancels the app's message dialogs, each one built by a MsgDialogBuilder. Four dialogs
 * (queue timeout, network error, pre-game timeout and wait timeout) are built once in the
 * constructor and switched through an Android Handler, so their show and cancel calls run later on
 * the Handler's thread, in posting order. Most other dialogs are rebuilt on each show call and
 * shown or cancelled at once on the caller's thread; the wait dialog is built once, on first use.
 * Each path ends in the private show and dismiss helpers, which skip null dialogs and repeated
 * calls.
 */
package com.bf.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;

public class MsgManager {

	/** 取消排队超时弹窗 */
	public static final int OUT_OF_QUEUE_TIME_DISMISS = 0;
	/** 超出排队时间 */
	public static final int OUT_OF_QUEUE_TIME = 1;
	/** 网络异常 */
	public static final int NET_EXP = 2;
	/** 取消网络异常弹窗 */
	public static final int NET_EXP_DISMISS = 3;
	/** 超出游戏开始时间 */
	public static final int OUT_OF_PRE_TIME = 4;
	/** 取消超出游戏开始时间时弹窗 */
	public static final int OUT_OF_PRE_TIME_DISMISS = 5;
	/** 取消重连弹窗 */
	public static final int OUT_OF_RECONN = 6;

	/**
	 * Creates the dialogs held here and is bound to the Context passed to the constructor.
	 */
	private MsgDialogBuilder builder;
	/**
	 * Scratch field that each handler-posting method overwrites; it only carries the what code to
	 * sendMessage and is not read again.
	 */
	private Message message;

	private MsgDialog outofQTDilaog;
	private MsgDialog quitGame;
	private MsgDialog netException;
	private MsgDialog outofPreGameTime;
	private MsgDialog inqueueNotif;
	private MsgDialog outQueue;
	private MsgDialog outofPreGame;
	private MsgDialog failedIntoQueue;
	private MsgDialog failedIntoGame;
	private MsgDialog failedGetRoomInfo;
	private MsgDialog chargeSucceed;
	private MsgDialog returnTOHall;
	private MsgDialog inPrize;
	private MsgDialog matchExceptionFinish;
	private MsgDialog notenoughgold;
	private MsgDialog rebind;
	private MsgDialog exchangeGold;
	private MsgDialog appointment;
	private MsgDialog alreadyAppointment;
	private MsgDialog waitDialog;
	private MsgDialog reconn;
	private MsgDialog outwaittime;
	/**
	 * Cause code from the latest showFailedIntoQueue, showFailedIntoGame or showFailedGetRoomInfo
	 * call, each of which overwrites it; it is assigned after the dialog is built but before it is
	 * shown.
	 */
	public int causeId;

	/**
	 * Builds up front the four dialogs the handler uses, because the handler's cases read these
	 * fields directly and show does nothing with a null dialog.
	 */
	public MsgManager(Context context) {
		
		this.builder = new MsgDialogBuilder(context);
		this.outofQTDilaog = builder.buildOutOfQueueTimeDilaog();
		this.netException = builder.buildNetExceptionDialog();
		this.outofPreGameTime = builder.buildOutOfPreGameTime();
		this.outwaittime = builder.builderOutWaitTime();
	}

	/**
	 * The no-argument Handler constructor runs during construction, so the handler binds to the
	 * Looper of the thread that creates MsgManager. That thread needs a Looper, and messages
	 * posted from any thread are handled there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case OUT_OF_QUEUE_TIME_DISMISS:
				dismiss(outofQTDilaog);
				break;
			case OUT_OF_QUEUE_TIME:
				show(outofQTDilaog);
				break;
			case NET_EXP:
				show(netException);
				break;
			case NET_EXP_DISMISS:
				dismiss(netException);
				break;
			case OUT_OF_PRE_TIME:
				show(outofPreGameTime);
				break;
			case OUT_OF_PRE_TIME_DISMISS:
				dismiss(outofPreGameTime);
				break;
			case OUT_OF_RECONN:
				dismiss(reconn);
				break;
			// Code 10 has no named constant and is only posted by showOutWaitTime, so a change to
			// one must be matched in the other.
			case 10:
				show(outwaittime);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Posts instead of showing directly, so the dialog appears only when the handler's thread
	 * processes the message; a cancelOutOfQD posted later from the same thread is processed after
	 * it.
	 */
	public void showOutOfQD() {
		message = new Message();
		message.what = OUT_OF_QUEUE_TIME;
		handler.sendMessage(message);
	}

	public void cancelOutOfQD() {
		message = new Message();
		message.what = OUT_OF_QUEUE_TIME_DISMISS;
		handler.sendMessage(message);
	}

	public void showNetExp() {
		message = new Message();
		message.what = NET_EXP;
		handler.sendMessage(message);
	}

	public void cancelNetExp() {
		message = new Message();
		message.what = NET_EXP_DISMISS;
		handler.sendMessage(message);
	}

	public void showOutOfPreTime() {
		message = new Message();
		message.what = OUT_OF_PRE_TIME;
		handler.sendMessage(message);
	}

	public void cancelOutOfPreTime() {
		message = new Message();
		message.what = OUT_OF_PRE_TIME_DISMISS;
		handler.sendMessage(message);
	}
	
	public void showOutWaitTime(){
		message = new Message();
		message.what = 10;
		handler.sendMessage(message);
	}
	
	/** 显示登录/同步数据界面 */
	public void showWaitDialog() {
		// Shows only while WinTestActivity.bWait is false; the dialog is built on the first call
		// and the same instance is reused after that.
		if(!WinTestActivity.bWait){
			if(waitDialog==null){
			  waitDialog = builder.buildLoginWaitDialog();
			}
		  show(waitDialog);	
		  WinTestActivity.bWait = false;
		}
	}
	
	/** 取消登录/同步数据界面 */
	public void cancelWaitDialog() {
		// If showWaitDialog never built the dialog, the field is null and dismiss does nothing.
		dismiss(waitDialog);
	}

	/** 显示返回至大厅提示面 */
	public void showReturnToHall() {
		// Each show call builds a new dialog and replaces the field, so cancelReturnToHall only
		// reaches the latest instance; the same holds for the other build-per-call methods below.
		returnTOHall = builder.buildReturnToHall();
		show(returnTOHall);
	}

	/** 取消返回至大厅提示面 */
	public void cancelReturnToHall() {
		dismiss(returnTOHall);
	}

	/** 显示退出排队提示 */
	public void showOutQueue() {
		outQueue = builder.buildOutQueue();
		show(outQueue);
	}

	/** 取消退出排队提示 */
	public void cancelOutQueue() {
		dismiss(outQueue);
	}

	/** 显示进入赛前准备区提示面 */
	public void showInqueueNotif() {
		inqueueNotif = builder.buildInQueueNotif();
		show(inqueueNotif);
	}

	public void cancelInqueueNotif() {
		dismiss(inqueueNotif);
	}

	public void showOutOfPreGame() {
		outofPreGame = builder.buildOutOfRreGame();
		show(outofPreGame);
	}

	public void cancelOutOfPreGame() {
		dismiss(outofPreGame);
	}

	/** 显示进入排队失败弹窗 */
	public void showFailedIntoQueue(int cause) {
		failedIntoQueue = builder.buildFailedIntoQueue();
		causeId = cause;
		show(failedIntoQueue);
	}

	public void cancelFailedIntoQueue() {
		dismiss(failedIntoQueue);
	}

	/** 显示进入游戏失败弹窗 */
	public void showFailedIntoGame(int cause) {
		// Calls cancelGamePD on the switch view before the failure dialog is built and shown.
		WinTestActivity.mSwitchView.cancelGamePD();
		failedIntoGame = builder.buildFailedIntoGame();
		causeId = cause;
		show(failedIntoGame);
	}

	/** 取消进入游戏失败弹窗 */
	public void cancelFailedIntoGame() {
		dismiss(failedIntoGame);
	}

	/** 显示获取房间信息失败窗口 */
	public void showFailedGetRoomInfo(int cause) {
		failedGetRoomInfo = builder.buildFailedGetRoomInfo();
		causeId = cause;
		show(failedGetRoomInfo);
	}

	/** 取消获取房间信息失败窗口 */
	public void cancelFailedGetRoomInfo() {
		dismiss(failedGetRoomInfo);
	}

	/** 显示充值成功页面 */
	public void showChargeSucceed() {
		chargeSucceed = builder.buildChargeSucceed();
		show(chargeSucceed);
	}

	/** 取消充值成功页面 */
	public void cancelChargeSucceed() {
		dismiss(chargeSucceed);
	}

	/** 显示金币不足页面 */
	public void showNotEnoughGold() {
		notenoughgold = builder.buildNotEnoughGod();
		show(notenoughgold);
	}

	/** 取消金币不足页面 */
	public void cancelNotEnoughGold() {
		dismiss(notenoughgold);
	}

	/** 显示获奖窗口 */
	public void showInPrize() {

		inPrize = builder.buildInPrizeDialog();
		show(inPrize);
	}

	/** 取消获奖窗口 */
	public void cancelInPrize() {

		dismiss(inPrize);
	}

	/** 显示比赛异常结束窗口 */
	public void showMatchExceptionFinish() {
		matchExceptionFinish = builder.buildMatchExceptionFinish();
		show(matchExceptionFinish);
	}

	/** 取消比赛异常结束窗口 */
	public void cancelMatchExceptionFinish() {

		dismiss(matchExceptionFinish);
	}

	/** 显示退出游戏窗口 */
	public void showQuitGame() {
		quitGame = builder.buildQuitGame();
		show(quitGame);
	}

	/** 取消退出游戏窗口 */
	public void cancelQuitGame() {
		dismiss(quitGame);
	}

	/** 回到房间 */
	public void showReconn() {
        UtilKit.pt("Join Game Teamid:"+WinTestActivity.reteamid+"Matchid:"+WinTestActivity.matchid);
		// Shows no dialog: it asks the match server thread to join a match with the stored
		// reteamid and rematchid.
		WinTestActivity.mSwitchView.mMatchServerThread.sendJoinMatch( WinTestActivity.reteamid,WinTestActivity.rematchid);
	}
	/** 取消重连窗口 */
	public void cancelReconn() {
	    // Dismissal goes through the handler, so it runs on the handler's thread after any
	    // messages posted earlier.
	    message = new Message();
	    message.what = MsgManager.OUT_OF_RECONN;
	    handler.sendMessage(message);
	}

	/** 显示重新绑定窗口 */
	public void showRebind() {
		rebind = builder.buildRebind();
		show(rebind);
	}

	/** 取消重新绑定窗口 */

	public void cancelRebind() {
		dismiss(rebind);
	}

	/** 积分兑换 */

	public void showExchangeGold() {
		exchangeGold = builder.buildExchangeIntegralDialog();
		show(exchangeGold);
	}
	/** 积分兑换 取消 */
	public void cancelExchangeGold() {
		dismiss(exchangeGold);
	}
	
	/** 预约对话窗口 */

    public void showAppointment(){
		appointment = builder.buildAppointmentDialog();
		show(appointment);
	}
	
	/** 预约对话取消 */
	
	public void cancelAppointment(){
		dismiss(appointment);
	}
	
	/** 已经预约对话窗口 */

	public void showAlreadyAppointment(){
		alreadyAppointment = builder.buildAlreadyHadAppointment();
		show(alreadyAppointment);
	}
	
	/** 已经预约对话取消 */
	public void cancelAlreadyAppointment(){
		dismiss(alreadyAppointment);
	}
	

	/**
	 * Skips a null dialog and one already showing, so repeated show calls have no extra effect.
	 */
	private void show(MsgDialog md) {
		
		if(md!=null){
			if (!md.isShowing()) {
					md.show();
			}
		}
	}

	/**
	 * Mirror of show: does nothing for a null or hidden dialog, and calls cancel, not dismiss, on
	 * a showing one.
	 */
	private void dismiss(MsgDialog md) {

		if(md!=null){
			if (md.isShowing()) {
				md.cancel();
			}
		}
	}
}
