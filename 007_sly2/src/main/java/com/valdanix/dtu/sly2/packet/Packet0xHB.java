/*
 * Packet with code "HB" that carries no data: packing returns an empty byte array, and unpacking
 * ignores its input.
 */
package com.valdanix.dtu.sly2.packet;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;

public class Packet0xHB extends AbstractPacket {

    public Packet0xHB() {
        super("HB");
    }

    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

    @Override
    public void unpack(byte[] bytes) {

    }
}
