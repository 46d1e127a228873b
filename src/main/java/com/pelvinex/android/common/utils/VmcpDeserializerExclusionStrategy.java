/*
 * Gson exclusion strategy for reading JSON: a field annotated VmcpExcludeField whose deserialize
 * flag is true, the default, is skipped, and no class is ever skipped.
 */
package com.pelvinex.android.common.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class VmcpDeserializerExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getAnnotation(VmcpExcludeField.class) != null && f.getAnnotation(VmcpExcludeField.class).deserialize());
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
