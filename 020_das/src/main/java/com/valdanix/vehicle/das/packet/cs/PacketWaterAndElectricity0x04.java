/*
 * Decodes the 4-byte body of message code 0x04 into the interval entry, which the frame merges
 * into its own map; nothing is encoded for this code.
 */
package com.valdanix.vehicle.das.packet.cs;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWaterAndElectricity0x04 extends PacketWaterAndElectricity{

	private static final Logger logger = LoggerFactory.getLogger(PacketWaterAndElectricity0x04.class);
	
	private int interval; // 记录时间间隔(4byte)
	
	@Override
	public byte[] pack() {
		// 从平台发向设备的数据没有此业务数据类型
		return ByteUtil.EMPTY_BYTE;
	}

	@Override
	public void unpack(byte[] buffer) {
		LittleEndianInputStream is = new LittleEndianInputStream(buffer);
		try {
			// Bytes beyond the first four are ignored, and a read error leaves interval unset.
			this.interval = is.readInt();
			super.put("interval", this.interval);
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}
	}
}
