package com.valdanix.vehicle.das.packet;

import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;

/*
 * 0x00 终端登录. The terminal's device id stands in the frame head (see Decoder); nothing in the
 * tree shows a login field, so the login body is empty. Answer: status_code (1 byte, 0 =
 * accepted) and the platform's date and time gps_datetime (7 bytes, writeDateTime).
 */
public class Packet0x00 extends BasePacket {

	@Override
	protected void packet0(ProtocolOutputStream os) throws IOException {
		// The answer is 8 bytes: 1 status byte and 7 date-time bytes. Both parameters must be set
		// before packing.
		os.writeByte(getInt("status_code"));
		os.writeDateTime(getDate("gps_datetime"));
	}
}
