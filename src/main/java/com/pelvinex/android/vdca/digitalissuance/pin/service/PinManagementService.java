/*
 * Calls the card PIN endpoints: it reads PIN settings, creates a PIN and changes a PIN, each keyed
 * by the card's panGuid. Each public method wraps the caller's small callback in a
 * VmcpRestCallback, passing on the parsed result or the displayable error and dropping the raw
 * Response. The Retrofit interface binds only panId from the method arguments, and both request
 * bodies carry the fixed source VDCA_MOBILE.
 */
package com.pelvinex.android.vdca.digitalissuance.pin.service;

import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.network.VmcpRestCallback;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;
import com.pelvinex.android.vmcp.rest.service.API;

import javax.inject.Inject;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public class PinManagementService {

    public static final String TAG = PinManagementService.class.getSimpleName();

    private PinManagementAPI pinManagementAPI;

    /**
     * Builds the API from the app rest adapter for the external app id; this is the constructor
     * used for injection.
     */
    @Inject
    public PinManagementService() {
        this(API.getAppRestAdapter(BuildConstants.EXTERNAL_APP_ID, true).create(PinManagementAPI.class));
    }

    /**
     * Lets any PinManagementAPI implementation be passed in directly.
     */
    public PinManagementService(PinManagementAPI pinManagementAPI) {
        this.pinManagementAPI = pinManagementAPI;
    }

    /**
     * On success the caller receives the parsed PinDetailsResponse; on failure it receives the
     * displayable error.
     */
    public void getPinSettings(String panGuid, final PinSettingsCallback callback) {
        pinManagementAPI.getCardPinSettings(panGuid, new VmcpRestCallback<PinDetailsResponse>() {
            @Override
            protected void onSuccess(PinDetailsResponse pinSettings, Response response) {
                callback.onPinSettingsResponse(pinSettings);
            }

            @Override
            public void onFailure(VMCPDisplayableError vmcpDisplayableError) {
                callback.onError(vmcpDisplayableError);
            }
        });
    }

    /**
     * The create call has no response body, so success carries no data.
     */
    public void createPin(String pin, String panGuid, final PinCallback pinCallback) {
        CreatePinRequestModel pinRequest = new CreatePinRequestModel(pin, "VDCA_MOBILE");

        pinManagementAPI.createCardPin(panGuid, pinRequest, new VmcpRestCallback<Void>() {
            @Override
            protected void onSuccess(Void model, Response response) {
                pinCallback.onSuccess();
            }

            @Override
            public void onFailure(VMCPDisplayableError vmcpDisplayableError) {
                pinCallback.onError(vmcpDisplayableError);
            }
        });
    }

    /**
     * The change call sends both the current and the new PIN in a single PUT body.
     */
    public void editPin(String currentPin, String newPin, String panGuid, final PinCallback pinCallback) {
        EditPinRequestModel pinRequest = new EditPinRequestModel(currentPin, newPin, "VDCA_MOBILE");

        pinManagementAPI.editCardPin(panGuid, pinRequest, new VmcpRestCallback<Void>() {
            @Override
            protected void onSuccess(Void model, Response response) {
                pinCallback.onSuccess();
            }

            @Override
            public void onFailure(VMCPDisplayableError vmcpDisplayableError) {
                pinCallback.onError(vmcpDisplayableError);
            }
        });
    }

    public interface PinSettingsCallback {
        void onPinSettingsResponse(PinDetailsResponse pinDetails);
        void onError(VMCPDisplayableError error);
    }

    /**
     * Shared by create and edit, where success returns nothing.
     */
    public interface PinCallback {
        void onSuccess();
        void onError(VMCPDisplayableError error);
    }

    /**
     * All three calls share one path under the payment instrument, and the HTTP verb selects read,
     * create or change.
     */
    interface PinManagementAPI {

        @POST("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/pin")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        void createCardPin(
                @Path("panId") String panId,
                @Body CreatePinRequestModel createPinRequest,
                VmcpRestCallback<Void> callback);

        @PUT("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/pin")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        void editCardPin(
                @Path("panId") String panId,
                @Body EditPinRequestModel editPinRequest,
                VmcpRestCallback<Void> callback);

        @GET("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/pin/settings")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        void getCardPinSettings(
                @Path("panId") String panId,
                VmcpRestCallback<PinDetailsResponse> callback);
    }
}
