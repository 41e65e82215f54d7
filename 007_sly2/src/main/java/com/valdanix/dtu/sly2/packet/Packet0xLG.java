/*
 * Decodes a packet with code "LG" by reading an 11-byte ASCII device code after a 4-byte prefix
 * and storing it under "deviceCode"; packing returns an empty array.
 */
package com.valdanix.dtu.sly2.packet;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class Packet0xLG extends AbstractPacket {

    public Packet0xLG() {
        super("LG");
    }

    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

    @Override
    public void unpack(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        // skip the first 4 bytes, then read the 11-byte device code
        buf.skipBytes(4);
        // Input must hold at least 15 bytes, or readBytes throws; bytes after the first 15 are
        // ignored.
        byte[] tmpBytes = new byte[11];
        buf.readBytes(tmpBytes);
        String deviceCode = ByteUtil.getAsciiString(tmpBytes);
        super.put("deviceCode", deviceCode);
    }
}
