/*
 * Checks CardsChecker.getType, which classifies a set of card values as a play type or TYPE_NONE.
 * The play types include single, pair, straight, consecutive pairs, plane and bomb. The lists
 * cover each type, the same cards in a different order, and near misses that break a rule. The
 * near misses are a gap in a straight, too few pairs, non-consecutive triples, and a 2 inside a
 * straight, a pair run or a plane body.
 */
package com.bf.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// CardsChecker logs through UtilKit (android.util.Log), hence Robolectric.
@RunWith(RobolectricTestRunner.class)
public class CardsCheckerTest {

	/** card value as the server sends it: 1..52 = A,2..K of each suit in turn, 53/54 jokers */
	private static int c(int rank, int suit) {
		// For example, c(3, 1) = 16, the 3 of the second suit; rank 1 is the ace, so c(1, 0) = 1.
		return suit * 13 + rank;
	}

	private static void type(int expected, int... cards) {
		assertEquals(expected, CardsChecker.getType(cards));
	}

	@Test
	public void playTypes() {
		type(CardsChecker.TYPE_DANZHANG, c(2, 0));
		type(CardsChecker.TYPE_DUIZI, c(9, 0), c(9, 3));
		type(CardsChecker.TYPE_SANZHANG, c(9, 0), c(9, 1), c(9, 3));
		type(CardsChecker.TYPE_SANDAIYI, c(7, 0), c(7, 1), c(7, 2), c(3, 0));
		// The same triple with its single placed first still gives three-with-one, so order does
		// not matter.
		type(CardsChecker.TYPE_SANDAIYI, c(3, 0), c(7, 0), c(7, 1), c(7, 2));
		type(CardsChecker.TYPE_SANDAIER, c(7, 0), c(7, 1), c(7, 2), c(3, 0), c(3, 1));
		type(CardsChecker.TYPE_SHUNZI, c(3, 0), c(4, 1), c(5, 0), c(6, 0), c(7, 2));
		// A straight may end in the ace (10 J Q K A) whatever order the cards come in.
		type(CardsChecker.TYPE_SHUNZI, c(1, 0), c(13, 1), c(12, 0), c(11, 0), c(10, 2));
		type(CardsChecker.TYPE_LIANDUI, c(3, 0), c(3, 1), c(4, 0), c(4, 1), c(5, 0), c(5, 1));
		type(CardsChecker.TYPE_SANSHUN, c(3, 0), c(3, 1), c(3, 2), c(4, 0), c(4, 1), c(4, 2));
		type(CardsChecker.TYPE_FEIJIDAIDAN, c(3, 0), c(3, 1), c(3, 2), c(4, 0), c(4, 1), c(4, 2), c(5, 0), c(6, 1));
		type(CardsChecker.TYPE_FEIJIDAIDUI, c(3, 0), c(3, 1), c(3, 2), c(4, 0), c(4, 1), c(4, 2),
				c(5, 0), c(5, 1), c(6, 0), c(6, 1));
		type(CardsChecker.TYPE_ZHADAN, c(7, 0), c(7, 1), c(7, 2), c(7, 3));
		// The two jokers, 53 and 54, together make the rocket.
		type(CardsChecker.TYPE_HUOJIAN, 53, 54);
		// Four of a kind with two singles is a separate type from the plain bomb.
		type(CardsChecker.TYPE_SIDAIDAN, c(7, 0), c(7, 1), c(7, 2), c(7, 3), c(3, 0), c(9, 0));
		type(CardsChecker.TYPE_SIDAIDUI, c(7, 0), c(7, 1), c(7, 2), c(7, 3), c(3, 0), c(3, 1), c(9, 0), c(9, 1));
		// invalid
		type(CardsChecker.TYPE_NONE, c(3, 0), c(4, 0));
		// A joker with any other card is not a pair.
		type(CardsChecker.TYPE_NONE, 53, c(2, 0));
		type(CardsChecker.TYPE_NONE, c(3, 0), c(4, 1), c(5, 0), c(6, 0), c(8, 2));
		// Two pairs are too short for consecutive pairs; the three pairs above pass.
		type(CardsChecker.TYPE_NONE, c(3, 0), c(3, 1), c(4, 0), c(4, 1));
		// 2 A K Q J is refused because a 2 cannot join a straight.
		type(CardsChecker.TYPE_NONE, c(2, 0), c(1, 0), c(13, 0), c(12, 0), c(11, 0));

		// slips mended (game.md §5): a 9-card three-straight was rejected
		type(CardsChecker.TYPE_SANSHUN, c(3, 0), c(3, 1), c(3, 2), c(4, 0), c(4, 1), c(4, 2), c(5, 0), c(5, 1), c(5, 2));
		// triples that do not follow each other were a three-straight
		type(CardsChecker.TYPE_NONE, c(3, 0), c(3, 1), c(3, 2), c(5, 0), c(5, 1), c(5, 2));
		// a 2 passed the straights' check when the cards came in ascending order
		type(CardsChecker.TYPE_NONE, c(11, 0), c(12, 0), c(13, 0), c(1, 0), c(2, 0));
		// Pairs Q K A 2 are refused because of the 2.
		type(CardsChecker.TYPE_NONE, c(12, 0), c(12, 1), c(13, 0), c(13, 1), c(1, 0), c(1, 1), c(2, 0), c(2, 1));
		type(CardsChecker.TYPE_NONE, c(13, 0), c(13, 1), c(13, 2), c(1, 0), c(1, 1), c(1, 2), c(2, 0), c(2, 1), c(2, 2));
		// 2s made the body of a plane
		type(CardsChecker.TYPE_NONE, c(1, 0), c(1, 1), c(1, 2), c(2, 0), c(2, 1), c(2, 2), c(5, 0), c(6, 0));
		// The body A A A 2 2 2 is refused with pairs as well as with singles.
		type(CardsChecker.TYPE_NONE, c(1, 0), c(1, 1), c(1, 2), c(2, 0), c(2, 1), c(2, 2),
				c(5, 0), c(5, 1), c(6, 0), c(6, 1));
	}
}
