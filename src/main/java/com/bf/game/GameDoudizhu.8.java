package com.bf.game;

import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import com.jy.win.WinTestActivity;

// Draws the three landlord cards and the play-action overlays for each seat.
public class GameDoudizhu implements GLSurfaceView.Renderer{
	private static DrawHelper canvas;
	private Paint paint;
	private Bitmap mImgBigJoke3;
	private Bitmap mImgSmallJoke2;
	private Bitmap mImgSmallJoke3;
	private Bitmap mImgCardBackground;
	private Bitmap mImgCardBackground1;
	private Bitmap mImgCardBackground2;
	private Bitmap mImgCardBackground3;
	private Bitmap mImgCardBackground4;
	private Bitmap mImgFangkuai3[];
	private Bitmap mImgMeihua3[];
	private Bitmap mImgHongtao3[];
	private Bitmap mImgHeitao3[];
	private Bitmap mImgFei;
	private Bitmap mImgJi;
	private Bitmap mImgHuo;
	private Bitmap mImgJian;
	private Bitmap mImgLian;
	private Bitmap mImgDui;
	private Bitmap mImgShun;
	private Bitmap mImgZi;
	private Bitmap mImgZha;
	private Bitmap mImgDan;
	private int mNextPlayCard_x;
	private int mLastPlayCard_x;
	class Bitmap{
		int id;
		int width;
		int height;
		
		public Bitmap()
		{	
		}
		public Bitmap(int iID){
			setID(iID);
		}
		
		//将ID图片进行缩放
		void setID(int iID){
			id = iID;
			// Width and height are the source image size times nScaled, truncated toward zero.
			// Example: a 100 px image at 0.75 gives 75 px, and at 0.756 also gives 75 px.
			int iWidth = (int)(canvas.getWidth(id) * nScaled);  //TODO  根据分辨率来缩放
			int iHeight = (int)(canvas.getHeight(id) * nScaled);
					
			setBounds(iWidth, iHeight);
		}
		/**
		 * Overrides the stored size without changing id, so the drawn size can differ from the
		 * scaled image size.
		 */
		void setBounds(int iWidth, int iHeight){
			width = iWidth;
			height = iHeight;
		}
		int getWidth(){
			return width;
		}
		int getHeight(){
			return height;
		}
	}
	
	private Card mHostCard[];
	private boolean mShowMyActionFlag = false;
	private boolean mShowNextActionFlag = false;
	private boolean mShowLastActionFlag = false;
	private boolean mRefreshMyActionFlag = false;
	private boolean mRefreshNextActionFlag = false;
	private boolean mRefreshLastActionFlag = false;
	private int mMyAction_x1, mMyAction_y1;
	private int mMyAction_x2;
	private int mNextAction_x1, mNextAction_y1;
	private int mNextAction_x2;
	private int mLastAction_x1, mLastAction_y1;
	private int mLastAction_x2;
	private int mMyAction = 0;
	private int mLastAction = 0;
	private int mNextAction = 0;
	private int mMyActionType = 0;
	private int mNextActionType = 0;
	private int mLastActionType = 0;

