/*
 * Abstract game-screen View that ties a background redraw thread to the window lifecycle and gives
 * subclasses helpers for scaled asset loading, hit tests, buttons, digit-image numbers and wrapped
 * text. Attaching starts the Refresh thread and calls init. The thread calls refresh, sleeps 100
 * ms and posts an invalidate, so onDraw runs draw about ten times a second. Detaching clears the
 * shared flag, sets cleanFlag so onDraw stops drawing, and calls clean. Touches go to touch, with
 * touch_up added on release; scale factors and screen size come from static fields of
 * WinTestActivity.
 */
package com.bf.baseview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.io.InputStream;

/** 
 *  自定义View 
 */
public abstract class MyBaseView extends View{
	protected Paint paint = new Paint();
	protected float nScaled;
	protected float nScaled2;
	protected int screenWidth;
	protected int screenHeight;
	/**
	 * Screen size is copied once here, so createBGImage stretches to the size known at
	 * construction.
	 */
	protected MyBaseView(Context context) {
		super(context);
		//--设置图片抗锯齿
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		//--标准长度
		screenWidth  = WinTestActivity.screenWidth;
		screenHeight = WinTestActivity.screenHeight;
		setPixelImg(480);
	}

	/**
	 * 图片触屏事件
	 * 触屏范围不包括余空的范围
	 * @param x 触屏座标x
	 * @param y 触屏座标y
	 * @param posX 获取触屏图片的座标x
	 * @param posY 获取触屏图片的座标y
	 * @param bp 获取触屏图片对象
	 * @return
	 */
	protected boolean getEventImage(int x , int y ,int posX ,int posY , Bitmap bp){
		if(null != bp){
			// Inclusive bounds taken from the image's own size; a null bitmap never matches.
			if( x >= posX && x <= (posX + bp.getWidth()) && y >= posY && y <= (posY + bp.getHeight()) ){
				return true;
			}
		}
		return false;
	}
	/**
	 * 图片触屏事件
	 * 触屏范围不包括余空的范围
	 * @param x 触屏座标x
	 * @param y 触屏座标y
	 * @param posX 触屏图片的座标x
	 * @param posY 触屏图片的座标y
	 * @param width 触屏图片宽度
	 * @param height 触屏图片高度
	 */
	protected boolean getEvent(int x , int y ,int posX ,int posY , int width ,int height){
		if( x >= posX && x <= (posX + width) && y >= posY && y <= (posY + height) ){
			return true;
		}
		return false;
	}
	
	protected boolean getEventImage(int x , int y ,int posX ,int posY , View bp){
		if( x >= posX && x <= (posX + bp.getWidth()) && y >= posY && y <= (posY + bp.getHeight()) ){
			return true;
		}
		return false;
	}
	
	/**
	 * 改变View座标
	 * @param view 改变的对象
	 * @param x 新的座标x
	 * @param y 新的座标y
	 * @param width 新的宽度
	 * @param height 新的长度
	 */
	protected void modifyView(View view , int x , int y, int width , int height){
        // The cast needs the view to sit in an AbsoluteLayout, or a ClassCastException follows; a
        // width or height of 0 keeps the current size.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)view.getLayoutParams();
        lp.x = x;
        lp.y = y;
        if(width != 0)
        	lp.width = width;
        if(height != 0)
        	lp.height = height;
        view.setLayoutParams(lp);		
	}
	/**
	 * 创建一个Bitmap实例
	 * @param is InputStream InputStream对象
	 * @return Bitmap
	 * @throws IOException
	 */
	protected Bitmap createImage(InputStream is)throws IOException{
		//--内存优化
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 has no alpha channel, so transparent pixels decode as opaque; the stream is
		// closed here after decoding, so callers must not reuse it.
		opt.inPreferredConfig = Bitmap.Config.RGB_565; 
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap pic = BitmapFactory.decodeStream(is, null, opt);
		is.close();
		return pic;
	}

