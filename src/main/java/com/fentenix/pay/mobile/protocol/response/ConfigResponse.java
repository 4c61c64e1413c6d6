/*
 * params becomes a HashMap of every key in the JSON object, with each value read through
 * optString.
 */
package com.fentenix.pay.mobile.protocol.response;

import java.util.Map;

/**
 * ConfigResponse
 */
public class ConfigResponse extends Response {
    public Map<String, String>params;
}
