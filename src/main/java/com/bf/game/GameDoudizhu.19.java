package com.bf.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameDoudizhu implements GLSurfaceView.Renderer {
	private final static int CARD_LITTLEKING = 16;// 小王
	private final static int CARD_BIGKING = 17;// 大王
	private Context mContext;
	private Card[] mMyCard;// 玩家手里的牌
	private int[] mCardTable;// 数值对应张数的表

	private int mCurrent = -1;// 当前用户
	private int mPlayState = -1;
	private List<int[]> mList;
	private int mVolumeWidth;
	private Bitmap mImgVoice;
	private boolean mMusicBgFlag = false;

	/**
	 * Hint for four-with-two. playCard is the shown play; its four-of-a-kind cards are copied, and
	 * every four of a higher rank in hand is offered with two kickers.
	 */
	private void setHintSidaier(Card[] playCard) {// 四带二的提示
		UtilKit.pt2("四带二提示");
		if(playCard == null || playCard[0] == null){
			return;
		}
		Card[] tempCard = new Card[4];
		int tempIndex = 0;
		for (int i = 0; i < playCard.length; i++) {
			// A same-count of 3 means four cards share this number; tempIndex stops the copy at
			// four cards.
			if (getSameCount(playCard[i].number, playCard) == 3
					&& tempIndex < tempCard.length) {
				tempCard[tempIndex] = new Card();
				tempCard[tempIndex].setValue(playCard[i].count);
				tempIndex++;
			}
		}
		// Fewer than four matches means the play holds no four, so no hint is built.
		for (int i = 0; i < tempCard.length; i++) {
			if (tempCard[i] == null) {
				UtilKit.pt2("setHintSidaier空指针" + i);
				return;
			}
		}
		Card[] cards = new Card[tempCard.length];
		for (int i = 0; i < tempCard.length; i++) {
			cards[i] = new Card();
			cards[i].setValue(tempCard[i].count);
		}
		List<int[]> tempList = new ArrayList<int[]>();
		if (cards.length != 0) {
			for (int i = 3; i < mCardTable.length; i++) {
				// mCardTable[i] == 4 marks a rank held four times. mMyCard is taken as sorted so
				// the four cards sit next to each other, which makes j-k read the group.
				if (i > cards[0].number && mCardTable[i] == 4) {
					for (int j = mMyCard.length - 1; j >= 0; j--) {
						if (i == mMyCard[j].number) {
							int[] hint = new int[4];
							for (int k = 0; k < hint.length; k++) {
								hint[k] = mMyCard[j - k].count;
							}
							tempList.add(hint);
							break;
						}
					}
				}
			}
			if (tempList.size() > 0) {// 如果有4
				List<int[]> tempList2 = new ArrayList<int[]>();
				for (int i = 3; i < mCardTable.length; i++) {// 单个
					if (mCardTable[i] == 1) {
						for (int j = mMyCard.length - 1; j >= 0; j--) {
							if (i == mMyCard[j].number) {
								int[] hint = new int[1];
								hint[0] = mMyCard[j].count;
								tempList2.add(hint);
								break;
							}
						}
					}
				}
				List<int[]> tempList3 = new ArrayList<int[]>();
				for (int i = 3; i < mCardTable.length; i++) {// 对子
					if (mCardTable[i] == 2) {
						for (int j = mMyCard.length - 1; j >= 0; j--) {
							if (i == mMyCard[j].number) {
								int[] hint = new int[2];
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
				for (int i = 3; i < mCardTable.length; i++) {// 3带
					if (mCardTable[i] == 3) {
						for (int j = mMyCard.length - 1; j >= 0; j--) {
							if (i == mMyCard[j].number) {
								int[] hint = new int[3];
								for (int k = 0; k < hint.length; k++) {
									hint[k] = mMyCard[j - k].count;
								}
								tempList4.add(hint);
								break;
							}
						}
					}
				}
				// Kickers are drawn from singles, then pairs, then triples; only the first two
				// codes in tempList5 are used.
				List<Integer> tempList5 = new ArrayList<Integer>();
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
				// mList is replaced only when a hint exists; otherwise the previous hint list is
				// kept.
				if (tempList5.size() >= 2) {// 两张单牌，或者一个对子，或则一个3带
					mList = new ArrayList<int[]>();
					for (int i = 0; i < tempList.size(); i++) {// 先添加4判断张数
						// Six slots hold four cards then two kickers.
						int[] hint = new int[6];
						for (int j = 0; j < tempList.get(i).length; j++) {
							UtilKit.pt2("看下四张的值："
									+ getCardNumber(tempList.get(i)[j]));
							hint[j] = tempList.get(i)[j];
						}
						for (int j = 0; j < 2; j++) {// 然后将相应的单加入
							UtilKit.pt2("看下四张的值："
									+ getCardNumber(tempList5.get(j)));
							hint[tempList.get(i).length + j] = tempList5.get(j);
						}
						UtilKit.pt2("添加");
						mList.add(hint);
					}
				}
			}
		}
	}
	/**
	 * Hint for a single straight when it is the player's turn and nothing is selected. Scans from
	 * the low end of the sorted hand upward; ranks above 14 (two and jokers) end the scan.
	 */
	private boolean setHintShunziCard(Card[] card) {
		if (mPlayState != 0) {
			return false;
		}
		if (mCurrent != 0) {
			return false;
		}
		for (int i = 0; i < card.length; i++) {
			if (card[i].clickFlag) {// 如果有被选中的
				return false;
			}
		}
		List<Card> tempList = new ArrayList<Card>();
		boolean endFlag = false;
		for (int j = card.length - 1; j >= 0; j--) {// 找顺子
			if (card[j].number > 14) {// 大于a中断
				break;
			}
			if (tempList.size() == 0) {// 还没有数据,直接加入
				tempList.add(card[j]);
				UtilKit.pt2("顺子头：" + card[j].number);
				continue;
			}
			// A repeat of the last rank is skipped so each rank adds one card.
			if (card[j].number == tempList.get(tempList.size() - 1).number) {
				// 上一个的值相同
				UtilKit.pt2("找到相同的值，返回继续");
				continue;
			}
			if (card[j].number == tempList.get(tempList.size() - 1).number + 1) {
				// 有顺，加入
				UtilKit.pt2("添加顺子：" + card[j].number);
				tempList.add(card[j]);
			} else {
				// 顺断了
				UtilKit.pt2("顺子断了：" + card[j].number);
				// A break keeps a run of five or more; a shorter run is cleared and restarted at
				// this card.
				if (tempList.size() >= 5) {
					UtilKit.pt2("断的顺子长度够5个，返回");
					endFlag = true;
					break;
				} else {// 清楚
					UtilKit.pt2("断的顺子长度不够5个，清楚前面的");
					Iterator<Card> iter = tempList.iterator(); 
					while(iter.hasNext()){ 
						iter.next(); 
						iter.remove(); 
					}
					UtilKit.pt2("选中长度："+tempList.size());
					tempList.add(card[j]);
				}
			}
		}
		// Cards are matched by count (the unique card code), so only those exact cards get
		// selected.
		if (endFlag || tempList.size() >= 5) {
			for (int i = 0; i < tempList.size(); i++) {
				for (int j = 0; j < mMyCard.length; j++) {
					if (mMyCard[j].count == tempList.get(i).count) {
						mMyCard[j].clickFlag = true;
						break;
					}
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Hint for a run of pairs; needs at least three pairs (6 cards). Taking card[j-1] relies on
	 * the hand being sorted so the pair partner sits just before card[j].
	 */
	private boolean setHintShuangshunCard(Card[] card) {
		if (mPlayState != 0) {
			return false;
		}
		if (mCurrent != 0) {
			return false;
		}
		for (int i = 0; i < card.length; i++) {
			if (card[i].clickFlag) {// 如果有被选中的
				return false;
			}
		}
		List<Card> tempList = new ArrayList<Card>();
		boolean endFlag = false;
		for (int j = card.length - 1; j >= 0; j--) {// 找顺子
			// A same-count below 1 means no pair at this rank.
			if (getSameCount(card[j].number, card) < 1) {// 不够对子
				continue;
			} else if (card[j].number > 14) {// 大于a中断
				break;
			}
			if (tempList.size() == 0) {// 没有数据
				tempList.add(card[j]);
				tempList.add(card[j-1]);//两个存储
				UtilKit.pt2("顺子头：" + card[j].number);
				continue;
			}
			if (card[j].number == tempList.get(tempList.size() - 1).number) {
				// 上一个的值相同
				UtilKit.pt2("找到相同的值，返回继续");
				continue;
			}
			if (card[j].number == tempList.get(tempList.size() - 1).number + 1) {
				// 有顺，加入
				UtilKit.pt2("添加顺子：" + card[j].number);
				tempList.add(card[j]);
				tempList.add(card[j-1]);
			} else {
				// 顺断了
				UtilKit.pt2("顺子断了：" + card[j].number);
				if (tempList.size() >= 6) {
					UtilKit.pt2("断的顺子长度够5个，返回");
					endFlag = true;
					break;
				} else {// 清楚
					UtilKit.pt2("断的顺子长度不够6个，清楚前面的");
					Iterator<Card> iter = tempList.iterator(); 
					while(iter.hasNext()){ 
						iter.next(); 
						iter.remove(); 
					}
					UtilKit.pt2("选中长度："+tempList.size());
					tempList.add(card[j]);//分别加入一个对子
					tempList.add(card[j-1]);
				}
			}
		}
		if (endFlag || tempList.size() >= 6) {
			for (int i = 0; i < tempList.size(); i++) {
				for (int j = 0; j < mMyCard.length; j++) {
					if (mMyCard[j].count == tempList.get(i).count) {
						mMyCard[j].clickFlag = true;
						break;
					}
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Hint for a run of triples; needs at least two triples (6 cards). card[j-1] and card[j-2]
	 * rely on sorted order putting the triple together.
	 */
	private boolean setHintSanshunCard(Card[] card) {
		if (mPlayState != 0) {
			return false;
		}
		if (mCurrent != 0) {
			return false;
		}
		for (int i = 0; i < card.length; i++) {
			if (card[i].clickFlag) {// 如果有被选中的
				return false;
			}
		}
		List<Card> tempList = new ArrayList<Card>();
		boolean endFlag = false;
		for (int j = card.length - 1; j >= 0; j--) {// 找顺子
			if (getSameCount(card[j].number, card) < 2) {// 不够三张
				continue;
			} else if (card[j].number > 14) {// 大于a中断
				break;
			}
			if (tempList.size() == 0) {// 还没有数据
				tempList.add(card[j]);
				tempList.add(card[j-1]);//三个存储
				tempList.add(card[j-2]);
				UtilKit.pt2("顺子头：" + card[j].number);
				continue;
			}
			if (card[j].number == tempList.get(tempList.size() - 1).number) {
				// 上一个的值相同
				UtilKit.pt2("找到相同的值，返回继续");
				continue;
			}
			if (card[j].number == tempList.get(tempList.size() - 1).number + 1) {
				// 有顺，加入
				UtilKit.pt2("添加顺子：" + card[j].number);
				tempList.add(card[j]);
				tempList.add(card[j-1]);
				tempList.add(card[j-2]);
			} else {
				// 顺断了
				UtilKit.pt2("顺子断了：" + card[j].number);
				if (tempList.size() >= 6) {
					UtilKit.pt2("断的顺子长度够5个，返回");
					endFlag = true;
					break;
				} else {// 清楚
					UtilKit.pt2("断的顺子长度不够6个，清楚前面的");
					Iterator<Card> iter = tempList.iterator(); 
					while(iter.hasNext()){ 
						iter.next(); 
						iter.remove(); 
					}
					UtilKit.pt2("选中长度："+tempList.size());
					tempList.add(card[j]);//分别加入三张
					tempList.add(card[j-1]);
					tempList.add(card[j-2]);
				}
			}
		}
		if (endFlag || tempList.size() >= 6) {
			for (int i = 0; i < tempList.size(); i++) {
				for (int j = 0; j < mMyCard.length; j++) {
					if (mMyCard[j].count == tempList.get(i).count) {
						mMyCard[j].clickFlag = true;
						break;
					}
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * With exactly two cards selected, fills in the straight between them. The first selected is
	 * the higher rank since the hand is sorted descending; the gap must be at least 4 so the run
	 * is five or more cards.
	 */
	private boolean setHintShunziInitiative() {	// 主动顺子
		List<Card> tempCard = new ArrayList<Card>();
		for (int i = 0; i < mMyCard.length; i++) {
			if (mMyCard[i].clickFlag) {
				tempCard.add(mMyCard[i]);
			}
		}
		if (tempCard.size() != 2) {// 只有两个被点击时
			return false;
		}
		if (tempCard.get(0).number - tempCard.get(1).number < 4) {
			return false;
		}
		if (tempCard.get(0).number > 14 || tempCard.get(1).number > 14) {
			return false;
		}
		int tempIndex = tempCard.get(1).number + 1;
		boolean nextFlag = false;
		// First pass only checks that every rank between the two is held, before anything is
		// selected, so a failed check leaves the selection unchanged.
		for (int i = mMyCard.length - 1; i >= 0; i--) {
			if (tempIndex == mMyCard[i].number) {
				tempIndex++;
			}
			if (tempIndex == tempCard.get(0).number) {
				nextFlag = true;
				break;
			}
		}
		if (!nextFlag) {
			return false;
		}
		tempIndex = tempCard.get(1).number + 1;
		for (int i = mMyCard.length - 1; i >= 0; i--) {
			if (tempIndex == mMyCard[i].number) {// 相同的值
				mMyCard[i].clickFlag = true;
				tempIndex++;
			}
			if (tempIndex == tempCard.get(0).number) {
				return true;
			}
		}
		return false;
	}
	/**
	 * With two selected ends, selects a run of pairs between them. Both ends must be held as pairs
	 * and be at most ace.
	 */
	private boolean setHintShuangshunInitiative() {	// 双顺子
		List<Card> tempCard = new ArrayList<Card>();
		for (int i = 0; i < mMyCard.length; i++) {
			if (mMyCard[i].clickFlag) {
				tempCard.add(mMyCard[i]);
			}
		}
		if (tempCard.size() != 2) {// 只有两个被点击时
			return false;
		}
		if (tempCard.get(0).number - tempCard.get(1).number < 2) {
			return false;
		}
		if (tempCard.get(0).number > 14 || tempCard.get(1).number > 14) {
			return false;
		}
		if (getSameCount(tempCard.get(0).number, mMyCard) < 1 ||getSameCount(tempCard.get(1).number, mMyCard) < 1) {
			return false;
		}
		int tempIndex = tempCard.get(1).number;
		boolean nextFlag = false;
		List<Integer> card = new ArrayList<Integer>();
		for (int i = mMyCard.length - 1; i >= 0; i--) {
			if (getSameCount(mMyCard[i].number, mMyCard) < 1) {
				continue;
			}
			if (tempIndex == mMyCard[i].number) {
				card.add(mMyCard[i].number);// 对子
				card.add(mMyCard[i].number);// 对子
				UtilKit.pt2("------------测试值："+mMyCard[i].number);
				if (tempIndex == tempCard.get(0).number) {
					nextFlag = true;
					break;
				}
				tempIndex++;
			}
		}
		if (!nextFlag) {
			return false;
		}
		// Counts how many cards of each rank 0..17 the run needs; here always two per rank.
		int[] tempTable = new int[18];
		for (int i = 0; i < tempTable.length; i++) {
			tempTable[i] = 0;
		}
		for (int i = 0; i < card.size(); i++) {
			for (int j = 0; j < tempTable.length; j++) {
				if (card.get(i) == j) {//找对应的值
					tempTable[j]++;//加一个
					break;
				}
			}
		}
		for (int i = 0; i < tempTable.length; i++) {//对比要选择的数量和已经选择的数量
			if (tempTable[i] == 0) {
				continue;
			}
			// Only tops up cards not yet selected, so the two ends chosen by the player count
			// toward each pair.
			if (getClickNumberCount(i, mMyCard) != tempTable[i]) {
				for (int j = mMyCard.length - 1; j >= 0; j--) {// 相同的值
					if (i == mMyCard[j].number && !mMyCard[j].clickFlag) {
						mMyCard[j].clickFlag = true;
						if (getClickNumberCount(i, mMyCard) == tempTable[i]) {
							break;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Counts selections in mMyCard; the card parameter is not read.
	 */
	private int getClickCardCount(Card[] card) {
		int temp = 0;
		for (int i = 0; i < mMyCard.length; i++) {
			if (mMyCard[i].clickFlag) {
				temp++;
			}
		}
		return temp;
	}
	private int getClickNumberCount(int number, Card[] card) {
		int temp = 0;
		for (int i = 0; i < card.length; i++) {
			if (number == card[i].number && card[i].clickFlag) {
				temp++;
			}
		}
		return temp;
	}
	/**
	 * Returns fresh copies of the shadow cards, keeping each one's selection state; null entries
	 * are skipped.
	 */
	private Card[] getShadowCard(Card[] card) {
		List<Card> tempList = new ArrayList<Card>();
		for (int i = 0; i < card.length; i++) {
			if (card[i] != null && card[i].shadow) {
				tempList.add(card[i]);
			}
		}
		Card[] tempCard = new Card[tempList.size()];
		for (int i = 0; i < tempCard.length; i++) {
			tempCard[i] = new Card();
			tempCard[i].setValue(tempList.get(i).count);
			tempCard[i].clickFlag = tempList.get(i).clickFlag;
		}
		return tempCard;
	}
	private int[] getShadowCardNumber(Card[] card) {
		Card[] tempCard = getShadowCard(card);
		int[] tempCard2 = new int[tempCard.length];
		for (int i = 0; i < tempCard.length; i ++) {
			tempCard2[i] = tempCard[i].number;
		}
		return tempCard2;
	}
	/**
	 * Maps a card code to a rank. Codes 1..52 fall in suits of 13, so (count-1)%13+1 gives 1..13;
	 * e.g. 27 -> 1, 40 -> 1. Ace (1) becomes 14 and two (2) becomes 15 so both outrank king (13);
	 * 53 and 54 map to 16 and 17.
	 */
	private int getCardNumber(int count) {
		int number = 0;
		if (count < 53) {
			number = (count - 1) % 13 + 1;
		} else if (count == 53) {
			number = CARD_LITTLEKING;
		} else if (count == 54) {
			number = CARD_BIGKING;
		}
		if(number==1){
			number=14;
		}else if(number==2){
			number=15;
		}
		return number;
	}

	/**
	 * Swaps card values in place with setValue rather than moving objects, so callers holding
	 * these Card references see the new order. Descending by number, then by type within the same
	 * number.
	 */
	private void setCardOrder(Card[] card, int type) {// 排序
		for (int i = 0; i < card.length; i++) {
			for (int j = 0; j < card.length; j++) {
				if (card[i].number > card[j].number) {
					int tempCount = card[i].count;
					card[i].setValue(card[j].count);
					card[j].setValue(tempCount);
				} else if (card[i].number == card[j].number
						&& card[i].type > card[j].type) {
					int tempCount = card[i].count;
					card[i].setValue(card[j].count);
					card[j].setValue(tempCount);
				}
			}
		}
		// With type 1 the cards are regrouped as fours, threes, pairs, singles. getSameCount
		// returns how many other cards share the number (a bomb gives 3), so each group keeps its
		// descending order.
		if (type == 1) {
			Card[] temp = new Card[card.length];
			int tempIndex = 0;
			for (int i = 0; i < card.length; i++) {// 找炸弹
				if (getSameCount(card[i].number, card) == 3) {
					temp[tempIndex] = new Card();
					temp[tempIndex].setValue(card[i].count);
					tempIndex++;
				}
			}
			for (int i = 0; i < card.length; i++) {// 找三张
				if (getSameCount(card[i].number, card) == 2) {
					temp[tempIndex] = new Card();
					temp[tempIndex].setValue(card[i].count);
					tempIndex++;
				}
			}
			for (int i = 0; i < card.length; i++) {// 找对子
				if (getSameCount(card[i].number, card) == 1) {
					temp[tempIndex] = new Card();
					temp[tempIndex].setValue(card[i].count);
					tempIndex++;
				}
			}
			for (int i = 0; i < card.length; i++) {// 找单牌
				if (getSameCount(card[i].number, card) == 0) {
					temp[tempIndex] = new Card();
					temp[tempIndex].setValue(card[i].count);
					tempIndex++;
				}
			}
			// Every card lands in exactly one group, so temp is fully filled and no slot is null
			// here.
			for (int i = 0; i < temp.length; i++) {
				card[i].setValue(temp[i].count);
				UtilKit.pt2("----排序："+card[i].number);
			}
		}
	}
	
	private int getCurrentVolume() {
		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	private int getMaxVolume() {
		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	private void setVolume(int tempVolume) {
		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);
	}
	/**
	 * Volume ratio is slider width over image width, stored as a float and as a percent capped at
	 * 100; e.g. 150 of 300 gives 0.5 and 50.
	 */
	private void setBgVolume() {
		
		WinTestActivity.mSwitchView.mDoudizhuMusic.setBgVolume((float) mVolumeWidth
				/ mImgVoice.getWidth());
		SharedPreferences sh = mContext.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		sh.edit()
				.putFloat("musicSetting",
						(float) mVolumeWidth / mImgVoice.getWidth()).commit();
		int temp = (int)(100f * mVolumeWidth / mImgVoice.getWidth());
		if(temp > 100){
			temp = 100;
		}
		sh.edit().putInt("musicsSetting",temp).commit();
		WinTestActivity.mMusicVolume = (float) mVolumeWidth
				/ mImgVoice.getWidth();
		// At zero the background music stops if it is playing; above zero it starts if no player
		// exists yet.
		if ((float) mVolumeWidth / mImgVoice.getWidth() <= 0f) {
			if (mMusicBgFlag && DoudizhuMusic.getBgmediaPlayer()!=null && DoudizhuMusic.getBgmediaPlayer().isPlaying()) {
				WinTestActivity.mSwitchView.mDoudizhuMusic.stopBgSound();
			}
		} else if (mMusicBgFlag && DoudizhuMusic.getBgmediaPlayer()==null) {
			musicBackground();
		}
	}
}
