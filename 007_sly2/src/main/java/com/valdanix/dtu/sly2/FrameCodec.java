/*
 * Turns one frame already cut by Decoder into a MsgWrap and hands it to the subclass's
 * onDecodeMsg, and also builds the outbound bytes for "uploadSly" messages. Frames are classed by
 * size and first byte alone. One byte is a heartbeat "HB", 21 bytes starting with 0x74 is a login
 * "LG", and anything else is a data frame "DA". The function code then decides which packet class
 * parses the payload.
 */
package com.valdanix.dtu.sly2;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.msg.IMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public abstract class FrameCodec {

	private final static byte[] MESSAGE = { 0x23, 0x25, 0x4F, 0x50, 0x3B };
	private final static ByteOrder ORDER = ByteOrder.BIG_ENDIAN;

	public List<IMsg> decode(ChannelHandlerContext ctx, ByteBuffer buf) {
		// The byte order is set on the caller's buffer itself, before it is wrapped.
		buf.order(ORDER);
		FrameCodec.MsgWrap wrap = this.matchedFrame(buf);

		return wrap == null ? null : this.onDecodeMsg(ctx, wrap);
	}

	protected abstract List<IMsg> onDecodeMsg(ChannelHandlerContext ctx,FrameCodec.MsgWrap wrap);

	private FrameCodec.MsgWrap matchedFrame(ByteBuffer byteBuffer) {
		ByteBuf byteBuf = Unpooled.wrappedBuffer(byteBuffer);
		if(byteBuf.readableBytes() == 1) {
			return this.matchedHeartBeat(byteBuf);
		} else if(byteBuf.readableBytes() == 21 && byteBuf.getByte(byteBuf.readerIndex()) == 0x74) {
			return matchedLogin(byteBuf);
		}else{
			return this.matchedFrameBy0xDA(byteBuf);
		}
	}
	private FrameCodec.MsgWrap matchedHeartBeat(ByteBuf byteBuf) {
		MsgWrap wrap = this.new MsgWrap();
		wrap.setFunCode("HB");
		byte[] data = new byte[byteBuf.readableBytes()];
		byteBuf.readBytes(data, 0, data.length);
		// For a heartbeat the length is always 1, taken from the single byte read.
		wrap.setDataLen(Short.valueOf(Integer.valueOf(data.length).toString()).shortValue());
		wrap.setData(data);
		return wrap;
	}
	private FrameCodec.MsgWrap matchedLogin(ByteBuf byteBuf) {
		FrameCodec.MsgWrap wrap = this.new MsgWrap();
		wrap.setFunCode("LG");
		byte[] data = new byte[byteBuf.readableBytes()];
		byteBuf.readBytes(data, 0, data.length);
		wrap.setDataLen(data.length);
		wrap.setData(data);
		return wrap;
	}

	private FrameCodec.MsgWrap matchedFrameBy0xDA(ByteBuf byteBuf) {
		FrameCodec.MsgWrap wrap = this.new MsgWrap();
		byteBuf.readByte();
		wrap.setFunCode("DA");
		// This needs at least two readable bytes, because the first byte is skipped above and the
		// last byte is left unread. A 10-byte frame therefore yields 8 data bytes.
		byte[] data = new byte[byteBuf.readableBytes()-1];
		byteBuf.readBytes(data);
		wrap.setDataLen(data.length);
		wrap.setData(data);
		return wrap;
	}
	
	
	public ByteBuffer encode(IMsg msg) {
		if ("uploadSly".equals(msg.getMsgCode())) {
			// The "command" parameter is a hex string, and the bytes it encodes are sent
			// unchanged.
			byte[] message = ByteUtil.hexStringToBytes(msg.getParams().get("command").toString());

			ByteBuf buf = Unpooled.buffer(message.length);

			buf.writeBytes(message);
			byte[] bytes = new byte[message.length];
			buf.readBytes(bytes);
			// The returned buffer is not flipped, so its position stays after the last copied
			// byte.
			ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
			byteBuffer.put(bytes);
			return byteBuffer;
		}
		// Any message code other than "uploadSly" yields null.
		return null;
	}

	/**
	 * Inner class that carries the function code, the payload length and the payload of one
	 * decoded frame.
	 */
	protected class MsgWrap {
		private String funCode;
		private int dataLen;
		private byte[] data;

		public String getFunCode() {
			return this.funCode;
		}

		public void setFunCode(String funCode) {
			this.funCode = funCode;
		}

		public int getDataLen() {
			return this.dataLen;
		}

		public void setDataLen(int dataLen) {
			this.dataLen = dataLen;
		}

		public byte[] getData() {
			return this.data;
		}

		public void setData(byte[] data) {
			this.data = data;
		}
	}
}
