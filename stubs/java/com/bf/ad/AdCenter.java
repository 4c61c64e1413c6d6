package com.bf.ad;

/**
 * A stand-in for the ad centre / offer-wall SDK: it keeps the points the offer wall has awarded
 * to this player. Nothing awards points here; they are 0 unless a test calls setPoints.
 */
public class AdCenter {
	private static int points;

	/** Only a test's own call uses this. */
	public static synchronized void setPoints(int n) {
		points = n;
	}

	public static synchronized int getPoints() {
		return points;
	}

	/** Takes n points off; false, and nothing taken, when fewer are left. */
	public static synchronized boolean spendPoints(int n) {
		if (n < 0 || n > points) {
			return false;
		}
		points -= n;
		return true;
	}
}
