// Stand-in for the maker's TSDB ORM library (com.valdanix.tool.tsdb.orm): BeanDescriber reads the
// annotations of a model class (@Metric, @TagField, @ValueField, @TimeField) once, for the repository.
package com.valdanix.tool.tsdb.orm;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;
import com.valdanix.tool.tsdb.orm.exception.NotSupportException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BeanDescriber<T> {

    private final Class<T> beanClass;
    private final Constructor<T> constructor;
    private final String metric;
    private final List<BeanFieldDescriber> beanFieldDescribers = new ArrayList<>();
    private final List<String> valueNames = new ArrayList<>();
    private final List<String> tagNames = new ArrayList<>();
    private BeanFieldDescriber timeDescriber;
    private BeanFieldDescriber countDescriber;

    public BeanDescriber(Class<T> beanClass) {
        this.beanClass = beanClass;
        Metric metricAnnotation = beanClass.getAnnotation(Metric.class);
        if (metricAnnotation == null) {
            throw new NotSupportException("TSDB ORM: " + beanClass.getName() + " has no @Metric");
        }
        this.metric = metricAnnotation.name();
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                TagField tag = field.getAnnotation(TagField.class);
                ValueField value = field.getAnnotation(ValueField.class);
                if (tag != null) {
                    add(new BeanFieldDescriber(field, tag.name(), BeanFieldDescriber.Kind.TAG, false));
                } else if (value != null) {
                    add(new BeanFieldDescriber(field, value.name(), BeanFieldDescriber.Kind.VALUE, value.isCount()));
                } else if (field.isAnnotationPresent(TimeField.class)) {
                    add(new BeanFieldDescriber(field, "", BeanFieldDescriber.Kind.TIME, false));
                }
            }
        }
        if (timeDescriber == null || valueNames.isEmpty()) {
            throw new NotSupportException("TSDB ORM: " + beanClass.getName()
                    + " needs one @TimeField and at least one @ValueField");
        }
        try {
            this.constructor = beanClass.getDeclaredConstructor();
            this.constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new NotSupportException("TSDB ORM: " + beanClass.getName() + " has no no-arg constructor");
        }
    }

    private void add(BeanFieldDescriber describer) {
        beanFieldDescribers.add(describer);
        switch (describer.getKind()) {
            case TAG:
                tagNames.add(describer.getName());
                break;
            case VALUE:
                valueNames.add(describer.getName());
                if (describer.isCount() && countDescriber == null) {
                    countDescriber = describer;
                }
                break;
            default:
                if (timeDescriber != null) {
                    throw new NotSupportException("TSDB ORM: " + beanClass.getName() + " has two @TimeField");
                }
                timeDescriber = describer;
        }
    }

    public Class<T> getBeanClass() {
        return beanClass;
    }

    /** The TSDB metric of the model class. */
    public String getMetric() {
        return metric;
    }

    /** The TSDB field names of the @ValueField fields, in declaration order. */
    public List<String> getValueNames() {
        return Collections.unmodifiableList(valueNames);
    }

    /** The tag keys of the @TagField fields, in declaration order. */
    public List<String> getTagNames() {
        return Collections.unmodifiableList(tagNames);
    }

    /** Describers of all annotated fields (tags, values and the time field). */
    public List<BeanFieldDescriber> getBeanFieldDescribers() {
        return Collections.unmodifiableList(beanFieldDescribers);
    }

    public BeanFieldDescriber getTimeDescriber() {
        return timeDescriber;
    }

    /** The value field marked isCount, or null. */
    public BeanFieldDescriber getCountDescriber() {
        return countDescriber;
    }

    T newBean() {
        try {
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("TSDB ORM: cannot create a " + beanClass.getName(), e);
        }
    }
}