	/**
	 * 创建一个Bitmap实例
	 * @param fileName 文件名称   文件名 + 后缀名
	 * @return Bitmap
	 * @throws IOException
	 */
	protected Bitmap createImage(String fileName)throws IOException{
		//--此处做处理如果/abc/av.bmp过滤变成abc/av.bmp读取
		if(fileName.startsWith("/")){
			fileName = fileName.substring(1, fileName.length());
		}
		// The path goes through WinTestActivity.getPath after the leading slash is stripped. The
		// bitmap is then scaled by nScaled, so a 100x40 asset with nScaled 1.5 becomes 150x60; the
		// scaling is skipped only at exactly 1.0.
		Bitmap pic = createImage(getContext().getAssets().open(WinTestActivity.getPath(fileName)));
		if(nScaled != 1.0f){
			pic = Bitmap.createScaledBitmap(pic, (int)(pic.getWidth()*nScaled), (int)(pic.getHeight()*nScaled), true);
		}
		return pic;
	}
	
	/**
	 * 创建一个Bitmap实例
	 * @param fileName 文件名称   文件名 + 后缀名
	 * @return Bitmap
	 * @throws IOException
	 */
	protected Bitmap createBGImage(String fileName)throws IOException{
		//--此处做处理如果/abc/av.bmp过滤变成abc/av.bmp读取
		if(fileName.startsWith("/")){
			fileName = fileName.substring(1, fileName.length());
		}
		Bitmap pic = createImage(getContext().getAssets().open(WinTestActivity.getPath(fileName)));
		// Stretched to the full screen size whatever its aspect ratio.
		pic = Bitmap.createScaledBitmap(pic, screenWidth, screenHeight, true);
		
		return pic;
	}
	//--图片缓存使用
	protected void addRecycle(Bitmap bp){
	}
	
	protected boolean cleanFlag;
	protected void recycleBitmap(){
	}
	/**
	 * 设置图片像素点实例
	 * @param size 指定创建图片实例
	 */
	protected void setPixelImg(float size){
		nScaled = WinTestActivity.nScaled;
	}
	
	/**
	 * 将位置转换座标
	 * 例如：你的图片在设计时是150*150，若本手机是会按本手机屏幕尺寸显示
	 * @param location X轴或接Y轴的座标长度
	 * @return
	 */
	protected int getPosition(int location){
		// Maps a design-time coordinate to screen pixels through both factors; 150 with nScaled
		// 1.5 and param_Scaled 1 gives 225, truncated toward zero.
		return (int)(location * WinTestActivity.nScaled*WinTestActivity.param_Scaled);
	}
	
	/**
	 * 将字体大小转换座标显示
	 * @param size 文字大小
	 * @return
	 */
	protected int getTextSize(int size){
		// Adds 2 before scaling, so size 18 with a combined factor of 1.5 gives 30.
		return (int)((size+2) * WinTestActivity.nScaled*WinTestActivity.param_Scaled);
	}
	
	/**
	 * 绘制按扭
	 * @param button 按扭对象
	 * @param canvas 画布对象
	 * @param paint 画笔对象
	 */
	protected void drawButton(ButtonView button , Canvas canvas , Paint paint){
		if(button.getState() == ButtonView.BUTTON_STATE_NORMAL){
			canvas.drawBitmap(button.getImg1(), button.getX(), button.getY(), paint);
		}else if(button.getState() == ButtonView.BUTTON_STATE_SLECTE){
			canvas.drawBitmap(button.getImg2(), button.getX(), button.getY(), paint);
		}else if(button.getState() == ButtonView.BUTTON_STATE_NONE){
			canvas.drawBitmap(button.getImg3(), button.getX(), button.getY(), paint);
		}
	}
	
