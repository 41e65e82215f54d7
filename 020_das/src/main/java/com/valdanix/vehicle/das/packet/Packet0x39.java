package com.valdanix.vehicle.das.packet;

import com.valdanix.vehicle.das.util.ProtocolInputStream;
import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;

/*
 * 0x39 未发送数据报告. Body: status_code (1 byte), the field MsgProcessor answers with; answer:
 * status_code and handle_code (1 byte each).
 */
public class Packet0x39 extends BasePacket {

	@Override
	protected void packet0(ProtocolOutputStream os) throws IOException {
		os.writeByte(getInt("status_code"));
		// handle_code is not in the body, so it must be put before the answer is packed.
		os.writeByte(getInt("handle_code"));
	}

	@Override
	protected void unPack0(ProtocolInputStream is) throws IOException {
		// The body is this single byte. Any bytes after it are not read.
		put("status_code", is.readByte());
	}
}
