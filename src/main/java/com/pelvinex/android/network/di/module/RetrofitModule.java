package com.pelvinex.android.network.di.module;

import com.google.gson.GsonBuilder;
import com.pelvinex.android.common.environment.Environment;
import com.pelvinex.android.common.environment.EnvironmentSelector;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.common.utils.VmcpDeserializerExclusionStrategy;
import com.pelvinex.android.common.utils.VmcpSerializerExclusionStrategy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Provides Retrofit objects used to make Retrofit calls
 */
public class RetrofitModule {

    private static final String TAG = RetrofitModule.class.getSimpleName();

    /**
     * Provide a Retrofit Builder Dagger object
     * @param client the OkHttpClient
     * @param gsonConverterFactory the converter needed to read JSON in and out of the app
     * @param scalarConverterFactory the converter needed to read Scalars like Strings in and out of the app
     * @return Retrofit.Builder
     */
    public Retrofit.Builder provideRetrofitBuilder(final OkHttpClient client,
                                                    final GsonConverterFactory gsonConverterFactory,
                                                    final ScalarsConverterFactory scalarConverterFactory) {

        final String baseEndPoint;
        // Outside test mode the selected environment is ignored and the fixed base URL is always
        // used.
        if (Utility.isTestMode()) {
            Environment environment = EnvironmentSelector.getSelectedEnvironment();
            if (environment != null) {
                // Must end in "/", because Retrofit's baseUrl throws IllegalArgumentException
                // otherwise.
                baseEndPoint = environment.getBaseUrl();
            } else {
                // A missing environment in test mode falls back to the same base URL used outside
                // test mode instead of failing.
                Log.w(TAG, "Failed to read environment file in test mode");
                baseEndPoint = "https://www.payments.example/";
            }
        } else {
            baseEndPoint = "https://www.payments.example/";
        }

        // Retrofit tries converter factories in the order added, so scalars handles String and
        // primitive bodies before Gson. Reversing them would send strings through Gson as JSON.
        // The builder is returned unbuilt.
        return  new Retrofit.Builder()
                .baseUrl(baseEndPoint)
                .client(client)
                .addConverterFactory(scalarConverterFactory)
                .addConverterFactory(gsonConverterFactory);

    }

    /**
     * Provide Gson Convert Factory
     * @return GsonConverterFactory
     */
    public GsonConverterFactory provideGsonConverterFactory() {
       return GsonConverterFactory.create(new GsonBuilder()
                .addSerializationExclusionStrategy(new VmcpSerializerExclusionStrategy())
                .addDeserializationExclusionStrategy(new VmcpDeserializerExclusionStrategy())
               .disableHtmlEscaping()
                .create());
    }

    /**
     * Provide Scalar Converter Factory
     * @return ScalarsConverterFactory
     */
    public ScalarsConverterFactory provideScalarsConverterFactory() {
        return ScalarsConverterFactory.create();
    }

}