	/**
	 * 绘画数字，与座标向右移动
	 * @param str		数字字符串
	 * @param symbol 自定义字符
	 * @param number 数字图片 <0,1,2,3,4,5,6,7,8,9>
	 * @param x			座标x位置
	 * @param y			座标y位置
	 * @param canvas 画布
	 * @param paint 画笔
	 */
	protected void drawNumberRight(String str, Bitmap symbol, Bitmap number[], int x, int y , Canvas canvas , Paint paint){
		int temp;
		int tempWidth = 0;
		if(symbol != null){
			// Walks the string from last character to first, drawing each digit image just left of
			// the previous one, so x is the right edge. With a symbol, the first character is not
			// parsed but drawn as the symbol: "+35" draws 5, then 3, then the symbol, each at x
			// minus the running width. Any other non-digit makes parseInt throw
			// NumberFormatException, and each digit indexes number directly, so the array needs
			// ten images.
			for(int i=1;i<str.length()+1;i++){
				if(i != str.length()){
					temp = Integer.parseInt(str.substring(str.length()-i, str.length()-i+1));
					tempWidth += number[temp].getWidth();
					canvas.drawBitmap(number[temp], x-tempWidth, y, paint);
				}else{
					tempWidth += symbol.getWidth();
					canvas.drawBitmap(symbol, x-tempWidth, y, paint);
				}
			}
		}else{
			for(int i=1;i<str.length()+1;i++){
				temp = Integer.parseInt(str.substring(str.length()-i, str.length()-i+1));
				tempWidth += number[temp].getWidth();
				canvas.drawBitmap(number[temp], x-tempWidth, y, paint);
			}
		}
	}
	/**
	 * 绘画数字，与座标向右移动
	 * @param str		数字字符串
	 * @param number 数字图片 <0,1,2,3,4,5,6,7,8,9>
	 * @param x			座标x位置
	 * @param y			座标y位置
	 * @param canvas 画布
	 * @param paint 画笔
	 */
	protected void drawNumberRight(String str, Bitmap number[], int x, int y , Canvas canvas , Paint paint){
		int temp;
		int tempWidth = 0;
		// The same right-aligned walk without a symbol, so every character must be a digit.
		for(int i=1;i<str.length()+1;i++){
			temp = Integer.parseInt(str.substring(str.length()-i, str.length()-i+1));
			tempWidth += number[temp].getWidth();
			canvas.drawBitmap(number[temp], x-tempWidth, y, paint);
		}
		
	}
	/**
	 * 绘画数字，与座标向左移动
	 * @param str		数字字符串
	 * @param symbol 自定义字符
	 * @param number 数字图片 <0,1,2,3,4,5,6,7,8,9>
	 * @param x			座标x位置
	 * @param y			座标y位置
	 * @param canvas 画布
	 * @param paint 画笔
	 */
	protected void drawNumberLeft(String str, Bitmap symbol, Bitmap number[], int x, int y , Canvas canvas , Paint paint){
		int tempWidth = 0;
		int temp;
		// Left-aligned: x is the left edge and each digit is drawn before its width is added, so
		// digits run left to right in string order.
		for(int i=0;i<str.length();i++){
			temp = Integer.parseInt(str.substring(i, i+1));
			canvas.drawBitmap(number[temp], x+tempWidth, y, paint);
			tempWidth += number[temp].getWidth();
		}
	}
	
	/**
	 * 绘画数字，与座标向居中移动
	 * @param str		数字字符串
	 * @param symbol 自定义字符
	 * @param number 数字图片 <0,1,2,3,4,5,6,7,8,9>
	 * @param x			座标x位置
	 * @param y			座标y位置
	 * @param canvas 画布
	 * @param paint 画笔
	 */
	protected void drawNumberCenter(String str, Bitmap symbol, Bitmap number[], int x, int y , Canvas canvas , Paint paint){
		
	}	
	
