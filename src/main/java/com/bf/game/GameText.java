/*
 * Groups the StringText slots used for on-screen game text: player names, scores and rank; three
 * result names and three prizes for the settlement screen; toast and centre messages; and the
 * labels for the music, sound, animation and shake settings. Every slot is created when the object
 * is built, so none is ever null.
 */
package com.bf.game;

import com.bf.structInfo.StringText;

/**
 * 存放描述文字
 */
public class GameText{
	  
	/*
	 * 玩家昵称，积分
	 */
	public StringText  myName= new StringText();
	public StringText  myScore= new StringText();
	public StringText  myRank= new StringText();
	public StringText  nextName= new StringText();
	public StringText  nextScore= new StringText();
	public StringText  lastName= new StringText();
	public StringText  lastScore= new StringText();

	/*
	 * 结算界面相关文字
	 */
	public StringText  resultName[];
	{
		// The instance initializer blocks run before the constructor body, which fills both
		// three-entry arrays with fresh objects.
		resultName = new StringText[3];
		for(int i=0;i< resultName.length;i++){
			resultName[i] = new StringText();
		}
	}

	public StringText  prize[];
	{
		prize = new StringText[3];
		for(int i=0;i<prize.length;i++){
			prize[i] = new StringText();
		}
	}
	
	public StringText toastText= new StringText();
	public StringText centerText = new StringText();
	public StringText 
	text_music = new StringText(),
	text_sound = new StringText(),
	text_animation = new StringText(),
	text_shake = new StringText();
							
	
	
	
	
	
	public GameText(){}
	

}
