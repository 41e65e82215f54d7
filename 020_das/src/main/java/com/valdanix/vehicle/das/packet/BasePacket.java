package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.vehicle.das.util.ProtocolInputStream;
import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Date;

/*
 * 导航仪消息体: the body of one vehicle terminal message (little-endian, see ProtocolInputStream).
 * Packet0x<code> reads the body the terminal sends (unPack0) and writes the body of the platform's
 * answer (packet0) from its parameters. A message with no body in one direction keeps the
 * default, which reads or writes nothing. A body shorter than its fields fails.
 */
public abstract class BasePacket extends AbstractPacket {

	/**
	 * Every vehicle packet carries the name Navigator.
	 */
	public BasePacket() {
		super("Navigator");
	}

	@Override
	public byte[] pack() {
		ProtocolOutputStream os = new ProtocolOutputStream(64);
		try {
			packet0(os);
		} catch (IOException e) {
			// pack and unpack cannot declare IOException, so it goes out unchecked. A body shorter
			// than its fields fails the whole message.
			throw new UncheckedIOException(e);
		}
		return os.toByteArray();
	}

	@Override
	public void unpack(byte[] bytes) {
		try {
			unPack0(new ProtocolInputStream(bytes));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	protected void packet0(ProtocolOutputStream os) throws IOException {
	}

	protected void unPack0(ProtocolInputStream is) throws IOException {
	}

	/** A number parameter, whether put as byte, int or long (or read back from JSON). */
	protected int getInt(String key) {
		// A null value fails with NullPointerException and a non-number with ClassCastException. A
		// long is cut to int.
		return ((Number) get(key)).intValue();
	}

	/** A time parameter, put as a Date or as epoch milliseconds. */
	protected Date getDate(String key) {
		Object value = get(key);
		// Epoch milliseconds are what the unPack0 methods put, so a time read from a body can be
		// packed back as a Date.
		return value instanceof Date ? (Date) value : new Date(((Number) value).longValue());
	}
}
