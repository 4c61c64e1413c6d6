/*
 * Checks GameDoudizhu's card rules without a drawn table. setUp makes an instance whose fields all
 * start at their defaults, and each test uses reflection to write only the fields a rule method
 * reads before calling it. Hands are written as space-separated ranks: values() turns them into
 * card values, cards() into Card objects, and ranks() reads the ranks back so results compare as
 * text. hints() orders a hand, stores it as mMyCard and builds its table, runs a hint builder,
 * then prints mList. send() marks a selection in a hand and drives sendCard(2).
 */
package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules a hand rests on, through GameDoudizhu's own methods on a table with only its hand set. Ranks: 3..13, A 14, 2 15, jokers 16 and 17. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {
	/**
	 * The instance under test; it is built anew before each test, so no field value carries over
	 * between tests.
	 */
	GameDoudizhu g;

	@Before
	public void setUp() throws Exception {
		// theUnsafe is read by reflection, and allocateInstance then makes a GameDoudizhu without
		// running any constructor. Every field is therefore null, zero or false until it is set
		// here or by a test.
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");   // the rules need no GL table
		f.setAccessible(true);
		g = (GameDoudizhu) ((sun.misc.Unsafe) f.get(null)).allocateInstance(GameDoudizhu.class);
		set("selectNumber", new int[20]);
	}

	/**
	 * Each case names the builder, the play to beat and the hand. The expected text lists the
	 * hints in the order mList holds them, with each hint's ranks ascending.
	 */
	@Test
	public void hintBuilders() throws Exception {
		assertEquals("[9] [13] [5]", hints("setHintDanzhang", "4", "3 5 5 9 13"));
		assertEquals("[11, 11] [9, 9]", hints("setHintDuizi", "7 7", "6 6 9 9 9 11 11"));
		assertEquals("[3, 8, 8, 8]", hints("setHintSandaiyi", "6 6 6 14", "3 8 8 8 12"));
		assertEquals("[3, 3, 8, 8, 8]", hints("setHintSandaidui", "6 6 6 14 14", "3 3 8 8 8 12"));
		assertEquals("[5, 6, 7, 8, 9]", hints("setHintShunzi", "4 5 6 7 8", "3 5 6 7 8 9 15"));
		assertEquals("[5, 5, 6, 6, 7, 7]", hints("setHintShuangshun", "4 4 5 5 6 6", "3 5 5 6 6 7 7 11"));
		assertEquals("[3, 4, 9, 9, 9, 10, 10, 10]", hints("setHintFeiji1", "5 5 5 6 6 6 7 8", "3 4 9 9 9 10 10 10"));
		assertEquals("[3, 3, 4, 4, 9, 9, 9, 10, 10, 10]", hints("setHintFeiji2", "5 5 5 6 6 6 7 7 8 8", "3 3 4 4 9 9 9 10 10 10"));
		assertEquals("[3, 4, 12, 12, 12, 12]", hints("setHintSidaier", "6 6 6 6 7 8", "3 4 12 12 12 12"));
		assertEquals("[9, 9, 9, 9]", hints("setHintZhadan", "7 7 7 7", "5 9 9 9 9"));
		assertEquals("", hints("setHintHuojian", "16 17", "5 9 9 9 9"));   // nothing beats a rocket
		assertEquals("[9, 9, 9, 9] [16, 17]", hints("setHint", "7 7", "5 9 9 9 9 16 17"));   // a bomb and the rocket over a pair
		// Over a single 4, the singles 5, 16 and 17 come first and the rocket last; this hand
		// holds no bomb.
		assertEquals("[5] [16] [17] [16, 17]", hints("setHint", "4", "3 5 16 17"));
	}

	/**
	 * getSendPermission works from mCardType, mCardTo and sendCard as set here, while send() goes
	 * through the whole sendCard path.
	 */
	@Test
	public void sendPermissionAndOrder() throws Exception {
		set("mCardType", CardsChecker.TYPE_DUIZI);
		set("mCardTo", values("9 9"));
		set("sendCard", values("8 8"));
		// 8 8 is refused against 9 9; 15 15, the pair of 2s, ranks above it.
		assertFalse("a smaller pair", (Boolean) call("getSendPermission", 2));
		set("sendCard", values("15 15"));
		assertTrue("a higher pair", (Boolean) call("getSendPermission", 2));
		assertEquals(1, send(CardsChecker.TYPE_DUIZI, "9 9", "3 7 7 7 7", "7 7 7 7"));   // a bomb over a pair
		assertEquals(3, send(CardsChecker.TYPE_HUOJIAN, "16 17", "3 7 7 7 7", "7 7 7 7"));   // no bomb over a rocket

		Card[] c = cards("5 15 3 5 16 5 14");   // high to low, each rank's suits together; type 1 groups triples first
		call("setCardOrder", c, 0);
		assertEquals("[16, 15, 14, 5, 5, 5, 3]", Arrays.toString(ranks(c)));
		call("setCardOrder", c, 1);
		assertEquals("[5, 5, 5, 16, 15, 14, 3]", Arrays.toString(ranks(c)));
	}

	/** Runs a hint builder for {@code play} over the hand {@code hand}; the hints' ranks, ascending. */
	@SuppressWarnings("unchecked")
	String hints(String builder, String play, String hand) throws Exception {
		// setCardTable is given no cards, so mMyCard must already hold the ordered hand when it is
		// called.
		Card[] h = cards(hand);
		call("setCardOrder", h, 0);
		set("mMyCard", h);
		call("setCardTable");
		Card[] p = cards(play);
		call("setCardOrder", p, 0);
		if (builder.equals("setHint")) {   // the whole list: the builder of the play's type, then bombs and the rocket
			set("mHintFlag", true);
			set("mCardType", CardsChecker.getType(values(play)));
			call("setHint", 0, p, h);
		} else {
			// The cast keeps the Card[] a single argument; without it the varargs call would
			// spread the cards into separate arguments.
			call(builder, (Object) p);
		}
		StringBuilder sb = new StringBuilder();
		// mList holds each hint as an int[] of card values. Each hint is turned back into ranks
		// and sorted, so a hint's inner order never matters, while the order between hints does.
		for (int[] hint : (List<int[]>) get("mList")) {
			int[] r = ranks(cards(hint));
			Arrays.sort(r);
			sb.append(sb.length() > 0 ? " " : "").append(Arrays.toString(r));
		}
		return sb.toString();
	}

	/** Selects {@code sel} in {@code hand} and asks sendCard(2) whether it beats {@code to} of {@code type}: 1 yes, 3 no. */
	int send(int type, String to, String hand, String sel) throws Exception {
		Card[] h = cards(hand);
		call("setCardOrder", h, 0);
		List<Integer> s = new java.util.ArrayList<>();
		for (int v : values(sel)) s.add(v);
		// A card is selected when its value is among sel's values. Suits are numbered separately
		// in each string, so the nth repeat of a rank in sel picks the nth repeat in the hand: "7
		// 7 7 7" gives 7, 20, 33, 46, the same four values "3 7 7 7 7" holds.
		for (Card c : h) c.clickFlag = s.contains(c.count);
		set("mMyCard", h);
		set("mMyPlayFlag", true);
		set("mPlayState", 1);
		set("mCardType", type);
		set("mCardTo", values(to));
		set("mButtonSendFlag", 0);
		// mButtonSendFlag is zeroed just above, so the value read back afterwards is the one this
		// call stored.
		g.sendCard(2);
		return (Integer) get("mButtonSendFlag");
	}

	/** Card values for ranks, each repeat of a rank in the next suit. */
	static int[] values(String ranks) {
		String[] r = ranks.split(" ");
		int[] v = new int[r.length];
		for (int i = 0; i < r.length; i++) {
			int k = Integer.parseInt(r[i]), suit = 0;
			for (int j = 0; j < i; j++) if (r[j].equals(r[i])) suit++;
			// Ranks 3..13 keep their number and 14 and 15 wrap to 1 and 2, then 13 is added for
			// each earlier repeat: "14 14" gives 1 and 14, and "5 5" gives 5 and 18. Jokers are
			// always 53 and 54, however often they repeat.
			v[i] = k == 16 ? 53 : k == 17 ? 54 : (k > 13 ? k - 13 : k) + 13 * suit;
		}
		return v;
	}

	static Card[] cards(String ranks) { return cards(values(ranks)); }

	static Card[] cards(int[] values) {
		Card[] c = new Card[values.length];
		for (int i = 0; i < c.length; i++) {
			c[i] = new Card();
			c[i].setValue(values[i]);
		}
		return c;
	}

	/**
	 * Reads number, the rank, while count holds the card value that send() matches against.
	 */
	static int[] ranks(Card[] c) {
		int[] r = new int[c.length];
		for (int i = 0; i < c.length; i++) r[i] = c[i].number;
		return r;
	}

	/**
	 * getDeclaredField finds only fields GameDoudizhu declares itself, not inherited ones; an
	 * unknown name throws NoSuchFieldException.
	 */
	Object get(String name) throws Exception {
		Field f = GameDoudizhu.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(g);
	}

	/**
	 * Same lookup as get. A boxed value is unwrapped for a primitive field, so set("mPlayState",
	 * 1) stores an int.
	 */
	void set(String name, Object value) throws Exception {
		Field f = GameDoudizhu.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(g, value);
	}

	/**
	 * Method lookup and invocation are shared with GameDoudizhuTest.call, with g as the target.
	 */
	Object call(String name, Object... args) throws Exception { return GameDoudizhuTest.call(g, name, args); }
}
