/*
 * Stand-in for the maker's http library: marks a REST method whose calls are logged; startTimeStr
 * and endTimeStr name the parameters that hold the queried time span.
 */
package com.valdanix.lib.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface InvokeLog {

    String startTimeStr() default "";

    String endTimeStr() default "";
}
