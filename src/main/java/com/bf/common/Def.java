/*
 * Holds the client's shared protocol constants: logging switches, a default server address and
 * port, and the integer command ids carried with each packet. Every id is one of four base values
 * plus a fixed offset, so each family of commands occupies its own numeric range. Public handshake
 * ids start at 0, client ids at 10000, game-server ids at 11000 and match-server ids at 13100.
 * Senders pass these ids to SendPacket and receivers compare them with the cmd field of an
 * incoming packet, so a value must match the one used on the wire.
 */
package com.bf.common;

public class Def 
{  
	/**
	 * These three are static final with constant initializers, so the compiler copies their values
	 * into each use; changing one means rebuilding the code that reads it.
	 */
	public final static boolean logFlag=true;
	public final static boolean degFlag=false;
	public final static String deg="debug";
	
	/**
	 * Unlike every other field here, IP and PORT are not final, so any code can assign a different
	 * endpoint at run time.
	 */
	public static String IP="203.0.113.10";
	public static int PORT=4150;
	
	/**
	 * Each id below is derived from one of these bases, for example CMDT_REQKEY is 0 + 11 = 11 and
	 * CMDT_MATCH_RESP_AUTH is 13100 + 2 = 13102.
	 */
	public static final int CMDT_FIRST_PUBLIC=0;
	public static final int CMDT_FIRST_CLIENT=10000;
	public static final int CMDT_FIRST_CLIENT_GAME=11000;
	public static final int CMDT_FIRST_CLIENT_MATCH=13100;
	
	/**
	 * Public ids resolve to 1, 10, 11, 12, 113, 114 and 106; GameServerThread treats a packet with
	 * cmd 1 as the start of the key exchange.
	 */
	public static final int CMDT_ENCRYPTVER=CMDT_FIRST_PUBLIC+1;
	public static final int CMDT_ENCRYPTKEY=CMDT_FIRST_PUBLIC+10;
	public static final int CMDT_REQKEY=CMDT_FIRST_PUBLIC+11;
	public static final int CMDT_RESPKEY=CMDT_FIRST_PUBLIC+12;
	public static final int CMDT_REQCHECKCLIENTVER=CMDT_FIRST_PUBLIC+113;
	public static final int CMDT_RESPCHECKCLIENTVER=CMDT_FIRST_PUBLIC+114;
	public static final int CMDT_BATCHPROTOCOL=CMDT_FIRST_PUBLIC+106;//一次包多个子包
	

	/**
	 * Game-server ids resolve to 11003, 11002, 11001, 11007, 11008, 11021, 11102, 11013 and 11200,
	 * so they are not declared in numeric order.
	 */
	public static final int CMDT_REQROOMINFO=CMDT_FIRST_CLIENT_GAME+3;//获取房间信息

	public static final int CMDT_PLAYERDATA_GMAE=CMDT_FIRST_CLIENT_GAME+2;
	
	public static final int CMDT_PLAYERCONNECT=CMDT_FIRST_CLIENT_GAME+1;//用户登录
	
	public static final int CMDT_REQJOINROOM=CMDT_FIRST_CLIENT_GAME+7;//服务器获取信息是否进入房间
	public static final int CMDT_RESPJOINROOM=CMDT_FIRST_CLIENT_GAME+8;//服务器获取信息是否进入房间
	
	
	public static final int CMDT_REPORTSPEED=CMDT_FIRST_CLIENT_GAME+21;//报告网络状态
	

	public static final int CMDT_PLAYERINFO=CMDT_FIRST_CLIENT_GAME+102;
	
	public static final int CMDT_STARTGAME=CMDT_FIRST_CLIENT_GAME+13;
	
	public static final int CMDT_GAME_TOCLIENT = CMDT_FIRST_CLIENT_GAME + 200;
	
