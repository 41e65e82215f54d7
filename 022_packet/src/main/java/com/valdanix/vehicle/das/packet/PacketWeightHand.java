/*
 * Parses a space-separated ASCII message from the hand-held operator device into a header token, a
 * vehicle plate and a gross weight. The time is stamped on receipt, since the text carries none.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.common.protocol.util.LittleEndianInputStream;
import com.valdanix.vehicle.common.WeightAcsSourceEnum;

import java.io.IOException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 手操器Packet
 * 
 */
public class PacketWeightHand extends AbstractPacket {

	private static final Logger logger = LoggerFactory.getLogger(PacketWeightHand.class);
	/**
	 * 报文头
	 */
	public static final byte[] HEADER = new byte[] { (byte) 0x24 };
	
	/**
	 * 报文头
	 */
	private String head;
	/**
	 * 车牌号
	 */
	private String carId;
	/**
	 * 重量
	 */
	private double grossWeight;
	
	public PacketWeightHand() {
		super("WeightHand");
	}

	public void unpack(byte[] bytes) {
		LittleEndianInputStream is = new LittleEndianInputStream(bytes);

		try {
			// Drops the final byte of the payload before the bytes are turned into text.
			byte[] byteArray = is.readByteArray(is.available() - 1);
			String string = ByteUtil.getAsciiString(byteArray);
			// Splits on single spaces, so "A B 12.5" gives three tokens. A doubled space yields an
			// empty token, which shifts the fields so the weight parse fails.
			String[] arr = string.split(" ");
			super.put("subProtocolTime", new Date());
			head = arr[0];//报文头
			super.put("head", head);
			super.put("acsSource", WeightAcsSourceEnum.WTHDX);
			carId = arr[1];
			String grossWeightStr = arr[2];
			// Only IOException is caught. Fewer than three tokens, or a weight that is not a
			// number, throws out of unpack, leaving head and source already stored but no plate or
			// weight.
			grossWeight = Double.parseDouble(grossWeightStr);
			super.put("grossWeight", grossWeight);
			super.put("carId", carId);
			super.put("businessDataType",
					BusinessDataEnumUtil.joinType(new BusinessDataEnum[]{BusinessDataEnum.VEHICLE_WEIGHT}));
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}
	}

}
