/*
 * Stand-in for the maker's device util library: copies beans by property name and turns a bean into a map.
 */
package com.valdanix.device.util.bean;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanUtil {

    public static <T> T copy(Object source, Class<T> targetClass) throws Exception {
        if (source == null) {
            return null;
        }
        T target = targetClass.getDeclaredConstructor().newInstance();
        BeanUtils.copyProperties(source, target);
        return target;
    }

    public static <T> List<T> copy(List<?> sources, Class<T> targetClass) throws Exception {
        List<T> targets = new ArrayList<>();
        if (sources != null) {
            for (Object source : sources) {
                targets.add(copy(source, targetClass));
            }
        }
        return targets;
    }

    public static Map<String, Object> transBean2Map(Object bean) {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        BeanWrapper wrapper = new BeanWrapperImpl(bean);
        for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
            String name = descriptor.getName();
            if (!"class".equals(name) && descriptor.getReadMethod() != null) {
                map.put(name, wrapper.getPropertyValue(name));
            }
        }
        return map;
    }
}
