/*
 * Draws and hit-tests a three-state image button (Normal, Press, Forbid) on an Android Canvas.
 * Each state bitmap sits in a ButtonProperty with its own offset and alpha. The constructors and
 * setState call setBound, which copies the current state image's size into width and height.
 * isInside tests touches against that box, or against the background rectangle placed by setBgPos
 * when Type_ButtonNeedBg is set. The doAction methods turn touch coordinates into Normal or Press,
 * and onPaint layers the background, state image, corner icons, text and shine frames chosen by
 * the bit flags in type.
 */
package com.bf.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jy.win.WinTestActivity;

public class ButtonFrame {
    
	 
    /**
     * Index into ShineImage of the frame drawn next; onPaint wraps it to 0 once it passes
     * frameMax.
     */
    int frameIndex = 0;
    /**
     * Compared with post-increment in onPaint: starting at 100 makes the first shine paint advance
     * at once, after which old values 0, 1 and 2 fail the test and 3 passes, so the frame advances
     * every fourth paint.
     */
    int frameDelay = 100;
    /**
     * Last valid ShineImage index, set by setShineImage as length minus one.
     */
    int frameMax;
    
    /**
     * Indexes m_ButtonProperty and ButtonBg directly, so it must stay within Normal..Forbid
     * (0..2).
     */
    int nState;
    public static final int Normal = 0;
    public static final int Press = 1;
    public static final int Forbid = 2;
    /**
     * Copied by setBound from the current state image; used for hit-testing, centring the Forbid
     * overlay and sizing modifyButtonImgRec.
     */
    public int width;
    public int height;

    /**
     * Bit mask of Type_ constants tested with (type & flag) == flag; setBound also treats the
     * exact value 3 specially.
     */
    int type;
    /**
     * Each flag is a distinct single bit, so several can be OR-ed into type at once.
     */
    public static final int Type_ButtonNeedBg = 0x80;          //有背景
    public static final int Type_ButtonWithIcon_TEXT = 2;      //左侧图标加文字
    
    public static final int Type_ImageWithIcon_LEFTD = 4;      //左下
    public static final int Type_ImageWithIcon_LEFTU = 8;      //左上
    public static final int Type_ImageWithIcon_RIGHTD = 16;    //右下
    public static final int Type_ImageWithIcon_RIGHTU =  0x100;    //1 0000 0000 右上
    

    public static final int Type_DoubleImageIcon = 32;         //10 0000 叠加绘制第三张图片
    public static final int Type_ShineButton = 64;             //100 0000 闪动按钮

    /**
     * When false, onPaint draws nothing, isInside returns false and every doAction method ignores
     * the touch.
     */
    boolean Visible;

    /**
     * Shared by every draw call; each drawImage sets alpha before drawing, so one call's alpha
     * does not carry into the next.
     */
    Paint paint=new Paint();
    
    public int pos_x;
    public int pos_y;
    
    /**
     * Offset of the shine frames from pos_x/pos_y.
     */
    int skew_x_ShineImag;
    int skew_y_ShineImag;
    
    String text;

    /**
     * Three entries indexed by Normal, Press and Forbid; clean sets it to null.
     */
    ButtonProperty[] m_ButtonProperty = null;
    Bitmap ButtonLeftIcon;
    Bitmap ButtonLDIcon;
    Bitmap ButtonLUIcon;
    Bitmap ButtonRUIcon;
    Bitmap ButtonRDIcon;

    Bitmap[] ShineImage;
    
    /**
     * Per-state backgrounds; Bg_x/Bg_y come from setBgPos and Bg_width/Bg_height from the normal
     * background, and together they form the hit box when Type_ButtonNeedBg is set.
     */
    Bitmap[] ButtonBg;
	int Bg_x;
	int Bg_y;
	int Bg_width;
	int Bg_height;
	
    /**
     * One state image plus an offset added at draw time and an alpha applied through the shared
     * paint; defaults are zero offset and fully opaque 0xff.
     */
    class ButtonProperty
    {
        public ButtonProperty(){};

        public int skew_x=0;
        public int skew_y=0;
        public Bitmap buttonImg=null;
        public int alpha = 0xff;

        public void setValue(int x, int y, int a){
            skew_x = x;
            skew_y = y;
            alpha = a;
        }
    }

