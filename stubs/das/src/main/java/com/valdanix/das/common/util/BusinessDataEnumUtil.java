/*
 * Stand-in for the maker's old packet library (das.common): a message tag that carries several
 * business data types joins their names with commas.
 */
package com.valdanix.das.common.util;

import com.valdanix.das.common.BusinessDataEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class BusinessDataEnumUtil {

    public static final String SEPARATOR = ",";

    public static String joinType(BusinessDataEnum... types) {
        StringJoiner joiner = new StringJoiner(SEPARATOR);
        for (BusinessDataEnum type : types) {
            joiner.add(type.name());
        }
        return joiner.toString();
    }

    public static Iterable<BusinessDataEnum> splitType(String tag) {
        List<BusinessDataEnum> types = new ArrayList<>();
        for (String name : tag.split(SEPARATOR)) {
            if (!name.trim().isEmpty()) {
                types.add(BusinessDataEnum.valueOf(name.trim()));
            }
        }
        return types;
    }
}
