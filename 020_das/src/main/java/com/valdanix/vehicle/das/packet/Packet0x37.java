package com.valdanix.vehicle.das.packet;

import com.valdanix.vehicle.das.util.ProtocolInputStream;
import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;

/*
 * 0x37 停车报警. Body: status_code, park_type (1 byte each) and gps_datetime (7 bytes), the fields
 * MsgProcessor answers with; answer: status_code, park_type and the time (3 bytes).
 */
public class Packet0x37 extends BasePacket {

	@Override
	protected void packet0(ProtocolOutputStream os) throws IOException {
		os.writeByte(getInt("status_code"));
		os.writeByte(getInt("park_type"));
		// The answer is 5 bytes: status, park type and a 3-byte time.
		os.writeTime(getDate("gps_datetime"));
	}

	@Override
	protected void unPack0(ProtocolInputStream is) throws IOException {
		put("status_code", is.readByte());
		put("park_type", is.readByte());
		// Kept as epoch milliseconds, which getDate accepts when packing the answer.
		put("gps_datetime", is.readDateTime().getTime());
	}
}
