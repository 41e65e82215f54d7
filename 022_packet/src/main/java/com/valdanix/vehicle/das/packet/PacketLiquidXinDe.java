/*
 * Checks that an ASCII frame starts with *XD and ends with #. It then reads the fourth
 * comma-separated field, divides it by 100 and stores it in centimetres as an ultrasound liquid
 * level, with source and time.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.vehicle.common.LiquidAcsSourceEnum;
import com.valdanix.vehicle.common.LiquidMeasureTypeEnum;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 液位报文解析
 */
public class PacketLiquidXinDe extends AbstractPacket {
	private static final Logger logger = LoggerFactory.getLogger(PacketLiquidNanCe.class);
	public static final String HEADER = "*XD";
	public static final String TAIL = "#";

	public PacketLiquidXinDe() {
		super("LiquidXinDe");
	}
	
	@Override
	public void unpack(byte[] bytes) {
		String data = ByteUtil.getAsciiString(bytes);
		// 报文是否符合规范验证
		if (!HEADER.equals(data.substring(0, 3)) || !TAIL.equals(data.substring(data.length() - 1))) {
			logger.error("msg error discard : {}", data);
			return;
		}
		
		// 液位
		String waterRealData = data.split(",")[3];
		// 转为cm
		Float oilRealData = Float.parseFloat(waterRealData) / 100;

		// 添加时间戳和数据的原始来源
		super.put("acsSource", LiquidAcsSourceEnum.XIN_DE_TRANSPARENT.name());
		super.put("subProtocolTime", new Date());
		// A fourth field of 2500 is stored as 25.0; a non-numeric field throws
		// NumberFormatException after acsSource and the time have been put.
		super.put("remainVal", oilRealData);
		super.put("remainUnit", "cm");
		super.put("measureType", LiquidMeasureTypeEnum.ULTRASOUND.name());
	}
}
