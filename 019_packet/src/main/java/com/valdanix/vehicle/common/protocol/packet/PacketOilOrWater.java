/*
 * Decodes a comma-separated ASCII oil or water sensor reading into named values stored through the
 * inherited put, choosing the ultrasound or analog layout from the sixth field.
 */
package com.valdanix.vehicle.common.protocol.packet;

import com.valdanix.das.common.ByteUtil;

public class PacketOilOrWater extends AbstractPacket{
	public static final byte[] HEADER = new byte[]{0x56, 0x54};
	private static final String TYPE_PREFIX_ULTRASOUND = "1";
	private static final String TYPE_PREFIX_ANALOG = "0";

	public PacketOilOrWater() {
		super("OilOrWater");
	}

	public void unpack(byte[] data) {
		String oilWatelStr = ByteUtil.getAsciiString(data);
		String[] oilWaterArrs = oilWatelStr.split(",");

		// Only fields 1 to 5 are read. Fewer than six fields throws
		// ArrayIndexOutOfBoundsException, and a type starting with neither prefix stores nothing.
		String type = oilWaterArrs[5];
		if (type.startsWith(TYPE_PREFIX_ULTRASOUND)) { // 超声波
			unpackOfUltrasound(oilWaterArrs);
		} else if (type.startsWith(TYPE_PREFIX_ANALOG)) { // 模拟量
			unpackOfAnalog(oilWaterArrs);
		}
	}

	private void unpackOfUltrasound(String[] oilWaterArrs) {
		super.put("measureType", TYPE_PREFIX_ULTRASOUND);
		// Ultrasound readings arrive in tenths, so "1234" becomes 123.4.
		super.put("actualVal", Float.parseFloat(oilWaterArrs[1]) / 10.0f);
		super.put("temperature", Float.parseFloat(oilWaterArrs[2]));
		super.put("count", Integer.parseInt(oilWaterArrs[3]));
		super.put("tempVal", Float.parseFloat(oilWaterArrs[4]));
	}
	
	private void unpackOfAnalog(String[] oilWaterArrs) {
		super.put("measureType", TYPE_PREFIX_ANALOG);
		// Analog readings are stored unscaled. Any non-numeric field throws NumberFormatException
		// here.
		super.put("actualVal", Float.parseFloat(oilWaterArrs[1]));
		super.put("temperature", Float.parseFloat(oilWaterArrs[2]));
		super.put("count", Integer.parseInt(oilWaterArrs[3]));
		super.put("tempVal", Float.parseFloat(oilWaterArrs[4]));
	}

	/**
	 * Returns an empty array rather than an encoded packet.
	 */
	public byte[] pack() {
		//暂时不需要打包功能。
		return ByteUtil.EMPTY_BYTE;
	}

}
