/*
 * Hashes the UTF-8 bytes of a string with MD5 and renders the 16 digest bytes as 32 uppercase hex
 * characters.
 */
package com.bf.common;

import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位十六进制大写字符串。
 */
public class MD5 {

	private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	public String getMD5ofStr(String inbuf) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(inbuf.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// The mask removes sign extension. For byte 0xAB (-85), b >> 4 is -6, and & 0x0F
				// turns that into 10, 'A'; b & 0x0F gives 11, 'B'.
				sb.append(HEX[(b >> 4) & 0x0F]);
				sb.append(HEX[b & 0x0F]);
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
