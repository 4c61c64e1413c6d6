/*
 * Draws and drives a settings screen with three horizontal sliders (music volume, sound volume,
 * screen brightness) and two on/off toggles (animation, vibration), plus back and ok buttons. A
 * drag is a three-step sequence: doActionDown picks the slider under the finger, doActionMove
 * keeps a clamped pixel delta and moves the thumb, and doActionUp turns the delta into a new 0–100
 * progress value. doActionUp then writes the value to the "settings" SharedPreferences and to
 * static fields on WinTestActivity. The load methods read the same keys back. init must create the
 * bitmaps and buttons before paint or any touch handling runs, and clean recycles them.
 */
package com.bf.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.WindowManager;

import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;

import java.io.IOException;

public class Settings extends BaseView{
	private ButtonFrame bf_back;
	private ButtonFrame bf_ok;
	private ButtonFrame bf_moveBtn1;
	private ButtonFrame bf_moveBtn2;
	private ButtonFrame bf_moveBtn3;

	private ButtonFrame donghuaoff;
	private ButtonFrame zhendongoff;
	
	private ButtonFrame donghuaon;
	private ButtonFrame zhendongon;
	
	private Bitmap titlebg;
	private Bitmap title;
	private Context context;
	private Bitmap text,dark,light,soundoff,soundon,groovea,grooveb;
	/**
	 * preX is the x where the finger went down; barlength is the groove width in pixels; bar_x is
	 * the groove's left edge.
	 */
	private int preX,barlength,bar_x,titlebg_x,title_x;
	/**
	 * Pixel offsets of an ongoing drag for each slider, not yet added to the progress value; they
	 * are 0 when no drag is in progress.
	 */
	private int delta1,delta2,delta3;
	/**
	 * Progress values are percentages from 0 to 100 of the groove width.
	 */
	public int musicProgress =50;
	public int soundProgress=50;
	public int lightProgress=70;
	
	
	/**
	 * Slider being dragged: 0 none, 1 music, 2 sound, 3 brightness.
	 */
	private int blockOn;
	/**
	 * Brightness on a 0–205 scale; 50 is added when it is applied, so the window gets 50/255 to
	 * 255/255. It is static and shared by every instance.
	 */
	private static int currentLight;
	
	/**
	 * Loads the saved volumes at construction, so the WinTestActivity volume fields are set before
	 * init runs.
	 */
	public Settings(Context contex) {
		super(contex);
		this.context=contex;
		addToLayout(this);
		getDefalutSoundVolume();
		getDefaultMusicVolume();
}

	@Override
	public void paint(Canvas canvas) {
		drawImage(canvas,text,(int)(43*nScaled),(int)(76*nScaled));
		drawImage(canvas,titlebg,titlebg_x,(int)(26*nScaled));
		drawImage(canvas,title,title_x,(int)(45*nScaled));
		paintButtonFrame(bf_back, canvas);//返回按钮
		paintButtonFrame(bf_ok, canvas);
				
		drawString(canvas,"音乐",0xFFE492A3,220*nScaled,180*nScaled,28*nScaled);
		drawString(canvas,"音效",0xFFE492A3,220*nScaled,250*nScaled,28*nScaled);
		drawString(canvas,"亮度",0xFFE492A3,220*nScaled,320*nScaled,28*nScaled);
		drawImage(canvas,soundoff,(int)(290*nScaled),(int)(150*nScaled));
		drawImage(canvas,soundoff,(int)(290*nScaled),(int)(220*nScaled));
		drawImage(canvas,dark,(int)(290*nScaled),(int)(290*nScaled));

		drawImage(canvas,soundon,(int)(700*nScaled),(int)(150*nScaled));
		drawImage(canvas,soundon,(int)(700*nScaled),(int)(220*nScaled));
		drawImage(canvas,light,(int)(700*nScaled),(int)(290*nScaled));
		drawImage(canvas,groovea,bar_x,(int)(170*nScaled));
		drawImage(canvas,groovea,bar_x,(int)(240*nScaled));
		drawImage(canvas,groovea,bar_x,(int)(310*nScaled));
		canvas.save();
		// The filled groove is clipped to the thumb position: with a barlength of 300,
		// musicProgress 50 and delta1 30, it shows the first 180 pixels.
		canvas.clipRect(bar_x,0,bar_x+musicProgress*barlength/100+delta1,WinTestActivity.screenHeight);
		drawImage(canvas,grooveb,bar_x,(int)(170*nScaled));
		canvas.restore();
		canvas.save();
		canvas.clipRect(bar_x,0,bar_x+soundProgress*barlength/100+delta2,WinTestActivity.screenHeight);
		drawImage(canvas,grooveb,bar_x,(int)(240*nScaled));
		canvas.restore();
		canvas.save();

		canvas.clipRect(bar_x,0,bar_x+lightProgress*barlength/100+delta3,WinTestActivity.screenHeight);

		drawImage(canvas,grooveb,bar_x,(int)(310*nScaled));
		canvas.restore();
		paintButtonFrame(bf_moveBtn1, canvas);
		paintButtonFrame(bf_moveBtn2, canvas);
		paintButtonFrame(bf_moveBtn3, canvas);
		zhendongoff.onPaint(canvas);
		zhendongon.onPaint(canvas);
		donghuaoff.onPaint(canvas);
		donghuaon.onPaint(canvas);
		drawString(canvas,"动画",0xFFE492A3,310*nScaled	,435*nScaled,28*nScaled);
		drawString(canvas,"震动",0xFFE492A3,535*nScaled,435*nScaled,28*nScaled);
		
	}
	//保存用户设定的屏幕亮度
	private void saveLightSettings() {
		// Stores the 0–205 value, not the slider percentage.
		SharedPreferences sh = context.getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		sh.edit().putInt("lightSetting", currentLight).commit();
				
	}
	
