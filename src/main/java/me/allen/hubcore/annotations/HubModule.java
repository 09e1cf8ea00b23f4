/*
 * Marks an AbstractModule subclass for HubModuleAnnotationHanlder; name becomes its key in the
 * module map, which the reload command looks up.
 */
package me.allen.hubcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) // recognized by JRE at runtime
@Target(ElementType.TYPE)
public @interface HubModule {

    String name();

}
