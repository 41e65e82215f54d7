package com.valdanix.vehicle.common;

/**
 *@Describe RFID的数据流分类
 */
public enum RfidAcsSourceEnum {
	/**
	 * Renaming or reordering constants changes what name(), valueOf() and ordinal() return.
	 */
	UHF18,          //欧比特论坛标准18byte UHF RFID
	RFJTX,        //荣警天讯RFID
	DLTSC,          //大连泰思创RFID
	RFHKW,          //欧比特论坛中海威科RFID
	RFIDY,          //欧比特论坛冠洋芯半双工Gen2 RFID
	SCDTU,           //欧比特论坛赛传单片机透传RFID
	SAOMA	          //扫码枪数据
}