	private void savemusicsSettings() {
		SharedPreferences sh = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		sh.edit().putInt("musicsSetting",musicProgress).commit();
		// The stored percentage is applied as a 0.0–1.0 volume, so 50 becomes 0.5.
		WinTestActivity.mMusicVolume=(float)musicProgress/100.0f;
	}
	
	public void savesoundsSettings() {
		SharedPreferences sh = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		sh.edit().putInt("soundsSetting", soundProgress).commit();
		WinTestActivity.mSoundVolume=(float)soundProgress/100.0f;
	}
	
	
	private void saveVibSettings(){
		SharedPreferences sh = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// The encoding is inverted: 0 means vibration on and 1 means off; setDefaultVvibrate reads
		// the same encoding.
		if(zhendongon.getVisible())
		{
			WinTestActivity.vibrateable = true;
			sh.edit().putInt("vibrate", 0).commit();
		}else
		{
			WinTestActivity.vibrateable = false;
			sh.edit().putInt("vibrate", 1).commit();
		}
		
	}
		
	private void saveAnimateSettings(){
		SharedPreferences sh = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		if(donghuaon.getVisible())
		{
			WinTestActivity.bAnmationOn = true;
			sh.edit().putInt("animate", 0).commit();
		}else
		{
			WinTestActivity.bAnmationOn = false;
			sh.edit().putInt("animate", 1).commit();
		}
	}
	
	@Override	
	protected void doActionUp(int pointx, int pointy) {
		super.doActionUp(pointx, pointy);
		// The drag is committed before blockOn is cleared, because the branch below depends on it.
		preX = 0;
		if(blockOn==1){
			// Example: barlength 300, musicProgress 50, delta1 150 gives 50 + 15000/300 = 100.
			// Integer division truncates, so small drags can round toward zero.
			musicProgress=musicProgress+100*delta1/barlength;
			delta1 = 0;
			setBlockPos();
			savemusicsSettings();
		}
		else if(blockOn==2){
			soundProgress=soundProgress+100*delta2/barlength;
			delta2 = 0;
			setBlockPos();
			savesoundsSettings();
		}else if(blockOn==3){
			lightProgress=lightProgress+100*delta3/barlength;
			// Example: lightProgress 70 gives 14350/100 = 143, applied as (143+50)/255, about
			// 0.757.
			currentLight=lightProgress*205/100;
			setScreenBrightness((Activity)context,currentLight+50);
			delta3 = 0;
			setBlockPos();
			saveLightSettings();
		}
		
		blockOn = 0;
		bf_moveBtn1.setState(0);
		bf_moveBtn2.setState(0);
		bf_moveBtn3.setState(0);
		
		// Button taps are tested only after any slider drag has been committed and reset.
		if (isUpInside(bf_back,pointx,pointy)) {
			WinTestActivity.mSwitchView.flipToLastView();
			
		}
		else if (isUpInside(bf_ok,pointx,pointy)) {
			//保存用户设定的屏幕亮度
			SharedPreferences sh = context.getSharedPreferences(
					"settings", Context.MODE_PRIVATE);
			sh.edit().putInt("lightSetting", currentLight).commit();
			if(zhendongon.getVisible())
			{
				WinTestActivity.vibrateable = true;
				sh.edit().putInt("vibrate", 0).commit();
			}else
			{
				WinTestActivity.vibrateable = false;
				sh.edit().putInt("vibrate", 1).commit();
			}
			WinTestActivity.mSwitchView.flipToLastView();
		}
		else if (isUpInside(zhendongoff,pointx,pointy)) {
			zhendongoff.setVisible(false);
			zhendongon.setVisible(true);
			saveVibSettings();
			
		}else if (isUpInside(zhendongon,pointx,pointy)) {
			zhendongon.setVisible(false);
			zhendongoff.setVisible(true);
			saveVibSettings();
		}else if (isUpInside(donghuaoff,pointx,pointy)) {
			donghuaoff.setVisible(false);
			donghuaon.setVisible(true);
			saveAnimateSettings();
		}else if (isUpInside(donghuaon,pointx,pointy)) {
			donghuaon.setVisible(false);
			donghuaoff.setVisible(true);

			saveAnimateSettings();
		}
	}