    public ButtonFrame(Bitmap bmNormal, Bitmap bmPressed, Bitmap bmForbid){
        doConstruct(bmNormal, bmPressed, bmForbid);
    }

    public ButtonFrame(Bitmap bmNormal, Bitmap bmPressed, Bitmap bmForbid, int x, int y){
        pos_x = x;
        pos_y = y;
        doConstruct(bmNormal, bmPressed, bmForbid);
    }

    
    /**
     * isDouble is not read, and unlike doConstruct the bitmaps are not passed through
     * UtilKit.ScaledBitmap.
     */
    public ButtonFrame(Bitmap bmNormal, Bitmap bmPressed, Bitmap bmForbid, boolean isDouble){
        m_ButtonProperty = new ButtonProperty[3];

        m_ButtonProperty[0] = new ButtonProperty();
        m_ButtonProperty[0].buttonImg = bmNormal;

        m_ButtonProperty[1] = new ButtonProperty();
        m_ButtonProperty[1].buttonImg = bmPressed;

        m_ButtonProperty[2] = new ButtonProperty();
        m_ButtonProperty[2].buttonImg = bmForbid;
        
        nState = Normal;
        type = 0;
        Visible = true;

        setBound();

    }

    /**
     * Each bitmap goes through UtilKit.ScaledBitmap when WinTestActivity.nScaled is not 1.0f;
     * setBound runs last so width and height match the Normal image.
     */
    private void doConstruct(Bitmap bmNormal, Bitmap bmPressed, Bitmap bmForbid){
    	m_ButtonProperty = new ButtonProperty[3];

        m_ButtonProperty[0] = new ButtonProperty();
        m_ButtonProperty[0].buttonImg = bmNormal;

        m_ButtonProperty[1] = new ButtonProperty();
        m_ButtonProperty[1].buttonImg = bmPressed;

        m_ButtonProperty[2] = new ButtonProperty();
        m_ButtonProperty[2].buttonImg = bmForbid;

        if(WinTestActivity.nScaled != 1.0f){
        	m_ButtonProperty[0].buttonImg = UtilKit.ScaledBitmap(m_ButtonProperty[0].buttonImg);
        	m_ButtonProperty[1].buttonImg = UtilKit.ScaledBitmap(m_ButtonProperty[1].buttonImg);
        	m_ButtonProperty[2].buttonImg = UtilKit.ScaledBitmap(m_ButtonProperty[2].buttonImg);
        }

        nState = Normal;
        type = 0;
        Visible = true;

        setBound();
    }

    /**
     * Only stores the mask; setButtonPos refreshes the background position only when
     * Type_ButtonNeedBg is already set, so set the type before positioning.
     */
    public void setType(int t){
        type = t;
    }

    public void setText(String t){
        text = t;
    }

    /**
     * frameIndex is not reset here, so it carries over from any earlier frame set.
     */
    public void setShineImage(Bitmap[] bms, int x, int y){
        ShineImage = bms;
        frameMax = ShineImage.length - 1;
        skew_x_ShineImag = x;
        skew_y_ShineImag = y;
    }
    
    public void setBgImage(Bitmap bmNormal, Bitmap bmPressed, Bitmap bmForbid){
    	ButtonBg = new Bitmap[3];
    	ButtonBg[0] = bmNormal;
    	ButtonBg[1] = bmPressed;
    	ButtonBg[2] = bmForbid;

    	
    	if(WinTestActivity.nScaled != 1.0f){
    		ButtonBg[0] = UtilKit.ScaledBitmap(ButtonBg[0]);
    		ButtonBg[1] = UtilKit.ScaledBitmap(ButtonBg[1]);
    		ButtonBg[2] = UtilKit.ScaledBitmap(ButtonBg[2]);
    	}
    	
    	// setBgPos needs both the normal background and the normal state image, and reads the
    	// current position.
    	setBgPos();
    	Bg_width = ButtonBg[0].getWidth();
    	Bg_height = ButtonBg[0].getHeight();
    }
    
    public Bitmap getImage()
    {
		return m_ButtonProperty[0].buttonImg;
		
    }
    
