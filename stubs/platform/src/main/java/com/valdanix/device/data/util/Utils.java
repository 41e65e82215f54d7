/*
 * Stand-in for the maker's device data library: the older name of the parameter checks
 * (device.util.bean.Utils) together with the bean copies (BeanUtil).
 */
package com.valdanix.device.data.util;

import com.valdanix.device.util.bean.BeanUtil;

import java.util.List;
import java.util.Map;

public class Utils extends com.valdanix.device.util.bean.Utils {

    public static <T> T copy(Object source, Class<T> targetClass) throws Exception {
        return BeanUtil.copy(source, targetClass);
    }

    public static <T> List<T> copy(List<?> sources, Class<T> targetClass) throws Exception {
        return BeanUtil.copy(sources, targetClass);
    }

    public static Map<String, Object> transBean2Map(Object bean) {
        return BeanUtil.transBean2Map(bean);
    }
}
