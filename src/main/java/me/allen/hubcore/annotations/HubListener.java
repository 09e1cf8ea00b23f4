/*
 * Marks a Listener class for HubListenerAnnotationHandler; method names an optional setup method,
 * and an empty value means none is called.
 */
package me.allen.hubcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) // recognized by JRE at runtime
@Target(ElementType.TYPE)
public @interface HubListener {

    String method() default "";

}
