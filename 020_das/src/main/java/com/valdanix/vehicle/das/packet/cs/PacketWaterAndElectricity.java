/*
 * Frames water and electricity meter messages as a 4-byte header, a length byte, a message code
 * byte, a body and a 2-byte CRC-16 from WaterAndElectricityCrc. The body is handled by a subclass
 * whose name ends in the code as two hex digits, loaded by reflection, so code 0x01 selects
 * PacketWaterAndElectricity0x01. In unpack, the subpacket decodes the body into its own map, which
 * is then merged into this one. In pack, the subpacket shares this packet's map and writes the
 * body from it.
 */
package com.valdanix.vehicle.das.packet.cs;

import com.valdanix.common.util.ByteUtils;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.LittleEndianInputStream;
import com.valdanix.das.common.util.LittleEndianOutputStream;
import com.valdanix.vehicle.das.util.WaterAndElectricityCrc;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWaterAndElectricity extends AbstractPacket{

	private static final Logger logger = LoggerFactory.getLogger(PacketWaterAndElectricity.class);
	
	public static final byte[] HEADER = new byte[]{(byte) 0xfe, 0x55, (byte) 0xa5, 0x5a};
	
	private byte[] head; // 数据包头数据(4byte)。例如：“FE 55 A5 5A”
	private byte messageLength; // 数据包长度(1byte)。从“消息代码”字段到“'CRC_H'”字段的长度
	private byte messageCode; // 消息代码(1byte)
	private byte[] messageBody; // 数据单元
	private int crc; // 校验码
	private boolean passCrcCheck = false;
	private AbstractPacket packet;
	
	public PacketWaterAndElectricity() {
		super("WaterAndElectricity");
	}

	@Override
	public byte[] pack() {
		LittleEndianOutputStream os = new LittleEndianOutputStream(4);
		try {
			this.head = ByteUtil.hexStringToBytes((String)super.get("head"));
			os.write(head);
			// The length is written as given, not computed; to match unpack it must equal 1 code
			// byte plus the body length plus 2 CRC bytes.
			this.messageLength = ByteUtils.toByte((Integer)super.get("msg_length"));
			os.write(messageLength);
			this.messageCode = ByteUtils.toByte((Integer)super.get("msg_code"));
			os.write(messageCode);
			
			// 根据消息代码加载对应的子包类
			String packageName = PacketWaterAndElectricity.class.getPackage().getName();
			String packetCode = ByteUtil.bytesToHexString(new byte[]{this.messageCode});
			String className = packageName + ".PacketWaterAndElectricity0x" + packetCode;
			
			packet = (AbstractPacket)Class.forName(className).newInstance();
			// The subpacket reads its inputs, such as runNum or interval, from this same map.
			packet.setParamMap(super.getParamMap());
			this.messageBody = packet.pack();
			os.write(messageBody);

			final byte[] cc = os.toByteArray();
			// The CRC covers the header, length, code and body, which is everything before the CRC
			// itself.
			this.crc = WaterAndElectricityCrc.getCRC16(cc, 0, head.length + 1 + 1 + messageBody.length);
			os.writeShort(this.crc);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		} 
		return os.toByteArray();
	}

	@Override
	public void unpack(byte[] buffer) {
		LittleEndianInputStream is = new LittleEndianInputStream(buffer);
		try {
			this.head = is.readByteArray(4);
			super.put("head", ByteUtil.bytesToHexString(head));
			this.messageLength = is.readByte();
			super.put("msg_length", this.messageLength);
			this.messageCode = is.readByte();
			super.put("msg_code", this.messageCode);
			// messageLength counts the code, body and CRC, so the body is 3 bytes shorter: a
			// length of 16 gives a 13-byte body and a 21-byte frame.
			this.messageBody = is.readByteArray(messageLength - 1 -2);
			super.put("msg_body", this.messageBody);
			this.crc = is.readUnsignedShort();
			super.put("crc", this.crc);
			int calcCrc = WaterAndElectricityCrc.getCRC16(buffer, 0, this.head.length + 1 + 1 + this.messageBody.length);
			if (this.crc != calcCrc) {
				logger.error("crc [{}] is not equal to calcCrc [{}]", this.crc, calcCrc);
				this.passCrcCheck = false;
			} else {
				this.passCrcCheck = true;
			}
			super.put("passCrcCheck", this.passCrcCheck);
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}
		
		// Dispatch runs even after a read error; messageCode is then whatever was read, or 0 if
		// reading stopped before it.
		String packageName = PacketWaterAndElectricity.class.getPackage().getName();
		String packetCode = ByteUtil.bytesToHexString(new byte[]{this.messageCode});
		String className = packageName + ".PacketWaterAndElectricity0x" + packetCode;
		
		try {
			packet = (AbstractPacket)Class.forName(className).newInstance();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return;
		}
		packet.unpack(this.messageBody);
		this.getParamMap().putAll(packet.getParamMap());
	}
}
