/*
 * Bottom menu bar made of a background stretched across the screen, a PlayerInfoBoard on the left
 * and four ButtonFrames. init() must run before paint or touch handling, because it loads the
 * bitmaps, builds the buttons and places everything relative to the bar's top edge at screenHeight
 * - bg_h. Touch-down and move events go to every button, while doActionUp acts on the first button
 * hit and calls the matching WinTestActivity.mSwitchView action. The flag and cup buttons switch
 * to type 256 with a corner icon when mSwitchView reports finished tasks or cups.
 */
package com.bf.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.common.ButtonFrame;
import com.bf.dialog.MsgDialog;
import com.jy.win.WinTestActivity;

import java.io.IOException;

public class MenuRow extends BaseModule {

	private Bitmap bg;
	private Bitmap bean;
	public int bg_w, bg_h;
	public PlayerInfoBoard m_PlayerInfoBoard;
	public ButtonFrame btn_flag,btn_cup,btn_gift,btn_charge;
	public int num_width;

	/**
	 * Vertical offset of the buttons inside the bar, not a screen coordinate.
	 */
	public int btn_y;
	public int btn_height;

	public MenuRow(Context context) {
		super(context);
	}
	
	public void init(){
		try {
			bg = createImage("/bar_pic/menu_bg.png");
			if (m_PlayerInfoBoard!=null) {
				// The previous board is cleaned so that init can be called again.
				m_PlayerInfoBoard.clean();
				m_PlayerInfoBoard = null;
			}
			m_PlayerInfoBoard = new PlayerInfoBoard(m_Context);
			m_PlayerInfoBoard.init(); 
			btn_flag = new ButtonFrame(createImage("/button_pic/tools_bt_04a.png"), createImage("/button_pic/tools_bt_04b.png"), null);
			btn_cup = new ButtonFrame(createImage("/button_pic/tools_bt_05a.png"), createImage("/button_pic/tools_bt_05b.png"), null);
			btn_gift = new ButtonFrame(createImage("/button_pic/tools_bt_03a.png"), createImage("/button_pic/tools_bt_03b.png"), null);
			btn_charge = new ButtonFrame(createImage("/button_pic/tools_bt_08a.png"), createImage("/button_pic/tools_bt_08b.png"), null);
			
			// Width example: screenWidth 1280, a button width of 100 and a combined scale of 1.5
			// give 1280 - 100 - 30 = 1150. The height is scaled by nScaled alone.
			bg = Bitmap.createScaledBitmap(bg, (int)(WinTestActivity.screenWidth - btn_flag.getWidth()- 20*WinTestActivity.nScaled*WinTestActivity.param_Scaled), (int)(bg.getHeight()*WinTestActivity.nScaled), true);
			
			// Called only after the buttons exist, because both refresh methods dereference
			// btn_flag and btn_cup.
			refreshTaskFinishFlag();
			refreshCupFinishFlag();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		bg_w = bg.getWidth();
		bg_h = bg.getHeight();
		btn_height = btn_flag.getHeight();
		// Places the buttons two thirds of the way down the free space: a bg_h of 150 and a
		// 60-pixel button give (150 - 60) / 1.5 = 60.
		btn_y = (int)((bg_h - btn_flag.getHeight())/1.5f);
		
		// The buttons start after a 5% margin, the board width and a scaled 25-pixel gap, then sit
		// 12% of the bar width apart.
		int pos_x = (int)(bg_w*0.05f+m_PlayerInfoBoard.getInfoBg_Width()+25*WinTestActivity.nScaled*WinTestActivity.param_Scaled);
		btn_flag.setButtonPos(pos_x,btn_y+WinTestActivity.screenHeight-bg_h,false);
		btn_cup.setButtonPos((int)(pos_x+bg_w*0.12f), btn_y+WinTestActivity.screenHeight-bg_h,false);
		btn_gift.setButtonPos((int)(pos_x+bg_w*0.24f), btn_y+WinTestActivity.screenHeight-bg_h,false);
		btn_charge.setButtonPos((int)(pos_x+bg_w*0.36f), btn_y+WinTestActivity.screenHeight-bg_h,false);
		m_PlayerInfoBoard.setPos((int)(bg_w*0.05f), btn_y+WinTestActivity.screenHeight-bg_h+5);
	}
	
	//刷新任务界面的任务完成标记
	public void refreshTaskFinishFlag() {
		
		// The mark icon is loaded through createImage, so refreshes after the first reuse the
		// cached bitmap.
		try {
		if (WinTestActivity.mSwitchView.getFinishTask()) {
			btn_flag.setType(256);
			btn_flag.setRUIcon(createImage("/button_pic/tools_mark_00.png"), true);
		}else {
			btn_flag.setType(0);
		}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//刷新奖杯界面的任务完成
	public void refreshCupFinishFlag() {
		
		try {
		if (WinTestActivity.mSwitchView.getFinishCup()) {
			btn_cup.setType(256);
			btn_cup.setRUIcon(createImage("/button_pic/tools_mark_00.png"), true);
		}else {
			btn_cup.setType(0);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After clean, paint draws no background because drawImage skips recycled bitmaps; init must
	 * be called again to rebuild the bar.
	 */
	public void clean() {
		if (bg != null) {
			bg.recycle();
		}
		
		if (bean != null) {
			bean.recycle();
		}		

		if (btn_flag != null) {
			btn_flag.clean();
		}

		if (btn_cup != null) {
			btn_cup.clean();
		}

		if (btn_gift != null) {
			btn_gift.clean();
		}		
		
		if (btn_charge != null) {
			btn_charge.clean();
		}		

		if (m_PlayerInfoBoard != null) {
			m_PlayerInfoBoard.clean();
			m_PlayerInfoBoard = null;
		}
	}


	public void paint(Canvas canvas, Paint paint) {
		drawImage(canvas, bg, 0, WinTestActivity.screenHeight-bg_h, paint);

		//按钮的绘制
		paintButtonFrame(btn_flag, canvas);
		paintButtonFrame(btn_cup, canvas);
		paintButtonFrame(btn_gift, canvas);
		paintButtonFrame(btn_charge, canvas);		
		
		if (m_PlayerInfoBoard != null) {
			m_PlayerInfoBoard.paint(canvas, paint);
		}
	}

	/**
	 * Only the first button hit is handled, and the charge and head-button branches act but still
	 * return false. A gift tap with no mBackpackType shows a message dialog whose confirm handler
	 * also cancels it.
	 */
	public boolean doActionUp(int x, int y) {
				boolean returnValue = false;

				if (isUpInside(btn_flag, x, y)) {
					WinTestActivity.mSwitchView.showTask();
					returnValue = true;
				} else if (isUpInside(btn_cup, x, y)) {
					WinTestActivity.mSwitchView.showCup();
					returnValue = true;
				} else if (isUpInside(btn_gift, x, y)) {
					if (WinTestActivity.mSwitchView.mBackpackType!=null) {
						WinTestActivity.mSwitchView.showPrize();
						returnValue = true;
					} else {
						MsgDialog md = new MsgDialog(m_Context, 0, 0) {
							protected void doYesUp() {
								super.doYesUp();
								this.cancel();
							};
						};
						md.text = "您的背包里面什么都没有！";
						md.style = 2;
						md.show();
						
					}
				} else if (isUpInside(btn_charge, x, y)) {
					WinTestActivity.mSwitchView.flipCharge();
				} else if (m_PlayerInfoBoard != null && isUpInside(m_PlayerInfoBoard.getHeadButton(),x,y)) {
					WinTestActivity.mSwitchView.userInfoDialog.show();
				}

				return returnValue;
	}

	/**
	 * Down events reach every button, unlike doActionUp, which stops at the first hit.
	 */
	public void doActionDown(int x, int y) {
				if(btn_flag != null) {
					btn_flag.doActionDown(x,y);
				}
				if(btn_cup != null) {
					btn_cup.doActionDown(x,y);
				}
				if(btn_gift != null) {
					btn_gift.doActionDown(x,y);
				}
				if(btn_charge != null) {
					btn_charge.doActionDown(x,y);
				}		
				if(m_PlayerInfoBoard != null && m_PlayerInfoBoard.getHeadButton() != null) {
					m_PlayerInfoBoard.getHeadButton().doActionDown(x,y);
				}
			}

			public void doActionMove(int x, int y) {
				if(btn_flag != null) {
					btn_flag.doActionMove(x,y);
				}
				if(btn_cup != null) {
					btn_cup.doActionMove(x,y);
				}
				if(btn_gift != null) {
					btn_gift.doActionMove(x,y);
				}
				if(btn_charge != null) {
					btn_charge.doActionMove(x,y);
				}
				if(m_PlayerInfoBoard != null && m_PlayerInfoBoard.getHeadButton() != null) {
					m_PlayerInfoBoard.getHeadButton().doActionMove(x,y);
				}
			}

}