	/**
	 * 绘画字符串
	 * @param str 字符数组
	 * @param x 座标x
	 * @param y 座标y
	 * @param lineSpace 行距
	 * @param canvas 画布
	 * @param paint 画笔
	 */
	protected void drawText(String[] str,int x , int y , int lineSpace , Canvas canvas , Paint paint){
		for(int i = 0 ; i < str.length ; i++){
			// Line i has its baseline at y + textSize*(i+1) + lineSpace*i; with text size 20 and
			// spacing 4 the lines land at y+20, y+44 and y+68.
			canvas.drawText(str[i], x, y+paint.getTextSize()*(i+1)+lineSpace*i, paint);
		}
	}	
	/**
	 * 按宽度将字符串分割成多行
 	 * @param content 		过滤的字符串
	 * @param textSize 文字大小
	 * @param bpWidth 每行最大宽度
	 * @return 每行字符串的数组
	 */
	static protected String[] getStringArray(String content , int textSize , int bpWidth) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
        // Two passes follow the same rule: the first only counts lines to size the array, the
        // second fills it. The width is checked before appending character i, and once the line so
        // far is wider than bpWidth, its last character moves to start the next line. With every
        // character 10 wide and bpWidth 25, "abcde" gives "ab" and "cde", because the final line
        // is never checked. Empty content yields one empty string.
        int positionLine = 1;
        String temp = "";
        for(int i = 0 ; i < content.length() ; i++){
        	if(paint.measureText(temp) > bpWidth){
            	temp = content.substring(i - 1, i);
            	positionLine++;
        	}
        	temp = temp + content.substring(i, i+1);        		
        }
        String lastIndex[] = new String[positionLine];

		positionLine = 0;
		temp = "";
        for(int i = 0 ; i < content.length() ; i++){
        	if(paint.measureText(temp) > bpWidth){
        		lastIndex[positionLine] = temp.substring(0 , temp.length() - 1);
            	temp = content.substring(i - 1, i);
            	positionLine++;
        	}
        	temp = temp + content.substring(i, i+1);        		
        }
        lastIndex[positionLine] = temp;	//--最后一行处理
        //--过滤结束返回数组
        return lastIndex;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//--每次给点击事件赋值
		touch(event);
		// touch has already received this event; touch_up is an extra call on release. Returning
		// true keeps the view receiving the rest of the gesture.
		if(event.getAction() == MotionEvent.ACTION_UP){
			touch_up();
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		//--界面回收时停止
		super.onDetachedFromWindow();
		// The loop flag is cleared first, and cleanFlag then makes onDraw skip draw before clean
		// runs.
		stopRefresh();
		cleanFlag = true;
		recycleBitmap();
		clean();
	}
	
	protected Refresh refresh;
	@Override
	protected void onAttachedToWindow() {
		//--界面加载时启动线程
		super.onAttachedToWindow();
		// One Refresh object is kept across attachments, and start spawns a thread only when the
		// flag is down, so a repeat attach while running adds no second thread.
		if(null == refresh){
			refresh = new Refresh();
		}
		refresh.start();
		cleanFlag = false;
		init();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//--绘画
		if(!cleanFlag){
			draw(canvas);
		}
	}	
	
	
	class Refresh implements Runnable{
		protected void start(){
			if(!flag){
				flag = true;
				start();
				new Thread(this).start();
			}
		}
		
		@Override
		public void run() {
			//--多线程不要写太多执行方法
			while(flag){
				try {
					refresh();
					Thread.sleep(100);
					// postInvalidate requests onDraw from off the UI thread. An interrupt is only
					// printed and the loop goes on, so only the flag stops it.
					postInvalidate();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	boolean flag = false;
	/*
	 * 停止多线程
	 */
	protected void stopRefresh(){
		flag = false;
	}
	
	/**
	 * 初始化方法
	 */
	abstract protected void init();
	
	/**
	 * 多线程调用
	 */
	abstract protected void refresh();
	
	/**
	 * 绘画方法
	 */
	@Override
	abstract public void draw(Canvas canvas);
	
	abstract protected void touch(MotionEvent event);
	abstract protected void touch_up();
	abstract protected void clean();
}
