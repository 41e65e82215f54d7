/*
 * Stand-in for the maker's common library: string checks.
 */
package com.valdanix.common.util;

public class StringUtils {

    /** Whether the string is null, empty or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
