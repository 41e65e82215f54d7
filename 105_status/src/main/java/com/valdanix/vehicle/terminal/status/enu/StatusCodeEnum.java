/*
 * Lists terminal status values, each pairing a code string identical to its constant name with a
 * Chinese display label; DISTRACTED_DRIVING appears here but has no counterpart in
 * HuaBaoStatusCode.
 */
package com.valdanix.vehicle.terminal.status.enu;

public enum StatusCodeEnum {

	LOCKED("LOCKED", "车辆锁定"),
	
	SPEED_LIMITED("SPEED_LIMITED", "车辆限速"),
	
	LIFT_DISABLED("LIFT_DISABLED", "限制举升"),
	
	LOAD_HEAVY("LOAD_HEAVY", "车厢重载"),
	
	DISTRACTED_DRIVING("DISTRACTED_DRIVING", "分神驾驶"),
	
	CARRIAGE_OPENED("CARRIAGE_OPENED", "车厢打开"),
	
	CARRIAGE_LIFTED("CARRIAGE_LIFTED", "车厢举升"),
	
	COTROL_MODE_ENABLED("COTROL_MODE_ENABLED", "管控模式"),
	
	CERTIFICATE_NOT_EXISTED("CERTIFICATE_NOT_EXISTED", "无证"),
	
	CERTIFICATE_VALID("CERTIFICATE_VALID", "证件有效");
	
	private String code;
	
	private String name;
	
	/**
	 * Each constant passes its own name as the code, so getCode() equals name() until setCode
	 * replaces it.
	 */
	private StatusCodeEnum(String code, String name) {
		this.code = code;
		this.name = name;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	

}
