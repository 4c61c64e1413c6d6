/*
 * Crypto helpers for the pay protocol. They cover an MD5 request digest, modular-exponent signing
 * and sign recovery with a server-supplied decimal key and modulus, and DES in ECB or CBC mode
 * with hex text. There are also random values for key exchange. Failures come back as null, or as
 * "" from b, instead of exceptions, so callers must test for them.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名与加解密
 */
public final class DesProxy {

	/** 请求签名: 文本UTF-8字节的MD5, 小写十六进制 */
	public static String a(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Null text is hashed as if it were empty text rather than rejected.
			return hex(md.digest((text == null ? "" : text).getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 还原签名文本: sign(十六进制) ^ key mod mod, key 与 mod 为服务器下发的十进制大数.
	 * 无钥匙或签名不符时返回 "" (isLegalSign 据此拒绝).
	 */
	public static String b(String sign, String respKey, String modKey) {
		BigInteger k = number(respKey), n = number(modKey);
		// A missing sign, a key that is missing or not decimal, or a modulus that is not positive
		// all give "".
		if (TextUtils.isEmpty(sign) || k == null || n == null || n.signum() <= 0) {
			return "";
		}
		try {
			BigInteger c = new BigInteger(sign, 16);
			// A value at or above the modulus cannot have been produced by sign, so it is rejected
			// as "".
			if (c.compareTo(n) >= 0) {
				return "";
			}
			byte[] b = c.modPow(k, n).toByteArray();
			// toByteArray adds a 0 byte in front when the top bit is set, for example 0x80 becomes
			// {0x00, 0x80}; skipping it keeps it out of the decoded text.
			int off = b.length > 1 && b[0] == 0 ? 1 : 0;
			return new String(b, off, b.length - off, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** 结果签名: 文本 ^ key mod mod, 十六进制; 无钥匙时返回 null */
	public static String sign(String data, String key, String mod) {
		BigInteger k = number(key), n = number(mod);
		if (data == null || k == null || n == null || n.signum() <= 0) {
			return null;
		}
		try {
			// Sign 1 reads the UTF-8 bytes as an unsigned number; text whose number reaches the
			// modulus gives null.
			BigInteger m = new BigInteger(1, data.getBytes("UTF-8"));
			// BigInteger.toString(16) drops leading zeros, so the hex length can vary between
			// messages.
			return m.compareTo(n) >= 0 ? null : m.modPow(k, n).toString(16);
		} catch (Exception e) {
			return null;
		}
	}

	/** DES/ECB 加密, 结果十六进制; 无密钥时返回 null */
	public static String encrypt(String text, String key) {
		return des(Cipher.ENCRYPT_MODE, "DES/ECB/PKCS5Padding", text, key, null);
	}

	public static String decrypt(String hex, String key) {
		return des(Cipher.DECRYPT_MODE, "DES/ECB/PKCS5Padding", hex, key, null);
	}

	/** DES/CBC 加密 (交换得到的密钥与向量) */
	public static String encryptWithKeys(String text, String key, String iv) {
		return des(Cipher.ENCRYPT_MODE, "DES/CBC/PKCS5Padding", text, key, iv);
	}

	private static String des(int mode, String alg, String text, String key, String iv) {
		// CBC needs an IV of at least 8 characters, while ECB passes a null IV.
		if (text == null || TextUtils.isEmpty(key) || (iv != null && iv.length() < 8) || (iv == null && alg.contains("CBC"))) {
			return null;
		}
		try {
			Cipher c = Cipher.getInstance(alg);
			// The key is cut or zero-filled to exactly 8 UTF-8 bytes, so "abc" becomes a, b, c
			// followed by five zero bytes.
			SecretKeySpec k = new SecretKeySpec(pad8(key), "DES");
			if (iv == null) {
				c.init(mode, k);
			} else {
				c.init(mode, k, new IvParameterSpec(pad8(iv)));
			}
			if (mode == Cipher.ENCRYPT_MODE) {
				return hex(c.doFinal(text.getBytes("UTF-8")));
			}
			// Decryption expects even-length hex; an odd last character is ignored, and a non-hex
			// pair throws, which ends in null.
			byte[] b = new byte[text.length() / 2];
			for (int i = 0; i < b.length; i++) {
				b[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(c.doFinal(b), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static String hex(byte[] d) {
		StringBuilder sb = new StringBuilder();
		for (byte x : d) {
			// Each byte gives two lowercase hex digits, for example -1 becomes "ff".
			sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
		}
		return sb.toString();
	}

	private static byte[] pad8(String s) throws java.io.UnsupportedEncodingException {
		byte[] b = new byte[8];
		byte[] src = s.getBytes("UTF-8");
		System.arraycopy(src, 0, b, 0, Math.min(8, src.length));
		return b;
	}

	private static final SecureRandom random = new SecureRandom();
	/**
	 * Starts at 0 and is only ever incremented, so the first getKeySeq call returns 1.
	 */
	private static int keySeq;

	/** 本次密钥交换的序号 */
	public static int getKeySeq() {
		return ++keySeq;
	}

	public static KeyParams getKeyParams() {
		// The first value is drawn from 0 up to, but not including, Integer.MAX_VALUE; the second
		// is always 65537.
		return new KeyParams(random.nextInt(Integer.MAX_VALUE), 65537);
	}

	/** 新的 DES 密钥与向量 */
	public static KeySpec getKeySpec() {
		// RandomKeyUtil.generate is called twice, so the key and the vector are drawn separately.
		return new KeySpec(RandomKeyUtil.generate(), RandomKeyUtil.generate());
	}

	public static int newSessionId() {
		return random.nextInt(Integer.MAX_VALUE);
	}

	private static BigInteger number(String s) {
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		try {
			// Only trimmed base-10 text parses; anything else, hex included, gives null.
			return new BigInteger(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
