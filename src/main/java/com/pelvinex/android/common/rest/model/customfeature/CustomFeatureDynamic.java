/*
 * Holds a pop token and a payload for a custom feature, with the URL to load filled in afterwards
 * through its setter.
 */
package com.pelvinex.android.common.rest.model.customfeature;

public class CustomFeatureDynamic {
    /**
     * Left null by the constructor and stays null until setUrlToLoad is called.
     */
    private String UrlToLoad;
    private String popToken;
    private String payload;

    public CustomFeatureDynamic(String popToken, String payload) {
        this.popToken = popToken;
        this.payload = payload;
    }

    public String getUrlToLoad() {
        return UrlToLoad;
    }

    public void setUrlToLoad(String urlToLoad) {
        UrlToLoad = urlToLoad;
    }

    public String getPopToken() {
        return popToken;
    }

    public void setPopToken(String popToken) {
        this.popToken = popToken;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
