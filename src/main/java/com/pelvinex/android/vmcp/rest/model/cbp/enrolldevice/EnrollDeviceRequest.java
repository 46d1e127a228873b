/*
 * Request body for device enrollment that Gson writes under the @SerializedName keys, pairing
 * device information with a security context built from an Android Context.
 */
package com.pelvinex.android.vmcp.rest.model.cbp.enrolldevice;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.cbp.external.common.DeviceInfo;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;

public class EnrollDeviceRequest {
    /**
     * Starts as a fresh DeviceInfo, so the body carries a device object even if the setter is
     * never called.
     */
    @Expose
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo = new DeviceInfo();

    @Expose
    @SerializedName("vtsSecurityContext")
    private VtsSecurityContext vtsSecurityContext;

    /**
     * The security context comes from VtsSdkMethodHelper at construction, so a Context is needed
     * to build a request.
     */
    public EnrollDeviceRequest(Context context) {
        this.vtsSecurityContext = VtsSdkMethodHelper.getVtsSecurityContext(context);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public VtsSecurityContext getVtsSecurityContext() {
        return vtsSecurityContext;
    }

    public void setVtsSecurityContext(VtsSecurityContext vtsSecurityContext) {
        this.vtsSecurityContext = vtsSecurityContext;
    }
}
