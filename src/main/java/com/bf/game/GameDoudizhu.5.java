package com.bf.game;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.os.Message;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;
import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;
import library.opengles.ImageInfo;
import library.opengles.NativeInit;

public class GameDoudizhu implements GLSurfaceView.Renderer{

	/** 画布对象 */
	private static DrawHelper canvas;

	private Paint paint;

	// spirit的管理器

	CTexture[] gameTexture;
	CTexture gameLoading;

	private boolean mShowTextFlag = false;
	private GameText mGameText;
	/** 玩家信息 */
	private Player[] mPlayer;
	/** 当前回合操作类型 */
	private boolean mShowMyActionFlag = false, mShowNextActionFlag = false,
			mShowLastActionFlag = false;
	private int mMyActionType = 0, mNextActionType = 0, mLastActionType = 0;

	private String prize2 = "";
	private String prize1 = "";

	private int mNextPlaySeat = -1;
	private int mPlayCardType, mPlayCardFlag;
	private Card[] mMyPlayCard;
	private long mPlayCardTime;
	private int mFinger_x,mFinger_y,mFinger_a;
	private int mCallHostSeat = -1;
	private int mSpecialTaskID = 0;

	private boolean mRefreshMyCardFlag = false;

	private String mToastStr = "";

	private boolean mShowToastFlag = false, mShowReunionFlag = false;
	public boolean showPrizeFlag = false;
	private int mPrize_L_x, mPrize_L_y, mPrize_R_x;
	/** 等待圈 */
	private boolean mShowWaitDialog = true;
	private Bitmap mImgMenuCheck, mImgSmallJoke2, mImgRobot2,mImgBackground,mImgResultBackground,mImgFinger,mImgFinger_text1,mImgFinger_text2,mImgFinger2,mImgToastBackground;
	private int mVoice_y, mTrusteeship_x, mCheck1_y, mVoice_x, mExit_x;
	/** 是否显示移动牌 */
	private boolean mShowMoveCardFlag = false;
	/** 我的移动牌 */
	private boolean mMoveCardFlag = false;
	private boolean mGameIngFlag = false, mInitFlag = false;
	private int mFingerFlag = 0;
	/** 我的牌 */
	private boolean mShowMyCardFlag = false;
	private int mCardHeight;
	/** 托管 */
	private boolean mShowTrusteeship = false;
	/** 是否出牌 */
	private boolean mMyPlayFlag = false, mMyPlayCardFlag = false,
			mDeletFlag = false;
	private boolean mALFlag = false, mNextPlayFlag = false,
			mLastPlayFlag = false;
	/** 是否显示人物 */
	private boolean mShowPlayerFlag = false;;
	private boolean mResultCardFlag = false;
	/** 结算flag */
	private boolean mShowResultFlag = false;
	private boolean mShowScroll = false;

	/** message */
	private Message msg[] = new Message[10];

	boolean loadover = true;
	boolean loadover2 = true;
	
	/**
	 * 图片：纹理编号及按缩放比例计算的宽高
	 */
	class Bitmap{
		
		int id;
		int width;
		int height;
		
		public Bitmap(){
			
		}
		
		public Bitmap(int i) {
			setID(i);
		}
		
		/**
		 * Width and height come from the texture size for this id multiplied by nScaled, then
		 * truncated to int. The canvas must already be set up.
		 */
		void setID(int i){
			id = i;
			int w = (int) (canvas.getWidth(id) * nScaled);
			int h = (int) (canvas.getHeight(id) * nScaled);
			setBounds(w,h);
		}
		
		void setBounds(int width,int height){
			this.width = width;
			this.height = height;
		}
		
		int getWidth(){
			return width;
		}
		
		int getHeight() {
			return height;
		}
	}
	
