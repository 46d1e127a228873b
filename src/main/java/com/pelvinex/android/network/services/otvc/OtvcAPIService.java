/*
 * Declares the two otvc steps, requesting and then verifying. Each takes an OtvcRequest and
 * reports completion through LiveData with no payload.
 */
package com.pelvinex.android.network.services.otvc;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.network.utils.Resource;

public interface OtvcAPIService {

  LiveData<Resource<Void>> requestOtvc(OtvcRequest otvcRequest);
  LiveData<Resource<Void>> verifyOtvc(OtvcRequest otvcRequest);
}
