/*
 * Holds one scrolling message as text pieces in array and their display colors in color;
 * Announcement builds and fills it.
 */
package com.bf.structInfo;

/**
 * 主要用于游戏服务器返回的要走马灯显示的消息
 * 消息字符串，颜色值都保存在此结构中
 *
 */
public class ColorStringArray {
	public String[] array;
	public int[] color;
}
