/*
 * One RDC term with a url, a type and a guid; tncType has no getter.
 */
package com.pelvinex.android.common.rest.model.rdc;

public class RdcTerm
{
    private String url;
    private String tncType;
    private String guid;

    public String getUrl()
    {
        return url;
    }

    public String getGuid()
    {
        return guid;
    }
}
