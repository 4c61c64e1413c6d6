package com.bf.game;

import android.opengl.GLSurfaceView;
import com.bf.common.UtilKit;

import java.util.ArrayList;
import java.util.List;

public class GameDoudizhu implements GLSurfaceView.Renderer{
	private Card[] mMyCard;                 //我的手牌

        private List<int[]> mList;                                 //存储提示的数据
	private int[] mCardTable;                                   //给自己的手牌分类(0~17按Card.java里的排)
        private int mPlayCardType;                                //要提示时，先记住要压别人的是什么牌
	private int mCardType = 0;                                  //要压的牌型
	private boolean mHintFlag = false;                        //为true时重新生成提示列表
	private int mHintCardIndex = 0;                           //当前提示到第几组

	//给自己的手牌分类
	private void setCardTable(){
		// Index is the card number from Card.java; a fresh array each call, so counts from an
		// earlier hand never carry over.
		mCardTable = new int[18];
		for(int i = 0;i < mCardTable.length;i++){
			mCardTable[i] = 0;
			// Indices 0 to 2 stay 0, so every scan over this table starts at 3.
			if(i < 3)continue;                 //3到17才是有牌的。0~2没有牌
			mCardTable[i] = (getSameCount(i, mMyCard)+1);
			UtilKit.pt2("牌"+i+"有"+mCardTable[i]+"张");
		}
	}

        private void setPlayCardType(int type){
            mPlayCardType = type;
        }

