/*
 * Decodes an ASCII frame by cutting out a one-character command code and a content string, loading
 * the nc subpackage class named Packet plus that code by reflection, and passing it the content
 * through unpack0, which subclasses override. The loaded packet's parameter map is then copied
 * into this packet's map; pack produces no bytes.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketLiquidNanCe extends AbstractPacket{

	private static final Logger logger = LoggerFactory.getLogger(PacketLiquidNanCe.class);
	
	public static final byte[] HEADER = new byte[]{'@'};
	
	private String head; // 数据包头数据(2byte)。例如：“@@”
	private short id; // 数据协议指令代码(2byte, ascii)
	private String cmd;
	private short contentLength; // 数据内容单元长度(2byte)
	private String content; // 数据单元
	private String crc; // 数据内容CRC校验码2byte
	private String tail; // 结束字(2byte):“\r\n”
	private boolean passCrcCheck = false;
	private PacketLiquidNanCe packet;
	
	public PacketLiquidNanCe() {
		super("WaterAndElectricity");
	}

	@Override
	public byte[] pack() {
		return ByteUtil.EMPTY_BYTE;
	}

	@Override
	public void unpack(byte[] buffer) {
		String hexString = ByteUtil.getAsciiString(buffer);
		// Offsets are fixed: in a 12-character text the code is the character at index 3 and the
		// content spans indices 6 to 8, with the last three characters dropped.
		this.cmd = hexString.substring(3, 4);
		this.content = hexString.substring(6, hexString.length() - 3);
		
		// 根据指令代码加载对应的子包解析类
		String packageName = PacketLiquidNanCe.class.getPackage().getName();
		String className = packageName + ".nc.Packet" + cmd;
		
		try {
			packet = (PacketLiquidNanCe)Class.forName(className).newInstance();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return;
		}
		packet.unpack0(content);
		this.getParamMap().putAll(packet.getParamMap());
	}
	
	protected void unpack0(String content) {
		
	}
}
