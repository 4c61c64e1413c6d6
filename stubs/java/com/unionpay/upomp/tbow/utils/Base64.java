// Stand-in for the UnionPay UPOMP SDK's Base64 (com.unionpay.upomp.tbow.utils), which is not in the
// tree: only the member the app calls, handed on to java.util.Base64.
package com.unionpay.upomp.tbow.utils;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
