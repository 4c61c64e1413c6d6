/*
 * Runs the login screen: it lays out the scaled artwork and buttons, paints them, and routes
 * touches either to login dialogs or to other screens through the shared switch view. init()
 * builds every bitmap and button once, guarded by bInited, and also starts a one-time version
 * check and the shared announcement playback. A nested panel, ChangeAccout, slides up over the
 * screen to pick an account type; the outer bShowChangeAccout flag decides whether it is in the
 * layout and whether the screen behind is dimmed. Two network calls, the update query and
 * web_sendInfo, set up the dialogs and the game server address once their replies arrive.
 */
package com.bf.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.common.Config;
import com.bf.common.Def;
import com.bf.common.HttpFrame;
import com.bf.common.Login;
import com.bf.common.UtilKit;
import com.bf.dialog.DownLoadDialog;
import com.bf.dialog.MsgDialog;
import com.bf.module.PlayerInfoBoard;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

public class WinLogin extends BaseView{
	//登陆界面按钮
    ButtonFrame Charge;
    ButtonFrame StartGame;
    ButtonFrame SettingButton;
    ButtonFrame helpButton;
    ButtonFrame ChangeButton;
    ButtonFrame suggestButton;
    Bitmap ann;
    Bitmap GameName;
    Bitmap lord;
    
    public PlayerInfoBoard m_PlayerInfoBoard;
    /**
     * Static, so it is shared by every instance: once any update reply has been handled, later
     * init() calls skip the check.
     */
    static boolean haveGetUpdate;
    int lord_x, lord_y;
    int gameName_x, gameName_y;
	
    /**
     * Guards init() and doClean(); a failed init resets it so the next call rebuilds everything
     * from scratch.
     */
    boolean bInited;
    private boolean bChargeOpen=true;
    
    /**
     * True while the account panel is shown; both showChange() and paint() read it, so set it
     * before calling showChange().
     */
    boolean bShowChangeAccout;
    Bitmap ChangeBg;
    ButtonFrame SndaButton,WinButton,TouristButton;
    
    ChangeAccout ca;
    
    int InfoBg_x, InfoBg_y;
    
