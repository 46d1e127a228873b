package com.pelvinex.android.common.rest.model.cbp.stepup;

/**
 * One content entry of a card's metadata (for example its SMS terms, Base64-encoded).
 */
public class Content {
    private String contentType;
    private String mimeType;
    private String encodedData;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        contentType = value;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        mimeType = value;
    }

    public String getEncodedData() {
        return encodedData;
    }

    public void setEncodedData(String value) {
        encodedData = value;
    }
}
