/*
 * Every instance carries osType "ANDROID"; the class has no accessors.
 */
package com.pelvinex.android.common.rest.model.rdc;

public class RdcRequestContext
{
    private String osType = "ANDROID";
}
