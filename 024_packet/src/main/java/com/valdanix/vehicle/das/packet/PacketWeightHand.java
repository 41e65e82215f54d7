/*
 * Parses a space-separated ASCII weighing line into the parameter map, after dropping the
 * payload's last byte. pack() returns no bytes.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;

import java.io.IOException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWeightHand extends AbstractSubPacket {

	private static final Logger logger = LoggerFactory.getLogger(PacketWeightHand.class);

	public final static byte[] HEADER = {0x24};

	private String head;
	private String carId;
	private double grossWeight;

	public PacketWeightHand(){
		super("WeightHand");
	}

	@Override
	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}

	@Override
	public void unpack(byte[] bytes) {
		LittleEndianInputStream is = new LittleEndianInputStream(bytes);
		try {
			byte[] byteArray = is.readByteArray(is.available()-1);
			String string = ByteUtil.getAsciiString(byteArray);
			// Field 0 is stored as head. Field 1 is kept only in carId and never put in the map.
			// Field 2 must parse as a number. Fewer fields or a non-numeric weight throws out of
			// unpack(), since only IOException is caught.
			String[] arr = string.split(" ");
			super.put("subProtocolTime", new Date());
			head = arr[0];
			super.put("head", head);

			carId = arr[1];

			String grossWeightStr = arr[2];
			grossWeight = Double.parseDouble(grossWeightStr);
			super.put("grossWeight", grossWeight);
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}

	}

}
