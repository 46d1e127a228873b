/*
 * Registers this device with the server through one request and keeps what comes back. doDdtCall
 * sends device information built from the Context together with the local IP address. On a
 * response it writes the returned monotonic counter to SQLite, stores the nonce S-box rows as a
 * JSON string key nonce in RememberedData and saves the static device ID. A response without a
 * device ID is turned into a RetrofitError and sent down the same failure path as a network error.
 */
package com.pelvinex.android.vmcp.rest.controller;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvinex.android.appdatastore.sqlite.DynamicDeviceIdParams;
import com.pelvinex.android.appdatastore.sqlite.IVDCASQLiteHelper;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtDeviceApiResponse;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtDeviceInfoRequest;
import com.pelvinex.android.common.rest.model.cloning.SBoxRow;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.rest.service.API;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DdtManager {
    private static final String TAG = DdtManager.class.getSimpleName();

    private VmcpAppData appData;
    private UserSessionData mUserSessionData;
    private final IVDCASQLiteHelper mSQLiteDatabaseHelper;

    /**
     * Both singletons are looked up once here and reused by every doDdtCall on this instance.
     */
    public DdtManager() {
        appData = VmcpAppData.getInstance();
        mUserSessionData = appData.getUserSessionData();

        //hold reference to SQLite Manager to perform database operations
        mSQLiteDatabaseHelper = CommonModuleManager.getVdcaSqliteHelper();

    }

    public interface DdtListener {

        void onComplete();

        void onFailure(RetrofitError error);
    }

    public void doDdtCall(Context context, final DdtListener listener) {
        String ipAddress = Utility.getIpAddress();
        DdtDeviceInfoRequest request = new DdtDeviceInfoRequest(context);
        API.appService.doDDTCall(ipAddress, request, new Callback<DdtDeviceApiResponse>() {
            @Override
            public void success(DdtDeviceApiResponse response, Response rawResponse) {
                String deviceID = null;
                // A null response skips all storage and leaves deviceID null, which leads to the
                // failure branch below.
                if(response != null) {

                    DynamicDeviceIdParams updateParams = new DynamicDeviceIdParams();
                    updateParams.setMonotonicCounter(response.encryptedMontonicCounter);
                    deviceID = response.staticDeviceId;
                    Gson gson = new Gson();
                    // The nonce rows are serialized as a JSON array so they can be kept as a
                    // single string.
                    String keyNonce = gson.toJson(response.nonceSBoxDetails, SBoxRow[].class);
                    // The counter and key nonce are written before the device ID is checked, so
                    // they stay stored even when the call then reports failure.
                    mSQLiteDatabaseHelper.addOrUpdateEntry(updateParams);
                    RememberedData.setKeyNonce(keyNonce);
                    RememberedData.setKeyLludhn("");
                }

                if(!TextUtils.isEmpty(deviceID)){
                    Log.d(TAG, "Returned static device id - " + deviceID);
                    RememberedData.setDdtDeviceId(deviceID);
                    if (listener != null) {
                        listener.onComplete();
                    }
                }else {
                    // An empty device ID becomes an unexpected error carrying the request URL, so
                    // listeners handle it like any other failed call.
                    final RetrofitError error = RetrofitError.unexpectedError(
                            rawResponse.getUrl(), new IllegalArgumentException(
                                    "DDT Device ID cannot be empty"));
                    // Calls this callback's own failure method, so the listener gets exactly one
                    // outcome.
                    failure(error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
    }
}
