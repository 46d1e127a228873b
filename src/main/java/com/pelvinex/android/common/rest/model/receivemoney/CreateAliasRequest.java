/*
 * Request body for creating an alias from a phone's guid and its last three digits; the
 * SerializedName annotations pin the JSON keys to these exact names.
 */
package com.pelvinex.android.common.rest.model.receivemoney;

import com.google.gson.annotations.SerializedName;

public class CreateAliasRequest
{
    @SerializedName("phoneGuid")
    private String phoneGuid;
    @SerializedName("phoneLastThree")
    private String phoneLastThree;

    public String getPhoneGuid()
    {
        return phoneGuid;
    }

    public void setPhoneGuid(String phoneGuid)
    {
        this.phoneGuid = phoneGuid;
    }

    public String getPhoneLastThree()
    {
        return phoneLastThree;
    }

    public void setPhoneLastThree(String phoneLastThree)
    {
        this.phoneLastThree = phoneLastThree;
    }
}
