/*
 * Decodes a fuel consumption frame of four big-endian floats followed by 11 bytes. It publishes
 * only the first float, as litres used, with source, business type and the current time in epoch
 * milliseconds. A frame shorter than 27 bytes makes Netty throw IndexOutOfBoundsException.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.vehicle.common.LiquidAcsSourceEnum;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 油耗报文解析
 */
public class PacketSoway extends AbstractPacket {
	private static final Logger LOGGER = LoggerFactory.getLogger(PacketSoway.class);

	public PacketSoway() {
		super("Soway");
	}

	@Override
	public void unpack(byte[] bytes) {
		ByteBuf buf = Unpooled.wrappedBuffer(bytes);
		buf.markReaderIndex();
		float oilVal = buf.readFloat(); // 油耗
		// The next three floats are read only to move past them.
		buf.readFloat(); // 单次行驶里程
		buf.readFloat(); // 每100公里耗油量
		buf.readFloat(); // 累计油费
		
		byte[] tmpBytes = new byte[11];
		buf.readBytes(tmpBytes);
		
		// 添加时间戳和数据的原始来源
		super.put("acsSource", LiquidAcsSourceEnum.SOWAY.name());
		super.put("usedVal", oilVal);
		super.put("usedUnit", "L");
		super.put("subProtocolTime", System.currentTimeMillis());
		super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_OIL_WATER));
	}
}
