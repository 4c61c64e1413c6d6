/*
 * Holds one player's cards, identity, display strings, hand size and seat as plain public fields.
 */
package com.bf.game;

public class Player {
	
	public Card[] card;      //存储所有牌的列表
	public int[] card2;
	public int userid;
	/*
	 * 昵称
	 */
	public String nickname;
	public String score;
	public String score_d;
	public int sex;
	public int nickid;
	public int logoid;
	public String url;
	public int exp;
	public int rank = 1;
	//积分加减提示玩家
	public String scroeTemp = "";
	
	/*
	 * 手牌数量
	 */
	public int CardCount;
	public boolean TTflag = false;
	/*
	 * 当前玩家位置
	 */
	public int seat;


}
