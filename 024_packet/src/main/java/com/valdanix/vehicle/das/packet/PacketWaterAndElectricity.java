/*
 * Handles a frame made of a 4-byte head, a length byte, a code byte, a body and a 2-byte CRC. The
 * body is delegated to a subpacket class that is chosen by the code byte and loaded by reflection.
 * pack() lets that subpacket write the body, and unpack() lets it decode the body, then merges its
 * keys into this map.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.util.ByteUtils;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;
import com.valdanix.das.common.util.LittleEndianOutputStream;
import com.valdanix.vehicle.das.util.WaterAndElectricityCrc;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWaterAndElectricity extends AbstractSubPacket {

	private static final Logger logger = LoggerFactory.getLogger(PacketWaterAndElectricity.class);

	public final static byte[] HEADER = {(byte) 0xfe,0x55,(byte) 0xa5,0x5a};

	private byte[] head;
	private byte messageLength;
	private byte messageCode;
	private byte[] messageBody;
	private int crc;
	private boolean passCrcCheck = false;
	private AbstractSubPacket packet;

	public PacketWaterAndElectricity(){
		super("WaterAndElectricity");
	}

	@Override
	public byte[] pack(){
		LittleEndianOutputStream os = new LittleEndianOutputStream(4);
		try{
			head = ByteUtil.hexStringToBytes((String)super.get("head"));
			os.write(head);

			messageLength = ByteUtils.toByte((Integer)super.get("msg_length"));
			os.write(messageLength);

			messageCode = ByteUtils.toByte((Integer)super.get("msg_code"));
			os.write(messageCode);

			// Code 0x12 resolves to PacketWaterAndElectricity0x12 in this package. If that class
			// is missing or the cast fails, the error is caught below, and the frame comes back
			// without a body or CRC.
			String packageName = PacketWaterAndElectricity.class.getPackage().getName();
			String packetCode = ByteUtil.bytesToHexString(new byte[]{messageCode});
			String className = packageName +".PacketWaterAndElectricity0x"+ packetCode;
			Class<?> cls = Class.forName(className);
			packet = (AbstractSubPacket) cls.newInstance();
			// The subpacket is given this packet's parameter map, so its body fields must already
			// be set by the caller.
			packet.setParamMap(super.getParamMap());
			messageBody = packet.pack();
			os.write(messageBody);

			byte[] cc = os.toByteArray();
			// The CRC covers the head, length, code and body, for example 4+1+1+7 = 13 bytes for a
			// 7-byte body.
			crc = WaterAndElectricityCrc.getCRC16(cc, 0, head.length + 1 + 1 + messageBody.length);
			os.writeShort(crc);
		}catch(Exception e){
			logger.error(e.toString(),e);
		}
		return os.toByteArray();
	}

	@Override
	public void unpack(byte[] bytes){
		LittleEndianInputStream is = new LittleEndianInputStream(bytes);
		try{
			head = is.readByteArray(4);
			super.put("head", ByteUtil.bytesToHexString(head));

			messageLength = is.readByte();
			super.put("msg_length", messageLength);

			messageCode = is.readByte();
			super.put("msg_code", messageCode);

			// msg_length counts the code byte, the body and the CRC. A length of 10 therefore
			// means a 7-byte body, which needs at least 9 bytes left for the body plus the CRC.
			// Lengths above 127 read as negative bytes and are rejected here.
			int bodyLength = messageLength - 1 - 2;
			if(bodyLength < 0 || bodyLength > is.available() - 2){
				logger.error("invalid msg_length [{}] for packet of [{}] bytes", messageLength, bytes.length);
				return;
			}
			messageBody = is.readByteArray(bodyLength);
			super.put("msg_body", messageBody);

			crc = is.readUnsignedShort();
			super.put("crc", crc);
			// CRC covers head, length, code and body, as in pack()
			int calcCrc = WaterAndElectricityCrc.getCRC16(bytes, 0, head.length + 1 + 1 + messageBody.length);
			if(crc!=calcCrc){
				logger.error("crc [{}] is not equal to calcCrc [{}]",crc,calcCrc);
				passCrcCheck = false;
			}else{
				passCrcCheck = true;
			}
			super.put("passCrcCheck",passCrcCheck);
		}catch(IOException e){
			logger.error(e.toString(),e);
		}

		String packageName = PacketWaterAndElectricity.class.getPackage().getName();
		String packetCode = ByteUtil.bytesToHexString(new byte[]{messageCode});
		String className = packageName +".PacketWaterAndElectricity0x"+ packetCode;
		try {
			Class<?> cls = Class.forName(className);
			packet = (AbstractSubPacket) cls.newInstance();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return ;
		}
		// Keys decoded by the subpacket overwrite any keys of the same name already in this map.
		packet.unpack(messageBody);
		super.getParamMap().putAll(packet.getParamMap());
	}

}
