/*
 * Fetches a card's rewards information over REST with Retrofit's asynchronous callbacks. It adapts
 * the Retrofit success or failure into the two-method RewardsCallBack.
 */
package com.pelvinex.android.vdca.ezcard.rewards.service;

import com.pelvinex.android.common.rest.model.ezcard.rewards.RewardsInfo;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.vmcp.rest.service.API;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

public class RewardsService {

    public static final String TAG = RewardsService.class.getSimpleName();
    private RewardsService.RewardsAPI rewardsAPI;

    @Inject
    public RewardsService() {
        // Builds the API from the app's shared REST adapter for the external app ID. The second
        // constructor accepts any RewardsAPI implementation instead.
        this(API.getAppRestAdapter(BuildConstants.EXTERNAL_APP_ID, true).create(RewardsService.RewardsAPI.class));
    }

    public RewardsService(RewardsAPI api) {
        this.rewardsAPI = api;
    }

    public void getBalance(String panguid, RewardsCallBack callBack) {
        rewardsAPI.getRewardsInfo(panguid, getRestCallback(callBack));
    }

    public Callback<RewardsInfo> getRestCallback(final RewardsCallBack callBack) {
        return new Callback<RewardsInfo>() {
            @Override
            public void success(RewardsInfo rewardsInfo, Response response) {
                callBack.success(rewardsInfo);
            }

            @Override
            public void failure(RetrofitError error) {
                // The HTTP status is passed on when a response exists. A failure with no response,
                // such as a network error, reports -1 together with the error message.
                callBack.onError(error.getResponse() != null ? error.getResponse().getStatus() : -1, error.getMessage());
            }
        };
    }

    public interface RewardsCallBack {
        void success(RewardsInfo rewardsBalance);

        void onError(int errorCode, String message);
    }

    interface RewardsAPI {
        /**
         * Only panId is bound from the argument; it receives the panguid given to getBalance.
         */
        @GET("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/rewardsInfo")
        void getRewardsInfo(@Path("panId") String panId, Callback<RewardsInfo> cb);
    }

}
