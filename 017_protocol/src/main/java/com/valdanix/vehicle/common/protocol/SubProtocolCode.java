package com.valdanix.vehicle.common.protocol;

/**
 * 子协议编号
 */

public interface SubProtocolCode {
	/** 称重 */
	public static final String WEIGHT = "Weight";
	/** 手持称重 */
	public static final String WEIGHT_HAND = "WeightHand";
	/** RFID */
	public static final String RFID = "Rfid";
	/** RFID(YYCZ) */
	public static final String RFID_YYCZ="RfidYycz";
	/** 水电 */
	public static final String WATER_AND_ELECTRICITY = "WaterAndElectricity";
	/**油量 水位*/
	public static final String OIL_OR_WATER = "OilOrWater";
	/** 液位(NanCe)子协议 */
	public static final String LIQUID_NAN_CE="LiquidNanCe";
	/**克龙子协议*/
	public static final String KE_LONG="KeLong";
	
	/** Soway 子协议 */
	public static final String SOWAY="Soway";
	
	/** JT RFID */
	public static final String JT_RFID="JTRfid"; 
}
