/*
 * Turns collected events and device identifiers into the JSON body for an upload. toJson writes
 * IMEI, GroupNum and a GroupList array built from events, and writes IMSI only when it is set.
 * Each GroupList entry always has EventID and Count. WaresID, ChargePoint and EventInfo are added
 * only when they differ from the StatsEvent defaults.
 */
package com.fentenix.pay.stats;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatsReport {
	
	/**通话设备的设备码信息*/
	public String imei;
	
	/**SIM卡的用户识别码信息*/
	public String imsi;
	
	/**提交的分组个数*/
	public int groupNum;
	
	/**事件分组信息列表*/
	public ArrayList<StatsEvent> events;
	
	public StatsReport() {
		this.imei = null;
		this.imsi = null;
		this.groupNum = -1;
	}
	
	/**
	 * 构建分组列表JSON数组
	 */
	private JSONArray buildGroupList() throws JSONException {
		JSONArray ja = new JSONArray();
		if (events == null) {
			return ja;
		}
		for (StatsEvent se: events) {
			JSONObject jo = new JSONObject();
			jo.put("EventID", se.eventId);
			jo.put("Count", se.count);
			if (se.waresId != null) {
				jo.put("WaresID", se.waresId);
			}
			if (-1 != se.chargePoint) {
				jo.put("ChargePoint", se.chargePoint);
			}
			if (se.eventInfo != null) {
				jo.put("EventInfo", se.eventInfo);
			}
			ja.put(jo);
		}
		return ja;
	}
	
	final JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("IMEI", imei);
		if (imsi != null) {
			jo.put("IMSI", imsi);
		}
		jo.put("GroupList", buildGroupList());
		jo.put("GroupNum", groupNum);
		return jo;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			// On a JSONException the stack trace is printed and the builder's empty contents are
			// returned.
			sb.append(this.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
