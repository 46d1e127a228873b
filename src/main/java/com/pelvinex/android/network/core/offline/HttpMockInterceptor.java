package com.pelvinex.android.network.core.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.pelvinex.android.common.datastore.RememberedData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.bindings.ResourceLoader;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unused")
public class HttpMockInterceptor implements okhttp3.Interceptor {

    private static int sequenceA = 0;

    private static int sequenceB = 1;

    private static final byte[] encodedBytes = {2, 88, 30, 113, 17, 2, -2, -1, -4, 0, 21, -9, 8, 1, -61, 61, 11, -2, 1, -7, 2, 8, -1, 7, -7, -16, 20, 9, -5, 0, 19, -9, 8, 1};

    private static int seedValue = 40;

    private static final MediaType MEDIA_JSON = MediaType.parse(decodeString((byte) encodedBytes[13], (byte) encodedBytes[9], (byte) encodedBytes[9]));

    private Context mContext;

    @SuppressWarnings("all")
    @Inject
    public HttpMockInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) {

        Request request = chain.request();
        final String path = request.url().encodedPath();
        final String httpMethod = request.method();

        String defaultPath = null;

        if (path.matches("/dps/apps/.*/users/.*/paymentInstruments/.*/atm")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments/.*/atm", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/paymentInstruments/.*/alerts")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments/.*/alerts", httpMethod);
        } else if (path.matches("/dps/vapps/.*/appdevices")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/vapps/.*/appdevices", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/paymentInstruments/.*/vctc/v1")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments/.*/vctc/v1", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/paymentInstruments/.*/balances")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments/.*/balances", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/phones/.*/features/.*/acceptTerms")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/phones/.*/features/.*/acceptTerms", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/paymentInstruments/.*/accounts")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments/.*/accounts", httpMethod);
        } else if (path.matches("/dps/countries")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/countries", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/travel/itinerary")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/travel/itinerary", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/travel/itinerary/.*")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/travel/itinerary/.*", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/otvc")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/otvc", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/paymentInstruments/.*/scanToPay")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments/.*/scanToPay", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/paymentInstruments/.*/sendMoney")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments/.*/sendMoney", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/paymentInstruments.*/dynamicResources/.*")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments.*/dynamicResources/.*", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/recipientDetails")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/recipientDetails", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/paymentInstruments/.*/directTransactionHistory")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments/.*/directTransactionHistory", httpMethod);
        } else if (path.matches("/dps/apps/.*/users/.*/paymentInstruments/.*/alias")) {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments/.*/alias", httpMethod);
        } else if (!path.matches("/dps/apps/.*/users/.*/paymentInstruments")) {
            if (path.matches("/dps/apps/.*/users/.*/paymentInstruments/.*")) {
                defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments/.*", httpMethod);
            } else if (path.matches("/dps/apps/.*/resources/validation")) {
                defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/resources/validation", httpMethod);
            }
        } else if (RememberedData.getIssuerCountryCode().matches("KE") && !httpMethod.matches("POST")) {

            defaultPath = "offline/getCard/cardVerification";

        } else {
            defaultPath = MockResponseConfig.getAssetPath("/dps/apps/.*/users/.*/paymentInstruments", httpMethod);

        }

        SharedPreferences preferences = mContext.getSharedPreferences(decodeString((byte) encodedBytes[9], (byte) encodedBytes[13], (byte) encodedBytes[9]), Context.MODE_PRIVATE);
        int assetFileIndex = preferences.getInt(defaultPath, 0);

        List<String> assetList = listAssets(mContext.getAssets(), defaultPath);

        String path2 = defaultPath + "/" + assetList.get(assetFileIndex);

        InputStream is;
        AssetManager assetManager = mContext.getAssets();
        byte[] buffer;

        try {
            // The asset stream is opened through a reflectively resolved loader method
            try {
                is = (InputStream) ((Class<?>) ResourceLoader.callWithCharAndInts('\u0000', 0, 4)).getMethod("ˎ", AssetManager.class, String.class).invoke(null, assetManager, path2);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }
            buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            final String response = new String(buffer, "UTF-8");

            Gson gson = new Gson();

            MockResponse mockResponse = gson.fromJson(response, MockResponse.class);

            return new Response.Builder()
                    .body(ResponseBody.create(MEDIA_JSON, mockResponse.getBody().toString()))
                    .request(chain.request())
                    .protocol(Protocol.HTTP_2)
                    .headers(buildHeaders(mockResponse.getHeaders()))
                    .message("")
                    .code(mockResponse.getStatus())
                    .build();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private static List<String> listAssets(AssetManager assetManager, String path) {
        List<String> fileList = new ArrayList<>();

        try {
            String[] list = assetManager.list(path);

            if (list != null) {
                for (String file : list) {
                    fileList.add(file);
                }
            }
        } catch (IOException ignored) {
        }

        return fileList;
    }

    private static Headers buildHeaders(List<String> headers) {

        Headers.Builder headerBuilder = new Headers.Builder();

        for (String header : headers) {
            headerBuilder.add(header);
        }

        return headerBuilder.build();
    }

    // Decodes an obfuscated string from encodedBytes
    private static String decodeString(int seed, byte offset, short sizeFactor) {
        int value = 111 - seed * 14;
        byte[] source = encodedBytes;
        int length = 16 - sizeFactor * 4;
        int start = offset * 15 + 4;
        byte[] result = new byte[length];
        int lastIndex = length - 1;
        int index;
        int sourceIndex;
        if (source == null) {
            index = 0;
            sourceIndex = start;
            sourceIndex++;
            value = value + start - 2;
        } else {
            index = 0;
            sourceIndex = start;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == lastIndex) {
                return new String(result, 0);
            }
            index++;
            byte next = source[sourceIndex];
            sourceIndex++;
            value = next + value - 2;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
