package com.bf.game;

import android.opengl.GLSurfaceView;
import com.bf.common.UtilKit;

import java.util.ArrayList;
import java.util.List;

/** 斗地主 */
public class GameDoudizhu implements GLSurfaceView.Renderer {
	/**
	 * Indexed by card number, holding how many of that number are in hand; every scan below starts
	 * at index 3 and reads only entries with a count of 1, 2 or 3.
	 */
	private int mCardTable[];// 牌的表格
	/**
	 * Each entry is one suggested play, given as an array of card count values, which is what
	 * mMyCard reads back with.
	 */
	private List<int[]> mList;// 提示列表
	private Card mMyCard[];// 牌

	/**
	 * Hint for three-with-a-pair: each result is a higher triple from the hand followed by a pair
	 * whose cards the triple does not use.
	 */
	private void setHintSandaidui(Card[] playCard) {
		UtilKit.pt2("三带二提示");
		if (playCard == null || playCard[0] == null)
			return;
		// Holds the three cards of the played triple; the null check below returns unless all
		// three slots got filled.
		Card tempCard[] = new Card[3];
		int tempIndex = 0;
		for (int i = 0; i < playCard.length; i++) {
			if (getSameCount(playCard[i].number, playCard) == 2) {
				tempCard[tempIndex] = new Card();
				tempCard[tempIndex].setValue(playCard[i].count);
				tempIndex++;
			}
		}
		for (int i = 0; i < tempCard.length; i++) {
			if (tempCard[i] == null) {
				UtilKit.pt2("setHintSidaier空指针" + i);
				return;
			}
		}
		Card cardSelect[] = new Card[tempCard.length];
		for (int i = 0; i < tempCard.length; i++) {
			cardSelect[i] = new Card();
			cardSelect[i].setValue(tempCard[i].count);
		}
		List<int[]> tempList = new ArrayList<int[]>();
		if (cardSelect.length == 0)
			return;
		// Only triples ranked above the played triple are offered.
		for (int i = 3; i < mCardTable.length; i++) {
			if (i > cardSelect[0].number && mCardTable[i] == 3) {
				// Scans the hand from the end and takes cards j, j-1 and j-2, so cards of one
				// number must sit next to each other in mMyCard, with j the highest index of that
				// number.
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[3];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList.add(hint);
						break;
					}
				}
			}
		}
		// Candidate pairs are taken from real pairs first, then from two cards of each triple, so
		// a triple can also supply the pair.
		List<int[]> tempList2 = new ArrayList<int[]>();
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 2) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[2];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 3) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[2];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		// Each triple takes only the first pair that shares no card with it, giving at most one
		// hint per triple.
		mList = new ArrayList<int[]>();
		for (int i = 0; i < tempList.size(); i++) {
			for (int j = 0; j < tempList2.size(); j++) {
				// A pair cut from the same triple shares cards with it and is skipped here.
				if (getSame(tempList.get(i), tempList2.get(j))) {
					continue;
				}
				int length = tempList.get(i).length;
				int temphint[] = new int[length
						+ tempList2.get(j).length];
				for (int k = 0; k < tempList.get(i).length; k++) {
					temphint[k] = tempList.get(i)[k];
				}
				for (int k = 0; k < tempList2.get(j).length; k++) {
					temphint[tempList.get(i).length + k] = tempList2.get(j)[k];
				}
				mList.add(temphint);
				break;
			}
		}
	}

	/** 飞机带单排提示 */
	private void setHintFeiji1(Card[] playCard) {
		UtilKit.pt2("飞机带单提示");
		if (playCard == null || playCard[0] == null)
			return;
		Card tempcard = new Card();
		// 先把牌从小到大排序一下
		for (int i = 0; i < playCard.length; i++) {
			for (int j = 0; j < playCard.length; j++) {
				if (playCard[i].number < playCard[j].number) {
					tempcard.setValue(playCard[i].count);
					playCard[i].setValue(playCard[j].count);
					playCard[j].setValue(tempcard.count);
				}
			}
		}
		List<Card> CardSelect = new ArrayList<Card>();
		List<Card> temp1 = new ArrayList<Card>();
		List<Card> temp2 = new ArrayList<Card>();
		for (int i = 0; i < playCard.length; i++) {
			if (getSameCount(playCard[i].number, playCard) == 2) {
				CardSelect.add(playCard[i]);
				UtilKit.pt2("取出的三张牌的值：" + playCard[i].number);
			}
		}
		int tempnum = 0;
		// Groups are read three cards at a time from the sorted triple cards. temp1 holds the
		// current run of consecutive numbers and temp2 the run before the latest break, so only
		// the longer of the last two runs is kept.
		for (int i = 0; i < CardSelect.size();) {
			if (i == 0) {
				tempnum = CardSelect.get(i).number;
				for (int j = 0; j < 3; j++) {
					temp1.add(CardSelect.get(i + j));
				}
				i = i + 3;
			} else {
				if (CardSelect.get(i).number == (tempnum + 1)) {
					tempnum = CardSelect.get(i).number;
					for (int j = 0; j < 3; j++) {
						temp1.add(CardSelect.get(i + j));
					}
					i = i + 3;
				} else {
					temp2 = temp1;
					temp1 = new ArrayList<Card>();
					tempnum = CardSelect.get(i).number;
					for (int j = 0; j < 3; j++) {
						temp1.add(CardSelect.get(i + j));
					}
					i = i + 3;
				}
			}
		}
		Card cardSelect[];
		// On a tie, temp2 is used, for example when two separate triples 5,5,5 and 9,9,9 give runs
		// of equal length.
		if (temp1.size() > temp2.size()) {
			cardSelect = new Card[temp1.size()];
			for (int i = 0; i < temp1.size(); i++) {
				cardSelect[i] = new Card();
				cardSelect[i].setValue(temp1.get(i).count);
				UtilKit.pt2("检索出三顺：" + cardSelect[i].number);
			}
		} else {
			cardSelect = new Card[temp2.size()];
			for (int i = 0; i < temp2.size(); i++) {
				cardSelect[i] = new Card();
				cardSelect[i].setValue(temp2.get(i).count);
				UtilKit.pt2("检索出三顺：" + cardSelect[i].number);
			}
		}

		// 把从新排一下刚才检索出来的三顺
		Card Card[];
		for (int i = 0; i < cardSelect.length; i++) {
			for (int j = 0; j < cardSelect.length; j++) {
				if (cardSelect[i].number < cardSelect[j].number) {
					tempcard.setValue(cardSelect[i].count);
					cardSelect[i].setValue(cardSelect[j].count);
					cardSelect[j].setValue(tempcard.count);
				}
			}
		}
		Card = cardSelect;
		for (int i = 0; i < Card.length; i++) {
		}

		// 检查自己手里是否有能压过的飞机主体（不含2及以上）
		List<int[]> tempList = new ArrayList<int[]>();
		mList = new ArrayList<int[]>();

		if (Card.length == 0)
			return;
		// Tries each start number above the lowest triple of the played plane and then needs the
		// next numbers in unbroken order, each held three or more times.
		for (int i = 3; i < mCardTable.length; i++) {
			if (i > Card[0].number && mCardTable[i] > 2) {
				int index = 0;
				int temphint[] = new int[Card.length];
				tempnum = 0;
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						for (int k = 0; k < 3; k++) {
							temphint[index + k] = mMyCard[j - k].count;
						}
						// tempnum is the number the next triple must have; a gap leaves index
						// short, so this start yields no hint.
						tempnum = mMyCard[j].number + 1;
						index += 3;
						break;
					}
				}
				for (int j = i + 1; j < mCardTable.length; j++) {
					if (mCardTable[j] > 2) {
						for (int k = mMyCard.length - 1; k >= 0; k--) {
							// Numbers of 15 and above are never used to extend the run.
							if (j == mMyCard[k].number
									&& mMyCard[k].number < 15) {
								if (mMyCard[k].number == tempnum) {
									for (int l = 0; l < 3; l++) {
										if (index + l < temphint.length
												&& k - l < mMyCard.length) {
											temphint[index + l] = mMyCard[k
													- l].count;
										}
									}
									tempnum++;
									index += 3;
								}
								break;
							}
						}
						// The run is complete once it holds as many cards as the played plane's
						// triples.
						if (index == Card.length) {
							tempList.add(temphint);
							break;
						}
					}
				}
			}
		}
		for (int i = 0; i < tempList.size(); i++) {
			UtilKit.pt2("----------------------------");
			for (int j = 0; j < tempList.get(i).length; j++) {
				UtilKit.pt2("选中的三张牌：" + getCardNumber(tempList.get(i)[j]));
			}
		}
		// 接到这里为止说明找到飞机主体部分了
		// 开始寻找飞机带的牌
		if (tempList.size() <= 0)
			return;
		List<int[]> tempList2 = new ArrayList<int[]>();
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 1) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[1];
						hint[0] = mMyCard[j].count;
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		List<int[]> tempList3 = new ArrayList<int[]>();
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 2) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[2];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList3.add(hint);
						break;
					}
				}
			}
		}
		List<int[]> tempList4 = new ArrayList<int[]>();
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 3) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[3];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList4.add(hint);
						break;
					}
				}
			}
		}
		// Pool of wing cards: every single, then both cards of each pair, then all three cards of
		// each triple, in that order.
		List<Integer> tempList5 = new ArrayList<Integer>();
		// 将所有的单张，多余的对子三张统计一下，一会要用
		for (int i = 0; i < tempList2.size(); i++) {
			tempList5.add(tempList2.get(i)[0]);
		}
		for (int i = 0; i < tempList3.size(); i++) {
			for (int j = 0; j < tempList3.get(i).length; j++) {
				tempList5.add(tempList3.get(i)[j]);
			}
		}
		for (int i = 0; i < tempList4.size(); i++) {
			for (int j = 0; j < tempList4.get(i).length; j++) {
				tempList5.add(tempList4.get(i)[j]);
			}
		}

		// One wing per triple. For example, a 6-card body takes 2 wings, giving an 8-slot hint.
		int pai = (Card.length / 3);
		for (int i = 0; i < tempList.size(); i++) {
			// Unfilled slots stay 0, and the loop below treats a nonzero last slot as full, so no
			// card count value may be 0.
			int hint[] = new int[Card.length + pai];
			for (int j = 0; j < hint.length; j++) {
				hint[j] = 0;
			}
			for (int j = 0; j < tempList.get(i).length; j++) {
				hint[j] = tempList.get(i)[j];
				UtilKit.pt2("添加三顺：" + getCardNumber(hint[j]));
			}
			int index = 0;
			// 将该牌拿来比对，如果已经被该飞机主体用了就跳过，不需要新加，
			// 如果比对一直到了最后一张都不同说明是新的，就加到主体的后面去
			// 一直给主体加牌，直到最后一个位置有值（主体本来是0所以有值说明
			// 主体的牌被加满了）。
			for (int j = 0; j < tempList5.size(); j++) {
				UtilKit.pt2("有的单张：" + getCardNumber(tempList5.get(j)));
				// Wing cards already in this body are skipped, so a triple used in the plane is
				// not reused as a wing.
				if (!getSame(tempList5.get(j), hint)) {
					hint[tempList.get(i).length + index] = tempList5.get(j);
					UtilKit.pt2("添加带牌：" + getCardNumber(tempList5.get(j)));
					index++;
				}
				if (hint[hint.length - 1] != 0) {
					UtilKit.pt2("添加完成");
					// A body with too few spare cards never fills its last slot and is left out of
					// mList.
					mList.add(hint);
					break;
				}
			}
		}

	}

	/** 飞机带对子提示 */
	private void setHintFeiji2(Card[] playCard) {
		UtilKit.pt2("飞机带对子提示");
		if (playCard == null || playCard[0] == null)
			return;
		Card tempcard = new Card();
		// 先把牌从小到大排序一下
		for (int i = 0; i < playCard.length; i++) {
			for (int j = 0; j < playCard.length; j++) {
				if (playCard[i].number < playCard[j].number) {
					tempcard.setValue(playCard[i].count);
					playCard[i].setValue(playCard[j].count);
					playCard[j].setValue(tempcard.count);
				}
			}
		}
		List<Card> CardSelect = new ArrayList<Card>();
		List<Card> temp1 = new ArrayList<Card>();
		List<Card> temp2 = new ArrayList<Card>();
		for (int i = 0; i < playCard.length; i++) {
			if (getSameCount(playCard[i].number, playCard) == 2) {
				CardSelect.add(playCard[i]);
				UtilKit.pt2("取出的三张牌的值：" + playCard[i].number);
			}
		}
		int tempnum = 0;
		for (int i = 0; i < CardSelect.size();) {
			if (i == 0) {
				tempnum = CardSelect.get(i).number;
				for (int j = 0; j < 3; j++) {
					temp1.add(CardSelect.get(i + j));
				}
				i = i + 3;
			} else {
				if (CardSelect.get(i).number == (tempnum + 1)) {
					tempnum = CardSelect.get(i).number;
					for (int j = 0; j < 3; j++) {
						temp1.add(CardSelect.get(i + j));
					}
					i = i + 3;
				} else {
					temp2 = temp1;
					temp1 = new ArrayList<Card>();
					tempnum = CardSelect.get(i).number;
					for (int j = 0; j < 3; j++) {
						temp1.add(CardSelect.get(i + j));
					}
					i = i + 3;
				}
			}
		}
		Card cardSelect[];
		if (temp1.size() > temp2.size()) {
			cardSelect = new Card[temp1.size()];
			for (int i = 0; i < temp1.size(); i++) {
				cardSelect[i] = new Card();
				cardSelect[i].setValue(temp1.get(i).count);
				UtilKit.pt2("检索出三顺：" + cardSelect[i].number);
			}
		} else {
			cardSelect = new Card[temp2.size()];
			for (int i = 0; i < temp2.size(); i++) {
				cardSelect[i] = new Card();
				cardSelect[i].setValue(temp2.get(i).count);
				UtilKit.pt2("检索出三顺：" + cardSelect[i].number);
			}
		}

		// 把从新排一下刚才检索出来的三顺
		Card Card[];
		for (int i = 0; i < cardSelect.length; i++) {
			for (int j = 0; j < cardSelect.length; j++) {
				if (cardSelect[i].number < cardSelect[j].number) {
					tempcard.setValue(cardSelect[i].count);
					cardSelect[i].setValue(cardSelect[j].count);
					cardSelect[j].setValue(tempcard.count);
				}
			}
		}
		Card = cardSelect;
		for (int i = 0; i < Card.length; i++) {
		}

		// 检查自己手里是否有能压过的飞机主体（不含2及以上）
		List<int[]> tempList = new ArrayList<int[]>();
		mList = new ArrayList<int[]>();

		if (Card.length == 0)
			return;
		for (int i = 3; i < mCardTable.length; i++) {
			if (i > Card[0].number && mCardTable[i] > 2) {
				int index = 0;
				int temphint[] = new int[Card.length];
				tempnum = 0;
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						for (int k = 0; k < 3; k++) {
							temphint[index + k] = mMyCard[j - k].count;
						}
						tempnum = mMyCard[j].number + 1;
						index += 3;
						break;
					}
				}
				for (int j = i + 1; j < mCardTable.length; j++) {
					if (mCardTable[j] > 2) {
						for (int k = mMyCard.length - 1; k >= 0; k--) {
							if (j == mMyCard[k].number
									&& mMyCard[k].number < 15) {
								if (mMyCard[k].number == tempnum) {
									for (int l = 0; l < 3; l++) {
										temphint[index + l] = mMyCard[k
												- l].count;
									}
									tempnum++;
									index += 3;
								}
								break;
							}
						}
						if (index == Card.length) {
							tempList.add(temphint);
							break;
						}
					}
				}
			}
		}
		for (int i = 0; i < tempList.size(); i++) {
			UtilKit.pt2("----------------------------");
			for (int j = 0; j < tempList.get(i).length; j++) {
				UtilKit.pt2("选中的三张牌：" + getCardNumber(tempList.get(i)[j]));
			}
		}
		// 接到这里为止说明找到飞机主体部分了
		// 开始寻找飞机带的对子了
		if (tempList.size() <= 0)
			return;
		List<int[]> tempList2 = new ArrayList<int[]>();
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 2) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[2];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		// Triples also supply pairs, taking two of their three cards.
		for (int i = 3; i < mCardTable.length; i++) {
			if (mCardTable[i] == 3) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {
					if (i == mMyCard[j].number) {
						int hint[] = new int[2];
						for (int k = 0; k < hint.length; k++) {
							hint[k] = mMyCard[j - k].count;
						}
						tempList2.add(hint);
						break;
					}
				}
			}
		}

		// Two wing cards per triple. For example, a 6-card body takes 4 wing cards, giving a
		// 10-slot hint.
		int pai = (Card.length * 2 / 3);
		for (int i = 0; i < tempList.size(); i++) {
			int hint[] = new int[Card.length + pai];
			for (int j = 0; j < hint.length; j++) {
				hint[j] = 0;
			}
			for (int j = 0; j < tempList.get(i).length; j++) {
				hint[j] = tempList.get(i)[j];
				UtilKit.pt2("添加三顺：" + getCardNumber(hint[j]));
			}
			int index = 0;
			// 将该对子拿来比对，如果已经被该飞机主体用了就跳过，不需要新加，
			// 如果比对一直到了最后一张都不同说明是新的，就加到主体的后面去
			// 一直给主体加牌，直到最后一个位置有值（主体本来是0所以有值说明
			// 主体的牌被加满了）。
			for (int j = 0; j < tempList2.size(); j++) {
				// A pair is added whole or not at all, so index moves in steps of two and the last
				// slot fills exactly when enough pairs are added.
				if (!getSame(tempList2.get(j), hint)) {
					for (int k = 0; k < tempList2.get(j).length; k++) {
						hint[tempList.get(i).length + index] = tempList2.get(j)[k];
						index++;
					}
				}
				if (hint[hint.length - 1] != 0) {
					mList.add(hint);
					break;
				}
			}
		}

	}
}
