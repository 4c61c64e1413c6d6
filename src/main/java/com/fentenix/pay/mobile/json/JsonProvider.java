/*
 * Implementations build a JSONObject for a request and may throw JSONException while doing so.
 */
package com.fentenix.pay.mobile.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON请求数据接口
 */
public interface JsonProvider {
    public JSONObject getJson() throws JSONException;
}
