package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.vehicle.das.packet.cs.PacketWaterAndElectricity;
import com.valdanix.vehicle.das.util.ProtocolInputStream;
import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/*
 * 0x23 CAN或串口转发: what an external device (weigher, RFID reader, level gauge, meter ...) sent
 * through the terminal's CAN or serial interface. Body: status_code (1 byte; 0x10 = collected
 * data, which the platform acknowledges), date_time (7 bytes), inter_type, addr, baud_rate
 * (1 byte each), data_packet_code (1 length byte + ASCII: the sub-protocol code, e.g. "Weight",
 * "Rfid", "OilOrWater", see SubProtocolCode), and the device's data to the end. Nothing in the tree
 * shows how the code travels; a counted ASCII string is its plainest form. The data is read by
 * the sub-protocol packet Packet<code> (this DAS's cs packets first, then 022's), whose values
 * join this message's, with the code as subProtocolCode.
 * Answer: status_code and date_time; with a data_packet_code, also inter_type, addr, baud_rate,
 * the code and the data that Packet<code> packs from the answer's parameters.
 */
public class Packet0x23 extends BasePacket {

	@Override
	protected void packet0(ProtocolOutputStream os) throws IOException {
		// The answer's fields go in the same order unPack0 reads them.
		os.writeByte(getInt("status_code"));
		os.writeDateTime(getDate("date_time"));
		String code = (String) get("data_packet_code");
		// Without a data_packet_code, the answer stops after date_time at 8 bytes.
		if (code == null) {
			return;
		}
		os.writeByte(getInt("inter_type"));
		os.writeByte(getInt("addr"));
		os.writeByte(getInt("baud_rate"));
		// ASCII keeps one byte per char, so the length byte matches the bytes that follow.
		os.writeByte(code.length());
		os.write(code.getBytes(StandardCharsets.US_ASCII));
		AbstractPacket packet = newSubPacket(code);
		// The sub-packet is given this packet's parameters, so it packs from the answer's values.
		packet.setParamMap(getParamMap());
		os.write(packet.pack());
	}

	@Override
	protected void unPack0(ProtocolInputStream is) throws IOException {
		put("status_code", is.readByte());
		put("date_time", is.readDateTime());
		put("inter_type", is.readByte());
		put("addr", is.readByte());
		put("baud_rate", is.readByte());
		// A length byte, then that many ASCII bytes.
		String code = ByteUtil.getAsciiString(is.readByteArray(is.readByte()));
		put("data_packet_code", code);
		AbstractPacket packet = newSubPacket(code);
		// Everything left in the body, whatever its length, goes to the sub-packet.
		packet.unpack(is.readByteArray(is.available()));
		// Sub-packet values are merged over this packet's, so a key in both, such as status_code,
		// takes the sub-packet's value.
		getParamMap().putAll(packet.getParamMap());
		// Put last, so subProtocolCode is always the code even if the sub-packet used the same
		// key.
		put("subProtocolCode", code);
	}

	private static AbstractPacket newSubPacket(String code) {
		// The cs package is tried first. The code "WaterAndElectricity" loads
		// cs.PacketWaterAndElectricity, and a cs class shadows one of the same name in this
		// package.
		for (Package pkg : new Package[] { PacketWaterAndElectricity.class.getPackage(), Packet0x23.class.getPackage() }) {
			try {
				return (AbstractPacket) Class.forName(pkg.getName() + ".Packet" + code).newInstance();
			} catch (ClassNotFoundException e) {
				// not in this package
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// An unknown code fails the whole message instead of skipping the device's data.
		throw new IllegalArgumentException("no packet for sub-protocol " + code);
	}
}
