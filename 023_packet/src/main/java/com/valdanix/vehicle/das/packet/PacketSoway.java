/*
 * Decodes a fixed fuel-sensor payload of four floats and 11 trailing bytes. Only the first float
 * is kept, stored as fuel used in litres along with a protocol tag and the current time in epoch
 * milliseconds.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 只解析瞬时油耗，其余字段读取后未处理。
 */
public class PacketSoway extends AbstractPacket {
    private static final Logger LOGGER = LoggerFactory.getLogger(PacketSoway.class);

    public PacketSoway() {
        super("Soway");
    }

    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

    @Override
    public void unpack(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        buf.markReaderIndex();
        // Netty reads each float big-endian from 4 bytes, so the payload needs at least 27 bytes.
        // A shorter array makes a read throw IndexOutOfBoundsException before anything is stored.
        float consumption = buf.readFloat();
        float totalMileage = buf.readFloat();
        float totalHours = buf.readFloat();
        float speed = buf.readFloat();
        byte[] tmpBytes = new byte[11];
        buf.readBytes(tmpBytes);

        super.put("usedVal", consumption);//耗油量 升(解析得到)
        super.put("usedUnit", "L");//耗油单位 升
        super.put("protocolType", "soway");
        super.put("subProtocolTime", System.currentTimeMillis());
    }

}