	//按要压的牌型生成提示列表，再按type选牌或给出提示
	private void setHint(int type,Card[] playCard,Card[] card){
		if((type == 1 && !getHintSelectFlag()) || playCard == null)return;
		int i;
		for(i = 0;i < playCard.length;i++){
			if(playCard[i] == null)return;
		}
		// The list is rebuilt only while mHintFlag is set; it is cleared below, so later calls
		// cycle through the same list until the flag is raised again.
		if(mHintFlag){
			// A rebuilt list always starts from its first group.
			mHintCardIndex = 0;
			if(mCardType == CardsChecker.TYPE_DANZHANG){
				setHintDanzhang(playCard);
			}else if(mCardType == CardsChecker.TYPE_DUIZI){
				setHintDuizi(playCard);
			}else if(mCardType == CardsChecker.TYPE_SANZHANG){
				setHintSanzhang(playCard);
			}else if(mCardType == CardsChecker.TYPE_ZHADAN){
				setHintZhadan(playCard);
			}else if(mCardType == CardsChecker.TYPE_SHUNZI){
				setHintShunzi(playCard);
			}else if(mCardType == CardsChecker.TYPE_LIANDUI){
				setHintShuangshun(playCard);
			}else if(mCardType == CardsChecker.TYPE_SANSHUN){
				setHintSanshun(playCard);
			}else if(mCardType == CardsChecker.TYPE_SANDAIYI){
				setHintSandaiyi(playCard);
			}else if(mCardType == CardsChecker.TYPE_SANDAIER){
				setHintSandaidui(playCard);
			}else if(mCardType == CardsChecker.TYPE_SIDAIDAN || mCardType == CardsChecker.TYPE_SIDAIDUI){
				setHintSidaier(playCard);
			}else if(mCardType == CardsChecker.TYPE_FEIJIDAIDAN){
				setHintFeiji1(playCard);
			}else if(mCardType == CardsChecker.TYPE_FEIJIDAIDUI){
				setHintFeiji2(playCard);
			}else if(mCardType == CardsChecker.TYPE_HUOJIAN){
				setHintHuojian(playCard);
			}else{
				mList = new ArrayList<int[]>();
			}
			// Each builder returns before creating mList when the play or its first card is null,
			// so the list can still be missing here.
			if(mList == null)return;
			//不是炸弹和火箭时，手里的炸弹也可以压
			if(mCardType != CardsChecker.TYPE_ZHADAN && mCardType != CardsChecker.TYPE_HUOJIAN){
				for(i = 3;i < mCardTable.length;i++){
					if(mCardTable[i] == 4){
						int[] hint = new int[4];
						// Scanning from the end, the first card with number i is taken as the top
						// of its group, and the next three lower indices are taken as the rest.
						// This only holds while cards of the same number sit next to each other in
						// mMyCard.
						for(int j = mMyCard.length - 1;j >= 0;j--){
							if(i == mMyCard[j].number){
								for(int k = 0;k < hint.length;k++){
									if(k < hint.length && j - k < mMyCard.length){
										hint[k] = mMyCard[j - k].count;
									}
								}
								mList.add(hint);
								break;
							}
						}
					}
				}
			}
			//有双王就加上火箭
			if(getIsDoubleJoke(mMyCard)){
				int[] hint = new int[2];
				for(i = 0;i < 2;i++){
					hint[i] = mMyCard[i].count;
				}
				mList.add(hint);
			}
			mHintFlag = false;
			if(mList != null){
				for(i = 0;i < mList.size();i++){
					for(int j = 0;j < mList.get(i).length;j++){}
				}
			}
		}
		if(mList == null)return;
		if(type == 2){
			if(mList.size() == 0){
				// An empty list is handed on as type 3, which shows the message.
				sendMsg2(3);
				return;
			}
			// Old selections are cleared first, so only the current group ends up selected.
			for(i = 0;i < mMyCard.length;i++){
				if(mMyCard[i].clickFlag){
					mMyCard[i].clickFlag = false;
				}
			}
			//选中当前这一组提示的牌
			for(i = 0;i < mList.size();i++){
				if(i != mHintCardIndex)continue;
				for(int j = 0;j < mList.get(i).length;j++){
					for(int k = mMyCard.length - 1;k >= 0;k--){
						// Hints store card count values, not numbers. Each value is matched to
						// exactly one card in the hand.
						if(mList.get(i)[j] == mMyCard[k].count){
							mMyCard[k].clickFlag = true;
							break;
						}
					}
				}
				break;
			}
			// The index wraps, so pressing hint again after the last group starts over at the
			// first.
			mHintCardIndex++;
			if(mHintCardIndex >= mList.size()){
				mHintCardIndex = 0;
			}
			return;
		}
		if(type == 1){
			int tempCount = 0;
			for(i = 0;i < mMyCard.length;i++){
				if(mMyCard[i].clickFlag){
					tempCount++;
				}
			}
			// Nothing is selected, so there is nothing to complete.
			if(tempCount == 0)return;
			// Copies are built with setValue so that number is derived from count the same way as
			// in the hand.
			Card[] tempCard = new Card[tempCount];
			tempCount = 0;
			for(i = 0;i < mMyCard.length;i++){
				if(mMyCard[i].clickFlag){
					tempCard[tempCount] = new Card();
					tempCard[tempCount].setValue(mMyCard[i].count);
					tempCount++;
				}
			}
			// Below this, a selection is completed only when it has at least two cards, or when
			// mCardType is 3. Type 2 is never completed.
			if(mCardType == 2 || (mCardType != 3 && tempCard.length < 2))return;
			//找到包含已选牌的提示，把缺的牌补选上
			for(i = mList.size() - 1;i >= 0;i--){
				int tempIndex = 0;
				for(int j = 0;j < tempCard.length;j++){
					for(int k = 0;k < mList.get(i).length;k++){
						if(tempCard[j].number == getCardNumber(mList.get(i)[k])){
							tempIndex++;
							break;
						}
					}
				}
				if(tempIndex == tempCard.length){
					// Once a hint matches, the selection flag is turned off, so the next type 1
					// call returns at the first check.
					setHintSelectFlag(false);
					// tempTable counts how many cards of each number the chosen hint needs. For
					// example, a pair of 5s gives tempTable[5] = 2.
					int[] tempTable = new int[18];
					int j;
					for(j = 0;j < tempTable.length;j++){
						tempTable[j] = 0;
					}
					for(j = 0;j < mList.get(i).length;j++){
						UtilKit.pt2("可以提取的牌："+getCardNumber(mList.get(i)[j]));
						for(int k = 0;k < tempTable.length;k++){
							if(getCardNumber(mList.get(i)[j]) == k){
								tempTable[k]++;
								break;
							}
						}
					}
					for(j = 0;j < tempTable.length;j++){
						if(tempTable[j] != 0 && getClickNumberCount(j, mMyCard) != tempTable[j]){
							// Unselected cards of that number are selected from the end of the
							// hand until the selected count for that number equals the hint's
							// count.
							for(int k = mMyCard.length - 1;k >= 0;k--){
								if(j == mMyCard[k].number && !mMyCard[k].clickFlag){
									mMyCard[k].clickFlag = true;
									if(getClickNumberCount(j, mMyCard) == tempTable[j])break;
								}
							}
						}
					}
					return;
				}
			}
			return;
		}
		if(type == 3){
			if(mList != null){
				if(mList.size() == 0){
					setText("没有能压上的手牌");
				}
				return;
			}
			setText("没有能压上的手牌");
		}
	}

