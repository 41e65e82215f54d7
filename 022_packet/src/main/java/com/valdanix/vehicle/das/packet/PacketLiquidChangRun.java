/*
 * Reads an ASCII liquid-level frame, takes four hex digits at a fixed offset as a 0 to 65535
 * reading, and stores it as a fraction of that full range. unpack drops frames shorter than 14
 * characters or lacking *CFV01 and converts the digits with hexToInt. Only when that conversion
 * succeeds does it put the ratio, source, time, unit and voltage measure type.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.vehicle.common.LiquidAcsSourceEnum;
import com.valdanix.vehicle.common.LiquidMeasureTypeEnum;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * （长润）液位仪解析类
 */
public class PacketLiquidChangRun extends AbstractPacket {
	private static final Logger logger = LoggerFactory.getLogger(PacketLiquidNanCe.class);
	private static final String HEADER = "*CFV01";
	/**
	 * 长润液位一般是定长14个字节
	 */
	private static final int LENGTH = 14;
	/**
	 * Offsets count from the start of the whole string, not from where the header was found, so
	 * the digits are characters 8 to 11.
	 */
	private static final int beginIndex = 8;
	private static final int endIndex = 12;
	/**
	 *0-65535测量范围 
	 */
	private static final int MAX_NUM = 65535;

	public PacketLiquidChangRun() {
		super("LiquidChangRun");
	}

	@Override
	public void unpack(byte[] bytes) {
		String data = ByteUtil.getAsciiString(bytes);
		logger.info("长润油感报文转为ASCII的值：{}",data);
		//长度必须大于等于14 且包含*CFV01
		if(data.length()<LENGTH || data.indexOf(HEADER)<0){
			return;
		}
		
		String hexStr = data.substring(beginIndex, endIndex);
		int num = 0;
		try {
			num = hexToInt(hexStr);
		} catch (NumberFormatException e) {
			logger.error("16进制字符串转10进制数值失败，hexStr = {}",hexStr);
			return;
		}
		// Divides to 4 decimals rounding toward positive infinity: hex 8000 is 32768, and
		// 32768/65535 = 0.50000763 is stored as 0.5001; FFFF gives 1.0.
		float percent = new BigDecimal(num).divide(new BigDecimal(MAX_NUM), 4, BigDecimal.ROUND_CEILING).floatValue();
		
		logger.error("长润油感报文percent值，percent = [{}]倍",percent);
		super.put("acsSource", LiquidAcsSourceEnum.CHANG_RUN_TRANSPARENT.name());
		super.put("subProtocolTime", new Date());
		super.put("remainVal", percent);
		super.put("remainUnit", "倍数");
		super.put("measureType", LiquidMeasureTypeEnum.VOLTAGE.name());
	}

	/**
	 * 16进制字符串转为10进制数值
	 * 
	 * @param hexStr
	 * @return
	 * @throws NumberFormatException
	 */
	private int hexToInt(String hexStr) throws NumberFormatException {
		// Four hex digits always fit in an int. A non-hex character throws NumberFormatException,
		// which unpack catches and treats as a dropped frame.
		BigInteger bigInteger = new BigInteger(hexStr, 16);
		return bigInteger.intValue();
	}

}
