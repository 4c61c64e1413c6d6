/*
 * Holds a string with its color, position and size for drawing. setText replaces all five values,
 * while update changes only the color and position and keeps the text and size.
 */
package com.bf.structInfo;

/************************
 * 显示字符串的结构体。<br>
 * 支持结构体赋值和修改，并且方便提高<br>
 * 文字绘制时的代码整洁度<br>
 * 避免重复代码的重复编写<br>
 */
public class StringText {
	public String Str;
	public int nColor;
	public int x,y;
	public int size;
	public StringText(){
		this.Str = "";
	}
	public void setText(String newStr,int newColor,int newX,int newY,int newSize){
		this.Str = newStr;
		this.nColor = newColor;
		this.x = newX;
		this.y = newY;
		this.size = newSize;
	}
	public void update(int newColor,int newX,int newY){
		this.nColor = newColor;
		this.x = newX;
		this.y = newY;
	}
}
