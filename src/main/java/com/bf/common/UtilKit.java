/*
 * Static helpers shared across the game: tagged log output, and bitmap and coordinate scaling by
 * BaseActivity's scale factors. It also stores string settings in the private SharedPreferences
 * file named by CONFIG and splits strings by GB2312 byte count or by character count. The config
 * helpers need BaseActivity.m_Context to be set.
 */
package com.bf.common;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

/**
 * 工具类: 日志, 图片与坐标缩放, 配置读写, 字符串切分.
 */
public class UtilKit {
	private final static String TAG = "win";
	private final static String CONFIG = "config";

	/** 游戏画面的宽高, 由 GameDoudizhu.onSurfaceChanged 设置 */
	public static int m_width, m_height;

	public static void pt(String s) {
		// A null argument resolves to String.valueOf(Object) and logs the text "null".
		Log.d(TAG, String.valueOf(s));
	}

	public static void pt2(String s) {
		Log.d(TAG + "2", String.valueOf(s));
	}

	/** 服务日志 */
	public static void spt(String s) {
		Log.d(TAG + "-service", String.valueOf(s));
	}

	/** 网页返回日志 */
	public static void wpt(String s) {
		Log.d(TAG + "-web", String.valueOf(s));
	}

	/** createImage 取出的图片已按屏幕缩放, 这里原样返回 */
	public static Bitmap ScaledBitmap(Bitmap bmp) {
		return bmp;
	}

	/** 960x640 的美术图缩放到屏幕: nScaled*param_Scaled = 屏幕高/640 */
	public static Bitmap ScaledBitmap2(Bitmap bmp) {
		float scale = BaseActivity.nScaled * BaseActivity.param_Scaled;
		// A null bitmap, a scale of zero or less, or a scale of exactly 1 returns the input
		// unchanged, with no extra copy.
		if (bmp == null || scale <= 0 || scale == 1f) {
			return bmp;
		}
		// Each side is at least 1 pixel, because createScaledBitmap rejects zero sizes. A
		// 1-pixel-wide image at scale 0.5 stays 1 pixel wide.
		int w = Math.max(1, (int) (bmp.getWidth() * scale));
		int h = Math.max(1, (int) (bmp.getHeight() * scale));
		return Bitmap.createScaledBitmap(bmp, w, h, true);
	}

	public static int ToScaled(int value) {
		// Truncates toward zero: 25 at scale 1.5 gives 37.
		return (int) (value * BaseActivity.nScaled);
	}

	public static void GC() {
		System.gc();
	}

	private static SharedPreferences config() {
		return BaseActivity.m_Context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
	}

	/** 没有的键返回 "" */
	public static String Readconfig(String key) {
		return config().getString(key, "");
	}

	public static void WriteConfig(String key, String value) {
		// commit writes to storage synchronously before returning.
		config().edit().putString(key, value).commit();
	}

	/** 取 s 开头不超过 len 个 GB2312 字节的一段 */
	public static String splitString(String s, int len) {
		try {
			int bytes = 0;
			for (int i = 0; i < s.length(); i++) {
				// Counts bytes one character at a time. With len 5 and "ab中文", the total is 4
				// after "中" and 6 after "文", so "ab中" is returned.
				bytes += s.substring(i, i + 1).getBytes("gb2312").length;
				if (bytes > len) {
					return s.substring(0, i);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Also reached when the whole string fits within len.
		return s;
	}

	/** 把每行按 len 个字符折行 */
	public static Vector<String> splitStringArray(String[] lines, int len) {
		Vector<String> v = new Vector<String>();
		for (String line : lines) {
			if (line == null) {
				continue;
			}
			// Because of the do-while, an empty line still adds one empty entry. With len 3,
			// "abcdefg" becomes "abc", "def" and "g".
			do {
				int end = Math.min(len, line.length());
				v.add(line.substring(0, end));
				line = line.substring(end);
			} while (line.length() > 0);
		}
		return v;
	}
}
