/*
 * Stand-in for the maker's old packet library (das.common): writes little-endian values into a byte array.
 */
package com.valdanix.das.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LittleEndianOutputStream extends ByteArrayOutputStream {

    public LittleEndianOutputStream(int size) {
        super(size);
    }

    public void write(byte b) throws IOException {
        write((int) b);
    }

    public void writeByte(int b) throws IOException {
        write(b);
    }

    public void writeShort(int v) throws IOException {
        write(v);
        write(v >> 8);
    }

    public void writeInt(int v) throws IOException {
        writeShort(v);
        writeShort(v >> 16);
    }
}
