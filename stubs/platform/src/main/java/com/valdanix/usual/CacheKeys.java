/*
 * Stand-in for the maker's "usual" library: the central-cache key of a device's latest attributes.
 */
package com.valdanix.usual;

public class CacheKeys {

    public static final String DEVICE_ATTRIBUTE_PREFIX = "device:attribute:";

    public static String getCcsKey(String guid) {
        return DEVICE_ATTRIBUTE_PREFIX + guid;
    }
}
