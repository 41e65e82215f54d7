/*
 * Defines string key names for the fields of oil-monitoring messages, so code that builds or reads
 * those messages uses the same keys.
 */
package com.valdanix.vehicle.oil.data.common;

/**
 * Classes that implement this interface can use these constants without qualifying them.
 */
public interface MsgParamsOil {

	public static final String ATTR_DATE_TIME = "subProtocolTime";//消息时间
	
	public static final String MEASURE_TYPE = "measureType";//监测类型
	public static final String REMAIN_UNIT = "remainUnit";//剩余油油箱
	public static final String ACTUAL_VAL = "actualVal";//修正油量
	public static final String TEMPERATURE = "temperature";//温度
	
	public static final String COUNT = "count";//点数
	
	 public static final String TEMP_VAL = "tempVal";//油箱温度
	
}
