/*
 * Public, mutable triple of a validation type, the value checked and its error message, all set at
 * once by the constructor.
 */
package com.pelvinex.android.common.rest.model.resource;

public class ValidationItem
{

    public String type;
    public String value;
    public String errorMessage;

    public ValidationItem(String type, String value, String errorMessage)
    {
        this.type = type;
        this.value = value;
        this.errorMessage = errorMessage;
    }
}
