/*
 * Classifies a played hand into one of the TYPE_ codes. getType copies the raw card values (1 to
 * 54), turns them into ranks with getCountToNumber (3 to 13 kept, ace 14, two 15, jokers 16 and
 * 17), tries the is* checks in a fixed order and returns the code of the first that matches, or
 * TYPE_NONE. Several checks sort the array they are given in place, so later checks in getType see
 * ascending ranks, and a caller of a public check gets its own array reordered. getSameCount,
 * which counts the other copies of a rank, backs the four-with-two and airplane checks.
 */
package com.bf.game;

import com.bf.common.UtilKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象了各种牌型
 */
public class CardsChecker {

	/**
	 * Every member is a static check, so the class is never instantiated.
	 */
	private CardsChecker() {

	}

	/**
	 * Each code is what getType returns for the hand shape in its comment; the numbers are
	 * identifiers only, and nothing in this class compares them by size.
	 */
	public static int TYPE_DANZHANG = 2;// 单张
	/**
	 * Returned for two cards that are both rank 16 or 17, as found by isDoubleKing.
	 */
	public static int TYPE_HUOJIAN = 15;
	public static int TYPE_DUIZI = 3; // 对子
	public static int TYPE_SANZHANG = 4; // 三张
	public static int TYPE_ZHADAN = 14; // 炸弹
	public static int TYPE_SHUNZI = 9; // 顺子
	public static int TYPE_LIANDUI = 10; // 连对
	public static int TYPE_SANSHUN = 11; // 三顺
	public static int TYPE_SANDAIYI = 5; // 三带一
	public static int TYPE_SANDAIER = 6; // 三带二
	public static int TYPE_SIDAIDAN = 7; // 四带二单张
	public static int TYPE_SIDAIDUI = 17; // 四带二对
	public static int TYPE_FEIJIDAIDAN = 13; // 飞机带单
	public static int TYPE_FEIJIDAIDUI = 16; // 飞机带双
	public static int TYPE_NONE = 0; // 乱牌

