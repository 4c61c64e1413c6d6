package com.bf.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import com.bf.common.UtilKit;
import com.bf.common.XmlReader;
import com.bf.dialog.MsgDialog;
import com.bf.structInfo.StringText;
import com.jy.win.WinTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameDoudizhu implements GLSurfaceView.Renderer {
    private Context mContext;
    private XmlReader mXml;

    private int mGameType = NONE;

    private static final int NONE = 0;
    private static final int CALLLORD = 1;

    private static final int DIPAI = 1;
    private static final int XIFEN = 2;
    private static final int YAOSAI = 3;
    private static final int HUANZHUO = 4;

    private int mTime = 0;
    private int mRiseTime = -1;

    private int mPhoneSignal;
    private int mWifiSignal;
    private int mSignalType = -1;
    private int mBattery;

    private Timer timer;
    private String mNowTime;
    private Time time;

    private int mCurrentVolume;
    private int mMaxVolume;

    private String mPrizeText;
    private String prize1 = "";
    private String prize2 = "";
    private Bitmap mImgPrize_L;
    private Bitmap mImgPrize_R;
    private int mPrize_L_x;
    private int mPrize_L_y;
    private int mPrize_R_x;
    private int mRank = 1;

    private int mTemp1000 = 0;
    private int mTemp100 = 0;
    private int mTemp500 = 0;
    private int mTemp50 = 0;

    private Paint paint;
    private float nScaled;

    private int mUSType = -1;
    private int mPlayerCount;
    private int mPlayerCount2;
    public int mTeamID;
    public int mMatchID;

    private XmlReader mXmlPrize;
    public boolean showPrizeFlag = false;

    private static DrawHelper canvas;

    private boolean mGameFlag = false;
    public boolean mBackMatchList = false;
    public boolean mTTFlag = false;

    private boolean mWaitFlag = false;
    private boolean mStartMsgFlag = false;

    private int mCheck1Flag = 1;
    private int mCheck3Flag = 1;

    private List<int[]> mList;

    private GameText mGameText;
    private ArrayList<String> mTextList;
    private int mSubTeamid;
    private Message[] msg = new Message[10];
    private int activity = 0;

    public GameDoudizhu(Context context, int teamid, int matchid) {
    	WinTestActivity.mSwitchView.mGameFlag = true;
    	mContext = context;
    	mTeamID = teamid;
    	mMatchID = matchid;
    	mGameType = CALLLORD;
    	UtilKit.pt2("-----------mTeamID:"+mTeamID);
    	UtilKit.pt2("-----------mMatchID:"+mMatchID);
		// The static DrawHelper must exist before any Bitmap is built, because Bitmap.setID reads
		// image sizes from it.
		canvas = new DrawHelper();

		// Ten Message objects are created up front and reused rather than obtained per send.
		for(int i = 0; i < msg.length; i ++) {
			msg[i] = new Message();
		}
		init();
		
		mStartMsgFlag = true;
		UtilKit.pt2("aaaaaaaaa");
    }

    private GameContainer.ShowText mShowText;

    public synchronized void setmShowText(GameContainer.ShowText st) {
        mShowText = st;
    }

    public void init() {
    	
        mTextList = new ArrayList<String>();
        mGameText = new GameText();
        mSubTeamid = WinTestActivity.mSwitchView.mMatchServerThread.getSubTeamid();
        if(!WinTestActivity.mSwitchView.mMusicBGFlag)
        	mCheck1Flag = 4;
        if(!WinTestActivity.vibrateable)
        	mCheck3Flag = 4;
        Context context = mContext.getApplicationContext();
        mXml = new XmlReader(mContext, "winner_award.xml");
        		
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the signal type falls back to the mobile value 2; any connection
        // that is neither wifi nor mobile leaves it at -1.
        if (networkInfo == null) {
            mSignalType = 2;
        }else {
        	if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	            UtilKit.pt2("当前使用的网络是wifi");
	            mSignalType = 1;
	        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
	            UtilKit.pt2("当前使用的网络是3G");
	            mSignalType = 2;
	        }
        }
        mBattery = WinTestActivity.getBattery();
        mPhoneSignal = WinTestActivity.getPhoneSignal();
        mWifiSignal = WinTestActivity.getWifiSignal();
        UtilKit.pt2("手机电量：" + mBattery);
        UtilKit.pt2("手机信号：" + mPhoneSignal);
        UtilKit.pt2("网络信号：" + mWifiSignal);
        nScaled = WinTestActivity.nScaled;

        paint = new Paint();
        mMaxVolume = this.getMaxVolume();
        UtilKit.pt2("最大音量：" + mMaxVolume);
        mCurrentVolume = this.getCurrentVolume();
        UtilKit.pt2("最小音量：" + mCurrentVolume);
        
        if(WinTestActivity.mSwitchView.mDoudizhuMusic == null)
            WinTestActivity.mSwitchView.mDoudizhuMusic = new DoudizhuMusic(mContext);
        
        timer = new Timer();
        time = new Time();
        // The timer fires every 10 ms and each counter advances by 10, so the 1000/500/100/50
        // thresholds approximate wall-clock periods; scheduling drift delays them, and a slow
        // callback stretches every period together.
        timer.schedule(new TimerTask() {

            @SuppressWarnings("deprecation")
            @Override
            public synchronized void run() {

                mTemp1000 += 10;
                if (mTemp1000 >= 1000) {
                    mTemp1000 = 0;

                    // 每秒调用的方法
                    updateTime1000();

                    time.setToNow();
                    // Hours and minutes below 10 get a leading zero, so 9:05 is shown as "09:05".
                    if (time.hour < 10)
                        mNowTime = "0" + time.hour + ":";
                    else
                        mNowTime = time.hour + ":";
                    if (time.minute < 10)
                        mNowTime += "0" + time.minute;
                    else
                        mNowTime += time.minute;
                    
                    // mTime counts down once per second and stops at -1, so a value of 0 still
                    // takes one more tick before the countdown goes idle.
                    if (mTime >= 0)
                        mTime--;
                    // The clock sound plays only for the last five seconds (mTime 5 down to 1),
                    // never at 0 or when the countdown is idle.
                    if(mTime > 0 && mTime < 6)
                    	musicClock();
                }

                mTemp100 += 10;
                if (mTemp100 >= 100) {
                    mTemp100 = 0;

                    // 每0.1秒调用的方法
                    updateTime100();
                }

                mTemp500 += 10;
                if (mTemp500 >= 500) {
                    mTemp500 = 0;

                    // 每0.5秒调用的方法
                    updateTime500();
                }

                mTemp50 += 10;
                if (mTemp50 >= 50) {
                    mTemp50 = 0;

                    // 每0.05秒调用的方法
                    updateTime50();
                }

                // 每0.01秒调用的方法
                updateTime10();
            }

        }, 10L, 10L);
    }
    
    /**
     * A lightweight handle holding a DrawHelper image id and its scaled size, not an Android
     * bitmap.
     */
    class Bitmap {
        int id;
        int width;
        int height;

        public Bitmap() {
        }

        public Bitmap(int imageId) {
            setID(imageId);
        }

        /**
         * Stored bounds are the image size scaled by nScaled, so init must have set nScaled before
         * any Bitmap is created; with nScaled 1.5 a 100x40 image becomes 150x60.
         */
        void setID(int imageId) {
            this.id = imageId;
            setBounds((int) (canvas.getWidth(id) * nScaled), (int) (canvas
                    .getHeight(id) * nScaled));
        }

        void setBounds(int w, int h) {
            this.width = w;
            this.height = h;
        }

        int getWidth() {
            return width;
        }

        int getHeight() {
            return height;
        }
    }

    /**
     * The text helpers do nothing until setmShowText has supplied a target.
     */
    private void addText(StringText st) {
        if (mShowText != null)
            mShowText.addToString(st);
    }

    private void clearText() {
        if (mShowText != null)
            mShowText.clearVector();
    }

    private void refreshText() {
        if (mShowText != null)
            mShowText.refreshView();
    }

    /**
     * Messages: 1 shows the final rank and prize dialog, 2 handles the promotion or waiting state
     * by mUSType, 3 shows the game dialog unless a reconnect is in progress.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            
            case 1:
        		mPrizeText = getPrize(mTeamID, mRank);
        		String mPText;
        		// A prize string of the form "a|b" is shown with the separator removed, so "a|b"
        		// displays as "ab".
        		if(mPrizeText.indexOf("|") != -1) {
        			mPText = mPrizeText.split("\\|")[0] + mPrizeText.split("\\|")[1];
        		}
        		else
        			mPText = mPrizeText;
        		if(mPText == null) {
        			mPText = "";
        		}
        		MsgDialog md = new MsgDialog(mContext, 0, 0) {
        			@Override
        			protected void doOKUp() {
        				super.doOKUp();
        				this.cancel();
        				// When a prize choice is pending, each awarded prize id is matched to its
        				// entry in winner_prize.xml; index 0 fills the left slot and index 1 the
        				// right, and other indices only end the search.
        				if(WinTestActivity.mSwitchView.mPrizeFlag) {
        					WinTestActivity.mSwitchView.mPrizeFlag = false;
        					WinTestActivity.mSwitchView.mLoginInFlag = true;
        		        	mXmlPrize = new XmlReader(this.getContext(), "winner_prize.xml");
        		        	for(int i = 0; i < WinTestActivity.mSwitchView.mPrize.length; i ++) {
        		        		for(int j = 0; j < mXmlPrize.mList.size(); j ++) {
        		        			if(WinTestActivity.mSwitchView.mPrize[i] == Integer.parseInt(mXmlPrize.mList.get(j).get("PID"))) {
        		        				if(i == 1) {
        		        					prize2 = mXmlPrize.mList.get(j).get("PrizeName");
        		        					// Entries whose Picup is "pre_cz" use image 302, every
        		        					// other entry uses image 303.
        		        					if(mXmlPrize.mList.get(j).get("Picup").trim().equals("pre_cz"))
        		        						mImgPrize_R = new Bitmap(302);
        		        					else
        		        						mImgPrize_R = new Bitmap(303);
        		        				}
        		        				if(i == 0) {
        		        					prize1 = mXmlPrize.mList.get(j).get("PrizeName");
        		        					if(mXmlPrize.mList.get(j).get("Picup").trim().equals("pre_cz"))
        		        						mImgPrize_L = new Bitmap(302);
        		        					else
        		        						mImgPrize_L = new Bitmap(303);
        		        				}
        		        				// Only the first matching entry per awarded prize is used.
        		        				break;
        		        			}
        		        		}
        		        	}
        		        	WinTestActivity.mSwitchView.currentView = 11;
        		        	
        		        	prize();
        		            showPrizeFlag = true;
        		            // The title is centred horizontally and placed one text height plus 10
        		            // scaled pixels above the left prize image, so prize() must have set
        		            // the prize positions first.
        		            mGameText.prize[0].setText("请选择您的奖品", -1, (int)((WinTestActivity.screenWidth-paint.measureText("请选择您的奖品"))/2), (int)(mPrize_L_y - paint.getTextSize() - getPixel(10)), getTextSize(24));
        		            mGameText.prize[1].setText(prize1, Color.BLACK, mPrize_L_x+getPixel(38), mPrize_L_y+getPixel(230), getTextSize(24));
        		            mGameText.prize[2].setText(prize2, Color.BLACK, mPrize_R_x+getPixel(38), mPrize_L_y+getPixel(230), getTextSize(24));
        		            drawText2();
        				}
        				else {
        					setExit2();
        				}
        			}
        			@Override
        			public boolean onKeyDown(int Keycode,KeyEvent k){
        				// Back is swallowed so the result dialog can only be closed through its OK
        				// button.
        				if(Keycode == KeyEvent.KEYCODE_BACK) {
        					return false;
        				}
        				else {
        					return super.onKeyDown(Keycode, k);
        				}
        			}
        		};
        		// Activity points are listed only when some were earned and the activity feature
        		// is on; "/" separates dialog lines.
        		if(activity > 0 && WinTestActivity.mSwitchView.mActivityFlag) {
        			md.text = "您获得了第" + mRank + "名。" + "/" + "您获得了" + activity + "活跃度。" + "/" + mPText;
        		}
        		else {
        			md.text = "您获得了第" + mRank + "名。" + "/" + mPText;
        		}
        		md.style = 1;
        		md.text_style = 1;
        		md.show();
        		mBackMatchList = true;
                break;
            	
            case 2:
            	
            	if(mUSType == DIPAI || mUSType == XIFEN) {
                    UtilKit.pt2("------晋级------");
                    UtilKit.pt2("弹出晋级框");
                    // Promotion starts a five-second countdown in mRiseTime.
                    mRiseTime = 5;
                    mTTFlag = false;
                    WinTestActivity.mSwitchView.mGameContainer.pgd.showState4Mode("", mRank);
                }
                else if(mUSType == YAOSAI) {
                	UtilKit.pt2("------出局------");
                }
                else if(mUSType == HUANZHUO) {
                	UtilKit.pt2("------退出------");
                }
                else if(mUSType == 5) {
                	UtilKit.pt2("------等待------");
                    mTTFlag = false;
                    mWaitFlag = true;
                    WinTestActivity.mSwitchView.mGameContainer.pgd.showState3Mode("", mRank, mPlayerCount, mPlayerCount2);
                }
            	
            	break;
            case 3:
            	// The first message 3 after a reconnect only clears the reconnect flag and shows
            	// nothing.
            	if(WinTestActivity.reConn) {
            		WinTestActivity.reConn = false;
            		
            		break;
            	}
            	// Frame id 0 for the current team selects dialog state 1, any other id state 2.
            	if(WinTestActivity.mSwitchView.mMatchServerThread.getFrameIdByTeamId(WinTestActivity.currentInMatch.teamid) == 0)
	            	WinTestActivity.mSwitchView.mGameContainer.pgd.setState(1);
	            else
	            	WinTestActivity.mSwitchView.mGameContainer.pgd.setState(2);
        		WinTestActivity.mSwitchView.mGameContainer.pgd.show();
        		break;
        		
            }
        }
        
        };
}
