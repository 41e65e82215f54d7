// Stand-in for the maker's TSDB ORM library (com.valdanix.tool.tsdb.orm): BeanFieldDescriber describes one
// annotated field of a model class (tag, value or time) and converts it to and from TSDB datapoint values.
package com.valdanix.tool.tsdb.orm;

import com.baidubce.services.tsdb.model.Datapoint;
import com.fasterxml.jackson.databind.JsonNode;
import com.valdanix.tool.tsdb.orm.exception.NotSupportException;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BeanFieldDescriber {

    public enum Kind { TAG, VALUE, TIME }

    private static final List<Class<?>> SUPPORTED = Arrays.asList(String.class, Long.class, long.class,
            Integer.class, int.class, Double.class, double.class, Float.class, float.class,
            Boolean.class, boolean.class, Date.class);

    private final Field field;
    private final String name;
    private final Kind kind;
    private final boolean count;

    BeanFieldDescriber(Field field, String name, Kind kind, boolean count) {
        Class<?> type = field.getType();
        if (kind == Kind.TIME ? !(type == Date.class || type == Long.class || type == long.class)
                : !SUPPORTED.contains(type)) {
            throw new NotSupportException("TSDB ORM: " + kind + " field " + field + " of type " + type.getName()
                    + " is not supported");
        }
        field.setAccessible(true);
        this.field = field;
        this.name = name.isEmpty() ? field.getName() : name;
        this.kind = kind;
        this.count = count;
    }

    /** The tag key or TSDB field name (the Java field name for the time field). */
    public String getName() {
        return name;
    }

    public Kind getKind() {
        return kind;
    }

    public Field getField() {
        return field;
    }

    /** True for the value field marked {@code @ValueField(isCount = true)}. */
    public boolean isCount() {
        return count;
    }

    public Object get(Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The timestamp (ms) held by the time field of the bean. */
    long getTime(Object bean) {
        Object value = get(bean);
        if (value == null) {
            throw new IllegalArgumentException("TSDB ORM: the time field " + field + " is null");
        }
        return value instanceof Date ? ((Date) value).getTime() : (Long) value;
    }

    /** The tag text of the bean's value, or null when it has none. */
    String getTag(Object bean) {
        Object value = get(bean);
        return value == null ? null : value instanceof Date ? String.valueOf(((Date) value).getTime()) : value.toString();
    }

    /** Adds the bean's value of this value field at {@code time} to the datapoint; false when it has none. */
    boolean addValue(Datapoint datapoint, long time, Object bean) {
        Object value = get(bean);
        if (value == null) {
            return false;
        }
        if (value instanceof String) {
            datapoint.addStringValue(time, (String) value);
        } else if (value instanceof Boolean) {
            datapoint.addStringValue(time, value.toString());
        } else if (value instanceof Date) {
            datapoint.addLongValue(time, ((Date) value).getTime());
        } else if (value instanceof Double || value instanceof Float) {
            datapoint.addDoubleValue(time, ((Number) value).doubleValue());
        } else {
            datapoint.addLongValue(time, ((Number) value).longValue());
        }
        return true;
    }

    /** Sets the field of the bean from a value of a query answer (tags come as text); null leaves it as it is. */
    public void set(Object bean, JsonNode node) {
        if (node == null || node.isNull()) {
            return;
        }
        Class<?> type = field.getType();
        Object value;
        if (type == String.class) {
            value = node.asText();
        } else if (type == Long.class || type == long.class) {
            value = node.asLong();
        } else if (type == Integer.class || type == int.class) {
            value = node.asInt();
        } else if (type == Double.class || type == double.class) {
            value = node.asDouble();
        } else if (type == Float.class || type == float.class) {
            value = (float) node.asDouble();
        } else if (type == Boolean.class || type == boolean.class) {
            value = node.isNumber() ? node.asLong() != 0 : node.isBoolean() ? node.booleanValue()
                    : Boolean.parseBoolean(node.asText());
        } else {
            value = new Date(node.asLong());
        }
        try {
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