    /**
     * The old Normal image is recycled unless already recycled; bm is stored unscaled and setBound
     * is not called, so width and height keep the previous size.
     */
    public void setImage(Bitmap bm){
    	if(m_ButtonProperty[0].buttonImg != null && !m_ButtonProperty[0].buttonImg.isRecycled()){
    		m_ButtonProperty[0].buttonImg.recycle();
    	}
    	
    	m_ButtonProperty[0].buttonImg = bm;
    }
    
    /**
     * Leaves Bg_x/Bg_y unchanged when the background or Normal image is missing.
     */
    public void setBgPos(){
    	if(ButtonBg == null || ButtonBg[0] == null || m_ButtonProperty == null || m_ButtonProperty[0] == null || m_ButtonProperty[0].buttonImg == null){
    		return ;
    	}
    	
    	//背景以按钮图片为中心
    	Bg_x = (int) (pos_x+m_ButtonProperty[0].skew_x - (ButtonBg[0].getWidth() - m_ButtonProperty[0].buttonImg.getWidth())/2);
    	// Same centring vertically, then shifted down by 5 * nScaled * param_Scaled before
    	// truncation to int.
    	Bg_y = (int)(pos_y + m_ButtonProperty[0].skew_y - (ButtonBg[0].getHeight() - m_ButtonProperty[0].buttonImg.getHeight())/2 + 5*WinTestActivity.nScaled*WinTestActivity.param_Scaled);
    }
    
    /**
     * Returns 0 when no background has been set.
     */
    public int getBgWidth(){
    	if(ButtonBg != null && ButtonBg[0] != null){
    		return ButtonBg[0].getWidth();
    	}else{
    		return 0;
    	}
    }
    
    public int getBgHeight(){
    	if(ButtonBg != null && ButtonBg[0] != null){
    		return ButtonBg[0].getHeight();
    	}else{
    		return 0;
    	}
    }
    
 
    
    
    //左侧图标，缩小到一半大小
    public void setLeftIcon(Bitmap bm){
        ButtonLeftIcon = bm;

        if(WinTestActivity.nScaled != 1.0f){
            ButtonLeftIcon = UtilKit.ScaledBitmap(ButtonLeftIcon);
        }

        // Halves each dimension with filtering after the optional UtilKit scaling; a 64x48 bitmap
        // at this step becomes 32x24.
        ButtonLeftIcon=(Bitmap.createScaledBitmap(ButtonLeftIcon, (int)(0.5f*ButtonLeftIcon.getWidth()), 
    			 (int)(0.5f*ButtonLeftIcon.getHeight()), true));  
    }

    /**
     * isScaled lets the caller skip UtilKit scaling; the icon is drawn only when the matching
     * Type_ bit is set.
     */
    public void setLUIcon(Bitmap bm, boolean isScaled){
        ButtonLUIcon = bm;

        if(isScaled&&WinTestActivity.nScaled != 1.0f){
            ButtonLUIcon = UtilKit.ScaledBitmap(ButtonLUIcon);
        }
    }
    
    public void setLDIcon(Bitmap bm, boolean isScaled){
        ButtonLDIcon = bm;

        if(isScaled&&WinTestActivity.nScaled != 1.0f){
            ButtonLDIcon = UtilKit.ScaledBitmap(ButtonLDIcon);
        }
    }

    public void setRDIcon(Bitmap bm, boolean isScaled){
        ButtonRDIcon = bm;

        if(isScaled&&WinTestActivity.nScaled != 1.0f){
            ButtonRDIcon = UtilKit.ScaledBitmap(ButtonRDIcon);
        }
    }

    public void setRUIcon(Bitmap bm, boolean isScaled){
        ButtonRUIcon = bm;

        if(isScaled&&WinTestActivity.nScaled != 1.0f){
            ButtonRUIcon = UtilKit.ScaledBitmap(ButtonRUIcon);
        }
    }


    /**
     * A Forbid button keeps its state; otherwise dragging outside returns to Normal and inside
     * gives Press.
     */
    public void doActionMove(int x, int y) {
    	 if(Visible){
    	        if (nState != Forbid) {
                    if(!isInside(x, y)) {
                        setState(Normal);
                    } else {
                        setState(Press);
                    }
                }
    	 }
    }

