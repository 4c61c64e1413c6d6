/*
 * Plays a looping background track and short sound effects through MediaPlayer objects kept in
 * static fields, so every instance shares them. playBgSound releases any current background player
 * and starts a new looping one. playSound uses effect slot one, and if it is busy passes on to
 * playSound2, then playSound3, then playSound4, which replaces slot four outright. Each effect
 * player releases itself on completion, freeing its slot. New players take their volume from the
 * private "settings" preferences, full volume when the key is absent, and none is created while
 * WinTestActivity.mSwitchView.mGameBackstage is true.
 */
package com.bf.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.jy.win.WinTestActivity;

public class DoudizhuMusic {
	/**
	 * Effect slots, null when free; each is filled by its play method and cleared by the matching
	 * stop method.
	 */
	public static MediaPlayer mediaPlayer,mediaPlayer2,mediaPlayer3,mediaPlayer4;// 音效播放器
	public static MediaPlayer BgmediaPlayer;// 背景音效播放器
	/**
	 * Used to create players and to read the preferences.
	 */
	private Context mContext;

	public DoudizhuMusic(Context context) {
		this.mContext = context;
	}

	/**
	 * 播放游戏背景音效
	 * 
	 * @param id
	 */
	public void playBgSound(int id) {
		// The old track is released even when the background flag then blocks a new one, so in
		// that case the music simply stops.
		stopBgSound();
		if(!WinTestActivity.mSwitchView.mGameBackstage){
		BgmediaPlayer = MediaPlayer.create(this.mContext, id);
		SharedPreferences sh = mContext.getSharedPreferences("settings",
				Activity.MODE_PRIVATE);

		// Full volume unless a musicSetting value is stored; once the key exists, the 0.0 default
		// of getFloat is not used.
		if (!sh.contains("musicSetting")) {
			BgmediaPlayer.setVolume(1.0f, 1.0f);
		} else {
			BgmediaPlayer.setVolume(
					sh.getFloat("musicSetting", 0.0f),
					sh.getFloat("musicSetting", 0.0f));
		}
		BgmediaPlayer.setLooping(true);
		BgmediaPlayer.start();}
	}

	/**
	 * 设置背景声音大小
	 * 
	 * @param lraudio
	 */
	public void setBgVolume(float lraudio) {
		// Changes only the running track and stores nothing, so the next playBgSound reads
		// musicSetting again.
		if (BgmediaPlayer != null) {
			System.out.println("---" + lraudio);
			BgmediaPlayer.setVolume((float) lraudio, (float) lraudio);
		}
	}
	/**
	 * 设置音效声音大小
	 * 
	 * @param lraudio
	 */
	public void setSoundVolume(float lraudio) {
		//音效音量
		if (mediaPlayer != null) {	
			// Reaches only effects now playing; players started later read soundSetting instead.
			mediaPlayer.setVolume((float) lraudio, (float) lraudio);
		}
		if (mediaPlayer2 != null) {	
			mediaPlayer2.setVolume((float) lraudio, (float) lraudio);
		}
		if (mediaPlayer3 != null) {	
			mediaPlayer3.setVolume((float) lraudio, (float) lraudio);
		}
		if (mediaPlayer4 != null) {	
			mediaPlayer4.setVolume((float) lraudio, (float) lraudio);
		}
	}

	/**
	 * 停止播背景音效
	 */
	public void stopBgSound() {
		// Releasing and then nulling makes a repeated call harmless, which lets playBgSound call
		// it every time.
		if (BgmediaPlayer != null) {
			BgmediaPlayer.release();
			BgmediaPlayer = null;
		}
	}

