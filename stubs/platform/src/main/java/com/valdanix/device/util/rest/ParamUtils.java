/*
 * Stand-in for the maker's device util library: parameter checks of the REST query APIs. A failed
 * check throws IllegalArgumentException, whose message the controllers answer with.
 */
package com.valdanix.device.util.rest;

import com.valdanix.device.util.bean.Utils;

public class ParamUtils {

    /** The end of the span is optional where the callers take it so (required = false); a given one must be a time. */
    public static void checkEndTime(Long endTime) {
        if (endTime != null && endTime < 0) {
            throw new IllegalArgumentException("endTime must not be negative");
        }
    }

    public static void checkPage(Integer pageIndex, Integer pageSize) {
        Utils.checkPageParam(pageIndex, pageSize);
    }
}
