/*
 * Splits a received RFID frame into fixed 18-byte records and keeps the first 16 bytes of each as
 * a hex tag string. It publishes the list, its count, a receive time, the source and the RFID
 * business type. A trailing remainder shorter than one record is ignored, so 40 bytes yield 2 tags
 * and 4 bytes are dropped.
 */
package com.valdanix.vehicle.das.packet;

import com.google.common.collect.Lists;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.common.protocol.util.LittleEndianInputStream;
import com.valdanix.vehicle.common.RfidAcsSourceEnum;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * rfid标签解析
 */
public class PacketRfid extends AbstractPacket {
	private static final Logger logger = LoggerFactory.getLogger(PacketRfid.class);

	/**
	 * 11 00 EE 接收数据包解析	
	 */
	public static final byte[] HEADER = { 0x11, 0x00, (byte) 0xee };
	/**
	 * 每一RECORD长度为18字节,但是最后2个字节为预留,所以我们只对16个字节内容做解析
	 */
	private int num;
	/**
	 * Created once per instance; unpack only appends to it, while num is reset on each call.
	 */
	private List<String> epsIdList = Lists.newArrayList();
	private static final int SIZE = 18;

	public PacketRfid() {
		super("Rfid");
	}
	
	@Override
	public void unpack(byte[] bytes) {
		super.put("acsSource", RfidAcsSourceEnum.UHF18);

		LittleEndianInputStream is = new LittleEndianInputStream(bytes);
		try {
			num = 0;
			byte[] buf = null;
			while (is.available() >= SIZE) {
				buf = is.readByteArray(SIZE);
				// 只截取前16个 不修改长度大小
				buf = ArrayUtils.subarray(buf, 0, 16);
				epsIdList.add(ByteUtil.bytesToHexString(buf));
				num++;
			}
		} catch (IOException e) {
			// A read failure is logged, and the tags read so far are still published below.
			logger.error(e.toString(), e);
		}

		super.put("subProtocolTime", new Date());
		super.put("num", num);
		super.put("epsIdList", epsIdList);
		super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_RFID));
	}
}