    /**
     * Has no Forbid check; it also writes nor_a or pre_a into entry state with the offsets reset
     * to zero, which recomputes the background position through setButtonProperty.
     */
    public void doActionMove(int x, int y, int state, int nor_a, int pre_a){
   	 if(Visible){
   		if(!isInside(x, y)) {
               setState(Normal);
               setButtonProperty(state, 0, 0, nor_a);
           } else {
               setState(Press);
               setButtonProperty(state, 0, 0, pre_a);
           }
	    	 }
   }

   /**
    * Uses the nScaled hit test and has no Forbid check.
    */
   public void doActionMove(int x, int y, boolean isScale) {
	   if(Visible){
			if(!isInside(x, y, isScale)) {
                setState(Normal);
            } else {
                setState(Press);
            }
	   }
   }

    /**
     * Only ever sets Press; leaving the button is handled by doActionMove.
     */
    public void doActionDown(int x, int y) {
    	 if(Visible){
    	        if(nState != Forbid) {
                    if(isInside(x, y)) {
                        setState(Press);
                    }
                }
    	 }
    }
    
    /**
     * Applies pre_a to entry state and zeroes its offsets.
     */
    public void doActionDown(int x, int y, int state, int pre_a) {
   	 if(Visible){
            if(isInside(x, y)) {
                setState(Press);
                setButtonProperty(state,0, 0, pre_a);
            }
        }
   }
   
   public void doActionDown(int x, int y, boolean isScale) {
  	 if(Visible){
           if(isInside(x, y, isScale)) {
               setState(Press);
           }
       }
   }

    public void setCanContinuousTouch(boolean canTouch){
        canContinuousTouch = canTouch;
    }
    
    byte theadFlag;
    boolean canContinuousTouch;
    /**
     * Returns true when continuous touch is allowed; otherwise it returns true only while
     * theadFlag is 0, and starts a thread that holds the flag non-zero for about 1000 ms, which
     * blocks further true results in that window.
     */
    public synchronized boolean canActionUp() {
    	if(canContinuousTouch){
    		return true;
    	}
    	
		if(theadFlag == 0){
			new Thread(new Runnable() {
				@Override
				public void run() {
					theadFlag++;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					theadFlag--;
				}
			}).start();
			return true;
		}
		return false;

    }
    
    /**
     * Rescales entry index to w x h with filtering; setBound runs even when the guard skips the
     * rescale.
     */
    public void setButtonImgRec(int index,int w,int h) {
    	if(m_ButtonProperty != null && m_ButtonProperty[0] != null && m_ButtonProperty[0].buttonImg != null  && m_ButtonProperty[index].buttonImg != null) {
    		m_ButtonProperty[index].buttonImg = Bitmap.createScaledBitmap(m_ButtonProperty[index].buttonImg, w, h, true);
    	}
    	setBound();
    }
    
    /**
     * Recycles entry index and replaces it with bm scaled to the current width and height, so the
     * new image matches the hit box; setBound is not called.
     */
    public void modifyButtonImgRec(int index,Bitmap bm) {
    	if(m_ButtonProperty != null && m_ButtonProperty[0] != null && m_ButtonProperty[0].buttonImg != null  && m_ButtonProperty[index].buttonImg != null) {
    		m_ButtonProperty[index].buttonImg.recycle();
    		m_ButtonProperty[index].buttonImg = Bitmap.createScaledBitmap(bm, width, height, true);
    	}
    }

