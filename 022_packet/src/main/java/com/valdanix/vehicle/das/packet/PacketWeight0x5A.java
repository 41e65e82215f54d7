/*
 * Decodes the 34-byte sensor power-on status report and builds the reply that carries the
 * calibration values. unpack reads a 6-byte packed time, then gross, tare and net weights as
 * shorts, total weight as an int, a count as a short and four calibration floats, storing each in
 * a field and in the inherited key-value store. pack reads the time and the four calibration
 * floats back out of that store, so those keys must be present before pack is called, either from
 * an earlier unpack or set by the caller.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.common.protocol.util.LittleEndianInputStream;
import com.valdanix.common.protocol.util.LittleEndianOutputStream;
import com.valdanix.vehicle.common.WeightAcsSourceEnum;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自研 -- 5A 传感器上电状态数据上报
 *
 */
public class PacketWeight0x5A extends AbstractPacket{
	private static final Logger logger = LoggerFactory.getLogger(PacketWeight0x5A.class);

	private Date time;
	private short grossWeight;
	private short tareWeight;
	private short netWeight;
	private int totalWeight;
	private short totalCount;
	private float upSlope;
	private float upIntercept;
	private float downSlope;
	private float downIntercept;

	public PacketWeight0x5A() {
		super("Weight0x5A");
	}

	@Override
	public byte[] pack() {
		LittleEndianOutputStream os = new LittleEndianOutputStream(2);
		try {
			time = (Date) super.get("subProtocolTime");
			// The 12-digit time text goes to hexStringToBytes, so each digit pair becomes one byte
			// (digits 59 give 0x59). This yields the 6 time bytes that unpack expects.
			String timeStr = new SimpleDateFormat("yyMMddHHmmss").format(time);
			os.write(ByteUtil.hexStringToBytes(timeStr));

			upSlope = (Float) super.get("upSlope");
			os.write(ByteUtil.getBytes(upSlope));

			upIntercept = (Float) super.get("upIntercept");
			os.write(ByteUtil.getBytes(upIntercept));

			downSlope = (Float) super.get("downSlope");
			os.write(ByteUtil.getBytes(downSlope));

			downIntercept = (Float) super.get("downIntercept");
			os.write(ByteUtil.getBytes(downIntercept));
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		return os.toByteArray();
	}

	public void unpack(byte[] bytes) {
		LittleEndianInputStream is = new LittleEndianInputStream(bytes);

		try {
			byte[] tmpBytes = is.readByteArray(6);
			String tmpString = ByteUtil.bytesToHexString(tmpBytes);
			time = DateUtil.parse(tmpString, "yyMMddHHmmss");
			// The source tag is put before the weights, so it stays in the store even when a later
			// read fails; every key put before a failure remains.
			super.put("acsSource", WeightAcsSourceEnum.WTHZX);
			super.put("subProtocolTime", time);

			// Offsets after the 6 time bytes: gross, tare and net at 6, 8 and 10, total at 12,
			// count at 16, and the floats at 18, 22, 26 and 30, ending at byte 34.
			grossWeight = is.readShort();
			super.put("grossWeight", grossWeight);

			tareWeight = is.readShort();
			super.put("tareWeight", tareWeight);

			netWeight = is.readShort();
			super.put("netWeight", netWeight);

			totalWeight = is.readInt();
			super.put("totalWeight", totalWeight);

			totalCount = is.readShort();
			super.put("totalCount", totalCount);

			upSlope = is.readFloat();
			super.put("upSlope", upSlope);

			upIntercept = is.readFloat();
			super.put("upIntercept", upIntercept);

			downSlope = is.readFloat();
			super.put("downSlope", downSlope);

			downIntercept = is.readFloat();
			super.put("downIntercept", downIntercept);

			// Put only after every field has parsed, so a failed read leaves the packet without a
			// business data type.
			super.put("businessDataType",
					BusinessDataEnumUtil.joinType(new BusinessDataEnum[]{BusinessDataEnum.VEHICLE_WEIGHT}));

		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}
}
