/*
 * Holds one player's data as public fields, with no logic of its own except print. print joins the
 * number id, customer id, nickname, sex, m_jf, m_jy, the m_Win, m_Lost, m_Peace and m_Escape
 * counters, m_bhname, net speed, head id and type score into one labeled string and passes it to
 * UtilKit.pt.
 */
package com.bf.structInfo;

import com.bf.common.UtilKit;

/************************
 * 玩家信息结构体。<br>
 * 存储玩家的账号信息。<br>
 */
public class PlayerInfo {
	public byte m_sex;
	// RECONNECT PLAYER NEED INFO
	public int m_numid;
	public short m_tableorder;
	public byte m_sitorder;
	public int m_clienttype;
	public int m_hardwareflag;

	public String m_customerid;
	/**
	 * Starts as the empty string, so print shows an empty value rather than null when no nickname
	 * was set.
	 */
	public String m_nickname = "";

	public long m_jf;
	public int m_jy;

	public int m_Win;
	public int m_Lost;
	public int m_Peace;
	public int m_Escape;

	public int m_brandid;
	public int m_vipid;
	public int m_bhid;
	public String m_bhname;

	public short m_netspeed;
	public int m_headid;
	public long m_typescore;

	public int m_gold;
	public int m_pictureid;
	public int m_right;
	public short m_state;
	
	/***********TEMP INFO *********************/
	public long m_sr;
	
	public void print(){
		UtilKit.pt("用户信息------"+
		"m_numid="+m_numid+
		"，m_customerid="+m_customerid+
		"，m_nickname="+m_nickname+
		"，m_sex="+m_sex+
		"，m_jf="+m_jf+
		"，m_jy="+m_jy+
		"，m_Win="+m_Win+
		"，m_Lost="+m_Lost+
		"，m_Peace="+m_Peace+
		"，m_Escape="+m_Escape+
		"，m_bhname="+m_bhname+
		"，m_netspeed="+m_netspeed+
		"，m_headid="+m_headid+
		"，m_typescore="+m_typescore+
		"-----------");
	}
}