    public void clean(){
        // State bitmaps not yet recycled are recycled and cleared here;
        // m_ButtonProperty is then set to null, so later setBound and paint calls skip the state
        // images.
        if(m_ButtonProperty != null && m_ButtonProperty[0] !=null && m_ButtonProperty[0].buttonImg !=null){
        	for(int i=0;i<m_ButtonProperty.length;i++) {
	        	if(m_ButtonProperty[i] != null && m_ButtonProperty[i].buttonImg !=null 
	        			&& !m_ButtonProperty[i].buttonImg.isRecycled()){
	        		m_ButtonProperty[i].buttonImg.recycle();
	        		m_ButtonProperty[i].buttonImg = null;
	        	}
	        }
        	m_ButtonProperty = null;
        }
        
        // Icon bitmaps are recycled but their fields keep the references, so they must not be
        // drawn after clean.
        if(ButtonLeftIcon != null){
             ButtonLeftIcon.recycle();
        }

        if(ButtonLDIcon != null){
            ButtonLDIcon.recycle();
        }

        if(ButtonLUIcon != null){
            ButtonLUIcon.recycle();
        }

        if(ButtonRDIcon != null){
            ButtonRDIcon.recycle();
        }

        if(ButtonRUIcon != null){
            ButtonRUIcon.recycle();
        }
        
        // Shine frames and backgrounds are recycled and their arrays dropped, so onPaint must not
        // run with Type_ShineButton or Type_ButtonNeedBg set afterwards.
        if(ShineImage != null){
        	for(int i = 0; i < ShineImage.length; i++){
        		ShineImage[i].recycle();
        		ShineImage[i] = null;
        	}
        	ShineImage = null;
        }
        
        if(ButtonBg != null){
        	for(int i = 0; i < ButtonBg.length; i++){
        		if(ButtonBg[i] != null){
        			ButtonBg[i].recycle();
        			ButtonBg[i] = null;
        		}
        	}
        	ButtonBg = null;
        }

    }

    /**
     * Stores newType only, like setType(int).
     */
    public void setType(int newType, Bitmap bgNormal, Bitmap bgPressed, Bitmap bgForbid) {
        type = newType;
    }

    /**
     * state must be 0..2 since setBound and onPaint index arrays with it.
     */
    public void setState(int state) {
        nState = state;
        setBound();
    }
    
    public void setButtonProperty(int index, int skew_x, int skew_y, int alpha){
        // An index past the array or a null entry is ignored; background position is recomputed
        // because the Normal entry's offset moves it.
        if(m_ButtonProperty != null && index < m_ButtonProperty.length && m_ButtonProperty[index] != null){
            m_ButtonProperty[index].setValue(skew_x, skew_y, alpha);
            setBgPos();
        }
    }

    public int getState(){
        return nState;
    }

    public void setVisible(Boolean bl){
        Visible=bl;
    }
    
    public boolean getVisible(){
    	return Visible;
    }

    /**
     * With is320_480 the coordinates go through UtilKit.ToScaled; the background follows only when
     * Type_ButtonNeedBg is set.
     */
    public void setButtonPos(int x, int y, boolean is320_480) {
        if(is320_480)
        {
            pos_x =UtilKit.ToScaled(x);
            pos_y =UtilKit.ToScaled(y);
        }
        else {
        	pos_x = x;
        	pos_y = y;
        }

        if ((type&Type_ButtonNeedBg)==Type_ButtonNeedBg){
        	setBgPos();
        }
    }
    
    /**
     * Fractions are truncated toward zero by the int cast before any scaling.
     */
    public void setButtonPos(float x, float y, boolean is320_480) {
        if(is320_480)
        {
            pos_x =UtilKit.ToScaled((int)x);
            pos_y =UtilKit.ToScaled((int)y);
        }
        else {
        	pos_x = (int)x;
        	pos_y = (int)y;
        }

        if ((type&Type_ButtonNeedBg)==Type_ButtonNeedBg){
        	setBgPos();
    
        }
    }

    /**
     * Multiplies by param_Scaled and truncates; unlike the other overloads it never refreshes the
     * background position.
     */
    public void setButtonPos(float x, float y) {
        pos_x = (int)(WinTestActivity.param_Scaled * x);
        pos_y = (int)(WinTestActivity.param_Scaled * y);
    }

    public int getPos_x() {
        return pos_x;
    }
    public int getPos_y() {
        return pos_y;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }

    /**
     * Does nothing when the current state has no image, keeping the previous size; type exactly 3
     * sizes every state from the Normal image.
     */
    private void setBound(){
        if (m_ButtonProperty != null && m_ButtonProperty[nState] != null
        		&& m_ButtonProperty[nState].buttonImg != null) {
        	
        	if(type==3){
        		width = m_ButtonProperty[0].buttonImg.getWidth();
        		height = m_ButtonProperty[0].buttonImg.getHeight();
        	}else{
        		width = m_ButtonProperty[nState].buttonImg.getWidth();
                height = m_ButtonProperty[nState].buttonImg.getHeight();
        	}
        }
    }
    
