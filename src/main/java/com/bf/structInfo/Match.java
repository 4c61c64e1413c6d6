/*
 * Holds one match entry inside a TeamMatch. TeamMatch.setTeamMatch creates these and fills
 * matchid, state, signups, starttime, level and levelname from a packet, and leaves the other
 * fields untouched. print passes those six fields to UtilKit.pt between two marker lines.
 */
package com.bf.structInfo;

import com.bf.common.UtilKit;

public class Match {

	public int matchid; //比赛ID
	public byte state;   //状态

	public int signups; //报名数量
	public long starttime; //开赛时间
	public int level; //等级
	public String levelname; //等级名称
	public int new_starttime;

	public String sState;
	
	public String award; //奖励
	public String name; //名称
	
	public String sign;
	public int teamid; //组ID
	
	public int cost; //金币费用
	public String costdes; //费用描述

	public int maxplayer; //比赛最大人数
	public int lefttime;

	
	public void print(){
	UtilKit.pt("/**************/");
		UtilKit
				.pt("matchid=" + matchid);
		UtilKit.pt("state=" + state);
		UtilKit.pt("signups=" + signups);
		UtilKit.pt("starttime=" + starttime);
		UtilKit.pt("level=" + level );
		UtilKit
				.pt("levelname=" + levelname);
		UtilKit.pt("/**************/");
	}

}
