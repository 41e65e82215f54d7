/*
 * Decodes a fixed 40-byte weighing frame into gross, tare, net and total weights, a count and
 * up/down slope-intercept pairs, and verifies a trailing CRC-16 from WeightCrc. It also encodes a
 * 28-byte reply from the header, the timestamp and the four calibration values. Both directions go
 * through the shared parameter map: unpack stores each field under the same key and type that pack
 * later reads, so pack can run on a map filled by unpack. The business data type is set only when
 * the checksum matches.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.DateUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;
import com.valdanix.das.common.util.LittleEndianOutputStream;
import com.valdanix.vehicle.das.util.WeightCrc;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWeight extends AbstractPacket{

	private static final Logger logger = LoggerFactory.getLogger(PacketWeight.class);
	
	public static final byte[] HEADER = new byte[]{(byte) 0xaa, 0x55, (byte)0xa5, 0x5a};
	
	private byte[] head;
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
	private int crc;
	private boolean passCrcCheck = false;
	
	public PacketWeight() {
		super("Weight");
	}
	
	@Override
	public byte[] pack() {
		LittleEndianOutputStream os = new LittleEndianOutputStream(2);
		try {
			this.head = (byte[]) super.get("head");
			os.write(head);
			this.time = (Date) super.get("subProtocolTime");
			// The 12-digit time string becomes 6 bytes by reading its digits as hex, two per byte,
			// so each byte holds two decimal digits; this is the inverse of the parsing in unpack.
			String timeStr = new SimpleDateFormat("yyMMddHHmmss").format(time);
			os.write(ByteUtil.hexStringToBytes(timeStr));
			this.upSlope = (float) super.get("upSlope");
			os.write(ByteUtil.getBytes(upSlope));
			this.upIntercept = (float) super.get("upIntercept");
			os.write(ByteUtil.getBytes(upIntercept));
			this.downSlope = (float) super.get("downSlope");
			os.write(ByteUtil.getBytes(downSlope));
			this.downIntercept = (float) super.get("downIntercept");
			os.write(ByteUtil.getBytes(downIntercept));
			
			final byte[] cc = os.toByteArray();
			// 26 is the byte count written so far: 4 header bytes, 6 time bytes and 4 floats of 4
			// bytes each. The CRC covers exactly those bytes, and only its low 16 bits are
			// appended.
			this.crc = WeightCrc.getCRC16(cc, 0, 26);
			os.writeShort(this.crc);
		} catch (IOException e) {
			logger.error(e.toString(), e);
		} 
		return os.toByteArray();
	}

	@Override
	public void unpack(byte[] buffer) {
		LittleEndianInputStream is = new LittleEndianInputStream(buffer);
		try {
			this.head = is.readByteArray(4);
			super.put("head", this.head);
			byte[] tmpBytes = is.readByteArray(6);
			// Each time byte prints as two hex digits, giving the 12-character yyMMddHHmmss
			// string.
			String tmpString = ByteUtil.bytesToHexString(tmpBytes);
			this.time = DateUtil.parse(tmpString, "yyMMddHHmmss");
			super.put("subProtocolTime", this.time);
			this.grossWeight = is.readShort();
			super.put("grossWeight", this.grossWeight);
			this.tareWeight = is.readShort();
			super.put("tareWeight", this.tareWeight);
			this.netWeight = is.readShort();
			super.put("netWeight", this.netWeight);
			this.totalWeight = is.readInt();
			super.put("totalWeight", this.totalWeight);
			this.totalCount = is.readShort();
			super.put("totalCount", this.totalCount);
			this.upSlope = is.readFloat();
			super.put("upSlope", this.upSlope);
			this.upIntercept = is.readFloat();
			super.put("upIntercept", this.upIntercept);
			this.downSlope = is.readFloat();
			super.put("downSlope", this.downSlope);
			this.downIntercept = is.readFloat();
			super.put("downIntercept", this.downIntercept);
			this.crc = is.readUnsignedShort();
			super.put("crc", this.crc);
			
			// The checksum covers everything before the last two bytes, which is 38 bytes of a
			// 40-byte frame.
			int calcCrc = WeightCrc.getCRC16(buffer, 0, buffer.length - 2);
			if (this.crc != calcCrc) {
				logger.error("crc [{}] is not equal to calcCrc [{}]", this.crc, calcCrc);
				this.passCrcCheck = false;
			} else {
				this.passCrcCheck = true;
			}
			super.put("passCrcCheck", this.passCrcCheck);
			if (this.passCrcCheck) {
				super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_WEIGHT));
			}
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}
}
