package com.bf.structInfo;

public class TagPrize {

	public int type;//实物不需要赋值，0表示勋章，1表示金币，2表示道具，3表示舞台点靶子，4舞台操作卡
	/**
	 * For props, a main id of 3 with a sub id of 5 gives 3 * 1000 + 5 = 3005.
	 */
	public int value;/*实物的warestuffid
	* 勋章的medalid
	* 金币的goldaccount
	* 道具的主id*1000+副id
	*/
}
