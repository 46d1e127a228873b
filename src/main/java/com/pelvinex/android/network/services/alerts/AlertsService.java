/*
 * Declares reading and updating the alert preferences of one payment instrument, each result
 * delivered as an observable Resource; updates return raw JSON.
 */
package com.pelvinex.android.network.services.alerts;

import android.arch.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.network.utils.Resource;

import java.util.Map;

public interface AlertsService {

    LiveData<Resource<AlertsPreference>> getAlerts(String panId, Map<String, String> fields);

    LiveData<Resource<JsonElement>> putAlerts(String panId, AlertsPreference request);
}
