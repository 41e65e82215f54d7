/*
 * Decodes a sensor data upload: a 6-byte packed time, then as many 4-byte floats as remain. The
 * floats are collected in order into a list stored under "sensorData".
 */
package com.valdanix.vehicle.das.packet;

import com.google.common.collect.Lists;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.common.protocol.util.LittleEndianInputStream;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自研数据协议5D--传感器数据上传指令
 *
 */
public class PacketWeight0x5D extends AbstractPacket {
	private static final Logger logger = LoggerFactory.getLogger(PacketWeight0x5D.class);

	public PacketWeight0x5D() {
		super("Weight0x5D");
	}

	public void unpack(byte[] bytes) {
		LittleEndianInputStream is = new LittleEndianInputStream(bytes);

		List<Float> dataList = Lists.newArrayList();

		try {
			byte[] tmpBytes = is.readByteArray(6);
			String tmpString = ByteUtil.bytesToHexString(tmpBytes);
			Date time = DateUtil.parse(tmpString, "yyMMddHHmmss");
			super.put("subProtocolTime", time);

			// The loop stops when fewer than 4 bytes remain, so a payload of 6+10 bytes yields two
			// floats and its last 2 bytes are ignored. A payload holding only the time yields an
			// empty list.
			while (is.available() >= 4) {
				dataList.add(is.readFloat());
			}
			// The list is put only after the loop ends, so a failure inside the loop is logged and
			// leaves the time stored without any sensor data.
			super.put("sensorData", dataList);

			super.put("businessDataType",
					BusinessDataEnumUtil.joinType(new BusinessDataEnum[]{BusinessDataEnum.VEHICLE_WEIGHT_HZ_SENSOR_DATA}));

		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}
}
