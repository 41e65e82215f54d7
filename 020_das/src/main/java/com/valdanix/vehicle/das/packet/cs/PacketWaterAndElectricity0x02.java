/*
 * Builds the 2-byte body of message code 0x02 from the runNum entry of the map that the frame
 * shares with it; there is nothing to decode for this code.
 */
package com.valdanix.vehicle.das.packet.cs;

import com.valdanix.das.common.util.LittleEndianOutputStream;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWaterAndElectricity0x02 extends PacketWaterAndElectricity{

	private static final Logger logger = LoggerFactory.getLogger(PacketWaterAndElectricity0x02.class);
	
	@Override
	public byte[] pack() {
		LittleEndianOutputStream os = new LittleEndianOutputStream(2);
		try {
			// The entry must be a Short; null or another type throws.
			os.writeShort((short) super.get("runNum"));
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}
		return os.toByteArray();
	}

	@Override
	public void unpack(byte[] buffer) {
		// 从设备发向平台的数据没有此业务数据类型
	}
}
