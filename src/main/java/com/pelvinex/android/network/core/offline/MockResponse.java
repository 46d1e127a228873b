/*
 * Holds one canned HTTP reply as Gson-annotated fields: an integer status, a list of header
 * strings and a raw JSON body, each read through a getter.
 */
package com.pelvinex.android.network.core.offline;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

import java.util.List;

public class MockResponse {

    @Expose
    private Integer status;

    @Expose
    private List<String> headers = null;

    @Expose
    private JsonElement body;
    public Integer getStatus() {
        return status;
    }
    public List<String> getHeaders() {
        return headers;
    }
    public JsonElement getBody() {
        return body;
    }

}
