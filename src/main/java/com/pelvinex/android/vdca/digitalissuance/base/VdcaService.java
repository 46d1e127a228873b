/*
 * Base for services that need a form-style map for a grant request.
 */
package com.pelvinex.android.vdca.digitalissuance.base;

import com.google.gson.Gson;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtDeviceInfoRequest;
import com.pelvinex.android.common.rest.model.signIn.RequestContext;
import com.pelvinex.android.vmcp.VmcpApplication;

import java.util.HashMap;
import java.util.Map;

public class VdcaService {

    private static final String TAG = VdcaService.class.getSimpleName();
    private ResourceProvider resourceProvider;

    public VdcaService(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }


    /**
     * Returns a new HashMap with four keys. grant_type and code are copied from the arguments; a
     * null argument is stored as a null value. context holds the JSON of a default RequestContext.
     * deviceInfo holds the JSON of a DdtDeviceInfoRequest built from the application context.
     */
    public Map<String, String> getDeviceInfoCtxForGrantType(String grantType, String code) {

        RequestContext requestContext = new RequestContext();
        // A new Gson is created on every call and used for both serialisations.
        Gson gson = new Gson();
        String contextRequest = gson.toJson(requestContext);

        DdtDeviceInfoRequest ddtDeviceInfoRequest = new DdtDeviceInfoRequest(VmcpApplication.getContext());
        String deviceInfo = gson.toJson(ddtDeviceInfoRequest);

        Map<String, String> deviceInfoRequestContext = new HashMap<>();
        deviceInfoRequestContext.put("grant_type", grantType);
        deviceInfoRequestContext.put("code", code);
        deviceInfoRequestContext.put("context", contextRequest);
        deviceInfoRequestContext.put("deviceInfo", deviceInfo);

        return deviceInfoRequestContext;
    }
}
