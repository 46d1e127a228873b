/*
 * Holds an alias lookup result: the name on the card, the phone's guid and last three digits, and
 * the card's pan guid and last four digits. Each field has a getter and a setter. The
 * SerializedName annotations fix its JSON keys, and being Serializable lets the whole object be
 * stored as an Android Serializable extra.
 */
package com.pelvinex.android.common.rest.model.receivemoney;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAliasResponse implements Serializable
{
    @SerializedName("nameOnCard")
    private String nameOnCard;
    @SerializedName("phoneGuid")
    private String phoneGuid;
    /**
     * The JSON keys phoneLastThree and panLastFour map to fields with a Number suffix, so renaming
     * these fields does not change the keys read or written.
     */
    @SerializedName("phoneLastThree")
    private String phoneLastThreeNumber;
    @SerializedName("panGuid")
    private String panGuid;
    @SerializedName("panLastFour")
    private String panLastFourNumber;

    public String getNameOnCard()
    {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard)
    {
        this.nameOnCard = nameOnCard;
    }

    public String getPhoneGuid()
    {
        return phoneGuid;
    }

    public void setPhoneGuid(String phoneGuid)
    {
        this.phoneGuid = phoneGuid;
    }

    public String getPhoneLastThreeNumber()
    {
        return phoneLastThreeNumber;
    }

    public void setPhoneLastThreeNumber(String phoneLastThreeNumber)
    {
        this.phoneLastThreeNumber = phoneLastThreeNumber;
    }

    public String getPanGuid()
    {
        return panGuid;
    }

    public void setPanGuid(String panGuid)
    {
        this.panGuid = panGuid;
    }

    public String getPanLastFourNumber()
    {
        return panLastFourNumber;
    }

    public void setPanLastFourNumber(String panLastFourNumber)
    {
        this.panLastFourNumber = panLastFourNumber;
    }
}
