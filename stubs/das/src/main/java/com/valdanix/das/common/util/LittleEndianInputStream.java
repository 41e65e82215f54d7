/*
 * Stand-in for the maker's old packet library (das.common): reads little-endian values from a byte array.
 */
package com.valdanix.das.common.util;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;

public class LittleEndianInputStream extends ByteArrayInputStream {

    public LittleEndianInputStream(byte[] buf) {
        super(buf);
    }

    public byte[] readByteArray(int len) throws IOException {
        if (available() < len) {
            throw new EOFException("need " + len + " bytes, have " + available());
        }
        byte[] bytes = new byte[len];
        read(bytes, 0, len);
        return bytes;
    }

    public byte readByte() throws IOException {
        return readByteArray(1)[0];
    }

    public short readShort() throws IOException {
        return (short) readUnsignedShort();
    }

    public int readUnsignedShort() throws IOException {
        byte[] b = readByteArray(2);
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8;
    }

    public int readInt() throws IOException {
        byte[] b = readByteArray(4);
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }
}
