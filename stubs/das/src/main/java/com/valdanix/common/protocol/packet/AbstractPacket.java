/*
 * Stand-in for the maker's protocol library (common.protocol): the packet of the old packet
 * library (das.common), so that either library's packets can load the other's. A packet that has
 * no form in one direction leaves that method alone: it packs no bytes and reads none, as the old
 * library's packets say of themselves (e.g. PacketWaterAndElectricity0x02.unpack).
 */
package com.valdanix.common.protocol.packet;

import com.valdanix.common.protocol.ByteUtil;

public abstract class AbstractPacket extends com.valdanix.das.common.packet.AbstractPacket {

    public AbstractPacket(String name) {
        super(name);
    }

    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

    @Override
    public void unpack(byte[] bytes) {
    }
}
