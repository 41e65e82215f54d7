/*
 * Builds the 4-byte body of message code 0x03 from the interval entry in the map shared with the
 * frame; there is nothing to decode for this code.
 */
package com.valdanix.vehicle.das.packet.cs;

import com.valdanix.das.common.util.LittleEndianOutputStream;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWaterAndElectricity0x03 extends PacketWaterAndElectricity{

	private static final Logger logger = LoggerFactory.getLogger(PacketWaterAndElectricity0x03.class);
	
	private int interval; // 记录时间间隔(4byte)
	
	@Override
	public byte[] pack() {
		LittleEndianOutputStream os = new LittleEndianOutputStream(2);
		try {
			// The entry must be an Integer; null or another type throws.
			os.writeInt((int) super.get("interval"));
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
