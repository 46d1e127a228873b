/*
 * Implements alert reads and updates. Each method reads the token, app id and user GUID from
 * APIParams, builds a Retrofit call on IAlertServiceAPI and enqueues it with a ResponseCallback
 * that shares the returned LiveData.
 */
package com.pelvinex.android.network.services.alerts;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;

public class AlertsServiceImpl implements AlertsService {

    private IAlertServiceAPI   alertServiceAPI;
    private APIParams          apiParams;

    @Inject
    public AlertsServiceImpl(IAlertServiceAPI alertServiceAPI, APIParams apiParams) {
        this.alertServiceAPI = alertServiceAPI;
        this.apiParams = apiParams;
    }

    @Override
    public LiveData<Resource<AlertsPreference>> getAlerts(final String panId, final Map<String, String> fields) {
        final MutableLiveData data = new MutableLiveData<>();

        String accessToken = apiParams.getAccessToken();
        String appId = apiParams.getExternalAppId();
        final String userId = apiParams.getUserGuid();

        // fields is passed through unchanged, and each entry becomes a query parameter, so callers
        // choose which preference fields come back.
        final Call<AlertsPreference> call = alertServiceAPI.getAlerts(accessToken, panId, appId, userId, fields);

        call.enqueue(new ResponseCallback<>(data));

        return data;
    }

    @Override
    public LiveData<Resource<JsonElement>> putAlerts(final String panId, final AlertsPreference alert) {
        final MutableLiveData data = new MutableLiveData<>();

        String accessToken = apiParams.getAccessToken();
        String appId = apiParams.getExternalAppId();
        final String userId = apiParams.getUserGuid();

        // The update is a PUT of the whole AlertsPreference; the reply is kept as an unparsed
        // JsonElement.
        final Call<JsonElement> call = alertServiceAPI.updateAlerts(accessToken, panId, appId,
                userId, alert);

        // The LiveData is returned before the request finishes; observers see the result only once
        // the callback updates it.
        call.enqueue(new ResponseCallback<>(data));

        return data;
    }

}
