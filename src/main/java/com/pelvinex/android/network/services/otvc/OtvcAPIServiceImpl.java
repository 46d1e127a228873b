/*
 * Runs the otvc request and verify calls through IOtvcServicesAPI, attaching the access token,
 * external app id and user guid from APIParams. Each method creates its own MutableLiveData,
 * enqueues the call with a ResponseCallback wrapping it, and returns the LiveData before the
 * response arrives. The outcome is a Resource with a Void body, so observers learn only whether
 * the step succeeded.
 */
package com.pelvinex.android.network.services.otvc;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

public class OtvcAPIServiceImpl implements OtvcAPIService {

  private IOtvcServicesAPI otvcServices;
  private APIParams apiParams;

  @Inject
  public OtvcAPIServiceImpl(IOtvcServicesAPI otvcServices, APIParams apiParams) {
    this.otvcServices = otvcServices;
    this.apiParams = apiParams;
  }

  @Override
  public LiveData<Resource<Void>> requestOtvc(OtvcRequest otvcRequest) {

    final MutableLiveData<Resource<Void>> resourceLiveData = new MutableLiveData<>();
    // Argument order follows the Retrofit signature: token, body, then app id and user id for the
    // path. Swapping the two ids would build a wrong URL without any compile error, since both are
    // Strings.
    otvcServices.requestOtvc(apiParams.getAccessToken(), otvcRequest, apiParams.getExternalAppId(),
        apiParams.getUserGuid()).enqueue(new ResponseCallback<Void>(resourceLiveData));
    return resourceLiveData;
  }

  @Override
  public LiveData<Resource<Void>> verifyOtvc(OtvcRequest otvcRequest) {

    final MutableLiveData<Resource<Void>> resourceLiveData = new MutableLiveData<>();
    // Same steps as requestOtvc, but hits the PUT endpoint. The OtvcRequest passed here is the
    // body the verification is checked against.
    otvcServices.verifyOtvc(apiParams.getAccessToken(), otvcRequest, apiParams.getExternalAppId(),
        apiParams.getUserGuid()).enqueue(new ResponseCallback<Void>(resourceLiveData));
    return resourceLiveData;
  }
}
