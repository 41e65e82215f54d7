package com.valdanix.vehicle.common;

/**
 * 液位传感器测量类型 / enum for integerType of liquid sensor measuring
 */
public enum LiquidMeasureTypeEnum {
	/**
	 * Reordering these constants changes the value each one returns from ordinal().
	 */
	DIPSTICK,	// 浮标式
	BUOY,  		// 浮动式
	CAPACITANCE, // 电容式
	VOLTAGE,		// 电压式
	ULTRASOUND;	// 超声式
}
