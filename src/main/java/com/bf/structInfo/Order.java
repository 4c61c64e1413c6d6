/*
 * Plain field holder for an order number, cost, status, creation time, grade, gold count and
 * product fields, with no methods.
 */
package com.bf.structInfo;

/************************
 * 充值订单记录结构体。<br>
 * 获取充值订单列表需要的对象。<br>
 */
public class Order {

	public String order_no;
	public int cost;
	public int status;
	public String createtime;
	public int grade_id;
	public int gold_count ;
	public String product_no;
	public String order_name;
	
}
