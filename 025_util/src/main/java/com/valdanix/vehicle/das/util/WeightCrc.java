package com.valdanix.vehicle.das.util;

/**
 * CRC16 of the weight sub-protocol frames (PacketWeight: from the head to the end of the body,
 * sent low byte first). Nothing in the tree names the polynomial; this is CRC-16/MODBUS
 * (reflected 0xA001, start 0xFFFF), the usual check of such serial devices.
 */
public class WeightCrc {

	/**
	 * An empty range returns 0xFFFF. ASCII "123456789" gives 0x4B37, the standard check value.
	 */
	public static int getCRC16(byte[] bytes, int offset, int length) {
		int crc = 0xFFFF;
		for (int i = offset; i < offset + length; i++) {
			// Masking keeps a negative byte from setting bits above the low 8.
			crc ^= bytes[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
		}
		return crc;
	}
}
