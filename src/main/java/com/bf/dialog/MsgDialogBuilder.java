/*
 * Builds the game's prompt dialogs for login waiting, queue and match exits, network errors,
 * reconnecting, exchange and appointments. Each builder returns an anonymous MsgDialog subclass
 * without showing it. Its button handlers (doYesUp, doNoUp, doOKUp, doSetUp), its back-key
 * handling and its resInit/resClear hooks act on static state in WinTestActivity, its switch view
 * and the server threads. Two dialogs start one-second countdown threads in resInit that run while
 * a flag stays true. The static flag is shared by the login wait dialog and the network exception
 * dialog, so showing the latter stops the former's countdown.
 */
package com.bf.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.bf.aidl.Appointment;
import com.bf.common.Config;
import com.bf.common.Login;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

import java.util.Random;

public class MsgDialogBuilder
{
	/**
	 * Passed to every MsgDialog constructor; getText does not read it.
	 */
	private Context context;
	public MsgDialogBuilder(Context context)
	{
		this.context=context;
	}
	
	// 登录等待弹窗
	public static boolean flag=false;
	/**
	 * The static flag above is true while this dialog's countdown thread runs. It is cleared on
	 * timeout, by resClear, and by the network exception dialog's resInit, which is how that
	 * dialog stops this one's timer.
	 */
	public MsgDialog buildLoginWaitDialog()
	{
		// Height is also derived from the width, so on a 1200-pixel-wide screen the dialog is 600
		// by 400.
		int width=WinTestActivity.screenWidth/2;
		int height=WinTestActivity.screenWidth/3;
		MsgDialog retMsg= new MsgDialog(context,width, height)
		{
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) 
			{
				// Back opens the quit-game prompt and still passes the key on to the base handler.
				if(keyCode==KeyEvent.KEYCODE_BACK)
				{
					WinTestActivity.msgManager.showQuitGame();
				}
				return super.onKeyDown(keyCode, event);
			}
			
			// Each showing starts a new thread with its own 20-second budget. The counter is
			// decremented after every one-second sleep and fires only once it goes below zero, so
			// it trips after 21 sleeps: 20 to 0 takes 20 sleeps, and the 21st gives -1.
			public void resInit()
			{
				super.resInit();
				MsgDialogBuilder.flag=true;
				new Thread(new Runnable()
				{
					int time=20;
					public void run()
					{
						// Checked only at the top of each pass, so clearing the flag stops the
						// loop no later than the next pass.
						while(MsgDialogBuilder.flag)
						{
							try
							{
								Thread.sleep(1000);
								time--;
								if(time<0)
								{
									MsgDialogBuilder.flag=false;
									
									// If the welcome screen has not passed, the timeout is treated
									// as a network failure. Otherwise it shows the login-timeout
									// prompt, and the player falls back to a tourist login with
									// auto-login switched on.
									if(!WinTestActivity.mSwitchView.mWelcome.pass)
									{
										WinTestActivity.msgManager.cancelWaitDialog();
										WinTestActivity.msgManager.showNetExp();
									}
									else
									{
										WinTestActivity.msgManager.showOutWaitTime();
										// 登陆超时取消登陆，设置游客登陆为自动登陆
										if(WinTestActivity.loginDialog!=null&&WinTestActivity.loginDialog.getLastLoginRecord()[0]!=null)
											WinTestActivity.loginDialog.outputList(WinTestActivity.loginDialog.getLastLoginRecord()[0]);
										WinTestActivity.loginDialog.autoLogin=true;
										Login.getInstance().touristLogin();
									}
									// Handles the timeout once and ends the thread.
									break;
								}
							} 
							catch (InterruptedException e) 
							{
								// The flag is cleared before the timeout branch runs, so even if
								// that branch throws, the loop still ends at the next check.
								e.printStackTrace();
							} catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}).start();
			}
			
			// Stops the countdown before the base cleanup, so the thread cannot act after the
			// dialog is gone.
			public void resClear()
			{
				MsgDialogBuilder.flag=false;
				super.resClear();
			}
		};
		retMsg.text=getText(R.string.loginwait);
		// Across these builders, style pairs with the handlers each dialog overrides: 1 with
		// doOKUp, 3 with doYesUp and doNoUp, and 4 with doOKUp and doSetUp. This dialog overrides
		// none of them.
		retMsg.style=0;
		
		return retMsg;
	}
	
	/** 随机赛中超时的弹窗 */
	public MsgDialog buildOutOfQueueTimeDilaog()
	{
		int width=WinTestActivity.screenWidth/2;
		int height=WinTestActivity.screenWidth/3;
		MsgDialog retMsg = new MsgDialog(context,width,height)
		{
			@Override
			protected void doYesUp()
			{
				super.doYesUp();
				
				// Leaves the random queue before sending a fresh match request, so a retry always
				// starts from outside the queue.
				WinTestActivity.mSwitchView.mMatchServerThread.quitRandomQueue();
				WinTestActivity.mSwitchView.mMatchServerThread.sendRandomMatch();
				
				cancel();
			}
			@Override
			protected void doNoUp()
			{
				super.doNoUp();
				cancel();//关掉弹窗
			}
		};
		
		retMsg.text=getText(R.string.outofqueuetime);
		retMsg.style=3;
		retMsg.text_style=1;
		
		return retMsg;
	}
	/** 退出匹配回到大厅 */
	public MsgDialog buildReturnToHall()
	{
		int width=WinTestActivity.screenWidth/2;
		int height=WinTestActivity.screenWidth/3;
		MsgDialog retMsg = new MsgDialog(context,width,height)
		{
			@Override
			protected void doYesUp()
			{
				super.doYesUp();
				
				// Quits the queue, clears the registration and random-award flags, plays flip
				// animation 102, then flips to the login hall view.
				WinTestActivity.mSwitchView.mMatchServerThread.quitRandomQueue();
				WinTestActivity.baomingFlag=false;
				WinTestActivity.randomAwardFlag=false;
				// 屏幕动画
				WinTestActivity.mSwitchView.setFlipAnimation(102);
				// 大厅界面
				WinTestActivity.mSwitchView.flipToWinLogin();
				cancel();
			}
			@Override
			protected void doNoUp()
			{
				super.doNoUp();
				cancel();
			}
		};
		
		retMsg.text=getText(R.string.returntohall);
		retMsg.style=3;
		
		return retMsg;
	}
	/** 退出排队 */
	public MsgDialog buildOutQueue()
	{
		int width=WinTestActivity.screenWidth/2;
		int height=WinTestActivity.screenWidth/3;
		MsgDialog retMsg = new MsgDialog(context,width,height)
		{
			@Override
			protected void doYesUp()
			{
				super.doYesUp();
				
				WinTestActivity.mSwitchView.mMatchServerThread.quitRandomQueue();
				WinTestActivity.randomAwardFlag=false;
				WinTestActivity.baomingFlag=false;
				cancel();
				
				// mWinMatch may be null here, and its queue cleanup runs only after the dialog is
				// cancelled.
				if(WinTestActivity.mSwitchView.mWinMatch != null)
					WinTestActivity.mSwitchView.mWinMatch.doQuitQueue();
			}
			@Override
			protected void doNoUp()
			{
				super.doNoUp();
				cancel();
			}
		};
		
		retMsg.text=getText(R.string.outqueue);
		retMsg.style=3;
		
		return retMsg;
	}
	/** 网络连接异常弹窗 */
	public MsgDialog buildNetExceptionDialog()
	{
		MsgDialog ret=new MsgDialog(context, WinTestActivity.screenWidth/2, WinTestActivity.screenWidth/3)
		{
			public void resInit()
			{
				// Clears the shared flag and closes the wait dialog before base init, so the login
				// countdown cannot also fire its own timeout prompt.
				MsgDialogBuilder.flag=false;
				WinTestActivity.msgManager.cancelWaitDialog();
				super.resInit();
			}
			// Retry path: turns on auto-login, resets the IP, resends the login info and shows the
			// wait dialog again. Setting pass to false means a later login-wait timeout takes the
			// network-failure branch again.
			protected void doOKUp()
			{
				super.doOKUp();
				
				WinTestActivity.loginDialog.autoLogin=true;
				WinTestActivity.setIP();
				WinTestActivity.mSwitchView.mWinLogin.web_sendInfo();
				WinTestActivity.mSwitchView.mWelcome.pass = false;
				WinTestActivity.bWait=false;
				
				WinTestActivity.msgManager.showWaitDialog();
				cancel();
			}
			// Opens the system wireless settings with request code 0. A failure is only printed,
			// and the dialog stays open.
			protected void doSetUp()
			{
				super.doSetUp();
				try 
				{
					((Activity)WinTestActivity.m_Context).startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS),0);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// Back finishes the whole activity instead of closing just the dialog.
			public boolean onKeyDown(int keyCode, KeyEvent event) 
			{
				if(keyCode==KeyEvent.KEYCODE_BACK)
				{
					((Activity)WinTestActivity.m_Context).finish();
				}
				return super.onKeyDown(keyCode, event);
			}
		};
		
		ret.style=4;
		ret.text=getText(R.string.netexception);
		// Runs when the dialog is built, not when it is shown.
		if(WinTestActivity.mSwitchView!=null)
			WinTestActivity.mSwitchView.cancelGamePD();
		
		return ret;
	}
	/** 进入排队的提示弹窗 */
	public MsgDialog buildInQueueNotif()
	{
		MsgDialog ret= new MsgDialog(context, WinTestActivity.screenWidth/2, WinTestActivity.screenWidth/3)
		{
			@Override
			protected void doOKUp()
			{
				super.doOKUp();
				WinTestActivity.baomingFlag=true;
				cancel();
			}
			@Override
			public void resInit()
			{
				super.resInit();
				// The text is rebuilt on every showing, so it carries the randomAwardNum current
				// at that moment. The builder itself sets no text.
				text=MsgDialogBuilder.this.getText(R.string.inqueuenotif)+WinTestActivity.randomAwardNum;
			}
		};
		
		ret.style=1;
		ret.text_style=1;
		
		return ret;
	}
	/** 在房间档次选择界面超时退出随机赛队列 */
	public MsgDialog buildOutOfRreGame()
	{
		MsgDialog ret=new MsgDialog(context, WinTestActivity.screenWidth/2, WinTestActivity.screenWidth/3)
		{
			@Override
			protected void doYesUp()
			{
				super.doYesUp();
				
				if(WinTestActivity.mSwitchView.preGameDialog.isShowing())
				{
					WinTestActivity.mSwitchView.preGameDialog.cancel();
				}
				WinTestActivity.baomingFlag=false;
				// Tells the server the player will not enter the game, then leaves the random
				// queue, then runs the match screen's own queue cleanup.
				WinTestActivity.mSwitchView.mMatchServerThread.sendIsIntoGame(false);
				WinTestActivity.mSwitchView.mMatchServerThread.quitRandomQueue();
				WinTestActivity.mSwitchView.mWinMatch.doQuitQueue();
				
				cancel();
			}
			@Override
			protected void doNoUp()
			{
				super.doNoUp();
				cancel();
			}
		};
		
		ret.text=getText(R.string.outofpregame);
		ret.style=3;
		
		return ret;
	}
	/** 随机赛游戏确认超时 */
	public MsgDialog buildOutOfPreGameTime()
	{
		MsgDialog ret= new MsgDialog(context,WinTestActivity.screenWidth/2,WinTestActivity.screenWidth/3)
		{
			@Override
			protected void doOKUp()
			{
				super.doOKUp();
				
				WinTestActivity.mSwitchView.mMatchServerThread.sendIsIntoGame(false);
				WinTestActivity.baomingFlag=false;
				if(WinTestActivity.mSwitchView.preGameDialog.isShowing())
					WinTestActivity.mSwitchView.preGameDialog.cancel();
				WinTestActivity.msgManager.cancelOutOfPreGame();
				WinTestActivity.mSwitchView.mWinMatch.doQuitQueue();
				cancel();
			}
			/**
			 * 根据 KEYCODE_BACK 确认退赛的情况
			 */
			public boolean onKeyDown(int keyCode, KeyEvent event) 
			{
				// Back always runs the OK handling, confirming the exit. It returns false without
				// calling the base handler.
				if(keyCode==KeyEvent.KEYCODE_BACK)
				{
					doOKUp();
				}
				return false;
			}
		};
		
		ret.text=getText(R.string.outofpregametime);
		ret.style=1;
		
		return ret;
	}
	/** 进入队列失败 */
	public MsgDialog buildFailedIntoQueue()
	{
		MsgDialog ret=new MsgDialog(context, WinTestActivity.screenWidth/2, WinTestActivity.screenWidth/3)
		{
			protected void doOKUp()
			{
				super.doOKUp();
				
				// 取消预赛游戏框
				if(WinTestActivity.mSwitchView.preGameDialog.isShowing())
				{
					WinTestActivity.mSwitchView.preGameDialog.cancel();
				}
				cancel();
			}
			
			public void resInit()
			{
				super.resInit();
				
				// A non-zero causeId replaces the text with that string resource. Zero leaves the
				// text unchanged, and the builder sets none.
				if(WinTestActivity.msgManager.causeId!=0)
				{
					text=MsgDialogBuilder.this.getText(WinTestActivity.msgManager.causeId);
				}
				
			}
		};
		
		ret.style=1;
		
		return ret;
	}
	
	/** 进入游戏时候的各种失败提示 */
	public MsgDialog buildFailedIntoGame()
	{
		MsgDialog ret=new MsgDialog(context, WinTestActivity.screenWidth/2, WinTestActivity.screenWidth/3)
		{
			protected void doOKUp()
			{
				super.doOKUp();
				// Unlike the queue-failure dialog, this one guards preGameDialog against null
				// before checking it.
				if(WinTestActivity.mSwitchView.preGameDialog != null)
				{
					if(WinTestActivity.mSwitchView.preGameDialog.isShowing())
					{
						WinTestActivity.mSwitchView.preGameDialog.cancel();
					}
				}
				cancel();
			}
			public void resInit()
			{
				super.resInit();
				
				if(WinTestActivity.msgManager.causeId != 0)
				{
					text=MsgDialogBuilder.this.getText(WinTestActivity.msgManager.causeId);
				}
			}
		};
		ret.style=1;
		
		return ret;
	}
	
	/** ----房间档次信息获取失败提示----*/
	public MsgDialog buildFailedGetRoomInfo()
	{
		MsgDialog ret=new MsgDialog(context, WinTestActivity.screenWidth/2, WinTestActivity.screenWidth/3)
		{
			protected void doOKUp()
			{
				super.doOKUp();
				cancel();
			}
			public void resInit()
			{
				super.resInit();
				
				if(WinTestActivity.msgManager.causeId != 0)
				{
					text=MsgDialogBuilder.this.getText(WinTestActivity.msgManager.causeId);
				}
			}
		};
		ret.style=1;
		
		return ret;
	}
	
	/** 充值成功 */
	public MsgDialog buildChargeSucceed()
	{
		// No text is set here.
		MsgDialog ret=new MsgDialog(context, WinTestActivity.screenWidth/2, WinTestActivity.screenWidth/3)
		{
			@Override
			protected void doOKUp()
			{
				super.doOKUp();
				cancel();
			}
		};
		
		ret.style=1;
		
		return ret;
	}
	/** 金钱不足 */
	public MsgDialog buildNotEnoughGod()
	{
		MsgDialog ret = new MsgDialog(context,WinTestActivity.screenWidth/2,WinTestActivity.screenWidth/3)
		{
			@Override
			protected void doOKUp()
			{
				super.doOKUp();
				cancel();
			}
		};
		
		ret.text=getText(R.string.notenoughgold);
		ret.style=1;
		
		return ret;
	}
	
	/** 比赛异常结束 */
	public MsgDialog buildMatchExceptionFinish()
	{
		MsgDialog ret=new MsgDialog(context, WinTestActivity.screenWidth/2,WinTestActivity.screenWidth/3)
		{
			@Override
			protected void doOKUp()
			{
				super.doOKUp();
				WinTestActivity.mSwitchView.flipToWinMatch();
				cancel();
			}
		};
		
		ret.text=getText(R.string.matchexceptionfinish);
		ret.style=1;
		
		return ret;
	}
	
	/** 退出游戏 */
	public MsgDialog buildQuitGame()
	{
		MsgDialog ret=new MsgDialog(context,WinTestActivity.screenWidth/2,WinTestActivity.screenWidth/3)
		{
			@Override
			protected void doYesUp()
			{
				super.doYesUp();
				
				// 退赛
				if(WinTestActivity.mSwitchView.mGameFlag && WinTestActivity.mSwitchView.mGameContainer!=null
						&& WinTestActivity.mSwitchView.mGameContainer.doudizhu!=null)
				{
					if(WinTestActivity.mSwitchView.mGameContainer.doudizhu.mTTFlag)
					{
						WinTestActivity.mSwitchView.mGameServerThread.forceLeave();
					}
					else
					{
						if(WinTestActivity.mSwitchView.mMatchServerThread!=null)
							WinTestActivity.mSwitchView.mMatchServerThread.sendDropOut();
					}
				}
				// Stores reconn as "1" before the activity finishes. No cancel() follows, because
				// finishing the activity ends the screen.
				Config.setConfig("reconn", "1");
				
				WinTestActivity.mSwitchView.mWinActivity.finish();
			}
			@Override
			protected void doNoUp()
			{
				super.doNoUp();
				cancel();
			}
		};
		
		ret.text=getText(R.string.quitgame);
		ret.style=3;
		
		return ret;
	}
	
	/** 登陆超时 */
	public MsgDialog builderOutWaitTime()
	{
		MsgDialog ret = new MsgDialog(context,WinTestActivity.screenWidth/2,WinTestActivity.screenWidth/3)
		{
			protected void doOKUp()
			{
				super.doOKUp();
				
				cancel();
			}
		};
		
		ret.text= getText(R.string.connoutoftime);
		ret.style=1;
		
		return ret;
	}
	
	/** 重新连线 */
	public MsgDialog buildRebind()
	{
		// Built with width and height 0, unlike the screen-based sizes above.
		MsgDialog ret=new MsgDialog(context,0,0)
		{
			@Override
			protected void doYesUp()
			{
				super.doYesUp();
				WinTestActivity.mSwitchView.mMatchServerThread.rebind();
				cancel();
			}
			@Override
			protected void doNoUp()
			{
				super.doNoUp();
				cancel();
			}
			@Override
			protected void doOKUp()
			{
				super.doOKUp();
				cancel();
			}
		};
		
		ret.text=getText(R.string.redistribution);
		ret.style=3;
		
		return ret;
	}
	
	/** 重连弹窗 */
	public MsgDialog builderReconn()
	{
		MsgDialog ret=new MsgDialog(context, WinTestActivity.screenWidth/2, WinTestActivity.screenWidth/3)
		{
			// These per-instance fields hide the static MsgDialogBuilder.flag, so this countdown
			// is independent of the login wait timer.
			int count;
			boolean flag;
			@Override
			protected void doYesUp()
			{
				super.doYesUp();
				WinTestActivity.mSwitchView.mMatchServerThread.sendJoinMatch(WinTestActivity.reteamid,WinTestActivity.rematchid);
				// Raising count to 100 keeps a thread that is mid-sleep from cancelling the
				// dialog. After waking, --count gives 99, not below 0, so cancelReconn is skipped,
				// and the loop then ends because flag is false.
				count=100;
				flag=false;
				cancel();
			}
			@Override
			protected void doNoUp()
			{
				super.doNoUp();
				WinTestActivity.mSwitchView.requestAnnouncement();
				flag=false;
				cancel();
			}
			
			public void resClear()
			{
				super.resClear();
				flag=false;
				count=0;
			}
			
			public boolean onKeyDown(int keyCode, KeyEvent event)
			{
				if(keyCode==KeyEvent.KEYCODE_BACK)
				{
					// Back requests the announcement, just like the No button, and then falls
					// through to the base handler.
					WinTestActivity.mSwitchView.requestAnnouncement();
				}
				return super.onKeyDown(keyCode, event);
			}
			
			@Override
			public void resInit()
			{
				super.resInit();
				flag=true;
				// The text counts 5, 4, 3, 2, 1, 0. After the sleep that follows 0, --count gives
				// -1 and the dialog cancels itself, about six seconds after showing.
				count=5;
				
				new Thread(new Runnable()
				{
					public void run() 
					{
						while(flag)
						{
							try
							{
								text= MsgDialogBuilder.this.getText(R.string.uncompletedmatchp1)+count+MsgDialogBuilder.this.getText(R.string.uncompletedmatchp2);
								Thread.sleep(1000);
								if((--count)<0)
								{
									// 取消弹框
									WinTestActivity.msgManager.cancelReconn();
									break;
								}
							}catch(InterruptedException e)
							{
								e.printStackTrace();
							} 
						}
					}
				}).start();
			}
		};
		
		// Replaced by the countdown text on the thread's first pass.
		ret.text=getText(R.string.uncompletedmatchmention);
		ret.style=3;
		
		return ret;
	}
	
	/** 领奖弹窗 ： 金币奖励、实物奖励 */
	public MsgDialog buildInPrizeDialog()
	{
		MsgDialog ret=new MsgDialog(context, WinTestActivity.screenWidth/2, WinTestActivity.screenWidth/3)
		{
			@Override
			protected void doOKUp()
			{
				super.doOKUp();
				
				cancel();
			}
		};
		ret.text=getText(R.string.choiceprize);
		ret.style=1;
		
		return ret;
	}
	
	/** 兑换弹窗 */
	public MsgDialog buildExchangeIntegralDialog()
	{
		MsgDialog ret=new MsgDialog(context,0,0)
		{
			@Override
			protected void doYesUp()
			{
				super.doYesUp();
				// The exchange runs only when the charge screen exists; the dialog closes either
				// way.
				if(WinTestActivity.mSwitchView.mCharge != null)
				{
					WinTestActivity.mSwitchView.mCharge.exchangeGlod();
				}
				cancel();
			}
			@Override
			protected void doNoUp()
			{
				super.doNoUp();
				cancel();
			}
			@Override
			protected void doOKUp()
			{
				super.doOKUp();
				
				// Reached from the style-1 failure message, so OK asks the server for the rate
				// again.
				WinTestActivity.mSwitchView.mMatchServerThread.requestExchangeRate();
				
				cancel();
			}
			
			public void resInit()
			{
				// A rate of 0 gives an OK-only failure message. Otherwise 1/rate is cut to three
				// characters, and a trailing '0' leaves only the first one. For example, rate 0.5
				// gives "2.0", which becomes "2", and rate 0.4 gives "2.5", which stays "2.5". The
				// substring needs at least three characters.
				if(WinTestActivity.rate==0)
				{
					text="兑换比例获取失败，请重试！";
					style=1;
				}
				else
				{
					String s=1/WinTestActivity.rate+"";
					s=s.substring(0, 3);
					if(s.charAt(2)=='0')
						s=s.substring(0, 1);
					text=MsgDialogBuilder.this.getText(R.string.shareratiop1)+s+MsgDialogBuilder.this.getText(R.string.shareratiop2);
					style=3;
				}
				// Text and style are both chosen before super.resInit runs.
				super.resInit();
			}
		};
		
		return ret;
	}
	
	/** 预约弹窗 I */
	public MsgDialog buildAppointmentDialog()
	{
		MsgDialog ret=new MsgDialog(context,0,0)
		{
			protected void doOKUp()
			{
				super.doOKUp();
				cancel();
			}
		};
		
		// A literal string rather than a resource.
		ret.text="您成功预约了该比赛， 系统将在开赛前通知您进行比赛报名。在此期间您可以报名参加其他赛事。";
		ret.style=1;
		
		return ret;
	}
	
	/** 预约弹窗 II */
	public MsgDialog buildAlreadyHadAppointment()
	{
		MsgDialog ret = new MsgDialog(context,0,0)
		{
			@Override
			protected void doYesUp()
			{
				super.doYesUp();
				Random r=new Random();
				// When userid equals the literal checked here, numid is appended to build the
				// appointment name. Otherwise userid is used as is.
				String s=WinTestActivity.userid.equals("游客")?(WinTestActivity.userid+WinTestActivity.numid):WinTestActivity.userid;
				
				// The reminder time is getLeftTime minus a random lead of 150 to 179, since
				// nextInt(30) yields 0 to 29. For example, a left time of 1000 gives 821 to 850.
				try
				{
					// 发送预约请求
					WinTestActivity.getService().makeAppointment(
							new Appointment(
									 s
									,WinTestActivity.pw
									,WinTestActivity.currentInMatch.name										// matchname 比赛名
									,WinTestActivity.currentInMatch.teamid									// teamid 房间id
									,WinTestActivity.currentInMatch.matchid									// matchid	比赛id
									,(WinTestActivity.mSwitchView.m_GameDetail.getLeftTime()-((r.nextInt(30)+150)))	// 剩余时间减去随机提前量
									,false));
				}catch(RemoteException e)
				{
					// A remote failure is only printed. The game detail view is still dismissed
					// and the dialog cancelled.
					e.printStackTrace();
				}
				// 弹窗移除
				WinTestActivity.mSwitchView.m_GameDetail.dismiss();
				cancel();
			}
			@Override
			protected void doNoUp()
			{
				super.doNoUp();
				cancel();
			}
		};
		
		ret.text="您已经预约了比赛，预约该比赛将解除上一场预约，是否继续？";
		ret.style=3;
		
		return ret;
	}
	
	
	/**
	 * Resolves strings through WinTestActivity.m_Context rather than the context field, so every
	 * builder depends on that static being set.
	 */
	private String getText(int resId)
	{
		return WinTestActivity.m_Context.getResources().getString(resId);
	}
}
