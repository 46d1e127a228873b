/*
 * Lifecycle-aware alias operations on one payment instrument. Each returns a LiveData of a
 * Resource; create and delete use Void because their replies carry no body.
 */
package com.pelvinex.android.network.services.receivemoney;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.receivemoney.CreateAliasRequest;
import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;
import com.pelvinex.android.network.utils.Resource;

public interface ReceiveMoneyAPIService {

    LiveData<Resource<GetAliasResponse>> resolveAlias(String panId);

    LiveData<Resource<Void>> createAlias(CreateAliasRequest createAliasRequest, String panId);

    LiveData<Resource<Void>> deleteAlias(String panId);

}
