/*
 * Runs one JSON POST call to the configured server off the main thread and hands the parsed reply
 * to a callback. The request object supplies the path appended to the server URL and the response
 * class to parse into, and the session's values become headers. onPreExecute may show a progress
 * dialog, doInBackground does the network work (optionally serialized on a class-wide lock), and
 * onPostExecute passes the result to callback.onComplete. Failures do not escape the task: they
 * come back as a MobileStatusResponse with a negative status code and a configured message.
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
import java.net.URL;

public class ApiCallAsyncTask extends AsyncTask<Object, Void, MobileStatusResponse> {

	private static final Logger logger = new Logger(ApiCallAsyncTask.class);

	/**
	 * Static, so every instance of this class and its subclasses that sets runSynchronized waits
	 * on the same monitor, and their requests run one at a time.
	 */
	protected static final Object lock = new Object();

	protected final BaseApiCallAsyncTaskCallback callback;
	protected final BaseRequest request;
	protected final boolean showProgress;
	protected final boolean runSynchronized;

	/**
	 * Defaults: progress dialog shown, requests not serialized.
	 */
	public ApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, BaseRequest request) {
		this(callback, request, true, false);
	}

	public ApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, BaseRequest request, boolean showProgress) {
		this(callback, request, showProgress, false);
	}

	public ApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, BaseRequest request, boolean showProgress, boolean runSynchronized) {
		this.callback = callback;
		this.request = request;
		this.showProgress = showProgress;
		this.runSynchronized = runSynchronized;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// onPreExecute runs on the UI thread before doInBackground starts, so the dialog is up
		// before the network work begins.
		if (this.showProgress) {
			this.callback.safeShowProgressDialogForBaseRequest(this.request);
		}
	}

	@Override
	protected MobileStatusResponse doInBackground(Object... params) {
		// When true, a task holds the lock for its whole request, including any wait up to the
		// connect and read timeouts, so later synchronized tasks queue behind it.
		if (!this.runSynchronized) {
			return executeRequest();
		} else {
			synchronized (lock) {
				return executeRequest();
			}
		}
	}

	/**
	 * Produces one of three results: a local no-connection response, a parsed server reply, or a
	 * response built from a caught exception. The connectivity check is skipped on an emulator, so
	 * there the request is always attempted.
	 */
	private MobileStatusResponse executeRequest() {
		MobileStatusResponse res;
		if (!DeviceUtils.isEmulator() && !NetworkUtil.isConnected(this.callback.getActivity())) {
			res = new MobileStatusResponse();
			// -1338 is used for the no-connection case, while -1 below is used for a thrown
			// exception, so callers can tell the two apart.
			res.statusCode = -1338;
			res.statusDescription = InstanceManager.getBuildConfigs().getNetworkDisabledMessage();
		} else {
			HttpURLConnection conn = null;
			try {
				IngoBuildConfigs configs = (IngoBuildConfigs)InstanceManager.getInstance().retrieveInstance(IngoBuildConfigs.class);
				URL url = new URL(configs.getServerURL() + this.request.getMethodName());

				conn = (HttpURLConnection) url.openConnection();
				// Both timeouts are 70000 ms, so a stalled call can occupy the worker thread for
				// about 140 seconds in the worst case.
				conn.setReadTimeout(70000);
				conn.setConnectTimeout(70000);
				conn.setRequestMethod("POST");
				// Chunked mode streams the body in 1024-byte chunks without needing a
				// Content-Length, and it must be set before any output is written.
				conn.setChunkedStreamingMode(1024);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.addRequestProperty("Content-Type", "application/json");

				UserSession session = (UserSession) InstanceManager.getInstance().retrieveInstance(UserSession.class);
				// Each header is added only when the session holds a value, so a session without
				// an id sends fewer headers rather than empty ones.
				if (session.getSessionID() != null) {
					conn.addRequestProperty("SessionId", session.getSessionID());
				}
				if (session.getIovationBlackBox() != null) {
					conn.addRequestProperty("IovationBlackBox", session.getIovationBlackBox());
				}
				if (session.getDeviceID() != null) {
					conn.addRequestProperty("DeviceId", session.getDeviceID());
				}

				// The body is written before the reply is read, because HttpURLConnection does not
				// accept output once the response has been requested.
				writeDataForRequestObject(conn, this.request);

				IngoAsyncTaskUtils ingoAsyncTaskUtils = (IngoAsyncTaskUtils)InstanceManager.getInstance().retrieveInstance(IngoAsyncTaskUtils.class);
				String json = ingoAsyncTaskUtils.getServerResponse(conn, this.request);
				JsonDeserializer jsonDeserializer = (JsonDeserializer)InstanceManager.getInstance().retrieveInstance(JsonDeserializer.class);
				// The target type comes from the request, so the returned object may be a
				// subclass, typed here only as MobileStatusResponse.
				res = jsonDeserializer.deserializeJsonIntoType(json, this.request.getResponseClass());

			} catch (Exception ioe) {
				// Any exception, whether from the URL, the I/O or the JSON parse, becomes a status
				// -1 response with the network-issue message.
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
		// Called on the UI thread with every outcome, so the callback must check statusCode to
		// tell success from failure.
		this.callback.onComplete(response);
	}

	/**
	 * Protected so subclasses can change how the body is encoded. By default it delegates to the
	 * shared IngoAsyncTaskUtils instance.
	 */
	protected void writeDataForRequestObject(HttpURLConnection conn, Object requestObject) throws IOException {
		IngoAsyncTaskUtils ingoAsyncTaskUtils = (IngoAsyncTaskUtils)InstanceManager.getInstance().retrieveInstance(IngoAsyncTaskUtils.class);
		ingoAsyncTaskUtils.writeDataForRequestObject(conn, requestObject);
	}

}
