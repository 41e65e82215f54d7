/*
 * Stand-in for the maker's DTU protocol library: frames from an RFID UHF18 reader behind a DTU.
 * As DTUs do, the DTU first sends a registration packet, its device code in getDeviceCodeLength()
 * ASCII characters, then passes the reader's output through: frames of the header 11 00 EE and
 * 18-byte tag records (16 bytes tag id, 2 bytes CRC), as 006's PacketRfid reads them. Out goes
 * the registration packet as one frame, then each reader frame (the header and the whole records
 * up to the next header or the end of the bytes at hand); a started record waits for the next
 * read. Bytes before a header are dropped.
 */
package com.valdanix.dtu.protocol.decoder;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public abstract class AbsDtuRfidUhf18Decoder extends ByteToMessageDecoder {

    public static final byte[] HEADER = {0x11, 0x00, (byte) 0xEE};
    public static final int RECORD_LENGTH = 18;

    private boolean registered;

    protected abstract int getDeviceCodeLength();

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        if (!registered) {
            if (in.readableBytes() >= getDeviceCodeLength()) {
                out.add(in.readRetainedSlice(getDeviceCodeLength()));
                registered = true;
            }
            return;
        }
        int start = in.readerIndex();
        while (start + HEADER.length <= in.writerIndex() && !isHeader(in, start)) {
            start++;
        }
        in.readerIndex(Math.min(start, in.writerIndex()));
        int end = start + HEADER.length;
        while (end + RECORD_LENGTH <= in.writerIndex() && !isHeader(in, end)) {
            end += RECORD_LENGTH;
        }
        if (end > start + HEADER.length && (end == in.writerIndex() || isHeader(in, end))) {
            out.add(in.readRetainedSlice(end - start));
        }
    }

    private static boolean isHeader(ByteBuf in, int index) {
        for (int i = 0; i < HEADER.length; i++) {
            if (index + i >= in.writerIndex() || in.getByte(index + i) != HEADER[i]) {
                return false;
            }
        }
        return true;
    }
}
