/*
 * Parses an ASCII frame into a command character and a body, picks a subclass by reflection from
 * that command, and copies the subclass's results into this packet. unpack0 is the hook such a
 * subclass overrides; here it does nothing.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 南策
 */
public class PacketLiquidNanCe extends AbstractPacket {
	private static final Logger logger = LoggerFactory.getLogger(PacketLiquidNanCe.class);

	public final static byte[] HEADER = { (byte) 0x40 };

	private String head;
	private short id;
	private String cmd;
	private short contentLength;
	private String content;
	private String crc;
	private String tail;

	private boolean passCrcCheck = false;
	private PacketLiquidNanCe packet;

	public PacketLiquidNanCe() {
		super("LiquidNanCe");

	}

	@Override
	public void unpack(byte[] bytes) {
		String string = ByteUtil.getAsciiString(bytes);
		// The command is the single character at index 3, and the body runs from index 6 up to the
		// last three characters. A string shorter than nine characters makes substring throw.
		this.cmd = string.substring(3, 4);
		this.content = string.substring(6,string.length()-3);
		
		// 按命令字加载nc包下对应的子类解析内容
		String packageName = PacketLiquidNanCe.class.getPackage().getName();
		// Command A would load the class PacketA in the nc subpackage. That class needs a public
		// no-argument constructor and must extend this class; otherwise the exception is logged
		// and the frame is dropped.
		String className = packageName + ".nc.Packet" + cmd;
		try {
			packet = (PacketLiquidNanCe)Class.forName(className).newInstance();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return;
		}
		packet.unpack0(content);
		
		super.getParamMap().putAll(packet.getParamMap());
	}

	protected void unpack0(String content) {

	}
}
