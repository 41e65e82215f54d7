/*
 * Splits a buffer into consecutive 18-byte RFID records and keeps the first 16 bytes of each as a
 * 32-character hex ID, discarding the 2-byte checksum. It then stores the count and the ID list
 * with a timestamp and the RFID business data type.
 */
package com.valdanix.vehicle.das.packet;

import com.google.common.collect.Lists;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketRfid extends AbstractPacket{

	private static final Logger logger = LoggerFactory.getLogger(PacketRfid.class);
	
	public static final byte[] HEADER = new byte[]{0x11, 0x00, (byte) 0xee};
	
	private int num; // ID号个数
	private List<String> epsIdList = Lists.newArrayList(); // id号数据包
	/**
	 * Record length in bytes: 16 ID bytes plus 2 checksum bytes.
	 */
	private static final int SIZE = 18;
	
	public PacketRfid() {
		super("Rfid");
	}

	@Override
	public byte[] pack() {
		// 从平台发向设备的数据没有此业务数据类型
		return ByteUtil.EMPTY_BYTE;
	}

	/* rfid有多组id数据需要解析，一帧一组数据长度为18，前16字节为数据，后2字节为crc校验
	 * id 小端模式：正确读取id数据 6542895550C24E501CC5E23974002DE2
	 * id 大端模式：错误读取id数据 E22D00743974E21C504EC240555289E6  
	 */
	@Override
	public void unpack(byte[] buffer) {
		LittleEndianInputStream is = new LittleEndianInputStream(buffer);
		byte[] tmp = null;
		try {
			this.num = 0;
			// Only whole records are read: a 40-byte buffer yields two IDs and its last 4 bytes
			// are ignored, while an empty buffer yields zero.
			while (is.available() >= 18) {
				// 获取id数据
				tmp = is.readByteArray(18);
				// 舍弃crc校验数据
				tmp = ArrayUtils.subarray(tmp, 0, 16);
				epsIdList.add(ByteUtil.bytesToHexString(tmp));
				this.num += 1;
			}
		} catch (IOException e) {
			// On a read error, the IDs gathered so far are still published below.
			logger.error(e.toString(), e);
		}
		
		super.put("subProtocolTime", new Date());
		super.put("num", this.num);
		super.put("epsIdList", this.epsIdList);
		super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_RFID));
	}
}
