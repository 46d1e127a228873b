package com.pelvinex.android.network.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.environment.Environment;
import com.pelvinex.android.common.environment.EnvironmentSelector;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.network.core.BaseRequestInterceptor;
import com.pelvinex.android.network.core.VmcpClient;
import com.pelvinex.android.network.core.offline.HttpMockInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provides OkHttp objects used to make network calls
 */
public class OkHttpClientModule {

    /**
     * Used for read and write timeouts only; the connect timeout is not set here.
     */
    private static final int NETWORK_CALL_TIMEOUT = 60; // 60 seconds

    /**
     * Provide OkHttpClient Dagger object
     * @param applicationContext the application context
     * @param loggingInterceptor the logging interceptor
     * @param baseRequestInterceptor the base request interceptor
     * @param httpMockInterceptor the offline mocking interceptor
     * @param cache the cache object to use
     * @return the OkHttpClient
     */
    public OkHttpClient provideOkHttpClient(Context applicationContext, final HttpLoggingInterceptor loggingInterceptor,
                                     final BaseRequestInterceptor baseRequestInterceptor, final HttpMockInterceptor httpMockInterceptor,
                                     final Cache cache) {
        OkHttpClient.Builder okHttpClientBuilder;

        okHttpClientBuilder = VmcpClient.getClientBuilder();

        // OkHttp runs application interceptors in the order added, so the logging interceptor sees
        // each request after baseRequestInterceptor has handled it.
        okHttpClientBuilder.addInterceptor(baseRequestInterceptor);
        okHttpClientBuilder.addInterceptor(loggingInterceptor);
        Environment environment = EnvironmentSelector.getSelectedEnvironment();

        // A null environment, or any name other than "offline", skips the delay and mock
        // interceptors, so calls go to the real network.
        if (environment != null && "offline".equals(environment.getEnvName())) {
            SharedPreferences delayPrefs = CommonModuleManager.getContext().getSharedPreferences("offlineSelection", Context.MODE_PRIVATE);
            // The delay is read once, when the client is built. With no stored value it is 0,
            // meaning no added delay. A changed setting affects only a newly built client.
            int delayMillis = delayPrefs.getInt("OFFLINE_SETTINGS_DELAY", 0);
            NetworkDelayInterceptor networkDelayInterceptor = new NetworkDelayInterceptor(delayMillis, TimeUnit.MILLISECONDS);
            // Added before the mock interceptor, so the configured delay runs earlier in the chain
            // than the mock.
            okHttpClientBuilder.addInterceptor(networkDelayInterceptor);
            okHttpClientBuilder.addInterceptor(httpMockInterceptor);
        }

        okHttpClientBuilder.readTimeout(NETWORK_CALL_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(NETWORK_CALL_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.cache(cache);
        return okHttpClientBuilder.build();
    }

    /**
     * Provide HttpLoggingInterceptor Dagger object
     * @return HttpLoggingInterceptor
     */
    public HttpLoggingInterceptor provideLoggingInterceptor() {
        // Full request and response bodies are logged only in test mode.
        return new HttpLoggingInterceptor().setLevel(Utility.isTestMode() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    /**
     * Provide HttpMockInterceptor Dagger objector
     * @param applicationContext the application context
     * @return HttpMockInterceptor
     */
    public HttpMockInterceptor providesOfflineInterceptor(Context applicationContext) {
        return new HttpMockInterceptor(applicationContext);
    }

    /**
     * Provide BaseRequestInterceptor Dagger object
     * @return BaseRequestInterceptor
     */
    public BaseRequestInterceptor providesBaseRequestInterceptor() {
        return new BaseRequestInterceptor();
    }

    /**
     * Provide Cache Dagger object
     * @param cacheFile the cache directory file to use to write and read files to disk for caching purposes
     * @return Cache
     */
    public Cache provideCache(File cacheFile) {
        // 10 * 1000 * 1000 = 10,000,000 bytes, a decimal 10 MB that is slightly below 10 MiB
        // (10,485,760).
        return new Cache(cacheFile, 10 * 1000 * 1000); // 10 MB
    }

    /**
     * Provide Cache File Dagger object
     * @param context the application context
     * @return Cache File
     */
    public File provideCacheFile(Context context) {
        // The cache lives under the app cache directory, which Android may clear when storage runs
        // low.
        return new File(context.getCacheDir(), "okhttp_cache");
    }

}
