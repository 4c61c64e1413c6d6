/*
 * Builds and checks signed payment query strings using values from the app's meta-data.
 * buildSignedQuery adds the acid value, joins the params as key=value& in the map's iteration
 * order, and appends signvalue from signParams. signParams passes APP_KEY, every value in that
 * same order, and APP_KEY again to DesProxy.a. isLegalSign passes a returned signature and two
 * meta-data keys to DesProxy.b, and accepts it only if the result starts with the order ID.
 */
package com.fentenix.pay.api.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import java.util.Iterator;
import java.util.Map;

/**
 * 支付工具类
 * 
 */
public class PayUtil {

	/**
	 * 签名APP请求参数
	 */
	static String buildSignedQuery(Context context, Map params) {

		// 补加上acid参数
		String acid = PayUtil.getMetaData("acid", context);
		// getMetaData appends "", so a missing meta-data key comes back as the text "null"; this
		// check only catches a failed package lookup.
		if (acid != null) {
			params.put("acid", acid);
		}

		// 拼装请求参数字符串
		StringBuilder signParam = new StringBuilder();
		// acid was put into params above, so it appears in both the query and the signed input.
		// With a TreeMap, iteration is in sorted key order.
		for (Object key : params.keySet()) {
			if("exorderno".equals(key)) {
				String exOrderNo=params.get(key)+"";
				// An exorderno longer than 50 characters aborts the whole build with null, so
				// PayRequest.toString then returns null.
				if(!TextUtils.isEmpty(exOrderNo)&&exOrderNo.length()>50) {
					Log.e("pay_sdk", "exOrderNo can not longer than 50!");
					return null;
				}
			}
			signParam.append(key).append("=").append(params.get(key) + "")
					.append("&");
		}

		// 根据请求计算签名
		String signString = PayUtil.signParams(context, params);
		// signvalue is appended last and is not itself part of the signed input.
		signParam.append("signvalue").append("=").append(signString);

		return signParam.toString();
	}

	/**
	 * Drops the first two characters, so "abcd" becomes "cd"; empty or null input gives null.
	 */
	private static String stripPrefix(String key) {
		//去掉头两位
		if(!TextUtils.isEmpty(key)){
			return key.substring(2);
		}
		return null;
	}

	/**
	 * 读取APP META-DATA
	 */
	private static String getMetaData(String key, Context context) {
		String value = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			value = applicationInfo.metaData.get(key) + "";

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("pay_sdk", e.toString());
		}
		return value;
	}

	/**
	 * 签名请求参数
	 */
	private static String signParams(Context context, Map params) {

		String appKey = PayUtil.getMetaData("APP_KEY", context);

		StringBuilder builder = new StringBuilder();
		builder.append(appKey);
		// Only values are appended, not keys. For example, {a=1, b=2} with APP_KEY K gives "K12K",
		// so the signature relies on the same iteration order as the query.
		for (Iterator i = params.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			String value = params.get(key) + "";
			builder.append(value);
		}
		builder.append(appKey);

		String signTemp = builder.toString();
		String signString = DesProxy.a(signTemp);

		return signString;
	}

	/**
	 * 校验支付返回信息
	 * 
	 * @param signValue 签名值
	 * @param cOrderID 订单号
	 */
	public static boolean isLegalSign(String signValue, String cOrderID, Context context) {

		// 校验
		if (TextUtils.isEmpty(signValue) || TextUtils.isEmpty(cOrderID)) {
			return false;
		}
		String respKey = PayUtil.getMetaData("APP_RESP_PKEY", context);
		String modKey = PayUtil.getMetaData("APP_MOD_KEY", context); 
		String value = DesProxy.b(signValue,stripPrefix(respKey),stripPrefix(modKey));
		Log.i("pay_sdk", "exOrderNo: "+ cOrderID + " value:" + value + " signValue: " + signValue);
		
		// Accepted only when the DesProxy.b result begins with the order ID the caller passed in.
		if (TextUtils.isEmpty(cOrderID) || !value.startsWith(cOrderID)) {
			return false;
		}
		return true;
	}
}
