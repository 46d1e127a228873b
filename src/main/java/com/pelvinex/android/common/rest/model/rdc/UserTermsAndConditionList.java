/*
 * Holds a list of guid strings and has no accessors.
 */
package com.pelvinex.android.common.rest.model.rdc;

import java.util.List;

public class UserTermsAndConditionList
{
    private List<String> guids;
}
