/*
 * Decodes a 24-byte little-endian meter status record. It holds a short run number and an int
 * interval, then an electricity-meter state byte, short battery value and two floats, then a
 * water-meter state byte, short battery value and one float.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.util.LittleEndianInputStream;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订阅水电表重构功能参数及实时数据
 *
 */
public class PacketWaterAndElectricity0x01 extends PacketWaterAndElectricity { 
	private static final Logger logger = LoggerFactory.getLogger(PacketWaterAndElectricity0x01.class);
	
	private short runNum;
	private int interval;
	private byte emState;
	private short emBattery;
	private float emTotalQuantity;
	private float emValleyQuantity;
	
	private byte wmState;
	private short wmBattery;
	private float wmTotalQuantity;
	
	@Override
	public void unpack(byte[] bytes) {
		LittleEndianInputStream is = new LittleEndianInputStream(bytes);
		try {
			// Each value is put right after it is read, so an IOException partway through leaves
			// the earlier keys in the map.
			runNum = is.readShort();
			super.put("runNum", runNum);
			interval = is.readInt();
			super.put("interval", interval);
			emState = is.readByte();
			super.put("emState", emState);
			emBattery = is.readShort();
			super.put("emBattery", emBattery);
			emTotalQuantity = is.readFloat();
			super.put("emTotalQuantity", emTotalQuantity);
			emValleyQuantity = is.readFloat();
			super.put("emValleyQuantity", emValleyQuantity);
			wmState = is.readByte();
			super.put("wmState", wmState);
			wmBattery = is.readShort();
			super.put("wmBattery", wmBattery);
			wmTotalQuantity = is.readFloat();
			super.put("wmTotalQuantity", wmTotalQuantity);
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}
	}
}
