/*
 * Parses a comma-separated ASCII sensor reading into the parameter map. pack() returns no bytes,
 * so this class only decodes. unpack() chooses one of two field layouts from the first character
 * of the sixth field. Both layouts store the same keys and differ only in how actualVal is scaled.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.ByteUtil;

import java.util.Date;

public class PacketOilOrWater extends AbstractSubPacket {

	public final static byte[] HEADER = {'V','T'};
	private final static String TYPE_PREFIX_ANALOG = "0";//模拟量控制协议
	private final static String TYPE_PREFIX_ULTRASOUND = "1";//超声波协议

	public PacketOilOrWater(){
		super("OilOrWater");
	}

	@Override
	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}

	@Override
	public void unpack(byte[] bytes) {
		String string = ByteUtil.getAsciiString(bytes);
		String[] arr = string.split(",");
		// Field 5 selects the protocol and fields 1 to 4 hold the values. Input with fewer than
		// six fields throws out of unpack(), since nothing here catches it.
		String type = arr[5];
		if(type.startsWith(TYPE_PREFIX_ULTRASOUND)){
			unpackOfUltrasound(arr);
		}else if(type.startsWith(TYPE_PREFIX_ANALOG)){
			unpackOfAnalog(arr);
		}else{
			logger.warn("unsupported type [{}]", type);
		}
	}

	private void unpackOfUltrasound(String[] arr) {
		super.put("subProtocolTime", new Date());
		super.put("measureType",TYPE_PREFIX_ULTRASOUND);
		// The ultrasound value arrives in tenths, so a field of "1234" is stored as 123.4.
		super.put("actualVal",Float.parseFloat(arr[1])/10);
		super.put("temperature",Float.parseFloat(arr[2]));
		super.put("count",Integer.parseInt(arr[3]));
		super.put("tempVal",Float.parseFloat(arr[4]));
	}

	private void unpackOfAnalog(String[] arr) {
		super.put("subProtocolTime", new Date());
		super.put("measureType",TYPE_PREFIX_ANALOG);
		super.put("actualVal",Float.parseFloat(arr[1]));
		super.put("temperature",Float.parseFloat(arr[2]));
		super.put("count",Integer.parseInt(arr[3]));
		super.put("tempVal",Float.parseFloat(arr[4]));
	}
}
