package com.bf.game;

/**
 * A card as held in a hand: its deal value, a rank that compares in play order, its suit and its
 * on-screen state.
 */
public class Card {
	/**
	 * number 代表扑克点数
	 */
	public int number = -1;

	/**
	 * count 表示牌值（1-54）
	 */
	public int count;

	public boolean clickFlag = false;
	/**
	 * type 表示花色
	 */
	public int type;

	/**
	 * shadow 是否需要阴影遮罩
	 */
	public boolean shadow = false;
	public boolean host = false;
	public int area;

	/**
	 * moveFlag 是否可移动
	 */
	public boolean moveFlag = false;

	/**
	 * x, y 位置
	 */
	public int x = 0, y = 0;

	public int flag = 0;

	public int flag2 = -1;

	/**
	 * 给牌赋值
	 * 
	 * @param value 牌值
	 */
	public void setValue(int value) {
		count = value;
		if (count < 53) {
			number = ((count - 1) % 13 + 1);
		} else if (count == 53) {
			number = 16;
		} else if (count == 54) {
			number = 17;
		}
		if (number == 1) {
			number = 14;
		} else if (number == 2) {
			number = 15;
		}
		// Four suits of 13 give type 0-3; the jokers land at 4.
		type = ((count - 1) / 13);

	}

}
