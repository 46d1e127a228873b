/*
 * Plain holder for one KYC document's title, instructions, sort order and id. Unlike most models
 * here, it isn't Serializable.
 */
package com.tordaria.ingosdk.android.http.json.model;

public final class KycDocument
{
    //======================================================================
    // Public Members
    //======================================================================
    public String title;
    public String instructions;
    public int sortOrder;
    public int documentId;
}
