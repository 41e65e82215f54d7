/*
 * Stand-in for the maker's common library: byte and number conversions.
 */
package com.valdanix.common.util;

public class ByteUtils {

    public static byte toByte(Integer value) {
        return value.byteValue();
    }

    /** The byte as unsigned, 0..255. */
    public static int toInt(byte value) {
        return value & 0xFF;
    }
}
