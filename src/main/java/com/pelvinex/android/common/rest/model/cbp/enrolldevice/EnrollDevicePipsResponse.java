/*
 * Top-level result of a device enrollment call as Gson reads it: a deviceSignatureCertKeyId
 * string, an EnrollDeviceResponse from the external cbp package, and a DeviceSecurityContext that
 * in turn holds the dsk, device keys and device certificates. The accessors only store and return
 * references and validate nothing, so each part is null when it is missing from the JSON. Callers
 * must check before walking into the nested objects.
 */
package com.pelvinex.android.common.rest.model.cbp.enrolldevice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.cbp.external.enp.EnrollDeviceResponse;

public class EnrollDevicePipsResponse {

	@SerializedName("deviceSignatureCertKeyId")
    @Expose
    private String deviceSignatureCertKeyId;
    @SerializedName("enrollDeviceResponse")
    @Expose
    private EnrollDeviceResponse enrollDeviceResponse;
    /**
     * Nested object; getDeviceSecurityContext().getDeviceKeys() reaches the keys only when this
     * field is non-null.
     */
    @SerializedName("deviceSecurityContext")
    @Expose
    private DeviceSecurityContext deviceSecurityContext;


    /**
     * 
     * @return
     *     The deviceSecurityContext
     */
    public DeviceSecurityContext getDeviceSecurityContext() {
        return deviceSecurityContext;
    }

    /**
     * 
     * @param deviceSecurityContext
     *     The deviceSecurityContext
     */
    public void setDeviceSecurityContext(DeviceSecurityContext deviceSecurityContext) {
        this.deviceSecurityContext = deviceSecurityContext;
    }

    /**
     * 
     * @return
     *     The deviceSignatureCertKeyId
     */
    public String getDeviceSignatureCertKeyId() {
        return deviceSignatureCertKeyId;
    }

    /**
     * 
     * @param deviceSignatureCertKeyId
     *     The deviceSignatureCertKeyId
     */
    public void setDeviceSignatureCertKeyId(String deviceSignatureCertKeyId) {
        this.deviceSignatureCertKeyId = deviceSignatureCertKeyId;
    }

    /**
     * 
     * @return
     *     The enrollDeviceResponse
     */
    public EnrollDeviceResponse getEnrollDeviceResponse() {
        return enrollDeviceResponse;
    }

    /**
     * 
     * @param enrollDeviceResponse
     *     The enrollDeviceResponse
     */
    public void setEnrollDeviceResponse(EnrollDeviceResponse enrollDeviceResponse) {
        this.enrollDeviceResponse = enrollDeviceResponse;
    }
}
