/*
 * Builds the subscribe request body, which is the interval parameter written as one little-endian
 * four-byte int.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.util.LittleEndianOutputStream;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订阅
 *
 */
public class PacketWaterAndElectricity0x03 extends PacketWaterAndElectricity { 
	private static final Logger logger = LoggerFactory.getLogger(PacketWaterAndElectricity0x03.class);
	
	private int interval;

	@Override
	public byte[] pack() {
		LittleEndianOutputStream os = new LittleEndianOutputStream(2);
		try {
			// Needs an Integer under interval: another type throws ClassCastException, and a
			// missing value fails on unboxing.
			os.writeInt((Integer)super.get("interval"));
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}

		return os.toByteArray();
	}
}
