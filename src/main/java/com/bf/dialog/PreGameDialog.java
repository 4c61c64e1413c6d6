/*
 * Hosts a PreGame view for the pre-match screens, and the view's integer state picks the mode. The
 * showState methods set state 3, 4, 5 or 6 with that mode's fields and then show the dialog again.
 * Each show runs onStart, which lays out the view and, in state 6, adds a scrolling text area and
 * a progress bar. In state 6 the back key closes the dialog; in other states it asks the message
 * manager for the leave-pre-game prompt.
 */
package com.bf.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.view.PreGame;
import com.jy.win.WinTestActivity;

public class PreGameDialog extends BaseDialog {

	// 赛前准备
	private PreGame preGame;

	public TextView m_Content;	//说明

	public ScrollView m_ScrView;

	public ProgressBar m_ProBar;

	public PreGameDialog(Context con) {
		super(con);

		preGame = new PreGame(con);

		// 设置弹窗基本属性
		setAttributes(preGame.fram_x, preGame.fram_y, 0.5f, 1.0f, false);
		// Starts at state 0, so a plain show takes the non-6 path: vibrate on start and the prompt
		// on back.
		preGame.state = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A null preGame is handled like a non-6 state; in that branch the prompt is shown and
            // the key still goes on to the default handling below.
            if ((preGame == null) || (preGame.state != 6)) {
                WinTestActivity.msgManager.showOutOfPreGame();
            } else {
                dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onStart() {
		super.onStart();

		addToLayout(preGame, 0, 0, (int) (612 * WinTestActivity.nScaled),
				(int) (412 * WinTestActivity.nScaled));

		if (preGame.state != 6)
			((WinTestActivity) WinTestActivity.m_Context).vibrate();

		// Each start cancels the in-queue notification dialog.
		WinTestActivity.msgManager.cancelInqueueNotif();

		// The state 6 widgets are created again on each start. setContent needs m_Content, so it
		// must only be called after the dialog has started in state 6.
		if (preGame.state == 6) {
			m_ScrView = new ScrollView(getContext());
			m_Content = new TextView(getContext());

			m_ScrView.setVerticalScrollBarEnabled(false);
			m_ScrView.addView(m_Content);

			// These positions use both scale factors, while the PreGame view above uses only
			// nScaled.
			float scr = WinTestActivity.nScaled * WinTestActivity.param_Scaled;
			addToLayout(m_ScrView, (int) (40 * scr), (int) (80 * scr),
					(int) (535 * scr), (int) (196 * scr));

			m_Content.setMinWidth((int) (520 * scr));

			m_ProBar = new ProgressBar(getContext());
			m_ProBar.setVisibility(View.VISIBLE);
			// The progress bar is a square of side 100*scr centred in the frame: with scr 1.5 and
			// fram_x 900 the side is 150 and the left edge is (900-150)/2 = 375.
			int xxx = (int) (100 * scr);
			int yyy = (int) (100 * scr);
			m_Content.setTextSize(20 * scr);
			m_Content.setTextColor(0xaaffffff);
			addToLayout(m_ProBar, (preGame.fram_x - xxx) / 2,
					(preGame.fram_y - yyy) / 2, xxx, yyy);
		}
	}

	/**
	 * 设置赛前准备状态
	 * 
	 * @param s
	 *            状态值
	 */
	public void setState(int s) {
		preGame.state = s;
	}

	public void setState6(String matchName, int type)
	{
	    preGame.state = 6;
	    preGame.matchName = matchName;
	    preGame.type = type;
	}
	
	public void setRanking(int r) {
		preGame.ranking = r;
	}

	public void setNum(int currentNum, int totalNum) {
		preGame.currentNum = currentNum;
		preGame.totalNum = totalNum;
	}

	public void setMatchStageName(String matchStageName) {
		preGame.matchStageName = matchStageName;
	}

	public void setPromotionAttributes(String matchStageName, int rank,
			int currentNum, int totalNum) {
		preGame.ranking = rank;
		preGame.currentNum = currentNum;
		preGame.totalNum = totalNum;
		preGame.matchStageName = matchStageName;
	}

	/** 晋级赛前赛前界面显示 */
	public void showState3Mode(String matchStageName, int rank,
			int currentNum, int totalNum) {
		setState(3);
		setPromotionAttributes(matchStageName, rank, currentNum, totalNum);
		// Cancelling before show forces onStart to run again, because Dialog.show on a dialog
		// already showing does not restart it; that run applies the new state's layout and
		// vibration.
		if (isShowing()) {
			cancel();
		}
		show();
	}

	/** 排名赛前界面显示 */
	public void showState4Mode(String matchStageName, int rank) {
		setState(4);
		setMatchStageName(matchStageName);
		setRanking(rank);
		if (isShowing()) {
			cancel();
		}
		show();
	}

	/** 上升通知 */
	public void showState5Mode(int rank) {
		setState(5);
		setRanking(rank);
		if (isShowing()) {
			cancel();
		}
		show();
	}

    public void showState6(String matchName, int type)
    {
        setState6(matchName, type);
        if (isShowing())
        {
            cancel();
        }
        show();
    }

	/** 设置赛前准备区读取数据进度 */
	public void setStep(int step) {
		if (preGame == null) {
			return;
		}
		preGame.loadStep = step;
	}

	/** 设置倒计时 */
	public void setLeftTime() {
		if (preGame == null) {
			return;
		} else {
			preGame.setLeftTime();
		}
	}

	public void setContent(String content) {
		// Null or empty content shows the fixed placeholder text instead.
		if (content == null || content.length() == 0)
			m_Content.setText("暂无内容");
		else
			m_Content.setText(content);
	}

	public int getLeftTime(){
		return preGame.lefttime;
	}

}
