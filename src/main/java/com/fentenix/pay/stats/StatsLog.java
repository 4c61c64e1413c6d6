/*
 * Writes stats messages to the Android error log under one tag while enabled is true.
 */
package com.fentenix.pay.stats;

import android.util.Log;

final class StatsLog {
	private static boolean enabled = true;
	
	static void log(String msg) {
		if (enabled) {
			Log.e("fentenixStatistics", "+++++++" + msg);
		}
	}
}
