/*
 * Holds one counted event row for a stats report. The constructor's null and -1 defaults mark the
 * fields that StatsReport leaves out of the JSON.
 */
package com.fentenix.pay.stats;

/**
 * 事件统计分组实体类
 * 与分组列表对应， 与GroupList JSONArray对应.
 */
final class StatsEvent {
	
	/**事件ID*/
	public int eventId;
	/**事件总量*/
	public int count;
	/**事件商品ID*/
	public String waresId;
	/**事件计费点*/
	public int chargePoint;
	/**事件附带信息*/
	public String eventInfo;
	
	public StatsEvent() {
		this.waresId = null;
		this.chargePoint = -1;
		this.eventInfo = null;
	}

}
