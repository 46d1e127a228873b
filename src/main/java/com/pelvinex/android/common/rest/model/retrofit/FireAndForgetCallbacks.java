/*
 * Supplies one shared Retrofit callback that ignores both success and failure, for calls whose
 * result is never handled.
 */
package com.pelvinex.android.common.rest.model.retrofit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class FireAndForgetCallbacks
{
    private static final Callback<Object> EMPTY = new Callback<Object>()
    {
        @Override
        public final void success(Object ignored0, Response ignored1)
        {}

        @Override
        public final void failure(RetrofitError ignored)
        {}
    };

    @SuppressWarnings("unchecked")
    public static <T> Callback<T> empty()
    {
        // The unchecked cast holds because the shared callback never touches its result value.
        return (Callback<T>)EMPTY;
    }
}
