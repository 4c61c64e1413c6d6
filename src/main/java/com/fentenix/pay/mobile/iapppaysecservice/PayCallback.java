package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.Response;

/**
 * 定义交易结果回调接口
 * 
 */
public interface PayCallback {	
	/**
	 * 服务端返回时回调
	 */
	public void onResult(Response resp);
	
	/**
	 * 异步任务执行完毕回调
	 */
	public void onComplete();
}
