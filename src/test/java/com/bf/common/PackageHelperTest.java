/*
 * Round-trips fields through PackageHelper. A writer built with no arguments collects ints,
 * shorts, strings and longs, and getData hands out the bytes. A reader built on those bytes must
 * then return the same fields in the same order. The first test pins ints to little-endian order
 * and checks a string's one-byte length. The second covers a string cut to a byte limit, the
 * three-byte length form read from a hand-built frame, and a null string written as an empty one.
 */
package com.bf.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PackageHelperTest {

	@Test
	public void fieldsRoundTripLittleEndianAndGb2312() throws Exception {
		PackageHelper out = new PackageHelper();
		out.insertInt(0x01020304);
		out.insertShort(13103);
		out.insertString("游客abc", 51);
		out.insertLong(-2L);
		byte[] data = out.getData();
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, new byte[] { data[0], data[1], data[2], data[3] });
		// The int takes data[0..3] and the short data[4..5], so data[6] is the string's length
		// byte: two GB2312 Chinese characters at two bytes each plus three ASCII bytes give 7.
		assertEquals(7, data[6]);

		PackageHelper in = new PackageHelper(data);
		assertEquals(0x01020304, in.getInt());
		assertEquals(13103, in.getShort());
		assertEquals("游客abc", in.getString());
		assertEquals(-2L, in.getLong());
	}

	@Test
	public void longStringIsCutToMaxLenBytesAndLongLengthFormIsRead() throws Exception {
		PackageHelper out = new PackageHelper();
		out.insertString("abcdefgh", 4);
		byte[] cut = out.getData();
		// Only the first 4 bytes of "abcdefgh" were written, so the reader sees "abcd".
		assertEquals("abcd", new PackageHelper(cut).getString());

		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			s.append('x');
		}
		byte[] body = s.toString().getBytes("GB2312");
		// The frame is a 0xff marker, then the length low byte first, then the body: 300 = 0x012C
		// gives 0x2C, 0x01.
		byte[] frame = new byte[3 + body.length];
		frame[0] = (byte) 0xff;
		frame[1] = (byte) (body.length & 0xff);
		frame[2] = (byte) (body.length >> 8);
		System.arraycopy(body, 0, frame, 3, body.length);
		assertEquals(s.toString(), new PackageHelper(frame).getString());

		// written: the long form above, and an absent string as an empty one, the next field in place
		out = new PackageHelper();
		out.insertString(s.toString(), 400);
		out.insertString(null, 51);
		out.insertShort(7);
		PackageHelper in = new PackageHelper(out.getData());
		assertEquals(s.toString(), in.getString());
		assertEquals("", in.getString());
		assertEquals(7, in.getShort());
	}
}
