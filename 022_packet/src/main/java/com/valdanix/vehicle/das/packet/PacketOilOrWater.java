/*
 * Parses a comma-separated ASCII oil or water level frame and picks one of three layouts from its
 * sixth field. unpack chooses the ultrasound, analog or no-reply parser by that field's leading
 * characters. It tags the result with the oil/water business type even when the type is
 * unsupported. Each parser reads fields 1 to 4, so a frame with fewer than five fields throws
 * ArrayIndexOutOfBoundsException.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.vehicle.common.LiquidAcsSourceEnum;
import com.valdanix.vehicle.common.LiquidMeasureTypeEnum;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 福聪油位仪解析类
 */
public class PacketOilOrWater extends AbstractPacket {
	private static final Logger logger = LoggerFactory.getLogger(PacketOilOrWater.class);
	/**
	 * VT
	 */
	public static final byte[] HEADER = new byte[] { 0x56, 0x54 };

	/**
	 * Prefixes are matched with startsWith on the sixth field. A frame with five or fewer fields
	 * has no sixth field and is treated as analog.
	 */
	private static final String TYPE_PREFIX_ANALOG = "0";
	private static final String TYPE_PREFIX_ULTRASOUND = "1";
	private static final String TYPE_PREFIX_NO_REPLY = "-1";

	public PacketOilOrWater() {
		super("OilOrWater");
	}

	@Override
	public void unpack(byte[] bytes) {
		String string = ByteUtil.getAsciiString(bytes);
		// 分割字符串
		String[] arr = string.split(",");
		// 类型判断
		String type = arr.length > 5 ? arr[5] : TYPE_PREFIX_ANALOG;
		// The prefixes differ in their first character, so the order of checks does not change the
		// result; -1 starts with a minus sign and falls through both numeric checks.
		if (type.startsWith(TYPE_PREFIX_ULTRASOUND)) {
			// 超声波版
			unpackOfUltrasound(arr);
		} else if (type.startsWith(TYPE_PREFIX_ANALOG)) {
			// 模拟量版
			unpackOfAnalog(arr);
		} else if (type.startsWith(TYPE_PREFIX_NO_REPLY)) {
			unpackNoReplay(arr);
		} else {
			logger.warn("unsupported type [{}]", type);
		}
		super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_OIL_WATER));
	}

	/**
	 * 超声波版解析 <br>
	 * 示例:VT,02466,248,00,0000,10000,244,1,*
	 * 
	 * @param paramArr
	 */
	private void unpackOfUltrasound(String[] paramArr) {
		// 添加时间戳和数据的原始来源
		super.put("acsSource", LiquidAcsSourceEnum.FU_CONG_TRANSPARENT.name());
		super.put("measureType", LiquidMeasureTypeEnum.ULTRASOUND.name());
		super.put("subProtocolTime", new Date());
		// For the sample frame, the sixth field 10000 selects this path. The fields 02466, 248, 00
		// and 0000 become remainVal 246.6 mm, temperature 248.0, count 0 and tempVal 0.0.
		super.put("remainVal", Float.parseFloat(paramArr[1]) / 10);
		super.put("remainUnit", "mm");
		super.put("temperature", Float.parseFloat(paramArr[2]));
		super.put("count", Integer.parseInt(paramArr[3]));
		super.put("tempVal", Float.parseFloat(paramArr[4]));
	}

	/**
	 * 模拟量版解析
	 * 
	 * @param paramArr
	 */
	private void unpackOfAnalog(String[] paramArr) {
		// 添加时间戳和数据的原始来源
		super.put("acsSource", LiquidAcsSourceEnum.FU_CONG_TRANSPARENT.name());
		super.put("measureType", LiquidMeasureTypeEnum.VOLTAGE.name());
		super.put("subProtocolTime", new Date());
		// The analog reading is stored unscaled and without a remainUnit.
		super.put("remainVal", Float.parseFloat(paramArr[1]));
		super.put("temperature", Float.parseFloat(paramArr[2]));
		super.put("count", Integer.parseInt(paramArr[3]));
		super.put("tempVal", Float.parseFloat(paramArr[4]));
	}

	private void unpackNoReplay(String[] paramArr) {
		// 添加时间戳和数据的原始来源
		super.put("acsSource", LiquidAcsSourceEnum.FU_CONG_TRANSPARENT.name());
		super.put("subProtocolTime", new Date());
		// No-reply values are stored as the raw strings without parsing. This path sets no
		// measureType and never throws NumberFormatException.
		super.put("remainVal", paramArr[1]);
		super.put("temperature", paramArr[2]);
		super.put("count", paramArr[3]);
		super.put("tempVal", paramArr[4]);
	}

}
