// Stand-in for the maker's TSDB ORM library (com.valdanix.tool.tsdb.orm): @TagField marks a model field
// stored as a TSDB tag of the datapoints (written as its text, read back into the field).
package com.valdanix.tool.tsdb.orm.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TagField {

    /** The tag key; empty means the Java field name. */
    String name() default "";
}
