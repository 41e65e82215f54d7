/*
 * Handles the device status exchange. pack builds a query carrying only the current time as 6
 * packed bytes. unpack decodes the 10-byte reply (time, two version bytes and a battery voltage)
 * into the inherited store.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.common.protocol.util.LittleEndianOutputStream;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自研 -- 设备状态信息读取
 *
 */
public class PacketWeight0x5F extends AbstractPacket {
	private static final Logger LOGGER = LoggerFactory.getLogger(PacketWeight0x5F.class);

	public PacketWeight0x5F() {
		super("Weight0x5F");
	}

	@Override
	public byte[] pack() {
		LittleEndianOutputStream os = new LittleEndianOutputStream(2);
		try {
			// Twelve digits of local time become 6 bytes, two digits per byte, the same way as in
			// the 0x5B command.
			String timeStr = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
			os.write(ByteUtil.hexStringToBytes(timeStr));
		} catch (IOException e) {
			LOGGER.error(e.toString(), e);
		}
		return os.toByteArray();
	}

	public void unpack(byte[] bytes) {
		ByteBuf byteBuf = Unpooled.wrappedBuffer(bytes);

		//读取传输时间
		byte[] tmpBytes = new byte[6];
		byteBuf.readBytes(tmpBytes);
		String tmpString = ByteUtil.bytesToHexString(tmpBytes);
		// A bad time is logged and decoding continues without that key; buffer underruns are not
		// caught and throw out of unpack.
		try {
			super.put("subProtocolTime", DateUtil.parse(tmpString, "yyMMddHHmmss"));
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
		}

		// Both version bytes are read unsigned, giving 0 to 255, at offsets 6 and 7.
		super.put("hardwireVersion", byteBuf.readUnsignedByte());
		super.put("framewireVersion", byteBuf.readUnsignedByte());
		// The voltage is a signed little-endian short at offsets 8 and 9, stored raw with no
		// scaling.
		super.put("batteryVoltage", byteBuf.readShortLE());

		super.put("businessDataType",
				BusinessDataEnumUtil.joinType(new BusinessDataEnum[]{BusinessDataEnum.VEHICLE_WEIGHT_STATUS}));
	}
}
