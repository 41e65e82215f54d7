package com.valdanix.vehicle.das;

import com.valdanix.das.common.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cuts the vehicle terminal's byte stream into frames. Nothing in the tree shows the frame around
 * the message bodies (Packet0x..), so it has the plainest form, little-endian as the bodies:
 * <pre>
 * head       2 bytes   '$' '$'
 * msg code   1 byte    VehicleMessageType (0x00 login, 0x10 keep-alive, 0x23 CAN/serial data ...)
 * device id  11 bytes  ASCII
 * length     2 bytes   length of the body
 * body       length bytes
 * check      1 byte    XOR of the bytes from msg code to the end of the body
 * </pre>
 * Bytes before a head are skipped; a frame with a wrong check is dropped.
 */
public class Decoder extends ByteToMessageDecoder {

	private static final Logger LOGGER = LoggerFactory.getLogger(Decoder.class);

	public static final byte[] HEAD = { 0x24, 0x24 };
	public static final int CODE_INDEX = 2;
	public static final int DEVICE_ID_INDEX = 3;
	public static final int DEVICE_ID_LENGTH = 11;
	/**
	 * LENGTH_INDEX is 3 + 11 = 14, BODY_INDEX is 16 and FRAME_LENGTH is 17. A 5-byte body
	 * therefore makes a 22-byte frame.
	 */
	public static final int LENGTH_INDEX = DEVICE_ID_INDEX + DEVICE_ID_LENGTH;
	public static final int BODY_INDEX = LENGTH_INDEX + 2;
	/** All but the body. */
	public static final int FRAME_LENGTH = BODY_INDEX + 1;

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
		int start = in.readerIndex();
		// Looks for '$$'. A lone '$' as the last byte that has come counts as a head, so its
		// second byte can still arrive.
		while (start < in.writerIndex() && !isHead(in, start)) {
			start++;
		}
		// Bytes before the head are discarded. If no head is found, every readable byte is.
		in.skipBytes(start - in.readerIndex());
		// Waits until the 16 bytes up to the end of the length field are readable.
		if (in.readableBytes() < BODY_INDEX) {
			return;
		}
		// The length is unsigned, 0 to 65535, so a frame is at most 65552 bytes.
		int frameLength = FRAME_LENGTH + in.getUnsignedShortLE(start + LENGTH_INDEX);
		if (in.readableBytes() < frameLength) {
			return;
		}
		byte[] frame = new byte[frameLength];
		in.readBytes(frame);
		// The check leaves out the head and the check byte itself. A frame that fails it is
		// already consumed, so decoding resumes after it.
		if (check(frame, CODE_INDEX, frameLength - 1) != frame[frameLength - 1]) {
			LOGGER.warn("drop a frame with a wrong check: {}", ByteUtil.bytesToHexString(frame));
			return;
		}
		// A copy in a fresh buffer from the channel's allocator. ByteToMessageDecoder calls decode
		// again while bytes remain and progress is made.
		out.add(in.alloc().buffer(frameLength).writeBytes(frame));
	}

	/** The head, or its first byte at the end of what has come. */
	private static boolean isHead(ByteBuf in, int index) {
		return in.getByte(index) == HEAD[0] && (index + 1 == in.writerIndex() || in.getByte(index + 1) == HEAD[1]);
	}

	/**
	 * XOR over bytes[from, to). For example, 0x10 ^ 0x31 = 0x21.
	 */
	public static byte check(byte[] bytes, int from, int to) {
		byte check = 0;
		for (int i = from; i < to; i++) {
			check ^= bytes[i];
		}
		return check;
	}
}
