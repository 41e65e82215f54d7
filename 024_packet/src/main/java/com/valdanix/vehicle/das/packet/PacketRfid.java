/*
 * Splits a binary payload into fixed 18-byte records and stores each record's id as a hex string,
 * together with the record count and a receive timestamp. pack() returns no bytes.
 */
package com.valdanix.vehicle.das.packet;

import com.google.common.collect.Lists;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class PacketRfid extends AbstractSubPacket {

	public final static byte[] HEADER = {0x11,0x00,(byte) 0xee};
	private int num;//器件数量
	private List<String> epsIdList = Lists.newArrayList();//器件号列表（16进制32位字符串）
	private static final int SIZE = 18;

	public PacketRfid(){
		super("Rfid");
	}

	@Override
	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}

	@Override
	public void unpack(byte[] bytes) {
		LittleEndianInputStream is = new LittleEndianInputStream(bytes);
		try {
			num = 0;
			byte[] buf = null;
			// Only whole records are read: a 40-byte payload yields two ids, and its last 4 bytes
			// are ignored.
			while (is.available() >= SIZE) {
				buf = is.readByteArray(SIZE);
				// Each record keeps its first 16 bytes, which gives a 32-character hex id. The
				// last 2 bytes of the record are dropped.
				buf = ArrayUtils.subarray(buf, 0, 16);
				epsIdList.add(ByteUtil.bytesToHexString(buf));
				num++;
			}
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}
		super.put("subProtocolTime", new Date());
		super.put("num", num);
		super.put("epsIdList", epsIdList);
	}
}
