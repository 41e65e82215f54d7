/*
 * Decodes protocol fields from a little-endian byte buffer, adding coordinate and seven-byte
 * timestamp readers to the inherited primitive reads; each call consumes bytes, so fields must be
 * read in written order.
 */
package com.valdanix.vehicle.das.util;

import com.valdanix.das.common.util.LittleEndianInputStream;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Date;

public class ProtocolInputStream extends LittleEndianInputStream {
	public static String CHARSET_NAME = "gb2312";

	public ProtocolInputStream(byte[] buff) {
		super(buff);
	}

	// 不带符号。
	public final double readLatOrLon() throws IOException {
		// The unsigned shift drops the lowest bit and keeps the value non-negative; for example,
		// raw 1200 becomes 600, 600/6 rounds to 100, and the result is 0.001.
		double tmp = (readInt() >>> 1);
		tmp = Math.round(tmp / 6) * 0.00001;
		return tmp;
	}

	public final Date readDateTime() throws ProtocolException {
		try {
			// The layout is a two-byte year, then one byte each for month, day, hour, minute and
			// second; the year and month are rebased to the deprecated constructor's 1900 offset
			// and zero-based month.
			int year = readShort() - 1900;
			int month = readByte() - 1;
			int date = readByte();
			int hour = readByte();
			int minite = readByte();
			int second = readByte();

			@SuppressWarnings("deprecation")
			Date dt = new Date(year, month, date, hour, minite, second);
			return dt;
		} catch (Exception e) {
			throw new ProtocolException(e.getMessage());
		}
	}

}
