/*
 * Holds one match group and the Match entries under it. setTeamMatch reads the group fields from a
 * PackageHelper and then count entries of six fields each. Every get call consumes the next value,
 * so reordering these lines changes which value lands in which field. teamid, gamename, orderid,
 * pageid and the later fields are not read there. print passes a subset of the fields to
 * UtilKit.pt.
 */
package com.bf.structInfo;

import com.bf.common.PackageHelper;
import com.bf.common.UtilKit;

/************************
 * 比赛对象。<br>
 */
public class TeamMatch {

	public int teamid; //组ID
	public int gameid; //游戏ID
	public String name; //比赛名称
	public String gamename; //游戏名称
	public int matchtype; //比赛类型
	public int showmode; //显示方式
	public int level; //等级
	public int frameid;/*框id*/
	public int titleid;/*标题id*/
	
	public short joinmode;//加入方式
	
	public int signupcost; //报名费用
	public String signupmodedesc; //报名方式
	public String startmodedesc; //开赛方式
	
	public boolean bCanInRandomList;
	
	public short count; //比赛子项数量
	public Match[] matches;
	
	public int orderid;
	
	public int canstarttime;
	public int fzcost;
	
	
	public int pageid;/*所在页面id*/

	/************以下是不用赋值默认值的******************************/
	public int delay;
	public int awardglod; 	//可奖励金币
	public int interval;
	public int icon;/*图标id*/
	
	
	/**
	 * A read failure propagates out and leaves the fields read so far already assigned.
	 */
	public void setTeamMatch(PackageHelper ph) throws Exception{
		gameid = ph.getInt(); //游戏ID
		matchtype = ph.getInt(); //比赛类型
		showmode = ph.getInt(); //显示方式
		level = ph.getInt(); //等级
		frameid = ph.getInt();/*框id*/
		titleid = ph.getInt();/*标题id*/
		
		joinmode = ph.getShort();//加入方式
		
		signupcost = ph.getInt(); //报名费用
		name = ph.getString(); //比赛名称
		signupmodedesc = ph.getString(); //报名方式
		startmodedesc = ph.getString(); //开赛方式
		
		count = ph.getShort(); //比赛子项数量
		// count is a signed short, so there are at most 32767 entries, and a negative count makes
		// this allocation throw NegativeArraySizeException.
		matches = new Match[count];
		for(int i = 0; i < count; i++){
			matches[i] = new Match();
			matches[i].matchid = ph.getInt();
			matches[i].state = ph.getByte(); 
			matches[i].signups = ph.getInt();
			// starttime is a long, but only an int is read into it.
			matches[i].starttime = ph.getInt(); //开赛时间
			matches[i].level = ph.getInt(); //等级
			matches[i].levelname = ph.getString(); //等级名称
			
		}
		
	}
	
	
	
	public void print(){
		UtilKit
				.pt("--------------");
		UtilKit.pt("teamid="
				+ teamid);
		UtilKit.pt("name=" + name);
		UtilKit.pt("gameid="
				+ gameid);
		UtilKit.pt("gamename="
				+ gamename);
		UtilKit.pt("matchtype="	+ matchtype);
		UtilKit.pt("showmode="	+ showmode);
		UtilKit.pt("joinmode="	+ joinmode);
		UtilKit.pt("signupcost=" + signupcost);
		UtilKit.pt("signupmodedesc=" + signupmodedesc);
		UtilKit
				.pt("startmodedesc=" + startmodedesc);
		UtilKit.pt("frameid=" + frameid);
		UtilKit.pt("titleid=" + titleid);
		UtilKit.pt("count=" + count);
		UtilKit.pt("order=" + orderid);
		
	}
}
