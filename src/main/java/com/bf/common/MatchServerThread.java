/*
 * Runs the client side of the match-server connection. Request methods pack fields into a
 * PackageHelper in wire order and hand the bytes, with a command number, to SendPacket.
 * dealMessage dispatches each received packet on ph.cmd and writes the results into static state
 * on WinTestActivity and its mSwitchView, and into the shared vTeamMatch list. A session runs cmd
 * 1, then cmd 12 carrying a key, then a full or tourist login packet; the 13128 handler checks the
 * result and requests the match list with 13103. Losing the connection while currentView is 3
 * starts a reconnect watchdog that can end in reConnectionInGameFailed.
 */
package com.bf.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.bf.dialog.LoginDialog;
import com.bf.dialog.MsgDialog;
import com.bf.io.LocalAccountRecorder;
import com.bf.structInfo.Match;
import com.bf.structInfo.TeamMatch;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

/**
 * dealMessage and dealNetError override BaseThread hooks, and SendPacket, mContext and m_Ag are
 * inherited. Every outbound packet here is built with PackageHelper insert calls whose order is
 * the wire layout. Inserting, dropping or reordering a single field therefore shifts everything
 * the server reads after it.
 */
public class MatchServerThread extends BaseThread
{
    public static boolean tempFlag = true;
    /**
     * Tracks whether the random queue is waiting. The 13135 handler sets it when a join is
     * accepted (flag 0, res 0) and clears it on a leave acknowledgement (flag 1, res 0). The 13136
     * handler also clears it when a match is offered.
     */
    public static boolean waitFlag = false;
    public static PackageHelper temp;
    /**
     * This field and the next hold the team and sub-team of the last 13136 offer. Both are
     * overwritten by every offer that arrives while preGameDialog is hidden.
     */
    int m_teamid;
    int m_subteamid;
    /**
     * Level id from the last 13151 packet. sendPrizeId sends it as its first field, so it stays 0
     * until a 13151 arrives.
     */
    int m_matchid;
    /**
     * Task kinds. getTaskType returns one of these for a type-1 task, and the 13140 handler uses
     * them to arm the matching mSwitchView flag. sendTaskFinish accepts only these four values and
     * sends the value as its first byte.
     */
    public static final byte           LOOK_CUP = 101;//查看奖杯
    public static final byte           LOOK_SPACE = 102;//查看大厅
    public static final byte           FINISH_DATA = 103;//资料完善
    public static final byte           PHONE_BINDING = 104;//手机绑定
    /**
     * One-shot marker set by rebind. The next cmd 12 handshake that takes the tourist branch sends
     * 1 in its third field and clears the marker; every other tourist login sends 0.
     */
    boolean isRebind;
    /**
     * Set by checkPW. When the login it starts succeeds, the 13128 handler shows the verification
     * toast and clears it; any 13128 failure also clears it without a toast.
     */
    boolean isCheck;
    
