/*
 * Decodes a space-separated ASCII record made of a status word, a plate field and a gross weight.
 * It stores the status and weight with the current time as weight business data.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;

import java.io.IOException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWeightHand extends AbstractPacket{

	private static final Logger logger = LoggerFactory.getLogger(PacketWeightHand.class);
	
	public static final byte[] HEADER = new byte[]{'$'};
	
	private String head; // 状态，开始以'ST'开头，结束以'GS'开头，错误以'US'开头
	private String carId; // 车牌号
	private double grossWeight;
	
	public PacketWeightHand() {
		super("WeightHand");
	}

	@Override
	public byte[] pack() {
		// 从平台发向设备的数据没有此业务数据类型
		return ByteUtil.EMPTY_BYTE;
	}

	@Override
	public void unpack(byte[] buffer) {
		LittleEndianInputStream is = new LittleEndianInputStream(buffer);
		try {
			// The final byte is dropped before decoding: for "ST X1 12.5" followed by one more
			// byte, head is ST, carId is X1 and grossWeight is 12.5.
			byte[] byteArray = is.readByteArray(is.available() - 1);
			String string = ByteUtil.getAsciiString(byteArray);
			String[] arr = string.split(" ");
			
			super.put("subProtocolTime", new Date());
			this.head = arr[0];
			super.put("head", this.head);
			// carId is kept only in the field, not in the parameter map.
			this.carId = arr[1];
			String grossWeightStr = arr[2];
			this.grossWeight = Double.parseDouble(grossWeightStr);
			
			super.put("grossWeight", this.grossWeight);
			super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_WEIGHT));
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}
	}
}
