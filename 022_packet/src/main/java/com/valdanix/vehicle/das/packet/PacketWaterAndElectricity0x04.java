/*
 * Reads the report interval from the start of the payload and keeps it both in the field and in
 * the inherited key-value store under "interval"; bytes after the first four are never read.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.util.LittleEndianInputStream;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWaterAndElectricity0x04 extends PacketWaterAndElectricity {
	private static final Logger logger = LoggerFactory.getLogger(PacketWaterAndElectricity0x04.class);

	/**
	 * 上报间隔
	 */
	private int interval;

	public void unpack(byte[] bytes) {
		LittleEndianInputStream is = new LittleEndianInputStream(bytes);

		try {
			interval = is.readInt();
			super.put("interval", interval);
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}
	}
}
