package com.bf.game;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import com.bf.common.UtilKit;
import com.bf.structInfo.StringText;
import com.jy.win.R;
import com.jy.win.WinTestActivity;
import java.util.Timer;
import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;
import library.opengles.ResManager;

public class GameDoudizhu implements GLSurfaceView.Renderer {
	private float nScaled;

	private GameContainer.ShowText mShowText;
	private static DrawHelper canvas;
	public boolean mRefreshFlag = true;
	private boolean mMusicBgFlag = false;
	private boolean mMusicSoundFlag = false;
	private Timer timer;
	private boolean mGameFlag = false;
	public boolean mBackMatchList = false;
	private int mExitFlag = 1;

	ResManager resourceManager = ResManager.Instance();

	private void musicDuizi_m(int number){
		if(mMusicSoundFlag){
			// On the <= 50 branch, only the generic send sound plays. Otherwise the rank-specific
			// pair clip plays. Ranks 3..15 run through J, Q, K, A and 2. Any other number plays
			// nothing.
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
			switch(number){
			case 3:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_33);
				break;
			case 4:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_44);
				break;
			case 5:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_55);
				break;
			case 6:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_66);
				break;
			case 7:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_77);
				break;
			case 8:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_88);
				break;
			case 9:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_99);
				break;
			case 10:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_1010);
				break;
			case 11:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_jj);
				break;
			case 12:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_qq);
				break;
			case 13:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_kk);
				break;
			case 14:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_aa);
				break;
			case 15:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_22);
				break;
				}
			}
		}
	}
	private void musicDuizi_w(int number){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
			switch(number){
			case 3:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_33);
				break;
			case 4:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_44);
				break;
			case 5:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_55);
				break;
			case 6:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_66);
				break;
			case 7:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_77);
				break;
			case 8:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_88);
				break;
			case 9:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_99);
				break;
			case 10:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_1010);
				break;
			case 11:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_jj);
				break;
			case 12:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_qq);
				break;
			case 13:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_kk);
				break;
			case 14:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_aa);
				break;
			case 15:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_22);
				break;
				}
			}
		}
	}

	private void musicShunzi_m(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_shunzi);
			}
		}
	}
	private void musicShunzi_w(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_shunzi);
			}
		}
	}
	private void musicShuangshun_m(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_duiduishun);
			}
		}
	}
	private void musicShuangshun_w(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 50){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_duiduishun);
			}
		}
	}
	private void musicZhadan_m(){
		if(mMusicSoundFlag){
			// Bombs always play musicBomb. Above 33, the voiced clip is layered on top.
			if(getPlayMusic() <= 33){
				musicBomb();
			}else{
				musicBomb();
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_bomb);
			}
		}
	}
	private void musicZhadan_w(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 33){
				musicBomb();
			}else{
				musicBomb();
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_bomb);
			}
		}
	}
	private void musicSanshun_m(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 33){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_sanshun);
			}
		}
	}
	private void musicSanshun_w(){
		if(mMusicSoundFlag){
			if(getPlayMusic() <= 33){
				musicSend();
			}else{
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_sanshun);
			}
		}
	}
	private void musicDizhu_m(){
		if(mMusicSoundFlag){
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_dizhu);
		}
	}
	private void musicDizhu_w(){
		if(mMusicSoundFlag){
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_dizhu);
		}
	}
	private void musicShengli(){
		if(mMusicSoundFlag){
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.gameshengli);
		}
	}
	private void musicShibai(){
		if(mMusicSoundFlag){
			WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.gameshibai);
		}
	}
	private void musicMark_m(int mark){
		if(mMusicSoundFlag){
			switch(mark){
			case 0:
				// For a mark of 0, one of two voiced variants is chosen. Marks 1..3 map to fixed
				// clips, and anything else is silent.
				if(getPlayMusic() <= 33){
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_bujiao);
				}else{
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_score_0);
				}
				break;
			case 1:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_score_1);
				break;
			case 2:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_score_2);
				break;
			case 3:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.m_score_3);
				break;
			}
		}
	}
	private void musicMark_w(int mark){
		if(mMusicSoundFlag){
			switch(mark){
			case 0:
				if(getPlayMusic() <= 33){
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_bujiao);
				}else{
					WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_score_0);
				}
				break;
			case 1:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_score_1);
				break;
			case 2:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_score_2);
				break;
			case 3:
				WinTestActivity.mSwitchView.mDoudizhuMusic.playSound(R.raw.w_score_3);
				break;
			}
		}
	}

	/**
	 * This clears all three flags, including mRefreshFlag. stopAllMusic2 leaves mRefreshFlag as it
	 * is, for callers that keep refreshing.
	 */
	public void stopAllMusic(){
		UtilKit.pt2("音乐停止");
		mMusicBgFlag = false;
		mMusicSoundFlag = false;
		mRefreshFlag = false;
		if(WinTestActivity.mSwitchView.mDoudizhuMusic != null){
			// Each player is stopped only when it exists and is playing. The whole block is
			// skipped while mDoudizhuMusic is null.
			if(DoudizhuMusic.getBgmediaPlayer() != null && DoudizhuMusic.getBgmediaPlayer().isPlaying()){
				WinTestActivity.mSwitchView.mDoudizhuMusic.stopBgSound();
			}
			if(DoudizhuMusic.getMediaPlayer() != null && DoudizhuMusic.getMediaPlayer().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound();
			}
			if(DoudizhuMusic.getMediaPlayer2() != null && DoudizhuMusic.getMediaPlayer2().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound2();
			}
			if(DoudizhuMusic.getMediaPlayer3() != null && DoudizhuMusic.getMediaPlayer3().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound3();
			}
			if(DoudizhuMusic.getMediaPlayer4() != null && DoudizhuMusic.getMediaPlayer4().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound4();
			}
		}
	}
	public void stopAllMusic2(){
		UtilKit.pt2("音乐停止");
		mMusicBgFlag = false;
		mMusicSoundFlag = false;
		if(WinTestActivity.mSwitchView.mDoudizhuMusic != null){
			if(DoudizhuMusic.getBgmediaPlayer() != null && DoudizhuMusic.getBgmediaPlayer().isPlaying()){
				WinTestActivity.mSwitchView.mDoudizhuMusic.stopBgSound();
			}
			if(DoudizhuMusic.getMediaPlayer() != null && DoudizhuMusic.getMediaPlayer().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound();
			}
			if(DoudizhuMusic.getMediaPlayer2() != null && DoudizhuMusic.getMediaPlayer2().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound2();
			}
			if(DoudizhuMusic.getMediaPlayer3() != null && DoudizhuMusic.getMediaPlayer3().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound3();
			}
			if(DoudizhuMusic.getMediaPlayer4() != null && DoudizhuMusic.getMediaPlayer4().isPlaying()){
			     WinTestActivity.mSwitchView.mDoudizhuMusic.stopSound4();
			}
		}
	}
	/**
	 * This acts only when mBackMatchList is set. Unlike setExit, it sends no leave message and
	 * does not cancel the timer.
	 */
	public void setExitDialog() {
		if(mBackMatchList){
			stopAllMusic2();
			WinTestActivity.mSwitchView.mPrizeFlag = false;
			stopRefresh();
			WinTestActivity.mSwitchView.mGameFlag = false;
			WinTestActivity.mSwitchView.showWinMatch();
		}
	}

	public void setExit2() {
		WinTestActivity.mSwitchView.mMatchServerThread.requestMatchList();
		if (WinTestActivity.mSwitchView.mGameContainer.pgd != null
				&& WinTestActivity.mSwitchView.mGameContainer.pgd.isShowing()) {
			WinTestActivity.mSwitchView.mGameContainer.pgd.cancel();
			((WinTestActivity) WinTestActivity.m_Context).vibrate();
		}
		// timer must already be set, or this throws before the music stops and the view switches.
		timer.cancel();
		stopAllMusic2();
		WinTestActivity.mSwitchView.mPrizeFlag = false;
		stopRefresh();
		WinTestActivity.mSwitchView.mGameFlag = false;
		WinTestActivity.mSwitchView.showWinMatch();
	}
	
	/**
	 * This is the full leave. It tells the server first, then stops local state. If a game was in
	 * progress, the game thread is sent forceLeave. Otherwise the match thread is sent
	 * sendDropOut. The game service is then stopped in either case, before returning to the match
	 * view.
	 */
	public void setExit() {
		WinTestActivity.mSwitchView.mMatchServerThread.requestMatchList();
		if (WinTestActivity.mSwitchView.mGameContainer.pgd != null
				&& WinTestActivity.mSwitchView.mGameContainer.pgd.isShowing()) {
			WinTestActivity.mSwitchView.mGameContainer.pgd.cancel();
			((WinTestActivity) WinTestActivity.m_Context).vibrate();
		}
		timer.cancel();
		mExitFlag = 1;
		mRefreshFlag = false;
		stopAllMusic2();
		if (mGameFlag) {
			WinTestActivity.mSwitchView.mGameFlag = false;
			if (WinTestActivity.mSwitchView.mGameServerThread != null) {
				WinTestActivity.mSwitchView.mGameServerThread
						.forceLeave();
			}
		} else {
			WinTestActivity.mSwitchView.mGameFlag = false;
			if (WinTestActivity.mSwitchView.mMatchServerThread != null) {
				WinTestActivity.mSwitchView.mMatchServerThread
						.sendDropOut();
			}
		}
		if (WinTestActivity.mSwitchView.mGameServerThread != null) {
			WinTestActivity.mSwitchView.mGameServerThread
					.StopService();
		}
		WinTestActivity.mSwitchView.showWinMatch();
	}
	public void onVoiceKeyDown(){
 		// At volume 0, a key-down with background music on stops everything through stopAllMusic2.
 		if(getCurrentVolume() == 0){			
			if(mMusicBgFlag){
				stopAllMusic2();
			}
		}
	}
	public void onVoiceKeyUp(){
		// Pressing volume up from 0 turns both sound and background music back on, then reapplies
		// the volume position.
		if(getCurrentVolume() == 0){
			mMusicSoundFlag = true;
    		mMusicBgFlag = true;
			setVolumePosition();
		}
	}
	/**
	 * This wraps ResManager textures behind Canvas-like calls. It uses the outer nScaled, and the
	 * static canvas field for atlas sizes.
	 */
	class DrawHelper {
		Canvas c;
		/**
		 * This allocates a full-screen ARGB_8888 bitmap per instance, 4 bytes per pixel. At
		 * 800x480 that is about 1.5 MB.
		 */
		android.graphics.Bitmap stringBMP = android.graphics.Bitmap.createBitmap(WinTestActivity.screenWidth, 
				WinTestActivity.screenHeight,
				android.graphics.Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		void drawBitmap(int imgID, int aph, int x, int y){
			// This overload scales the image's atlas size by nScaled. An atlas width of 200 at
			// nScaled 1.5 draws 300 wide, truncated toward zero. The overload below takes w and h
			// exactly as given.
			int w = (int)(canvas.getWidth(imgID) * nScaled);
			int h = (int)(canvas.getHeight(imgID) * nScaled);
			CTexture texture = resourceManager.getTexture(imgID);
			// rect is read as four entries (x, y, width, height of the source region). It is
			// fetched before the null check on the texture. The texture check alone does not guard
			// the array.
			int[] rect = resourceManager.getRectInfo(imgID);
			if(texture != null){
				// The y argument is measured from the top of the screen, but drawInRect takes a
				// bottom-left origin. So y is flipped to UtilKit.m_height - y - h. Example: with
				// m_height 480, y 100 and h 50, the draw is at 330.
				texture.drawInRect(x, UtilKit.m_height - y - h, w, h, 0, rect[0], rect[1], rect[2], rect[3], 1.0f, 0, aph);
			}
		}
		void drawBitmap(int imgID, int aph, int x, int y, int w, int h){
			CTexture texture = resourceManager.getTexture(imgID);
			int[] rect = resourceManager.getRectInfo(imgID);
			if(texture != null){
				texture.drawInRect(x, UtilKit.m_height - y - h, w, h, 0, rect[0], rect[1], rect[2], rect[3], 1.0f, 0, aph);
			}
		}
		void drawBitmap(Bitmap img, int x, int y, Paint p){
			CTexture texture = resourceManager.getTexture(img.id);
			int[] rect = resourceManager.getRectInfo(img.id);
			if(texture != null){
				texture.drawInRect(x, UtilKit.m_height - y - img.height, img.width, img.height, 0, rect[0], rect[1], rect[2], rect[3], 1.0f, 0);
			}
		}
	    public void drawBitmap( Bitmap img, int x, int y, boolean flip ){
	    	// texture draw flags: 128 normal, 64 flipped
	    	int f = 128;
	    	if(flip) f = 64;
			CTexture texture = resourceManager.getTexture(img.id);
			int[] rect = resourceManager.getRectInfo(img.id);
			if(texture != null){
				texture.drawInRect(x, UtilKit.m_height - y - img.height, img.width, img.height, 0, rect[0], rect[1], rect[2], rect[3], 1.0f, f);
			}
	    }	 
	    public void drawRect(GL10 gl, int color, int x, int y, int width, int height) {		
			CTexture.drawRect(color, x, y, width, height, UtilKit.m_height);
		}
		public void fillRect(int color, float cardx, float cardy, float width, float height) {
			CTexture.fillRect(color, (int)cardx, (int)cardy, (int)width, (int)height, UtilKit.m_height);
		}
		public void drawText(String str, int color, float x, float y,
				float size) {
			// Text is not drawn here. It is queued on mShowText as a StringText for another part
			// of the program to render. While mShowText is null, text is silently dropped.
			if(mShowText != null){
				StringText st = new StringText();
				st.Str = str;
				st.nColor = color;
				st.x = (int)x;
				st.y = (int)y;
				st.size = (int)size;
				mShowText.addToString(st);
			}
	    }	 
	    void drawBitmap(int imgID, int x, int y, Paint p){
			CTexture texture = resourceManager.getTexture(imgID);
			int[] rect = resourceManager.getRectInfo(imgID);
			if(texture != null){
				// This draws at the atlas region's own size: rect[2] by rect[3], with no scaling
				// by nScaled.
				texture.drawInRect(x, UtilKit.m_height - y - rect[3], rect[2], rect[3], 0, rect[0], rect[1], rect[2], rect[3], 1.0f, 0);
			}
		}
	    void drawSpcImage(int imgID, int x, int y, int w, int h){
			CTexture texture = resourceManager.getTexture(imgID);
			int[] rect = resourceManager.getRectInfo(imgID);
			if(texture != null){
				texture.drawInRect(x, UtilKit.m_height - y - h, w, h, 0, rect[0], rect[1], rect[2], rect[3], 1.0f, 0);
			}
		}
		int getWidth(int imgID){
			return (int)(resourceManager.getRect(imgID)[2]);
		}
		int getHeight(int imgID){
			return (int)(resourceManager.getRect(imgID)[3]);
		}
	}


	/**
	 * This is a lightweight handle: an atlas image id plus its scaled size. It is not
	 * android.graphics.Bitmap, which is why DrawHelper names that class in full.
	 */
	class Bitmap {
		int width, height, id;
		public Bitmap() {

		}
		
		public Bitmap(int imgID) {
			setID(imgID);
		}

		void setID(int imgID) {
			this.id = imgID;
			// The cached width and height are fixed when the id is set, using nScaled as it is at
			// that moment. A later change to nScaled does not resize Bitmaps that already exist.
			int w = (int)(canvas.getWidth(imgID) * nScaled);
			int h = (int)(canvas.getHeight(imgID) * nScaled);
			setBounds(w, h);
		}

		void setBounds(int w, int h) {
			width = w;
			height = h;
		}

		int getWidth() {
			return width;
		}

		int getHeight() {
			return height;
		}
	}
}
