/*
 * Data holder for one device key, carrying three strings (keyUsage, keyFormat, keyValue) that Gson
 * maps to JSON members of the same names. The accessors only read and write the fields with no
 * checks, so any value may be null when the JSON omits it or a caller passes null.
 */
package com.pelvinex.android.common.rest.model.cbp.enrolldevice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceKey {

	@SerializedName("keyUsage")
    @Expose
    private String keyUsage;
    
    @SerializedName("keyFormat")
    @Expose
    private String keyFormat;
    
    @SerializedName("keyValue")
    @Expose
    private String keyValue;

    /**
     * 
     * @return
     *     The keyUsage
     */
    public String getKeyUsage() {
        return keyUsage;
    }

    /**
     * 
     * @param keyUsage
     *     The keyUsage
     */
    public void setKeyUsage(String keyUsage) {
        this.keyUsage = keyUsage;
    }

    /**
     * 
     * @return
     *     The keyFormat
     */
    public String getKeyFormat() {
        return keyFormat;
    }

    /**
     * 
     * @param keyFormat
     *     The keyFormat
     */
    public void setKeyFormat(String keyFormat) {
        this.keyFormat = keyFormat;
    }

    /**
     * 
     * @return
     *     The keyValue
     */
    public String getKeyValue() {
        return keyValue;
    }

    /**
     * 
     * @param keyValue
     *     The keyValue
     */
    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

}
