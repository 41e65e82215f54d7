/*
 * Holds the frame header shared by the water and electricity meter packets; the command subclasses
 * shown here supply their own unpack or pack.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.packet.AbstractPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 水电表重构控制方案
 *
 */
public class PacketWaterAndElectricity extends AbstractPacket {
	private static final Logger logger = LoggerFactory.getLogger(PacketWaterAndElectricity.class);
	
	public final static byte[] HEADER = {(byte) 0xFE, 0x55, (byte) 0xA5, (byte) 0x5A};
	
	public PacketWaterAndElectricity() {
		super("WaterAndElectricity");
	}

}
