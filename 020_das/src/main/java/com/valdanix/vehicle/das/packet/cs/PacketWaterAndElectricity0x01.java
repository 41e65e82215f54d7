/*
 * Decodes the 24-byte body of message code 0x01 into a run number, a recording interval and two
 * groups of state, battery and quantity readings prefixed em and wm. Each value is stored under
 * its own key, and the dispatcher then merges these into the frame's map.
 */
package com.valdanix.vehicle.das.packet.cs;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWaterAndElectricity0x01 extends PacketWaterAndElectricity{

	private static final Logger logger = LoggerFactory.getLogger(PacketWaterAndElectricity0x01.class);
	
	private short runNum; // 当前运行号(2byte)
	private int interval; // 记录时间间隔(4byte)
	private byte emState;
	private short emBattery;
	private float emTotalQuantity;
	private float emValleyQuantity;
	private byte wmState;
	private short wmBattery;
	private float wmTotalQuantity;
	
	@Override
	public byte[] pack() {
		// 从平台发向设备的数据没有此业务数据类型
		return ByteUtil.EMPTY_BYTE;
	}

	@Override
	public void unpack(byte[] buffer) {
		LittleEndianInputStream is = new LittleEndianInputStream(buffer);
		// The field order and widths fix the layout at 2+4+1+2+4+4+1+2+4 bytes, read through
		// LittleEndianInputStream.
		try {
			this.runNum = is.readShort();
			super.put("runNum", this.runNum);
			this.interval = is.readInt();
			super.put("interval", this.interval);
			this.emState = is.readByte();
			super.put("emState", this.emState);
			this.emBattery = is.readShort();
			super.put("emBattery", this.emBattery);
			this.emTotalQuantity = is.readFloat();
			super.put("emTotalQuantity", this.emTotalQuantity);
			this.emValleyQuantity = is.readFloat();
			super.put("emValleyQuantity", this.emValleyQuantity);
			this.wmState = is.readByte();
			super.put("wmState", this.wmState);
			this.wmBattery = is.readShort();
			super.put("wmBattery", this.wmBattery);
			this.wmTotalQuantity = is.readFloat();
			super.put("wmTotalQuantity", this.wmTotalQuantity);
		} catch (IOException e) {
			// On a read error, the values read before it stay in the map.
			logger.error(e.toString(), e);
		}
	}
}
