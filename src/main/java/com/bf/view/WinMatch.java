/*
 * Shows the match lobby screen: a framed, scrollable two-column list of match cards split over two
 * tabs, a quick-match queue mode, a back button, a menu row and a step-by-step newcomer guide.
 * init loads bitmaps and builds the view tree once, then setMatchList fills the columns from the
 * server thread's shared TeamMatch vector while holding that vector's lock. The field state picks
 * the tab (0 or 1) or marks queue mode (-1), and the static laststate remembers which tab to
 * restore, even across new instances. doIntoQueue and doQuitQueue swap between the card columns
 * and the queue lines. The touch handlers route presses to buttons and cards, and doClean releases
 * bitmaps so a later init rebuilds everything.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.common.BaseScrollView;
import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.common.Guider;
import com.bf.common.UtilKit;
import com.bf.common.XmlReader;
import com.bf.dialog.PreGameDialog;
import com.bf.module.MenuRow;
import com.bf.structInfo.Match;
import com.bf.structInfo.TeamMatch;
import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class WinMatch extends BaseView{
	
	public  MenuRow m_MenuRow;
	Bitmap FrameBg;
	
	/**
	 * Two card backgrounds: index 0 is drawn normally and index 1 when a card is pressed or
	 * briefly disabled; card size is read from index 0.
	 */
	Bitmap MatchList[];
	  
	int FrameBg_x;
	int FrameBg_y;
	
 

    Bitmap icon_hot;
    Bitmap baomingfei;
    Bitmap pea;
    Bitmap shiwang;
    Bitmap icon_new;
    Bitmap icon_free;
    Bitmap more;
    Bitmap more_mi;
    
    Bitmap ann;
    
    /**
     * True between a successful init and doClean; stops resources being loaded twice and lets
     * doClean skip when nothing was loaded.
     */
    private boolean bInited;
    
    /**
     * 0 and 1 select which tab's teams are listed (compared with TeamMatch.frameid); -1 means the
     * quick-match queue listing is shown.
     */
    int state = 0 ;
    
    /**
     * Static, so it outlives this view; holds the tab to restore after leaving the queue, and -1
     * tells the next init to reopen the queue listing.
     */
    static int laststate=0;
     
    
    /**
     * Nesting is scroll view > LayoutLv1 (vertical) > LayoutLv2 (horizontal) > left and right
     * columns; in queue mode LayoutLv1 holds MatchTextView lines instead of LayoutLv2.
     */
    BaseScrollView MatchListScrollView;
  
    LinearLayout LayoutLv1;
    LinearLayout LayoutLv2;
    LinearLayout layoutLv3_left;
    LinearLayout layoutLv3_right;
  
  ButtonFrame ArenaButton;
  ButtonFrame HeroButton;
  ButtonFrame bf_QuickGame;
  ButtonFrame bf_quitQuickGame;
  public ButtonFrame BackButton;
  
  XmlReader matchDetailReader;
  /**
   * Card of team 11000 or 1000, set by setMatchList and highlighted by guideFirstStepNext.
   */
  MatchListRow mRow;
  PreGameDialog m_pgd;
  
  /**
   * Raised when a detail is looked up before the description XML has produced its list.
   */
  public boolean bLocalMatchDetailReadFailed;
  public WinMatch(Context context) {
	  
    super(context);
    UtilKit.pt("WinMatch new");
    addToLayout(this);
    MatchListScrollView = new BaseScrollView(context);
    MatchListScrollView.setVerticalScrollBarEnabled(false);
    LayoutLv1 = new LinearLayout(context);
    LayoutLv1.setOrientation(LinearLayout.VERTICAL);
    LayoutLv2 = new LinearLayout(context);
    LayoutLv2.setOrientation(LinearLayout.HORIZONTAL);
    layoutLv3_left = new LinearLayout(context);
    layoutLv3_left.setOrientation(LinearLayout.VERTICAL);
    layoutLv3_right = new LinearLayout(context);
    layoutLv3_right.setOrientation(LinearLayout.VERTICAL);
    
    m_MenuRow = new MenuRow(context);
    // Description entries keyed by teamid, read by getMatchDetail.
    matchDetailReader=new XmlReader(context,"GameDescr.xml");
   
    // Any drag in the list clears the pressed flag on every card, so scrolling does not leave a
    // card looking pressed; returning false lets the scroll view still handle the move.
    MatchListScrollView.setOnTouchListener(new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            //是MOVE动作
            if(event.getAction() == MotionEvent.ACTION_MOVE && mMatchListRow!=null){
            	int size=mMatchListRow.length;
            	for(int u=0;u<size;u++){
            		if(mMatchListRow[u]!=null)
            			mMatchListRow[u].insideFlag = false;
            	}
                
            }
            return false;
        }
    });
    
    guider = new Guider(getContext());
	  
  }

  /**
   * 进入时调用
   */
  public void init()
  {
    try
    {
      // Full build happens only once; later calls just refresh the menu row's finish flags.
      if (bInited == false)
      {
    	FrameBg = UtilKit.ScaledBitmap(createImage("/matchList_pic/table_w.png"));
  	    FrameBg_x=0;
  	    FrameBg_y=(int)(64*WinTestActivity.nScaled);
  	    
        BackButton = new ButtonFrame(createImage("/button_pic/tools_bt_01a.png"),
					createImage("/button_pic/tools_bt_01b.png"), null);
  	    
        ArenaButton = new ButtonFrame(createImage("/matchList_pic/label_txt_01.png"), null, null); //0,0,0,255
        // Arena tab starts selected and hero tab unselected, matching state 0.
        setSelect(ArenaButton);
        ArenaButton.setType(128);
        ArenaButton.setBgImage(
        		createImage("/matchList_pic/label_game_c.png"),
        		createImage("/matchList_pic/label_game_b.png"),
        		createImage("/matchList_pic/label_game_a.png"));
        ArenaButton.setCanContinuousTouch(true);
        
        HeroButton = new ButtonFrame(createImage("/matchList_pic/label_txt_02.png"), null, null);
        HeroButton.setType(128);
        HeroButton.setBgImage(
        		createImage("/matchList_pic/label_game_c.png"),
        		createImage("/matchList_pic/label_game_b.png"),
        		createImage("/matchList_pic/label_game_a.png"));
        HeroButton.setCanContinuousTouch(true);
        setUnSelect(HeroButton);
        
        
        // The quick-match button starts hidden, and paint also skips it while the random queue is
        // closed.
        bf_QuickGame = new ButtonFrame(createImage("/matchList_pic/label_txtsp_01.png"), null, null);
        bf_QuickGame.setVisible(false);
        bf_QuickGame.setType(192);
        Bitmap sp = createImage("/matchList_pic/label_game_sp.png");
        Bitmap spb = createImage("/matchList_pic/label_game_spb.png");
        // Mirrored copies of the quick-match backgrounds, flipped horizontally by scale(-1,1),
        // skin the quit-queue button that sits in the same spot.
        Matrix mt = new Matrix();
        mt.setScale(-1f, 1f);
        Bitmap sp_mir = Bitmap.createBitmap(sp, 0, 0, sp.getWidth(), sp.getHeight(), mt, true);
        Bitmap spb_mir = Bitmap.createBitmap(spb, 0, 0, spb.getWidth(), spb.getHeight(), mt, true);
        bf_QuickGame.setBgImage(sp, spb, null);
        bf_quitQuickGame = new ButtonFrame(createImage("/matchList_pic/label_txtsp_02.png"), null, null);
        bf_quitQuickGame.setType(128);
        bf_quitQuickGame.setBgImage(
        		sp_mir,
        		spb_mir, 
        		null);
        
        // Back button is anchored 30 by 20 scaled units in from the bottom-right screen corner.
        int bord_right = (int)(30*nScaled);
        int bord_bottom = (int)(20*nScaled);
        int setting_x = WinTestActivity.screenWidth-bord_right-BackButton.getWidth();
        int setting_y = WinTestActivity.screenHeight-bord_bottom-BackButton.getHeight();
        BackButton.setButtonPos(setting_x, setting_y,false);
        
        int inner = (int)(10*nScaled);
        // Centres the frame and the tab column together, with the tabs overlapping the frame by
        // inner. Example with nScaled 1, screen 800, frame 600, tab 120: (800-(600+120-10))/2 =
        // 45.
        FrameBg_x = (WinTestActivity.screenWidth-(FrameBg.getWidth()+ArenaButton.getWidth()-inner))/2;
        int button_y = (int)(FrameBg_y+68*nScaled);
        // Tabs hang off the frame's right edge, and the hero tab sits under the arena tab with a
        // 5-unit gap.
        ArenaButton.setButtonPos(FrameBg_x+FrameBg.getWidth(), button_y, false);
        HeroButton.setButtonPos(FrameBg_x+FrameBg.getWidth(), button_y+ArenaButton.getBgHeight()+5*nScaled, false);
        // Both queue buttons share one spot 85 units above the back button, and only one of them
        // is visible at a time.
        bf_QuickGame.setButtonPos(FrameBg_x+FrameBg.getWidth(), setting_y-85*nScaled, false);
        bf_quitQuickGame.setButtonPos(FrameBg_x+FrameBg.getWidth(), setting_y-85*nScaled, false);
        
        // Four shine frames for the quick-match button's animation, anchored at its right side.
        Bitmap[] ani = new Bitmap[4];
        for(int i=0;i<ani.length;i++)
        {
        	ani[i] = createImage("/matchList_pic/label_txtsp_ani0"+i+".png");
        }
        bf_QuickGame.setShineImage(ani, bf_QuickGame.getWidth()-ani[0].getWidth(), (int)(bf_QuickGame.getHeight()-10*nScaled));
        bf_quitQuickGame.setVisible(false);
        
       
        // Card backgrounds must be loaded before any MatchListRow is built, because cards take
        // their size from MatchList[0].
        MatchList = new Bitmap[2];
    	
        MatchList[0] = UtilKit.ScaledBitmap(createImage("/matchList_pic/gamebg_a.png"));
        MatchList[1] = UtilKit.ScaledBitmap(createImage("/matchList_pic/gamebg_b.png"));
        baomingfei = UtilKit.ScaledBitmap(createImage("/matchList_pic/gamebg_txt.png"));
        pea = UtilKit.ScaledBitmap(createImage("/matchList_pic/gamebg_pea.png"));
        shiwang = UtilKit.ScaledBitmap(createImage("/matchList_pic/shiwang.png"));
        icon_new = UtilKit.ScaledBitmap(createImage("/matchList_pic/gamebg_m_new.png"));
    	
    	icon_hot = UtilKit.ScaledBitmap(createImage("/matchList_pic/gamebg_m_hot.png"));
    	icon_free = UtilKit.ScaledBitmap(createImage("/matchList_pic/gamebg_pea_free.png"));
    	
    	more = UtilKit.ScaledBitmap(createImage("/matchList_pic/gamebg_more.png"));
    	// The same arrow turned 180 degrees is drawn at the top once the list is scrolled down.
    	more_mi = rotate(UtilKit.ScaledBitmap(createImage("/matchList_pic/gamebg_more.png")),180);
    	
    	// Scroll area is 715x370 scaled units, and each column gets half the width.
    	int width = (int)(715*nScaled);
    	int height = (int)(370*nScaled);
    	MatchListScrollView.setLayoutParams(new ViewGroup.LayoutParams(width,height));//滑动框
    	LayoutLv1.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
    	LayoutLv2.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
    	layoutLv3_left.setLayoutParams(new ViewGroup.LayoutParams(width/2,ViewGroup.LayoutParams.WRAP_CONTENT));
    	layoutLv3_right.setLayoutParams(new ViewGroup.LayoutParams(width/2,ViewGroup.LayoutParams.WRAP_CONTENT));
    	addToLayout(MatchListScrollView);
        MatchListScrollView.addView(LayoutLv1);
        LayoutLv1.addView(LayoutLv2);
        LayoutLv2.addView(layoutLv3_left);
        LayoutLv2.addView(layoutLv3_right);
        
        int x = (int) (FrameBg_x+52*nScaled);
        int y = (int) (FrameBg_y+54*nScaled);
        
        // The list sits inside the frame at an offset of 52,54 scaled units.
        modifyViewPos(MatchListScrollView,x,y);
        
        m_MenuRow.init();
        
	    // A laststate of -1 means the player left while queued, so the queue listing is reopened;
	    // otherwise the remembered tab is restored and its list built.
	    if(laststate==-1){
	    	state=0;
	    	doIntoQueue();
	    }
	    else{
	    	state=laststate;
	    	setButtonState();
	    	if(state==0){
	    		setSelect(ArenaButton);
	    		setUnSelect(HeroButton);
	    	}else if(state==1)
	    	{
	    		setSelect(HeroButton);
	    		setUnSelect(ArenaButton);
	    		bf_QuickGame.setVisible(false);
	    	}
	    	setMatchList();
	    }
	      
        bInited = true;
        
      }
      else
      {
    	m_MenuRow.refreshCupFinishFlag();
        m_MenuRow.refreshTaskFinishFlag();
      }
      // Guide bits are checked in order; (guideState & ~b) == guideState holds exactly when bit b
      // is still clear, so the first clear bit whose extra condition is met picks the step.
      if(WinTestActivity.guideState!=-1){
    	  if((WinTestActivity.guideState&~1)==WinTestActivity.guideState){
    	  // Step one shows only when the balance is exactly 500; otherwise bit 1 is marked done
    	  // and sent to the server without showing anything.
    	  if(WinTestActivity.mSelfPlayer.m_gold==500){
    		  guideFirstStep();
    	  }else{
    		  WinTestActivity.guideState|=1;
    		  WinTestActivity.mSwitchView.mMatchServerThread.sendGuideState(WinTestActivity.guideState);
    	  }
    	  }else if((WinTestActivity.guideState&~2)==WinTestActivity.guideState&&WinTestActivity.bCompleteGame){
				guideSecondStep();
    	  }else if((WinTestActivity.guideState&~4)==WinTestActivity.guideState&&WinTestActivity.mSelfPlayer.m_gold<500){
    			guideThirdStep();
    	  }else if((WinTestActivity.guideState&~8)==WinTestActivity.guideState&&WinTestActivity.mSwitchView.mNewPlayerFlag){
      	    	guideFourthStep();
      	  }
      }
      UtilKit.pt("winMatch end init");
    }
    catch(Exception e)
    {
      // A failure anywhere leaves bInited false, so the next init retries the whole build.
      bInited = false;
      e.printStackTrace();
    }
  }
  
  public Guider guider;
  /**
   * 新手引导
   */
  private void guideFirstStep(){
	  // guideFirstStepNext is the follow-up that points at mRow; in each step the last setAttr
	  // argument matches the guide bit that step concerns.
	  guider.setAttr("欢迎来到玩转斗地主，您已领取新手奖500金豆。点击任意位置继续"
        		, Guider.Direction.NONE, 0, new Guider.LightBitmap(m_MenuRow.m_PlayerInfoBoard, 0, 0, WinTestActivity.screenWidth, WinTestActivity.screenHeight)
        		, (WinTestActivity.screenWidth-(int)(384*nScaled))/2
        		, (WinTestActivity.screenHeight-(int)(272*nScaled))/2
        		, 1);
        addToLayout(guider.getView());	  
  }
  /**
   * Needs mRow to be set by setMatchList; the highlight box sits at the list's top-left corner and
   * has the card's size.
   */
  public void guideFirstStepNext(){
	  guider.setAttr("新手试炼赛无需报名费，完成该比赛就可以获得奖金。"
        		, Guider.Direction.LEFT, 0, new Guider.LightBitmap(mRow, (int)(FrameBg_x+52*nScaled), (int)(FrameBg_y+54*nScaled), mRow.width, mRow.height)
        		, (int)(FrameBg_x+395*nScaled)
        		, (int)(107*nScaled)
        		, 1);
  }
  private void guideSecondStep() throws IOException{
	  final Bitmap th = createImage("/button_pic/tools_mark_00.png");
	  // The painter redraws the menu row's flag button with a mark beside it inside the highlight;
	  // a tap opens the task screen and removes the overlay.
	  Guider.LightPainter painter = new Guider.LightPainter(){

		@Override
		public void lightPaint(Canvas canvas) {
			drawImage(canvas,m_MenuRow.btn_flag.getImage(),0,0);
			drawImage(canvas,th,(int)(48*nScaled),-1);
		}

		@Override
		public void clickToDo() {
			WinTestActivity.mSwitchView.showTask();
			removeFromLayout(guider.getView());
		}	  
	  };
	  guider.setAttr("您已经完成了新手任务“初来乍到”，请至任务界面领奖。"
     		, Guider.Direction.DOWN, 0, 
     		new Guider.LightBitmap(painter, m_MenuRow.btn_flag.pos_x, m_MenuRow.btn_flag.pos_y, m_MenuRow.btn_flag.pos_x+(int)(100*nScaled), m_MenuRow.btn_flag.pos_y+(int)(100*nScaled))
     		, (int)(343*nScaled)
     		, (int)(242*nScaled)
     		, 2);
	  WinTestActivity.bInTaskGuide = true;
	  addToLayout(guider.getView());
  }
  
  public void guideThirdStep(){
	  // Tapping the highlighted charge button records bit 4, sends it to the server, then opens
	  // charging.
	  Guider.LightPainter painter = new Guider.LightPainter(){

			@Override
			public void lightPaint(Canvas canvas) {
				drawImage(canvas,m_MenuRow.btn_charge.getImage(),0,0);
			}

			@Override
			public void clickToDo() {
				WinTestActivity.guideState|=4;
				WinTestActivity.mSwitchView.mMatchServerThread.sendGuideState(WinTestActivity.guideState);
				WinTestActivity.mSwitchView.flipCharge();
				removeFromLayout(guider.getView());
			}	  
		  };
		  guider.setAttr("金豆不足时，可以到金豆免费获得金豆或通过充值获得金豆。"
	     		, Guider.Direction.DOWN, 1, 
	     		new Guider.LightBitmap(painter, m_MenuRow.btn_charge.pos_x, m_MenuRow.btn_charge.pos_y, m_MenuRow.btn_charge.width, m_MenuRow.btn_charge.height)
	     		, (int)(448*nScaled)
	     		, (int)(240*nScaled)
	     		, 4);
		  addToLayout(guider.getView());
  }

  public void guideFourthStep(){
	  // Works like the second step but marks bit 8 before opening the task screen.
	  Guider.LightPainter painter = new Guider.LightPainter(){

		@Override
		public void lightPaint(Canvas canvas) {
			drawImage(canvas,m_MenuRow.btn_flag.getImage(),0,0);
		}

		@Override
		public void clickToDo() {
			WinTestActivity.guideState|=8;
			WinTestActivity.mSwitchView.mMatchServerThread.sendGuideState(WinTestActivity.guideState);
			WinTestActivity.mSwitchView.showTask();
			removeFromLayout(guider.getView());
		}	  
	  };
	  guider.setAttr("您已完成所有的新手任务，新的每日活跃系统已开启，您可以在每日活跃系统中获得话费、Q币等实物奖励。"
     		, Guider.Direction.DOWN, 0, 
     		new Guider.LightBitmap(painter, m_MenuRow.btn_flag.pos_x, m_MenuRow.btn_flag.pos_y, m_MenuRow.btn_flag.pos_x+(int)(100*nScaled), m_MenuRow.btn_flag.pos_y+(int)(100*nScaled))
     		, (int)(343*nScaled)
     		, (int)(242*nScaled)
     		, 8);
	  addToLayout(guider.getView());
  }


  
  /**
   * State 2 is the selected look; doActionDown and doActionMove leave a tab in state 2 alone.
   */
  public void setSelect(ButtonFrame button)
  {
	  button.setState(2);
	  button.setButtonProperty(0, 0, 0, 255);
  }
  public void setUnSelect(ButtonFrame button) {
		button.setState(0);
		button.setButtonProperty(0, 24, 0, 60);
		button.setButtonProperty(1, 24, 0, 60);
  }
  
  public String getMatchDetail(int teamid){
	  // Falls back to the no-data text when no entry matches; if several entries share the teamid,
	  // the last one wins.
	  String result="暂无数据";
	  List<HashMap<String,String>> list = matchDetailReader.mList;
	  // A null list means the XML has not been read yet, so a loading text is returned and the
	  // flag raised.
	  if(list==null){
		  bLocalMatchDetailReadFailed = true;
		  result="正在读取中...";
	  }
	  else{
		  for(HashMap<String,String> map : list){
			  if(map.get("teamid").equals(""+teamid)){
				  result=map.get("descr"); 
			  }
		  }
	  }
	  return result;
  }
  
  /**
   * True only when an appointment exists and both the team id and the user id match the service's
   * values; a guest compares as the guest label plus numid. A RemoteException yields false.
   */
  public boolean checkMatchIsAppointment(String uid,int teamid){
	  if(WinTestActivity.hadAppointment){
		  if(uid.equals("游客"))
			  uid+=WinTestActivity.numid;
	  try {
			if(teamid==WinTestActivity.getService().getAppointmentTeamId()&&uid.equals(WinTestActivity.getService().getAppointmentUserId()))
					  return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	  }
	  return false;
  }
  //快排法实现times排序
  private void quickSortMatchByStartTime(Match[] matches,int _i,int _j){
	  	// Sorts matches[_i.._j] in place by starttime, latest first. The pivot starts at i: bTrans
	  	// true means it sits at i while j scans down, false means it sits at j while i scans up,
	  	// and each swap moves the pivot and flips direction. Example [1,3,2]: 1<2 swaps to
	  	// [2,3,1], then i climbs to 2; the sub-range [2,3] swaps to [3,2], giving [3,2,1].
	  	int i=_i,j=_j;
	  	boolean bTrans = true;
	  	if(i<j){
	  		while(i!=j){
	  			if(matches[i].starttime<matches[j].starttime){
	  				Match tmp = matches[i];
	  				matches[i] = matches[j];
	  				matches[j] = tmp;
	  				if(bTrans)
	  					bTrans = false;
	  				else
	  					bTrans = true;
	  			}
	  			if(bTrans)
	  				j--;
	  			else
	  				i++;
	  		}
	  		// Steps past the pivot's final slot so both recursive ranges leave it out.
	  		i--;j++;
	  		quickSortMatchByStartTime(matches,_i,i);
	  		quickSortMatchByStartTime(matches,j,_j);
	  	}
  }
  
  
  
  
  /**
   * 拼接比赛列表
   */
  MatchListRow mMatchListRow[];
  /**
   * Locks this view and the shared vector, so the server thread cannot change the list mid-build.
   */
  public synchronized void setMatchList()
  {
	  UtilKit.pt("start set matchlist");
	  synchronized(WinTestActivity.mSwitchView.mMatchServerThread.vTeamMatch){
	  //外部排序部分
	  WinTestActivity.mSwitchView.mMatchServerThread.setOrder();
	  Vector<TeamMatch> vTeamMatch = WinTestActivity.mSwitchView.mMatchServerThread.vTeamMatch;
	  
	  layoutLv3_left.removeAllViews();
	  layoutLv3_right.removeAllViews();
	  int size=vTeamMatch.size();
	  // Indexed like vTeamMatch, so slots for teams without matches stay null; the scroll listener
	  // skips nulls.
	  mMatchListRow=new MatchListRow[size];
	  short j=0;
	  for(int i=0;i<size;i++)
	  {
		  TeamMatch tm=(TeamMatch) vTeamMatch.elementAt(i);
		  if(tm.matches==null || tm.matches.length<1)
			  continue;
		  
		  // Only frameid 1 teams with more than one match are sorted, latest start first; each
		  // card shows matches[0].
		  if(tm.matches.length>1 && tm.frameid==1)
			  quickSortMatchByStartTime(tm.matches,0,tm.matches.length-1);

		  // A card is built for every team with matches, whatever its tab; only those whose
		  // frameid equals state are added below.
		  mMatchListRow[i]=new MatchListRow(this.getContext(), tm, 0);
		  
	      if(tm.teamid==11000||tm.teamid==1000){
	    	  mRow = mMatchListRow[i];
	      }
		  	// j counts only the cards shown, so they alternate between columns: shown cards 1, 2,
		  	// 3 go left, right, left.
		  	if(tm.frameid==state){
		  		// Detaches a card from any old parent before adding it, since a view can have only
		  		// one parent.
		  		if(mMatchListRow[i].getParent()!=null)
		  			((ViewGroup) mMatchListRow[i].getParent()).removeView((MatchListRow) mMatchListRow[i]);
		  		if(j%2==0){
		  			UtilKit.pt("add to left");
		  			j++;
		  			layoutLv3_left.addView(mMatchListRow[i]);
		  		}
		  		else{
		  			j++;
		  			UtilKit.pt("add to right");
		  			layoutLv3_right.addView(mMatchListRow[i]);
		  		}
			}
	  }
	  // An empty column gets a transparent placeholder TextView.
	  if(layoutLv3_left.getChildCount()==0){
		  TextView text = new TextView(this.getContext());
		  text.setBackgroundColor(android.graphics.Color.argb(0,0,0,0));
		  if(text.getParent()!=null)
	  			((ViewGroup) text.getParent()).removeView(text);
		  layoutLv3_left.addView(text);
	  }
	  if(layoutLv3_right.getChildCount()==0){
		  TextView text = new TextView(this.getContext());
		  text.setBackgroundColor(android.graphics.Color.argb(0,0,0,0));
		  if(text.getParent()!=null)
	  			((ViewGroup) text.getParent()).removeView(text);
		  layoutLv3_right.addView(text);
	  }
	}
	UtilKit.pt("end set matchlist");
  }
  
  /**
   * Switches to the queue listing: remembers the current tab, sets state -1, shows the quit button
   * and lists the teams eligible for the random queue.
   */
  public void doIntoQueue(){
	  laststate = state;
	  state = -1;
	  clearButtonState();
	  setSelect(ArenaButton);
	  setUnSelect(HeroButton);
	  bf_QuickGame.setVisible(false);
	  bf_quitQuickGame.setVisible(true);
	  bf_QuickGame.setButtonProperty(0, 0, 0, 255);
	  bf_quitQuickGame.setButtonProperty(0, 0, 0, 255);
	  // Removing LayoutLv2 hides both columns; doQuitQueue puts it back.
	  LayoutLv1.removeAllViews();
	  synchronized(WinTestActivity.mSwitchView.mMatchServerThread.vTeamMatch){
		  int size = WinTestActivity.mSwitchView.mMatchServerThread.vTeamMatch.size();
		  for(int i=0;i<size;i++){
			  TeamMatch tm = WinTestActivity.mSwitchView.mMatchServerThread.vTeamMatch.elementAt(i);
			  // A team is listed when bCanInRandomList is set and its signup cost fits the gold
			  // balance: between gold/100 and gold/10 (gold 5000 gives 50..500), or at least 100
			  // when gold exceeds 10000, or under 10 when gold is under 100.
			  if(tm.bCanInRandomList && ((tm.signupcost>=WinTestActivity.mSelfPlayer.m_gold/100&&tm.signupcost<=WinTestActivity.mSelfPlayer.m_gold/10)||(WinTestActivity.mSelfPlayer.m_gold>10000&&tm.signupcost>=100)||(tm.signupcost<10&&WinTestActivity.mSelfPlayer.m_gold<100)))
			  {
				  // The parts of signupmodedesc split on '|' are joined without separators for
				  // display.
				  String[] str = tm.signupmodedesc.split("\\|");
				  StringBuffer sb = new StringBuffer();
				  for(int j=0;j<str.length;j++){
					  sb.append(str[j]);
				  }
				  MatchTextView tv = new MatchTextView(this.getContext(), tm.name, sb.toString());
				  LayoutLv1.addView(tv);
			  }
		  }
	  }
  }
  
  /**
   * One line per eligible team in queue mode, drawing the name, the joined description and a fixed
   * status label at unscaled x offsets 0, 150 and 450.
   */
  class MatchTextView extends View{

	  Paint paint = new Paint();
	  String name;
	  String awad;
	  public MatchTextView(Context context,String name,String awad){
		  super(context);
		  this.name = name;
		  this.awad = awad;
		  paint.setTextSize(24*nScaled);
		  paint.setAlpha(255);
		  paint.setFlags(Paint.ANTI_ALIAS_FLAG);//抗锯齿
		  this.setMinimumWidth((int)(660*nScaled));
		  this.setMinimumHeight((int)(45*nScaled));
	  }
	  protected void onDraw(Canvas canvas){
		  super.onDraw(canvas);
		  paint.setColor(Color.WHITE);
		  canvas.drawText(name, 0, 20, paint);
		  paint.setColor(Color.YELLOW);
		  canvas.drawText(awad, 150, 20, paint);
		  paint.setColor(Color.GREEN);
		  canvas.drawText("已报名", 450, 20, paint);
	  }
  }
  
  /**
   * Restores the remembered tab, rebuilds its list and puts the columns back in place of the queue
   * lines.
   */
  public void doQuitQueue(){
	  clearButtonState();
	  state=laststate;
	  setMatchList();
	  if(state==0){
		  setSelect(ArenaButton);
		  setUnSelect(HeroButton);
	  }
	  else if(state==1)
	  {
		  setSelect(HeroButton);
		  setUnSelect(ArenaButton);
	  }
	  bf_quitQuickGame.setVisible(false);
	  LayoutLv1.removeAllViews();
	  LayoutLv1.addView(LayoutLv2);
  }

  @Override
  protected void doActionUp(int x, int y) {
    super.doActionUp(x, y);
    if(isUpInside(BackButton,x,y))//back
     {
	  // While signed up, going back asks through a dialog; otherwise it flips to the login screen.
	  if(WinTestActivity.baomingFlag)
		  WinTestActivity.msgManager.showReturnToHall();
	  else{
	  	WinTestActivity.mSwitchView.setFlipAnimation(102);
	  	WinTestActivity.mSwitchView.flipToWinLogin();
	   }
    	
  	  }else if(isUpInside(bf_QuickGame,x,y)){
  		  // Joins the random queue only when not already signed up; a positive randomAwardNum also
  		  // raises the award flag before the request goes out.
  		  if(WinTestActivity.baomingFlag!=true){
  			  if(WinTestActivity.randomAwardNum>0)
  				  WinTestActivity.randomAwardFlag=true;
  			  WinTestActivity.mSwitchView.mMatchServerThread.sendRandomMatch();
  			  doIntoQueue();
  		  }
  		  else
  			  UtilKit.pt("标志位问题");
  		  
  	  }else if(isUpInside(bf_quitQuickGame,x,y)){
  		  // Leaving is confirmed through the out-of-queue message; doQuitQueue is not called here.
  		  WinTestActivity.msgManager.showOutQueue();
  		  bf_QuickGame.setButtonProperty(0, 0, 0, 255);
  		  bf_quitQuickGame.setButtonProperty(0, 0, 0, 255);
  		  
  	  }else{
  		  
  		// If the menu row handles the tap while queued, laststate -1 makes the next init reopen
  		// the queue listing.
  		if(m_MenuRow.doActionUp(x, y)&&state<0){
  			laststate = -1;
  		}

  	  // The tabs respond only outside queue mode.
  	  if (state >= 0){
  	if (isUpInside(ArenaButton,x,y) )
  	{
  		clearButtonState();
  		state = 0;
  		laststate = 0;
  		setMatchList();
  		setSelect(ArenaButton);
  		setUnSelect(HeroButton);
  		
  	}
  	else if ( isUpInside(HeroButton,x,y))
  	{
  		clearButtonState();
  		state = 1;
  		laststate = 1;
  		setMatchList();
  		setSelect(HeroButton);
  		setUnSelect(ArenaButton);
  		if(bf_QuickGame.getVisible())
  			bf_QuickGame.setVisible(false);
  	}
  	else
  	{
  		// A release outside both tabs re-applies state 2 to the current tab, undoing any pressed
  		// look left on it.
  		switch (state)
  		{
  			case 0:
  				ArenaButton.setState(2);
  				break;
  			case 1:
  				HeroButton.setState(2);
  				break;
  		}
  	
  	}
    
    
  	  }
  	  }
  }
  private void clearButtonState(){
  	ArenaButton.setState(0);
  	HeroButton.setState(0);
  }
  /**
   * Matches the tab looks to state; in queue mode both stay cleared.
   */
  public void setButtonState(){
	  clearButtonState();
	  if(state == 0){
		  ArenaButton.setState(2);
	  }
	  else if(state == 1)
	  {
		  HeroButton.setState(2);
	  }
  }
  @Override
  protected void doActionDown(int x, int y) {
    super.doActionDown(x, y);
    BackButton.doActionDown(x, y);
    // The selected tab, and both tabs in queue mode, ignore presses.
    if(state>=0){
	    if(ArenaButton.getState()!=2)
	    	ArenaButton.doActionDown(x, y);
	    if(HeroButton.getState()!=2)
	    	HeroButton.doActionDown(x, y);
  	}
    bf_QuickGame.doActionDown(x, y, 0, 60);
    bf_quitQuickGame.doActionDown(x, y, 0, 60);
    
    m_MenuRow.doActionDown(x, y);
  }
  @Override
  protected void doActionMove(int x, int y) {
	super.doActionMove(x,y);
	BackButton.doActionMove(x, y);
	
		if(state>=0){
		    if(ArenaButton.getState()!=2)
		    	ArenaButton.doActionMove(x, y);
		    if(HeroButton.getState()!=2)
		    	HeroButton.doActionMove(x, y);
		} 	
		bf_QuickGame.doActionMove(x,y,0,255,60);
		bf_quitQuickGame.doActionMove(x,y,0,255,60);
		m_MenuRow.doActionMove(x, y);	
  }

  /**
   * 资源清除
   */
  public void doClean()
  {
      // Runs only after a successful init; it frees buttons and bitmaps, undoes the view nesting
      // and clears bInited so the next init rebuilds everything.
      if (bInited)
      {    
      	cleanButtonFrame( ArenaButton);
      	cleanButtonFrame( HeroButton);
      	
      	cleanButtonFrame(BackButton);
      	
      	cleanButtonFrame(bf_quitQuickGame);
      	cleanButtonFrame(bf_QuickGame);
      	
      	cleanBitmap(pea);
      	cleanBitmap(shiwang);
      	cleanBitmap(baomingfei);
      	cleanBitmap(icon_hot);
      	cleanBitmap(icon_new);
      	cleanBitmap(icon_free);
      	cleanBitmap(more);
      	cleanBitmap(more_mi);
      	if(MatchList!=null){
      		int len = MatchList.length;
      		for(int i=0;i<len;i++){
      			if(MatchList[i]!=null){
  		        	MatchList[i].recycle();
  		        	MatchList[i] = null;
  		        }
      		}
      		MatchList=null;
      	}
      	LayoutLv2.removeView(layoutLv3_left);
      	LayoutLv2.removeView(layoutLv3_right);
      	LayoutLv1.removeAllViews();
      	MatchListScrollView.removeView(LayoutLv1);
      	
      	m_MenuRow.clean();
      	
          bInited = false;
      }
  }
    @Override
    public void clean() {
    }
  
  /**
   * 绘图
   */
  public void paint(Canvas canvas)
  {
	  // Bg
	  drawImage(canvas, FrameBg, FrameBg_x, FrameBg_y);
	  
	  // The down arrow shows while more than 30 px remain below the visible area, and the up arrow
	  // once the list is scrolled more than 30 px.
	  if(MatchListScrollView.getScrollY()+MatchListScrollView.getHeight()<MatchListScrollView.getTotalRange()-30){
		  drawImage(canvas,more,FrameBg_x+(FrameBg.getWidth()-more.getWidth())/2,FrameBg_y+(int)(410*nScaled));
	  }
	  if(MatchListScrollView.getScrollY()>30)
		  drawImage(canvas,more_mi,FrameBg_x+(FrameBg.getWidth()-more.getWidth())/2,FrameBg_y+(int)(32*nScaled));
	  
	  paintButtonFrame(BackButton,canvas);
  	  paintButtonFrame(ArenaButton,canvas);
  	  paintButtonFrame(HeroButton,canvas);
  	  if(!WinTestActivity.bRandomQueueClosed)
  		paintButtonFrame(bf_QuickGame,canvas);
  	  paintButtonFrame(bf_quitQuickGame,canvas);
  	  m_MenuRow.paint(canvas,paint);
  	  
  }
  
  /**
   * One match card: it draws its team's first match, tracks its own pressed state and opens the
   * match detail on a release inside it; it also serves as the guide painter for the first guide
   * step.
   */
  public class MatchListRow extends View implements Guider.LightPainter{
      	
	  	TeamMatch mTeamMatch;
	  	Match match;
	  	int width;
	  	int height;
	  	int pos_x;
	    int pos_y;
	    
	    boolean insideFlag = false;//按住标志位
	    /**
	     * Cleared for one second after a tap to block repeats; meanwhile the card is drawn with
	     * the pressed background.
	     */
	    boolean isEnable = true;
	    /**
	     * False for teams 11800 and 1800 whose condition text contains the promotion word; the
	     * card then shows a level badge instead of the fee.
	     */
	    boolean showPea = true;
	    /**
	     * signupmodedesc split on '|': str[1] is the subtitle, and str[0] is the condition shown
	     * for teams 11800 and 1800.
	     */
	    String str[];
	    /**
	     * Display name, shortened when long.
	     */
	    String tmp;
	    
	    /**
	     * Pixel width of the fee text, used to right-align it.
	     */
	    int signup_width = 0;
          
          public MatchListRow(Context context,TeamMatch tm,int matchIndex) {
              super(context);
              setFocusableInTouchMode(true);//对view获焦有用
              // Size comes from the card background; if that is not loaded yet, width and height
              // stay 0.
              if(MatchList!=null&&MatchList[0]!=null){
              width = MatchList[0].getWidth();
  		      height = MatchList[0].getHeight();
  		      this.setMinimumWidth(width);//设置控件最小宽高
  		      this.setMinimumHeight(height);
              }
  		      pos_x = 0; 
  		      pos_y = 0;
              if(tm!=null){
            	  mTeamMatch = tm;
            	  // setMatchList passes matchIndex 0, so the card stands for the team's first
            	  // match.
            	  match = mTeamMatch.matches[matchIndex];
            	  str = tm.signupmodedesc.split("\\|");
            	  signup_width = getStringWidth(""+mTeamMatch.signupcost, (int)(24*nScaled));
            	  try {
					// The name is cut when its GB2312 encoding exceeds 25 bytes; for example, 15
					// two-byte characters make 30 bytes, so the first 10 characters plus an
					// ellipsis are kept.
					if(mTeamMatch.name.getBytes("gb2312").length>25)
					  {
						  tmp = mTeamMatch.name.substring(0, 10);
						  tmp+="...";
					  }
					  else
						  tmp = mTeamMatch.name;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
            	  // Strips fixed phrases and both ASCII and full-width exclamation marks from the
            	  // subtitle.
            	  if(str.length>1){
            	   if(str[1].contains("!"))
            		  str[1] = str[1].replace("!", "");
            	   if(str[1].contains("8级"))
            		  str[1] = str[1].replace("8级", "");
            	   if(str[1].contains("！"))
            		  str[1] = str[1].replace("！", "");
            	   if(str[1].contains("过本关即是"))
            		  str[1] = str[1].replace("过本关即是", "");
            	  }
            	  if(mTeamMatch.teamid==11800||mTeamMatch.teamid==1800){
            		  // Keeps only the text after the condition or fee marker (the marker plus one
            		  // more character are skipped) and drops the gold-bean unit.
            		  if(str[0].contains("报名条件"))
            			  str[0] = str[0].substring(str[0].indexOf("报名条件")+5, str[0].length());
            		  else if(str[0].contains("报名费"))
            			  str[0] = str[0].substring(str[0].indexOf("报名费")+4, str[0].length());
            		  if(str[0].contains("金豆"))
            			  str[0] = str[0].replace("金豆", "");
            		  if(str[0].contains("晋级"))
            			  showPea = false;
            	  }
            	  
              }
          }
          
          @Override
          protected void onFocusChanged(boolean gainFocus, int direction,
  				Rect previouslyFocusedRect) {
		      super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		      if(!gainFocus&&insideFlag){//如果失去焦点且按钮状态为按下
		    	  insideFlag = false;
		    	  postInvalidate();//重绘
		      }
          }
          
          public boolean onTouchEvent(MotionEvent event) {
           //记录图片的上下左右范围，判断当前是否点击在图片内,按下后，弹起时也要在图片内才能发生焦点切换
         	  if(isEnable){//防止快速点击
         		  //注意调用requestFocus()来获得焦点
         		  if (event.getAction()==MotionEvent.ACTION_DOWN)
         		  {
         			  requestFocus();
         			  insideFlag = true;
         		  }else if (event.getAction()==MotionEvent.ACTION_MOVE)
         		  {
         			  int X = (int)event.getX();
         			  int Y = (int)event.getY();     				
         			  // On a move, the pressed flag follows whether the finger is still inside the
         			  // card's 0,0,width,height bounds.
         			  if (InsideRectangle(X,Y,pos_x,pos_y,width,height))			
         			  {
         				  insideFlag = true;
         			  }else
         			  {
         				 insideFlag = false;
         			  }
         		  }else if (event.getAction()==MotionEvent.ACTION_UP)
         		  {
         			  if(insideFlag)
         			  {
         				  // Disables the card, then a background thread re-enables it after one
         				  // second.
         				  isEnable = false;
         				  new Thread(new Runnable(){
         					  @Override
         					public void run() {
         						  try {
  									Thread.sleep(1000);
  								} catch (InterruptedException e) {
  									e.printStackTrace();
  								}
         						  isEnable = true;
         					  }
         				  }).start();
         				  // Opens the detail view, fills its text from the XML, checks the
         				  // appointment, asks the server for live match info and records the
         				  // chosen match name; failures are only logged.
         				  int teamid = mTeamMatch.teamid;
         				  int matchid = match.matchid;
         				  UtilKit.pt(mTeamMatch.name+"详情"+",teamid="+teamid+",matchid="+matchid);
         				  
         				  try {
         					WinTestActivity.mSwitchView.showMatchDetail(mTeamMatch.name,mTeamMatch.frameid);
         				  WinTestActivity.mSwitchView.m_GameDetail.setContent(getMatchDetail(teamid));
         				  WinTestActivity.isCurrentAppointment = checkMatchIsAppointment(WinTestActivity.userid, teamid);
  						  WinTestActivity.mSwitchView.mMatchServerThread.requestMatchInfo(teamid,matchid);
  						  WinTestActivity.currentInMatch = new Match();
  						  WinTestActivity.currentInMatch.name = mTeamMatch.name;
  					} catch (Exception e) {
  						e.printStackTrace();
  					}
         			  }
         			  // Every release clears the pressed flag.
         			  insideFlag = false;
         		  }
         	  }
         	  // Consumes all events, so the card keeps receiving the rest of the gesture.
         	  return true;
         } 
         /**
          * Inclusive on all edges, so a point exactly at x2+w still counts as inside.
          */
         private boolean InsideRectangle(int x,int y ,int x2,int y2 ,int w,int h){
         	if (x>=x2 && x<=x2+w&&
         		y>=y2 && y<=y2+h)
         		return true;
         	else
         		return false;
         }

          
          @Override
          protected void onDraw(Canvas canvas) {
          	super.onDraw(canvas);
          	

          	
          	if(insideFlag)
          		drawImage(canvas,MatchList[1], pos_x, pos_y);
          	else
          		drawImage(canvas,MatchList[0], pos_x, pos_y);
          	
          	// While disabled, the pressed background is drawn again over the normal one.
          	if(!isEnable){
          		drawImage(canvas,MatchList[1], pos_x, pos_y);
          	}
          	
          	if(showPea){
          		if(mTeamMatch.signupcost!=0)
        	  	  drawImage(canvas,pea,pos_x+(int)(300*nScaled),pos_y+(int)(65*nScaled));
        	  	drawImage(canvas,baomingfei,pos_x+(int)(230*nScaled),pos_y+(int)(20*nScaled));
        	}else{
        		drawImage(canvas,shiwang,pos_x+(int)(228*nScaled),pos_y+(int)(8*nScaled));
        		// The badge shows the level minus one.
        		drawString(canvas,"LV"+(mTeamMatch.level-1), 0xffffffcc, pos_x+(int)(298*nScaled), pos_y+(int)(35*nScaled), 18*nScaled);
        	}
          	drawString(canvas, tmp, 0xff880000, pos_x+(int)(20*nScaled), pos_y+(int)(30*nScaled), (int)(26*nScaled));
          	if(str.length>1)
          	  drawString(canvas, str[1], 0xff5c2b0a, pos_x+(int)(20*nScaled), pos_y+(int)(78*nScaled), (int)(24*nScaled));
          	if(mTeamMatch.teamid==11800||mTeamMatch.teamid==1800)
          	  drawString(canvas,str[0], 0xff5c2b0a,pos_x+(int)(240*nScaled),pos_y+(int)(78*nScaled),(int)(24*nScaled));
          	else{
          		// The fee is right-aligned 55 scaled units from the card's right edge; a zero cost
          		// shows the free icon instead.
          		if(mTeamMatch.signupcost!=0)
          			drawString(canvas,""+mTeamMatch.signupcost, 0xff5c2b0a,pos_x+MatchList[0].getWidth()-55*nScaled-signup_width,pos_y+(int)(78*nScaled),(int)(24*nScaled));
          		else
          			drawImage(canvas, icon_free, pos_x+(int)(265*nScaled), pos_y+(int)(65*nScaled));
          	}
          	// The hot flag (bit 0x1) takes precedence over the new flag (bit 0x2).
          	if((mTeamMatch.icon&0x1)==0x1)
          		drawImage(canvas,icon_hot, width - icon_hot.getWidth(), -2);
          	else if((mTeamMatch.icon&0x2)==0x2)
          		drawImage(canvas, icon_new, width - icon_new.getWidth(), -2);
          }
          /**
           * The guide overlay draws the card through its normal onDraw.
           */
          public void lightPaint(Canvas canvas) {
  			onDraw(canvas);
          }
          /**
           * Acts like a tap on the card, then marks guide bit 1, sends it to the server and closes
           * the guide overlay.
           */
          public void clickToDo() {
        	  int teamid = mTeamMatch.teamid;
			  int matchid = match.matchid;
			  UtilKit.pt(mTeamMatch.name+"详情"+",teamid="+teamid+",matchid="+matchid);
			  
			  try {
				WinTestActivity.mSwitchView.showMatchDetail(mTeamMatch.name,mTeamMatch.frameid);
				WinTestActivity.mSwitchView.m_GameDetail.setContent(getMatchDetail(teamid));
				WinTestActivity.isCurrentAppointment = checkMatchIsAppointment(WinTestActivity.userid, teamid);
				WinTestActivity.mSwitchView.mMatchServerThread.requestMatchInfo(teamid,matchid);
				WinTestActivity.currentInMatch = new Match();
				WinTestActivity.currentInMatch.name = mTeamMatch.name;
			} catch (Exception e) {
				e.printStackTrace();
			}
			WinTestActivity.guideState|=1;
			WinTestActivity.mSwitchView.mMatchServerThread.sendGuideState(WinTestActivity.guideState);
			removeFromLayout(guider.getView());
          }
  }




}
