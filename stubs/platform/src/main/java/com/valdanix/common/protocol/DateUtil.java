/*
 * Stand-in for the maker's protocol library (common.protocol): date formatting and parsing with a pattern;
 * the old packet library's das.common.DateUtil is this class.
 */
package com.valdanix.common.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date of " + pattern + ": " + text, e);
        }
    }
}
