/*
 * Stand-in for hwangjr RxBus (com.hwangjr.rxbus), which no registry serves: marks a one-parameter
 * method of a registered object that receives the events posted under one of its tags. Written
 * from the app's callers.
 */
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    Tag[] tags() default {};
}
