package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 签名与加解密
 */
public final class DesProxy {

	/** 请求签名: 文本UTF-8字节的MD5, 小写十六进制 */
	public static String a(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] d = md.digest((text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : d) {
				sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
			}
			return sb.toString();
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
		if (TextUtils.isEmpty(sign) || k == null || n == null || n.signum() <= 0) {
			return "";
		}
		try {
			BigInteger c = new BigInteger(sign, 16);
			if (c.compareTo(n) >= 0) {
				return "";
			}
			byte[] b = c.modPow(k, n).toByteArray();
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
			BigInteger m = new BigInteger(1, data.getBytes("UTF-8"));
			return m.compareTo(n) >= 0 ? null : m.modPow(k, n).toString(16);
		} catch (Exception e) {
			return null;
		}
	}

	private static BigInteger number(String s) {
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		try {
			return new BigInteger(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