	/**
	 * Per-frame render body. The first call (loadover2 true, loadover true) only loads the
	 * background texture and draws it, then clears both flags. The next call takes the !loadover
	 * branch and does the full texture and image setup. Only after that, with loadover true again,
	 * is the game layer drawn.
	 */
	private void draw(GL10 gl) {

		
		// Heavy setup is deferred to the second frame, so the background drawn on the first frame
		// is presented while the five texture files load.
		if (!loadover) {
			
			if(WinTestActivity.mSwitchView.mGamePD!=null&&WinTestActivity.mSwitchView.mGamePD.isShowing())
			WinTestActivity.mSwitchView.mGamePD.cancel();

			// Message 3 goes to the handler once per game instance. mShowWaitDialog is never set
			// back to true here, so a reload does not resend it.
			if (mShowWaitDialog) {
				mShowWaitDialog = false;
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);

			}
			gameTexture = new CTexture[5];
			int size = gameTexture.length;
			// Anti-alias parameters apply only while the game textures are created. They are
			// switched back to alias parameters afterwards, so later textures do not inherit them.
			CTexture.setAntiAliasParameters();
			// Index i selects ImageInfo.BBM_FILES[i], so that array must hold at least five
			// entries.
			for (int i = 0; i < size; i++) {
				gameTexture[i] = new CTexture();
				gameTexture[i].initWithBBM(gl, "game/" + ImageInfo.BBM_FILES[i]);
				UtilKit.GC();
			}
			CTexture.setAliasParameters();
			UtilKit.pt2("bbbbbbbbb");
			// Images must be created after the textures, because Bitmap.setID reads sizes from the
			// canvas for the loaded ids. initPosition then depends on those sizes.
			initImg();
			UtilKit.pt2("ccccccccc");
			initPosition();
			UtilKit.pt2("ddddddddd");
			setOnTouch(true);
			// loadover is set before drawText2, which does nothing while loadover is false.
			loadover = true;
			drawText2();

			mInitFlag = true;
		}

		// Runs once, only when a GL context is present. It has to clear loadover so that the next
		// frame enters the one-time initialisation block above.
		if(loadover2&&gl!=null){
			CTexture.setAntiAliasParameters();
			gameLoading = new CTexture();
			gameLoading.initWithBBM(gl, "game/bg.bbm");
			CTexture.setAliasParameters();
			mImgBackground = new Bitmap();
			// The id is assigned directly, without setID. Its bounds are forced to the full screen
			// so that the background is stretched rather than scaled by nScaled.
			mImgBackground.id = 309;
			mImgBackground.setBounds(
					WinTestActivity.screenWidth,
					WinTestActivity.screenHeight);

			canvas.drawBitmap(mImgBackground, 0, 0,paint);
			loadover = false;
			loadover2 = false;
		}
		NativeInit.nativeBeginRender();

