/*
 * Holds the string codes that identify each kind of connected device, such as terminals,
 * weighbridges, air compressors, sensors and gateways, as interface constants that are implicitly
 * public, static and final. All values in the list are distinct. All but the four-character JHWD
 * are five characters long, and vehic is the only lowercase one.
 */
package com.valdanix.das.common;

/**
 * @descrption 设备类型号常量
 */
public interface DeviceTypes {

	/** 设备类型号 ET100 */
	public static final String DEVICE_TYPE_ET100 = "ET100";

	/** 识别标志 车 */
	public static final String DEVICE_TYPE_VEHICLE = "vehic";

	/** 识别标志 地磅 */
	public static final String DEVICE_TYPE_WEIGH = "WEIGH";

	/** 识别标志 西门子PLC */
	public static final String DEVICE_TYPE_XM = "XMZZZ";
	/** 识别标志 沛齐空压机 */
	public static final String DEVICE_TYPE_PEIQI = "PEIQI";

	/** 识别标志 威尔马克凯特空压机 */
	public static final String DEVICE_TYPE_VEDHK = "VEDHK";
	/** 识别标志 泰瓦克空压机 */
	public static final String DEVICE_TYPE_VTXGC = "VTXGC";

	/** 识别标志 垃圾桶 */
	public static final String DEVICE_TYPE_DUSTBIN = "TRCAN";
	/**
	 * Ends in the same three characters as ST808 below, so only the full string tells the two
	 * apart.
	 */
	public static final String DEVICE_TYPE_BB808 = "BB808";
	/** 识别标志 北斗员工卡 */
	public static final String DEVICE_TYPE_STAFF808 = "ST808";
	/** 识别标志 OPC转串口服务 */
	public static final String DEVICE_TYPE_OPCSER = "OPCSE";
	/**
	 * B9STX and the B9SRX value on the next line differ only in their fourth character.
	 */
	public static final String DEVICE_TYPE_BB809SUB_TX = "B9STX";
	public static final String DEVICE_TYPE_BB809SUB_RX = "B9SRX";
	/** 识别标志 岚图车载终端 */
	public static final String DEVICE_TYPE_BB809 = "BB809";
	/**
	 * BB9RX differs from the BB809 value above in its third and fourth characters.
	 */
	public static final String DEVICE_TYPE_BB809_RX = "BB9RX";
	/** 识别标志 安歌网关 */
	public static final String DEVICE_TYPE_AGWGW = "AGWGW";
	/** 识别标志 托利多地磅等 */
	public static final String DEVICE_TYPE_TOLEDO = "TOLED";
	/** 识别标志 可燃气传感器 */
	public static final String DEVICE_TYPE_GAS = "MBGAS";

	/**
	 * The value adds a trailing W to the four letters in the constant name.
	 */
	public static final String DEVICE_TYPE_SJTC = "SJTCW";
	public static final String DEVICE_TYPE_CULVT = "CULVT";
	/** 寻恒水位计 */
	public static final String DEVICE_TYPE_DTU = "SCDTU";
	/** 华立云 InRTU */
	public static final String DEVICE_TYPE_RTU = "RTUSE";
	/** 环保212协议接入 */
	public static final String DEVICE_TYPE_HJT212 = "HJ212";

	/** 柯朗故障灯 */
	public static final String DEVICE_TYPE_KELONG = "KLONG";
	/** 易视达外涝采集终端 */
	public static final String DEVICE_TYPE_DTUSLY = "LYDTU";
	/** 富琮标签 */
	public static final String DEVICE_TYPE_FUCONG_LIQUD = "FCONG";
	/** 南策雨量计 */
	public static final String DEVICE_TYPE_NANCE_LIQUD = "NANCE";
	/** 弘信通设备 */
	public static final String DEVICE_TYPE_HXT = "HXTTH";

	/** 启邦科技物理垃圾桶 */
	public static final String DEVICE_TYPE_TRASHCAN = "TRASH";
	/** 碧洁环卫智能环卫公厕 */
	public static final String DEVICE_TYPE_BGESR = "BGESR";
	/** 金鸿威达监测设备双核 */
	public static final String DEVICE_TYPE_JHWD = "JHWD";
	/**
	 * MBRTU shares its first two letters with MBGAS and its last three with the start of RTUSE,
	 * yet it is a distinct string.
	 */
	public static final String DEVICE_TYPE_MBRTU = "MBRTU";

	/** 亿阳排涝设备 */
	public static final String DEVICE_TYPE_YSDTC = "YSDTC";

}
