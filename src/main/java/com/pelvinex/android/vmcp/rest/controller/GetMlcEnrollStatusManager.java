/*
 * Reports whether a card is enrolled in MLC, answering from the user-owned cache when it already
 * lists the card and otherwise asking the MLC service. A successful request adds the card to the
 * cache so later checks skip the network, while any request failure, whatever its cause, is
 * reported as not enrolled.
 */
package com.pelvinex.android.vmcp.rest.controller;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vmcp.rest.service.MlcApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A convenience class to check if a card is enrolled in MLC
 */
public class GetMlcEnrollStatusManager {

    public void getMlcEnrollStatus(final String cardId, final GetMlcEnrollStatusListener listener) {
        if (VmcpAppData.getInstance().getUserOwnedData().isCardEnrolledForMlc(cardId)) {
            if (listener != null) {
                listener.onEnrolled();
            }
        } else {
            // Enrollment is judged only by the request succeeding; the empty body is not read.
            MlcApiClient.mlcApiService.getEnrolledMlc(cardId, new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    VmcpAppData.getInstance().getUserOwnedData().addMlcEnrolledCard(cardId);
                    if (listener != null) {
                        listener.onEnrolled();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (listener != null) {
                        listener.onNotEnrolled();
                    }
                }
            });
        }
    }

    public interface GetMlcEnrollStatusListener {
        void onEnrolled();

        void onNotEnrolled();
    }
}