	/**
	 * Although declared among the game ids, CMDT_PLAYERDATA uses the match base and resolves to
	 * 13128, whereas CMDT_PLAYERDATA_GMAE is 11002.
	 */
	public static final int CMDT_PLAYERDATA	= CMDT_FIRST_CLIENT_MATCH + 28;
////////////////////////////////////////////////////////////////////////////////////	
	public static final int CMDT_MATCH_REQ_AUTH=CMDT_FIRST_CLIENT_MATCH+1;//认证
	public static final int CMDT_MATCH_RESP_AUTH=CMDT_FIRST_CLIENT_MATCH+2;	
	public static final int CMDT_MATCH_REQ_GETLIST=CMDT_FIRST_CLIENT_MATCH+3;//请求获取比赛列表
	public static final int CMDT_MATCH_RESQ_GETLIST=CMDT_FIRST_CLIENT_MATCH+4;	
	/**
	 * The join request is offset 7 (13107) and the signup response offset 6 (13106), so numeric
	 * order does not follow request-then-response here.
	 */
	public static final int CMDT_MATCH_REQ_JOIN=CMDT_FIRST_CLIENT_MATCH+7;//报名请求
	public static final int CMDT_MATCH_RESP_SIGNUP=CMDT_FIRST_CLIENT_MATCH+6;//报名应答
	public static final int CMDT_MATCH_JOINMATCH=CMDT_FIRST_CLIENT_MATCH+8;//进入比赛
	public static final int CMDT_MATCH_USERCOIN=CMDT_FIRST_CLIENT_MATCH+9;//比赛内用户信息
	public static final int CMDT_MATCH_UPDATEMATCHINFO=CMDT_FIRST_CLIENT_MATCH+11;//更新比赛内的信息状态
	public static final int CMDT_MATCH_UPDATETEAMINFO=CMDT_FIRST_CLIENT_MATCH+12;
	public static final int CMDT_MATCH_RESPSIGNUPEX=CMDT_FIRST_CLIENT_MATCH+35;//支持扩展的球队人数比赛应答
	public static final int CMDT_MATCH_NOTIFYASSIGN=CMDT_FIRST_CLIENT_MATCH+36;//比赛内置命令
	public static final int CMDT_MATCH_RESPASSIGN=CMDT_FIRST_CLIENT_MATCH+37;
	public static final int CMDT_MATCH_RANDOMTEAMLIST=CMDT_FIRST_CLIENT_MATCH+38;//比赛球队信息
	
	/**
	 * These resolve to 13131, 13120, 13118 and 13119; checked across the match range, every offset
	 * is distinct, so no two match ids collide.
	 */
	public static final int CMDT_MATCH_GAMEINFO=CMDT_FIRST_CLIENT_MATCH+31;
	public static final int CMDT_MATCH_SERVERTOGAMEMSG=CMDT_FIRST_CLIENT_MATCH+20;
	public static final int CMDT_MATCH_REQMATCHNOWINFO=CMDT_FIRST_CLIENT_MATCH+18;
	public static final int CMDT_MATCH_RESPMATCHNOWINFO=CMDT_FIRST_CLIENT_MATCH+19;
	/////////////////// 任务
	public static final int CMDT_MATCH_REQ_ANONYCONN = CMDT_FIRST_CLIENT_MATCH+39;	//匿名连接请求
	public static final int CMDT_MATCH_TASKLIST = CMDT_FIRST_CLIENT_MATCH+40;	//任务列表
	public static final int CMDT_MATCH_TASK_COMPLETE = CMDT_FIRST_CLIENT_MATCH+41;	//任务完成请求
	public static final int CMDT_MATCH_TASK_STATE = CMDT_FIRST_CLIENT_MATCH+42;
	public static final int CMDT_MATCH_GET_TASK_AWARD = CMDT_FIRST_CLIENT_MATCH+43;	
	public static final int CMDT_MATCH_CLIENT_TASKCONDITION = CMDT_FIRST_CLIENT_MATCH+44;	//客户端任务条件完成		
	///////////////////
	
    /////////////////杯赛
	public static final int CMDT_MATCH_CUPLIST = CMDT_FIRST_CLIENT_MATCH + 45;
	public static final int CMDT_MATCH_CUP_COMPLETE = CMDT_FIRST_CLIENT_MATCH + 46;
	public static final int CMDT_MATCH_CUP_STATE = CMDT_FIRST_CLIENT_MATCH + 47;
	public static final int CMDT_MATCH_GET_CUP_AWARD = CMDT_FIRST_CLIENT_MATCH + 48;	
	/////////////////杯赛

	public static final int CMDT_MATCH_ADD_COIN = CMDT_FIRST_CLIENT_MATCH + 49;
    public static final int CMDT_MATCH_CLICK_AD = CMDT_FIRST_CLIENT_MATCH + 50;	

    public static final int CMDT_MATCH_NOTIFYPRIZELIST = CMDT_FIRST_CLIENT_MATCH + 51;
    public static final int CMDT_MATCH_REQCHOOSEPRIZE = CMDT_FIRST_CLIENT_MATCH + 52;
    public static final int CMDT_MATCH_RESPCHOOSEPRIZE = CMDT_FIRST_CLIENT_MATCH + 53;
    public static final int CMDT_MATCH_RESPALLPRIZE = CMDT_FIRST_CLIENT_MATCH + 54;    
    public static final int CMDT_MATCH_REFRESHUSERINFO = CMDT_FIRST_CLIENT_MATCH + 55;  
    public static final int CMDT_MATCH_NOTIFYACTIVITY = CMDT_FIRST_CLIENT_MATCH + 56;
    
    public static final int CMDT_MATCH_REQOPENCHEST = CMDT_FIRST_CLIENT_MATCH + 57;
    public static final int CMDT_MATCH_RESPOPENCHEST = CMDT_FIRST_CLIENT_MATCH + 58;
}
