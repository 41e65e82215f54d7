package com.valdanix.vehicle.das.packet;

import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;

/*
 * 0x10 终端保活: an empty body from the terminal; answer: status_code (1 byte).
 */
public class Packet0x10 extends BasePacket {

	@Override
	protected void packet0(ProtocolOutputStream os) throws IOException {
		// The answer is the single status byte, and status_code must be set.
		os.writeByte(getInt("status_code"));
	}
}
