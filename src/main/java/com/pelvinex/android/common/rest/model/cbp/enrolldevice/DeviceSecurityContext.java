/*
 * Groups a dsk string with lists of DeviceKey and DeviceCert objects for Gson to map to and from
 * JSON, and is nested inside EnrollDevicePipsResponse.
 */
package com.pelvinex.android.common.rest.model.cbp.enrolldevice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.cbp.external.common.DeviceCert;

import java.util.ArrayList;
import java.util.List;

public class DeviceSecurityContext {

	 	@SerializedName("dsk")
	    @Expose
	    private String dsk;
	    /**
	     * Starts as an empty list, so a new instance, or JSON without deviceKeys, yields an empty
	     * list; a JSON null or setDeviceKeys(null) can still make it null.
	     */
	    @SerializedName("deviceKeys")
	    @Expose
	    private List<DeviceKey> deviceKeys = new ArrayList<DeviceKey>();
	    @SerializedName("deviceCerts")
	    @Expose
	    private List<DeviceCert> deviceCerts = new ArrayList<DeviceCert>();

	    /**
	     * 
	     * @return
	     *     The dsk
	     */
	    public String getDsk() {
	        return dsk;
	    }

	    /**
	     * 
	     * @param dsk
	     *     The dsk
	     */
	    public void setDsk(String dsk) {
	        this.dsk = dsk;
	    }

	    /**
	     * 
	     * @return
	     *     The deviceKeys
	     */
	    public List<DeviceKey> getDeviceKeys() {
	        // Returns the stored list itself, so adding to it changes this object.
	        return deviceKeys;
	    }

	    /**
	     * 
	     * @param deviceKeys
	     *     The deviceKeys
	     */
	    public void setDeviceKeys(List<DeviceKey> deviceKeys) {
	        this.deviceKeys = deviceKeys;
	    }

	    /**
	     * 
	     * @return
	     *     The deviceCerts
	     */
	    public List<DeviceCert> getDeviceCerts() {
	        return deviceCerts;
	    }

	    /**
	     * 
	     * @param deviceCerts
	     *     The deviceCerts
	     */
	    public void setDeviceCerts(List<DeviceCert> deviceCerts) {
	        this.deviceCerts = deviceCerts;
	    }

	}
