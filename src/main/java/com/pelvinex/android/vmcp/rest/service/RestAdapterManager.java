package com.pelvinex.android.vmcp.rest.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.pelvinex.android.common.environment.Environment;
import com.pelvinex.android.common.environment.EnvironmentSelector;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.common.utils.VmcpDeserializerExclusionStrategy;
import com.pelvinex.android.common.utils.VmcpSerializerExclusionStrategy;
import com.pelvinex.android.vmcp.rest.client.VmcpClient;
import com.pelvinex.android.vmcp.rest.security.VmcpTLSSocketFactory;
import com.pelvinex.secure.KeyScheduler;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

public final class RestAdapterManager {
    protected static volatile RestAdapterManager instance;
    // Step counters, advanced on each call
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    // Key parts mixed into every decoded character
    private static int xorKeyA = -705775836;
    private static long xorKeyB = 0;
    private static char xorKeyC = 0;

    private RestAdapterManager() {
    }

    public static synchronized RestAdapterManager getInstance() {
        int step = stepIndex + 17;
        stepCounter = step % 128;
        if (instance == null) {
            instance = new RestAdapterManager();
            int nextStep = stepIndex + 69;
            stepCounter = nextStep % 128;
        }
        return instance;
    }

    protected final RestAdapter createRestAdapter(String endpointUrl, RequestInterceptor requestInterceptor) {
        int step = stepCounter + 35;
        stepIndex = step % 128;
        RestAdapter restAdapter = createRestAdapter(endpointUrl, requestInterceptor, decodeString("\ue567\u55bc\u4b7b\u8666", "\u0000\u0000\u0000\u0000", "\u158e\u1845\u9e4f\u1cf6").intern());
        int nextStep = stepCounter + 77;
        stepIndex = nextStep % 128;
        return restAdapter;
    }

    protected final RestAdapter createRestAdapter(String endpointUrl, RequestInterceptor requestInterceptor, String clientParam) {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        if (requestInterceptor != null) {
            int step = stepIndex + 99;
            stepCounter = step % 128;
            builder.setRequestInterceptor(requestInterceptor);
        }
        builder.setLogLevel(RestAdapter.LogLevel.FULL);
        Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new VmcpSerializerExclusionStrategy()).addDeserializationExclusionStrategy(new VmcpDeserializerExclusionStrategy()).disableHtmlEscaping().create();
        RestAdapter.Builder endpoint = builder.setEndpoint(endpointUrl).setLog(new RestAdapter.Log() {
            @Override
            public void log(String message) {
                Log.d("Retrofit", message);
            }
        });
        Client client = null;
        if (Utility.isTestMode()) {
            Environment selectedEnvironment = EnvironmentSelector.getInstance().getSelectedEnvironment();
            if (selectedEnvironment != null) {
                int step = stepCounter + 41;
                stepIndex = step % 128;
                if ("offline".equals(selectedEnvironment.getEnvName())) {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
                    okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
                    okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
                    okHttpClient.setHostnameVerifier(new OfflineHostnameVerifier(this));
                    Log.d("NoSSLCheck", "Creating rest adapter that ignores SSL Certificate Authority checks (UNSAFE)");
                    VmcpTLSSocketFactory vmcpTLSSocketFactory = new VmcpTLSSocketFactory(true);
                    HttpsURLConnection.setDefaultSSLSocketFactory(vmcpTLSSocketFactory);
                    HttpsURLConnection.setDefaultHostnameVerifier(new NullHostNameVerifier());
                    okHttpClient.setSslSocketFactory(vmcpTLSSocketFactory);
                    client = new OfflineClient(okHttpClient, clientParam);
                }
            }
        }
        if (client == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
            okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
            // Host names are only left unchecked in test mode
            if (Utility.isTestMode()) {
                okHttpClient.setHostnameVerifier(new AllowAllHostnameVerifier(this));
            }
            if (!Utility.isTestMode()) {
                okHttpClient.setSslSocketFactory(new VmcpTLSSocketFactory(false));
                int step = stepIndex + 115;
                stepCounter = step % 128;
            } else {
                Log.d("NoSSLCheck", "Creating rest adapter that ignores SSL Certificate Authority checks (UNSAFE)");
                VmcpTLSSocketFactory vmcpTLSSocketFactory = new VmcpTLSSocketFactory(true);
                HttpsURLConnection.setDefaultSSLSocketFactory(vmcpTLSSocketFactory);
                HttpsURLConnection.setDefaultHostnameVerifier(new NullHostNameVerifier());
                okHttpClient.setSslSocketFactory(vmcpTLSSocketFactory);
            }
            client = new VmcpClient(okHttpClient, clientParam);
        }
        return endpoint.setClient(client).setConverter(new GsonConverter(gson)).build();
    }

    static class NullHostNameVerifier implements HostnameVerifier {

        NullHostNameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            Log.i("RestUtilImpl", "Approving certificate for " + hostname);
            return true;
        }
    }

    private static String decodeString(String key, String state, String data) {
        char[] stateChars;
        int step = stepIndex + 5;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            try {
                ((RestAdapterManager) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        char[] dataChars = data.toCharArray();
        int nextStep = stepCounter + 81;
        stepIndex = nextStep % 128;
        if (nextStep % 2 == 0) {
            stateChars = state.toCharArray();
        } else {
            stateChars = state.toCharArray();
        }
        char[] keyBuffer = key.toCharArray().clone();
        char[] stateBuffer = stateChars.clone();
        keyBuffer[0] = (char) (keyBuffer[0] ^ 26187);
        stateBuffer[2] = (char) (stateBuffer[2] - 0);
        int length = dataChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            KeyScheduler.advance(keyBuffer, stateBuffer, i);
            result[i] = (char) ((int) (dataChars[i] ^ keyBuffer[(i + 3) % 4] ^ xorKeyB ^ xorKeyA ^ xorKeyC));
        }
        return new String(result);
    }
}
