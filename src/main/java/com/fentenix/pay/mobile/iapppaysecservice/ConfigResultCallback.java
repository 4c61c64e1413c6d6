/*
 * Receives the configuration reply for PayController. On success it records the current config
 * version under CfgVersion and copies every returned parameter into the controller's localCache. A
 * null or failed response finishes the activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.ConfigResponse;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ServiceListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * <p>
 * 	获取配置信息回调
 * 
 * 
 */
final class ConfigResultCallback implements ServiceListener {
	
	private PayController owner;
	
	ConfigResultCallback(PayController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onComplete() {}
	
	@Override
	public final void onResult(Response response) {
		if (response != null && response.status == 0) {
			ConfigResponse resp = (ConfigResponse)response;
			// 配置版本号
			owner.localCache.put("CfgVersion", owner.configVersion);
			Map<String, String> params = resp.params;
			if (params != null && params.size() > 0) {
				Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, String> tmp = iterator.next();
					owner.localCache.put(tmp.getKey(), tmp.getValue());
				}				
			}
		} else {
			owner.activity.finish();
		}		
	}
}
