/*
 * Turns a pipe-separated tag string into a set of BusinessDataEnum constants by splitting it with
 * Guava and looking up each piece by name.
 */
package com.valdanix.vehicle.position.utils;

import com.google.common.base.Splitter;
import com.google.common.collect.Sets;
import com.valdanix.common.protocol.BusinessDataEnum;

import java.util.List;
import java.util.Set;

/**
 * 类描述：<br>
 * 业务数据类型 切割方法<br>
 * 
 * 
 */
public class BusinessDataEnumSetSplitter {
    private static final String BUSINESS_DATA_TYPE_JOINER = "|";

    public static Set<BusinessDataEnum> getBusinessDataEnumSet(String tag) {
        // Empty pieces are dropped and whitespace is trimmed, so " A||B " gives A and B.
        List<String> list = Splitter.on(BUSINESS_DATA_TYPE_JOINER).omitEmptyStrings().trimResults()
            .splitToList(tag);
        Set<BusinessDataEnum> set = Sets.newHashSet();
        for (String type : list) {
            // valueOf throws IllegalArgumentException for any unknown name, and repeated names
            // collapse into one entry.
            set.add(BusinessDataEnum.valueOf(type));
        }
        return set;
    }
}
