package com.valdanix.vehicle.common.protocol.packet;

/**
 * Missing from the first commit: the base of this package's packets, which PacketOilOrWater extends.
 * It is the old packet base (das.common, whose ByteUtil the packet uses) under this package's name.
 */
public abstract class AbstractPacket extends com.valdanix.das.common.packet.AbstractPacket {

    /**
     * Only passes the name up. All other behaviour is the das.common base's.
     */
    public AbstractPacket(String name) {
        super(name);
    }
}
