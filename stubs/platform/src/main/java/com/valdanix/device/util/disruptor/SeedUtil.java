/*
 * Stand-in for the maker's device util library: shares the messages among N handler instances,
 * the same device always to the same instance, so that a device's messages stay in order.
 */
package com.valdanix.device.util.disruptor;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class SeedUtil {

    /** Whether the instance with this index (of count) takes the key. */
    public static boolean calcSeed(String key, int count, int index) throws UnsupportedEncodingException {
        int hash = Arrays.hashCode(key.getBytes("UTF-8")) & Integer.MAX_VALUE;
        return hash % count == index;
    }
}
