/*
 * Shows the player's info panel: a background, a head button, a login-type badge, the nickname and
 * the gold count drawn as digit images. init loads the bitmaps, builds the head button through
 * refreshHead (which calls setPos) and then builds the digits through refreshGold, so init must
 * run before paint or setPos, which both use headButton. The digit list bean_num is shared by
 * refreshGold, clearBeanNum and paint, all of which lock on this, so a repaint never sees a
 * half-rebuilt list. clean recycles every bitmap and drops the head button.
 */
package com.bf.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.common.ButtonFrame;
import com.bf.common.Guider;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.util.Vector;

public class PlayerInfoBoard extends BaseModule implements Guider.LightPainter{
	Bitmap InfoBg;
	Bitmap TourIcon;//游客图标
	Bitmap WinIcon;//本wo web login图标
	Bitmap SndaIcon;//盛大登录图标
	public ButtonFrame headButton= null;
	String s = "";
	int pos_x,pos_y;
	float nScaled;//图片的显示缩放比例
	
	int n_CurrentShowGold;//纪录显示钻石数
	/*面值变化影响到的资源*/
	private Vector<Bitmap> bean_num;
	int num_width;//注意： 这里已经做了图片放大处理
	
	public PlayerInfoBoard(Context ctx,int x,int y) {
		super(ctx);
		pos_x = x;
		pos_y = y;
		construct();
	}
	
	
	public PlayerInfoBoard(Context ctx) {
		super(ctx);
		construct();
	}
	
	private void construct()
	{
		// The net result is WinTestActivity.nScaled multiplied by param_Scaled; every offset in
		// this class is multiplied by it.
		nScaled = (nScaled=WinTestActivity.nScaled)*WinTestActivity.param_Scaled;
		bean_num = new Vector<Bitmap>();
	}
	
	public void setPos(int x,int y){
		pos_x = x;
		pos_y = y;
		// Puts the head button 6 scaled units left of and 16 scaled units above the panel origin,
		// so headButton must already exist.
		headButton.setButtonPos(pos_x+-6*nScaled, pos_y+-16*nScaled,false);
		headButton.setBgPos();
		
	}
	
	public int getInfoBg_Width() {
		return InfoBg!=null?InfoBg.getWidth():0;
	}
	
	public int getInfoBg_Height() {
		return InfoBg!=null?InfoBg.getHeight():0;
	}
	