	@Override
	protected void doActionDown(int pointx, int pointy) {
		super.doActionDown(pointx, pointy);
		// All deltas are measured from this down position, so a delta is the total drag distance
		// and not the step since the last move.
		preX = pointx;		
		bf_back.doActionDown(pointx, pointy);
		bf_ok.doActionDown(pointx, pointy);
		if (bf_moveBtn1.isInside(pointx,pointy)) {
			bf_moveBtn1.setState(1);
			blockOn = 1;
		}
		else if (bf_moveBtn2.isInside(pointx,pointy)) {
			bf_moveBtn2.setState(1);
			blockOn = 2;
		}else if (bf_moveBtn3.isInside(pointx,pointy)) {
			bf_moveBtn3.setState(1);
			blockOn = 3;
		}
		donghuaoff.doActionDown(pointx, pointy);
		donghuaon.doActionDown(pointx, pointy);
		zhendongoff.doActionDown(pointx, pointy);
		zhendongon.doActionDown(pointx, pointy);
		
	}
	
	protected void doActionMove(int pointx, int pointy) {
		super.doActionMove(pointx, pointy);
		bf_ok.doActionMove(pointx, pointy);
		bf_back.doActionMove(pointx, pointy);
		if (blockOn==1) {
			// The clamp keeps the thumb inside the groove: with barlength 300 and progress 50, a
			// drag of +200 becomes +150 and a drag of -200 becomes -150.
			delta1 = (pointx - preX);
			if((delta1+musicProgress*barlength/100)>barlength)
			{
				delta1=barlength-musicProgress*barlength/100;
			}else if((delta1+musicProgress*barlength/100)<0)
			{
				delta1=-musicProgress*barlength/100;
			}
			setBlockPos();
		}
		else if(blockOn==2)
		{
				delta2 = (pointx - preX);
				if((delta2+soundProgress*barlength/100)>barlength)
				{
					delta2=barlength-soundProgress*barlength/100;
				}else if((delta2+soundProgress*barlength/100)<0)
				{
					delta2=-soundProgress*barlength/100;
				}
				setBlockPos();
		}else if(blockOn==3)
		{				delta3 = (pointx - preX);
		if((delta3+lightProgress*barlength/100)>barlength)
		{
			delta3=barlength-lightProgress*barlength/100;
		}else if((delta3+lightProgress*barlength/100)<0)
		{
			delta3=-lightProgress*barlength/100;
		}
		setBlockPos();
		}
		donghuaoff.doActionMove(pointx, pointy);
		donghuaon.doActionMove(pointx, pointy);
		zhendongoff.doActionMove(pointx, pointy);
		zhendongon.doActionMove(pointx, pointy);
	}
	
	private void setBlockPos() {

		// Each thumb is centred horizontally on the end of its fill, including any uncommitted
		// delta, and vertically on its row.
		bf_moveBtn1.setButtonPos(bar_x+musicProgress*barlength/100-bf_moveBtn1.getWidth()/2+delta1,(int)(182*nScaled) - bf_moveBtn1.getHeight()/ 2, false);
		bf_moveBtn2.setButtonPos(bar_x+soundProgress*barlength/100-bf_moveBtn1.getWidth()/2+delta2,(int)(252*nScaled) - bf_moveBtn1.getHeight()/ 2, false);	
		bf_moveBtn3.setButtonPos(bar_x+lightProgress*barlength/100-bf_moveBtn1.getWidth()/2+delta3,(int)(322*nScaled) - bf_moveBtn1.getHeight()/ 2, false);	
	}
	
