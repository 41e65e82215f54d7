/*
 * Stand-in for the maker's protocol library: a message tag that carries several business
 * data types joins their names with '|', the joiner 057's BusinessDataEnumSetSplitter splits on.
 * join and split do it for any enum of types; the old packet library's
 * das.common.util.BusinessDataEnumUtil does it with them for its own enum.
 */
package com.valdanix.common.protocol.util;

import com.valdanix.common.protocol.BusinessDataEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Pattern;

public class BusinessDataEnumUtil {

    public static final String SEPARATOR = "|";

    public static String joinType(BusinessDataEnum... types) {
        return join(types);
    }

    public static Iterable<BusinessDataEnum> splitType(String tag) {
        return split(BusinessDataEnum.class, tag);
    }

    @SafeVarargs
    public static <E extends Enum<E>> String join(E... types) {
        StringJoiner joiner = new StringJoiner(SEPARATOR);
        for (E type : types) {
            joiner.add(type.name());
        }
        return joiner.toString();
    }

    public static <E extends Enum<E>> List<E> split(Class<E> enumType, String tag) {
        List<E> types = new ArrayList<>();
        for (String name : tag.split(Pattern.quote(SEPARATOR))) {
            if (!name.trim().isEmpty()) {
                types.add(Enum.valueOf(enumType, name.trim()));
            }
        }
        return types;
    }
}
