/*
 * Splits the buffered TCP stream into whole frames for the pipeline. A frame is a single heartbeat
 * byte, a fixed 21-byte login frame opened by a four-byte header, or a variable frame running from
 * SLY_START to the first SLY_END. Each call emits at most one frame and then returns. Bytes that
 * cannot open any frame are dropped and logged, and a backlog that reaches MAX_FRAME_LENGTH is
 * thrown away whole.
 */
package com.valdanix.dtu.sly2;

import com.valdanix.das.common.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Decoder extends ByteToMessageDecoder {

	private static final Logger LOGGER = LoggerFactory.getLogger(Decoder.class);

	private static final byte[] LOGIN_HEADER = { 0x74, 0x65, 0x73, 0x74 };
	private static final byte[] HEART_BEAT = { (byte) 0xFE };
	private static final byte SLY_START = 0x2A;
	private static final byte SLY_END = (byte) 0x0D;
	private static final int MAX_FRAME_LENGTH = 1024;

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		int readableBytes = in.readableBytes();
		// Everything readable is consumed here, so an oversized backlog does not keep waiting for
		// a terminator.
		if (readableBytes >= MAX_FRAME_LENGTH) {
			byte[] buf = new byte[in.writerIndex() - in.readerIndex()];
			in.readBytes(buf);
			LOGGER.error("exceed max length[{}], drop data[{}]", MAX_FRAME_LENGTH, ByteUtil.bytesToHexString(buf));
			return;
		}
		// The mark lets the SLY branch rewind to the frame start after peeking; the login branch
		// may move it forward by one byte.
		in.markReaderIndex();
		byte[] tmpBytes = null;

		if (readableBytes >= 1) {
			tmpBytes = new byte[1];
			in.getBytes(in.readerIndex(), tmpBytes);
			if (Arrays.equals(tmpBytes, HEART_BEAT)) {
				tmpBytes = new byte[1];
				in.readBytes(tmpBytes);
				out.add(Unpooled.wrappedBuffer(tmpBytes));
				LOGGER.info("DTU HEART BEAT");
				return;
			}
		}

		if (readableBytes >= 21) {
			tmpBytes = new byte[4];
			in.getBytes(in.readerIndex(), tmpBytes);
			if (Arrays.equals(tmpBytes, LOGIN_HEADER)) {
				tmpBytes = new byte[21];
				in.readBytes(tmpBytes);
				out.add(Unpooled.wrappedBuffer(tmpBytes));
				LOGGER.info("DTU LOGIN");
				return;
			} else {
				
				// At least 21 bytes start with the header's first byte but not the whole header,
				// so only that one byte is skipped and the mark moves past it. The checks below
				// then look at the next byte, while readableBytes keeps its old value.
				if(tmpBytes[0] == LOGIN_HEADER[0]) {
					in.readByte();
					in.markReaderIndex();
					LOGGER.info("drop data :74");
				}
			}
		}

		if (readableBytes >= 4 && in.getByte(in.readerIndex()) == SLY_START) {
			int endIndex = in.indexOf(in.readerIndex(), in.writerIndex(), SLY_END);
			if (endIndex >= 0) {
				// indexOf returns an absolute index, so the frame includes both delimiters: with
				// the reader at 0 and SLY_END at 9, the frame is 10 bytes.
				in.resetReaderIndex();
				byte[] messageBytes = new byte[endIndex + 1 - in.readerIndex()];

				in.readBytes(messageBytes);

				ByteBuf frame = null;
				frame = Unpooled.wrappedBuffer(messageBytes);
				out.add(frame);
				return;
			} else {
				// No terminator yet, so the bytes are left in place. The scan below finds
				// SLY_START at the reader index and drops nothing, which leaves the partial frame
				// for a later call with more data.
				in.resetReaderIndex();
				byte[] buf = new byte[in.writerIndex() - in.readerIndex()];
				in.getBytes(in.readerIndex(), buf);
				LOGGER.info("not yet: " + ByteUtil.bytesToHexString(buf));
			}
		}

		if (in.readableBytes() > 0) {
			// 这里最好分析下是否可以知道从哪个下标开始能正确解析数据
			int[] index = new int[3];
			index[0] = in.indexOf(in.readerIndex(), in.writerIndex(), HEART_BEAT[0]);
			index[1] = in.indexOf(in.readerIndex(), in.writerIndex(), LOGIN_HEADER[0]);
			index[2] = in.indexOf(in.readerIndex(), in.writerIndex(), SLY_START);
			// MAX_FRAME_LENGTH doubles as the "not found" marker when picking the earliest of the
			// three candidate start bytes.
			int minIndex = MAX_FRAME_LENGTH;
			for (int i = 0; i < index.length; i++) {
				if (index[i] >= 0 && index[i] < minIndex) {
					minIndex = index[i];
				}
			}
			if (minIndex == MAX_FRAME_LENGTH) {
				tmpBytes = new byte[in.readableBytes()];
				in.readBytes(tmpBytes);
				LOGGER.info("drop data :" + ByteUtil.bytesToHexString(tmpBytes));
			} else {
				// When a start byte sits exactly at the reader index, nothing is read and the
				// bytes stay for the next call.
				if (minIndex > in.readerIndex()) {
					// drop only the bytes before the next possible frame start
					tmpBytes = new byte[minIndex - in.readerIndex()];
					in.readBytes(tmpBytes);
					LOGGER.info("drop data :" + ByteUtil.bytesToHexString(tmpBytes));
				}
			}
		}
	}

}
