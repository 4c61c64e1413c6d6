package com.bf.game;

import android.opengl.GLSurfaceView;
import com.jy.win.WinTestActivity;

public class GameDoudizhu implements GLSurfaceView.Renderer  {

	private Bitmap mImgHuo;
	private Bitmap mImgJi;
	private Bitmap mImgFei;
	private Bitmap mImgJian;
	private Bitmap mImgLian;
	private Bitmap mImgDui;
	private Bitmap mImgShun;

	private Bitmap mImgPrizeBG;

	private Bitmap mImgBigJoke;
	private Bitmap mImgBigJoke2;
	private Bitmap mImgBigJoke3;

	private Bitmap mImgShadow;

	private Bitmap mImgDan;

	private Bitmap[] mImgHeitao;
	private Bitmap[] mImgHeitao2;
	private Bitmap[] mImgHeitao3;
	private Bitmap[] mImgHongtao;
	private Bitmap[] mImgHongtao2;
	private Bitmap[] mImgHongtao3;
	private Bitmap[] mImgMeihua;
	private Bitmap[] mImgMeihua2;
	private Bitmap[] mImgMeihua3;
	private Bitmap[] mImgFangkuai;
	private Bitmap[] mImgFangkuai2;
	private Bitmap[] mImgFangkuai3;

	private Bitmap mImgCardBackground;
	private Bitmap mImgCardBg1, mImgCardBg2, mImgCardBg3, mImgCardBg4, mImgCardBg5;

	private Bitmap mImgSecond;
	private Bitmap mImgBackground;
	
	private Bitmap mImgResultBackground;
	
	private Bitmap mImgMyResultBackground;
	private Bitmap mImgMyResultBackground2;
	private Bitmap mImgButtonOk;
	private Bitmap mImgButtonOk2;

	private Bitmap mImgHeadBackground;
	private Bitmap mImgHeadBackground2;
	private Bitmap mImgBackgroundUp;
	private Bitmap mImgCardBackground1;
	private Bitmap mImgCardBackground2;
	private Bitmap mImgCardBackground3;
	private Bitmap mImgCardBackground4;

	private Bitmap mImgRobot;
	private Bitmap mImgRobot2;
	private Bitmap mImgHost;
	
	private Bitmap mImgSpring;
	private Bitmap mImgBomb;

	private Bitmap mImgHostHead;
	private Bitmap mImgPeasantHead;
	private Bitmap mImgHostHead2;
	private Bitmap mImgPeasantHead2;
	
	private Bitmap[] mImgCardCount;
	
	private Bitmap[] mImgBlueNumber;
	private Bitmap mImgBlueMinus;
	
	private Bitmap[] mImgGreenNumber;
	private Bitmap mImgGreenMultiple;
	
	private Bitmap mImgCardCountBg;

	private Bitmap[] mImgScroeNumber;
	private Bitmap[] mImgScroeNumber2;

	private Bitmap mImgCall1;
	private Bitmap mImgCall1_2;
	private Bitmap mImgCall1_3;
	private Bitmap mImgCall2;
	private Bitmap mImgCall2_2;
	private Bitmap mImgCall2_3;
	private Bitmap mImgCall3;
	private Bitmap mImgCall3_2;
	private Bitmap mImgButtonHint;
	private Bitmap mImgButtonHint2;
	private Bitmap mImgButtonHint3;
	private Bitmap mImgCallNo;
	private Bitmap mImgCallNo_2;
	private Bitmap mImgButtonPass;
	private Bitmap mImgButtonPass2;
	private Bitmap mImgButtonPass3;
	private Bitmap mImgButtonSend;
	private Bitmap mImgButtonSend2;
	private Bitmap mImgButtonSend3;

	private Bitmap mImgMark0;
	private Bitmap mImgMark1;
	private Bitmap mImgMark2;
	private Bitmap mImgMark3;
	
	private Bitmap mImgPass;
	
	private Bitmap mImgFinger;
	private Bitmap mImgFinger2;
	private Bitmap mImgFinger_text1;
	private Bitmap mImgFinger_text2;
	
	private Bitmap mImgScroeCut;
	
