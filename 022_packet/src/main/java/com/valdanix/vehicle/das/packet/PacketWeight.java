/*
 * Base weighing packet that registers the name "Weight" with AbstractPacket and holds a fixed
 * three-byte header constant; it adds no pack or unpack logic of its own.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.packet.AbstractPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 称重Packet的抽象
 * 
 */
public class PacketWeight extends AbstractPacket{
	private static final Logger logger = LoggerFactory.getLogger(PacketWeight.class);

	/**
	 * 报文头
	 */
	public static final byte[] HEADER = new byte[] { (byte) 0xAA, (byte) 0x55, (byte) 0xA5 };
	
	public PacketWeight() {
		super("Weight");
	}
}