	/**
	 * Chooses between three hidden backs and the revealed landlord cards. While it is false,
	 * mHostCard is never read.
	 */
	private boolean mHostCardFlag = false;
	private void setHostCard(){
		if(!mHostCardFlag){
			//TODO   3张 常量化
			for(int m = 0;m<3;m++){
				// Three cards fill the row, with 12 px gaps and a total width of 3 card widths
				// plus 24 px, centred horizontally 10 px from the top. While mHostCardFlag is
				// false, only card backs are drawn.
				canvas.drawBitmap(mImgCardBackground, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m, getPixel(10), paint);
			}
		}else{
			for(int m = 0;m<3;m++){
			    // Flag 5 draws the face. Numbers 16 and above are jokers: 16 is the small joker
			    // and anything higher is the big joker. Other numbers index the suit arrays
			    // directly, so number must stay within those arrays' length.
			    if(mHostCard[m].flag == 5){
			    	if(mHostCard[m].number>15){
        			if(mHostCard[m].number==16)
        			canvas.drawBitmap(mImgSmallJoke3, (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
        		    else canvas.drawBitmap(mImgBigJoke3, (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
			    	   }else{
			    		   // A type outside 0 to 3 draws nothing for that slot.
			    		   if(mHostCard[m].type ==0){
			    			   canvas.drawBitmap(mImgFangkuai3[mHostCard[m].number], (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
			    		    }
			    		   else if(mHostCard[m].type ==1){
		    			   canvas.drawBitmap(mImgMeihua3[mHostCard[m].number], (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
		    		     }
			    		   else if(mHostCard[m].type ==2){
			    			   canvas.drawBitmap(mImgHongtao3[mHostCard[m].number], (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
			    		    }
			    		    else if(mHostCard[m].type ==3){
		    			   canvas.drawBitmap(mImgHeitao3[mHostCard[m].number], (WinTestActivity.screenWidth-mImgSmallJoke3.getWidth()*3-getPixel(24))/2+(mImgSmallJoke3.getWidth()+getPixel(12))*m, getPixel(10), paint);
		    		    }}
			    }else if(mHostCard[m].flag ==1){
			    	// Flags 1 to 4 draw alternate backs that may differ in size from the plain
			    	// back. They are centred on the plain back's slot, using mImgCardBackground1's
			    	// size for the offset for all four.
			    	canvas.drawBitmap(mImgCardBackground1, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m+(mImgCardBackground.getWidth()-mImgCardBackground1.getWidth())/2, getPixel(10)-(mImgCardBackground1.getHeight()-mImgCardBackground.getHeight())/2, paint);
			    }else if(mHostCard[m].flag ==2){
			    	canvas.drawBitmap(mImgCardBackground2, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m+(mImgCardBackground.getWidth()-mImgCardBackground1.getWidth())/2, getPixel(10)-(mImgCardBackground1.getHeight()-mImgCardBackground.getHeight())/2, paint);
			    }else if(mHostCard[m].flag ==3){
			    	canvas.drawBitmap(mImgCardBackground3, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m+(mImgCardBackground.getWidth()-mImgCardBackground1.getWidth())/2, getPixel(10)-(mImgCardBackground1.getHeight()-mImgCardBackground.getHeight())/2, paint);
			    }else if(mHostCard[m].flag ==4){
			    	canvas.drawBitmap(mImgCardBackground4, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m+(mImgCardBackground.getWidth()-mImgCardBackground1.getWidth())/2, getPixel(10)-(mImgCardBackground1.getHeight()-mImgCardBackground.getHeight())/2, paint);
			    }else if(mHostCard[m].flag ==0)
		    	canvas.drawBitmap(mImgCardBackground, (WinTestActivity.screenWidth-mImgCardBackground.getWidth()*3-getPixel(24))/2+(mImgCardBackground.getWidth()+getPixel(12))*m, getPixel(10), paint);		    	   
		      }
		}
	}
	
	// action: 7 plane, 8 rocket, 9 straight, 10 pair sequence, 11 bomb
	private void setAction(int seat,int action){
		if(action==7)
	    	setPlayAction(mImgFei,mImgJi,seat);
		if(action==8)
	    	setPlayAction(mImgHuo,mImgJian,seat);
		if(action==10)
	    	setPlayAction(mImgLian,mImgDui,seat);
		if(action==9)
	    	setPlayAction(mImgShun,mImgZi,seat);
		if(action==11)
	    	setPlayAction(mImgZha,mImgDan,seat);
	}
	/**
	 * Maps a card pattern to the overlay code that setAction understands. Patterns without an
	 * overlay return early and leave the flags and frame counter untouched. The frame counter
	 * restarts at 0 so the animation plays from its empty first frame.
	 */
	private void showMyAction(int cardtype){
		if(cardtype == CardsChecker.TYPE_HUOJIAN)
			mMyActionType = 8;
		else if(cardtype == CardsChecker.TYPE_ZHADAN)
			mMyActionType = 11;
		else if(cardtype == CardsChecker.TYPE_SHUNZI)
			mMyActionType = 9;
		else if(cardtype == CardsChecker.TYPE_LIANDUI)
			mMyActionType = 10;
		else if(cardtype == CardsChecker.TYPE_FEIJIDAIDAN || cardtype == CardsChecker.TYPE_FEIJIDAIDUI )
			mMyActionType = 7;
		else
			return ;
		mRefreshMyActionFlag = true;
		mShowMyActionFlag = true;
		mMyAction = 0;
	}
	
	private void showNextAction(int cardtype,int len){
		if(cardtype == CardsChecker.TYPE_HUOJIAN)
			mNextActionType = 8;
		else if(cardtype == CardsChecker.TYPE_ZHADAN)
			mNextActionType = 11;
		else if(cardtype == CardsChecker.TYPE_SHUNZI)
			mNextActionType = 9;
		else if(cardtype == CardsChecker.TYPE_LIANDUI)
			mNextActionType = 10;
		else if(cardtype == CardsChecker.TYPE_FEIJIDAIDAN || cardtype == CardsChecker.TYPE_FEIJIDAIDUI )
			mNextActionType = 7;
		else
			return ;
		if(mImgSmallJoke2 !=null && mImgFei !=null){
			if(len<10){
				// With fewer than 10 cards, the next seat's row is shifted right by a quarter card
				// width per missing card. The two glyphs then sit side by side, ending where the
				// played row's overlap (one eighth of a card width per card, plus three eighths)
				// finishes. Example: card width 64, len 6 gives x2 = base + 64 + 72 = base + 136.
				mNextAction_x1 = mNextPlayCard_x + mImgSmallJoke2.getWidth()*(10-len)/4+(len+3)*mImgSmallJoke2.getWidth()/8 - mImgFei.getWidth();
				mNextAction_x2 = mNextPlayCard_x + mImgSmallJoke2.getWidth()*(10-len)/4+(len+3)*mImgSmallJoke2.getWidth()/8;
			}
			else{
				// At 10 or more cards no shift is applied, so x2 is only the overlap span measured
				// from mNextPlayCard_x.
				mNextAction_x1 = mNextPlayCard_x+(len+3)*mImgSmallJoke2.getWidth()/8 - mImgFei.getWidth();
				mNextAction_x2 = mNextPlayCard_x + (len+3)*mImgSmallJoke2.getWidth()/8;}
		}
		mRefreshNextActionFlag = true;
		mShowNextActionFlag = true;
		mNextAction = 0;
	}
	private void showLastAction(int cardtype,int len){
		if(cardtype == CardsChecker.TYPE_HUOJIAN)
			mLastActionType = 8;
		else if(cardtype == CardsChecker.TYPE_ZHADAN)
			mLastActionType = 11;
		else if(cardtype == CardsChecker.TYPE_SHUNZI)
			mLastActionType = 9;
		else if(cardtype == CardsChecker.TYPE_LIANDUI)
			mLastActionType = 10;
		else if(cardtype == CardsChecker.TYPE_FEIJIDAIDAN || cardtype == CardsChecker.TYPE_FEIJIDAIDUI )
			mLastActionType = 7;
		else
			return ;
		// The positions are recalculated only once the joker and plane glyph sizes exist. Before
		// that, the seat keeps its earlier x values, but the overlay is still flagged for showing.
		if(mImgSmallJoke2 !=null && mImgFei !=null){
			// Both branches give the same result. The last seat's glyphs are always placed at the
			// overlap span from mLastPlayCard_x, whatever the card count.
			if(len>9){
				mLastAction_x1 = mLastPlayCard_x + (len+3)*mImgSmallJoke2.getWidth()/8 - mImgFei.getWidth();
				mLastAction_x2 = mLastPlayCard_x + (len+3)*mImgSmallJoke2.getWidth()/8;
			}else {
				mLastAction_x1 = mLastPlayCard_x+(len+3)*mImgSmallJoke2.getWidth()/8 - mImgFei.getWidth();
				mLastAction_x2 = mLastPlayCard_x+(len+3)*mImgSmallJoke2.getWidth()/8;
			}
		}
		mRefreshLastActionFlag = true;
		mShowLastActionFlag = true;
		mLastAction = 0;
	}
	private void setPlayAction(Bitmap img1,Bitmap img2,int seat){
		// Seat 0 uses the mMy* position and frame fields, seat 1 the mNext* fields and seat 2 the
		// mLast* fields. Any other seat draws nothing.
		if(seat==0){
			if(mMyAction==0){}
			else if(mMyAction==1){
				// Frames 1 to 6 show a two-stage pop-in: the first glyph grows from half size
				// through 2/3, 5/6 and 7/6 and settles at full size, and the second glyph follows
				// one frame behind. Frame 0 draws nothing, and any frame past 6 draws both glyphs
				// at full size.
				canvas.drawBitmap(img1.id, 100, mMyAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mMyAction_y1+mImgFei.getHeight()/4+getPixel(20),mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mMyAction==2){
				// Each scaled glyph is re-centred on the full glyph's slot by shifting x by half
				// the lost width. Example: a 120 px wide glyph at 2/3 is 80 px, so it is drawn 20
				// px to the right of mMyAction_x1.
				canvas.drawBitmap(img1.id, 155, mMyAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mMyAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3, mImgFei.getHeight()*2/3);
				canvas.drawBitmap(img2.id, 100, mMyAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mMyAction_y1+mImgFei.getHeight()/4+getPixel(20), mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mMyAction==3){
				// The number before x is the alpha. It steps 100, 155, 255 across frames, so each
				// glyph fades in as it grows.
				canvas.drawBitmap(img1.id, 255, mMyAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mMyAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
				canvas.drawBitmap(img2.id, 155, mMyAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mMyAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3,mImgFei.getHeight()*2/3);
			}else if(mMyAction==4){
				canvas.drawBitmap(img1, mMyAction_x1, mMyAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mMyAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mMyAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
			}else if(mMyAction==5){
				// At 7/6 scale the glyph is wider than its slot, so the centring offset is
				// negative and the glyph overhangs both sides by a twelfth of its width.
				canvas.drawBitmap(img1.id, 255, mMyAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mMyAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
				canvas.drawBitmap(img2, mMyAction_x2, mMyAction_y1, paint);
			}else if(mMyAction==6){
				canvas.drawBitmap(img1, mMyAction_x1, mMyAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mMyAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mMyAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
			}else{
				canvas.drawBitmap(img1, mMyAction_x1, mMyAction_y1, paint);
				canvas.drawBitmap(img2, mMyAction_x2, mMyAction_y1, paint);
			}
		}
		else if(seat==1){
			if(mNextAction==0){}
			else if(mNextAction==1){
				canvas.drawBitmap(img1.id, 100, mNextAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mNextAction_y1+mImgFei.getHeight()/4+getPixel(20),mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mNextAction==2){
				canvas.drawBitmap(img1.id, 155, mNextAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mNextAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3,mImgFei.getHeight()*2/3);
				canvas.drawBitmap(img2.id, 100, mNextAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mNextAction_y1+mImgFei.getHeight()/4+getPixel(20),mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mNextAction==3){
				canvas.drawBitmap(img1.id, 255, mNextAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mNextAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
				canvas.drawBitmap(img2.id, 155, mNextAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mNextAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3,mImgFei.getHeight()*2/3);
			}else if(mNextAction==4){
				canvas.drawBitmap(img1, mNextAction_x1, mNextAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mNextAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mNextAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
			}else if(mNextAction==5){
				canvas.drawBitmap(img1.id, 255, mNextAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mNextAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
				canvas.drawBitmap(img2, mNextAction_x2, mNextAction_y1, paint);
			}else if(mNextAction==6){
				canvas.drawBitmap(img1, mNextAction_x1, mNextAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mNextAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mNextAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
			}else{
				canvas.drawBitmap(img1, mNextAction_x1, mNextAction_y1, paint);
				canvas.drawBitmap(img2, mNextAction_x2, mNextAction_y1, paint);
			}			
		}
		else if(seat==2){
			if(mLastAction==0){}
			else if(mLastAction==1){
				canvas.drawBitmap(img1.id, 100, mLastAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mLastAction_y1+mImgFei.getHeight()/4+getPixel(20),mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mLastAction==2){
				canvas.drawBitmap(img1.id, 155, mLastAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mLastAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3,mImgFei.getHeight()*2/3);
				canvas.drawBitmap(img2.id, 100, mLastAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()/2)/2, mLastAction_y1+mImgFei.getHeight()/4+getPixel(20),mImgFei.getWidth()/2, mImgFei.getHeight()/2);
			}else if(mLastAction==3){
				canvas.drawBitmap(img1.id, 255, mLastAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mLastAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
				canvas.drawBitmap(img2.id, 155, mLastAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*2/3)/2, mLastAction_y1+mImgFei.getHeight()/6,mImgFei.getWidth()*2/3,mImgFei.getHeight()*2/3);
			}else if(mLastAction==4){
				canvas.drawBitmap(img1, mLastAction_x1, mLastAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mLastAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*5/6)/2, mLastAction_y1+mImgFei.getHeight()/12-getPixel(20),mImgFei.getWidth()*5/6,mImgFei.getHeight()*5/6);
			}else if(mLastAction==5){
				canvas.drawBitmap(img1.id, 255, mLastAction_x1+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mLastAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
				canvas.drawBitmap(img2, mLastAction_x2, mLastAction_y1, paint);
			}else if(mLastAction==6){
				canvas.drawBitmap(img1, mLastAction_x1, mLastAction_y1, paint);
				canvas.drawBitmap(img2.id, 255, mLastAction_x2+(mImgFei.getWidth()-mImgFei.getWidth()*7/6)/2, mLastAction_y1-mImgFei.getHeight()/12+getPixel(20),mImgFei.getWidth()*7/6,mImgFei.getHeight()*7/6);
			}else{
				canvas.drawBitmap(img1, mLastAction_x1, mLastAction_y1, paint);
				canvas.drawBitmap(img2, mLastAction_x2, mLastAction_y1, paint);
			}			
		}
	}
}
