/*
 * Stand-in for the maker's old packet library (das.common): a message tag that carries several
 * business data types joins their names with '|', as the protocol library's
 * common.protocol.util.BusinessDataEnumUtil does, here for das.common's enum.
 */
package com.valdanix.das.common.util;

import com.valdanix.das.common.BusinessDataEnum;

public class BusinessDataEnumUtil {

    public static final String SEPARATOR = com.valdanix.common.protocol.util.BusinessDataEnumUtil.SEPARATOR;

    public static String joinType(BusinessDataEnum... types) {
        return com.valdanix.common.protocol.util.BusinessDataEnumUtil.join(types);
    }

    public static Iterable<BusinessDataEnum> splitType(String tag) {
        return com.valdanix.common.protocol.util.BusinessDataEnumUtil.split(BusinessDataEnum.class, tag);
    }
}
