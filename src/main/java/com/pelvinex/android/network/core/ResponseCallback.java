/*
 * Bridges API callbacks into a LiveData. A success posts a success resource holding the decoded
 * body, and both failure kinds post an error resource carrying the exception.
 */
package com.pelvinex.android.network.core;

import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.network.utils.Resource;

public class ResponseCallback<T> extends ApiCallback<T> {

    MutableLiveData liveData;

    public ResponseCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void success(ApiResponse<T> apiResponse) {
        // setValue must run on the main thread, which Retrofit's Android enqueue callbacks do by
        // default.
        liveData.setValue(Resource.success(apiResponse.data));
    }

    @Override
    public void failure(VmcpApiException error) {
        liveData.setValue(Resource.error(error));
    }

    @Override
    public void failure(VmcpException error) {
        liveData.setValue(Resource.error(error));
    }

}