	//默认用震动
	public void setDefaultVvibrate(){
		SharedPreferences sh = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// A missing key or -1 means on; any stored value other than 0 or 1 leaves the flag as it
		// was.
		if(!sh.contains("vibrate"))
			WinTestActivity.vibrateable = true;
		else{
			int sft = sh.getInt("vibrate", -1);
			if(-1 == sft || sft == 0){
				WinTestActivity.vibrateable = true;
			}else if(sft == 1){
				WinTestActivity.vibrateable = false;
			}
		}
	}
	//默认开启动画
	public void setDefaultAnimateable(){
		SharedPreferences sh = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Same encoding as vibration: a missing key, -1 or 0 means on, and 1 means off.
		if(!sh.contains("animate"))
			WinTestActivity.bAnmationOn = true;
		else{
			int sft = sh.getInt("animate", -1);
			if(-1 == sft || sft == 0){
				WinTestActivity.bAnmationOn = true;
			}else if(sft == 1){
				WinTestActivity.bAnmationOn = false;
			}
		}
	}
	public void setDefalutScreenBrightness() {
		
		SharedPreferences sh = context.getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		
		// Without a saved value, the system brightness is read and raised to at least 50 but not
		// applied to the window; a saved value is applied with the +50 offset.
		if(!sh.contains("lightSetting"))
		{
		//获取当前屏幕亮度
		currentLight=getScreenBrightness((Activity)context); 
		if(currentLight < 50) {
			currentLight = 50;
		}
		}
		else{
			currentLight = sh.getInt("lightSetting", 0);
			setScreenBrightness((Activity)context, currentLight+50);
		}
	}
	
