package com.valdanix.vehicle.das.packet;

import com.valdanix.vehicle.das.util.ProtocolInputStream;
import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;

/*
 * 0x36 疲劳驾驶报警. Body: gps_datetime (7 bytes), the field MsgProcessor answers with; answer:
 * the time (3 bytes).
 */
public class Packet0x36 extends BasePacket {

	@Override
	protected void packet0(ProtocolOutputStream os) throws IOException {
		// The answer is just the 3-byte time from the body's gps_datetime.
		os.writeTime(getDate("gps_datetime"));
	}

	@Override
	protected void unPack0(ProtocolInputStream is) throws IOException {
		// Kept as epoch milliseconds, which getDate accepts when packing the answer.
		put("gps_datetime", is.readDateTime().getTime());
	}
}
