/*
 * Fetches alert preferences for one pan GUID, caches a non-null result in the user-owned data and
 * passes it to an optional listener. Every request carries the query map built by
 * getAlertQueryParams.
 */
package com.pelvinex.android.vmcp.rest.controller;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.vmcp.rest.service.API;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Rest controller used for getting alert preferences
 */

public class AlertsManager {

    public interface AlertsManagerCallbackListener {

        void onSuccess(AlertsPreference alertsResponse);

        void onFailure(RetrofitError retrofitError);
    }

    /**
     * The listener may be null, in which case a successful fetch only updates the cache.
     */
    public static void getAlerts(final String panGuid, final AlertsManagerCallbackListener callbackListener) {

        API.alertService.getAlerts(panGuid, getAlertQueryParams(), new Callback<AlertsPreference>() {
            @Override
            public void success(AlertsPreference alertsResponse, Response response) {
                // A null body on success is neither cached nor reported, so the listener gets no
                // call at all in that case.
                if (alertsResponse != null) {
                    VmcpAppData.getInstance().getUserOwnedData().setAlerts(panGuid, alertsResponse);
                    if (callbackListener != null) {
                        callbackListener.onSuccess(alertsResponse);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callbackListener != null) {
                    callbackListener.onFailure(error);
                }
            }
        });
    }

    /**
     * A new mutable map is built on each call: pushId is the session's app device user id,
     * contacts is "true" and verify is "false".
     */
    public static Map<String, String> getAlertQueryParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pushId", VmcpAppData.getInstance().getUserSessionData().getAppDeviceUserID());
        params.put("contacts", "true");
        params.put("verify", "false");
        return params;
    }
}
