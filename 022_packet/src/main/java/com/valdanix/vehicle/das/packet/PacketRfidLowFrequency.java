/*
 * Decodes a low-frequency RFID frame whose body is an ASCII hex number and turns it into a decimal
 * card number padded to ten digits. unpack strips three bytes from each end and parses the rest in
 * base 16. It then publishes the list with time, source and business type; the list holds one
 * entry, or none on any failure.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.vehicle.common.RfidAcsSourceEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketRfidLowFrequency extends AbstractPacket {
	private static final Logger LOGGER = LoggerFactory.getLogger(PacketRfidLowFrequency.class);

	/**
	 * stx 2
	 */
	public final static byte[] HEADER = { 0x02 };
	public final static byte[] TAILER = { 0x0D, 0x0A,0x03 };

	public PacketRfidLowFrequency() {
		super("RfidLowFrequency");
	}

	@Override
	public void unpack(byte[] bytes) {
		super.put("acsSource", RfidAcsSourceEnum.SCDTU);
		
		List<String> epsIdList = new ArrayList<>();
		int byteLength = bytes.length;
		
		// Three bytes are cut from each end whatever the HEADER and TAILER lengths are. A frame of
		// six bytes or fewer leaves an empty body, which fails parsing.
		byte[] data = ArrayUtils.subarray(bytes, 3, byteLength - 3);
		String dataHex = ByteUtil.getAsciiString(data);
		try {
			Long carNum = Long.parseLong(dataHex, 16);

			// 左补0至10位
			StringBuilder carNumStr = new StringBuilder(String.valueOf(carNum));
			int carNumLength = carNumStr.length();

			// Example: body 00BC614E parses to 12345678 and is padded to 0012345678. Numbers of
			// ten or more digits are left as they are.
			for (; carNumLength < 10; carNumLength++) {
				carNumStr.insert(0, "0");
			}

			epsIdList.add(carNumStr.toString());
		} catch (Exception e) {
			LOGGER.error(e.getMessage());
		}

		super.put("subProtocolTime", new Date());
		super.put("epsIdList", epsIdList);
		super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_RFID));
	}
}