	//获取用户设定当前屏幕亮度值
	public int getScreenBrightness(Activity activity) {
		// Returns 0 when the system setting cannot be found.
		int nowBrightnessValue = 0;
		ContentResolver resolver = activity.getContentResolver();
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(resolver,android.provider.Settings.System.SCREEN_BRIGHTNESS );
		} catch (android.provider.Settings.SettingNotFoundException e) {
		}
		return nowBrightnessValue;
	}
	
	public void getDefaultMusicVolume(){
		
		SharedPreferences sh = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// A missing key means full volume.
		if(!sh.contains("musicsSetting"))
		{
			musicProgress=100; 
			WinTestActivity.mMusicVolume=1.0f;
		}else{
			musicProgress=sh.getInt("musicsSetting", 100);
			WinTestActivity.mMusicVolume=(float)musicProgress/100.0f;
		}
	}
	
	public void getDefalutSoundVolume(){
		
		SharedPreferences sh = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Same rule as music: a missing key means 100, otherwise the stored percentage becomes a
		// 0.0–1.0 volume.
		if(!sh.contains("soundsSetting"))
		{
			soundProgress=100; 
			WinTestActivity.mSoundVolume=1.0f;
		}else{
			soundProgress=sh.getInt("soundsSetting", 100);
			WinTestActivity.mSoundVolume=(float)soundProgress/100.0f;
		}
	}
	
	
	
	//设置用户当前屏幕亮度值
	public void setScreenBrightness(Activity activity, int value) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// The window expects a 0.0–1.0 fraction, so a value of 193 becomes about 0.757.
		params.screenBrightness = value / 255.0f;
		activity.getWindow().setAttributes(params);
	}
	@Override
	public void init() {

		try {
			titlebg=UtilKit.ScaledBitmap(createImage("/help/page2_titlebg.png"));
			title=UtilKit.ScaledBitmap(createImage("/help/page2_title5.png"));
			text=UtilKit.ScaledBitmap(createImage("/help/page2_namesz.png"));
			dark=UtilKit.ScaledBitmap(createImage("/help/setup_dark.png"));
			light=UtilKit.ScaledBitmap(createImage("/help/setup_light.png"));
			soundoff=UtilKit.ScaledBitmap(createImage("/help/setup_soundoff.png"));
			soundon=UtilKit.ScaledBitmap(createImage("/help/setup_soundon.png"));
			groovea=UtilKit.ScaledBitmap(createImage("/help/setup_groovea.png"));
			grooveb=UtilKit.ScaledBitmap(createImage("/help/setup_grooveb.png"));
			// All slider arithmetic scales by barlength, so it has to be set here before any touch
			// arrives.
			barlength=groovea.getWidth();
			bar_x=(int)(365*nScaled);
			titlebg_x=(WinTestActivity.screenWidth-titlebg.getWidth())/2;
			title_x=(WinTestActivity.screenWidth-title.getWidth())/2;
			// Converts back to a percentage: a currentLight of 143 gives 14300/205 = 69. A system
			// brightness of 255 would give 124, so the value is capped at 100.
			lightProgress=(int)(currentLight*100)/205;
			if(lightProgress>100)
				lightProgress=100;
			bf_back = new ButtonFrame(createImage("/button_pic/tools_bt_01a.png"),
					createImage("/button_pic/tools_bt_01b.png"),null);
			
			bf_ok=new ButtonFrame(createImage("/help/page2_bt_05a.png"),
					createImage("/help/page2_bt_05b.png"),null);
			bf_back.setButtonPos(WinTestActivity.screenWidth-30*nScaled-bf_back.getWidth(),
					(int)(527*nScaled),false);
			bf_ok.setButtonPos((WinTestActivity.screenWidth-bf_ok.getWidth())/2,
					(int)(540*nScaled),false);
			
			
			bf_moveBtn1 = new ButtonFrame(createImage("/help/menu_bt_volumea.png"),
					createImage("/help/menu_bt_volumeb.png"),null);
			bf_moveBtn2 = new ButtonFrame(createImage("/help/menu_bt_volumea.png"),
					createImage("/help/menu_bt_volumeb.png"),null);
			bf_moveBtn3 = new ButtonFrame(createImage("/help/menu_bt_volumea.png"),
					createImage("/help/menu_bt_volumeb.png"),null);
			setBlockPos();
			
			donghuaoff = new ButtonFrame(createImage("/help/but_offa.png"),
					createImage("/help/but_offb.png"),createImage("/help/but_offc.png"));
			zhendongoff = new ButtonFrame(createImage("/help/but_offa.png"),
					createImage("/help/but_offb.png"),createImage("/help/but_offc.png"));
			donghuaon = new ButtonFrame(createImage("/help/but_ona.png"),
					createImage("/help/but_onb.png"),createImage("/help/but_onc.png"));
			zhendongon = new ButtonFrame(createImage("/help/but_ona.png"),
					createImage("/help/but_onb.png"),createImage("/help/but_onc.png"));
			zhendongoff.setCanContinuousTouch(true);
			zhendongon.setCanContinuousTouch(true);

			
			donghuaoff.setButtonPos((int)(215*nScaled),(int)(400*nScaled),false);
			donghuaon.setButtonPos((int)(215*nScaled),(int)(400*nScaled),false);
			zhendongoff.setButtonPos((int)(435*nScaled),(int)(400*nScaled),false);
			zhendongon.setButtonPos((int)(435*nScaled),(int)(400*nScaled),false);
			// Each on/off pair sits at the same spot and only one of them is visible, showing the
			// current state; tapping it swaps the pair.
			if(WinTestActivity.vibrateable){
				zhendongoff.setVisible(false);
				
			}
			else{
				zhendongon.setVisible(false);
			}
			
			
			if(WinTestActivity.bAnmationOn){
				donghuaoff.setVisible(false);
			}
			else{
				donghuaon.setVisible(false);
			}
			// The ok button starts hidden.
			bf_ok.setVisible(false);
			// Reloads the saved volumes so that the sliders reflect the stored values.
			getDefalutSoundVolume();
			getDefaultMusicVolume();
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}


	@Override
	public void clean() {
		
		
		if(titlebg!=null){
			titlebg.recycle();
			titlebg = null;
		}
		if(title!=null){
			title.recycle();
			title = null;
		}
		if(text!=null){
			text.recycle();
			text = null;
		}
		if(dark!=null){
			dark.recycle();
			dark = null;
		}
		if(light!=null){
			light.recycle();
			light = null;
		}
		if(soundoff!=null){
			soundoff.recycle();
			soundoff = null;
		}
		if(soundon!=null){
			soundon.recycle();
			soundon = null;
		}
		if(groovea!=null){
			groovea.recycle();
			groovea = null;
		}
		if(grooveb!=null){
			grooveb.recycle();
			grooveb = null;
		}
		if(bf_back!=null)
			bf_back.clean();
		if(bf_ok!=null)
			bf_ok.clean();
		if(bf_moveBtn1!=null)
			bf_moveBtn1.clean();
		if(bf_moveBtn2!=null)
			bf_moveBtn2.clean();
		if(bf_moveBtn3!=null)
			bf_moveBtn3.clean();
	}

}
