// Stand-in for the maker's TSDB ORM library (com.valdanix.tool.tsdb.orm): @ValueField marks a model field
// stored as a TSDB field (value) of the metric.
package com.valdanix.tool.tsdb.orm.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ValueField {

    /** The TSDB field name; empty means the Java field name. */
    String name() default "";

    /**
     * Marks the field that every stored point has a value in: count(Filters) then counts the values of this
     * field with the TSDB Count aggregator instead of paging through the points.
     */
    boolean isCount() default false;
}
