/*
 * Decodes a 7-byte terminal alarm report: a 6-byte packed time followed by one alarm flag byte.
 * Both go into the inherited store, tagged with the weight terminal alarm business data type.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.common.protocol.util.LittleEndianInputStream;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自研 -- 5C 上传终端报警状态
 *
 */
public class PacketWeight0x5C extends AbstractPacket {
	private static final Logger logger = LoggerFactory.getLogger(PacketWeight0x5C.class);

	public PacketWeight0x5C() {
		super("Weight0x5C");
	}

	public void unpack(byte[] bytes) {
		LittleEndianInputStream is = new LittleEndianInputStream(bytes);

		try {
			byte[] tmpBytes = is.readByteArray(6);
			String tmpString = ByteUtil.bytesToHexString(tmpBytes);
			Date time = DateUtil.parse(tmpString, "yyMMddHHmmss");
			// Unlike the other weight packets, the time here is stored as epoch milliseconds (a
			// long) rather than a Date, so readers of "subProtocolTime" meet both types.
			super.put("subProtocolTime", time.getTime());

            // Read unsigned, so the flag ranges from 0 to 255 and never turns negative for values
            // above 127.
            super.put("alarmFlag", is.readUnsignedByte());

			super.put("businessDataType",
					BusinessDataEnumUtil.joinType(new BusinessDataEnum[]{BusinessDataEnum.VEHICLE_WEIGHT_TERMINAL_ALARM}));
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}
}
