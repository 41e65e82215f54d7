/*
 * Holds the same status codes as StatusCodeEnum, minus DISTRACTED_DRIVING, as plain String
 * constants for use where a String is needed instead of the enum type.
 */
package com.valdanix.vehicle.terminal.status.protocol;

public interface HuaBaoStatusCode {

	String LOCKED = "LOCKED";// 车辆锁定
	
	String SPEED_LIMITED = "SPEED_LIMITED";// 车辆限速
	
	String LIFT_DISABLED = "LIFT_DISABLED";// 限制举升 
	
	String LOAD_HEAVY = "LOAD_HEAVY";// 车厢重载
	
	String CARRIAGE_OPENED = "CARRIAGE_OPENED";// 车厢打开
	
	String CARRIAGE_LIFTED = "CARRIAGE_LIFTED";// 车厢举升
	
	String COTROL_MODE_ENABLED = "COTROL_MODE_ENABLED";// 管控模式
	
	String CERTIFICATE_NOT_EXISTED = "CERTIFICATE_NOT_EXISTED";// 无证
	
	String CERTIFICATE_VALID = "CERTIFICATE_VALID";// 证件有效
	
}
