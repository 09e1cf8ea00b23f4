// Stand-in (stubs/) for the obfuscator's marker annotation; it has no effect here.
package com.allatori.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ControlFlowObfuscation {

    String value();
}