	private Bitmap mImgMenu;
	private Bitmap mImgMenu2;
	
	private Bitmap mImgExit;
	private Bitmap mImgExit2;
	private Bitmap mImgMenuType1,mImgMenuType2;
	private Bitmap mImgMenuBackground;
	private Bitmap mImgMenuCheck,mImgMenuCheck2,mImgMenuCheck3,mImgMenuCheck4,mImgMenuCheck5,mImgMenuCheck6;

	private Bitmap mImgHeadYouke;
	private Bitmap[] mImgHeadBoy;
	private Bitmap[] mImgHeadBoy2;
	private Bitmap[] mImgHeadGirl;
	private Bitmap[] mImgHeadGirl2;
	
	private Bitmap[] mImgNowTime;
	private Bitmap mImgNowTime2;
	private Bitmap[] mImgPhoneSignal;
	private Bitmap mImgBatteryBG;
	private Bitmap mImgBatteryGreen;
	private Bitmap mImgBatteryRed;
	
	private void initImg()
	{

	       mImgTextPeasant = new Bitmap(339);
	       mImgTextHost =  new Bitmap(337);
	       mImgTextTrusteeship = new Bitmap(340);
	       
	       // 礼品
	       mImgPrizeBG = new Bitmap(301);
	      
	       mImgFei = new Bitmap(388);
	       mImgJi = new Bitmap(389);
	       mImgHuo = new Bitmap(390);
	       mImgJian = new Bitmap(391);
	       mImgLian =  new Bitmap(392);
	       mImgDui = new Bitmap(393);
	       mImgShun = new Bitmap(394);
	       mImgZi = new Bitmap(395);
		   mImgZha = new Bitmap(396);
		   mImgDan = new Bitmap(397);
		   
		   mImgCardBg1 = new Bitmap(114);
		   mImgCardBg2 = new Bitmap(115);
		   mImgCardBg3 = new Bitmap(116);
		   mImgCardBg4 = new Bitmap(117);
		   mImgCardBg5 = new Bitmap(118);
		   
		   mImgTText = new Bitmap(4);
		   mImgTButton = new Bitmap(1);
		   mImgTButton2 = new Bitmap(2);
		   mImgTBackgroud = new Bitmap(3);
		   
		   mImgSecond = new Bitmap(360);
		   
		   mImgResultBackground = new Bitmap(304);
		   mImgHeadBackground = new Bitmap(332);
		   mImgHeadBackground2 = new Bitmap(331);
		   mImgRobot = new Bitmap(338);
		   mImgRobot2 = new Bitmap(0);
		   // background is stretched to the screen size
		   mImgBackground = new Bitmap();
		   mImgBackground.id = 309;
		   mImgBackground.setBounds(WinTestActivity.screenWidth, WinTestActivity.screenHeight);
		   mImgCardBackground = new Bitmap(174);
		   mImgCardBackground1 = new Bitmap(294);
		   mImgCardBackground2 = new Bitmap(295);
		   mImgCardBackground3 = new Bitmap(296);
		   mImgCardBackground4 = new Bitmap(297);
		   mImgTimeBackground = new Bitmap(359);
		   mImgTimeBackground2 = new Bitmap(361);
		   mImgToastBackground = new Bitmap(342);
		   mImgTalkBackground = new Bitmap(348);
		   
		   
		   // Both result panels use image 398 and differ only in width, which comes from
		   // getPositionResult_x. The second panel takes its height from the first one, so the
		   // first must be created and sized before the second.
		   mImgMyResultBackground = new Bitmap(398);
		   mImgMyResultBackground.setBounds(getPositionResult_x(420), mImgMyResultBackground.getHeight());
		   mImgMyResultBackground2 = new Bitmap(398);
		   mImgMyResultBackground2.setBounds(getPositionResult_x(148),mImgMyResultBackground.getHeight());
		   mImgButtonOk = new Bitmap(329);
		   mImgButtonOk2 = new Bitmap(330);
		   
		   
		   mImgWinHost = new Bitmap(405);
		   mImgWinPeasant = new Bitmap(404);
		   mImgBigJoke = new Bitmap(160);
		   mImgSmallJoke = new Bitmap(159);

		   mImgBigJoke2 = new Bitmap(280);
		   mImgSmallJoke2 = new Bitmap(279);
		   mImgBigJoke3 = new Bitmap(215);
		   mImgSmallJoke3 = new Bitmap(214);

		   mImgShadow = new Bitmap(113);

		   int i;
			// card faces per suit, indexed by rank 3..15
			mImgFangkuai = new Bitmap[16];
			// The id for each rank is base + i - 1 for ranks 3 to 13, and base + (i - 13) - 1 for
			// ranks 14 and 15. With base 133, rank 14 gets 133, rank 15 gets 134, rank 3 gets 135
			// and rank 13 gets 145. The 13 ranks therefore fill the block base to base + 12 with
			// no gap or overlap, with ranks 14 and 15 at the start of the block. The first two
			// branches use the same formula, so only the split at 14 changes the result. Every
			// suit loop below uses this mapping, so a new suit or set needs its own 13-id block
			// laid out the same way.
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgFangkuai[i] = new Bitmap(133 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgFangkuai[i] = new Bitmap(133 + i - 1);
				}
				else
				{
					mImgFangkuai[i] = new Bitmap(133 + (i - 13) - 1);
				}
			}
			// Same rank-to-id mapping as the first suit, using the block from 253 to 265.
			mImgFangkuai2 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgFangkuai2[i] = new Bitmap(253 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgFangkuai2[i] = new Bitmap(253 + i - 1);
				}
				else
				{
					mImgFangkuai2[i] = new Bitmap(253 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 188 to 200.
			mImgFangkuai3 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgFangkuai3[i] = new Bitmap(188 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgFangkuai3[i] = new Bitmap(188 + i - 1);
				}
				else
				{
					mImgFangkuai3[i] = new Bitmap(188 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 120 to 132.
			mImgMeihua = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgMeihua[i] = new Bitmap(120 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgMeihua[i] = new Bitmap(120 + i - 1);
				}
				else
				{
					mImgMeihua[i] = new Bitmap(120 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 240 to 252.
			mImgMeihua2 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgMeihua2[i] = new Bitmap(240 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgMeihua2[i] = new Bitmap(240 + i - 1);
				}
				else
				{
					mImgMeihua2[i] = new Bitmap(240 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 175 to 187.
			mImgMeihua3 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgMeihua3[i] = new Bitmap(175 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgMeihua3[i] = new Bitmap(175 + i - 1);
				}
				else
				{
					mImgMeihua3[i] = new Bitmap(175 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 146 to 158.
			mImgHongtao = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHongtao[i] = new Bitmap(146 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHongtao[i] = new Bitmap(146 + i - 1);
				}
				else
				{
					mImgHongtao[i] = new Bitmap(146 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 266 to 278.
			mImgHongtao2 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHongtao2[i] = new Bitmap(266 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHongtao2[i] = new Bitmap(266 + i - 1);
				}
				else
				{
					mImgHongtao2[i] = new Bitmap(266 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 201 to 213.
			mImgHongtao3 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHongtao3[i] = new Bitmap(201 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHongtao3[i] = new Bitmap(201 + i - 1);
				}
				else
				{
					mImgHongtao3[i] = new Bitmap(201 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 161 to 173.
			mImgHeitao = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHeitao[i] = new Bitmap(161 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHeitao[i] = new Bitmap(161 + i - 1);
				}
				else
				{
					mImgHeitao[i] = new Bitmap(161 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 281 to 293.
			mImgHeitao2 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHeitao2[i] = new Bitmap(281 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHeitao2[i] = new Bitmap(281 + i - 1);
				}
				else
				{
					mImgHeitao2[i] = new Bitmap(281 + (i - 13) - 1);
				}
			}
			// Same mapping, using the block from 216 to 228.
			mImgHeitao3 = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgHeitao3[i] = new Bitmap(216 + i - 1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgHeitao3[i] = new Bitmap(216 + i - 1);
				}
				else
				{
					mImgHeitao3[i] = new Bitmap(216 + (i - 13) - 1);
				}
			}

			mImgScroeCut = new Bitmap(86);
			// Each digit array is indexed by the digit value 0 to 9, and each set takes ten
			// consecutive ids from its base. For example, green digit 7 is id 40. Drawing a number
			// means splitting it into decimal digits first, because an index of 10 or more is out
			// of bounds.
			mImgCardCount = new Bitmap[10];
			mImgYellowNumber = new Bitmap[10];
			mImgBlueNumber = new Bitmap[10];
			mImgGreenNumber = new Bitmap[10];
			mImgScroeNumber = new Bitmap[10];
			mImgScroeNumber2 = new Bitmap[10];
			mImgTime = new Bitmap[10];
			for (i = 0; i < 10; i++)
			{
				mImgCardCount[i] = new Bitmap(229+ i);
				mImgYellowNumber[i] = new Bitmap(55 + i);
				mImgBlueNumber[i] = new Bitmap(44 + i);
				mImgGreenNumber[i] = new Bitmap(33 + i);
				mImgTime[i] = new Bitmap(349+ i);
				mImgScroeNumber[i] = new Bitmap(66 + i);
				mImgScroeNumber2[i] = new Bitmap(76+ i);
			}
			
			// This array uses the same rank-indexed layout as the card faces: ids 362 to 374, rank
			// 14 gets 362, rank 15 gets 363 and rank 3 gets 364. Indices 0 to 2 stay null.
			mImgTaskNumber = new Bitmap[16];
			for (i = 3; i < 16; i++)
			{
				if (i < 10)
				{
					mImgTaskNumber[i] = new Bitmap(362+i-1);
				}
				else if (i >= 10 && i < 14)
				{
					mImgTaskNumber[i] = new Bitmap(362+i-1);
				}
				else
				{
					mImgTaskNumber[i] = new Bitmap(362+i-13-1);
				}
			}
			mImgTaskBackground = new Bitmap(375);
			mImgTaskScroll = new Bitmap(380);
			mImgTaskPlane = new Bitmap(376);
			mImgTaskTwoOrder = new Bitmap(377);
			mImgTaskOrder = new Bitmap(382);
			mImgTaskThreeToTwo = new Bitmap(378);
			mImgTaskThreeToOne = new Bitmap(379);
			mImgTaskKing = new Bitmap(384);
			mImgTaskDouble = new Bitmap(385);
			mImgTaskOne = new Bitmap(386);
			mImgTaskBomb = new Bitmap(387);
			
			mImgYellowPlus=new Bitmap(65);
			mImgBlueMinus=new Bitmap(54);
			mImgGreenMultiple=new Bitmap(43);

			mImgCardCountBg = new Bitmap(239);

			mImgCall1 = new Bitmap(310);
			mImgCall1_2 = new Bitmap(311);
			mImgCall1_3 = new Bitmap(312);

			mImgCall2 = new Bitmap(313);
			mImgCall2_2 = new Bitmap(314);
			mImgCall2_3 = new Bitmap(315);

			mImgCall3 = new Bitmap(316);
			mImgCall3_2 = new Bitmap(317);
			mImgButtonHint = new Bitmap(323);
			mImgButtonHint2 = new Bitmap(324);
			mImgButtonHint3 = new Bitmap(325);

			mImgCallNo = new Bitmap(318);
			mImgCallNo_2 = new Bitmap(319);
			
			mImgButtonPass = new Bitmap(320);
			mImgButtonPass2 = new Bitmap(321);
			mImgButtonPass3 = new Bitmap(322);

			mImgButtonSend = new Bitmap(326);
			mImgButtonSend2 = new Bitmap(327);
			mImgButtonSend3 = new Bitmap(328);
			
			mImgMark0 = new Bitmap(344);
			mImgMark1 = new Bitmap(345);
			mImgMark2 = new Bitmap(346);
			mImgMark3 = new Bitmap(347);
			
			mImgPass = new Bitmap(343);
			
			mImgFinger = new Bitmap(11);
			mImgFinger2 = new Bitmap(12);
			mImgFinger_text1 = new Bitmap(31);
			mImgFinger_text2 = new Bitmap(32);
			
			mImgHostHead = new Bitmap(333);
			mImgPeasantHead = new Bitmap(335);
			mImgHostHead2 = new Bitmap(334);
			mImgPeasantHead2 = new Bitmap(336);
			
			mImgMenu = new Bitmap(20);
			mImgMenu2 = new Bitmap(21);
			// The check images come in pairs of not-selected and selected, in the order settings,
			// base board, then sound effects. Code that chooses between them by selection state
			// relies on that pairing.
			mImgMenuType1 = new Bitmap(25);// 当前选中的加底板背景
			mImgMenuType2 = new Bitmap(22);// 加底板选择背景 
			mImgMenuBackground =  new Bitmap(19);
			mImgMenuCheck =  new Bitmap(8);// 设置不选中
			mImgMenuCheck2 =  new Bitmap(9);// 设置选中
			mImgMenuCheck3 =  new Bitmap(10);// 加底版不选中
			mImgMenuCheck4 =  new Bitmap(5);// 加底版选中
			mImgMenuCheck5 =  new Bitmap(6);// 音效不选中
			mImgMenuCheck6 =  new Bitmap(7);// 音效选中
			mImgVolume = new Bitmap(17);
			mImgVolume2 = new Bitmap(18);
			mImgVoice = new Bitmap(23);
			mImgVoice2 = new Bitmap(24);
			mImgVoice3 = new Bitmap(24);
			mImgTrusteeship = new Bitmap(13);
			mImgTrusteeship2 = new Bitmap(14);
			mImgExit = new Bitmap(15);
			mImgExit2 = new Bitmap(16);

			mImgHeadYouke= new Bitmap(98);
			// Avatar variants are indexed from 0, each set on consecutive ids. The two sets in
			// this variable pair take 99 to 102 and 103 to 105, giving 4 and 3 entries. The array
			// lengths set how many ids are read, so changing a length also moves the ids this set
			// uses.
			mImgHeadBoy= new Bitmap[4];
			for (i = 0; i < mImgHeadBoy.length; i++)
			{
				mImgHeadBoy[i] = new Bitmap(99+i);
			}
			mImgHeadBoy2= new Bitmap[3];
			for (i = 0; i < mImgHeadBoy2.length; i++)
			{
				mImgHeadBoy2[i] = new Bitmap(103+i);
			}
			// The girl avatar sets follow the same scheme, on 106 to 109 and 110 to 112.
			mImgHeadGirl= new Bitmap[4];
			for (i = 0; i < mImgHeadGirl.length; i++)
			{
				mImgHeadGirl[i] = new Bitmap(106+i);
			}
			mImgHeadGirl2= new Bitmap[3];
			for (i = 0; i < mImgHeadGirl2.length; i++)
			{
				mImgHeadGirl2[i] = new Bitmap(110+i);
			}
			mImgBackgroundUp=new Bitmap(341);
			// Clock digits are indexed by digit value 0 to 9 on ids 87 to 96. The separate image
			// after them is id 97.
			mImgNowTime=new Bitmap[10];
			for (i = 0; i < mImgNowTime.length; i++)
			{
				mImgNowTime[i] = new Bitmap(87+i);
			}
			mImgNowTime2=new Bitmap(97);
			// Phone and wifi signal levels share one loop, so both arrays must keep the same
			// length. Each holds levels 0 to 4, on ids 26 to 30 and 399 to 403.
			mImgPhoneSignal=new Bitmap[5];
			mImgWifiSignal=new Bitmap[5];
			for (i = 0; i < mImgPhoneSignal.length; i++)
			{
				mImgPhoneSignal[i] = new Bitmap(26+i);
				mImgWifiSignal[i] = new Bitmap(399+i);
			}
			mImgBatteryBG=new Bitmap(298);
			mImgBatteryGreen=new Bitmap(299);
			mImgBatteryRed=new Bitmap(300);
			
			mImgSpring = new Bitmap(306);
			mImgBomb = new Bitmap(305);
			mImgTask = new Bitmap(307);
			mImgHost = new Bitmap(119);
	}

}
