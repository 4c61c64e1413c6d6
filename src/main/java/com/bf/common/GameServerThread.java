/*
 * Runs the client side of the game-server connection: dealMessage switches on each incoming
 * packet's cmd and answers many of them by building a reply with PackageHelper and passing it to
 * SendPacket. The replies form a chain. A version packet triggers a key request, and the key
 * response installs the key through m_Ag.genNewAg and sends a client version check. A passing
 * check sends the player-connect packet, and later zero flags lead to the join-room request and a
 * wrapped packet on 11301. Identity fields are read from static fields of WinTestActivity as each
 * reply is built, and UI reactions go through WinTestActivity.mSwitchView.
 */
package com.bf.common;

import android.content.Context;
import android.view.KeyEvent;

import com.bf.dialog.MsgDialog;
import com.bf.structInfo.PlayerInfo;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

public class GameServerThread extends BaseThread
{

	public GameServerThread(Context context)
	{
		super(context,2);
	}

	/**
	 * Sends under command 11301 a body of short 1004, short 0 and a zero byte, the same two-short
	 * header layout used for inner commands 1001 and 1006 below; any exception is only printed.
	 */
	public void forceLeave()
	{
		PackageHelper ph=new PackageHelper();
		try
		{
			ph.insertShort(1004);
			ph.insertShort(0);
			ph.insertByte((byte) 0);
			SendPacket(ph.getData(),11301);
		} catch (Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	@Override
	public void dealMessage(PackageHelper ph)
	{
		try
		{
			// Each branch reads fields in the order the server wrote them, because every get call
			// advances the read position; any exception is caught at the end and printed.
			int cmd=ph.cmd;
			UtilKit.pt2("cmd="+cmd);
			
			// cmd 1 equals Def.CMDT_ENCRYPTVER; the result is only logged, and a key request with
			// no body is sent whatever its value.
			if (cmd==1) 
			{
				int result=ph.getInt();
				UtilKit.pt("result="+result);        
				SendPacket(null,Def.CMDT_REQKEY);				
			}
			else if (cmd==Def.CMDT_RESPKEY)
			{
				// A single length byte sizes the key array, so a length byte of 16 makes
				// getByteArrary consume exactly 16 key bytes before the version check is sent.
				int keyLen=ph.getByte();
				UtilKit.pt("keyLen="+keyLen);
			    byte[]key=new byte[keyLen];
			    ph.getByteArrary(key);				
			    m_Ag.genNewAg(key); 
			    
			    PackageHelper sender=new PackageHelper();
			    sender.insertInt(20081117); 
				SendPacket(sender.getData(),Def.CMDT_REQCHECKCLIENTVER);
			}
			else if (cmd==Def.CMDT_RESPCHECKCLIENTVER)
			{
				// Masking with 0xff gives 0 to 255; only 0 continues to the player-connect packet,
				// and any other value ends the chain without a reply.
				int flag=ph.getByte()&0xff;
				UtilKit.pt("114_flag="+flag);
				
				if (flag==0)
				{ 
					PackageHelper sender=new PackageHelper();
					sender.insertByte((byte)0); 
					sender.insertInt(WinTestActivity.areaid); 
					sender.insertInt(WinTestActivity.numid);  
					sender.insertString("1111",51);
					sender.insertString("1111",21);
					sender.insertByteArrary(WinTestActivity.sessionid); 
					SendPacket(sender.getData(),Def.CMDT_PLAYERCONNECT);
				}
			} 
			else if (cmd==Def.CMDT_STARTGAME)
			{
				PackageHelper sender=new PackageHelper();
				sender=new PackageHelper();
				
				sender.insertByteArrary(WinTestActivity.sessionid);
				sender.insertInt(WinTestActivity.areaid); 
				sender.insertInt(WinTestActivity.numid);
		     	sender.insertInt(WinTestActivity.roomid); 
			    
				// 11100 is the game base plus 100; here the session id comes first and the ids
				// follow, the reverse of the player-connect layout.
				SendPacket(sender.getData(),11100);
			}
			else if ( cmd == Def.CMDT_PLAYERDATA_GMAE ) 
			{
				int flag = ph.getByte();
				UtilKit.pt("gameServer_flag = "+flag);
				if ( flag == 0 )
				{ 
					PackageHelper sender = new PackageHelper();
					UtilKit.pt("WinTestActivity.roomid="+WinTestActivity.roomid);
					sender.insertInt(WinTestActivity.roomid); 
					sender.insertInt(1);
					sender.insertInt(0);
					SendPacket(sender.getData(),Def.CMDT_REQJOINROOM); 
				}
			}
			else if (cmd==Def.CMDT_RESPJOINROOM)
			{
				int flag=ph.getByte(); 
				int type=ph.getByte();
				int roomid=ph.getInt();  
				UtilKit.pt("11008_flag="+flag+",type="+type+",roomid="+roomid);
				if (flag==0)
				{ 
					PackageHelper sender=new PackageHelper();
					sender.insertShort(1001); 
					// The second short is the literal 52; the body after it is five 4-byte ints
					// (20 bytes) followed by the session id bytes.
					sender.insertShort(52);

					sender.insertInt(0);
					sender.insertInt(WinTestActivity.areaid);
					sender.insertInt(WinTestActivity.numid);
					sender.insertInt(WinTestActivity.teamid);	
					sender.insertInt(WinTestActivity.matchid);
					
					sender.insertByteArrary(WinTestActivity.sessionid);		

					SendPacket(sender.getData(),11301);	
				}
				else
				{
					int boxtype=ph.getByte(); 
					String cap=ph.getString();
					String sz=ph.getString();

					UtilKit.pt("boxtype="+boxtype+",cap="+cap+",sz="+sz);
				}
			}
			else if (cmd==11302)
			{
				// 11302 is the game base plus 302 and carries an inner command and length as two
				// shorts; only inner command 1002 is handled.
				int signcmd=ph.getShort(); 
				int signlen=ph.getShort(); 
				UtilKit.pt("11302_inner_signcmd="+signcmd+",signlen="+signlen);
				if (signcmd==1002)
				{
					int flag=ph.getByte()&0xff;
					// On 0 the reply is inner command 1006 with length 0. On any other flag during
					// an in-game reconnect, the match thread is told that the reconnect failed.
					// Otherwise a 50-width reason string is read and the user is returned to the
					// match screen.
					if (flag==0)
					{
						UtilKit.pt("专用报名成功");
						
						PackageHelper sender=new PackageHelper();
						sender.insertShort(1006); 
						sender.insertShort(0);
						SendPacket(sender.getData(),11301); 
					}
					else
					{
						if (WinTestActivity.bDisConnInGame) {
							WinTestActivity.mSwitchView.mMatchServerThread.reConnectionInGameFailed();
						}
						else {
							String ss=ph.getString(50);
							  UtilKit.pt("flag="+flag+",ss="+ss); 
						      
						      if (WinTestActivity.mSwitchView.mGameContainer.pgd.isShowing()) {
								WinTestActivity.mSwitchView.mGameContainer.pgd.cancel();
							  }
							  

							  if ( WinTestActivity.mSwitchView.mGameContainer != null && WinTestActivity.mSwitchView.mGameContainer.doudizhu != null )
								  WinTestActivity.mSwitchView.mGameContainer.doudizhu.stopAllMusic();
							  WinTestActivity.mSwitchView.flipToWinMatch();

							  StopService();
							  
							  WinTestActivity.msgManager.showFailedIntoGame(R.string.failedintogamebyareadyin);
							  
							  if ( WinTestActivity.mSwitchView.mGameContainer != null && WinTestActivity.mSwitchView.mGameContainer.doudizhu != null )
								  WinTestActivity.mSwitchView.mGameContainer.doudizhu.stopAllMusic();
						}
					}
				}
			}
			else if (cmd==11021)
			{
				// 11021 equals Def.CMDT_REPORTSPEED; the speed is masked to 0 to 65535, and all
				// three values are only logged.
				int speed = ph.getShort()&0xffff;
				int areaid = ph.getInt();
				int numid = ph.getInt();
				
				

				UtilKit.pt( "11021_speed=" +speed+",areaid="+areaid+",numid="+numid);
				
				
			
			}
			else if (cmd==Def.CMDT_GAME_TOCLIENT)
			{
				// The first 4 payload bytes are skipped and the rest is read as one string, so a
				// lenth of 120 yields a 116-byte string for startProcessMsg.
				ph.skipRead(4);
				
				String ss = ph.getString(ph.lenth-4);
				UtilKit.pt("gameserver_11200_ss="+ss);
				
				WinTestActivity.mSwitchView.mGameContainer.getGame().startProcessMsg(ss);
			}
			else if (cmd==Def.CMDT_PLAYERINFO)
			{
				// The PlayerInfo is only printed, but every read must keep this order and width or
				// all later fields shift.
				PlayerInfo pi = new PlayerInfo();
				
				pi.m_brandid = ph.getInt();
				pi.m_numid = ph.getInt();
				
				pi.m_customerid = ph.getString();
				pi.m_nickname = ph.getString();
				
				pi.m_right = ph.getInt();
				pi.m_sex = ph.getByte();
				pi.m_sr = ph.getLong() ;
				
				pi.m_jf = ph.getLong();
				
				pi.m_jy = ph.getInt();
				pi.m_Win = ph.getInt();
				pi.m_Lost = ph.getInt();
				pi.m_Peace = ph.getInt();
				pi.m_Escape = ph.getInt();
				
				pi.m_bhid = ph.getInt();
				pi.m_bhname = ph.getString();
				
				pi.m_state = ph.getShort();
				
				pi.m_tableorder = ph.getShort();
				pi.m_sitorder = ph.getByte();
				pi.m_netspeed = ph.getShort();
				pi.m_headid = ph.getInt();
				pi.m_vipid = ph.getInt();
				pi.m_clienttype = ph.getInt();
				pi.m_hardwareflag = ph.getInt();
				pi.m_pictureid = ph.getInt();
				
				pi.m_typescore = ph.getLong();
				
				pi.print();
			}
			else if (cmd==101)
			{
				// Only strDesAddress and btsayflag are used; the other reads just advance the
				// position to btsayflag.
				int nTermID = ph.getByte();
				String strSrcAdderss = ph.getString();
				String strDesAddress = ph.getString();
				int nSendTop = ph.getInt();
				int type = ph.getByte();
				int nCensor = ph.getInt();
				String strChannel =ph.getString();
				int btsayflag=ph.getByte();
				if (btsayflag==0) {
					WinTestActivity.mSwitchView.announcement.addToNotification(strDesAddress);
				}else if (btsayflag==3) {
					// Flag 3 acts only while mGameFlag is set: both server threads stop and a
					// dialog offers OK to return to login, Yes to auto-login first, and No or back
					// to finish the activity.
					if (WinTestActivity.mSwitchView.mGameFlag) {
						WinTestActivity.mSwitchView.mMatchServerThread.StopService();
						if(WinTestActivity.mSwitchView.mGameServerThread!=null)
							WinTestActivity.mSwitchView.mGameServerThread.StopService();
						MsgDialog msg= new MsgDialog(mContext,WinTestActivity.screenWidth/2,WinTestActivity.screenWidth/4) {
							@Override
							protected void doOKUp() {
								super.doOKUp();
								if ( WinTestActivity.mSwitchView.mGameContainer != null && WinTestActivity.mSwitchView.mGameContainer.doudizhu != null )
									WinTestActivity.mSwitchView.mGameContainer.doudizhu.stopAllMusic();
								WinTestActivity.mSwitchView.flipToWinLogin();
								cancel();
							}
							@Override
							protected void doYesUp() {
								super.doYesUp();

								WinTestActivity.loginDialog.autoLogin = true;
								Login.getInstance().autoLogin();
								WinTestActivity.mSwitchView.flipToWinLogin();
								cancel();
							}
							@Override
							protected void doNoUp() {
								super.doNoUp();
								WinTestActivity.mSwitchView.mWinActivity.finish();
							}
							@Override
							public boolean onKeyDown(int keyCode, KeyEvent event) {
								if (keyCode==KeyEvent.KEYCODE_BACK) {
									WinTestActivity.mSwitchView.mWinActivity.finish();
								}
								return super.onKeyDown(keyCode, event);
							}
						};
						msg.style=3;
						msg.text=strDesAddress;
						msg.show();
					}
				}
			
			}

		}catch (Exception e) 
		{
			e.printStackTrace();
	
		}		
	}

	@Override
	public void dealNetError()
	{
		UtilKit.pt("和游戏服断了");
		// A reconnect is requested only when currentView is 3 and bDisConnInGame is not already
		// set; otherwise the drop is only logged.
		if ( WinTestActivity.mSwitchView.currentView == 3 && !WinTestActivity.bDisConnInGame )
			WinTestActivity.mSwitchView.mMatchServerThread.reConnectionInGame();
	}

}
