/*
 * Stand-in for the maker's protocol library (common.protocol): the old library's little-endian
 * reader (das.common.util.LittleEndianInputStream).
 */
package com.valdanix.common.protocol.util;

import java.io.IOException;

public class LittleEndianInputStream extends com.valdanix.das.common.util.LittleEndianInputStream {

    public LittleEndianInputStream(byte[] buf) {
        super(buf);
    }

    public int readUnsignedByte() throws IOException {
        return readByte() & 0xFF;
    }
}
