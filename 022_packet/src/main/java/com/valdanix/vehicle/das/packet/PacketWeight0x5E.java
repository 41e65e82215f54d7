/*
 * Float-based variant of the power-on status report, read and written with a Netty buffer. unpack
 * expects 40 bytes: a 6-byte packed time, gross, tare, net and total weights as little-endian
 * floats, a little-endian short count and four calibration floats. pack takes the time and the
 * four calibration floats from the inherited store and writes them in the same order as the 0x5A
 * reply.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.vehicle.common.WeightAcsSourceEnum;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWeight0x5E extends AbstractPacket {
	private static final Logger logger = LoggerFactory.getLogger(PacketWeight0x5E.class);

	public PacketWeight0x5E() {
		super("Weight0x5E");
	}

	public void unpack(byte[] bytes) {
		ByteBuf byteBuf = Unpooled.wrappedBuffer(bytes);

		//读取传输时间
		byte[] tmpBytes = new byte[6];
		byteBuf.readBytes(tmpBytes);
		String tmpString = ByteUtil.bytesToHexString(tmpBytes);
		// Only the date parse is guarded here. A bad time is logged and decoding goes on without
		// that key, while a payload shorter than 40 bytes makes a buffer read throw
		// IndexOutOfBoundsException out of unpack.
		try {
			super.put("subProtocolTime", DateUtil.parse(tmpString, "yyMMddHHmmss"));
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		super.put("acsSource", WeightAcsSourceEnum.WTHZX);

		// Reading the raw bits as a little-endian int and converting them with intBitsToFloat
		// decodes IEEE 754 floats stored low byte first.
		float grossWeight = Float.intBitsToFloat(byteBuf.readIntLE());
		super.put("grossWeight", grossWeight);
		float tareWeight = Float.intBitsToFloat(byteBuf.readIntLE());
		super.put("tareWeight", tareWeight);
		float netWeight = Float.intBitsToFloat(byteBuf.readIntLE());
		super.put("netWeight", netWeight);
		float totalWeight = Float.intBitsToFloat(byteBuf.readIntLE());
		super.put("totalWeight", totalWeight);
		// The count is signed, so wire values of 0x8000 or more come out negative.
		short totalCount = byteBuf.readShortLE();
		super.put("totalCount", totalCount);

		float upSlope = Float.intBitsToFloat(byteBuf.readIntLE());
		super.put("upSlope", upSlope);
		float upIntercept = Float.intBitsToFloat(byteBuf.readIntLE());
		super.put("upIntercept", upIntercept);
		float downSlope = Float.intBitsToFloat(byteBuf.readIntLE());
		super.put("downSlope", downSlope);
		float downIntercept = Float.intBitsToFloat(byteBuf.readIntLE());
		super.put("downIntercept", downIntercept);

		super.put("businessDataType", BusinessDataEnumUtil.joinType(new BusinessDataEnum[]{BusinessDataEnum.VEHICLE_WEIGHT}));
	}

	@Override
	public byte[] pack() {
		// 22 is the exact reply size: 6 time bytes plus four 4-byte floats. The buffer grows if
		// more is written.
		ByteBuf byteBuf = Unpooled.buffer(22);

		// Nothing in pack is guarded, so a missing time makes format throw, and the exception
		// leaves pack.
		Date time = (Date) super.get("subProtocolTime");
		String timeStr = new SimpleDateFormat("yyMMddHHmmss").format(time);
		byteBuf.writeBytes(ByteUtil.hexStringToBytes(timeStr));

		Float upSlope = (Float) super.get("upSlope");
		byteBuf.writeBytes(ByteUtil.getBytes(upSlope));
		Float upIntercept = (Float) super.get("upIntercept");
		byteBuf.writeBytes(ByteUtil.getBytes(upIntercept));
		Float downSlope = (Float) super.get("downSlope");
		byteBuf.writeBytes(ByteUtil.getBytes(downSlope));
		Float downIntercept = (Float) super.get("downIntercept");
		byteBuf.writeBytes(ByteUtil.getBytes(downIntercept));

		// Copies out only the readable bytes, which are exactly the bytes written.
		byte[] bytes = new byte[byteBuf.readableBytes()];
		byteBuf.readBytes(bytes);
		return bytes;
	}
}
