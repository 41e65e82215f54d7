/*
 * Decodes a signed number sent as one sign byte followed by ASCII text and stores it as a double
 * under "slyData"; packing returns an empty byte array.
 */
package com.valdanix.dtu.sly2.packet;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Packet0xDA extends AbstractPacket {
    public final static Logger LOGGER = LoggerFactory.getLogger(Packet0xDA.class);

    public Packet0xDA() {
        super("DA");
    }

    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

    @Override
    public void unpack(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        // first byte is the sign, the rest is the value as ASCII text
        byte symbol = buf.readByte();
        byte[] tmpBytes = new byte[buf.readableBytes()];
        buf.readBytes(tmpBytes);
        // Double.parseDouble throws NumberFormatException if the text is not a number; for
        // example, "12.5" becomes 12.5.
        double val = Double.parseDouble(ByteUtil.getAsciiString(tmpBytes));
        // Any sign byte other than '+' or '-' leaves "slyData" unset; for example, "-3.2" stores
        // -3.2.
        if (symbol == '+') {
            super.put("slyData", val);
        } else if (symbol == '-') {
            super.put("slyData", -val);
        }
    }
}