	/**
	 * 播放音效
	 * 
	 * @param id
	 */
	public void playSound(int id) {
		
		// A busy slot one means an effect is still playing, so the new sound goes to the next slot
		// instead of cutting it off.
		if(mediaPlayer!=null)
		{
			playSound2(id);
		}else{
	    if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	    if(!WinTestActivity.mSwitchView.mGameBackstage){
		mediaPlayer = MediaPlayer.create(this.mContext, id);
		SharedPreferences sh = mContext.getSharedPreferences("settings",
				Activity.MODE_PRIVATE);
		if (!sh.contains("soundSetting")) {
			mediaPlayer.setVolume(1.0f, 1.0f);
		} else {
			mediaPlayer.setVolume(
					sh.getFloat("soundSetting", 0.0f),
					sh.getFloat("soundSetting", 0.0f));
		}
        //播放完之后播放停止操作
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Frees slot one as soon as the effect ends, so the next playSound can use it
				// again.
				stopSound();
			}
		});
		mediaPlayer.start();
		}
		}
	}

	/**
	 * 停止播放音效
	 */
	public void stopSound() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	/**
	 * 播放音效
	 * 
	 * @param id
	 */
	public void playSound2(int id) {
		if(mediaPlayer2!=null)
		{
			// Slot two busy as well, so the sound moves on to playSound3.
			playSound3(id);
		}else{
	    if (mediaPlayer2 != null) {
			mediaPlayer2.release();
			mediaPlayer2 = null;
		}
	    if(!WinTestActivity.mSwitchView.mGameBackstage){
		mediaPlayer2 = MediaPlayer.create(this.mContext, id);
		SharedPreferences sh = mContext.getSharedPreferences("settings",
				Activity.MODE_PRIVATE);
		if (!sh.contains("soundSetting")) {
			mediaPlayer2.setVolume(1.0f, 1.0f);
		} else {
			mediaPlayer2.setVolume(
					sh.getFloat("soundSetting", 0.0f),
					sh.getFloat("soundSetting", 0.0f));
		}
        //播放完之后播放停止操作
		mediaPlayer2.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				stopSound2();
			}
		});
		mediaPlayer2.start();
		}
		}
	}

	/**
	 * 停止播放音效
	 */
	public void stopSound2() {
		if (mediaPlayer2 != null) {
			mediaPlayer2.release();
			mediaPlayer2 = null;
		}
	}
	/**
	 * 播放音效
	 * 
	 * @param id
	 */
	public void playSound3(int id) {
		if(mediaPlayer3!=null)
		{
			// Slot three busy as well, so the sound falls to the last slot.
			playSound4(id);
		}else{
	    if (mediaPlayer3 != null) {
			mediaPlayer3.release();
			mediaPlayer3 = null;
		}
	    if(!WinTestActivity.mSwitchView.mGameBackstage){
		mediaPlayer3 = MediaPlayer.create(this.mContext, id);
		SharedPreferences sh = mContext.getSharedPreferences("settings",
				Activity.MODE_PRIVATE);
		if (!sh.contains("soundSetting")) {
			mediaPlayer3.setVolume(1.0f, 1.0f);
		} else {
			mediaPlayer3.setVolume(
					sh.getFloat("soundSetting", 0.0f),
					sh.getFloat("soundSetting", 0.0f));
		}
        //播放完之后播放停止操作
		mediaPlayer3.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				stopSound3();
			}
		});
		mediaPlayer3.start();
		}
		}
	}

	/**
	 * 停止播放音效
	 */
	public void stopSound3() {
		if (mediaPlayer3 != null) {
			mediaPlayer3.release();
			mediaPlayer3 = null;
		}
	}
	/**
	 * 播放音效
	 * 
	 * @param id
	 */
	public void playSound4(int id) {
	    // Last slot: an effect still playing here is released and replaced, so at most four
	    // effects sound at once.
	    if (mediaPlayer4 != null) {
			mediaPlayer4.release();
			mediaPlayer4 = null;
		}
	    if(!WinTestActivity.mSwitchView.mGameBackstage){
		mediaPlayer4 = MediaPlayer.create(this.mContext, id);
		SharedPreferences sh = mContext.getSharedPreferences("settings",
				Activity.MODE_PRIVATE);
		if (!sh.contains("soundSetting")) {
			mediaPlayer4.setVolume(1.0f, 1.0f);
		} else {
			mediaPlayer4.setVolume(
					sh.getFloat("soundSetting", 0.0f),
					sh.getFloat("soundSetting", 0.0f));
		}
        //播放完之后播放停止操作
		mediaPlayer4.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				stopSound4();
			}
		});
		mediaPlayer4.start();
	    }
		
	}

	/**
	 * 停止播放音效
	 */
	public void stopSound4() {
		if (mediaPlayer4 != null) {
			mediaPlayer4.release();
			mediaPlayer4 = null;
		}
	}
	/**
	 * Static getters for the shared players; each returns null while its slot is empty.
	 */
	public static MediaPlayer getBgmediaPlayer() {
		return BgmediaPlayer;
	}

	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public static MediaPlayer getMediaPlayer2() {
		return mediaPlayer2;
	}

	public static MediaPlayer getMediaPlayer3() {
		return mediaPlayer3;
	}

	public static MediaPlayer getMediaPlayer4() {
		return mediaPlayer4;
	}
	
}
