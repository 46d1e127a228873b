/*
 * Marks a field for the two Gson exclusion strategies; each flag defaults to true, so a bare
 * annotation excludes the field both ways.
 */
package com.pelvinex.android.common.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface VmcpExcludeField {
    boolean serialize() default true;
    boolean deserialize() default true;
}
