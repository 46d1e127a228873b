/*
 * Contract for the cardless-ATM client: each operation takes a panId and returns LiveData that is
 * filled asynchronously with a Resource.
 */
package com.pelvinex.android.network.services.cardlessatm;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.network.utils.Resource;

public interface ICardlessAtmService {
    LiveData<Resource<CardlessAtmResponse>> retrieveAAC(String panId);
    LiveData<Resource<CardlessAtmResponse>> generateAAC(String panId);
    LiveData<Resource<Void>> deleteAAC(String panId);
}
