package com.valdanix.das.common;

/**
 * Kinds of business data, grouped by VEHICLE_, STAFF_ and other prefixes. Inserting or reordering
 * constants shifts ordinal() values; renaming one makes valueOf() reject its old name.
 */
public enum BusinessDataEnum{
	/** 车辆GPS */	
	VEHICLE_GPS,
	/** 车辆油水 */	
	VEHICLE_OIL_WATER,
	/** 车辆油量 */
	VEHICLE_OIL,
	/** 车辆RFID */	
	VEHICLE_RFID,
	/** 车辆称重 */	
	VEHICLE_WEIGHT,
	/** 车辆称重传感器数据 */
	VEHICLE_WEIGHT_HZ_SENSOR_DATA,
	/** 车辆GZIP数据 */
	VEHICLE_GZIP_DATA,
	/** 车辆多媒体数据 */
	VEHICLE_MULTIMEDIA,
	/** 车辆升级结果 */
	VEHICLE_UPGRADE_RESULT,
	/** 车辆多媒体事件 */
	VEHICLE_MULTIMEDIA_EVENT,
	/** 车辆运单数据 */
	VEHICLE_WAYBILL_DATA,
	/** 车辆属性 */
	VEHICLE_ATTR,
	/** 车辆CAN数据 */
	VEHICLE_CAN_DATA,
	/** 车辆控制应答 */
	VEHICLE_CONTROL_RES,
	/** 车辆事件上报 */
	VEHICLE_EVENT_UPLOAD,
	/** 车辆信息点播 */
	VEHICLE_INFO_SUB,
	/** 车辆提问应答 */
	VEHICLE_QES_ANSWER,
	/** 车辆行驶记录数据 */
	VEHICLE_RECODER_DATA,
	/** 车辆参数设置 */
	VEHICLE_SETTING,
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
