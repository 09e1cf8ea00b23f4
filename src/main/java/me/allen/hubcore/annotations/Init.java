/*
 * Marks a class for InitAnnotationHandler; method names what it calls at enable, init by default,
 * static or on a fresh instance.
 */
package me.allen.hubcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) // recognized by JRE at runtime
@Target(ElementType.TYPE)
public @interface Init {

    String method() default "init";

}