		if (loadover) {

			refreshText();
			setBackground();
			if (mALFlag) {
				mALFlag = false;
				cancelToast();
				setAgain();
				drawText2();
			}
			if (mShowPlayerFlag) {
				setPlayer();
				setPhone();
				for (int i = 0; i < mPlayer.length; i++) {
					if (mPlayer[i].seat == 0)
						setMyHead(i);
					else if (mPlayer[i].seat == 1)
						setNextHead(i);
					else if (mPlayer[i].seat == 2)
						setLastHead(i);

				}
			}

			if (mShowScroll) {
				setSpecialTask(mSpecialTaskID);
			}

			if (mShowMyCardFlag) {
				setMyCard();
				setHostCard();
				setMark();
				setCallMark();
			}

			if (mResultCardFlag) {
				setResultCard();
			}

			if (mMyPlayFlag && mCallHostSeat != 0) {
				setPlayButton();
			}

			// Precedence is (mNextPlaySeat != 0 && !mDeletFlag) || mMyPlayCardFlag. A pending play
			// animation is therefore drawn even when seat 0 is next.
			if (mNextPlaySeat != 0 && !mDeletFlag || mMyPlayCardFlag) {

				// Cases 1 and 2 share a target X, which centres the played cards with a
				// quarter-card overlap. For example, a screen width of 800, a card width of 80 and
				// 5 cards give (800 - 80 - 4*20)/2 = 320, plus 20 for each index.
				switch (mPlayCardType) {
				case 1:
					if (mMyPlayCard != null)
						updateMyPlayCard(mMyPlayCard[mPlayCardFlag].x,
								mMyPlayCard[mPlayCardFlag].y,
								(WinTestActivity.screenWidth
										- mImgSmallJoke2.getWidth() - (mMyPlayCard.length - 1)
										* mImgSmallJoke2.getWidth() / 4) / 2
										+ mPlayCardFlag
										* mImgSmallJoke2.getWidth() / 4,
								WinTestActivity.screenHeight / 2, mPlayCardTime,
								50);
					break;
				case 2:
					if (mMyPlayCard != null)
						updateMyPlayCard(mMyPlayCard[mPlayCardFlag].x,
								mMyPlayCard[mPlayCardFlag].y,
								(WinTestActivity.screenWidth
										- mImgSmallJoke2.getWidth() - (mMyPlayCard.length - 1)
										* mImgSmallJoke2.getWidth() / 4) / 2
										+ mPlayCardFlag
										* mImgSmallJoke2.getWidth() / 4,
								WinTestActivity.screenHeight / 2, mPlayCardTime,
								50);
					break;
				}
				setMyPlayCard2();
			}
			if (mNextPlaySeat != 1) {
				if (mNextPlayFlag)
					setNextPlayCard();
			}
			if (mNextPlaySeat != 2) {
				if (mLastPlayFlag)
					setLastPlayCard();

			}

			if (mShowMyActionFlag)
				setAction(0, mMyActionType);
			if (mShowNextActionFlag)
				setAction(1, mNextActionType);
			if (mShowLastActionFlag)
				setAction(2, mLastActionType);

			if (mCallHostSeat == 0 && !mRefreshMyCardFlag)
				setCallHost();

			if (mShowMyCardFlag && mShowMoveCardFlag && mMoveCardFlag)
				setMoveCard();

			// Overlays are painted in order, and later ones cover earlier ones: result,
			// trusteeship, toast, reunion, menu, then prize. A dimming rectangle with alpha 0x64
			// is drawn before each modal overlay.
			if (mShowResultFlag && !mGameIngFlag)
			{
				canvas.fillRect(Color.argb(0x64, 0, 0, 0), 0, 0,
						WinTestActivity.screenWidth,
						WinTestActivity.screenHeight);
				setResult();
			}

			if (mShowTrusteeship) {
				canvas.fillRect(Color.argb(0x64, 0, 0, 0), 0, 0,
						WinTestActivity.screenWidth,
						WinTestActivity.screenHeight);
				canvas.drawBitmap(mImgRobot2, 0, WinTestActivity.screenHeight
						- mImgRobot2.getHeight(), paint);
				setTrusteeship();

			}
			if (mShowToastFlag && !mGameIngFlag)
				setToast();
			if (mShowReunionFlag) {
				canvas.fillRect(Color.argb(0x64, 0, 0, 0), 0, 0,
						WinTestActivity.screenWidth,
						WinTestActivity.screenHeight);
				setToast();
			}
			setMenu();
			if (showPrizeFlag) {
				canvas.fillRect(Color.argb(0x64, 0, 0, 0), 0, 0,
						WinTestActivity.screenWidth,
						WinTestActivity.screenHeight);
				setPrize();
			}
			// Finger hint modes. Odd modes greater than 1 draw the rotated finger using angle
			// mFinger_a. Modes 1 to 3 use the first caption and modes 4 to 7 the second. Every
			// caption is centred using the width of the first caption image.
			switch(mFingerFlag){
			case 1:
				canvas.drawBitmap(mImgFinger, mFinger_x,mFinger_y,paint);
				canvas.drawBitmap(mImgFinger_text1, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 2:
				canvas.drawBitmap(mImgFinger2,  mFinger_x,mFinger_y,paint);
				canvas.drawBitmap(mImgFinger_text1, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 3:
				canvas.drawBitmap(mImgFinger2.id, mFinger_a, mFinger_x, mFinger_y, mImgFinger2.getWidth(), mImgFinger2.getHeight());
				canvas.drawBitmap(mImgFinger_text1, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 4:
				canvas.drawBitmap(mImgFinger,  mFinger_x,mFinger_y,paint);
				canvas.drawBitmap(mImgFinger_text2, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 5:
				canvas.drawBitmap(mImgFinger2.id, mFinger_a, mFinger_x, mFinger_y, mImgFinger2.getWidth(), mImgFinger2.getHeight());
				canvas.drawBitmap(mImgFinger_text2, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 6:
				canvas.drawBitmap(mImgFinger,  mFinger_x,mFinger_y,paint);
				canvas.drawBitmap(mImgFinger_text2, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			case 7:
				canvas.drawBitmap(mImgFinger2.id, mFinger_a, mFinger_x, mFinger_y, mImgFinger2.getWidth(), mImgFinger2.getHeight());
				canvas.drawBitmap(mImgFinger_text2, (WinTestActivity.screenWidth - mImgFinger_text1.getWidth()) / 2,
						WinTestActivity.screenHeight - mCardHeight/2, paint);
				break;
			}
			

			

			setNewsBG();
		}
	}

	/**
	 * Rebuilds the text list from the current flags. It must run again whenever a flag that
	 * controls text changes, as it does after setAgain. It does nothing until loading has
	 * finished.
	 */
	private void drawText2() {
		if (loadover) {
			clearText();
			if (!mResultCardFlag) {
				if (mShowPlayerFlag) {
					addText(mGameText.nextName);
					addText(mGameText.lastName);
					addText(mGameText.myRank);
				}
			}
			if (mShowTextFlag) {
				addText(mGameText.centerText);
			}

			if (mShowResultFlag) {
				for (int i = 0; i < mGameText.resultName.length; i++) {
					addText(mGameText.resultName[i]);
				}
			}

			if (showPrizeFlag) {
				for (int i = 0; i < mGameText.prize.length; i++) {
					addText(mGameText.prize[i]);
				}
			}
			if (mShowToastFlag || mShowReunionFlag) {
				addText(mGameText.toastText);
			}

			// The four menu labels are always added, whatever state the game is in.
			addText(mGameText.text_animation);
			addText(mGameText.text_music);
			addText(mGameText.text_shake);
			addText(mGameText.text_sound);

		}
	}

	/**
	 * Draws text directly on the canvas. Result rows are spaced 36 scaled pixels apart and centred
	 * vertically in each row. The player in seat 0 is drawn in green.
	 */
	private void drawText_() {
		if (mShowResultFlag && !mGameIngFlag) {
			// Assumes exactly three players, with mPlayer holding at least three entries.
			for (int i = 0; i < 3; i++) {
				if (mPlayer[i].seat == 0)
					canvas.drawText(mPlayer[i].nickname, Color.GREEN,
							(WinTestActivity.screenWidth
									- mImgResultBackground.getWidth()) / 2
									+ getPositionResult_x(60),
							(WinTestActivity.screenHeight
									- mImgResultBackground.getHeight()) / 2
									+ getPositionResult_y(136) + getPixel(36)
									* i + paint.getTextSize() + (getPixel(36) - paint.getTextSize()) / 2,
							getTextSize(23));
				else canvas.drawText(mPlayer[i].nickname, Color.WHITE,
						(WinTestActivity.screenWidth
								- mImgResultBackground.getWidth()) / 2
								+ getPositionResult_x(60),
						(WinTestActivity.screenHeight
								- mImgResultBackground.getHeight()) / 2
								+ getPositionResult_y(136) + getPixel(36) * i
								+ paint.getTextSize()+ (getPixel(36) - paint.getTextSize()) / 2,
						getTextSize(21));

			}

		}

		if (showPrizeFlag) {
			canvas.drawText("请选择您的奖品", Color.WHITE, (WinTestActivity.screenWidth - paint
					.measureText("请选择您的奖品")) / 2, mPrize_L_y
					- paint.getTextSize() - getPixel(10), paint.getTextSize());
			// Prize descriptions wrap at a width of 140 scaled pixels. Both columns share the left
			// prize's Y position.
			drawText(getStringArray(prize1,
					(int) paint.getTextSize(), getPixel(140)), mPrize_L_x
					+ getPixel(38), mPrize_L_y + getPixel(218), getPixel(2),
					canvas, paint);
			drawText(getStringArray(prize2,
					(int) paint.getTextSize(), getPixel(140)), mPrize_R_x
					+ getPixel(38), mPrize_L_y + getPixel(218), getPixel(2),
					canvas, paint);
		}

		if (mShowToastFlag && !mGameIngFlag) {
			canvas.drawText(mToastStr, Color.YELLOW, (mImgToastBackground
					.getWidth() - paint.measureText(mToastStr)) / 2
					+ (WinTestActivity.screenWidth - mImgToastBackground
							.getWidth()) / 2, (mImgToastBackground.getHeight() - paint
					.getTextSize()) / 2
					+ (WinTestActivity.screenHeight - mImgToastBackground.getHeight()) / 2
					+ getTextSize(24), getTextSize(24));
		}

		canvas.drawText("动画", Color.WHITE, mTrusteeship_x + mImgMenuCheck.getWidth(),
				mCheck1_y + paint.getTextSize()
						+ (mImgMenuCheck.getHeight() - paint.getTextSize()) / 2,
				getTextSize(21));
		canvas.drawText("震动", Color.WHITE, mExit_x + mImgMenuCheck.getWidth(),
				mCheck1_y + paint.getTextSize()
						+ (mImgMenuCheck.getHeight() - paint.getTextSize()) / 2,
				getTextSize(21));

		// 音乐
		canvas.drawText("音乐", Color.WHITE, mVoice_x - paint.measureText("音乐") - getPixel(30),
				mVoice_y + paint.getTextSize() + getPixel(4), getTextSize(21));
		// Width is measured on "音乐", not "音效". If the two labels render at the same width, this
		// keeps them right-aligned together.
		canvas.drawText("音效", Color.WHITE, mVoice_x - paint.measureText("音乐") - getPixel(30),
				mVoice_y + paint.getTextSize() + getPixel(76), getTextSize(21));

	}


	/**
	 * Maps an X coordinate given for the 672-wide result layout onto the scaled result image. For
	 * example, with a width of 336 and a getPixel that is identity, 60 maps to 30. Integer
	 * division truncates the result.
	 */
	private int getPositionResult_x(int value){
		return getPixel(value) * mImgResultBackground.getWidth()
		/ getPixel(672);
	}
	
	/**
	 * Same mapping as above for Y, against a layout height of 600.
	 */
	private int getPositionResult_y(int value){
		return getPixel(value) * mImgResultBackground.getHeight()
		/ getPixel(600);
	}
	
	

}
