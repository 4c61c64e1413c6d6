/*
 * Stores and reads string and int settings in a private SharedPreferences file named "settings",
 * reached through the activity held by WinTestActivity.mSwitchView. Writes use commit, so they
 * finish before returning. Null or empty keys are ignored; getConfig returns null for them and "0"
 * for a key never stored.
 */
package com.bf.common;

import android.content.SharedPreferences;

import com.jy.win.WinTestActivity;

public class Config {
	private final static String NAME = "settings";
	
	public static void setConfig(String key,String vaule){
		SharedPreferences sp = WinTestActivity.mSwitchView.mWinActivity.getSharedPreferences(NAME, 
				android.content.Context.MODE_PRIVATE);
		if(key != null && key.length() > 0 && vaule!=null){
			sp.edit().putString(key, vaule).commit();
		
		}
	}

	public static void setConfig(String key, int vaule) {
		SharedPreferences sp = WinTestActivity.mSwitchView.mWinActivity.getSharedPreferences(NAME, 
				android.content.Context.MODE_PRIVATE);
			
		if(key != null && key.length() > 0){
			sp.edit().putInt(key, vaule).commit();
		}
		
	}
	
	public static String getConfig(String key){
		SharedPreferences sp  = WinTestActivity.mSwitchView.mWinActivity.getSharedPreferences(NAME,
				android.content.Context.MODE_PRIVATE);
		if(key!=null&&key.length()>0){
			String str = String.valueOf(0);
			return sp.getString(key, str);
		}else{
			return null;
		}
	}
}
