package com.pelvinex.android.vmcp.rest.client;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.eventbuilders.AppTimingsBuilder;
import com.pelvinex.android.common.analytics.models.ApiDetails;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.utils.cloning.DeviceCloningUtil;
import com.pelvinex.android.vmcp.utils.cloning.JwsAuthHeaderUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okio.BufferedSink;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * This class is responsible for setting headers
 */
public class VmcpClient implements Client {

  private static final String TAG = VmcpClient.class.getSimpleName();

  static {
    initKeyTable();
  }

  private final OkHttpClient client;
  private static SimpleDateFormat timeStampFormatter;

  static {
    timeStampFormatter = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
    timeStampFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  private String mCredentialType;

  public VmcpClient(OkHttpClient client, String credentialType) {
    this.client = client;
    mCredentialType = credentialType;
  }

  @Override
  public Response execute(Request request) throws IOException {

    Date time = new Date();
    long startTime = System.currentTimeMillis();
    com.squareup.okhttp.Response response = client.newCall(buildOkRequest(request)).execute();
    Response returnResponse = new Response(response.request().urlString(), response.code(), response.message(), convertHeaders(response.headers()), toTypedInput(response.body()));

    try {
      AnalyticsEventsManager.sendApiEvent("", new ApiDetails(request.getUrl(), "NA", String.valueOf(returnResponse.getStatus()), "", ApiDetails.ApiResult.SUCCESS));
    } catch (Exception e) {
      Log.d(TAG, "Exception sendAnalyticEvent " + Log.getStackTraceString(e));
    }

    long timeStamp = System.currentTimeMillis();
    Uri uri = Uri.parse(request.getUrl());
    AnalyticsEventsManager.sendAppTimingEvent(AppTimingsBuilder.TimingType.API, request.getMethod() + encodeString(new int[]{0, 1, 167, 0}, "\u0001", false).intern() + Utility.replaceUriWithPlaceHolders(uri.getPath()), (timeStamp - startTime), time);
    return returnResponse;
  }

  private com.squareup.okhttp.Request buildOkRequest(Request retrofitRequest) {
    com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(retrofitRequest.getUrl());

    RequestBody body = null;
    final TypedOutput typedOutput = retrofitRequest.getBody();
    String method = retrofitRequest.getMethod();

    if (typedOutput != null) {
      final MediaType type = MediaType.parse(typedOutput.mimeType());
      body = new RequestBody() {
        @Override public MediaType contentType() {
          return type;
        }

        @Override public void writeTo(BufferedSink sink) throws IOException {
          typedOutput.writeTo(sink.outputStream());
        }

        @Override public long contentLength() {
          return typedOutput.length();
        }
      };
    }
    builder.method(method, body);

    List<Header> retrofitRequestHeaders = new ArrayList<>();
    retrofitRequestHeaders.addAll(retrofitRequest.getHeaders());

    for (Header header : retrofitRequestHeaders) {
      String headerValue = header.getValue();
      //Replace the Authorization header with a computed one unless the credential type matches the encoded type
      if (!TextUtils.equals(mCredentialType, encodeString(new int[]{1, 4, 0, 2}, "\u0001\u0001\u0001\u0001", true).intern()) && header.getName().equalsIgnoreCase("Authorization")) {
        headerValue = buildAuthHeader(retrofitRequest, headerValue);
        Log.d(TAG, "Inserting Authorization HEADER");
      }
      builder.addHeader(header.getName(), headerValue);
    }

    com.squareup.okhttp.Request okRequest = builder.build();

    return okRequest;
  }

  private static TypedInput toTypedInput(final ResponseBody body) {
    try {
      if (body.contentLength() == 0) {
        return null;
      }
    } catch (IOException e) {
      Log.d(TAG, "Exception getting Body Length " + Log.getStackTraceString(e));
    }
    return new TypedInput() {
      @Override public String mimeType() {
        MediaType mediaType = body.contentType();
        return mediaType == null ? null : mediaType.toString();
      }

      @Override public long length() {
        long length = 0;
        try {
          length = body.contentLength();
        } catch (IOException e) {
          Log.d(TAG, "Exception getting Body Length " + Log.getStackTraceString(e));
        }
        return length;
      }

      @Override public InputStream in() throws IOException {
        return body.byteStream();
      }
    };
  }

  private static List<Header> convertHeaders(final Headers headers) {
    int count = headers.size();
    List<Header> result = new ArrayList<Header>(count);
    for (int i = 0; i < count; i++) {
      result.add(new Header(headers.name(i), headers.value(i)));
    }
    return result;
  }

  private synchronized String buildAuthHeader(Request retrofitRequest, String actualHeaderValue) {
    String authHeaderValue = "";
    try {
      JwsAuthHeaderUtil jwsAuthHeaderUtil = JwsAuthHeaderUtil.getInstance();
      String ddtDeviceId = RememberedData.getDdtDeviceId();
      String dynamicClientDeviceId = DeviceCloningUtil.getDynamicDeviceId(VmcpApplication.getContext());
      String accessToken = VmcpAppData.getInstance().getUserSessionData().getAccessToken();
      Uri uri = Uri.parse(retrofitRequest.getUrl());
      authHeaderValue = jwsAuthHeaderUtil.computeAuthHeader(ddtDeviceId, dynamicClientDeviceId, accessToken, retrofitRequest.getBody(), uri, retrofitRequest.getMethod(), actualHeaderValue, mCredentialType);
    } catch (NoSuchAlgorithmException e) {
      Log.d(TAG, "Exception getSortedUrlDecodedRequestBody " + Log.getStackTraceString(e));
      return null;
    }
    return authHeaderValue;
  }

  private static char[] encodingKey;

  private static String encodeString(int[] args, String key, boolean finalStep) {
    try {
      byte[] byteKey = key.getBytes("ISO-8859-1");
      int keyOffset = args[0];
      int keyLength = args[1];
      int callingCoreCount = args[2];
      int reverseStringOffsetDivison = args[3];
      char[] coreArray = encodingKey;
      char[] localName = new char[keyLength];
      System.arraycopy(coreArray, keyOffset, localName, 0, keyLength);

      if (byteKey != null) {
        char[] temp = new char[keyLength];
        char p = 0;
        for (int i = 0; i < keyLength; i++) {
          if (byteKey[i] == 1) {
            temp[i] = (char) ((localName[i] << 1) + 1 - p);
          } else {
            temp[i] = (char) ((localName[i] << 1) - p);
          }
          p = temp[i];
        }
        localName = temp;
      }
      if (reverseStringOffsetDivison > 0) {
        // rotate left by the given offset
        char[] temp2 = new char[keyLength];
        System.arraycopy(localName, 0, temp2, 0, keyLength);
        System.arraycopy(temp2, 0, localName, keyLength - reverseStringOffsetDivison, reverseStringOffsetDivison);
        System.arraycopy(temp2, reverseStringOffsetDivison, localName, 0, keyLength - reverseStringOffsetDivison);
      }
      char[] finalArray;
      if (finalStep) {
        finalArray = new char[keyLength];
        for (int k = 0; k < keyLength; k++) {
          finalArray[k] = localName[keyLength - k - 1];
        }
      } else {
        finalArray = localName;
      }
      if (callingCoreCount > 0) {
        for (int count = 0; count < keyLength; count++) {
          finalArray[count] -= args[2];
        }
      }
      return new String(finalArray);
    } catch (Throwable $e) {
      throw sneakyThrow($e);
    }
  }

  static void initKeyTable() {
    encodingKey = new char[]{99, 39, 78, 73, 73};
  }

  // rethrows the original throwable unchanged, checked or not
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