    @Override
	public void init() {
		// Any exception, such as a missing image, drops the whole build and leaves bInited false
		// so init() is tried again later.
		try {
			if(!bInited){
				bShowChangeAccout=false;
				update();
				ann = UtilKit.ScaledBitmap(createImage("/announce/anno_but.png"));
				GameName  = UtilKit.ScaledBitmap(createImage("/login_pic/gamename.png"));
				lord = UtilKit.ScaledBitmap(createImage("/login_pic/lord.png"));
				Charge = new ButtonFrame(createImage("/button_pic/quickstart00.png"),createImage("/button_pic/quickstart01.png"),null);
				StartGame = new ButtonFrame(createImage("/login_pic/tohall00.png"),createImage("/login_pic/tohall01.png"),null);
				SettingButton = new ButtonFrame(createImage("/button_pic/tools_bt_02a.png"),createImage("/button_pic/tools_bt_02b.png"),null);
				ChangeButton = new ButtonFrame(createImage("/button_pic/change00.png"),createImage("/button_pic/change01.png"),null);
				helpButton = new ButtonFrame(createImage("/button_pic/tools_bt_06a.png"),createImage("/button_pic/tools_bt_06b.png"),null);
				suggestButton = new ButtonFrame(createImage("/button_pic/menu_bt_08a.png"),createImage("/button_pic/menu_bt_08b.png"),null);
				
				// Board, StartGame and Charge form a vertical stack with two inner_h gaps; for
				// example, with nScaled 1, a 200-high board and 80-high buttons, frame_h is
				// 200+80+80+30 = 390, so on a 720-high screen InfoBg_y is 165, StartGame sits at
				// 380 and Charge at 475.
				int inner_h = (int)(15*nScaled);
				
				// Any board left over from an earlier build is cleaned first, so its resources are
				// released before the new one is made.
				if(m_PlayerInfoBoard!=null){
					m_PlayerInfoBoard.clean();
					m_PlayerInfoBoard=null;
				}
				m_PlayerInfoBoard = new PlayerInfoBoard(getContext());
				m_PlayerInfoBoard.init();
				
				int frame_h = m_PlayerInfoBoard.getInfoBg_Height()+Charge.getHeight()+StartGame.getHeight()+inner_h*2;
	        	
				InfoBg_x = (int)(WinTestActivity.screenWidth-64*nScaled-m_PlayerInfoBoard.getInfoBg_Width());
				InfoBg_y = (WinTestActivity.screenHeight-frame_h)/2;
				m_PlayerInfoBoard.setPos(InfoBg_x, InfoBg_y);
				
				
				// Centres the game name horizontally in the space left of the info board and rests
				// its bottom on the top edge of ChangeButton's height band.
				gameName_x = (int)((WinTestActivity.screenWidth-64*nScaled-m_PlayerInfoBoard.getInfoBg_Width()-GameName.getWidth())/2);
				gameName_y = WinTestActivity.screenHeight-(ChangeButton.getHeight())-GameName.getHeight();
				
				// The lord image is centred over the game name, with its bottom 75*nScaled above
				// the name's bottom edge.
				lord_x = gameName_x+GameName.getWidth()/2-lord.getWidth()/2;
				lord_y = (int)(gameName_y + GameName.getHeight()-lord.getHeight()-75*nScaled);
			
				StartGame.setButtonPos(InfoBg_x,InfoBg_y+m_PlayerInfoBoard.getInfoBg_Height()+inner_h, false);  
				Charge.setButtonPos(InfoBg_x,InfoBg_y+m_PlayerInfoBoard.getInfoBg_Height()+inner_h+StartGame.getHeight()+inner_h, false); 
				
				int bord_right = (int)(30*nScaled);
				int bord_bottom = (int)(20*nScaled);
				
				int setting_x = WinTestActivity.screenWidth-bord_right-SettingButton.getWidth();
				int setting_y = WinTestActivity.screenHeight-bord_bottom-SettingButton.getHeight();
				
				SettingButton.setButtonPos(setting_x,	setting_y, false);
				// The gap uses SettingButton's width, not helpButton's, to place help just left of
				// settings.
				helpButton.setButtonPos((int)(setting_x-25*nScaled-SettingButton.getWidth()), setting_y, false);
				ChangeButton.setButtonPos((WinTestActivity.screenWidth-ChangeButton.getWidth())/2, WinTestActivity.screenHeight-ChangeButton.getHeight(), false);
				suggestButton.setButtonPos(30*nScaled, 550*nScaled, false);
				
				
				ChangeBg = createImage("/login_pic/change_bg.png");
				// The panel background is stretched to the full screen width while its height only
				// follows nScaled.
				ChangeBg=Bitmap.createScaledBitmap(ChangeBg, WinTestActivity.screenWidth, (int)(ChangeBg.getHeight()*nScaled), true);
				// All three account buttons share the same two images; they differ only by the
				// text and icon set in ChangeAccout.init().
				SndaButton=new ButtonFrame(createImage("/login_pic/account_bt_a.png"),
						createImage("/login_pic/account_bt_b.png"),null);
				TouristButton=new ButtonFrame(createImage("/login_pic/account_bt_a.png"),
						createImage("/login_pic/account_bt_b.png"),null);
				WinButton=new ButtonFrame(createImage("/login_pic/account_bt_a.png"),
						createImage("/login_pic/account_bt_b.png"),null);
				
				
				// The announcement view is created once and kept on the switch view, so every
				// screen shares it and its midCount.
				if(WinTestActivity.mSwitchView.announcement==null){
					WinTestActivity.mSwitchView.announcement=new Announcement(getContext());
				}
				WinTestActivity.mSwitchView.announcement.startAnnouncePlay();
				bInited=true;
			}
		} catch (Exception e) {
			bInited=false;
			e.printStackTrace();
		}
	}
	