        //选中count这张牌及同点数的牌，共num张
	private void clickCard(int count,int num){
		int temp = 1;     //默认一张
		for(int i = mMyCard.length - 1;i>= 0;i--){
			//同点数但不是这张的牌也选中，temp要++
			if(mMyCard[i].number == getCardNumber(count) && mMyCard[i].count != count){
				mMyCard[i].clickFlag = true;
				temp++;
			}
			if(mMyCard[i].number == getCardNumber(count) && mMyCard[i].count == count){
				if(mMyCard[i].clickFlag == false){mMyCard[i].clickFlag = true;}
			}
			if(temp == num)break;
		}
	}

	private int getSameCount(int number,int[] count){
		int temp = 0;
		for(int i = 0 ;i < count.length;i++){
			//一样就是number就++
			if(number == getCardNumber(count[i])){temp++;}
		}
		return temp;
	}

	/**
	 * Cards that stand alone are listed first, then cards taken from pairs, then cards taken from
	 * triples. This way, breaking up a combination is suggested last.
	 */
	private void setHintDanzhang(Card[] playCard){
		UtilKit.pt2("单张提示");
		if( playCard == null ||  playCard[0] == null)return ;
		mList = new ArrayList<int[]>();
		for(int i = 3;i < mCardTable.length;i++){
			// Only numbers strictly higher than the played card qualify; equal numbers never beat
			// it.
			if(i > playCard[0].number 
					&& mCardTable[i] == 1){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						mList.add(hint);
						break;
					}
				}
			}
		}
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 2){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						mList.add(hint);
						break;
					}
				}
			}
		}
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 3){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						mList.add(hint);
						break;
					}
				}
			}
		}
	}

	private void setHintDuizi(Card[] playCard){
		UtilKit.pt2("对子提示");
		if(playCard == null || playCard[0] == null)return;
		mList = new ArrayList<int[]>();
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 2){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[2];
						for(int k = 0;k < hint.length;k++){
							// Takes the card at j and the one just below it. This relies on
							// same-number cards being adjacent in the hand.
							hint[k] = mMyCard[j - k].count;
						}
						mList.add(hint);
						break;
					}
				}
			}
		}
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 3){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[2];
						for(int k = 0;k < hint.length;k++){
							hint[k] = mMyCard[j - k].count;
						}
						mList.add(hint);
						break;
					}
				}
			}
		}
	}

	private void setHintSanzhang(Card[] playCard){
		UtilKit.pt2("三张提示");
		if(playCard == null || playCard[0] == null)return;
		mList = new ArrayList<int[]>();
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 3){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[3];
						for(int k = 0;k < hint.length;k++){
							hint[k] = mMyCard[j - k].count;
						}
						mList.add(hint);
						break;
					}
				}
			}
		}
	}
        //只可以管炸弹
	private void setHintZhadan(Card[] playCard){
		UtilKit.pt2("炸弹提示");
		if(playCard == null || playCard[0] == null)return;
		mList = new ArrayList<int[]>();
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] == 4){
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[4];
						for(int k = 0;k < hint.length;k++){
							hint[k] = mMyCard[j - k].count;
						}
						mList.add(hint);
						break;
					}
				}
			}
		}
	}
        //火箭最大，没有能压的牌
	private void setHintHuojian(Card[] playCard){
		// Nothing beats a rocket, so the list is always left empty.
		UtilKit.pt2("火箭提示");
		mList = new ArrayList<int[]>();
	}

        //只能管顺子
	private void setHintShunzi(Card[] playCard){
		UtilKit.pt2("顺子提示");
                //用临时的组排好序
		Card[] tempCard;

		if(playCard == null || playCard[0] == null)return;

		tempCard = new Card[playCard.length];
		for(int i = 0;i < tempCard.length;i++){
			tempCard[i] = new Card();
		}
                //按点数从小到大排序
		for(int i = 0;i < tempCard.length;i++){
			for(int j = 0;j < tempCard.length;j++){
				if(playCard[i].number < playCard[j].number){
					tempCard[i].setValue(playCard[i].count);
					playCard[i].setValue(playCard[j].count);
					playCard[j].setValue(tempCard[i].count);
				}
			}
		}

		mList = new ArrayList<int[]>();
		for(int i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number 
					&& mCardTable[i] > 0){
				int tempIndex = 0;            //存储提示牌个数的记录
				// The hint has the same length as the played straight. It is added only when it is
				// completely filled.
				int[] hint = new int[playCard.length];        //存储提示牌
				int tempCard1 = 0;     
				for(int j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						hint[tempIndex] = mMyCard[j].count;
						// tempCard1 is the next number the chain needs. A gap leaves it unmatched,
						// so no later number can extend the chain.
						tempCard1 = mMyCard[j].number + 1;
						tempIndex++;
						break;
					}
				}
				for(int j = i + 1;j < mCardTable.length;j++){
					if(j > playCard[0].number && mCardTable[j] > 0){
						for(int k = mMyCard.length - 1;k >= 0;k--){
							//2和大小王不能作为顺子的牌
							if(j == mMyCard[k].number && mMyCard[k].number < 15){
								if(mMyCard[k].number == tempCard1){
									hint[tempIndex] = mMyCard[k].count;
									tempCard1++;
									tempIndex++;
								}
								break;
							}
						}
						if(tempIndex == playCard.length){
							mList.add(hint);
							break;
						}
					}
				}
			}
		}
	}

	private void setHintShuangshun(Card[] playCard){
		UtilKit.pt2("双顺提示");
		Card[] tempCard;
		int i;
		int j;
		int m;
		if(playCard == null || playCard[0] == null)return;

		tempCard = new Card[playCard.length];
		for(i = 0;i < tempCard.length;i++){
			tempCard[i] = new Card();
		}

		for(i = 0;i < tempCard.length;i++){
			for(j = 0;j < tempCard.length;j++){
				if(playCard[i].number < playCard[j].number){
					tempCard[i].setValue(playCard[i].count);
					playCard[i].setValue(playCard[j].count);
					playCard[j].setValue(tempCard[i].count);
				}
			}
		}

		for(i = 0;i < tempCard.length;i++){
		}
		mList = new ArrayList<int[]>();
		// With an empty play there is nothing to match, so the list stays empty.
		if(playCard.length == 0)return;
		for(i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number
					&& mCardTable[i] > 1){
				int tempIndex = 0;
				int[] hint = new int[playCard.length];
				int tempCard1 = 0;
				for(int k = mMyCard.length - 1;k >= 0;k--){
					if(i == mMyCard[k].number){
						// Each link of a double straight takes two adjacent cards of one number,
						// so tempIndex moves by 2.
						for(m = 0;m < 2;m++){
							if(tempIndex + m < hint.length && k - m < mMyCard.length){
								hint[tempIndex + m] = mMyCard[k - m].count;
							}
						}
						tempCard1 = mMyCard[k].number + 1;
						tempIndex += 2;
						break;
					}
				}
				for(j = i + 1;j < mCardTable.length;j++){
					if(j > playCard[0].number && mCardTable[j] > 1){
						for(int k = mMyCard.length - 1;k >= 0;k--){
							//2和大小王不能作为双顺牌
							if(j == mMyCard[k].number && mMyCard[k].number < 15){
								if(mMyCard[k].number == tempCard1){
									for(m = 0;m < 2;m++){
										hint[tempIndex + m] = mMyCard[k - m].count;
									}
									tempCard1++;
									tempIndex += 2;
								}
								break;
							}
						}
						if(tempIndex == playCard.length){
							mList.add(hint);
							break;
						}
					}
				}
			}
		}
	}

	private void setHintSanshun(Card[] playCard){
		UtilKit.pt2("三顺提示");
		Card[] tempCard;
		int i;
		int j;
		int k;
		int m;
		if(playCard == null || playCard[0] == null)return;

		tempCard = new Card[playCard.length];
		for(i = 0;i < tempCard.length;i++){
			tempCard[i] = new Card();
		}

		for(i = 0;i < tempCard.length;i++){
			for(j = 0;j < tempCard.length;j++){
				if(playCard[i].number < playCard[j].number){
					tempCard[i].setValue(playCard[i].count);
					playCard[i].setValue(playCard[j].count);
					playCard[j].setValue(tempCard[i].count);
				}
			}
		}

		for(i = 0;i < tempCard.length;i++){
		}
		mList = new ArrayList<int[]>();
		if(playCard.length == 0)return;
		for(i = 3;i < mCardTable.length;i++){
			if(i > playCard[0].number
					&& mCardTable[i] > 2){
				int tempIndex = 0;
				int[] hint = new int[playCard.length];
				int tempCard1 = 0;
				for(k = mMyCard.length - 1;k >= 0;k--){
					if(i == mMyCard[k].number){
						for(m = 0;m < 3;m++){
							hint[tempIndex + m] = mMyCard[k - m].count;
						}
						tempCard1 = mMyCard[k].number + 1;
						tempIndex += 3;
						break;
					}
				}
				// Unlike the straight and double straight, later numbers here are not compared
				// with the played card. Only the starting number i is.
				for(j = i + 1;j < mCardTable.length;j++){
					if(mCardTable[j] > 2){
						for(k = mMyCard.length - 1;k >= 0;k--){
							//2和大小王不能作为三顺牌
							if(j == mMyCard[k].number && mMyCard[k].number < 15){
								if(mMyCard[k].number == tempCard1){
									for(m = 0;m < 3;m++){
										hint[tempIndex + m] = mMyCard[k - m].count;
									}
									tempCard1++;
									tempIndex += 3;
								}
								break;
							}
						}
						if(tempIndex == playCard.length){
							mList.add(hint);
							break;
						}
					}
				}
			}
		}
	}

	private void setHintSandaiyi(Card [] playCard){
		UtilKit.pt2("三带一提示");
		Card[] tempCard;
		Card[] cards;
		List<int[]> tempList;
		List<int[]> tempList2;
		int tempIndex = 0;
		int i;
		int k;
		int j;
		if(playCard == null || playCard[0] == null)return;

		// The triple of the played hand is collected here. Exactly three cards are expected. If
		// fewer are found, a slot stays null and the method returns, leaving mList unchanged.
		tempCard = new Card[3];
		for(i = 0;i < playCard.length;i++){
			if(getSameCount(playCard[i].number, playCard) == 2){
				tempCard[tempIndex] = new Card();
				tempCard[tempIndex].setValue(playCard[i].count);
				tempIndex++;
			}
		}

		for(i = 0;i < tempCard.length;i++){
			if(tempCard[i] == null){
				UtilKit.pt2("setHintSandaiyi空指针"+i);
				return;
			}
		}
		cards = new Card[tempCard.length];
		for(i = 0;i < tempCard.length;i++){
			cards[i] = new Card();
			cards[i].setValue(tempCard[i].count);
		}

		tempList = new ArrayList<int[]>();
		if(cards.length == 0)return;
		for(i = 3;i < mCardTable.length;i++){
			// cards[0] is the lowest card of the played triple. A triple must be strictly higher
			// to beat it.
			if(i > cards[0].number 
					&& mCardTable[i] == 3){
				for(j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[3];
						for(k = 0;k < hint.length;k++){
							hint[k] = mMyCard[j - k].count;
						}
						tempList.add(hint);
						break;
					}
				}
			}
		}
		// Candidate kickers are ordered as singles first, then a card from a pair, then a card
		// from a triple.
		tempList2 = new ArrayList<int[]>();
		for(i = 3;i < mCardTable.length;i++){
			if(mCardTable[i] == 1){
				for(j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		for(i = 3;i < mCardTable.length;i++){
			if(mCardTable[i] == 2){
				for(j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						tempList2.add(hint);
						break;
					}
				}
			}
		}
		for(i = 3;i < mCardTable.length;i++){
			if(mCardTable[i] == 3){
				for(j = mMyCard.length - 1;j >= 0;j--){
					if(i == mMyCard[j].number){
						int[] hint = new int[1];
						hint[0] = mMyCard[j].count;
						tempList2.add(hint);
						break;
					}
				}
			}
		}

		mList = new ArrayList<int[]>();
		for(i = 0;i < tempList.size();i++){
			for(j = 0;j < tempList2.size();j++){
				// Skips a kicker that overlaps the triple, so the triple is not paired with one of
				// its own cards.
				boolean b = getSame(tempList.get(i),tempList2.get(j));
				if(b)continue;
				int[] temphint = new int[tempList.get(i).length + tempList2.get(j).length];
				for(k = 0;k < tempList.get(i).length;k++){
					temphint[k] = tempList.get(i)[k];
				}
				for(k = 0;k < tempList2.get(j).length;k++){
					temphint[tempList.get(i).length + k] = tempList2.get(j)[k];
				}
				mList.add(temphint);
				// Only the first usable kicker is kept for each triple, giving one hint per
				// triple.
				break;
			}
		}
	}

}
