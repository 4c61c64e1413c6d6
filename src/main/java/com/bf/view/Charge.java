/*
 * Shows a remote web page in an embedded WebView and a back button that returns to the match
 * screen. The player's current gold count is painted along the bottom. The page starts loading in
 * the constructor, and init and clean do nothing.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.bf.common.BaseView;
import com.jy.win.WinTestActivity;

public class Charge extends BaseView {
	private WebView web;
	private Button btn;
	public Charge(Context context) {
		super(context);
		addToLayout(this);
		web = new WebView(context);
		web.loadUrl("http://wap.shop.example/pay.asp");
		btn = new Button(context);
		btn.setText("返回");
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				WinTestActivity.mSwitchView.showWinMatch();
			}
		});
		
		addToLayout(web);
		// The WebView starts one tenth of the way across and spans 4/5 of the width and 9/10 of
		// the height; on an 800x480 screen that is x 80, width 640, height 432.
		modifyView(web, WinTestActivity.screenWidth/10, 0, WinTestActivity.screenWidth*4/5, WinTestActivity.screenHeight*9/10);
		addToLayout(btn);
		modifyViewPos(btn, WinTestActivity.screenWidth*4/5, WinTestActivity.screenHeight*4/5);
	}

	@Override
	public void init() {

	}

	@Override
	public void clean() {

	}

	@Override
	public void paint(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// The text sits at 19/20 of the height with a size of 1/20 of the height, for example y
		// 456 and size 24 on a 480-pixel-high screen.
		drawString(canvas, "当前金豆数量:" + WinTestActivity.mSelfPlayer.m_gold, Color.BLACK, WinTestActivity.screenWidth
				/ 10, WinTestActivity.screenHeight * 19 / 20,
				WinTestActivity.screenHeight / 20);

	}

}
