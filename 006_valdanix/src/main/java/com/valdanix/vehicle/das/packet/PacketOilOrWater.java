/*
 * Parses a comma-separated ASCII reading from a liquid level sensor. The first character of the
 * sixth field picks one of two layouts, which differ only in how the level value is scaled. The
 * result is tagged with the oil/water business data type.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.BusinessDataEnumUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketOilOrWater extends AbstractPacket{

	private static final Logger logger = LoggerFactory.getLogger(PacketOilOrWater.class);
	
	public static final byte[] HEADER = new byte[]{'V', 'T'};
	
	private static final String TYPE_PREFIX_ANALOG = "0";
	private static final String TYPE_PREFIX_ULTRASOUND = "1";
	
	public PacketOilOrWater() {
		super("OilOrWater");
	}

	@Override
	public void unpack(byte[] buffer) {
		String hexString = ByteUtil.getAsciiString(buffer);
		String[] arr = hexString.split(",");
		
		// Fewer than six fields makes this index throw, and unparsable numbers in fields 1 to 4
		// throw NumberFormatException; neither is caught here.
		String type = arr[5];
		if (type.startsWith(TYPE_PREFIX_ULTRASOUND)) {
			this.unpackOfUltrasound(arr);
		} else if (type.startsWith(TYPE_PREFIX_ANALOG)) {
			this.unpackOfAnalog(arr);
		} else {
			logger.warn("unsupported type [{}]", type);
		}
		// Set even when the type is unsupported, so such a packet carries this tag but no
		// measurement values.
		super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_OIL_WATER));
	}

	private void unpackOfUltrasound(String[] paramArr) {
		super.put("subProtocolTime", new Date());
		super.put("measureType", "1");
		// Ultrasound levels arrive in tenths: a field of 1234 yields 123.4.
		super.put("actualVal", Float.parseFloat(paramArr[1]) / 10);// 液位高度
		super.put("temperature", Float.parseFloat(paramArr[2]));
		super.put("count", Integer.parseInt(paramArr[3]));
		super.put("tempVal", Float.parseFloat(paramArr[4]));// 油箱容量
	}
	
	private void unpackOfAnalog(String[] paramArr) {
		super.put("subProtocolTime", new Date());
		super.put("measureType", "0");
		super.put("actualVal", Float.parseFloat(paramArr[1]));// 液位高度
		super.put("temperature", Float.parseFloat(paramArr[2]));
		super.put("count", Integer.parseInt(paramArr[3]));
		super.put("tempVal", Float.parseFloat(paramArr[4]));//  油箱容量
	}
	
	@Override
	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}
}
