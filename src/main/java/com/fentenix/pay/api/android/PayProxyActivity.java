/*
 * Forwards a payment request to PayActivity and relays its result to the caller. onCreate lets
 * only one launch through using a static flag, parses the pay_url extra into key/value pairs, and
 * startIntent copies them as extras into an intent started with request code 200. onActivityResult
 * clears the flag, copies signvalue and resultinfo back on success, and finishes. The back key is
 * swallowed while this activity is showing.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

import java.util.Map;

/**
 * 支付统一入口。
 * 
 */
public class PayProxyActivity extends Activity {

	public static final String KEY_PAY_URL = "pay_url";
	
	/** 启动标识 */
	private static boolean launched = false;
	
	/** 解析支付请求参数 */
	private Map params;
	
	/**
	 * Splits pay_url on & and then on =, keeping only pieces with exactly one =. For example,
	 * "a=1&b=&c=x=y" gives {a=1}, because "b=" splits into one part and "c=x=y" into three. A
	 * missing or blank extra yields an empty map.
	 */
	private Map parseParams() {
		Intent intent = this.getIntent();
		Map params = new java.util.HashMap();
		if (!intent.hasExtra(KEY_PAY_URL)) {
			return params;
		}
		String url = intent.getStringExtra(KEY_PAY_URL);
		if (url == null || "".equals(url.trim())) {
			return params;
		}
		String[] segments = url.split("&");
		for (String segment: segments) {
			if (segment == "" || segment == null) continue;
			String[] ps = segment.split("=");
			if (ps.length == 2){
				params.put(ps[0], ps[1]);
			}
		}
		return params;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cleared before any branch so that a later launch is accepted again.
		launched = false;
		if(requestCode == 200 ){
		// 来自PayActivity的返回
			if(resultCode == Activity.RESULT_OK){
				// An OK result without data is reported upward as cancelled.
				if(data == null){
					this.setResult(RESULT_CANCELED);
					this.finish();
				}else{
					String signValue = data.getStringExtra("signvalue");
					String resultInfo = data.getStringExtra("resultinfo");
					Intent intent = new Intent();
					intent.putExtra("signvalue", signValue);
					intent.putExtra("resultinfo", resultInfo);
					setResult(RESULT_OK, intent);
					this.finish();
				}
			}else{
				// Any other result code is passed through unchanged, with no data.
				this.setResult(resultCode);
				this.finish();
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 规避多次启动activity的问题
		if (!launched) {
			// The flag is static, so a second onCreate in any instance while a payment is in
			// flight finishes at once.
			launched = true;
			String tip = "is trans "+launched;
		} else {
			finish();
			return ;
		}
		
		params = parseParams();
		
		startIntent();
	}
	
	/** 防止按后退导致activity方法堆栈回退 */
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) return true;
		return super.onKeyDown(keyCode, event);
	}
	
	public void startIntent(){
		Intent intent = new Intent(PayProxyActivity.this, PayActivity.class);
		for (Object key: params.keySet()) {
			Object value = params.get(key);
			String tip = "key: " + key + " value: " + value;
			// parseParams stores only String keys and values, so both casts hold.
			intent.putExtra((String)key, (String)value);
		}
		// Request code 200 must match the check in onActivityResult.
		startActivityForResult(intent, 200);
	}
}