    /**
     * Lazily built XML readers. mXmlTask and mXML both load winner_task.xml but are separate
     * instances: the first serves the 13140 and 13141 handlers, the second getTaskType. mXmlCup
     * loads winner_cup.xml for the 13146 handler. Each is created on first use and kept for the
     * life of this object.
     */
    private XmlReader mXmlTask;
    private XmlReader mXmlCup;
    private XmlReader mXML;
    
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this object. The reconnect watchdog sends what == -1 here, so
     * reConnectionInGameFailed, which flips views and shows a toast, runs on that thread rather
     * than on the watchdog thread. The 13149 handler also posts a Runnable through it.
     */
    Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.what == -1){
    			reConnectionInGameFailed();
    		}
    	};
    };

    @Override
    public void StartService()
    {
        // Resetting m_Ag before the base starts means each new connection begins with the default
        // one. The cmd 12 handler later replaces it with one generated from the key the server
        // sends.
        m_Ag.genDefaultAg();
        super.StartService();
    }

    @Override
    public void StopService()
    {
        super.StopService();
        // Clears the switch view's pending tasks after the connection stops. Every StopService
        // call in this class runs this, including those from checkPW, failed logins, network
        // errors and the 101 shutdown notice.
        WinTestActivity.mSwitchView.cleanTask();
    }

    /**
     * Opening packet for the match server: command 1 with a single int 1. It is sent through the
     * instance held by mSwitchView.mMatchServerThread rather than through this object, so it
     * reaches whichever connection the switch view currently owns. The 13108 handler sends the
     * same greeting to a new game server.
     */
    public void sendConn()
    {
        try
        {
            PackageHelper ph = new PackageHelper();
            ph.insertInt(1);
            WinTestActivity.mSwitchView.mMatchServerThread.SendPacket(
                    ph.getData(), 1);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Signs up for one match with command 13105; the payload is teamid then matchid. The 13119
     * handler calls it during auto sign-up with the ids it has just read into currentInMatch, and
     * the 13106 handler processes a result that carries the same teamid and matchid fields.
     */
    public void sendSignupMatch(int teamid, int matchid)
    {
        try
        {
            PackageHelper send = new PackageHelper();
            UtilKit.pt("报名13105_teamid=" + teamid);
            UtilKit.pt("报名13105_matchid=" + matchid);
            send.insertInt(teamid);
            send.insertInt(matchid);
            SendPacket(send.getData(), 13105);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Joins a match with command 13107 (teamid, matchid). The 13128 handler calls it after a
     * relogin while bDisConnInGame is set, using the teamid and matchid stored by the last 13108.
     * The 13106 handler builds the same packet inline for flags 0 and 3.
     */
    public void sendJoinMatch(int teamid, int matchid)
    {
        try
        {
            PackageHelper send = new PackageHelper();
            send.insertInt(teamid);
            send.insertInt(matchid);
            SendPacket(send.getData(), 13107);
            // This runs after SendPacket, so a send that throws leaves baomingFlag unchanged.
            WinTestActivity.baomingFlag = false;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks to join the random queue for several teams at once with command 13134: a short count,
     * that many team ids, then a trailing byte 0. quitRandomQueue sends the same command with
     * count 0 and byte 1, so the trailing byte tells a join from a leave. Example: 20 ids send
     * count 16 and only teamid[0] to teamid[15]; an empty array sends count 0 followed by byte 0.
     */
    public void sendSignupMatch(int[] teamid)
    {
        int size = teamid.length;
        try
        {
            PackageHelper send = new PackageHelper();
            if (size > 16)
            {
                size = 16;
            }
            // The count is written after capping, so it always equals the number of ints that
            // follow it.
            send.insertShort(size);
            for (int i = 0; i < size; i++)
            {
                send.insertInt(teamid[i]);
            }
            send.insertByte(0);
            SendPacket(send.getData(), 13134);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 向服务器发送任务完成协议.
     * 
     * @param  analysisid	发送的协议的key值.
     */
    public void sendTaskFinish(byte analysisid) {
    	// Each accepted kind is reported at most once per arming. The 13140 handler sets the
    	// matching mSwitchView flag when an accepted task of that kind exists; this method returns
    	// early while the flag is false and clears it before sending. Two calls in a row therefore
    	// send one packet, and ids outside the four constants never send anything.
    	if(analysisid==LOOK_CUP) {
    		if(!WinTestActivity.mSwitchView.mLookCupFlag) {
    			UtilKit.pt2("return:" + analysisid);
    			return ;
    		}
    		// The flag is cleared before the packet is built, so even if SendPacket throws below,
    		// it stays false until the next 13140 re-arms it.
    		WinTestActivity.mSwitchView.mLookCupFlag = false;
    	} else if(analysisid==LOOK_SPACE) {
    		if(!WinTestActivity.mSwitchView.mLookSpaceFlag) {
    			UtilKit.pt2("return:" + analysisid);
    			return ;
    		}
    		WinTestActivity.mSwitchView.mLookSpaceFlag = false;
    	} else if(analysisid==FINISH_DATA) {
    		if(!WinTestActivity.mSwitchView.mFinishDataFlag) {
    			UtilKit.pt2("return:" + analysisid);
    			return ;
    		}
    		WinTestActivity.mSwitchView.mFinishDataFlag = false;
    	} else if(analysisid==PHONE_BINDING) {
    	    if(!WinTestActivity.mSwitchView.mPhoneBindingFlag) {
                UtilKit.pt2("return:" + analysisid);
                return ;
            }
            WinTestActivity.mSwitchView.mPhoneBindingFlag = false;
        } else {
    		UtilKit.pt2("return:" + analysisid);
    		return ;
    	}
    	// Payload for command 13144: the kind byte, then int 0 and int 1.
    	PackageHelper send = new PackageHelper();
    	try {
    		send.insertByte(analysisid);
    		send.insertInt(0);
    		send.insertInt(1);
    		SendPacket(send.getData(), 13144);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Looks up the task id in winner_task.xml and, only for a row whose type is 1, returns the
     * integer before the first ':' in its condition. For a condition of "102:5" it returns 102,
     * which the 13140 handler matches against LOOK_SPACE. It returns 0 when the id is missing or
     * its row has another type, and -1 when the reader has no list.
     */
    public int getTaskType(int id){
    	int key = 0;
    	// Loaded on the first call and reused afterwards. This reader is separate from mXmlTask
    	// even though both read the same file.
    	if(mXML == null) {
    		mXML = new XmlReader(mContext, "winner_task.xml");
    	}
    	if(mXML.mList!=null) {
        	for(int i=0;i<mXML.mList.size();i++) {
        		// A matching id with a type other than 1 does not stop the scan, so a later row
        		// with the same id and type 1 can still supply the key.
        		if(id==Integer.parseInt(mXML.mList.get(i).get("id"))) {
        			if(Integer.parseInt(mXML.mList.get(i).get("type")) == 1) {
        				String condition = mXML.mList.get(i).get("condition");
        				int index = condition.indexOf(":");
        				// The parseInt calls here throw NumberFormatException on non-numeric text.
        				// Nothing in this method catches it, so it reaches the caller; for the
        				// 13140 handler that is the catch at the end of dealMessage.
        				key = Integer.parseInt(condition.substring(0, index));
        				break;
        			}
        		}
        	}
    	} else {
    		return -1;
    	}
    	
    	return key;
    }
    
    /**
     * Starts a tourist login that asks to rebind. isRebind makes the next tourist handshake send
     * 1, bWait is cleared first, and the wait dialog stays up until the 13128 handler cancels it.
     */
    public void rebind()
    {
    	isRebind = true;
    	WinTestActivity.bWait = false;
		Login.getInstance().touristLogin();
		WinTestActivity.msgManager.showWaitDialog();
    }
    
    /**
     * Re-verifies the stored account with a given password. It stops the current connection,
     * stores userid and pw in the login dialog's list, turns on autoLogin and logs in again.
     * isCheck lets the 13128 success path show the verification toast; on failure, the autoLogin
     * branch there stops the service, clears pw and falls back to a tourist login.
     */
    public void checkPW(String pw)
    {
    	isCheck = true;
    	// Stopping first drops the current session before Login opens a new one; StopService also
    	// clears the switch view's tasks.
    	StopService();
		WinTestActivity.bWait = false;
		String uid = WinTestActivity.userid;
		WinTestActivity.loginDialog.inputList(uid, pw);
		WinTestActivity.loginDialog.autoLogin = true;
		Login.getInstance().autoLogin();
		WinTestActivity.msgManager.showWaitDialog();
    }    

    /**
     * Sends command 13113 with the running game's mTeamID and mMatchID. With no game container, or
     * no doudizhu instance in it, nothing is sent and no error is reported.
     */
    public void sendDropOut()
    {
        try
        {
            PackageHelper ph = new PackageHelper();
            if (WinTestActivity.mSwitchView.mGameContainer != null)
            {
                if (WinTestActivity.mSwitchView.mGameContainer.doudizhu != null)
                {
                    ph.insertInt(WinTestActivity.mSwitchView.mGameContainer.doudizhu.mTeamID);
                    ph.insertInt(WinTestActivity.mSwitchView.mGameContainer.doudizhu.mMatchID);
                    SendPacket(ph.getData(), 13113);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Picks which random-queue teams to join from the player's gold and sends them with command
     * 13134, with trailing byte 0 for join. Only entries flagged bCanInRandomList by the 13138
     * handler qualify. The scan and the send both run under the vTeamMatch lock, so Vector adds
     * and removals, which lock the same monitor, wait until the packet is built.
     */
    public void sendRandomMatch()
    {
        try
        {
            synchronized (vTeamMatch)
            {
                ArrayList<Integer> list = new ArrayList<Integer>();
                for (int i = 0; i < vTeamMatch.size(); i++)
                {
                    if (vTeamMatch.elementAt(i).bCanInRandomList)
                    {
                        // Above 10000 gold, any entry costing at least 100 qualifies, with no
                        // upper limit.
                        if (WinTestActivity.mSelfPlayer.m_gold > 10000)
                        {
                            if (vTeamMatch.elementAt(i).signupcost >= 100)
                            {
                                list.add(new Integer(vTeamMatch.elementAt(i).teamid));
                            }
                        } else
                        {
                            // Otherwise the cost must lie between gold/100 and gold/10 inclusive,
                            // both integer divisions. With 5000 gold the range is 50 to 500, so a
                            // cost of 60 joins and 600 does not. With 150 gold the range is 1 to
                            // 15.
                            if (vTeamMatch.elementAt(i).signupcost >= (WinTestActivity.mSelfPlayer.m_gold / 100)
                                    && vTeamMatch.elementAt(i).signupcost <= (WinTestActivity.mSelfPlayer.m_gold / 10))
                            {
                                list.add(new Integer(vTeamMatch.elementAt(i).teamid));
                            }
                        }
                    }
                }
                // Below 100 gold the lower bound is 0 and the upper bound at most 9. The first
                // entry of vTeamMatch is then added as well, unless already chosen, whether or not
                // it is flagged for the random list. On an empty vector, elementAt(0) throws and
                // the catch below logs it, so nothing is sent.
                if (WinTestActivity.mSelfPlayer.m_gold < 100)
                {
                    if(!list.contains(new Integer(vTeamMatch.elementAt(0).teamid)))
                    {
                        list.add(new Integer(vTeamMatch.elementAt(0).teamid));
                    }
                }
                
                int size = list.size();

                PackageHelper send = new PackageHelper();
                // Only the first 16 chosen ids are sent, in vTeamMatch order. The order left by
                // the list handlers or by setOrder therefore decides which ids are dropped.
                if (size > 16)
                {
                    size = 16;
                }
                
                send.insertShort(size);
                for (int i = 0; i < size; i++)
                {
                    int t = (int) list.get(i);
                    UtilKit.pt("报名teamid:" + t);
                    send.insertInt(t);
                }
                send.insertByte(0);
                SendPacket(send.getData(), 13134);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Answers the match offer shown by the 13136 handler with command 13137: byte 0 to accept or
     * byte 1 to decline, then currentInMatch.teamid and int 0. It needs currentInMatch, which the
     * 13136 handler creates when it is missing.
     */
    public void sendIsIntoGame(boolean flag)
    {
        try
        {
            PackageHelper send = new PackageHelper();
            
            // Any answer, accept or decline, uses up one random-award round while the award is
            // active. randomAwardNum never goes below 0 here; the 13138 handler sets the count.
            if (WinTestActivity.randomAwardFlag && WinTestActivity.randomAwardNum > 0)
            {
                WinTestActivity.randomAwardNum--;
            }
            
            if (flag)
            {
                send.insertByte(0);
                UtilKit.pt("接受随机队列比赛:"+WinTestActivity.currentInMatch.teamid);
            } else
            {
                send.insertByte(1);
                // Declining ends the award run. Nothing in this class sets randomAwardFlag back to
                // true.
                WinTestActivity.randomAwardFlag = false;
                UtilKit.pt("拒接随机队列比赛");
            }
            send.insertInt(WinTestActivity.currentInMatch.teamid);
            send.insertInt(0);
            WinTestActivity.mSwitchView.mMatchServerThread.SendPacket(
                    send.getData(), 13137);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the random queue: command 13134 with count 0 and trailing byte 1. The 13135 handler
     * clears waitFlag when it receives flag 1 with res 0.
     */
    public void quitRandomQueue()
    {
        try
        {
            PackageHelper send = new PackageHelper();
            send.insertShort(0);
            send.insertByte(1);
            SendPacket(send.getData(), 13134);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Command 13118 with teamid then matchid, the same layout getMatchMaxPlayer sends. The 13128
     * success path calls it for auto sign-up with the stored teamid and matchid, and the 13119
     * handler continues that flow.
     */
    public void requestMatchInfo(int teamid, int matchid)
    {
        try
        {
            PackageHelper ph = new PackageHelper();
            ph.insertInt(teamid);
            ph.insertInt(matchid);
            SendPacket(ph.getData(), 13118);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Command 13132: int 0, int 9, then ad_channel written with its own length. The cmd 12 handler
     * sends it right after the version packet, and the 13133 handler stores a parsed rate in
     * WinTestActivity.rate.
     */
    public void requestExchangeRate()
    {
        try
        {
            PackageHelper send = new PackageHelper();
            send.insertInt(0);
            send.insertInt(9);
            send.insertString(WinTestActivity.ad_channel, WinTestActivity.ad_channel.length());
            SendPacket(send.getData(), 13132);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Command 13150: the gold amount, a fresh random UUID written with length 64, then ad_channel
     * parsed as an int. A non-numeric ad_channel makes new Integer throw; the catch logs it and
     * nothing is sent. The 13109 handler with reason 102 reports the outcome by comparing the new
     * gold with the old.
     */
    public void exchangeGold(int glod_num)
    {
        try
        {
            PackageHelper send = new PackageHelper();
            send.insertInt(glod_num);
            // A new UUID is generated on every call, so each exchange request carries its own
            // identifier.
            String temp = UUID.randomUUID().toString();
            UtilKit.pt("UUID:" + temp);
            send.insertString(temp, 64);
            send.insertInt(new Integer(WinTestActivity.ad_channel));// 渠道ID
            SendPacket(send.getData(), 13150);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Command 13103 with two zero ints. The 13128 success path sends it after every normal login.
     * The 13104 handler then adds or updates one vTeamMatch entry per packet, and the 106 handler
     * refreshes the list view.
     */
    public void requestMatchList()
    {
        try
        {
            PackageHelper sender = new PackageHelper();
            sender.insertInt(0);
            sender.insertInt(0);
            SendPacket(sender.getData(), 13103);// 请求房间列表
            UtilKit.pt("发送请求房间列表");
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    /**
     * Same command and layout as requestMatchInfo. The 13136 handler calls it with the offered
     * team and the matchid of that team's first match.
     */
    public void getMatchMaxPlayer(int id, int key)
    {
        try
        {
            PackageHelper send = new PackageHelper();
            send.insertInt(id);
            send.insertInt(key);
            SendPacket(send.getData(), 13118);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Claims a prize with command 13152: m_matchid, set from levelid by the last 13151 packet,
     * then the prize id. Before any 13151 has arrived, the first field is 0.
     */
    public void sendPrizeId(int id)
    {
        try
        {
            PackageHelper send = new PackageHelper();
            send.insertInt(m_matchid);
            send.insertInt(id);
            SendPacket(send.getData(), 13152);// 领奖
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Command 13159 with one int. The cmd 12 handler resets guideState to -1 on each handshake,
     * and the 13160 handler stores a server value when its result byte is 0.
     */
    public void sendGuideState(int state)
    {
        try
        {
            PackageHelper send = new PackageHelper();
            send.insertInt(state);
            SendPacket(send.getData(), 13159);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getMatchDetail()
    {
        int teamid = WinTestActivity.currentInMatch.teamid;
        int subteamid = 0;
        synchronized (vTeamMatch)
        {
            if (WinTestActivity.currentInMatch.teamid == 11800||
            		WinTestActivity.currentInMatch.teamid == 1800)
            {
                for (int i = 0; i < vTeamMatch.size(); i++)
                {
                    if (vTeamMatch.elementAt(i).teamid == 11800||
                    		vTeamMatch.elementAt(i).teamid == 1800)
                    {
                        subteamid = vTeamMatch.elementAt(i).matches[0].level;
                        UtilKit.pt("狮王LEVEL subteamid"+subteamid);
                    }
                }
            }
        }

        String url = "http://203.0.113.10:5002/2.0jk/gameinfo.asp?teamid="
                + teamid + "&subteamid=" + subteamid;
        HttpFrame httpFrame = new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, url, new Handler()
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                String result = (String) msg.obj;
                if (result.contains("0|"))
                {
                    result = result.substring(2, result.length());
                }
            };
        });
        httpFrame.startService();

    }

    /**
     * Command 13155 with mode 0. sendRefreshData2 and sendRefreshData3 send modes 1 and 2; only
     * mode 1 sets mRewardFlag first.
     */
    public void sendRefreshData()
    {
        try
        {
            PackageHelper send = new PackageHelper();
            send.insertInt(0);
            SendPacket(send.getData(), 13155);// 刷新数据
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * mRewardFlag is set before mode 1 is sent, so the 13149 handler opens the prize tab if
     * currentView is 7 when its packet arrives, then clears the flag. The flag is set even if the
     * send fails.
     */
    public void sendRefreshData2()
    {
    	WinTestActivity.mSwitchView.mRewardFlag = true;
        try
        {
            PackageHelper send = new PackageHelper();
            send.insertInt(1);
            SendPacket(send.getData(), 13155);// 刷新数据
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void sendRefreshData3()
    {
        try
        {
            PackageHelper send = new PackageHelper();
            send.insertInt(2);
            SendPacket(send.getData(), 13155);// 刷新数据
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Starts in-game recovery after the match server is lost. It marks bDisConnInGame, drops and
     * redeploys the server connection, shows the game's reunion state and starts a watchdog. While
     * the flag is set, the cmd 12 handler logs in with stored credentials unless bFilledData is
     * set, and the 13128 handler rejoins the match. A failed login, a 13108 with flag 2 and port
     * 0, or the watchdog timeout all end in reConnectionInGameFailed.
     */
    public void reConnectionInGame()
    {
        WinTestActivity.bDisConnInGame = true;
        WinTestActivity.mSwitchView.disconnection();
        WinTestActivity.mSwitchView.deployMatchServer();
        
        if(WinTestActivity.mSwitchView.mGameContainer!=null)
        {
            if(WinTestActivity.mSwitchView.mGameContainer.doudizhu!=null)
            {
                WinTestActivity.mSwitchView.mGameContainer.doudizhu.showReunion();
            }
        }
        
        // Watchdog: count starts at 10 and drops by one after each one-second sleep, so it is
        // first below zero on the twelfth check, about 11 seconds in. From then on it sends what
        // -1 once a second until bDisConnInGame is cleared. Whatever clears the flag first,
        // reConnectionInGameFailed included, ends the loop.
        new Thread(new Runnable() {
			int count = 10;
			public void run() {
				while(WinTestActivity.bDisConnInGame){
					if(count<0){
						handler.sendEmptyMessage(-1);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					count--;
				}
				
			}
		}).start();
        
    }
    
    /**
     * Gives up in-game recovery. Clearing bDisConnInGame stops the watchdog loop; bOffLine is set,
     * the connection dropped, and the login view shown with a toast asking for a manual login. It
     * runs from the handler, from the 13128 failure path and from the 13108 case with flag 2 and
     * port 0.
     */
    public void reConnectionInGameFailed()
    {
    	WinTestActivity.bDisConnInGame = false;
    	WinTestActivity.bOffLine = true;
        WinTestActivity.mSwitchView.disconnection();
        WinTestActivity.mSwitchView.flipToWinLogin();
        WinTestActivity.mSwitchView.showToast("自动登录失败，请手动登录!");
    }
    

    /**
     * The shared match list, one TeamMatch per teamid. Vector methods lock the vector itself, and
     * scans that must not see changes midway (sendRandomMatch, the lookups and the 13111 handler)
     * take the same lock explicitly. The 13104, 13112 and 13138 handlers create and add entries;
     * 13112 with flag 2 removes them.
     */
    public Vector<TeamMatch> vTeamMatch = new Vector<TeamMatch>();

    public MatchServerThread(Context context)
    {
        super(context, 1);
    }

    /**
     * Sorts vTeamMatch by ascending orderid, the value the 13104 handler reads near the end of
     * each entry. sendRandomMatch takes entries in list order and uses element 0 as its low-gold
     * fallback, so sorting changes which teams it picks.
     */
    public void setOrder()
    {
        Collections.sort(vTeamMatch, new Comparator<TeamMatch>()
        {
            @Override
            public int compare(TeamMatch object1, TeamMatch object2)
            {
                if (object1.orderid < object2.orderid)
                {
                    return -1;
                }
                return 1;
            }
        });
    }

    /**
     * Returns the frameid of the first entry whose teamid matches, or -1 when none does. The list
     * lock is held for the whole scan.
     */
    public int getFrameIdByTeamId(int teamid)
    {
        if (vTeamMatch != null)
        {
            synchronized (vTeamMatch)
            {
                for (int i = 0; i < vTeamMatch.size(); i++)
                {
                    if (vTeamMatch.elementAt(i).teamid == teamid)
                    {
                        return vTeamMatch.elementAt(i).frameid;
                    }
                }
                return -1;
            }
        }
        return -1;
    }

    public TeamMatch getTeamMatchByTeamId(int teamid)
    {
        return getMatchByTeamId(teamid);
    }

    /**
     * Removes only the first entry with this teamid. Returning straight after remove matters:
     * continuing the for-each after changing the vector would make its iterator throw
     * ConcurrentModificationException.
     */
    public void removeTeamMatchByTeamId(int teamid)
    {
        if (vTeamMatch != null)
        {
            synchronized (vTeamMatch)
            {
                for (TeamMatch t : vTeamMatch)
                {
                    if (t.teamid == teamid)
                    {
                        vTeamMatch.remove(t);
                        return;
                    }
                }
            }
        }
    }
    
     
    /**
     * Linear scan under the list lock that returns the first entry with this teamid. Null is the
     * only signal for an unknown team.
     */
    public TeamMatch getMatchByTeamId(int teamid)
    {
        if (vTeamMatch != null)
        {
            synchronized (vTeamMatch)
            {
                for (TeamMatch t : vTeamMatch)
                {
                    if (t.teamid == teamid)
                    {
                        return t;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Returns matches[0].level of team 1800 if it is listed, otherwise that of team 11800,
     * otherwise -1. It reads the first element of the team's matches array, which the 13104
     * handler sizes from the packet count.
     */
    public int getSubTeamid(){
    	TeamMatch m = getMatchByTeamId(1800);
    	int subteamid = -1;
    	if(m!=null){
    		subteamid = m.matches[0].level;
    	}else{
    		m = getMatchByTeamId(11800);
    		if(m!=null){
        		subteamid = m.matches[0].level;
        	}
    	}
    	return subteamid;
    }

    /**
     * Handles loss of the match server. If currentView is 3, the view the 13108 handler checks
     * before opening a game, it starts in-game recovery unless one is already running. In any
     * other view it tears down the game connection and music, shows 0 gold, returns to the login
     * view, closes the game detail dialog, stops this service, marks the player offline and shows
     * the network error.
     */
    @Override
    public void dealNetError()
    {
        UtilKit.pt("和报名服断去");
        if(WinTestActivity.mSwitchView.currentView == 3)
        {
        	// The bDisConnInGame check stops repeated errors from starting a second watchdog
        	// thread and reconnect while one is already running.
        	if(!WinTestActivity.bDisConnInGame){
        		reConnectionInGame();
        	}
        }else
        {
            // The reference is nulled after StopService, so later checks for a running game
            // connection, such as the one in the 101 handler, find none.
            if (WinTestActivity.mSwitchView.mGameServerThread != null)
            {
                WinTestActivity.mSwitchView.mGameServerThread.StopService();
                WinTestActivity.mSwitchView.mGameServerThread = null;
                WinTestActivity.mSwitchView.mGameContainer.doudizhu.stopAllMusic();
                WinTestActivity.mSwitchView.mGameContainer.doudizhu.stopDoudizhu();
            }
            if (WinTestActivity.mSwitchView.mWinLogin != null)
            {
                if (WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard != null)
                {
                	WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard.refreshHead();
                	// Gold is zeroed between refreshHead and refreshGold, so the board shows 0
                	// while offline.
                	WinTestActivity.mSelfPlayer.m_gold = 0;
                    WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard.refreshGold();
                }
            }
            // currentView 0 is left as is; any other view flips to the login view.
            if (WinTestActivity.mSwitchView.currentView != 0)
            {
            	WinTestActivity.mSwitchView.flipToWinLogin();
            }
            if (WinTestActivity.mSwitchView.m_GameDetail != null)
            {
                if (WinTestActivity.mSwitchView.m_GameDetail.isShowing())
                {
                	WinTestActivity.mSwitchView.m_GameDetail.cancel();
                }
            }
            // This service is stopped last, after the UI reset, and bOffLine is set only after it
            // stops.
            StopService();
            WinTestActivity.bOffLine = true;
            WinTestActivity.msgManager.showNetExp();
        }
    }

    /**
     * Dispatches one received packet by ph.cmd. Each branch must read fields in the order the
     * server wrote them, since every get advances the same read position; reading one field too
     * many or too few shifts every later value. Any exception, including failed parses and null UI
     * objects, is caught at the end. That abandons the rest of the branch but keeps whatever state
     * it had already changed.
     */
    @Override
    public void dealMessage(PackageHelper ph)
    {
        try
        {
            int cmd = ph.cmd;
            UtilKit.pt("cmd=" + cmd);
            // Reply to the opening packet: the result int is only logged, and command 11 goes out
            // with no payload.
            if (cmd == 1)
            {
                int result = ph.getInt();
                UtilKit.pt("result=" + result);
                SendPacket(null, 11);
            } else
                if (cmd == 12)
                {
                    // The key length comes from one byte and sizes the array that the next read
                    // fills, so key holds exactly the bytes the server sent.
                    int keyLen = ph.getByte();
                    UtilKit.pt("keyLen=" + keyLen);
                    byte[] key = new byte[keyLen];
                    ph.getByteArrary(key);
                    String out = "";
                    // Each handshake resets guideState to -1 and bCompleteGame to false before any
                    // login data arrives; the 13160 and 13141 handlers set them again.
                    WinTestActivity.guideState = -1;
                    WinTestActivity.bCompleteGame = false;
                    for (int i = 0; i < key.length; i++)
                    {
                        out += key[i];
                    }
                    // m_Ag is replaced here, before the version and login packets below are sent,
                    // so those packets go out after the switch.
                    m_Ag.genNewAg(key);

                    UtilKit.pt("CLIENT_VERSION="+WinTestActivity.CLIENT_VERSION);
                    PackageHelper sender2 = new PackageHelper();
                    // Command 113 carries CLIENT_VERSION, then requestExchangeRate sends 13132;
                    // both precede the login packet.
                    sender2.insertInt(WinTestActivity.CLIENT_VERSION);
                    SendPacket(sender2.getData(), 113);
                    requestExchangeRate();

                    // The anonymous account id is created once and stored under nimingAccount, so
                    // later handshakes send the same value. The fallbacks are tried in order:
                    // device id, ANDROID_ID, the Wi-Fi MAC with colons removed, then a random
                    // UUID. Each is tried only when the one before it returned null.
                    String account = UtilKit.Readconfig("nimingAccount");
                    if (account == null || account.length() == 0)
                    {
                        TelephonyManager tm = (TelephonyManager) WinTestActivity.mSwitchView.mWinActivity.getSystemService(Context.TELEPHONY_SERVICE);
                        account = tm.getDeviceId();
                        if (account == null)
                        {
                            account = Settings.Secure.getString(WinTestActivity.mSwitchView.mWinActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
                        }
                        if (account == null)
                        {
                            WifiManager wifi = (WifiManager) WinTestActivity.mSwitchView.mWinActivity.getSystemService(Context.WIFI_SERVICE);
                            if (wifi != null)
                            {
                                WifiInfo info = wifi.getConnectionInfo();
                                if (info != null)
                                {
                                    account = info.getMacAddress().replace(":", "");
                                }
                            }
                        }
                        if (account == null)
                        {
                            account = UUID.randomUUID().toString();
                        }
                        UtilKit.WriteConfig("nimingAccount", account);
                    }
                    UtilKit.pt("account=" + account);
                    // A full account login (13127) runs when bNiming is false and either no
                    // in-game recovery is running or bFilledData is false; every other case sends
                    // the tourist login (13139). Example: bNiming false, bDisConnInGame true and
                    // bFilledData true give a tourist login. bNiming false, bDisConnInGame true
                    // and bFilledData false give a full login with the stored credentials.
                    if ((!WinTestActivity.bNiming) && ((!WinTestActivity.bDisConnInGame) || (!WinTestActivity.bFilledData)))
                    {
                        PackageHelper sender = new PackageHelper();
                        // Two zero bytes lead the packet, followed by the area id, the user id
                        // written with length 51, and the password.
                        sender.insertByte(0);
                        sender.insertByte(0);
                        String uid = "";
                        String pwd = "";
                        // During recovery or auto sign-up, the stored userid and the decrypted
                        // WinTestActivity.pw are used, with the password written at fixed length
                        // 21. Otherwise Login's pending user and pwd are used and the password is
                        // written at its own length. Its encrypted form is then saved in
                        // WinTestActivity.pw so a later recovery can decrypt it.
                        if ((WinTestActivity.bDisConnInGame) || (WinTestActivity.bAutoSignup))
                        {
                            sender.insertInt(
                                    Login.getInstance().getAreaID(WinTestActivity.loginType));
                            sender.insertString(WinTestActivity.userid, 51);
                            sender.insertString(LoginDialog.decrypt(WinTestActivity.pw), 21);
                        } else
                        {
                            // Precondition: Login.getInstance().user and pwd hold the credentials
                            // being tried. The 13128 success path sets both to null after copying
                            // loginType, so each normal login needs them set again.
                            uid = Login.getInstance().user;
                            pwd = Login.getInstance().pwd;
                            int type = Login.getInstance().loginType;

                            sender.insertInt(Login.getInstance().getAreaID(type));
                            sender.insertString(uid, 51);
                            sender.insertString(pwd, pwd.length());
                            WinTestActivity.pw = LoginDialog.encrypt(pwd);
                        }
                        // The anonymous account id is sent even on a full login, followed by two
                        // zero ints, a zero byte and four more zero ints.
                        sender.insertString(account, account.length());
                        sender.insertInt(0);
                        sender.insertInt(0);
                        sender.insertByte(0);
                        sender.insertInt(0);
                        sender.insertInt(0);
                        sender.insertInt(0);
                        sender.insertInt(0);
                        // When the Wi-Fi MAC is unavailable, a string built from nomac_ and the
                        // activity's m_TM is sent instead, so this field is never null.
                        String mac = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                        if (mac == null)
                        {
                            mac = "nomac_" +WinTestActivity.mSwitchView.mWinActivity.m_TM;
                        }
                        sender.insertString(mac, mac.length());
                      
                        // Device description sent as one string: android, Build.ID, PRODUCT,
                        // CPU_ABI, DEVICE and BRAND joined by '|', six parts in that order. The
                        // tourist branch builds the same string.
                        StringBuffer sb = new StringBuffer("android");
                        sb.append("|");
                        sb.append(android.os.Build.ID);
                        sb.append("|");
                        sb.append(android.os.Build.PRODUCT);
                        sb.append("|");
                        sb.append(android.os.Build.CPU_ABI);
                        sb.append("|");
                        sb.append(android.os.Build.DEVICE);
                        sb.append("|");
                        sb.append(android.os.Build.BRAND);
                        String s = sb.toString();
                        
                        sender.insertString(s, s.length());

                        SendPacket(sender.getData(), 13127);
                        // After sending, the password field is cleared if the login dialog is
                        // unlocked, so the typed password does not stay on screen.
                        if (WinTestActivity.loginDialog.unlocked)
                        {
                            WinTestActivity.loginDialog.userPWD.setText("");
                        }
                    } else
                    {
                        PackageHelper sender = new PackageHelper();
                        // Tourist packet: the account id with length 255, int 100, the rebind
                        // flag, the MAC, then the device string.
                        sender.insertString(account, 255);
                        sender.insertInt(100);
                        
                        
                        String s = android.os.Build.ID;
                        // isRebind is cleared as soon as it is sent, so only the first tourist
                        // login after rebind asks to rebind.
                        if (isRebind)
                        {
                            sender.insertInt(1);
                            isRebind = false;
                        }else
                        {
                            sender.insertInt(0);
                        }
                        // Unlike the full login, a missing MAC here is replaced by a fixed
                        // constant string rather than a device-specific one.
                        String mac = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                        if (mac == null)
                        {
                            mac = "629C98D9C1780B4DBC696C0B4BCE9305";
                        }
                        sender.insertString(mac, mac.length());
                        
                        StringBuffer sb = new StringBuffer("android");
                        sb.append("|");
                        sb.append(android.os.Build.ID);
                        sb.append("|");
                        sb.append(android.os.Build.PRODUCT);
                        sb.append("|");
                        sb.append(android.os.Build.CPU_ABI);
                        sb.append("|");
                        sb.append(android.os.Build.DEVICE);
                        sb.append("|");
                        sb.append(android.os.Build.BRAND);
                        String s1 = sb.toString();
                        
                        sender.insertString(s1, s1.length());
                        
                        SendPacket(sender.getData(), 13139);// 游客请求登录
                    }
                } else
                    if (cmd == 13128)
                    {
                    	// Login result. The wait dialog is closed and mWelcome.pass set before the
                    	// result is checked, so both happen on success and on failure. The result
                    	// byte is masked with 0xFF, so values above 127 compare as unsigned.
                    	WinTestActivity.msgManager.cancelWaitDialog();
                    	WinTestActivity.mSwitchView.mWelcome.pass = true;
                        int result = ph.getByte() & 0xFF;
                        if (result != 0)
                        {
                            // A failed login during in-game recovery or auto sign-up abandons
                            // recovery through reConnectionInGameFailed and skips the rest,
                            // including the account fallback below.
                            if ((WinTestActivity.bDisConnInGame) || WinTestActivity.bAutoSignup)
                            {
                            	reConnectionInGameFailed();
                                return;
                            }

                            // Failure with autoLogin set, as after checkPW: the session stops, pw
                            // is cleared and the last saved account is put back into the dialog. A
                            // tourist login starts only when such a record exists.
                            if (WinTestActivity.loginDialog.autoLogin)
                            {
                            	StopService();
                                WinTestActivity.mSwitchView.showToast("登录失败，请重新登录!");
                                isCheck = false;
                                WinTestActivity.pw = "";
                                if (WinTestActivity.loginDialog.getLastLoginRecord() != null)
                                {
                                    WinTestActivity.loginDialog.outputList(WinTestActivity.loginDialog.getLastLoginRecord()[0]);
                                    Login.getInstance().touristLogin();
                                }
                            } else
                            {
                            	// Failure of a manual login: autoLogin is turned back on, the last
                            	// record restored, and a message chosen by result, with 3 and 4
                            	// each having their own text and every other value a generic one.
                            	// bNiming set to true makes the next cmd 12 handshake take the
                            	// tourist branch. Gold is reset to 0 and both boards refreshed
                            	// before the tourist login starts.
                            	StopService();
                                WinTestActivity.loginDialog.autoLogin = true;
                                if (WinTestActivity.loginDialog.getLastLoginRecord() != null)
                                {
                                    WinTestActivity.loginDialog.outputList(WinTestActivity.loginDialog.getLastLoginRecord()[0]);
                                }
                                WinTestActivity.msgManager.cancelWaitDialog();

                                if (result == 3)
                                {
                                    WinTestActivity.mSwitchView.showToast("用户名不存在！");
                                } else
                                    if (result == 4)
                                    {
                                        WinTestActivity.mSwitchView.showToast("密码错误！");
                                    } else
                                    {
                                        WinTestActivity.mSwitchView.showToast("登录失败！请重新登录！");
                                    }

                                isCheck = false;
                                WinTestActivity.bNiming = true;

                                WinTestActivity.pw = "";

                                WinTestActivity.mSelfPlayer.m_gold = 0;
                                WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard.refreshHead();
                                WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard.refreshGold();

                                Login.getInstance().touristLogin();
                            }
                            return;
                        } else
                        {
                            // During recovery only the session id is needed. The skips match the
                            // normal success layout: 4 bytes for numid, four strings (userid, one
                            // that is skipped there too, jy_uid, nickname), then 9 bytes for sex
                            // (1), headid (4) and m_right (4). That leaves the 32-byte session id
                            // next.
                            if (WinTestActivity.bDisConnInGame)
                            {
                                ph.skipRead(4);

                                for (byte i = 0; i < 4; i++)
                                {
                                    ph.getString();
                                }
                                ph.skipRead(9);
                                WinTestActivity.sessionid = new byte[32];
                                ph.getByteArrary(WinTestActivity.sessionid);
                                
                                if (WinTestActivity.bDisConnInGame)
                                {
                                    // The rejoin uses the teamid and matchid stored by the last
                                    // 13108 packet, and the return skips the normal login
                                    // bookkeeping below.
                                    sendJoinMatch(WinTestActivity.teamid, WinTestActivity.matchid);
                                }
                                return;
                            }
                            // A successful login closes the login dialog; if bDataResore is set,
                            // bNotAccess is cleared first.
                            if (WinTestActivity.loginDialog.isShowing())
                            {
                                if (WinTestActivity.bDataResore)
                                {
                                    WinTestActivity.bNotAccess = false;
                                }
                                WinTestActivity.loginDialog.cancel();
                            }
                            // bLogin is set and the match list requested before the packet's
                            // account fields are read, so 13103 goes out even if a later read
                            // fails.
                            WinTestActivity.bLogin = true;
                            
                            /**
                             * 发送请求房间列表
                             */
                            requestMatchList();
                            
                            if(isCheck)
                            {
                            	WinTestActivity.mSwitchView.showToast("密码验证成功，功能已开放");
                            	isCheck = false;
                            }

                            // loginType and areaid must be copied before Login's user and pwd are
                            // cleared; the user and password are not kept in Login after a
                            // success.
                            WinTestActivity.loginType = Login.getInstance().loginType;

                            WinTestActivity.areaid = Login.getInstance().getAreaID(WinTestActivity.loginType);

                            Login.getInstance().user = null;
                            Login.getInstance().pwd = null;

                            int numid = ph.getInt();

                            String userid = ph.getString();
                            // The .jy marker is removed wherever it appears: "abc.jy" becomes
                            // "abc".
                            if (userid.contains(".jy"))
                            {
                                userid = userid.replace(".jy", "");
                            }
                            // This string is read only to move past it.
                            ph.getString();
                            WinTestActivity.jy_uid = ph.getString();
                            String m_nickname = ph.getString();
 
                            // Any user id other than null, empty or a single space counts as a
                            // real account; otherwise the player becomes a guest named by numid.
                            if ((userid != null) && (!userid.equals("")) && (!userid.equals(" ")) && (userid.length() >= 1))
                            {
                                // If bNiming is still true here, the session was a tourist one
                                // that now has an account, so bFilledData is set. Without local
                                // saved data, bDataResore is raised so that a later non-tourist
                                // success saves the account; with saved data, that data is loaded
                                // into memory. Either way bNiming is cleared, and the id is added
                                // to the dialog's list if it is new.
                                if (WinTestActivity.bNiming)
                                {
                                    WinTestActivity.bFilledData = true;
                                    WinTestActivity.userid = userid;
                                    
                                    if (!LocalAccountRecorder.getInstance().hadLocalData())
                                    {
                                        WinTestActivity.bDataResore = true;
                                        WinTestActivity.bNiming = false;
                                        WinTestActivity.bWait = false;
                                        WinTestActivity.mSwitchView.requestAnnouncement();
                                        WinTestActivity.msgManager.cancelWaitDialog();
                                    } else
                                    {
                                        LocalAccountRecorder.getInstance().setLocalDataToMem();
                                        WinTestActivity.bNiming = false;
                                        WinTestActivity.mSwitchView.requestAnnouncement();
                                    }
                                    if (!WinTestActivity.loginDialog.hadAccount(userid))
                                    {
                                        WinTestActivity.loginDialog.inputList(userid, "");
                                    }
                                } else
                                {
                                    // Already a named account: bFilledData is cleared. If a
                                    // restore was pending, the user id and encrypted pw are saved
                                    // locally and the flag is lowered.
                                    WinTestActivity.bFilledData = false;
                                    WinTestActivity.userid = userid;
                                    WinTestActivity.bNiming = false;
                                    if (WinTestActivity.bDataResore)
                                    {
                                        LocalAccountRecorder.getInstance().insertData(WinTestActivity.userid, WinTestActivity.pw);
                                        WinTestActivity.bDataResore = false;
                                    }
                                    WinTestActivity.mSwitchView.requestAnnouncement();
                                }
                                WinTestActivity.mSelfPlayer.m_nickname = m_nickname;
                            } else
                            {
                                // Guest identity: a fixed user id, the numeric id as nickname, an
                                // empty pw and loginType 1.
                                WinTestActivity.userid = "游客";
                                WinTestActivity.mSelfPlayer.m_nickname = (numid + "");
                                WinTestActivity.pw = "";
                                WinTestActivity.loginType = 1;
                                WinTestActivity.mSwitchView.requestAnnouncement();
                            }

                            if (WinTestActivity.mSwitchView.userInfoDialog != null)
                            {
                                WinTestActivity.mSwitchView.userInfoDialog.cleanTemp();
                            }
                            
                            // numid is stored globally, recorded in the login dialog and copied to
                            // the player.
                            WinTestActivity.numid = numid;
                            WinTestActivity.loginDialog.insertNumid(numid);
                            WinTestActivity.mSelfPlayer.m_numid = WinTestActivity.numid;
                            WinTestActivity.mSelfPlayer.m_sex = ph.getByte();
                            // Sex may arrive as an ASCII digit. Values above 3 have 48 subtracted,
                            // so 49, the code for '1', becomes 1, while 0 to 3 pass unchanged.
                            if(WinTestActivity.mSelfPlayer.m_sex > 3)
                            	WinTestActivity.mSelfPlayer.m_sex -= 48;
                            
                            // bTourist copies bNiming after the account handling above, so a
                            // tourist that has just received an account is no longer marked as a
                            // tourist.
                            WinTestActivity.bTourist = WinTestActivity.bNiming;

                            WinTestActivity.mSelfPlayer.m_headid = ph.getInt();
                            // A head id of 0 is kept. For sex 1, ids above 1000 lose 1001 and
                            // smaller ids become 0; for any other sex, 1 is subtracted. Examples:
                            // sex 1 with 1005 gives 4, sex 1 with 7 gives 0, sex 2 with 7 gives 6.
                            if (WinTestActivity.mSelfPlayer.m_headid != 0)
                            {
                                if (WinTestActivity.mSelfPlayer.m_sex == 1)
                                {
                                    if (WinTestActivity.mSelfPlayer.m_headid > 1000)
                                    {
                                        WinTestActivity.mSelfPlayer.m_headid -= 1001;
                                    } else
                                    {
                                        WinTestActivity.mSelfPlayer.m_headid = 0;
                                    }
                                } else
                                {
                                    WinTestActivity.mSelfPlayer.m_headid -= 1;
                                }
                            }
                            
                            
                            // Each player board is refreshed only when its view and board already
                            // exist.
                            if(WinTestActivity.mSwitchView.mWinLogin!=null)
                            {
                            	if(WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard!=null)
                            	{
                            		WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard.refreshHead();
                            	}
                            }
                            if(WinTestActivity.mSwitchView.mWinMatch!=null)
                            {
                            	if(WinTestActivity.mSwitchView.mWinMatch.m_MenuRow!=null)
                            	{
                            		if(WinTestActivity.mSwitchView.mWinMatch.m_MenuRow.m_PlayerInfoBoard!=null)
                            		{
                            			WinTestActivity.mSwitchView.mWinMatch.m_MenuRow.m_PlayerInfoBoard.refreshHead();
                            		}
                            	}
                            }

                            WinTestActivity.mSelfPlayer.m_right = ph.getInt();
                            // A fresh 32-byte array receives the session id, as in the recovery
                            // path above.
                            WinTestActivity.sessionid = new byte[32];
                            ph.getByteArrary(WinTestActivity.sessionid);
                            WinTestActivity.msgManager.cancelWaitDialog();
                            
                            // Auto sign-up continues with requestMatchInfo for the stored teamid
                            // and matchid. The 13119 handler then sends the sign-up, and the 13106
                            // handler clears bAutoSignup once a result arrives.
                            if (WinTestActivity.bAutoSignup)
                            {
                                requestMatchInfo(WinTestActivity.teamid, WinTestActivity.matchid);
                            } else
                            {	
                               WinTestActivity.mSwitchView.doAfterInGame();
                            }
                        }
                    } else
                        if (cmd == 13109)
                        {
                            // Only flag 0 carries values; any other flag leaves the rest of the
                            // packet unread.
                            int flag = ph.getByte() & 0xFF;
                            if (flag == 0)
                            {
                                int gold = ph.getInt();
                                int magic = ph.getInt();
                                int point = ph.getInt();
                                int exp = ph.getInt();
                                
                                int reason = ph.getInt();
                                // reason 102 with the charge view open is treated as an exchange
                                // result. The new gold is compared with m_gold before m_gold is
                                // overwritten below, so success means gold changed. Moving the
                                // assignment above this check would make every exchange report
                                // failure.
                                if (reason == 102 && WinTestActivity.mSwitchView.mCharge != null)
                                {
                                    if(WinTestActivity.mSwitchView.mCharge!=null)
                                    {
                                        WinTestActivity.mSwitchView.mCharge.closeLoadingDialog();
                                    }
                                    if(gold!=WinTestActivity.mSelfPlayer.m_gold)
                                    {
                                        WinTestActivity.mSwitchView.mCharge.setGlodNum();
                                        WinTestActivity.mSwitchView.showToast("兑换成功");
                                    }else
                                    {
                                        WinTestActivity.mSwitchView.showToast("兑换失败");
                                    }
                                }
                                UtilKit.pt("13109_flag=" + flag + ",gold=" + gold + ",magic=" + magic + ",point=" + point + ",exp=" + exp+ "reason=" + reason);
                                
                                // m_gold is set for every flag-0 packet, with or without reason
                                // 102, and then each gold board that exists is refreshed.
                                WinTestActivity.mSelfPlayer.m_gold = gold;
                                if(WinTestActivity.mSwitchView.mWinLogin!=null)
                                {
                                	if(WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard!=null)
                                	{
                                		WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard.refreshGold();
                                	}
                                }
                                if(WinTestActivity.mSwitchView.mWinMatch!=null)
                                {
                                	if(WinTestActivity.mSwitchView.mWinMatch.m_MenuRow!=null)
                                	{
                                		if(WinTestActivity.mSwitchView.mWinMatch.m_MenuRow.m_PlayerInfoBoard!=null)
                                		{
                                			WinTestActivity.mSwitchView.mWinMatch.m_MenuRow.m_PlayerInfoBoard.refreshGold();
                                		}
                                	}
                                }
                            }
                        } else
                            if (cmd == 13131)
                            {
                                int flag = ph.getByte() & 0xFF;
                                int askid = ph.getInt();
                                int roomid = ph.getInt();

                                UtilKit.pt("13131_flag=" + flag + ",askid=" + askid + ",roomid=" + roomid);
                                
                                int gold = ph.getInt();
                                int magic = ph.getInt();
                                int point = ph.getInt();
                                int exp = ph.getInt();

                                UtilKit.pt("13131_gold=" + gold
                                        + ",magic=" + magic + ",point="
                                        + point+ ",exp="+exp);
                                
                                int gameid = ph.getInt();
                                int gameexp = ph.getInt();
                                int master = ph.getInt();
                                int score = ph.getInt();

                                UtilKit.pt("13131_gameid=" + gameid + ",gameexp=" + gameexp+ ",master=" + master + ",score="+score);
                            } else
                                if (cmd == 13138)
                                {
                                    // Random-queue team list. At most 16 entries are read, each a
                                    // teamid, an int that is skipped, and the award gold. Known
                                    // teams are updated and unknown ones added with only teamid
                                    // and award set. All of them are flagged bCanInRandomList so
                                    // sendRandomMatch can choose them.
                                    int count = ph.getShort();
                                    if(count>16)
                                    	count = 16;
                                    for (int a = 0; a < count; a++)
                                    {
                                        int teamid = ph.getInt();
                                        ph.getInt();
                                        int awardgold = ph.getInt();
                                        TeamMatch tm = getMatchByTeamId(teamid);
                                        if (tm == null)
                                        {
                                            tm = new TeamMatch();
                                            tm.teamid = teamid;
                                            UtilKit.pt("13138_can in teamid=" + tm.teamid);
                                            tm.awardglod = awardgold;
                                            tm.bCanInRandomList = true;
                                            vTeamMatch.add(tm);
                                        } else
                                        {
                                            tm.awardglod = awardgold;
                                            tm.bCanInRandomList = true;
                                        }
                                    }
                                    // randomAwardNum is 10 minus the server's count, so a count of
                                    // 3 leaves 7. At 0 the award flag is turned off;
                                    // sendIsIntoGame counts the number down.
                                    int awardnum = ph.getInt();
                                    WinTestActivity.randomAwardNum = 10 - awardnum;
                                    if(WinTestActivity.randomAwardNum==0)
                                    {
                                        WinTestActivity.randomAwardFlag = false;
                                    }
                                } else
                                    if (cmd == 13104)
                                    {
                                        // One match definition per packet. An existing entry for
                                        // the teamid is overwritten in place. A new entry is added
                                        // only after every field has been read, so a read or parse
                                        // failure never adds a half-filled entry, though an
                                        // existing one may keep a partial update.
                                        int teamid = ph.getInt();
                                        TeamMatch tm = getMatchByTeamId(teamid);
                                        boolean haveItem = false;
                                        if (tm == null)
                                        {
                                            haveItem = false;
                                            tm = new TeamMatch();
                                            UtilKit.pt("add new tm.teamid=" + teamid);
                                        } else
                                        {
                                            haveItem = true;
                                        }

                                        tm.teamid = teamid;

                                        tm.gameid = ph.getInt();
                                        tm.matchtype = ph.getInt();
                                        tm.showmode = ph.getInt();
                                        tm.level = ph.getInt();
                                        tm.frameid = ph.getInt();
                                        tm.titleid = ph.getInt();
                                        // joinmode is a short while the fields around it are ints;
                                        // every field width must follow the server's layout
                                        // exactly.
                                        tm.joinmode = ph.getShort();
                                        tm.signupcost = ph.getInt();
                                        tm.name = ph.getString();
                                        tm.signupmodedesc = ph.getString();
                                        tm.startmodedesc = ph.getString();

                                        tm.count = ph.getShort();

                                        // The matches array is rebuilt from count, so matches not
                                        // listed in this packet are dropped.
                                        tm.matches = new Match[tm.count];
                                        for (int i = 0; i < tm.count; i++)
                                        {
                                            tm.matches[i] = new Match();
                                            tm.matches[i].matchid = ph.getInt();
                                            tm.matches[i].state = ph.getByte();
                                            tm.matches[i].signups = ph.getInt();
                                            tm.matches[i].starttime = ph.getInt();
                                            tm.matches[i].level = ph.getInt();
                                            tm.matches[i].levelname = ph.getString();
                                            
                                            // Each match inherits the team's signupcost.
                                            tm.matches[i].cost = tm.signupcost;
                                            // signupmodedesc is split on a literal '|', escaped
                                            // because split takes a regex. The second piece minus
                                            // its first four characters becomes award, and the
                                            // third, parsed as an integer, becomes maxplayer. For
                                            // "x|abcdXYZ|32", award is "XYZ" and maxplayer is 32.
                                            // A non-numeric third piece throws and abandons the
                                            // rest of the packet.
                                            String[] temp = tm.signupmodedesc.split("\\|");
                                            if (temp.length > 1)
                                            {
                                                tm.matches[i].award = temp[1].substring(4, temp[1].length());
                                            }
                                            if (temp.length > 2)
                                            {
                                                tm.matches[i].maxplayer = Integer.valueOf(temp[2]);
                                            }
                                        }
                                        // Trailing team fields follow the match list; orderid is
                                        // the value setOrder sorts by.
                                        tm.canstarttime = ph.getInt();
                                        tm.interval = ph.getInt();
                                        tm.delay = ph.getInt();
                                        tm.gamename = ph.getString();
                                        tm.pageid = ph.getInt();
                                        tm.orderid = ph.getInt();
                                        tm.icon = ph.getInt();
                                        tm.fzcost = ph.getInt();

                                        tm.print();
                                        for (int i = 0; i < tm.count; i++)
                                        {
                                            tm.matches[i].print();
                                        }
                                        UtilKit.pt("--------------");
                                        UtilKit.pt("              ");

                                        // Adding is the last step. The list view is not refreshed
                                        // here but by the 106 handler.
                                        if (!haveItem)
                                        {
                                            vTeamMatch.add(tm);
                                        }
                                    } else
                                        if (cmd == 106)
                                        {
                                            int flag = ph.getByte() & 0xFF;
                                            int xyid = ph.getShort();
                                            int count = ph.getShort();
                                            UtilKit.pt("106_flag=" + flag + ",xyid=" +xyid + ",count=" + count);
                                            // A 106 with flag 1 that names 13104 triggers a
                                            // rebuild of the match list view; the 13104 handler
                                            // itself never refreshes it.
                                            if ((flag == 1) && (xyid == 13104))
                                            {
                                            	if(WinTestActivity.mSwitchView.mWinMatch!=null)
                                            	{
                                            		WinTestActivity.mSwitchView.mWinMatch.setMatchList();
                                            	}
                                            }
                                        } else
                                            if (cmd == 13135)
                                            {
                                                byte flag = ph.getByte();
                                                byte res = ph.getByte();
                                                UtilKit.pt("13135_res=" + res);
                                                UtilKit.pt("13135_flag=" + flag);

                                                // flag 0 answers a join. res 0 means queued:
                                                // waitFlag and baomingFlag are set and the in-queue
                                                // notice shown. res 1 and res 2 show different
                                                // failure texts, clear baomingFlag and make the
                                                // match view quit the queue. Any other res value
                                                // changes nothing.
                                                if (flag == 0)
                                                {
                                                    switch (res)
                                                    {
                                                        case 0:
                                                            waitFlag = true;
                                                            WinTestActivity.baomingFlag = true;
                                                            WinTestActivity.msgManager.showInqueueNotif();
                                                            break;

                                                        case 1:
                                                            WinTestActivity.msgManager.showFailedIntoQueue(R.string.failedintoqueuecasuebyunknow);
                                                            WinTestActivity.baomingFlag = false;
                                                            WinTestActivity.mSwitchView.mWinMatch.doQuitQueue();
                                                            break;
                                                        case 2:
                                                        	WinTestActivity.msgManager.showFailedIntoQueue(R.string.failedintoqueuecasebyinqueue);
                                                        	WinTestActivity.baomingFlag = false;
                                                            WinTestActivity.mSwitchView.mWinMatch.doQuitQueue();
                                                            break;
                                                    }
                                                } else
                                                    if ((flag == 1) && (res == 0))
                                                    {
                                                        waitFlag = false;
                                                    }
                                            } else
                                                if (cmd == 13136)
                                                {
                                                    // While preGameDialog is showing, the offer is
                                                    // ignored without being read, so an earlier offer is
                                                    // not replaced while the player is looking at it.
                                                    if (!WinTestActivity.mSwitchView.preGameDialog.isShowing())
                                                    {
                                                        waitFlag = false;

                                                        m_teamid = ph.getInt();
                                                        m_subteamid = ph.getInt();

                                                        String matchname = ph.getString();
                                                        // The offered team must already be in vTeamMatch;
                                                        // the offer copies that team's first match into
                                                        // currentInMatch.
                                                        Match m = getMatchByTeamId(m_teamid).matches[0];
                                                        TeamMatch tm = getTeamMatchByTeamId(m_teamid);
                                                        if (WinTestActivity.currentInMatch == null)
                                                        {
                                                            // currentInMatch is created if missing and then
                                                            // overwritten field by field, so the same object is
                                                            // kept.
                                                            WinTestActivity.currentInMatch = new Match();
                                                        }
                                                        

                                                        // The team's details are requested with
                                                        // getMatchMaxPlayer before the fields are copied;
                                                        // the request goes out whatever happens with the
                                                        // dialog.
                                                        getMatchMaxPlayer(m_teamid, m.matchid);

                                                        WinTestActivity.currentInMatch.teamid = m_teamid;
                                                        WinTestActivity.currentInMatch.name = matchname;
                                                        
                                                        WinTestActivity.currentInMatch.award = m.award;
                                                        // cost comes from the team's signupcost; the other
                                                        // fields come from its first match.
                                                        WinTestActivity.currentInMatch.cost = tm.signupcost;
                                                        WinTestActivity.currentInMatch.costdes = m.costdes;
                                                        WinTestActivity.currentInMatch.lefttime = m.lefttime;
                                                        WinTestActivity.currentInMatch.matchid = m.matchid;
                                                        WinTestActivity.currentInMatch.new_starttime = m.new_starttime;
                                                        WinTestActivity.currentInMatch.sign = m.sign;
                                                        WinTestActivity.currentInMatch.signups = m.signups;
                                                        WinTestActivity.currentInMatch.sState = m.sState;
                                                        
                                                        UtilKit.pt("13136_teamid=" + m_teamid + ",subteamid=" + m_subteamid + ",matchname=" + matchname);
                                                        
                                                        if(!WinTestActivity.mSwitchView.preGameDialog.isShowing())
                                                        {
                                                            // The player answers through sendIsIntoGame, which
                                                            // reads the currentInMatch.teamid set above.
                                                            WinTestActivity.mSwitchView.preGameDialog.show();
                                                        }
                                                    }
                                                } else
                                                    if (cmd == 13106)
                                                    {
                                                    	// Sign-up result. baomingEnable is set and lefttime
                                                    	// written into currentInMatch before the flag is
                                                    	// checked, so currentInMatch must already exist.
                                                    	WinTestActivity.baomingEnable = true;
                                                        int flag = ph.getByte();
                                                        int teamid = ph.getInt();
                                                        int matchid = ph.getInt();
                                                        int lefttime = ph.getInt();
                                                        int signups = ph.getInt();

                                                        UtilKit.pt("13106_flag=" + flag + ",teamid="+ teamid + ",matchid=" + matchid + ",lefttime="+ lefttime + ",signups="+ signups);

                                                        WinTestActivity.currentInMatch.lefttime = lefttime;

                                                        // flag 0 means accepted: a 13107 join goes out at
                                                        // once with reConn false and baomingFlag cleared,
                                                        // the same packet sendJoinMatch builds. flag 3 sends
                                                        // the same join with reConn true and leaves
                                                        // baomingFlag unchanged.
                                                        if (flag == 0)
                                                        {
                                                        	WinTestActivity.reConn = false;
                                                        	PackageHelper send = new PackageHelper();
                                                            send.insertInt(teamid);
                                                            send.insertInt(matchid);
                                                            SendPacket(send.getData(), 13107);
                                                            WinTestActivity.baomingFlag = false;
                                                        } else
                                                            if (flag == 3)
                                                            {
                                                            	WinTestActivity.reConn = true;
                                                            	UtilKit.pt2("------协议告诉我，重连");
                                                            	PackageHelper send = new PackageHelper();
                                                                send.insertInt(teamid);
                                                                send.insertInt(matchid);
                                                                SendPacket(send.getData(), 13107);
                                                            } else
                                                                if (flag == 13)
                                                                {
                                                                    ph.getByte();
                                                                    ph.getString();
                                                                    ph.getString();

                                                                    WinTestActivity.msgManager.showFailedIntoGame(R.string.failedintogameunknow);
                                                                    WinTestActivity.mSwitchView.cancelGamePD();
                                                                } else
                                                                    if (flag == 4)
                                                                    {
                                                                    	WinTestActivity.msgManager.showNotEnoughGold();
                                                                    	WinTestActivity.mSwitchView.cancelGamePD();
                                                                    } else
                                                                        if (flag == 2)
                                                                        {
                                                                        	WinTestActivity.msgManager.showFailedIntoGame(R.string.failedintogamesignupover);
                                                                        	WinTestActivity.mSwitchView.cancelGamePD();
                                                                        } else
                                                                            if (flag == 5)
                                                                            {
                                                                            	WinTestActivity.msgManager.showFailedIntoGame(R.string.failedintogamenoguset);
                                                                            	WinTestActivity.mSwitchView.cancelGamePD();
                                                                            } else
                                                                                if (flag == 7)
                                                                                {
                                                                                	WinTestActivity.msgManager.showFailedIntoGame(R.string.failedintogamematchidwrong);
                                                                                	WinTestActivity.mSwitchView.cancelGamePD();
                                                                                } else
                                                                                    if (flag == 9)
                                                                                    {
                                                                                        if (WinTestActivity.bAutoSignup)
                                                                                        {
                                                                                        	WinTestActivity.msgManager.showFailedIntoGame(R.string.failedintogamesignupover);
                                                                                        } else
                                                                                        {
                                                                                        	WinTestActivity.msgManager.showFailedIntoGame(R.string.failedintogamesignupfull);
                                                                                        }
                                                                                        WinTestActivity.mSwitchView.cancelGamePD();
                                                                                    } else   
                                                                                    {
                                                                                    	WinTestActivity.msgManager.showFailedIntoGame(R.string.failedintogameunknow);
                                                                                    	WinTestActivity.mSwitchView.cancelGamePD();
                                                                                    }
                                                        // bAutoSignup is cleared after any result, success
                                                        // or failure, so the auto sign-up chain runs once
                                                        // per request.
                                                        WinTestActivity.bAutoSignup = false;
                                                    } else
                                                        if (cmd == 13108)
                                                        {
                                                            // Game server assignment. The port is read as an
                                                            // unsigned short, so a raw value of -15536 becomes
                                                            // 50000. roomid, teamid and matchid are stored
                                                            // globally for every flag, and these are the ids the
                                                            // recovery path later rejoins with.
                                                            int flag = ph.getByte();
                                                            int teamid = ph.getInt();
                                                            int matchid = ph.getInt();
                                                            long lefttime = ph.getInt();
                                                            String ip = ph.getString();
                                                            int port = ph.getShort() & 0xffff;
                                                            int roomid = ph.getInt();

                                                            UtilKit.pt("13108_flag="+ flag + ",teamid=" + teamid + ",matchid=" + matchid + ",lefttime=" + lefttime);
                                                            UtilKit.pt("13108_ip="+ ip + ",port=" + port + ",roomid=" + roomid);

                                                            WinTestActivity.roomid = roomid;
                                                            WinTestActivity.teamid = teamid;
                                                            WinTestActivity.matchid = matchid;
                                                            // Only flags 0 and 2 go further. Flag 2 with port 0
                                                            // is a failure case: recovery fails if it was
                                                            // running; otherwise the already-in text is shown.
                                                            if ((flag == 0)|| (flag == 2))
                                                            {
                                                                if ((flag == 2)&& (port == 0))
                                                                {
                                                                    if (WinTestActivity.bDisConnInGame)
                                                                    {
                                                                    	reConnectionInGameFailed();
                                                                    }else
                                                                    {
                                                                        WinTestActivity.msgManager.showFailedIntoGame(R.string.failedintogamebyareadyin);
                                                                    }
                                                                } else
                                                                {
                                                                    // The game view is opened only when currentView is
                                                                    // not already 3, so a reconnect during play reuses
                                                                    // the open view.
                                                                    if (WinTestActivity.mSwitchView.currentView != 3)
                                                                    {
                                                                        WinTestActivity.mSwitchView.showGameDDZ(
                                                                                WinTestActivity.currentInMatch.teamid,
                                                                                matchid);
                                                                    }

                                                                    // A new GameServerThread replaces the reference.
                                                                    // Only if CreatSocket succeeds is it started and
                                                                    // greeted with command 1 and int 1, as sendConn does
                                                                    // for the match server. If it fails, the unstarted
                                                                    // thread stays in mGameServerThread.
                                                                    WinTestActivity.mSwitchView.mGameServerThread = new GameServerThread(
                                                                            WinTestActivity.m_Context);
                                                                    WinTestActivity.mSwitchView.mGameServerThread.setIPAndPort(
                                                                            ip, port);
                                                                    if (WinTestActivity.mSwitchView.mGameServerThread.CreatSocket())
                                                                    {
                                                                    	WinTestActivity.mSwitchView.mGameServerThread.StartService();
                                                                        PackageHelper ph1 = new PackageHelper();
                                                                        ph1.insertInt(1);
                                                                        WinTestActivity.mSwitchView.mGameServerThread.SendPacket(
                                                                                ph1.getData(), 1);
                                                                    }
                                                                }
                                                            }
                                                        } else
                                                            if (cmd == 13120)
                                                            {
                                                                // Eight bytes are skipped before the string, which
                                                                // is passed to the current game's startProcessMsg;
                                                                // the game container must exist.
                                                                ph.skipRead(8);
                                                                String temp = ph.getString();
                                                                
                                                                UtilKit.pt("13120_奖状信息反馈=" + temp);
                                                                WinTestActivity.mSwitchView.mGameContainer.getGame().startProcessMsg(temp);
                                                            } else
                                                                if (cmd == 13119)
                                                                {
                                                                    // Match details. On result 0, seven ints and then
                                                                    // three strings fill currentInMatch in this order.
                                                                    // Auto sign-up then signs up with the ids just read;
                                                                    // otherwise the open game detail dialog hides its
                                                                    // progress bar and moves to step 1. A nonzero result
                                                                    // shows the failure message.
                                                                    int result = ph.getInt();
                                                                    UtilKit.pt("13119_result=" + result);
                                                                    if (result == 0)
                                                                    {
                                                                        WinTestActivity.currentInMatch.teamid = ph.getInt();
                                                                        WinTestActivity.currentInMatch.matchid = ph.getInt();
                                                                        WinTestActivity.currentInMatch.maxplayer = ph.getInt();
                                                                        WinTestActivity.currentInMatch.signups = ph.getInt();
                                                                        WinTestActivity.currentInMatch.lefttime = ph.getInt();
                                                                        WinTestActivity.currentInMatch.new_starttime = ph.getInt();
                                                                        WinTestActivity.currentInMatch.cost = ph.getInt();

                                                                        WinTestActivity.currentInMatch.award = ph.getString();
                                                                        WinTestActivity.currentInMatch.costdes = ph.getString();
                                                                        WinTestActivity.currentInMatch.sign = ph.getString();

                                                                        if (WinTestActivity.bAutoSignup)
                                                                        {
                                                                            WinTestActivity.currentInMatch.print();
                                                                            sendSignupMatch(
                                                                                    WinTestActivity.currentInMatch.teamid,
                                                                                    WinTestActivity.currentInMatch.matchid);
                                                                        } else
                                                                        {
                                                                        	if(WinTestActivity.mSwitchView.m_GameDetail!=null)
                                                                        	{
                                                                        		WinTestActivity.mSwitchView.m_GameDetail.m_ProBar.setVisibility(View.INVISIBLE);
                                                                        		WinTestActivity.mSwitchView.m_GameDetail.setStep(1);
                                                                        		WinTestActivity.mSwitchView.m_GameDetail.setLeftTime();
                                                                        	}
                                                                        }

                                                                    } else
                                                                    {
                                                                    	WinTestActivity.msgManager.showFailedGetRoomInfo(R.string.failedgetgameinfo);
                                                                    }
                                                                } else
                                                                    if (cmd == 13112)
                                                                    {
                                                                        // Team list change. flag 0 adds or refreshes the
                                                                        // entry, flag 1 refreshes an existing entry and flag
                                                                        // 2 removes it. Flags 1 and 2 return early for an
                                                                        // unknown team and skip the view refresh; flag 0 and
                                                                        // any other flag reach it.
                                                                        byte flag = ph.getByte();
                                                                        int teamid = ph.getInt();

                                                                        if (flag == 0)
                                                                        {
                                                                            TeamMatch tm = getMatchByTeamId(teamid);
                                                                            boolean haveItem = false;
                                                                            if (tm == null)
                                                                            {
                                                                                haveItem = false;
                                                                                tm = new TeamMatch();
                                                                                UtilKit.pt("add new tm.teamid="+ teamid);
                                                                            } else
                                                                            {
                                                                                haveItem = true;
                                                                            }

                                                                            tm.teamid = teamid;

                                                                            // The rest of the entry is read by setTeamMatch from
                                                                            // the same packet position.
                                                                            tm.setTeamMatch(ph);
                                                                            if (!haveItem)
                                                                            {
                                                                                vTeamMatch.add(tm);
                                                                            }
                                                                        } else
                                                                            if (flag == 1)
                                                                            {
                                                                                if (getTeamMatchByTeamId(teamid) == null)
                                                                                {
                                                                                    return;
                                                                                }
                                                                                getTeamMatchByTeamId(teamid).setTeamMatch(ph);
                                                                            } else
                                                                                if (flag == 2)
                                                                                {
                                                                                    if (getTeamMatchByTeamId(teamid) == null)
                                                                                    {
                                                                                        return;
                                                                                    }
                                                                                    removeTeamMatchByTeamId(teamid);
                                                                                }

                                                                        if(WinTestActivity.mSwitchView.mWinMatch!=null)
                                                                        {
                                                                        	WinTestActivity.mSwitchView.mWinMatch.setMatchList();
                                                                        }
                                                                        
                                                                    } else
                                                                        if (cmd == 13111)
                                                                        {
                                                                            // The whole list update runs under the vTeamMatch
                                                                            // lock. getTeamMatchByTeamId takes the same lock
                                                                            // again, which Java allows for the thread that
                                                                            // already holds it.
                                                                            synchronized (vTeamMatch)
                                                                            {
                                                                                byte action = ph.getByte();
                                                                                int teamid = ph.getInt();
                                                                                int matchid = ph.getInt();
                                                                                UtilKit.pt("13111_teamid=" + teamid + ",matchid=" + matchid);

                                                                                TeamMatch tt = getTeamMatchByTeamId(teamid);

                                                                                // For an unknown team the packet is ignored and its
                                                                                // remaining fields stay unread.
                                                                                if (tt != null)
                                                                                {
                                                                                    switch (action)
                                                                                    {
                                                                                        case 0:// 增加
                                                                                            // Add applies only when frameid is not 0; otherwise
                                                                                            // the new match's fields stay unread and nothing
                                                                                            // changes. The array is replaced by one that is one
                                                                                            // slot longer, with the new match last.
                                                                                            if (tt.frameid != 0)
                                                                                            {
                                                                                                int lenX = tt.matches.length + 1;
                                                                                                Match[] mX = new Match[lenX];

                                                                                                for (int x = 0; x < lenX - 1; x++)
                                                                                                {
                                                                                                    mX[x] = tt.matches[x];
                                                                                                }
                                                                                                if (mX[lenX - 1] == null)
                                                                                                {
                                                                                                    mX[lenX - 1] = new Match();
                                                                                                }
                                                                                                mX[lenX - 1].teamid = teamid;
                                                                                                mX[lenX - 1].matchid = matchid;
                                                                                                mX[lenX - 1].state = ph.getByte();
                                                                                                mX[lenX - 1].signups = ph.getInt();
                                                                                                // starttime is read as a long here and in the modify
                                                                                                // case, while the 13104 handler reads it as an int;
                                                                                                // each branch must match its own packet layout.
                                                                                                mX[lenX - 1].starttime = ph.getLong();
                                                                                                mX[lenX - 1].level = ph.getInt();
                                                                                                mX[lenX - 1].levelname = ph.getString();

                                                                                                tt.matches = mX;
                                                                                            
                                                                                                if(WinTestActivity.mSwitchView.mWinMatch!=null)
                                                                                                {
                                                                                                	WinTestActivity.mSwitchView.mWinMatch.setMatchList();
                                                                                                }
                                                                                            }
                                                                                            
                                                                                            break;
                                                                                        case 1:// 修改
                                                                                        {
                                                                                            // Modify always reads state and signups. The
                                                                                            // remaining fields are read and applied only for
                                                                                            // frameid 1, or for other frameids while currentView
                                                                                            // is 2 and currentInMatch exists. Otherwise they
                                                                                            // stay unread and the match keeps its old state.
                                                                                            byte tstate = ph.getByte();
                                                                                            int tsignup = ph.getInt();
                                                                                            int i = 0;
                                                                                            for (; i < tt.matches.length; i++)
                                                                                            {
                                                                                                if (tt.matches[i].matchid == matchid)
                                                                                                {
                                                                                                    if (tt.frameid == 1)
                                                                                                    {
                                                                                                        tt.matches[i].state = tstate; 
                                                                                                        tt.matches[i].signups = tsignup;
                                                                                                        tt.matches[i].starttime = ph.getLong();
                                                                                                        tt.matches[i].level = ph.getInt();
                                                                                                        tt.matches[i].levelname = ph.getString();

                                                                                                        // If the game detail dialog is showing this very
                                                                                                        // match, state 5 or 4 closes it with a match-started
                                                                                                        // text. State 3 while currentView is 3 stops the
                                                                                                        // game server and returns to the match view with a
                                                                                                        // refund text.
                                                                                                        if ((WinTestActivity.mSwitchView.m_GameDetail != null)
                                                                                                                && (WinTestActivity.mSwitchView.m_GameDetail.isShowing())
                                                                                                                && (WinTestActivity.currentInMatch != null))
                                                                                                        {
                                                                                                            if (WinTestActivity.currentInMatch.matchid == matchid)
                                                                                                            {
                                                                                                                if ((tstate == 5) || (tstate == 4))
                                                                                                                {
                                                                                                                	WinTestActivity.mSwitchView.m_GameDetail.cancel();
                                                                                                                	WinTestActivity.mSwitchView.showToast(
                                                                                                                                                    "该比赛已经开始，请重新选择");
                                                                                                                } else
                                                                                                                    if ((tstate == 3) && (WinTestActivity.mSwitchView.currentView == 3))
                                                                                                                    {
                                                                                                                    	WinTestActivity.mSwitchView.mGameServerThread.StopService();
                                                                                                                    	WinTestActivity.mSwitchView.flipToWinMatch();
                                                                                                                    	WinTestActivity.mSwitchView.showToast("比赛异常结束，返还报名费");
                                                                                                                    }
                                                                                                            }
                                                                                                        }
                                                                                                    } else
                                                                                                        if (WinTestActivity.mSwitchView.currentView == 2)
                                                                                                        {
                                                                                                            if (WinTestActivity.currentInMatch != null)
                                                                                                            {
                                                                                                                tt.matches[i].state = tstate;
                                                                                                                tt.matches[i].signups = tsignup;
                                                                                                                tt.matches[i].starttime = ph.getLong();
                                                                                                                tt.matches[i].level = ph.getInt();
                                                                                                                tt.matches[i].levelname = ph.getString();
                                                                                                            }
                                                                                                        }
                                                                                                    break;
                                                                                                }
                                                                                            }
                                                                                            // currentInMatch.signups follows the update for the
                                                                                            // same team and match even when that match was not
                                                                                            // found in the team's array.
                                                                                            if (WinTestActivity.currentInMatch != null)
                                                                                            {
                                                                                                if (teamid == WinTestActivity.currentInMatch.teamid)
                                                                                                {
                                                                                                    if (matchid == WinTestActivity.currentInMatch.matchid)
                                                                                                    {
                                                                                                        WinTestActivity.currentInMatch.signups = tsignup;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                        case 2:// 删除
                                                                                            // Delete swaps the found match with the last one and
                                                                                            // copies all but the last slot into a shorter array,
                                                                                            // so the order changes: deleting B from A, B, C, D
                                                                                            // leaves A, D, C. An unknown matchid leaves the
                                                                                            // array unchanged but still refreshes the view;
                                                                                            // frameid 0 skips both.
                                                                                            if(tt.frameid !=0 )
                                                                                            {
                                                                                                int len = tt.matches.length;
                                                                                                for (int i = 0; i < len; i++)
                                                                                                {
                                                                                                    if (tt.matches[i].matchid == matchid)
                                                                                                    {
                                                                                                        Match m = tt.matches[len - 1];
                                                                                                        tt.matches[len - 1] = tt.matches[i];
                                                                                                        tt.matches[i] = m;

                                                                                                        Match[] mm = new Match[len - 1];
                                                                                                        System.arraycopy(tt.matches, 0, mm, 0, len - 1);
                                                                                                        tt.matches = mm;
                                                                                                        
                                                                                                        break;
                                                                                                    }
                                                                                                }
                                                                                            
                                                                                                if(WinTestActivity.mSwitchView.mWinMatch!=null)
                                                                                                {
                                                                                                	WinTestActivity.mSwitchView.mWinMatch.setMatchList();
                                                                                                }
                                                                                            }
                                                                                            
                                                                                            break;
                                                                                    }
                                                                                }
                                                                            }
                                                                        
                                                                        } else if(cmd == 13140){
                                                                        		// Task list. The three id arrays are nulled first,
                                                                        		// so a state with no tasks stays null instead of
                                                                        		// keeping the previous packet's ids. Each entry is a
                                                                        		// task id followed by its state.
                                                                        		WinTestActivity.mSwitchView.mTaskAcceptID = null;
                                                                                WinTestActivity.mSwitchView.mFinishTaskID = null;
                                                                                WinTestActivity.mSwitchView.mAwardTaskID = null;
                                                                        		UtilKit.pt2("------------------13140");
                                                                                short count = ph.getShort();
                                                                                UtilKit.pt2("count = " + count);
                                                                                if(count>0){
                                                                                	int[] taskList = new int[count];
                                                                                	int[] state = new int[count];
                                                                                	
                                                                                	for(int i=0;i<count;i++){
                                                                                		taskList[i] = ph.getInt();
                                                                                		UtilKit.pt2("taskList[i] = " + taskList[i]);
                                                                                		
                                                                                		state[i] = ph.getInt();
                                                                                		UtilKit.pt2("state[i] = " + state[i]);
                                                                                	}
                                                                                	
                                                                                	int temp = 0;
                                                                                	int temp2 = 0;
                                                                                	int temp3 = 0;
                                                                                	// The first pass counts states so that each array
                                                                                	// gets its exact size: state 0 goes to
                                                                                	// mTaskAcceptID, state 2 to mFinishTaskID and state
                                                                                	// 1 to mAwardTaskID. Other states are counted
                                                                                	// nowhere and are dropped.
                                                                                	for(int i=0;i<count;i++){
                                                                                		if(state[i] == 0){
                                                                                			temp++;
                                                                                		}
                                                                                		if(state[i] == 1){
                                                                                			temp3++;
                                                                                		}
                                                                                		if(state[i] == 2) {
                                                                                			temp2++;
                                                                                		}
                                                                                	}
                                                                                	
                                                                                	if(temp!=0) {
                                                                                		WinTestActivity.mSwitchView.mTaskAcceptID = new int[temp];
                                                                                	}
                                                                                	int[] taskid = null;
                                                                                	if(temp2!=0) {
                                                                                		taskid = new int[temp2];
                                                                                		WinTestActivity.mSwitchView.mFinishTaskID = new int[temp2];
                                                                                	}
                                                                                	if(temp3!=0) {
                                                                                		WinTestActivity.mSwitchView.mAwardTaskID = new int[temp3];
                                                                                	}
                                                                                	
                                                                                	temp = 0; temp2 = 0; temp3 = 0;
                                                                                	
                                                                                	for(int i=0;i<count;i++){
                                                                                		if(state[i] == 0){
                                                                                			if(Def.PORT == 4150){
                                                                                				if(taskList[i]==5667) {
                                                                                					WinTestActivity.mSwitchView.mNewPlayer_gameFlag = true;
                                                                                				}
                                                                                			} else if(Def.PORT == 4154) {
                                                                                				if(taskList[i]==15667) {
                                                                                					WinTestActivity.mSwitchView.mNewPlayer_gameFlag = true;
                                                                                				}
                                                                                			}
                                                                                			
                                                                                			WinTestActivity.mSwitchView.mTaskAcceptID[temp] = taskList[i];
                                                                                			// getTaskType maps the task to one of the four kinds
                                                                                			// and arms the flag that sendTaskFinish consumes; 0,
                                                                                			// -1 and any other value arm nothing. getTaskType
                                                                                			// returns an int, and the byte constants work as
                                                                                			// case labels because they are compile-time
                                                                                			// constants.
                                                                                			switch(getTaskType(taskList[i])) {
                                                                                			case LOOK_CUP:
                                                                                				WinTestActivity.mSwitchView.mLookCupFlag = true;
                                                                                				break;
                                                                                			case LOOK_SPACE:
                                                                                				WinTestActivity.mSwitchView.mLookSpaceFlag = true;
                                                                                				break;
                                                                                			case FINISH_DATA:
                                                                                				WinTestActivity.mSwitchView.mFinishDataFlag = true;
                                                                                				break;
                                                                                			case PHONE_BINDING:
                                                                                			    WinTestActivity.mSwitchView.mPhoneBindingFlag = true;
                                                                                			    break;
                                                                                			}
                                                                                			temp++;
                                                                                		}
                                                                                		if(state[i] == 2){
                                                                                			WinTestActivity.mSwitchView.mFinishTaskID[temp2] = taskList[i];
                                                                                			taskid[temp2] = taskList[i];
                                                                                			temp2++;
                                                                                		}
                                                                                		if(state[i] == 1){
                                                                                			WinTestActivity.mSwitchView.mAwardTaskID[temp3] = taskList[i];
                                                                                			temp3++;
                                                                                		}
                                                                                	}
                                                                                }
                                                                                // isTask becomes false when any award-pending task,
                                                                                // or failing that any accepted task, is listed in
                                                                                // winner_task.xml with type 1. Each scan stops at
                                                                                // the first hit.
                                                                                if(mXmlTask==null) {
                                                                                	mXmlTask = new XmlReader(mContext, "winner_task.xml");
                                                                                }
                                                                                boolean isTask = true;
                                                                                if(WinTestActivity.mSwitchView.mAwardTaskID!=null) {
	                                                                                for(int i=0;i<WinTestActivity.mSwitchView.mAwardTaskID.length;i++) {
	                                                                                	for(int j=0;j<mXmlTask.mList.size();j++) {
	                                                                                		if(WinTestActivity.mSwitchView.mAwardTaskID[i]==Integer.parseInt(mXmlTask.mList.get(j).get("id")) &&	Integer.parseInt(mXmlTask.mList.get(j).get("type"))==1) {
	                                                                                			UtilKit.pt2("id:"+mXmlTask.mList.get(j).get("id") + ",type:" + mXmlTask.mList.get(j).get("type"));
	                                                                                			isTask = false;
	                                                                                			break;
	                                                                                		}
	                                                                                	}
	                                                                                	if(!isTask){
	                                                                                		break;
	                                                                                	}
	                                                                                }
                                                                                }
                                                                                if(isTask&&WinTestActivity.mSwitchView.mTaskAcceptID!=null) {
	                                                                                for(int i=0;i<WinTestActivity.mSwitchView.mTaskAcceptID.length;i++) {
	                                                                                	for(int j=0;j<mXmlTask.mList.size();j++) {
	                                                                                		if(WinTestActivity.mSwitchView.mTaskAcceptID[i]==Integer.parseInt(mXmlTask.mList.get(j).get("id")) &&	Integer.parseInt(mXmlTask.mList.get(j).get("type"))==1) {
	                                                                                			UtilKit.pt2("id:"+mXmlTask.mList.get(j).get("id") + ",type:" + mXmlTask.mList.get(j).get("type"));
	                                                                                			isTask = false;
	                                                                                			break;
	                                                                                		}
	                                                                                	}
	                                                                                	if(!isTask){
	                                                                                		break;
	                                                                                	}
	                                                                                }
                                                                                }
                                                                                

                                                                                // mActivityFlag keeps isTask, while mNewPlayerFlag
                                                                                // ends false in both cases: it is set to isTask and
                                                                                // then cleared when isTask is true.
                                                                                WinTestActivity.mSwitchView.mNewPlayerFlag = isTask;
                                                                                WinTestActivity.mSwitchView.mActivityFlag = isTask;
                                                                                if(isTask&&WinTestActivity.mSwitchView.mNewPlayerFlag) {
                                                                                	WinTestActivity.mSwitchView.mNewPlayerFlag = false;
                                                                                }
                                                                                // 领新手任务奖励, only the first pending reward is requested
                                                                                if(isTask&&WinTestActivity.mSwitchView.mAwardTaskID!=null) {
                                                                                	// The reward request goes out only when no type-1
                                                                                	// task was found and at least one reward is pending.
                                                                                	// It is sent through the switch view's match thread.
                                                                                	if(WinTestActivity.mSwitchView.mAwardTaskID.length>0) {
                                                                                		PackageHelper send = new PackageHelper();
                                                                                		try {
                                                                                			send.insertInt(WinTestActivity.mSwitchView.mAwardTaskID[0]);
                                                                                			WinTestActivity.mSwitchView.mMatchServerThread.SendPacket(send.getData(), 13143);
                                                                                		} catch (Exception e) {
                                                                                			e.printStackTrace();
                                                                                		}
                                                                                	}
                                                                                }
                                                                                // When a task reward was requested from the menu
                                                                                // (mTaskFlag) and currentView is 7, the progress
                                                                                // indicator closes, the task page reopens with the
                                                                                // new lists and the flag is cleared.
                                                                                if(WinTestActivity.mSwitchView.mTaskFlag&&WinTestActivity.mSwitchView.currentView==7) {
                                                                                	WinTestActivity.mSwitchView.mMenu.cancelProgress();
                                                                                	WinTestActivity.mSwitchView.mMenu.showTask();
                                                                                	WinTestActivity.mSwitchView.showToast2("领奖成功");
                                                                                	WinTestActivity.mSwitchView.mTaskFlag = false;
                                                                                }
                                                                            } else if(cmd == 13142) {
                                                                            	UtilKit.pt2("---------------cup:13142");
                                                                            	// Task conditions. Fresh lists are filled in
                                                                            	// parallel each time, so index i of mTaskList is the
                                                                            	// task whose conditions sit at index i of
                                                                            	// mTaskStateList. Each condition is a map of type
                                                                            	// (the byte widened to int), key and value.
                                                                            	WinTestActivity.mSwitchView.mTaskList = new ArrayList<Integer>();
                                                                            	WinTestActivity.mSwitchView.mTaskStateList = new ArrayList<List<HashMap<String,Integer>>>();
                                                                            	short count = ph.getShort();
                                                                            	UtilKit.pt2("---count:" + count);
                                                                            	for(int i=0;i<count;i++) {
                                                                            		int id = ph.getInt();
                                                                            		UtilKit.pt2("---id:" + id);
                                                                            		WinTestActivity.mSwitchView.mTaskList.add(id);
                                                                            		
                                                                            		short count2 = ph.getShort();
                                                                            		UtilKit.pt2("---count2:" + count2);
                                                                            		List<HashMap<String,Integer>> list = new ArrayList<HashMap<String,Integer>>();
                                                                            		for(int j=0;j<count2;j++){
                                                                            			HashMap<String,Integer> map = new HashMap<String, Integer>();
                                                                            			byte type = ph.getByte();
                                                                            			UtilKit.pt2("---type:" + type);
                                                                            			map.put("type", (int) type);
                                                                            			int key = ph.getInt();
                                                                            			UtilKit.pt2("---key:" + key);
                                                                            			map.put("key", key);
                                                                            			int value = ph.getInt();
                                                                            			UtilKit.pt2("---value:" + value);
                                                                            			map.put("value", value);
                                                                            			list.add(map);
                                                                            		}
                                                                            		WinTestActivity.mSwitchView.mTaskStateList.add(list);
                                                                            	} 
                                                                                
                                                                            } else if(cmd == 13147) {
                                                                            	UtilKit.pt2("---------------cup:13147");
                                                                            	// Cup catalogue. mCupList holds an id-and-color map
                                                                            	// per cup, and mCupStateList holds, at the same
                                                                            	// index, that cup's conditions as type, key and
                                                                            	// value maps. Both lists are replaced, not appended
                                                                            	// to.
                                                                            	WinTestActivity.mSwitchView.mCupList = new ArrayList<HashMap<String,Integer>>();
                                                                            	WinTestActivity.mSwitchView.mCupStateList = new ArrayList<List<HashMap<String,Integer>>>();
                                                                            	short count = ph.getShort();
                                                                            	UtilKit.pt2("--count:" + count);
                                                                            	for(int i=0;i<count;i++) {
                                                                            		int id = ph.getInt();
                                                                            		UtilKit.pt2("--id:" + id);
                                                                            		int color = ph.getInt();
                                                                            		UtilKit.pt2("--color:" + color);
                                                                            		HashMap<String,Integer> map = new HashMap<String,Integer>();
                                                                            		map.put("id", id);
                                                                            		map.put("color", color);
                                                                            		WinTestActivity.mSwitchView.mCupList.add(map);
                                                                            		
                                                                            		short count2 = ph.getShort();
                                                                            		List<HashMap<String,Integer>> list = new ArrayList<HashMap<String,Integer>>();
                                                                            		for(int j=0;j<count2;j++) {
                                                                            			byte type = ph.getByte();
                                                                            			UtilKit.pt2("--type:" + type);
                                                                            			int key = ph.getInt();
                                                                            			UtilKit.pt2("--key:" + key);
                                                                            			int value = ph.getInt();
                                                                            			UtilKit.pt2("--value:" + value);
                                                                            			HashMap<String, Integer> map2 = new HashMap<String,Integer>();
                                                                            			map2.put("type", (int) type);
                                                                            			map2.put("key", key);
                                                                            			map2.put("value", value);
                                                                            			list.add(map2);
                                                                            		}
                                                                            		WinTestActivity.mSwitchView.mCupStateList.add(list);
                                                                            	}
                                                                            } else if(cmd == 13145){
                                                                            	UtilKit.pt2("-----------------------13145");
                                                                            	// Cup states. Each entry is id, color and state.
                                                                            	// State 0 goes to mAwardCupID and mAwardCupColor,
                                                                            	// state 1 to mCupID and mCupColor, and other states
                                                                            	// are dropped. Unlike the task arrays, all four
                                                                            	// arrays are allocated even when empty.
                                                                            	short count = ph.getShort();
                                                                            	int[] cupList = new int[count];
                                                                            	int[] cupColor = new int[count];
                                                                            	int[] state = new int[count];
                                                                            	UtilKit.pt2("--count:" + count);
                                                                            	int temp = 0;
                                                                            	int temp2 = 0;
                                                                            	for(int i=0;i<count;i++){
                                                                            		cupList[i] = ph.getInt();
                                                                            		cupColor[i] = ph.getInt();
                                                                            		state[i] = ph.getInt();
                                                                            		UtilKit.pt2("--id:" + cupList[i]);
                                                                            		UtilKit.pt2("--color" + cupColor[i]);
                                                                            		UtilKit.pt2("--state" + state[i]);
                                                                            		if(state[i] == 0){
                                                                            			temp++;
                                                                            		} else if(state[i] == 1){
                                                                            			temp2++;
                                                                            		} 
                                                                            	}
                                                                            	WinTestActivity.mSwitchView.mAwardCupID = new int[temp];
                                                                            	WinTestActivity.mSwitchView.mAwardCupColor = new int[temp];
                                                                            	WinTestActivity.mSwitchView.mCupID = new int[temp2];
                                                                            	WinTestActivity.mSwitchView.mCupColor = new int[temp2];
                                                                            	temp = 0;temp2 = 0;
                                                                            	for(int i=0;i<count;i++){
                                                                            		if(state[i] == 0){
                                                                            			WinTestActivity.mSwitchView.mAwardCupID[temp] = cupList[i];
                                                                            			WinTestActivity.mSwitchView.mAwardCupColor[temp] = cupColor[i];
                                                                            			temp++;
                                                                            		} else if(state[i] == 1){
                                                                            			WinTestActivity.mSwitchView.mCupID[temp2] = cupList[i];
                                                                            			WinTestActivity.mSwitchView.mCupColor[temp2] = cupColor[i];
                                                                            			temp2++;
                                                                            		}
                                                                            	}
                                                                            	// When a cup view was requested (mCupFlag), the
                                                                            	// progress indicator closes, any menu animation flag
                                                                            	// is cleared and the cup page is shown before the
                                                                            	// flag is lowered.
                                                                            	if (WinTestActivity.mSwitchView.mCupFlag)
                                        		                        	{
                                        		                        		WinTestActivity.mSwitchView.mMenu.cancelProgress();
                                        		                        		if(WinTestActivity.mSwitchView.mMenuAnimeFlag)
		                                                                        {
		                                                                            WinTestActivity.mSwitchView.mMenuAnimeFlag = false;
		                                                                        }
                                        		                        		WinTestActivity.mSwitchView.mMenu.showCup();
                                        		                        		WinTestActivity.mSwitchView.mCupFlag = false;
                                        		                        	}
                                                                            }else
                                                                                if (cmd == 13133)
                                                                                {
                                                                                    // The exchange rate arrives as a string. A value
                                                                                    // that does not parse as a number is logged, and
                                                                                    // WinTestActivity.rate keeps its previous value.
                                                                                    int param = ph.getInt();
                                                                                    String rate = ph.getString();
                                                                                    UtilKit.pt("兑换比例:"+ rate + "param=" + param);
                                                                                    try
                                                                                    {
                                                                                        WinTestActivity.rate = Double.parseDouble(rate);
                                                                                    } catch (NumberFormatException e)
                                                                                    {
                                                                                        e.printStackTrace();
                                                                                    }
                                                                                } else
                                                                                    if (cmd == 13110)
                                                                                    {
                                                                                    	// Offer to resume an interrupted match. The ids go
                                                                                    	// to reteamid and rematchid and into currentInMatch,
                                                                                    	// which is created if missing. name, award and cost
                                                                                    	// come from the known team and its first match. For
                                                                                    	// an unknown team, name and award get a placeholder
                                                                                    	// text and cost keeps its old value.
                                                                                    	WinTestActivity.mSwitchView.mGameContinue = true;
                                                                                        UtilKit.pt("断线重连弹框");
                                                                                        int rewardgold = ph.getInt();
                                                                                        int rewardpoint = ph.getInt();
                                                                                        int magic = ph.getShort();
                                                                                        int teamid = ph.getInt();
                                                                                        int matchid = ph.getInt();
                                                                                        WinTestActivity.reteamid = teamid;
                                                                                        WinTestActivity.rematchid = matchid;
                                                                                        UtilKit.pt("teamid&matchid:"+ teamid + ":" + matchid);
                                                                                        TeamMatch tm = getTeamMatchByTeamId(teamid);
                                                                                        if (WinTestActivity.currentInMatch == null)
                                                                                        {
                                                                                            WinTestActivity.currentInMatch = new Match();
                                                                                        }
                                                                                        if (tm != null)
                                                                                        {
                                                                                        	WinTestActivity.currentInMatch.name = tm.name;
                                                                                            WinTestActivity.currentInMatch.award = tm.matches[0].award;
                                                                                            WinTestActivity.currentInMatch.cost = tm.matches[0].cost;
                                                                                        } else
                                                                                        {
                                                                                        	WinTestActivity.currentInMatch.name = "重连赛事";
                                                                                        	WinTestActivity.currentInMatch.award = "重连赛事";
                                                                                        }
                                                                                        
                                                                                        WinTestActivity.currentInMatch.matchid = matchid;
                                                                                        WinTestActivity.currentInMatch.teamid = teamid;

                                                                                        WinTestActivity.currentInMatch.print();
                                                                                        // The resume dialog appears only when reConnIn is
                                                                                        // set and the stored reconn setting is 0. The
                                                                                        // setting is then written as 0, and reConn is set
                                                                                        // either way.
                                                                                        if (WinTestActivity.reConnIn&&Integer.valueOf(Config.getConfig("reconn"))==0)
                                                                                        {
                                                                                        	WinTestActivity.msgManager.showReconn();
                                                                                        }
                                                                                        Config.setConfig("reconn", "0");
                                                                                        UtilKit.pt2("------协议告诉我，第二种重连");
                                                                                        WinTestActivity.reConn = true;
                                                                                    } else
                                                                                        if (cmd == 13149)
                                                                                        {
                                                                                            // Backpack contents: item type and count pairs, held
                                                                                            // in parallel arrays whose length is the count sent.
                                                                                            short count = ph.getShort();
                                                                                            int[] type = new int[count];
                                                                                            int[] number = new int[count];
                                                                                            for(int i=0;i<count;i++){
                                                                                                type[i] = ph.getInt();
                                                                                                number[i] = ph.getInt();
                                                                                            }
                                                                                            WinTestActivity.mSwitchView.mBackpackType = type;
                                                                                            WinTestActivity.mSwitchView.mBackpackNumber = number;
                                                                                            // The prize tab opens only when sendRefreshData2 has
                                                                                            // set mRewardFlag and currentView is 7; opening it
                                                                                            // clears the flag.
                                                                                            if(WinTestActivity.mSwitchView.mRewardFlag&&WinTestActivity.mSwitchView.currentView==7) {
                                                                                                WinTestActivity.mSwitchView.mMenu.showPrize();
                                                                                                WinTestActivity.mSwitchView.mRewardFlag = false;
                                                                                            }
                                                                                            if (count == 0) handler.post(new Runnable() { // an empty bag is null, once the prize tab above has listed it
                                                                                                public void run() {
                                                                                                    WinTestActivity.mSwitchView.mBackpackType = null;
                                                                                                    WinTestActivity.mSwitchView.mBackpackNumber = null;
                                                                                                }
                                                                                            });
                                                                                        } else
                                                                                            if (cmd == 13151)
                                                                                            {
                                                                                                UtilKit.pt2("---------13151");
                                                                                                // Prize info. levelid becomes m_matchid for
                                                                                                // sendPrizeId, the award ids fill mPrize, and
                                                                                                // mPrizeFlag is raised.
                                                                                                int teamid = ph.getInt();
                                                                                                int subteamid = ph.getInt();
                                                                                                int levelid = ph.getInt();
                                                                                                m_matchid = levelid;
                                                                                                int level = ph.getInt();
                                                                                                int award_num = ph.getShort();
                                                                                                
                                                                                                int[] award = new int[award_num];
                                                                                                for(int i=0;i<award_num;i++){
                                                                                                	award[i] = ph.getInt();
                                                                                                	UtilKit.pt2("prize:" + award[i]);
                                                                                                }
                                                                                                WinTestActivity.mSwitchView.mPrize = award;
                                                                                                WinTestActivity.mSwitchView.mPrizeFlag = true;
                                                                                            } else
                                                                                                if (cmd == 13152)
                                                                                                {
                                                                                                  
                                                                                                } else
                                                                                                    if (cmd == 13153)
                                                                                                    {
                                                                                                        // Prize claim result: 0 shows the success text and
                                                                                                        // anything else the failure text. Both dialogs call
                                                                                                        // setExit2 on the game when mGameFlag is set, before
                                                                                                        // closing.
                                                                                                        byte result = ph.getByte();
                                                                                                        int goodid = ph.getInt();
                                                                                                        if (result == 0)
                                                                                                        {
                                                                                                            MsgDialog md = new MsgDialog(
                                                                                                                    mContext, 0, 0)
                                                                                                            {
                                                                                                                protected void doYesUp()
                                                                                                                {
                                                                                                                    super.doYesUp();
                                                                                                                        if (WinTestActivity.mSwitchView.mGameFlag)
                                                                                                                        {
                                                                                                                            WinTestActivity.mSwitchView.mGameContainer.doudizhu.setExit2();
                                                                                                                        }
                                                                                                                    cancel();
                                                                                                                }

                                                                                                                // Returning false for back without calling super
                                                                                                                // skips the dialog's own back handling, so back does
                                                                                                                // not dismiss the dialog.
                                                                                                                public boolean onKeyDown(int keyCode, KeyEvent event)
                                                                                                                {
                                                                                                                    if (keyCode == KeyEvent.KEYCODE_BACK)
                                                                                                                    {
                                                                                                                        return false;
                                                                                                                    }
                                                                                                                    return super.onKeyDown(keyCode, event);
                                                                                                                }
                                                                                                            };
                                                                                                            md.text = "领奖成功！奖品存入仓库，按确定返回游戏列表！";
                                                                                                            md.style = 2;
                                                                                                            md.show();
                                                                                                        } else
                                                                                                        {
                                                                                                            MsgDialog md = new MsgDialog(
                                                                                                                    mContext, 0, 0)
                                                                                                            {
                                                                                                                protected void doYesUp()
                                                                                                                {
                                                                                                                    super.doYesUp();
                                                                                                                    if (WinTestActivity.mSwitchView.mGameFlag)
                                                                                                                    {
                                                                                                                        WinTestActivity.mSwitchView.mGameContainer.doudizhu.setExit2();
                                                                                                                    }
                                                                                                                    cancel();
                                                                                                                }

                                                                                                                public boolean onKeyDown(int keyCode, KeyEvent event)
                                                                                                                {
                                                                                                                    if (keyCode == KeyEvent.KEYCODE_BACK)
                                                                                                                    {
                                                                                                                        return false;
                                                                                                                    }
                                                                                                                    return super.onKeyDown(keyCode, event);
                                                                                                                }
                                                                                                            };
                                                                                                            md.text = "领奖失败或该奖已经存入仓库！";
                                                                                                            md.style = 2;
                                                                                                            md.show();
                                                                                                        }
                                                                                                    } else if(cmd == 13146) {
                                                                                                    	// Cup earned. Every winner_cup.xml row whose id and
                                                                                                    	// color both match produces a toast with its name,
                                                                                                    	// and then the menu row's cup marker is refreshed if
                                                                                                    	// that view exists.
                                                                                                    	int orderid = ph.getInt();
                                                                                                    	int color = ph.getInt();
                                                                                                    	
                                                                                                    	if(mXmlCup==null) {
                                                                                                    		mXmlCup = new XmlReader(mContext, "winner_cup.xml");
                                                                                                    	}
                                                                                                    	for(int i=0;i<mXmlCup.mList.size();i++) {
                                                                                                    		if(orderid==Integer.parseInt(mXmlCup.mList.get(i).get("id")) && color==Integer.parseInt(mXmlCup.mList.get(i).get("color"))) {
                                                                                                    			WinTestActivity.mSwitchView.showToast("恭喜您获得了" + mXmlCup.mList.get(i).get("name") + "奖杯");
                                                                                                    		}
                                                                                                    	}
                                                                                                    	
                                                                                                    	if(WinTestActivity.mSwitchView.mWinMatch!=null&&WinTestActivity.mSwitchView.mWinMatch.m_MenuRow!=null) {
                                                                                                        	WinTestActivity.mSwitchView.mWinMatch.m_MenuRow.refreshCupFinishFlag();
                                                                                                        }
                                                                                                    } else if(cmd == 13141) {
                                                                                                    	// Task done. The first winner_task.xml row with this
                                                                                                    	// id produces a toast. bCompleteGame is set for the
                                                                                                    	// id paired with the current Def.PORT, and the next
                                                                                                    	// handshake resets it. The menu row's task marker is
                                                                                                    	// refreshed afterwards.
                                                                                                    	int orderid = ph.getInt();
                                                                                                    	if(mXmlTask==null) {
                                                                                                    		mXmlTask = new XmlReader(mContext, "winner_task.xml");
                                                                                                    	}
                                                                                                    	for(int i=0;i<mXmlTask.mList.size();i++) {
                                                                                                    		if(orderid==Integer.parseInt(mXmlTask.mList.get(i).get("id"))) {
                                                                                                    			if(Def.PORT == 4150){
                                                                                                    				if(orderid == 5667) {
                                                                                                    					WinTestActivity.bCompleteGame = true;
                                                                                                    				}
                                                                                                    			} else if(Def.PORT == 4154) {
                                                                                                    				if(orderid == 15667) {
                                                                                                    					WinTestActivity.bCompleteGame = true;
                                                                                                    				}
                                                                                                    			}
                                                                                                    			WinTestActivity.mSwitchView.showToast(mXmlTask.mList.get(i).get("name") + "任务完成");
                                                                                                    			break;
                                                                                                    		}
                                                                                                    	}
                                                                                                    	if(WinTestActivity.mSwitchView.mWinMatch!=null&&WinTestActivity.mSwitchView.mWinMatch.m_MenuRow!=null) {
                                                                                                        	WinTestActivity.mSwitchView.mWinMatch.m_MenuRow.refreshTaskFinishFlag();
                                                                                                        }
                                                                                                    } else if (cmd == 101)
		                                                                                            { // 公共系统通知
		                                                                                                // System notice. All eight fields are read in order
		                                                                                                // even though only content and action decide
		                                                                                                // anything. action 3 adds the content to the
		                                                                                                // announcements; action 0 stops both connections and
		                                                                                                // shows a dialog; other actions do nothing.
		                                                                                                byte byteID = (byte) ph.getByte();
		                                                                                                String publisher = ph.getString();
		                                                                                                String content = ph.getString();
		                                                                                                int lifetime = ph.getInt();
		                                                                                                byte reusetimes = (byte) ph.getByte();
		                                                                                                int personalplayerid = ph.getInt();
		                                                                                                String title = ph.getString();
		                                                                                                byte action = (byte) ph.getByte();

		                                                                                                if (action == 3)
		                                                                                                {
		                                                                                                    WinTestActivity.mSwitchView.announcement.addToNotification(content);
		                                                                                                    UtilKit.pt2("系统消息：" + content);
		                                                                                                } else if (action == 0)
		                                                                                                { // 停服动作
		                                                                                                	// Both services stop and the login view appears
		                                                                                                	// before the dialog opens, so each button starts
		                                                                                                	// from the login view.
		                                                                                                	WinTestActivity.mSwitchView.mMatchServerThread.StopService();
		                                                                                                    if (WinTestActivity.mSwitchView.mGameServerThread != null)
		                                                                                                    {
		                                                                                                    	WinTestActivity.mSwitchView.mGameServerThread.StopService();
		                                                                                                    }
		                                                                                                    WinTestActivity.mSwitchView.flipToWinLogin();
		                                                                                                    MsgDialog msg = new MsgDialog(
		                                                                                                            mContext,
		                                                                                                            WinTestActivity.screenWidth / 2,
		                                                                                                            WinTestActivity.screenWidth / 4)
		                                                                                                    {
		                                                                                                        // OK stops game music if a game exists and stays on
		                                                                                                        // the login view; yes turns on autoLogin and logs in
		                                                                                                        // again; no and the back key finish the activity.
		                                                                                                        // After finish, back still goes on to the superclass
		                                                                                                        // handler.
		                                                                                                        protected void doOKUp()
		                                                                                                        {
		                                                                                                            super.doOKUp();
		                                                                                                            if (WinTestActivity.mSwitchView.mGameContainer != null)
		                                                                                                            {
		                                                                                                                if (WinTestActivity.mSwitchView.mGameContainer.doudizhu != null)
		                                                                                                                {
		                                                                                                                	WinTestActivity.mSwitchView.mGameContainer.doudizhu.stopAllMusic();
		                                                                                                                }
		                                                                                                            }
		                                                                                                            WinTestActivity.mSwitchView.flipToWinLogin();
		                                                                                                            cancel();
		                                                                                                        }

		                                                                                                        protected void doYesUp()
		                                                                                                        {
		                                                                                                            super.doYesUp();
		                                                                                                            WinTestActivity.loginDialog.autoLogin = true;
		                                                                                                            Login.getInstance().autoLogin();
		                                                                                                            WinTestActivity.mSwitchView.flipToWinLogin();
		                                                                                                            cancel();
		                                                                                                        };

		                                                                                                        protected void doNoUp()
		                                                                                                        {
		                                                                                                            super.doNoUp();
		                                                                                                            WinTestActivity.mSwitchView.mWinActivity.finish();
		                                                                                                        };

		                                                                                                        public boolean onKeyDown(int keyCode, KeyEvent event) {
		                                                                                                        	if (keyCode == KeyEvent.KEYCODE_BACK)
		                                                                                                            {
		                                                                                                               WinTestActivity.mSwitchView.mWinActivity.finish();
		                                                                                                            }
		                                                                                                        	return super.onKeyDown(keyCode, event);
		                                                                                                        };
		                                                                                                    };
		                                                                                                    msg.style = 3;
		                                                                                                    msg.text = content;
		                                                                                                    msg.show();
		                                                                                                }
		                                                                                            } else if (cmd == 13156) {
		                                                                                            	UtilKit.pt2("----活跃度");
		                                                                                            	// The activity values are copied to the switch view
		                                                                                            	// without further checks.
		                                                                                            	int dayactivity = ph.getInt();
		                                                                                            	UtilKit.pt2("----dayactivity:" + dayactivity);
		                                                                                            	WinTestActivity.mSwitchView.dayactivity = dayactivity;
		                                                                                            	
		                                                                                            	int weekactivity = ph.getInt();
		                                                                                            	UtilKit.pt2("----weekactivity:" + weekactivity);
		                                                                                            	WinTestActivity.mSwitchView.weekactivity = weekactivity;
		                                                                                            	
		                                                                                            	int monthactivity = ph.getInt();
		                                                                                            	UtilKit.pt2("----monthactivity:" + monthactivity);
		                                                                                            	WinTestActivity.mSwitchView.monthactivity = monthactivity;
		                                                                                            	
		                                                                                            	int chests = ph.getInt();
		                                                                                            	UtilKit.pt2("----chests:" + chests);
		                                                                                            	WinTestActivity.mSwitchView.chests = chests;
		                                                                                            	
		                                                                                            	int totalchests = ph.getInt();
		                                                                                            	UtilKit.pt2("----totalchests:" + totalchests);
		                                                                                            	WinTestActivity.mSwitchView.totalchests = totalchests;
		                                                                                            	
		                                                                                            	int chestactivity = ph.getInt();
		                                                                                            	UtilKit.pt2("----chestactivity:" + chestactivity);
		                                                                                            	WinTestActivity.mSwitchView.chestactivity = chestactivity;
		                                                                                            } else if(cmd == 13158) {
		                                                                                            	UtilKit.pt2("-----开宝箱结果-----");
		                                                                                            	short gold = ph.getShort();
		                                                                                            	UtilKit.pt2("----gold:" + gold);
		                                                                                            	short prizeid = ph.getShort();
		                                                                                            	UtilKit.pt2("----prizeid:" + prizeid);
		                                                                                            	// chests is decremented locally for each box result
		                                                                                            	// rather than read from the server; the box dialog
		                                                                                            	// then shows the gold and prize id.
		                                                                                            	WinTestActivity.mSwitchView.chests -= 1;
		                                                                                            	WinTestActivity.mSwitchView.mMenu.showBoxDialog(gold,prizeid);
		                                                                                            } else if(cmd == 13160) {
		                                                                                            	byte res = ph.getByte();
		                                                                                            	// guideState changes only when res is 0. Otherwise
		                                                                                            	// it keeps the -1 set at handshake or the last value
		                                                                                            	// stored.
		                                                                                            	if(res==0) {
		                                                                                            		WinTestActivity.guideState = ph.getInt();
		                                                                                            	}
		                                                                                            }
        }

        catch (Exception e)
        {
            // An error ends processing of this packet only. The thread keeps running, and state
            // the branch had already changed is not rolled back.
            e.printStackTrace();
        }

    }

}
