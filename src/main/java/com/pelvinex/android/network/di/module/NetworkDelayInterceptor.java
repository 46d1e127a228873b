package com.pelvinex.android.network.di.module;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Holds each call for the delay set in the offline settings before passing it on.
 */
public class NetworkDelayInterceptor implements Interceptor {

    private final long delayMillis;

    public NetworkDelayInterceptor(long delay, TimeUnit unit) {
        this.delayMillis = unit.toMillis(delay);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        return chain.proceed(chain.request());
    }
}
