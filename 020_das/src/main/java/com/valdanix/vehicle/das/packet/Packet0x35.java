package com.valdanix.vehicle.das.packet;

import com.valdanix.vehicle.das.util.ProtocolInputStream;
import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;

/*
 * 0x35 超速报警. Body: status_code (1 byte) and gps_datetime (7 bytes), the fields MsgProcessor
 * answers with; answer: status_code and the time (3 bytes), as 0x41's answer.
 */
public class Packet0x35 extends BasePacket {

	@Override
	protected void packet0(ProtocolOutputStream os) throws IOException {
		os.writeByte(getInt("status_code"));
		// The answer keeps only the 3-byte time from gps_datetime, though the body carried 7
		// bytes.
		os.writeTime(getDate("gps_datetime"));
	}

	@Override
	protected void unPack0(ProtocolInputStream is) throws IOException {
		put("status_code", is.readByte());
		// Kept as epoch milliseconds, and getDate turns it back into a Date for the answer.
		put("gps_datetime", is.readDateTime().getTime());
	}
}