    /**
     * Layers in order: background, Normal image (background case only), current state image, text
     * and corner icons, Forbid overlay, then shine; the shine animation advances only here, so it
     * moves only while painted.
     */
    public void onPaint(Canvas canvas) {
    	if (Visible == true) {

            //1 0000 0000 有右上图标 Type_ImageWithIcon_RIGHTU
            //10 0000 有中间图标 Type_DoubleImageIcon
            //8 有左上图标 Type_ImageWithIcon_LEFTU
            //4 有左下图标 Type_ImageWithIcon_LEFTD
            //16 有右下图标 Type_ImageWithIcon_RIGHTD
            //2 有左侧图标和文字 Type_ButtonWithIcon_TEXT

            	if ((type&Type_ButtonNeedBg)==Type_ButtonNeedBg){
	            	// ButtonBg must be set by setBgImage before type includes Type_ButtonNeedBg; a
	            	// missing state background falls back to Normal.
	            	if(ButtonBg[nState] == null){
	            		drawImage(canvas, ButtonBg[Normal] ,Bg_x , Bg_y);
	            	}else{
	            		drawImage(canvas, ButtonBg[nState] ,Bg_x , Bg_y);
	            	}
	            	if (m_ButtonProperty != null && m_ButtonProperty[Normal]
	                        != null && m_ButtonProperty[Normal].buttonImg != null)
	                    drawImage(canvas, m_ButtonProperty[Normal], pos_x, pos_y);
            	}
	            
            	if (m_ButtonProperty != null && m_ButtonProperty[nState]
             	   != null && m_ButtonProperty[nState].buttonImg != null)
            		drawImage(canvas, m_ButtonProperty[nState], pos_x, pos_y);
            	
            	// The icon inset uses the image height for both x and y, giving equal left and top
            	// margins; text sits at 35% width and 40% height (plus 10 in drawString) at 45%
            	// height size, e.g. a 200x80 image gives x+70, y+32, size 36, in colour -1, opaque
            	// white.
            	if ((type & Type_ButtonWithIcon_TEXT) == Type_ButtonWithIcon_TEXT) {
            		drawImage(canvas, ButtonLeftIcon, 
            				(int)(pos_x+(m_ButtonProperty[0].buttonImg.getHeight()-ButtonLeftIcon.getHeight())/2),
            				(int)(pos_y+(m_ButtonProperty[0].buttonImg.getHeight()-ButtonLeftIcon.getHeight())/2-2));
            		drawString(canvas, text, -1,
                        (int)(pos_x + m_ButtonProperty[0].buttonImg.getWidth()*0.35f),
                    (int)(pos_y+m_ButtonProperty[0].buttonImg.getHeight()*0.4f), 
                    (int)(m_ButtonProperty[0].buttonImg.getHeight()*0.45f));
				}
            	
            	// Bottom-aligned to the Normal image and shifted 2 px left.
            	if ((type & Type_ImageWithIcon_LEFTD) == Type_ImageWithIcon_LEFTD) {
            		drawImage(canvas, ButtonLDIcon,
            				pos_x-2,
            				(int)(pos_y+(m_ButtonProperty[0].buttonImg.getHeight()-ButtonLDIcon.getHeight())));
				}
            	
            	if ((type & Type_ImageWithIcon_LEFTU) == Type_ImageWithIcon_LEFTU) {
            		drawImage(canvas, ButtonLUIcon, 
            				pos_x-2,
            				pos_y-2);
				}
            	
            	
            	// Overhangs the Normal image's right and bottom edges by 2 px.
            	if ((type & Type_ImageWithIcon_RIGHTD) == Type_ImageWithIcon_RIGHTD) {
            		drawImage(canvas, ButtonRDIcon, 
            				(int)(pos_x+m_ButtonProperty[0].buttonImg.getWidth()-ButtonRDIcon.getWidth()+2),
            				(int)(pos_y+m_ButtonProperty[0].buttonImg.getHeight()-ButtonRDIcon.getHeight()+2));
				}
            	
            	if((type & Type_ImageWithIcon_RIGHTU) == Type_ImageWithIcon_RIGHTU){
            		drawImage(canvas, ButtonRUIcon,
            		    pos_x+m_ButtonProperty[0].buttonImg.getWidth()-ButtonRUIcon.getWidth()-2,
                        pos_y -2);
                }

            	
            	// Centres the Forbid image over the width x height box; e.g. Forbid 60 wide and
            	// width 80 gives pos_x - (60 - 80)/2 = pos_x + 10.
            	if ((type&Type_DoubleImageIcon)==Type_DoubleImageIcon)
            	{
            		drawImage(canvas, m_ButtonProperty[Forbid] , (int)(pos_x - (m_ButtonProperty[Forbid].buttonImg.getWidth() - width)/2)
            				, (int)(pos_y - (m_ButtonProperty[Forbid].buttonImg.getHeight() - height)/2));
            	}
            	
            	//有闪动的按钮
            	if ((type&Type_ShineButton)==Type_ShineButton)
            	{	
            		// Press draws the frame at alpha 60 of 255; Forbid draws no frame but the
            		// counter still advances.
            		if(nState == Normal){
            			drawImage(canvas, ShineImage[frameIndex] , (int)(pos_x + skew_x_ShineImag)
                				, (int)(pos_y + skew_y_ShineImag));
            		}else if(nState == Press){
            			drawImage(canvas, ShineImage[frameIndex] , (int)(pos_x + skew_x_ShineImag)
                				, (int)(pos_y + skew_y_ShineImag), 60);
            		}
            		
    				if (frameDelay++ > 2) {
    					frameDelay = 0;
    					++frameIndex;
    				}
    				if (frameIndex > frameMax) {
    					frameIndex = 0;
    				}
            	}
           
        }
    }

    

