/*
 * Decodes a reply whose first 16 bytes become the hex messageId and whose next unsigned byte, 0 to
 * 255, becomes ackStatus; pack defers to the parent.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 交通新标
 */
public class PacketJtx extends AbstractPacket {

  public PacketJtx() {
    super("Jtx");
  }

  @Override
  public byte[] pack() {
    return super.pack();
  }

  @Override
  public void unpack(byte[] bytes) {
    ByteBuf buf = Unpooled.wrappedBuffer(bytes);

    byte[] tmp = new byte[16];
    // Netty throws IndexOutOfBoundsException here if fewer than 16 bytes are readable.
    buf.readBytes(tmp);
    String messageId = ByteUtil.bytesToHexString(tmp);
    super.put("messageId", messageId);

    int ackStatus = buf.readUnsignedByte();
    super.put("ackStatus", ackStatus);
  }
}
