/*
 * Sends a JSON call to a full URL supplied by the caller, as GET or POST, off the main thread. The
 * flow follows the fixed-endpoint task: an optional progress dialog, a background request
 * optionally serialized on a class-wide lock, then callback.onComplete with the built response.
 * Two steps shape the result. An empty body is replaced by the HTTP reason phrase before parsing,
 * and an optional HttpStatusHandler can return a response from the status code alone and skip
 * parsing. Exceptions are caught and returned as a MobileStatusResponse, and socket failures get a
 * different code from all other errors.
 */
package com.tordaria.ingosdk.android.http.asynctask;

import android.os.AsyncTask;

import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoAsyncTaskUtils;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.JsonDeserializer;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.util.DeviceUtils;
import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.NetworkUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

public class CustomApiCallAsyncTask extends AsyncTask<Object, Void, MobileStatusResponse> {

    /**
     * Maps an HTTP status code to a ready response. Returning null means the body is deserialized
     * as usual.
     */
    public interface HttpStatusHandler {
        MobileStatusResponse handleHttpStatus(int statusCode);
    }

    private static final Logger logger = new Logger(ApiCallAsyncTask.class);
    /**
     * This static monitor is separate from ApiCallAsyncTask's lock, so synchronized tasks of the
     * two classes do not block each other.
     */
    protected static final Object lock = new Object();
    protected final BaseApiCallAsyncTaskCallback callback;
    protected final BaseRequest request;
    /**
     * Not final and read only inside executeRequest, so it is reliably used only when set before
     * execute() is called.
     */
    protected HttpStatusHandler httpStatusHandler;
    protected final boolean showProgress;
    protected final boolean runSynchronized;
    protected final String url;
    /**
     * True sends POST with the serialized request as body. False sends GET and writes no body.
     */
    protected final boolean post;

    public void setHttpStatusHandler(HttpStatusHandler httpStatusHandler) {
        this.httpStatusHandler = httpStatusHandler;
    }

    /**
     * Defaults: progress dialog shown, requests not serialized.
     */
    public CustomApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, BaseRequest request, String url, boolean post) {
        this(callback, request, url, true, post);
    }

    public CustomApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, BaseRequest request, String url, boolean showProgress, boolean post) {
        this(callback, request, url, showProgress, false, post);
    }

    public CustomApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, BaseRequest request, String url, boolean showProgress, boolean runSynchronized, boolean post) {
        this.callback = callback;
        this.request = request;
        this.showProgress = showProgress;
        this.runSynchronized = runSynchronized;
        this.url = url;
        this.post = post;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (this.showProgress) {
            this.callback.safeShowProgressDialogForBaseRequest(this.request);
        }
    }

    @Override
    protected MobileStatusResponse doInBackground(Object... params) {
        if(!this.runSynchronized) {
            return executeRequest();
        } else {
            synchronized (lock) {
                return executeRequest();
            }
        }
    }

    /**
     * Same connectivity rule as the fixed-endpoint task: the check is skipped on an emulator, and
     * a disconnected device gets -1338 without any request being made.
     */
    private MobileStatusResponse executeRequest() {
        MobileStatusResponse res;
        if (!DeviceUtils.isEmulator() && !NetworkUtil.isConnected(this.callback.getActivity())) {
            res = new MobileStatusResponse();
            res.statusCode = -1338;
            res.statusDescription = InstanceManager.getBuildConfigs().getNetworkDisabledMessage();
        } else {
            HttpURLConnection conn = null;
            try {
                InstanceManager.getInstance().retrieveInstance(IngoBuildConfigs.class);
                // The URL is used exactly as given; nothing is prepended, and the request's method
                // name is not consulted.
                URL url = new URL(this.url);

                IngoAsyncTaskUtils ingoAsyncTaskUtils;

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(70000);
                conn.setConnectTimeout(70000);
                conn.setRequestMethod(this.post ? "POST" : "GET");
                conn.setChunkedStreamingMode(1024);
                conn.setDoInput(true);
                // Output is enabled only for POST, which matches the conditional body write below.
                conn.setDoOutput(this.post);
                conn.addRequestProperty("Content-Type", "application/json");

                UserSession session = (UserSession) InstanceManager.getInstance()
                        .retrieveInstance(UserSession.class);
                if (session.getSessionID() != null) {
                    conn.addRequestProperty("SessionId", session.getSessionID());
                }
                if (session.getIovationBlackBox() != null) {
                    conn.addRequestProperty("IovationBlackBox", session.getIovationBlackBox());
                }
                if (session.getDeviceID() != null) {
                    conn.addRequestProperty("DeviceId", session.getDeviceID());
                }

                // For GET the request object only supplies the response class and the request
                // shown by the progress dialog.
                if(post) {
                    writeDataForRequestObject(conn, this.request);
                }

                ingoAsyncTaskUtils = (IngoAsyncTaskUtils) InstanceManager.getInstance().retrieveInstance(IngoAsyncTaskUtils.class);

                String json = ingoAsyncTaskUtils
                        .getServerResponse(conn, this.request);
                // A null or empty body is replaced by the reason phrase, for example "Not Found"
                // on a 404, and that text is then what the deserializer or handler path works
                // with.
                if(conn != null && (json == null || json.length() <= 0)) {
                    json = conn.getResponseMessage();
                }

                // The handler runs after the body has been read and sees only the status code. A
                // non-null result is returned as is. For example, a response returned for 204
                // keeps the "No Content" phrase from being handed to the JSON deserializer.
                if(this.httpStatusHandler != null) {
                    res = this.httpStatusHandler.handleHttpStatus(conn.getResponseCode());
                    if(res != null) {
                        return res;
                    }
                }

                JsonDeserializer jsonDeserializer = (JsonDeserializer) InstanceManager.getInstance()
                        .retrieveInstance(JsonDeserializer.class);
                // Reached when no handler is set or the handler returned null.
                res = jsonDeserializer.deserializeJsonIntoType(json, this.request.getResponseClass());

            } catch (SocketException se) {
                // SocketException must be caught before the general Exception clause. It gets
                // -1338 with the network-issue message, while every other exception gets -1.
                logger.error("Encountered Socket Exception while trying to execute request: " + se.toString(), se);
                res = new MobileStatusResponse();
                res.statusCode = -1338;
                res.statusDescription = InstanceManager.getBuildConfigs().getNetworkIssueMessage();
            } catch (Exception ioe) {
                logger.error("Encountered Exception while trying to execute request: " + ioe.toString(), ioe);
                res = new MobileStatusResponse();
                res.statusCode = -1;
                res.statusDescription = InstanceManager.getBuildConfigs().getNetworkIssueMessage();
            }
        }

        return res;
    }

    @Override
    protected void onPostExecute(MobileStatusResponse response) {
        // Runs on the UI thread with whatever executeRequest built, failures included.
        this.callback.onComplete(response);
    }

    /**
     * Called only for POST. Subclasses can override it to change how the body is encoded.
     */
    protected void writeDataForRequestObject(HttpURLConnection conn, Object requestObject) throws IOException {
        IngoAsyncTaskUtils ingoAsyncTaskUtils = (IngoAsyncTaskUtils) InstanceManager.getInstance().retrieveInstance(IngoAsyncTaskUtils.class);
        ingoAsyncTaskUtils.writeDataForRequestObject(conn, requestObject);
    }

}
