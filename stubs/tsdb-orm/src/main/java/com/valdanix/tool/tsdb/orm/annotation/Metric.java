// Stand-in for the maker's TSDB ORM library (com.valdanix.tool.tsdb.orm): @Metric names the Baidu TSDB
// metric that the annotated model class is stored in.
package com.valdanix.tool.tsdb.orm.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Metric {

    /** The TSDB metric name. */
    String name();
}