    /**
     * Uses the background rectangle instead of the image box when Type_ButtonNeedBg is set.
     */
    public boolean isInside(int x, int y) {
    	if(Visible == false){
    		return false;
    	}
    	
    	int px = pos_x;
    	int py = pos_y;
    	int wi = width;
    	int hei = height;
    	
    	if((type & Type_ButtonNeedBg) == Type_ButtonNeedBg){
    		px = Bg_x;
    		py = Bg_y;
    		wi = Bg_width;
    		hei = Bg_height;
    	}
    	
        return InsideRectangle(x,y,px,py,wi,hei);
    }

    public boolean isInside(int x, int y, boolean isScaled) {
    	if(Visible == false){
    		return false;
    	}
    	// Multiplies position and size by WinTestActivity.nScaled and ignores the background flag.
    	return InsideRectangle(x, y, (int)(pos_x*WinTestActivity.nScaled), (int)(pos_y*WinTestActivity.nScaled), (int)(width*WinTestActivity.nScaled), (int)(height*WinTestActivity.nScaled));
    }

    private boolean InsideRectangle(int x, int y, int x2, int y2, int w, int h) {
        // Edges are inclusive, so a box of width w accepts w + 1 pixel columns.
        return x >= x2 && x <= x2 + w &&
                y >= y2 && y <= y2 + h;
    }

    /**
     * color includes alpha, so -1 is opaque white; setFlags replaces all paint flags with
     * anti-aliasing, and the text is drawn 10 px below y.
     */
    public void drawString(Canvas canvas, String string, int color, int x, int y, int font_size) {
    	paint.setColor(color);		
		paint.setTextSize(font_size);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        if(canvas!=null){
            canvas.drawText(string, x, y+10, paint);

        }
    }


    public void drawImage(Canvas canvas, Bitmap bp, int x, int y) {
        if(bp != null && canvas != null){
            // Forces full opacity, undoing any alpha left by a ButtonProperty draw.
            paint.setAlpha(0xff);
    		canvas.drawBitmap(bp, x, y, paint);
    	}
    }
    

    public void drawImage(Canvas canvas, Bitmap bp, int x, int y, int alpha) {
    	if(bp != null && canvas != null){
    		paint.setAlpha(alpha);
    		canvas.drawBitmap(bp, x, y, paint);
    	}
    }

    /**
     * Adds the property's offset to x and y and draws with its alpha.
     */
    public void drawImage(Canvas canvas, ButtonProperty bp, int x, int y){
        if(bp != null && canvas != null&& bp.buttonImg != null){
            paint.setAlpha(bp.alpha);
            canvas.drawBitmap(bp.buttonImg, x+bp.skew_x, y+bp.skew_y, paint);
        }
    }

}
