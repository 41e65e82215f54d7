/*
 * Stand-in for the maker's device util library: parameter checks of the REST query APIs. A failed
 * check throws IllegalArgumentException, whose message the controllers answer with.
 */
package com.valdanix.device.util.rest;

import com.valdanix.device.util.bean.Utils;

public class ParamUtils {

    public static void checkEndTime(Long endTime) {
        if (endTime == null) {
            throw new IllegalArgumentException("endTime is required");
        }
    }

    public static void checkPage(Integer pageIndex, Integer pageSize) {
        Utils.checkPageParam(pageIndex, pageSize);
    }
}
