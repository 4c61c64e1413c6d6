/*
 * Checks that MD5.getMD5ofStr returns the uppercase hex digest for two fixed inputs, one of them
 * empty.
 */
package com.bf.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test {

	@Test
	public void hexDigestOfKnownInputs() {
		MD5 md5 = new MD5();
		assertEquals("900150983CD24FB0D6963F7D28E17F72", md5.getMD5ofStr("abc"));
		assertEquals("D41D8CD98F00B204E9800998ECF8427E", md5.getMD5ofStr(""));
	}
}