	/**
	 * 判断是不是双王
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isDoubleKing(int[] cardsArray) {
		// Expects ranks, not raw values: both entries must be 16 or 17, so [16,17] passes, while
		// [16,5] breaks at the 5 with temp still below 2.
		boolean result = false;
		int temp = 0;
		if (cardsArray.length == 2) {
			for (int i = 0; i < cardsArray.length; i++) {
				if (cardsArray[i] != 16 && cardsArray[i] != 17) {
					result = false;
					break;
				}
				temp++;
			}
			if (temp == 2) {
				result = true;
			}

		}
		return result;
	}

	/**
	 * 判断是不是单张
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isSingleCard(int[] cardsArray) {
		// Any one card counts, a joker included; an empty array does not.
		return cardsArray.length == 1;
	}

	/**
	 * 判断是不是对牌
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isDoubleCard(int[] cardsArray) {
		return cardsArray.length == 2 && cardsArray[0] == cardsArray[1];
	}

	/**
	 * 判断是不是三张
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isTriaedCard(int[] cardsArray) {
		return cardsArray.length == 3 && cardsArray[0] == cardsArray[1] && cardsArray[0] == cardsArray[2];
	}

	/**
	 * 判断是不是轴牌(炸弹)
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isTetradCard(int[] cardsArray) {
		return cardsArray.length == 4 && cardsArray[0] == cardsArray[1] && cardsArray[0] == cardsArray[2]
				&& cardsArray[0] == cardsArray[3];
	}

	/**
	 * 判断是不是单张顺子
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isSingleCardArray(int[] cardsArray) {
		// Sorts the caller's array ascending in place and rejects any two or joker, then requires
		// each rank to be exactly one above the previous, so duplicates fail. Example: [7,3,5,4,6]
		// becomes [3,4,5,6,7] and passes; [10,11,12,13,14] passes with the ace on top; arrays
		// shorter than 5 return false untouched.
		boolean result = false;
		if (cardsArray.length >= 5) {
			int temp = 0;
			// 大小排序
			for (int i = 0; i < cardsArray.length; i++) {
				for (int j = 0; j < cardsArray.length; j++) {
					if (cardsArray[i] < cardsArray[j]) {
						temp = cardsArray[i];
						cardsArray[i] = cardsArray[j];
						cardsArray[j] = temp;
					}
				}
				// after the pass, which leaves the largest card at i
				if (cardsArray[i] >= 15) {
					return false;
				}
			}
			// result turns true only after an element passes, and a break leaves it false.
			for (int i = 0; i < cardsArray.length; i++) {
				if (i == 0) {
					temp = cardsArray[i];
				} else {
					if (cardsArray[i] == temp + 1) {
						temp++;
					} else {
						result = false;
						break;
					}
				}
				result = true;
			}

		}
		return result;
	}

	/**
	 * 判断是不是连对
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isDoubleCardArray(int[] cardsArray) {
		// Needs an even count of at least 6; sorts in place and rejects twos and jokers the same
		// way as isSingleCardArray.
		boolean result = false;
		if (cardsArray.length >= 6 && cardsArray.length % 2 == 0) {
			int temp = 0;
			// 大小排序
			for (int i = 0; i < cardsArray.length; i++) {
				for (int j = 0; j < cardsArray.length; j++) {
					if (cardsArray[i] < cardsArray[j]) {
						temp = cardsArray[i];
						cardsArray[i] = cardsArray[j];
						cardsArray[j] = temp;
					}
				}
				// after the pass, which leaves the largest card at i
				if (cardsArray[i] >= 15) {// 2和大小王不能打顺子
					return false;
				}
			}
			// While tempFlag is true the next card must repeat temp, completing a pair; while
			// false it must be temp + 1, starting the next pair. Example: [3,3,4,4,5,5] alternates
			// equal, +1, equal, +1, equal and returns true; [3,3,3,4,4,5] fails at the third 3.
			boolean tempFlag = true;// 代表偶数判断

			for (int i = 0; i < cardsArray.length; i++) {
				if (i == 0) {
					temp = cardsArray[i];
				} else {
					if (tempFlag) {// 偶数判断
						if (cardsArray[i] == temp) {
							tempFlag = false;
						} else {
							result = false;
							break;
						}
					} else {
						if (cardsArray[i] == temp + 1) {
							temp++;
							tempFlag = true;
						} else {
							result = false;
							break;
						}
					}
				}

				result = true;
			}

		}
		return result;
	}

	/**
	 * 判断是不是三顺
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isTriaedCardArray(int[] cardsArray) {
		boolean result = false;
		if (cardsArray.length >= 6 && cardsArray.length % 3 == 0) {
			int temp = 0;
			// 大小排序
			for (int i = 0; i < cardsArray.length; i++) {
				for (int j = 0; j < cardsArray.length; j++) {
					if (cardsArray[i] < cardsArray[j]) {
						temp = cardsArray[i];
						cardsArray[i] = cardsArray[j];
						cardsArray[j] = temp;
					}
				}
				// after the pass, which leaves the largest card at i
				if (cardsArray[i] >= 15) {// 2和大小王不能打顺子
					return false;
				}
			}
			// Each pass covers one group of three: the two ++i steps consume the group's second
			// and third cards and the loop's own i++ moves to the next group. Java reads
			// cardsArray[i] before ++i runs, so each test compares a card with the one after it.
			// Example: [3,3,3,4,4,4] checks 3=3, 3=3, then 4 = 3+1, 4=4, 4=4, and returns true.
			for (int i = 0; i < cardsArray.length; i++) {
				if (i > 0 && cardsArray[i] != cardsArray[i - 1] + 1) {// 每组比上一组大一
					result = false;
					break;
				}
				if (cardsArray[i] == cardsArray[++i]) {

				} else {
					result = false;
					break;
				}
				if (cardsArray[i] == cardsArray[++i]) {

				} else {
					result = false;
					break;
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * 判断是不是三带一
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isTriaedCardPlus3(int[] cardsArray) {
		// Starts true and is cleared only when no rank fills three of the four cards. Four-card
		// input is not sorted, so a first count uses the first card and a second count uses the
		// second card. Example: [9,5,5,5] counts 1 for the 9, then 3 for the 5, and returns true.
		boolean result = true;
		int temp = 0;
		int temp2 = 1;
		if (cardsArray.length == 4) {
			for (int i = 0; i < cardsArray.length; i++) {

				if (i == 0) {
					temp = cardsArray[i];
				} else {
					if (cardsArray[i] == temp) {
						temp2++;
					}

				}
			}// 三带一的牌并非按照从小到大所以这里有两个判断
			if (temp2 != 3) {
				temp2 = 1;
				temp = cardsArray[1];
				for (int i = 0; i < cardsArray.length; i++) {
					if (i != 1) {
						if (cardsArray[i] == temp)
							temp2++;
					}

				}
				if (temp2 != 3) {
					result = false;
				}
			}

		} else {
			result = false;
		}

		return result;
	}

	/**
	 * 判断是不是三带二
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isTriaedCardPlus2(int[] cardsArray) {
		// Every card must appear two or three times among the five, and with five cards the only
		// such split is three plus two, e.g. [8,8,8,4,4]; a four of a kind with one extra card
		// fails at the first card whose count is 4 or 1.
		boolean result = false;
		if (cardsArray.length == 5) {
			for (int i = 0; i < cardsArray.length; i++) {
				int temp = 0;
				for (int j = 0; j < cardsArray.length; j++) {
					if (cardsArray[i] == cardsArray[j]) {
						temp++;
					}
				}
				if (temp == 2 || temp == 3) {
					result = true;
				} else {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 判断是不是四带二单张
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isTetradCardPlus1(int[] cardsArray) {
		// For each i, temp counts the copies of cardsArray[i], and temp3 counts repeats of the
		// last differing value temp2 among the others. Any rank present four times makes temp
		// reach 4 when i lands on it, so six cards holding four of a kind pass, e.g. [6,6,6,6,3,9]
		// and also [6,6,6,6,9,9].
		if (cardsArray.length == 6) {
			for (int i = 0; i < cardsArray.length; i++) {
				int temp = 0;
				int temp3 = 1;
				int temp2 = 0;
				for (int j = 0; j < cardsArray.length; j++) {
					if (cardsArray[j] == cardsArray[i]) {
						temp++;
					} else {
						if (cardsArray[j] == temp2) {
							temp3++;
						} else {
							temp2 = cardsArray[j];
							temp3 = 1;
						}
					}

				}
				if (temp == 4 || temp3 == 4) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断是不是四带二对
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isTetradCardPlus2(int[] cardsArray) {
		// getSameCount returning 3 means three other copies, a four of a kind. After one is found,
		// every card must have one or three other copies, so the other four cards must be two
		// pairs or a second four of a kind; a single (0) or a triple (2) returns false. Example:
		// [5,5,5,5,8,8,11,11] returns true.
		boolean result = false;
		if (cardsArray.length == 8) {
			boolean tempFlag = false;
			for (int i = 0; i < cardsArray.length; i++) {
				if (getSameCount(cardsArray[i], cardsArray) == 3) {
					UtilKit.pt2("找到四张");
					tempFlag = true;
					break;
				}
			}
			if (!tempFlag) {
				UtilKit.pt2("没有四张，出去");
			} else {
				for (int i = 0; i < cardsArray.length; i++) {
					if (getSameCount(cardsArray[i], cardsArray) == 0
							|| getSameCount(cardsArray[i], cardsArray) == 2) {
						UtilKit.pt2("有单张或三张，出去");
						return result;
					}
				}
				return true;
			}

		}
		return result;
	}

	/**
	 * 判断是不是飞机带单牌
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isTriaedCardArrayPlus1(int[] cardsArray) {
		boolean result;
		if (cardsArray.length < 8) {
			result = false;
		} else {
			// Works on a sorted copy, so the caller's array keeps its order.
			int playCard[] = new int[cardsArray.length];
			for (int i = 0; i < playCard.length; i++) {
				playCard[i] = cardsArray[i];
			}
			// 大小排序
			for (int i = 0; i < playCard.length; i++) {

				for (int j = 0; j < playCard.length; j++) {
					if (playCard[i] < playCard[j]) {
						int tempCard = playCard[i];
						playCard[i] = playCard[j];
						playCard[j] = tempCard;
					}
				}
			}

			for (int i = 0; i < playCard.length; i++) {
			}
			// Keeps up to three copies of each rank below 15 that appears three or more times, in
			// ascending order, so cardList holds whole triples; a fourth copy stays outside and
			// counts as a kicker.
			List<Integer> cardList = new ArrayList<Integer>();
			for (int i = 0; i < playCard.length; i++) {
				if (getSameCount(playCard[i], playCard) > 1 && playCard[i] < 15) {// 2不能做飞机
					int count = 0;
					for (int j = 0; j < cardList.size(); j++) {
						if (playCard[i] == cardList.get(j)) {
							count++;
						}
					}
					if (count < 3) {
						cardList.add(playCard[i]);
					}
				} else {
					continue;
				}

			}
			// 数据处理
			List<Integer> cardList2 = new ArrayList<Integer>();
			List<Integer> cardList3 = new ArrayList<Integer>();
			int cardnumber = 0;
			// Reads cardList three at a time: a rank one above the previous extends the run in
			// cardList2, otherwise cardList2 moves to cardList3 and a new run starts, so cardList3
			// holds only the run closed most recently.
			for (int i = 0; i < cardList.size();) {
				if (i == 0) {
					cardnumber = cardList.get(i);
					for (int j = 0; j < 3; j++) {
						cardList2.add(cardList.get(i + j));
					}
					i += 3;
				} else {
					if (cardList.get(i) == ++cardnumber) {
						cardnumber = cardList.get(i);
						for (int j = 0; j < 3; j++) {
							cardList2.add(cardList.get(i + j));
						}
						i += 3;
					} else {
						cardList3 = cardList2;
						cardList2 = new ArrayList<Integer>();
						cardnumber = cardList.get(i);
						for (int j = 0; j < 3; j++) {
							cardList2.add(cardList.get(i + j));
						}
						i += 3;
					}
				}
			}
			// The longer run becomes playCard; on equal length cardList3 is used.
			if (cardList2.size() > cardList3.size()) {
				playCard = new int[cardList2.size()];
				for (int i = 0; i < cardList2.size(); i++) {
					playCard[i] = cardList2.get(i);
				}
			} else {
				playCard = new int[cardList3.size()];
				for (int i = 0; i < cardList3.size(); i++) {
					playCard[i] = cardList3.get(i);
				}
			}
			// Requires exactly one leftover card per triple in the run. Example: [3,3,3,4,4,4,7,9]
			// gives the run [3,3,3,4,4,4], and 8-6 = 2 = 6/3, so true; with no triples the run is
			// empty and the test fails because the hand has at least 8 cards.
			result = (cardsArray.length - playCard.length) == playCard.length / 3;
		}
		return result;
	}

	/**
	 * 获取相同牌数量
	 * 
	 * @param index
	 * @param list
	 * @return
	 */
	private static int getSameCount(int index, int[] list) {
		// Starting at -1 leaves the card itself uncounted: the result is its number of other
		// copies, 0 for a single, 1 for a pair, 2 for three, 3 for four, and -1 for a value not in
		// list.
		int count = -1;
		for (int i = list.length - 1; i >= 0; i--) {
			if (index == list[i]) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 判断是不是飞机带对
	 * 
	 * @param cardsArray
	 * @return
	 */
	public static boolean isTriaedCardArrayPlus2(int[] cardsArray) {
		boolean result;
		if (cardsArray.length < 10) {
			result = false;
		} else {
			int playCard[] = new int[cardsArray.length];
			for (int i = 0; i < playCard.length; i++) {
				playCard[i] = cardsArray[i];
			}
			// 大小排序
			for (int i = 0; i < playCard.length; i++) {
				for (int j = 0; j < playCard.length; j++) {
					if (playCard[i] < playCard[j]) {
						int tempCard = playCard[i];
						playCard[i] = playCard[j];
						playCard[j] = tempCard;
					}
				}
			}
			// Collects each card of a rank below 15 that appears exactly three times; a rank that
			// appears once ends the check at once, while pairs, four-card ranks and three twos
			// stay outside as wings.
			List<Integer> cardList = new ArrayList<Integer>();
			for (int i = 0; i < playCard.length; i++) {
				if (getSameCount(playCard[i], playCard) == 2 && playCard[i] < 15) {// 2不能做飞机
					cardList.add(playCard[i]);
				} else if (getSameCount(playCard[i], playCard) == 0) {// 单牌直接return
					return false;
				} else if (getSameCount(playCard[i], playCard) == 3) {
					continue;
				} else {
					continue;
				}

			}
			List<Integer> cardList2 = new ArrayList<Integer>();
			List<Integer> cardList3 = new ArrayList<Integer>();
			int cardnumber = 0;
			for (int i = 0; i < cardList.size();) {
				if (i == 0) {
					cardnumber = cardList.get(i);
					for (int j = 0; j < 3; j++) {
						cardList2.add(cardList.get(i + j));
					}
					i += 3;
				} else {
					if (cardList.get(i) == ++cardnumber) {
						cardnumber = cardList.get(i);
						for (int j = 0; j < 3; j++) {
							cardList2.add(cardList.get(i + j));
						}
						i += 3;
					} else {
						cardList3 = cardList2;
						cardList2 = new ArrayList<Integer>();
						cardnumber = cardList.get(i);
						for (int j = 0; j < 3; j++) {
							cardList2.add(cardList.get(i + j));
						}
						i += 3;
					}
				}
			}
			if (cardList2.size() > cardList3.size()) {
				playCard = new int[cardList2.size()];
				for (int i = 0; i < cardList2.size(); i++) {
					playCard[i] = cardList2.get(i);
				}
			} else {
				playCard = new int[cardList3.size()];
				for (int i = 0; i < cardList3.size(); i++) {
					playCard[i] = cardList3.get(i);
				}
			}
			// Requires two leftover cards per triple. Example: [3,3,3,4,4,4,8,8,9,9] gives a run
			// of 6, and 10-6 = 4 = 6*2/3, so true.
			result = (cardsArray.length - playCard.length) == playCard.length * 2 / 3;
		}
		return result;
	}

	/**
	 * Rewrites the given array in place and returns that same array. Values 1 to 52 take (value-1)
	 * % 13 + 1, after which 1 becomes 14 and 2 becomes 15, so 27 gives 1 and then 14; 53 becomes
	 * 16, 54 becomes 17, and values above 54 stay as they are.
	 */
	public static int[] getCountToNumber(int[] cards) {

		for (int i = 0; i < cards.length; i++) {
			if (cards[i] < 53) {
				cards[i] = ((cards[i] - 1) % 13 + 1);
			} else if (cards[i] == 53) {
				cards[i] = 16;
			} else if (cards[i] == 54) {
				cards[i] = 17;
			}

			if (cards[i] == 1) {
				cards[i] = 14;
			} else if (cards[i] == 2) {
				cards[i] = 15;
			}

		}
		return cards;
	}

	/**
	 * 判断牌的类型
	 * 
	 * @param card
	 * @return
	 */
	public static int getType(int[] card) {

		int type = 0;
		// 拷贝一个数组，不破坏传入的牌
		int[] cards = new int[card.length];
		for (int i = 0; i < cards.length; i++) {
			cards[i] = card[i];
		}
		// From here every check works on ranks, never on raw values.
		cards = getCountToNumber(cards);

		// The first matching check wins. Sorting done by an earlier check keeps the same cards, so
		// the counts in later checks are unaffected. If nothing matches, an empty array included,
		// type stays 0, which is TYPE_NONE.
		if (isSingleCard(cards)) {
			UtilKit.pt2("牌型----单张");
			type = TYPE_DANZHANG;
		} else if (isDoubleKing(cards)) {
			UtilKit.pt2("牌型----双王");
			type = TYPE_HUOJIAN;
		} else if (isDoubleCard(cards)) {
			UtilKit.pt2("牌型----对子");
			type = TYPE_DUIZI;
		} else if (isTriaedCard(cards)) {
			UtilKit.pt2("牌型----三张");
			type = TYPE_SANZHANG;
		} else if (isTetradCard(cards)) {
			UtilKit.pt2("牌型----炸弹");
			type = TYPE_ZHADAN;
		} else if (isSingleCardArray(cards)) {
			UtilKit.pt2("牌型----顺子");
			type = TYPE_SHUNZI;
		} else if (isDoubleCardArray(cards)) {
			UtilKit.pt2("牌型----连对");
			type = TYPE_LIANDUI;
		} else if (isTriaedCardArray(cards)) {
			UtilKit.pt2("牌型----三顺");
			type = TYPE_SANSHUN;
		} else if (isTriaedCardPlus3(cards)) {
			UtilKit.pt2("牌型----三带一单张");
			type = TYPE_SANDAIYI;
		} else if (isTriaedCardPlus2(cards)) {
			UtilKit.pt2("牌型----三带一对子");
			type = TYPE_SANDAIER;
		} else if (isTetradCardPlus1(cards)) {
			UtilKit.pt2("牌型----四带二单张");
			UtilKit.pt2("四带二");
			type = TYPE_SIDAIDAN;
		} else if (isTetradCardPlus2(cards)) {
			UtilKit.pt2("牌型----四带二对子");
			type = TYPE_SIDAIDUI;
		} else if (isTriaedCardArrayPlus1(cards)) {
			UtilKit.pt2("牌型----飞机带单");
			UtilKit.pt2("飞机带单");
			type = TYPE_FEIJIDAIDAN;
		} else if (isTriaedCardArrayPlus2(cards)) {
			UtilKit.pt2("牌型----飞机带对");
			UtilKit.pt2("飞机带对");
			type = TYPE_FEIJIDAIDUI;
		} else {
			if (type == 0) {
				type = TYPE_NONE;
			} else {
				type = type;
			}

		}
		return type;
	}

}