	public WinLogin(Context context) {
		super(context);
		ca = new ChangeAccout(context);
		addToLayout(this);
		
		// The bInHall flag and doAfterInGame() are reached here only through the end of this
		// slide-in, which runs only when bAnmationOn is set.
		Animation anime = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
		anime.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				WinTestActivity.bInHall = true;
				WinTestActivity.mSwitchView.doAfterInGame();
			}
		});
		if(WinTestActivity.bAnmationOn){
			startAnimation(anime);
		}
	}
	

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		// Only the first matching button handles the release. While offline, most actions open the
		// account login dialog instead of their usual target.
		if(isUpInside(Charge, x, y)){
			if(WinTestActivity.bOffLine){
				WinTestActivity.loginDialog.setTitle("云帆账号登录");
				WinTestActivity.loginDialog.setLogoType(0);
				WinTestActivity.loginDialog.show();
			}else{
				WinTestActivity.mSwitchView.userInfoDialog.show();
			}
		}else if(isUpInside(StartGame,x,y)){
			if(WinTestActivity.bOffLine){
				WinTestActivity.loginDialog.setTitle("云帆账号登录");
				WinTestActivity.loginDialog.setLogoType(0);
				WinTestActivity.loginDialog.show();
			}else{
				UtilKit.pt("进行切换");
				WinTestActivity.mSwitchView.setFlipAnimation(101);
				WinTestActivity.mSwitchView.flipToWinMatch();
			}
		}else if(isUpInside(SettingButton, x, y)){
			WinTestActivity.mSwitchView.flipToView(Settings.class,5);
		}else if (isUpInside(m_PlayerInfoBoard.getHeadButton(), x, y)) {
			if(WinTestActivity.bOffLine){
				WinTestActivity.loginDialog.setTitle("云帆账号登录");
				WinTestActivity.loginDialog.setLogoType(0);
				WinTestActivity.loginDialog.show();
			}else{
				if (!WinTestActivity.mSwitchView.userInfoDialog.isShowing()) {
					WinTestActivity.mSwitchView.userInfoDialog.show();
				}
			}
		}else if(isUpInside(ChangeButton, x, y)){
			// The panel is added first, then given a bouncing slide up from one background height
			// below its place, lasting 1000 ms after a 300 ms delay.
			bShowChangeAccout=true;
			showChange();
			TranslateAnimation a = new TranslateAnimation(0, 0, ChangeBg.getHeight(), 0);
			a.setDuration(1000);
			a.setStartOffset(300);
			a.setInterpolator(AnimationUtils.loadInterpolator(WinTestActivity.mSwitchView.mWinActivity, android.R.anim.bounce_interpolator));
			ca.setAnimation(a);
		}else if (isUpInside(helpButton, x, y)) {
			WinTestActivity.mSwitchView.flipToView(Help.class,4);
		}else if (isUpInside(suggestButton, x, y)){
			if(WinTestActivity.bOffLine){
				WinTestActivity.loginDialog.setTitle("云帆账号登录");
				WinTestActivity.loginDialog.setLogoType(0);
				WinTestActivity.loginDialog.show();
			}else{
				WinTestActivity.mSwitchView.flipToView(SuggestView.class,10);
			}
		}else if(isUpInsideAnn(x,y,ann)){
        	addToLayout(WinTestActivity.mSwitchView.announcement);// 加到最顶层的公告窗口
			WinTestActivity.bAnncounce = true;
			WinTestActivity.bBlack=true;
        }
	}
	
	/**
	 * Adds or removes the account panel's view to match bShowChangeAccout and puts it at the
	 * origin when shown.
	 */
	public void showChange(){
		if(bShowChangeAccout){
			addToLayout(ca.getView());// 设置视图
			modifyViewPos(ca, 0, 0);
		}else{
			removeFromLayout(ca.getView());
		}
	}
	
	/**
	 * Slide-up account picker that uses the outer view's ChangeBg and account buttons, so the
	 * outer init() must have run before its init().
	 */
	public class ChangeAccout extends BaseView{
		
		int ChangeBg_x,ChangeBg_y;
		int StartButton_x,StartButton_y;
		int inner_x;
		public ChangeAccout(Context context) {
			super(context);
			addToLayout(this);
		}
		

		@Override
		public void init() {
			ChangeBg_x = 0;
			// The background is anchored to the bottom of the screen; buttons are inset 40 and 35
			// scaled pixels from its top-left corner.
			ChangeBg_y = WinTestActivity.screenHeight - ChangeBg.getHeight();
			StartButton_x  = ChangeBg_x+(int)(40*nScaled);
			StartButton_y  = ChangeBg_y+(int)(35*nScaled);
			inner_x = (int)(32*nScaled);
			SndaButton.setText("云帆账号");
			SndaButton.setType(2);
			SndaButton.setButtonPos(StartButton_x, StartButton_y, false);
			WinButton.setText("赢家账号");
			WinButton.setType(2);
			// WinButton takes the same spot as SndaButton but is hidden just below, so only the
			// first and third buttons show.
			WinButton.setButtonPos(StartButton_x, StartButton_y, false);
			// Places the tourist button two button widths and two gaps to the right of the first
			// button's position.
			TouristButton.setButtonPos(StartButton_x+inner_x*2+SndaButton.getWidth()*2, StartButton_y, false);
			TouristButton.setText("游客账号");
			TouristButton.setType(2);
			WinButton.setVisible(false);
			TouristButton.setVisible(false);
			// Icon loading is isolated so a missing icon leaves the buttons usable without it.
			try {
				SndaButton.setLeftIcon(createImage("/login_pic/logo_snda.png"));
				WinButton.setLeftIcon(createImage("/login_pic/logo_win.png"));
				TouristButton.setLeftIcon(createImage("/login_pic/logo_guest.png"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			// Every branch closes the panel after acting, and a tap above the background closes it
			// without doing anything else.
			if (isUpInside(SndaButton, x, y)) {//切换到云帆账号登录
				WinTestActivity.loginDialog.setTitle("云帆账号登录");
				WinTestActivity.loginDialog.setLogoType(0);
				WinTestActivity.loginDialog.show();
				bShowChangeAccout=false;
				showChange();
			}else if(isUpInside(WinButton, x, y)){//切换到赢家帐号登录
				if(WinTestActivity.bOffLine){
					WinTestActivity.msgManager.showNetExp();
				}else{
					WinTestActivity.loginDialog.setTitle("赢家账号登录");
					WinTestActivity.loginDialog.setLogoType(1);
					WinTestActivity.loginDialog.show();
				}
				bShowChangeAccout=false;
				showChange();
			}else if(isUpInside(TouristButton, x, y)){//切换到游客帐号登录
				if(WinTestActivity.bOffLine){
					WinTestActivity.msgManager.showNetExp();
				}else{
					// A tourist login clears the stored password and turns on auto login before
					// asking Login to create the session.
					WinTestActivity.loginDialog.autoLogin=true;
					WinTestActivity.pw="";
					Login.getInstance().touristLogin();
				}
				bShowChangeAccout=false;
				showChange();
			}else if(y<ChangeBg_y){
				bShowChangeAccout=false;
				showChange();
			}
		}

		/**
		 * Down and move events are forwarded only so the buttons can track their pressed state;
		 * the action itself happens on release.
		 */
		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			SndaButton.doActionDown(x, y);
			WinButton.doActionDown(x, y);
			TouristButton.doActionDown(x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			SndaButton.doActionMove(x, y);
			WinButton.doActionMove(x, y);
			TouristButton.doActionMove(x, y);
		}
		@Override
		public void paint(Canvas canvas) {
			drawImage(canvas, ChangeBg, ChangeBg_x, ChangeBg_y);
			paintButtonFrame(SndaButton, canvas);
			paintButtonFrame(WinButton, canvas);
			paintButtonFrame(TouristButton, canvas);
		}

		@Override
		public void clean() {
			
			
		}
	}

	@Override
	public void clean() {
		
	}

	/**
	 * Releases the images only when init() has completed, and clears bInited so the next init()
	 * rebuilds them; clean() itself releases nothing.
	 */
	public void doClean() {
		if(bInited){
			bInited=false;
			cleanBitmap(GameName);
			cleanBitmap(lord);
			cleanButtonFrame(Charge);
			cleanButtonFrame(StartGame);
			cleanButtonFrame(suggestButton);
			cleanButtonFrame(SettingButton);
			cleanButtonFrame(ChangeButton);
			cleanButtonFrame(SndaButton);
			cleanButtonFrame(WinButton);
			cleanButtonFrame(TouristButton);
			cleanButtonFrame(helpButton);
			if(m_PlayerInfoBoard!=null){
				m_PlayerInfoBoard.clean();
			}
		}
	}

	@Override
	public void paint(Canvas canvas) {
		// The label reads as "公告(n)" with n taken from the shared announcement's midCount, centred
		// over the announcement image at text size 25*nScaled.
		if(ann!=null){
			int ann_x = (int)(32*nScaled);
			drawImage(canvas,ann, ann_x, 0);
			drawString(canvas, "公告("+WinTestActivity.mSwitchView.announcement.midCount +")", Color.BLACK, (ann.getWidth()-getStringWidth("公告("+WinTestActivity.mSwitchView.announcement.midCount+")", (int)(25*nScaled)))/2+ ann_x, 70*nScaled,25*nScaled);
		}
		
		drawImage(canvas,lord,lord_x,lord_y);
		drawImage(canvas,GameName,gameName_x,gameName_y);
		
		if(m_PlayerInfoBoard!=null){
			m_PlayerInfoBoard.paint(canvas,paint);
		}
		
    	paintButtonFrame(Charge,canvas);
        paintButtonFrame(StartGame,canvas);
        paintButtonFrame(SettingButton,canvas);
        paintButtonFrame(ChangeButton,canvas);
        paintButtonFrame(helpButton,canvas);
        paintButtonFrame(suggestButton,canvas);
        // Dimming with alpha 125 over the whole screen and hiding ChangeButton are done during
        // painting, so they follow the panel flag on the next frame.
        if(bShowChangeAccout){
        	fillRect(canvas, Color.BLACK, 0, 0, WinTestActivity.screenWidth, WinTestActivity.screenHeight, 125);
        	ChangeButton.setVisible(false);
        }else{
        	ChangeButton.setVisible(true);
        }

	}
	
	/**
	 * Returns false while there are no announcements or no image; otherwise it tests x inside the
	 * image's scaled left offset and width, and y between 50 scaled pixels and the image height.
	 */
	public static boolean isUpInsideAnn(int x, int y, Bitmap ann) {
        boolean up=false;
        if(WinTestActivity.mSwitchView.announcement.midCount!=0&&ann!=null){
        	int ann_x = (int)(32*WinTestActivity.nScaled*WinTestActivity.param_Scaled);
        	up = x > ann_x && x < ann_x+ann.getWidth() && y > 50 * WinTestActivity.nScaled*WinTestActivity.param_Scaled && y < ann.getHeight();
        }
        return up; 
    }
	
	public void showFirstGame(){
		// The "firstgame" flag is written before the dialog is shown, so the notice appears at
		// most once per stored config.
		if (WinTestActivity.bNiming&& !Config.getConfig("firstgame").equals("1")) {
			Config.setConfig("firstgame", "1");
			MsgDialog msg = new MsgDialog(getContext(), 0, 0) {
				@Override
				protected void doOKUp() {
					super.doOKUp();
					cancel();
				}
			};
			msg.text = "第一次登录，已经为您创建了游客账号。";
			msg.style = 1;
			msg.show();
		}
	}
	/**
	 * Compares the server version with the app's dotted version name: 2 when the major or minor
	 * part is higher, 1 when only the third part is higher, otherwise 0. For app "1.2.3", server
	 * 1.3.0 gives 2 and 1.2.5 gives 1; a name that fails to parse also gives 0.
	 */
	public int judgeForceNeedupdate(int pos_1, int pos_2, int pos_3) {
		int i=0;
		try {
			String[] VerName = WinTestActivity.mSwitchView.mWinActivity.getAppVersionName().split("\\.");
			if (pos_1 > Integer.parseInt(VerName[0])) {
				return 2;
			}
			else if (pos_1 == Integer.parseInt(VerName[0]) && pos_2 > Integer.parseInt(VerName[1])) {
				return 2;
			}
			else if (pos_1 == Integer.parseInt(VerName[0]) && pos_2 == Integer.parseInt(VerName[1]) && pos_3 > Integer.parseInt(VerName[2])) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	/**
	 * The query sends the channel id and the app version; the reply is expected as
	 * "version|notes|downloadUrl".
	 */
	private void update() {
		if(!haveGetUpdate){
			StringBuffer url = new StringBuffer("http://203.0.113.10:5002/2.0jk/update.asp?");
			url.append("id=" + WinTestActivity.channel_id);
			url.append("&v=" + WinTestActivity.mSwitchView.mWinActivity.getAppVersionName());
			new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, url.toString(), new Handler() {
				@SuppressWarnings("deprecation")
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// The flag is set before parsing, so a malformed reply still stops any further
					// check.
					haveGetUpdate = true;
					try {
						String res_msg = (String) msg.obj;
						String[] res = res_msg.split("\\|");
						String[] verNum = res[0].split("\\.");
						int num_1 = Integer.parseInt(verNum[0]);
						int num_2 = Integer.parseInt(verNum[1]);
						int num_3 = Integer.parseInt(verNum[2]);
						final int result = judgeForceNeedupdate(num_1, num_2, num_3);
						if (result != 0) {
							AlertDialog ShortCut;
							String NegativeButton_str ="";
							String Title_str ="";
							if (result == 1) {
								NegativeButton_str = "下次再说";
								Title_str = "有新版本了";
							}
							else {
								NegativeButton_str = "退出游戏";
								Title_str = "您的版本太低了，只有升级版本后才能继续游戏";
							}
							String content = res[1];
							final String url = res[2];
							// Full-width and ASCII semicolons in the notes both become line breaks
							// in the dialog message.
							content = content.replace("；", "\n").replace(";", "\n");
							ShortCut = new AlertDialog.Builder(getContext()).setNegativeButton(NegativeButton_str, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {
									// For an optional update, the negative button only dismisses
									// the dialog; for a forced one it finishes the activity.
									// setCancelable(false) removes every other way out.
									if (result == 2)
										WinTestActivity.mSwitchView.mWinActivity.finish();
								}
							}).setPositiveButton("更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									DownLoadDialog dld = new DownLoadDialog(getContext(),result);
									dld.showDialog(url);
								}
							}).create();
							ShortCut.setTitle(Title_str);
							ShortCut.setIcon(R.drawable.icon);
							ShortCut.setMessage(content);
							ShortCut.setCancelable(false);
							ShortCut.show();
							// The layout is set after show(), giving two thirds of the screen
							// width and the full screen height.
							ShortCut.getWindow().setLayout(2 * WinTestActivity.screenWidth / 3,	WinTestActivity.screenHeight);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).startService();
		}	
	}
	
	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		helpButton.doActionDown(x, y);
		Charge.doActionDown(x, y);
		StartGame.doActionDown(x, y);
		SettingButton.doActionDown(x, y);
		ChangeButton.doActionDown(x, y);
		// Needs init() to have run, since the info board and the buttons are dereferenced without
		// null checks.
		m_PlayerInfoBoard.getHeadButton().doActionDown(x, y);
		suggestButton.doActionDown(x, y);
	}

	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		Charge.doActionMove(x, y);
		StartGame.doActionMove(x, y);
		SettingButton.doActionMove(x, y);
		ChangeButton.doActionMove(x, y);
		helpButton.doActionMove(x, y);
		suggestButton.doActionMove(x, y);
		m_PlayerInfoBoard.getHeadButton().doActionMove(x, y);
	}
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				String result = (String)msg.obj;
				if(result!=null&&result.contains("#")){
					String[] s=result.substring(3, result.length()).split("\\|,,\\|");
					if (s.length>10) {
						UtilKit.pt("公告数量越界");
					}
					WinTestActivity.mSwitchView.announcement.Content=new String[s.length];
					WinTestActivity.mSwitchView.announcement.midCount=s.length;
					for(int i=0;i<s.length;i++){
						WinTestActivity.mSwitchView.announcement.Content[i]=s[i];
					}
					if(WinTestActivity.mSwitchView.currentView==0){
						addToLayout(WinTestActivity.mSwitchView.announcement);// 加到最顶层的公告窗口
						WinTestActivity.bAnncounce = true;
						WinTestActivity.bBlack=true;
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public String tmp;
	
	/**
	 * Reports device, SDK, channel and app version, the network type (nt is 0 when Wi-Fi is
	 * enabled, else 1) and the saved user names to the login endpoint.
	 */
	public  void web_sendInfo() {
		StringBuffer url = new StringBuffer("http://203.0.113.10:5002/2.0jk/login.asp?");
		url.append("IMEI="+WinTestActivity.UNIQUE);
		url.append("&m="+Uri.encode(WinTestActivity.MODEL));
		url.append("&v="+WinTestActivity.sdkVersion);
		url.append("&id="+WinTestActivity.channel_id);
		url.append("&cv="+WinTestActivity.mSwitchView.mWinActivity.getAppVersionName());
		
		url.append("&ct=android");
		//获得网络状态
        boolean isWifi = true;
        WifiManager wifiManager= (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled())
        	isWifi = false;
		url.append("&nt="+(isWifi?0:1));
		url.append("&ac=");
		boolean flag = false;
		String[] user=WinTestActivity.loginDialog.getUsers();
		if (user != null) {
			// A "|" is written before every name after the first, so users ["a","b"] give
			// "ac=a|b".
			for (int i = 0,size = user.length; i < size; i++) {
		    	if (flag || i > 0) {
	    			url.append("|");
	    			flag = false;
	    		}
	        	url.append(user[i]);
			}
		}
		new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, url.toString(), new Handler(){
			public void handleMessage(Message msg) {
				String result = (String)msg.obj;
				// On a reply containing "0|", the first two characters are dropped and the rest is
				// read as "host,port", cut at any "#"; for example "0|h,9000#x" gives IP "h" and
				// port 9000. The mWelcome.pass flag makes this happen only once.
				if(result.contains("0|")){
					result=result.substring(2, result.length());
					if(!WinTestActivity.mSwitchView.mWelcome.pass){
						WinTestActivity.mSwitchView.mWelcome.pass=true;
						if(result.contains("#")){
							result = result.split("#")[0];
						}
						Def.IP = result.split(",")[0];
						Def.PORT = new Integer(result.split(",")[1]);
						// The new address is pushed to a running match thread and saved to config,
						// so both the current session and later starts use it.
						if(WinTestActivity.mSwitchView.mMatchServerThread!=null){
							WinTestActivity.mSwitchView.mMatchServerThread.setIPAndPort(Def.IP, Def.PORT);
						}
						UtilKit.WriteConfig("IP", Def.IP);
						UtilKit.WriteConfig("PORT", Def.PORT+"");
						// firstLogin() runs only when neither automatic signup nor the bJYLogin
						// login path is active.
						if(!WinTestActivity.bAutoSignup&&!WinTestActivity.bJYLogin){
							WinTestActivity.mSwitchView.firstLogin();
						}
					}
					super.handleMessage(msg);
				}
			}
		}).startService();
	}
}
