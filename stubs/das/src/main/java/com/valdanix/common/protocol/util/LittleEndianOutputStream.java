/*
 * Stand-in for the maker's protocol library (common.protocol): the old library's little-endian
 * writer (das.common.util.LittleEndianOutputStream).
 */
package com.valdanix.common.protocol.util;

public class LittleEndianOutputStream extends com.valdanix.das.common.util.LittleEndianOutputStream {

    public LittleEndianOutputStream(int size) {
        super(size);
    }
}
