package com.valdanix.vehicle.das.util;

/**
 * CRC16 of the water/electricity meter frames (PacketWaterAndElectricity: from the head to the
 * end of the body, sent low byte first); the same CRC-16/MODBUS as WeightCrc.
 */
public class WaterAndElectricityCrc {

	/**
	 * This only delegates, so any change to WeightCrc changes this check too.
	 */
	public static int getCRC16(byte[] bytes, int offset, int length) {
		return WeightCrc.getCRC16(bytes, offset, length);
	}
}
