/*
 * Stand-in for the maker's old packet library (das.common): date helpers of the packets.
 */
package com.valdanix.das.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date of " + pattern + ": " + text, e);
        }
    }
}