	public synchronized void refreshGold(){
		try {
			UtilKit.pt("13109_aaaa");
			// The digits are rebuilt unless a positive value is already shown and still matches; a
			// zero count is therefore rebuilt on every call.
			if(!(n_CurrentShowGold>0 && n_CurrentShowGold==WinTestActivity.mSelfPlayer.m_gold)){
				UtilKit.pt("13109_bbbb");
				// Recycles the old digit bitmaps before the new ones are added.
				clearBeanNum();
				n_CurrentShowGold = WinTestActivity.mSelfPlayer.m_gold;
				int tmp_count = n_CurrentShowGold;
				// The loop below adds nothing for zero, so a single "0" digit is added here.
				if(tmp_count==0){
					bean_num.add( UtilKit.ScaledBitmap(createImage("/bar_pic/num03_"+0+".png")));
				}
				// Peels digits from the right, e.g. 305 adds 5, then 0, then 3.
				while(tmp_count!=0){
					int tmp = tmp_count%10;
					bean_num.add( UtilKit.ScaledBitmap(createImage("/bar_pic/num03_"+tmp+".png")));
					tmp_count /= 10;
				}
				
				if(bean_num.size()>0){
					// Records the width of the first image, which is the last digit.
					num_width = bean_num.elementAt(0).getWidth();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	
	public void refreshHead()
	{
		try {
			String p;
			try {
				// Anonymous or offline players get the generic head image and skip the sex and
				// head-id lookup.
				if( WinTestActivity.bNiming || WinTestActivity.bOffLine)
				{
					headButton= new ButtonFrame(createImage("/head/player_g.png"),null, null);
				}else
				{
					if( WinTestActivity.mSelfPlayer.m_sex==0)
					{
						//男
						p= "/head/male/player_head";
					}else
					{
						//女
						p = "/head/female/player_head";
					}
					headButton= new ButtonFrame(createImage(p+ WinTestActivity.mSelfPlayer.m_headid+".png"),null, null);
				}
				headButton.setBgImage(createImage("/head/tab_head_bg.png"),createImage("/head/tab_head2_bg.png"),  null);
				headButton.setType(128);
				setPos(pos_x, pos_y);
			} catch (Exception e)
			{
				e.printStackTrace();
				 WinTestActivity.mSelfPlayer.m_headid=0;
				if( WinTestActivity.mSelfPlayer.m_sex==0)
				{
					//男
					p="/head/male/player_head";
				}else
				{
					//女
					p="/head/female/player_head";
				}
				headButton= new ButtonFrame(createImage(p+ WinTestActivity.mSelfPlayer.m_headid+".png"),null,null);
				headButton.setBgImage(createImage("/head/tab_head_bg.png"),createImage("/head/tab_head2_bg.png"),  null);
				headButton.setType(128);
				setPos(pos_x, pos_y);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public ButtonFrame getHeadButton() {
		return headButton;
	}
	
	public void init(){
		try {
			InfoBg = UtilKit.ScaledBitmap(createImage("/login_pic/info_bg.png"));
			refreshHead();
			//登录标识
			SndaIcon = UtilKit.ScaledBitmap(createImage("/login_pic/logo_snda.png"));
			// Each login badge is halved after the global scaling, e.g. a 100x40 scaled image
			// becomes 50x20.
			SndaIcon = Bitmap.createScaledBitmap(SndaIcon, (int)(SndaIcon.getWidth() * 0.5f), (int)(SndaIcon.getHeight() * 0.5f), true);
			WinIcon = UtilKit.ScaledBitmap(createImage("/login_pic/logo_win.png"));
			WinIcon = Bitmap.createScaledBitmap(WinIcon, (int)(WinIcon.getWidth() * 0.5f), (int)(WinIcon.getHeight() * 0.5f), true);
			TourIcon = UtilKit.ScaledBitmap(createImage("/login_pic/logo_guest.png"));
			TourIcon = Bitmap.createScaledBitmap(TourIcon, (int)(TourIcon.getWidth() * 0.5f), (int)(TourIcon.getHeight() * 0.5f), true);
			refreshGold();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private synchronized void clearBeanNum() {
		// With no list yet, this only creates an empty one.
		if(bean_num == null){
			bean_num = new Vector<Bitmap>();
			return;
		}
		int size = bean_num.size();
		for(int i=0;i<size;i++){
			if(bean_num.elementAt(i)!=null){
		    	bean_num.elementAt(i).recycle();//释放资源
			}
		}
		bean_num.removeAllElements();
	}
	
	public void clean()
	{	
		
		if(InfoBg!=null)
		{
			InfoBg.recycle();
			InfoBg = null;
		}
		
		if(headButton!=null)
		{
			headButton.clean();
			headButton = null;
		}
		if(TourIcon!=null)
		{
			TourIcon.recycle();
			TourIcon = null;
		}
		if(WinIcon!=null)
		{
			WinIcon.recycle();
			WinIcon = null;
		}
		if(SndaIcon!=null)
		{
			SndaIcon.recycle();
			SndaIcon = null;
		}
		this.clearBeanNum();
	}

	public void paint(Canvas g,Paint mPaint) {
		drawImage(g, InfoBg, pos_x, pos_y, mPaint);
		paintButtonFrame(headButton, g);
		// The badge sits 15 scaled units up and left of the head button's corner.
		int x = (int)(headButton.getPos_x() - 15*nScaled);
		int y = (int)(headButton.getPos_y() - 15*nScaled);
		// Tourist and offline players get the guest badge and a guest prefix; loginType 1 and 0
		// pick the two login badges, and any other type draws no badge and keeps the previous
		// prefix in s.
		if(!WinTestActivity.bTourist && !WinTestActivity.bOffLine){
			if(WinTestActivity.loginType == 1){
				drawImage(g, WinIcon, x, y, mPaint);
				s="";
			}else if(WinTestActivity.loginType == 0 ){
				drawImage(g, SndaIcon, x, y, mPaint);
				s="";
			}
		}else{
			drawImage(g, TourIcon, x, y, mPaint);
			s = "游客    ";
		}
		// Offline players see a fixed label instead of their nickname.
		if( WinTestActivity.bOffLine)
			drawString(g, "未登录", 0xff000000,  pos_x +(int)(102*nScaled), pos_y+(int)(22*nScaled), (int)(22*nScaled), mPaint);
		else
			drawString(g, s+ WinTestActivity.mSelfPlayer.m_nickname, 0xff000000,  pos_x +(int)(102*nScaled), pos_y+(int)(22*nScaled), (int)(22*nScaled), mPaint);
		
		synchronized (this) {
			int size = bean_num.size();
			// Digits are laid out leftwards from 235 scaled units. Each width is subtracted before
			// drawing, so for 305 the 5 ends flush at the right edge and the 3 is leftmost.
			int num_x = (int)(235.0f*nScaled);
			for(int i=0;i<size ;i++){
				num_x -= bean_num.elementAt(i).getWidth();
				drawImage(g, bean_num.elementAt(i), this.pos_x + num_x, pos_y + (int)(46f*nScaled), mPaint);
			}
		}
	}

	@Override
	public void lightPaint(Canvas canvas) {
		// Repaints the whole panel with the inherited mPaint when the guide highlights it.
		this.paint(canvas, mPaint);
	}


	@Override
	public void clickToDo() {
		// A click on the highlighted panel moves the match guide to its next step.
		WinTestActivity.mSwitchView.mWinMatch.guideFirstStepNext();
	}
	
}
