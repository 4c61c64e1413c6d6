/*
 * Sends the stored event counters from a background thread. run reads every key from the manager's
 * preferences and rebuilds a StatsEvent from each one. It stamps all of them with the manager's
 * current charge point and wares ID, then posts the StatsReport JSON. The counters are cleared
 * only after post returns, so a failed send keeps them for the next upload.
 */
package com.fentenix.pay.stats;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

final class StatsUploadTask extends Thread {

	private StatsManager manager;
	
	StatsUploadTask(StatsManager manager) {
		this.manager = manager;
	}
	
	/**
	 * Any failure, including a non-200 status, is rethrown as a RuntimeException so that run skips
	 * clearing the counters.
	 */
	private static void post(JSONObject json) {
		try
		{
			HttpClient client;
			HttpPost post = new HttpPost("http://ipay.fentenix.com:8888/statistics");
			if (StatsManager.debug) {
				StatsLog.log("entity: " + json.toString());
			}
			StringEntity se = new StringEntity(json.toString());
			se.setContentEncoding("UTF-8");
			post.setEntity(se);
			
			client = new DefaultHttpClient();
			HttpResponse resp = client.execute(post);
			int statusCode = resp.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				if (StatsManager.debug) {
					StatsLog.log("success");
				}
			} else {
				if (StatsManager.debug) {
					StatsLog.log("fail status: " + statusCode);
				}
				throw new IllegalStateException("fail status: " + statusCode);
			}
		}
		catch (Exception ex) {
			if (StatsManager.debug) {
				StatsLog.log(ex.toString());
			}
			throw new RuntimeException(ex);
		}
	}
	
	@Override
	public final void run() {
		StatsReport report = new StatsReport();
		ArrayList<StatsEvent> events = new ArrayList<StatsEvent>();
		
		Map<String, ?> map = manager.prefs.getAll();
		Object[] ojs = map.keySet().toArray();
		String key;
		for (Object o: ojs) {
			StatsEvent event = new StatsEvent();
			key = (String)o;
			// 键的格式为 "事件ID_事件信息"
			String[] arr = key.split("_");
			// The key "5_buy" gives eventId 5 and eventInfo "buy". A non-numeric first part throws
			// NumberFormatException here, before the try block is reached.
			event.eventId = Integer.parseInt(arr[0]);
			if (arr.length == 2) {
				event.eventInfo = arr[1];
			}
			// countEvent stores counts with putInt, so the cast to Integer holds for the keys it
			// writes.
			event.count = (Integer)map.get(key);
			event.chargePoint = manager.chargePoint;
			event.waresId = manager.waresId;
			events.add(event);
		}
		report.groupNum = events.size();
		report.events = events;
		report.imei = manager.deviceId;
		report.imsi = manager.imsi;
		
		try {
			if (StatsManager.debug) {
				StatsLog.log(report.toString());
			}
			post(report.toJson());
			// Reached only if post did not throw; it clears the counters that were just sent.
			manager.editor.clear();
			manager.editor.commit();
		} catch (JSONException e) {
			if (StatsManager.debug) {
				StatsLog.log(e.toString());
			}
		} catch (RuntimeException e) {
			if (StatsManager.debug) {
				StatsLog.log(e.toString());
			}
		}
	}
}
