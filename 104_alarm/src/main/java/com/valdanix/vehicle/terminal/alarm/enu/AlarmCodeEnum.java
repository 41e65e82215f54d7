/*
 * Enumerates the alarm types a terminal can report, each pairing a string code with a Chinese
 * display name; every code equals its constant's own name.
 */
package com.valdanix.vehicle.terminal.alarm.enu;

public enum AlarmCodeEnum {
	
	LOAD_HEAVY_CARRIAGE_OPENED("LOAD_HEAVY_CARRIAGE_OPENED", "重车行驶厢盖未关闭"), 
	FATIGUE_DRIVING("FATIGUE_DRIVING", "疲劳驾驶"),
	
	ON_THE_PHONE("ON_THE_PHONE", "接打电话"),
	SMOKING("SMOKING", "抽烟"),
	DISTRACTED_DRIVING("DISTRACTED_DRIVING", "分神驾驶"),
	DRIVER_ABNORMALITY("DRIVER_ABNORMALITY","驾驶员异常"),
	AUTO_CAPTURE("AUTO_CAPTURE", "自动抓拍事件"),
	DRIVER_CHANGE("DRIVER_CHANGE", "驾驶员变更事件");

	private String code;
	private String name;
	private AlarmCodeEnum(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Enum constants are shared singletons, so this setter changes the code for every user of the
	 * constant.
	 */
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
