/*
 * Encodes date-time and time-of-day fields into a little-endian buffer of the given size, using
 * the same byte layout that ProtocolInputStream reads.
 */
package com.valdanix.vehicle.das.util;

import com.valdanix.das.common.util.LittleEndianOutputStream;

import java.io.IOException;
import java.util.Date;

public class ProtocolOutputStream extends LittleEndianOutputStream {
	private static final String CHARSET_NAME = "gb2312";

	public ProtocolOutputStream(int buffSize) {
		super(buffSize);
	}

	@SuppressWarnings("deprecation")
	public final void writeDateTime(Date date) throws IOException {

		// The full year goes into two bytes and the month is shifted back to 1–12, undoing the
		// offsets the reader applies.
		writeShort(date.getYear() + 1900);
		super.writeByte(date.getMonth() + 1);
		super.writeByte(date.getDate());
		super.writeByte(date.getHours());
		super.writeByte(date.getMinutes());
		super.writeByte(date.getSeconds());
	}

	@SuppressWarnings("deprecation")
	public final void writeTime(Date time) throws IOException {

		// Only hour, minute and second are written, as three bytes with no date part.
		super.writeByte(time.getHours());
		super.writeByte(time.getMinutes());
		super.writeByte(time.getSeconds());
	}
}
