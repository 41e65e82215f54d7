/*
 * Decodes a payload of vehicle readings into a parameter map. The first byte gives the number of
 * records, and each record has a 16-bit id and a one-byte length. Known ids are read as
 * fixed-width values, scaled into the map under a named key. Unknown ids are skipped, and the
 * finished map is handed to setParamMap.
 */
package com.valdanix.vehicle.das.packet.yzcl;

import com.google.common.collect.Maps;
import com.valdanix.common.protocol.packet.AbstractPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;

public class Packet0x01 extends AbstractPacket {

	public Packet0x01() {
		super("01");
	}

	@Override
	public void unpack(byte[] bytes) {

		ByteBuf buf = Unpooled.wrappedBuffer(bytes);

		// 总消息包个数
		byte count = buf.readByte();

		Map<String, Object> param = Maps.newHashMap();
		// Stops at whichever runs out first, the declared record count or the bytes left.
		while (buf.readableBytes() > 0 && count > 0) {
			int id = buf.readShort();
			// The length is used only to skip unknown ids; known ids read their own fixed width,
			// so the cursor stays aligned only if that width matches the length sent.
			int length = buf.readUnsignedByte();

			switch (id) {
			case 1320: // 里程信息
				// The raw value is in tenths, so 12345 becomes 1234.5.
				param.put("mileage", buf.readUnsignedInt() * 0.1); // 累计汽车行驶总里程。
				break;
			case 1333: // GPS车速信息
				param.put("speed", buf.readUnsignedShort() * 0.1); // GPS车速信息
				break;

			case 1324:
				param.put("totalOil", buf.readUnsignedInt() * 0.01);
				break;

			case 294:
				param.put("obdStatus", buf.readByte());
				break;

			case 1334: // 发动机转速(单位转/分钟)
				param.put("engineSpeed", buf.readUnsignedShort()); // 发动机转速(单位转/分钟)
				break;

			case 1341: // 进气压力
				param.put("admissionPressure", buf.readUnsignedShort() * 0.1); // 进气压力
				break;

			case 286: // SCR使用状态
				param.put("scrStatus", buf.readByte()); // SCR使用状态
				break;
			case 288:// 尾气温度信息
				// Subtracts 273 from the raw value, so 298 is stored as 25.
				param.put("scrWasteTemperature", buf.readUnsignedShort() - 273);
				break;
			case 289:// 前氧传感器当量值
				param.put("preOxygenValue", buf.readShort());
				break;
			case 290:// 后氧传感器当量值
				param.put("postOxygenValue", buf.readShort());
				break;
			case 292:// 尿素液位
				param.put("ureaLevel", buf.readByte());
				break;
			case 293:// SCR 后氮氧传感器信息
				param.put("NOxRange", buf.readShort());
				break;
			case 287:// SCR 前氮氧传感器当量值
				param.put("scrIntakeNOx", buf.readUnsignedShort());
				break;
			case 1340:
				param.put("intakeFlowRate", buf.readUnsignedShort() * 0.1);
				break;

			default:
				// Skipping exactly length bytes puts the cursor on the next record's id.
				buf.skipBytes(length);
				break;
			}
			count--;
		}

		setParamMap(param);

	}

}
