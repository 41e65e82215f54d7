package com.valdanix.vehicle.common;

/**
 *@Description 液位仪的数据流分类
 */
public enum LiquidAcsSourceEnum {
	/**
	 * SOWAY and OBD_FUEL_GAUGE have no matching _TRANSPARENT constant, unlike most sources here.
	 */
	SOWAY,
	OBD_FUEL_GAUGE, //欧比特论坛基站OBD油位仪
	OBD_KELONG,         //柯朗OBD油位仪
	OBD_KELONG_TRANSPARENT, //柯朗OBD透传
	FU_CONG,				//福叢液位仪
	FU_CONG_TRANSPARENT,	//福叢液位透传
	CHANG_RUN,				//航华源/昶润液位仪
	CHANG_RUN_TRANSPARENT,	//航华源/昶润液位透传
	JIU_TONG,				//欧比特基站新九通液位仪
	JIU_TONG_TRANSPARENT,	//欧比特基站新九通透传
	NAN_CE_TRANSPARENT,		//南策透传
	XIN_DE,					//新德液位仪
	XIN_DE_TRANSPARENT		//新德透传
}
