package com.valdanix.das.common;

public enum BusinessDataEnum{
	/** 车辆GPS */	
	VEHICLE_GPS,
	/** 车辆油水 */	
	VEHICLE_OIL_WATER,
	/** 车辆RFID */	
	VEHICLE_RFID,
	/** 车辆称重 */	
	VEHICLE_WEIGHT,
	/** 人员电量 */	
	STAFF_BATTERY,
	/** 人员步数 */	
	STAFF_STEPS,
	/** 人员信号 */	
	STAFF_SIGNAL,
	/** 人员穿戴检测 */	
	STAFF_WEAR_DETECTION,
	/** 人员心率 */	
	STAFF_HEART_RATE,
	/** 人员GPS */	
	STAFF_GPS,
	/** 人员基站wifi定位 */	
	STAFF_LBS_WIFI,
	/** 人员SOS */	
	STAFF_SOS,
	/** 人员闹钟 */	
	STAFF_CLOCK,
	/** 人员文本阅读 */	
	STAFF_TEXT_READ,
	/** 人员音频阅读 */	
	STAFF_AUDIO_READ,
	/** 人员多媒体数据上传 */	
	STAFF_MULTI_MEDIA_DATA,
	/** SLY水位雨量数据 */	
	SLY_DATA,
	/** 地磅 */	
	WEIGH;
}
