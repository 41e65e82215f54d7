/*
 * Encodes and decodes a little-endian weighing frame and mirrors its head, time, values and CRC
 * into the parameter map. unpack() reads a fixed 40-byte layout and records whether the trailing
 * CRC matches. pack() writes a shorter 28-byte frame that carries only the head, the time and the
 * four slope and intercept floats. In unpack() any failure is logged, and the fields read before
 * it stay in the map.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.DateUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;
import com.valdanix.das.common.util.LittleEndianOutputStream;
import com.valdanix.vehicle.das.util.WeightCrc;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWeight extends AbstractSubPacket {

	private static final Logger logger = LoggerFactory.getLogger(PacketWeight.class);

	public final static byte[] HEADER = {(byte) 0xaa,0x55,(byte) 0xa5,0x5a};

	private byte[] head;//帧头 0xAA 0x55 0xA5 0x5A
	private Date time;//时间
	private short grossWeight;//总重参数
	private short tareWeight;//皮重参数
	private short netWeight;//净重参数
	private int totalWeight;//总累计重量
	private short totalCount;//总称重次数
	private float upSlope;//上行斜率
	private float upIntercept;//上行截距
	private float downSlope;//下行斜率
	private float downIntercept;//下行截距
	private int crc;//CRC
	private boolean passCrcCheck = false;

	public PacketWeight(){
		super("Weight");
	}

	@Override
	public byte[] pack() {
		LittleEndianOutputStream os = new LittleEndianOutputStream(2);

		try{
			// The head must be a byte array in the map, which is how unpack() stores it. A value
			// of another type throws out of pack(), because only IOException is caught.
			head = (byte[]) super.get("head");
			os.write(head);
			time = (Date) super.get("subProtocolTime");
			// The twelve date digits become six bytes with two digits per byte. unpack() reverses
			// this by reading the six bytes back as a hex string.
			String timeStr = new SimpleDateFormat("yyMMddHHmmss").format(time);
			os.write(ByteUtil.hexStringToBytes(timeStr));
			upSlope = (Float) super.get("upSlope");
			os.write(ByteUtil.getBytes(upSlope));

			upIntercept = (Float) super.get("upIntercept");
			os.write(ByteUtil.getBytes(upIntercept));

			downSlope = (Float) super.get("downSlope");
			os.write(ByteUtil.getBytes(downSlope));

			downIntercept = (Float) super.get("downIntercept");
			os.write(ByteUtil.getBytes(downIntercept));

			byte[] cc = os.toByteArray();
			// 26 is the length of the frame written so far: 4 head bytes, 6 time bytes and four
			// 4-byte floats.
			crc = WeightCrc.getCRC16(cc,0,26);
			os.writeShort(crc);
		}catch(IOException e){
			logger.error(e.toString(),e);
		}
		return os.toByteArray();
	}

	@Override
	public void unpack(byte[] bytes) {
		LittleEndianInputStream is = new LittleEndianInputStream(bytes);
		try{
			head = is.readByteArray(4);
			super.put("head", head);

			// The layout is 4 head bytes, 6 time bytes, three shorts, an int, a short, four floats
			// and a 2-byte CRC, 40 bytes in all.
			byte[] tmpBytes = is.readByteArray(6);
			String tmpString = ByteUtil.bytesToHexString(tmpBytes);
			time = DateUtil.parse(tmpString,"yyMMddHHmmss");
			super.put("subProtocolTime", time);

			grossWeight = is.readShort();
			super.put("grossWeight", grossWeight);

			tareWeight = is.readShort();
			super.put("tareWeight", tareWeight);

			netWeight = is.readShort();
			super.put("netWeight", netWeight);

			totalWeight = is.readInt();
			super.put("totalWeight", totalWeight);

			totalCount = is.readShort();
			super.put("totalCount", totalCount);

			upSlope = is.readFloat();
			super.put("upSlope", upSlope);

			upIntercept = is.readFloat();
			super.put("upIntercept", upIntercept);

			downSlope = is.readFloat();
			super.put("downSlope", downSlope);

			downIntercept = is.readFloat();
			super.put("downIntercept", downIntercept);

			crc = is.readUnsignedShort();
			super.put("crc", crc);

			// The CRC is checked over every byte except the last two, so the check expects the CRC
			// to be the frame's final field.
			int calcCrc = WeightCrc.getCRC16(bytes, 0, bytes.length - 2);
			if(crc!=calcCrc){
				logger.error("crc [{}] is not equal to calcCrc [{}]",crc,calcCrc);
				passCrcCheck = false;
			}else{
				passCrcCheck = true;
			}
			super.put("passCrcCheck",passCrcCheck);
		}catch(Exception e){
			logger.error(e.toString(),e);
		}
	}
}
