package com.valdanix.vehicle.das.util;

/**
 * CRC16 of the SiFang weigher frames (PacketSiFang): the CRC-16/MODBUS of WeightCrc over the
 * whole frame, its CRC (low byte first) included, which is 0 when the frame is whole.
 */
public class SiFangCRC {

	/**
	 * The CRC covers the whole array, so the frame must end exactly at its CRC bytes.
	 */
	public static int getCRC16(byte[] bytes) {
		return WeightCrc.getCRC16(bytes, 0, bytes.length);
	}
}
