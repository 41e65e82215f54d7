// Stand-in for the maker's TSDB ORM library (com.valdanix.tool.tsdb.orm): @TimeField marks the model field
// (Date, Long or long, milliseconds) that is the timestamp of the datapoints.
package com.valdanix.tool.tsdb.orm.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TimeField {
}
