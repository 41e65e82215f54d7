package com.valdanix.vehicle.common.protocol;

/**
 * V2串口协议-Rfid指令对应的消息参数
 *
 */
public interface MsgParamsRfid {
	// 数据来源
	String ACS_SOURCE = "acsSource";
	// 外接设备号
	public static final String SUB_DEVICE_ID = "subDeviceId";
	// RFID数据点所需数据
	/** 掉落数量 */
	public static final String ATTR_CS_RFID_NUM = "num";
	/** 透传数据的（DTU上传的）时间 */
	public static final String ATTR_DATE_TIME = "subProtocolTime";
	/** 掉落的垃圾桶通信号列表 */
	public static final String ATTR_CS_RFID_EPS_ID_LIST = "epsIdList";
	/** 垃圾桶通信号 */
	public static final String ATTR_CS_RFID_EPS_ID = "epsId";
	/** RFID数据长度 **/
	public static final String RFID_DATA_LENGTH = "rfidDataLength";
}
