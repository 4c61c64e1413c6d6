/*
 * Field holder for one sale item: name, number, grade, gold count, price, descriptive text and an
 * is_use value.
 */
package com.bf.structInfo;

/************************
 * 商品结构体。<br>
 */
public class Wares {
	public String product_name;
	public String product_no;
	public int grade_id;
	public int gold_count ;
	public int prices;
	public String showText; //文字描述
	public int is_use;
	

}
