/*
 * Stand-in for hwangjr RxBus (com.hwangjr.rxbus), which no registry serves: the tag of events that
 * a @Subscribe method takes. Written from the app's callers.
 */
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Tag {
    String DEFAULT = "rxbus_default_tag";

    String value() default DEFAULT;
}
