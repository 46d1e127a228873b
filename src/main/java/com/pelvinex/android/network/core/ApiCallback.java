/*
 * Turns Retrofit's callback into three abstract hooks. A 2xx response goes to success, wrapped
 * with its body. Any other HTTP status goes to failure with an API exception, and a transport
 * error goes to failure with a plain exception.
 */
package com.pelvinex.android.network.core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * Api Callback
 * </p>
 */
public abstract class ApiCallback<T> implements Callback<T> {

    private static final String TAG = ApiCallback.class.getSimpleName();


    @Override
    public final void onResponse(Call<T> call, Response<T> response) {

        if (response.isSuccessful()) {
            success(new ApiResponse<>(response.body(), response));
        } else {
            failure(new VmcpApiException(response));
        }


    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        call.isCanceled();
        t.printStackTrace();
        // The throwable is kept as the cause, so subclasses can inspect what actually went wrong.
        failure(new VmcpException("Failure :: ", t));
    }

    public abstract void success(ApiResponse<T> apiResponse);

    public abstract void failure(VmcpApiException error);

    public abstract void failure(VmcpException error);
}
