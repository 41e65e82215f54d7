/*
 * Decodes a fixed 39-byte big-endian weighing record and builds the short reply sent back to the
 * device. unpack checks the four-byte header, reads every field in order, parses the weigh time
 * and verifies the CRC. A frame has its values put into the parameter map only if it passes both
 * the header and CRC checks. pack reuses the subDeviceId stored by unpack, so it needs a decoded
 * frame or a hex device code put beforehand.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.vehicle.das.util.SiFangCRC;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketSiFang extends AbstractPacket {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PacketSiFang.class);
	
	private final static byte[] HEADER = { (byte) 0xAA, 0x55, (byte) 0xA5,
			(byte) 0x5A };

	public PacketSiFang() {
		super("SiFang");
	}

	private final Logger logger = LoggerFactory.getLogger(PacketSiFang.class);

	private String packetId = "0x00";

	private String devCode;

	private String deviceCode;

	// 毛重 kg
	private double grossWeight;

	// 皮重 kg
	private double tareWeight;

	// 净重 kg
	private double netWeight;

	// 本次重量 kg
	private double thisWeight;

	// 本日累计 kg
	private double totalWeight;

	// 今日车次
	private int totalCount;

	// 车辆编码
	private String carCode;

	// 物料编码
	private String itemCode;

	// 司机代号
	private String driver;

	// 称重时间
	private Date weightTime;

	// CRC校验 2Bytes
	private int crc;

	private String rfidCode;

	private boolean passCrcCheck = true;

	@Override
	public void unpack(byte[] bytes) {
		ByteBuf buffer = Unpooled.wrappedBuffer(bytes);
		byte[] header = new byte[4];
		// Fewer than four bytes here, or any later read past the end, makes Netty throw
		// IndexOutOfBoundsException, and nothing in this method catches it.
		buffer.readBytes(header);
		if (!Arrays.equals(HEADER, header)) {
			LOGGER.error("header not match");
			return;
		}
		// 设备编码
		byte[] deviceCodeBytes = new byte[4];
		buffer.readBytes(deviceCodeBytes);
		// The four device-code bytes become an eight-character hex string, which is later stored
		// as subDeviceId.
		deviceCode = ByteUtil.bytesToHexString(deviceCodeBytes);

		// 毛重 kg
		grossWeight = buffer.readShort();

		// 皮重 kg
		tareWeight = buffer.readShort();

		// 净重 kg
		netWeight = buffer.readShort();

		// 本次重量 kg
		thisWeight = buffer.readShort();

		// 本日累计 kg
		totalWeight = buffer.readInt();

		// 今日车次
		totalCount = buffer.readShort();

		// 车辆编码
		byte[] carCodeBytes = new byte[7];
		buffer.readBytes(carCodeBytes);
		carCode = ByteUtil.bytesToHexString(carCodeBytes);

		// 物料编码
		itemCode = ByteUtil.bytesToHexString(new byte[] { buffer.readByte() });

		// 司机代号
		driver = ByteUtil.bytesToHexString(new byte[] { buffer.readByte() });

		// 称重时间
		byte[] weightTimeBytes = new byte[6];
		buffer.readBytes(weightTimeBytes);
		String weightTimeString = ByteUtil.bytesToHexString(weightTimeBytes);

		// The six time bytes are printed as twelve hex digits and read as yyMMddHHmmss, so each
		// byte must hold two decimal digits. On failure weightTime stays as it was (null on a
		// fresh instance), and subProtocolTime is then left out.
		String[] parsePatterns = new String[] { "yyMMddHHmmss" };
		try {
			weightTime = DateUtils.parseDate(weightTimeString, parsePatterns);
		} catch (ParseException e) {
			logger.error(e.getMessage());
		}

		// CRC校验
		crc = buffer.readUnsignedShort();
		// The CRC is computed over the whole frame, including its own two trailing bytes, and a
		// valid frame must give 0.
		if (SiFangCRC.getCRC16(bytes) != 0) {
			logger.error("crc error.");
			passCrcCheck = false;
			return;
		}

		// The weights are signed 16-bit reads widened to double, so a raw value above 32767 comes
		// out negative; totalWeight is a signed 32-bit read.
		put("subDeviceId", deviceCode);
		put("grossWeight", grossWeight);
		put("tareWeight", tareWeight);
		put("netWeight", netWeight);
		put("totalWeight", totalWeight);
		put("totalCount", totalCount);
		if (weightTime != null) {
			// Stored as epoch milliseconds rather than a Date.
			put("subProtocolTime", weightTime.getTime());
		}
		super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_WEIGHT));

	}

	@Override
	public byte[] pack() {
		ByteBuf buf = Unpooled.buffer();
		buf.writeBytes(HEADER);
		// The reply is the header, the device bytes decoded from the hex string under subDeviceId,
		// then two bytes of value 1.
		buf.writeBytes(ByteUtil.hexStringToBytes((String) get("subDeviceId")));
		buf.writeByte(1);
		buf.writeByte(1);
		byte[] bytes = new byte[buf.readableBytes()];
		buf.readBytes(bytes);
		return bytes;
	}

}
