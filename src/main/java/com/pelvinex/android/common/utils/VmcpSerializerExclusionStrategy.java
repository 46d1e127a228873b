/*
 * Gson exclusion strategy for writing JSON: fields annotated VmcpExcludeField with serialize true
 * are left out of the output, and no class is skipped.
 */
package com.pelvinex.android.common.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class VmcpSerializerExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getAnnotation(VmcpExcludeField.class) != null && f.getAnnotation(VmcpExcludeField.class).serialize());
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
