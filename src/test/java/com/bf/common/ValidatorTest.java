/*
 * Pins the rules of the static Validator checks. Lengths are bounded in characters or in GB2312
 * bytes, and the text must hold no whitespace, no Chinese and no special characters. The first
 * character must be a letter, and two entries must be equal.
 */
package com.bf.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

	@Test
	public void lengthCountsCharactersOrGb2312Bytes() {
		assertTrue(Validator.verifyLength("abcd", 4, 16));
		assertFalse(Validator.verifyLength("abc", 4, 16));
		assertFalse(Validator.verifyLength("abcdefghijk", 6, 10));
		// Four Chinese characters pass 4..16 because verifyLength counts characters, not bytes.
		assertTrue(Validator.verifyLength("玩家玩家", 4, 16));
		// verifyLengthByBytes counts two bytes per Chinese character: 玩家 gives 4, inside 4..12,
		// while one character gives 2 and seven give 14, both outside.
		assertTrue(Validator.verifyLengthByBytes("玩家", 4, 12));
		assertFalse(Validator.verifyLengthByBytes("玩", 4, 12));
		assertFalse(Validator.verifyLengthByBytes("玩家玩家玩家玩", 4, 12));
	}

	@Test
	public void blankAndChineseAreFound() {
		assertTrue(Validator.verifyNotContainBlank("abc"));
		assertFalse(Validator.verifyNotContainBlank("a bc"));
		// A trailing tab is refused just as an inner space is.
		assertFalse(Validator.verifyNotContainBlank("abc\t"));
		assertTrue(Validator.verifyNotContainChinese("abc_1"));
		assertFalse(Validator.verifyNotContainChinese("ab玩c"));
	}

	@Test
	public void firstCharMustBeALetter() {
		assertTrue(Validator.verifyFirstChar("a123"));
		assertTrue(Validator.verifyFirstChar("Z"));
		assertFalse(Validator.verifyFirstChar("1abc"));
		assertFalse(Validator.verifyFirstChar("_abc"));
		// An empty string gives false rather than an exception.
		assertFalse(Validator.verifyFirstChar(""));
	}

	@Test
	public void specialCharsAndTheUnderscore() {
		assertTrue(Validator.verifyNotContainSpecialChar("abc123玩家"));
		// The plain check refuses the underscore. The Ex variant below allows it but still refuses
		// '-' and '!', and both allow Chinese.
		assertFalse(Validator.verifyNotContainSpecialChar("abc_123"));
		assertFalse(Validator.verifyNotContainSpecialChar("abc@123"));
		assertTrue(Validator.verifyNotContainSpecialCharEx("abc_123玩家"));
		assertFalse(Validator.verifyNotContainSpecialCharEx("abc-123"));
		assertFalse(Validator.verifyNotContainSpecialCharEx("abc!"));
	}

	@Test
	public void equalContents() {
		// Only identical contents pass; one differing character fails.
		assertTrue(Validator.verifyEqualContents("secret1", "secret1"));
		assertFalse(Validator.verifyEqualContents("secret1", "secret2"));
	}
}
