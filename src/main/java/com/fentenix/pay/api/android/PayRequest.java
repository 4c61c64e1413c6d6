/*
 * Collects payment parameters in a TreeMap under lower-cased names, so toString hands them to
 * PayUtil.buildSignedQuery in sorted key order to produce the signed query string.
 */
package com.fentenix.pay.api.android;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

/**
 * 支付请求
 * 
 */
public class PayRequest {
	private Context context;
	private Map params;

	public PayRequest(Context context) {
		this.context = context;
		this.params = new TreeMap();
	}

	/**
	 * 添加支付请求参数
	 */
	public void addParam(String key, Object value) {
		if (key != null) {
			key = key.toLowerCase();
			this.params.put(key, value);
		}
	}

	@Override
	public String toString() {
		return PayUtil.buildSignedQuery(context, params);
	}
}
