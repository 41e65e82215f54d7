/*
 * Decodes a fault-code payload into a list of fault entries followed by a GPS fix. A 16-bit count
 * gives the number of system groups, and each group holds a system id and a 16-bit count of
 * faults. Each fault carries a code, a time and an engine speed, then an ASCII description ended
 * by a 0x00 byte. The code reads only the code and description; the fix comes after all groups.
 */
package com.valdanix.vehicle.das.packet.yzcl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;

public class Packet0x02 extends AbstractPacket {

	/**
	 * 经纬度原始值为整型，除以100万转换为度
	 */
	private final double ONE_MILLION = 1000000;
	private final byte SPLITTER = 0x00;

	public Packet0x02() {
		super("02");
	}

	@Override
	public void unpack(byte[] bytes) {

		ByteBuf buf = Unpooled.wrappedBuffer(bytes);
		Map<String, Object> param = Maps.newHashMap();

		List<Map<String, Object>> faultCodeList = Lists.newArrayList();
		int cnt = buf.readUnsignedShort();

		while (buf.readableBytes() > 0 && cnt > 0) { // systemId


			Long systemId = buf.readUnsignedInt();
			int faultCodeCnt = buf
					.readUnsignedShort();
			while (buf.readableBytes() > 0 && faultCodeCnt > 0) {


				int faultCode = buf.readInt();


				buf.readInt(); // 失效产生时间


				buf.readShort(); // 发动机转速
				// Searches from the cursor to the end of the written data for the 0x00 that ends
				// the description.
				int index = buf.indexOf(
						buf.readerIndex(), buf.writerIndex(), SPLITTER);
				// Without a terminator the description length is unknown, so decoding stops with
				// an exception.
				if (index < 0) {
					throw new IndexOutOfBoundsException(
							"fault description splitter not found");
				}
				// The length runs up to the terminator but not including it, so the description
				// holds no 0x00.
				byte[] bs = new byte[index - buf.readerIndex()];
				buf.readBytes(bs);
				String faultDescribe = ByteUtil.getAsciiString(bs);

				// Consumes the terminator so the next fault or the timestamp starts aligned.
				buf.readByte(); // 0x00(拆分格式)


				Map<String, Object> map = Maps.newHashMap();
				map.put("systemId", systemId);
				map.put("faultCode", faultCode);
				map.put("faultDescribe", faultDescribe);
				faultCodeList.add(map);
				faultCodeCnt--;

			}
			cnt--;
		}

		param.put("faultCodeList", faultCodeList);
		buf.readUnsignedInt(); // ts
		// Latitude comes before longitude; a raw 31234567 becomes 31.234567 degrees.
		double gpsLatitude = buf.readUnsignedInt() / ONE_MILLION; // 纬度
		double gpsLongitude = buf.readUnsignedInt() / ONE_MILLION; // 经度

		param.put("gps_longitude", gpsLongitude);
		param.put("gps_latitude", gpsLatitude);

		setParamMap(param);

	}

}
