/*
 * Names the map keys for location-based positioning data. Cell-station keys cover network
 * standard, country and network codes, area codes, signal level and neighbouring stations. WiFi
 * keys cover count, access-point names, MAC addresses and signal levels. The public static final
 * modifiers repeat what an interface field already has.
 */
package com.valdanix.vehicle.common.protocol;

/**
 * WIFI_NUM and WIFI_NUMBER are separate keys, wifiNum and wifiNumber, so a reader must use the one
 * its writer used.
 */
public interface MsgParamsLbs {
	
	/*** 应用主定位模式*/ 
	public static final String LOCATION_MODE = "locationMode";
	/** 网络制式（1=GSM/GPRS 2=CDMA/CDMA2000 3=WCDMA4=LTE）*/
	public static final String STATION_NETWORK_STANDARD = "stationNetworkStandard";
	/** MCC移动国家码*/
	public static final String MCC = "mcc";
	/** MNC移动网络码*/
	public static final String MNC= "mnc";
	/** 开始的几个基站编号*/
	public static final String STATION_NUMBER = "stationNumber";
	/** 基站信息*/
	public static final String STATION_PARAMS = "stationParams";
	/** GSM基站（BSIC,RxLev）*/
	public static final String GSM_PING = "gsmPing";
	/** 基站区域码*/
	public static final String STATION_REGIN_CODE = "stationReginCode";
	/** 位置区域码（LAC(WCDMA)/NID(CDMA)/TAC(LTE)）*/
	public static final String STATION_CODE = "stationCode";
	/** 基站信号强度*/
	public static final String STATION_SIGNAL_LEVEL = "stationSignalLevel";
	/** 临近基站数量n*/
	public static final String CLOSE_STATION_REGIN = "closeStationRegin";
	/** 临近基站i（i=1→n）LAC*/
	public static final String CLOSE_STATION_CODE = "closeStationCode";
	/** BSIC/PSC/BSID*/
	public static final String CLOSE_STATION_SIGNAL = "closeStationSignal";
	/** WIFI个数1*/
	public static final String WIFI_NUM = "wifiNum";
	/** WIFI AP名称n*/
	public static final String WIFI_NAME = "wifiName";
	/** 名称n的MAC（分隔符:）n*/
	public static final String WIFI_MAC = "wifiMac";
	/** 信号强度，已过滤的前三*/
	public static final String WIFI_SIGNAL_LEVEN = "wifiSignalLevel";
	/** WIFI个数m，1字节BIN，高字节在前*/
	public static final String WIFI_NUMBER = "wifiNumber";
	/** WIFI信息 */
	public static final String WIFI_PARAMS = "wifiParams";
	
}
