/*
 * Loads image bytes for either a card art id or a transaction image off the main thread and
 * reports them to a callback. For card art, a cached local copy is used when it exists and is
 * non-empty. Otherwise the image is fetched by GET from a URL built from the REST base and the
 * request info, and a successful card art download is written back to the cache. Results travel in
 * GetImageBytesResult: bytes on success, or a MobileStatusResponse on failure. After dismissing
 * the progress dialog, onPostExecute routes that to onFailure or onImageResult.
 */
package com.tordaria.ingosdk.android.http.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.MobileCardResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoAsyncTaskUtils;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.JsonDeserializer;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.util.DeviceUtils;
import com.tordaria.ingosdk.android.util.FilesUtil;
import com.tordaria.ingosdk.android.util.IOUtils;
import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetImageBytesAsyncTask extends AsyncTask<Void, Void, GetImageBytesAsyncTask.GetImageBytesResult> {

	private static final Logger logger = new Logger(ApiCallAsyncTask.class);
		
	/**
	 * Static monitor shared by all image tasks that set runSynchronized, so their loads run one at
	 * a time. It is separate from the locks of the JSON call tasks.
	 */
	protected static final Object lock = new Object();
	
	protected final GetImageBytesCallback callback;
	protected final GetImageBytesInfo info;
	protected final boolean showProgress;
	protected final boolean runSynchronized;
		
	public GetImageBytesAsyncTask(GetImageBytesCallback callback, GetImageBytesInfo info, boolean showProgress, boolean runSynchronized) {
		this.callback = callback;
		this.info = info;
		this.showProgress = showProgress;
		this.runSynchronized = runSynchronized;
	}

	@Override
    protected void onPostExecute(GetImageBytesResult result) {
		// The dialog is dismissed on every outcome, even when onPreExecute did not show one.
		this.callback.safeDismissProgressDialog();

		// A non-null response alone marks failure. Otherwise onImageResult is called, even if
		// imageBytes is null or empty.
		if(result.response != null) {
			// If the callback's failure handler throws, it is called a second time with a generic
			// status -1 response carrying the network-disabled message.
			try {
				this.callback.onFailure(result.response);
			} catch (Exception e) {
				logger.error("Error parsing response line");
				MobileStatusResponse res = new MobileStatusResponse();
				res.statusCode = -1;
				res.statusDescription = InstanceManager.getBuildConfigs().getNetworkDisabledMessage();
				this.callback.onFailure(res);
			}
		} else {
			this.callback.onImageResult(result);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		if(this.showProgress) {
			this.callback.safeShowProgressDialogForBaseRequest(this.info);
		}
	}

	@Override
	protected GetImageBytesResult doInBackground(Void... params) {
		if(!this.runSynchronized) {
			return loadImageBytes();
		} else {
			synchronized (lock) {
				return loadImageBytes();
			}
		}
	}

	/**
	 * Appends to the REST base without a separator or URL encoding. For card art id "abc" the
	 * result is base + "Cards/CardArt/abc". For transaction "t1" with side 1 and type 2 it is base
	 * + "Transaction/t1/Image?imageSide=1&imageType=2". The base must therefore end with a slash.
	 */
	public String constructUrl() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(InstanceManager.getBuildConfigs().getRestURL());
		
		if(!info.transactionImage) {
			sb.append("Cards/CardArt/");
			sb.append(info.cardArtId);
		} else {
			sb.append("Transaction/");
			sb.append(info.transactionId);
			sb.append("/Image?imageSide=");
			sb.append(info.imageSide);
			sb.append("&imageType=");
			sb.append(info.imageType);
		}
		
		String url = sb.toString();
		logger.debug("Constructed URL: " + url);
		return url;
	}
	
	/**
	 * The cache is tried only for card art, so transaction images are always fetched. A missing or
	 * empty cached file makes loadCachedCardArt return null, and the task falls through to the
	 * network fetch.
	 */
	private GetImageBytesResult loadImageBytes() {
		if (info != null && !info.transactionImage && FilesUtil.isCardArtCached(this.callback.getContext(), info.cardArtId)) {
			GetImageBytesResult res = loadCachedCardArt();
			if (res != null) {
				return res;
			}
		}
		return fetchImageBytes();
	}
	
	private GetImageBytesResult loadCachedCardArt() {
		GetImageBytesResult res = new GetImageBytesResult();

		byte[] imageBytes = FilesUtil.loadCardArt(this.callback.getContext(), info.cardArtId);
		if(imageBytes == null || imageBytes.length <= 0) {
			res = null;
		} else {
			res.imageBytes = imageBytes;
		}
		
		return res;
	}
	
	private GetImageBytesResult fetchImageBytes() {
		GetImageBytesResult result;
		// Unlike the JSON tasks, the no-connection case here uses status -1, the same code as a
		// thrown exception, with the network-disabled message.
		if(!DeviceUtils.isEmulator() && !NetworkUtil.isConnected(this.callback.getActivity())) {
			MobileStatusResponse res = new MobileStatusResponse();
			res.statusCode = -1;
			res.statusDescription = InstanceManager.getBuildConfigs().getNetworkDisabledMessage();
			result = new GetImageBytesResult();
			result.response = res;
		} else {
	        HttpURLConnection conn = null;

	        try {
				InstanceManager.getInstance().retrieveInstance(IngoBuildConfigs.class);
				URL url = new URL(constructUrl());

				conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(70000);
				conn.setConnectTimeout(70000);
				conn.setRequestMethod("GET");
				conn.setChunkedStreamingMode(4096);
				conn.setDoInput(true);
				conn.setDoOutput(false);
				conn.addRequestProperty("Content-Type", "text/plain");

				UserSession session = (UserSession) InstanceManager.getInstance().retrieveInstance(UserSession.class);
				if (session.getSessionID() != null) {
					conn.addRequestProperty("SessionId", session.getSessionID());
				}
				if (session.getIovationBlackBox() != null) {
					conn.addRequestProperty("IovationBlackBox", session.getIovationBlackBox());
				}
				if (session.getDeviceID() != null) {
					conn.addRequestProperty("DeviceId", session.getDeviceID());
				}
				
				logger.debug("Connecting to URL: " + conn.getURL().toString());
				result = new GetImageBytesResult();

				// The connection is opened explicitly, and getResponseCode then blocks until the
				// headers arrive.
				conn.connect();
				
				int responseCode = conn.getResponseCode();
				conn.getResponseMessage();
				InputStream is = null;
				// Only 200, 201 and 202 are read as image data. Any other code, for example 204 or
				// 404, goes to the error branch and its body is parsed as JSON.
				if(responseCode >= 200 && responseCode <=  202) {
					is = conn.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					
					byte[] buffer = new byte[4096];
				    int read;

				    // Copies the stream in reads of up to 4096 bytes until read returns -1, so the
				    // whole image is held in memory.
				    while ((read = is.read(buffer, 0, buffer.length)) != -1) {
				      baos.write(buffer, 0, read);
				    }

				    baos.flush();
				    
					result.imageBytes = baos.toByteArray();
					IOUtils.safeClose(baos);
				} else {
		            // Read the error response body into a String
					IngoAsyncTaskUtils ingoAsyncTaskUtils = (IngoAsyncTaskUtils)InstanceManager.getInstance().retrieveInstance(IngoAsyncTaskUtils.class);
		            // info is not passed here because its getMethodName throws, while this
		            // anonymous request returns null.
		            String json = ingoAsyncTaskUtils.getServerResponse(conn, new BaseRequest() {
		            	
		            	@Override
		            	public String getMethodName() {
		            		return null;
		            	}
		            	
		            });
					JsonDeserializer jsonDeserializer = (JsonDeserializer)InstanceManager.getInstance().retrieveInstance(JsonDeserializer.class);
					// The error body is parsed as a plain MobileStatusResponse and stored as the
					// failure response.
					result.response = (MobileStatusResponse) jsonDeserializer.deserializeJsonIntoType(json, MobileStatusResponse.class);
				}
				
				IOUtils.safeClose(is);
				conn.disconnect();
				
				// Only card art with a non-empty id and non-empty downloaded bytes is cached.
				// Transaction images and error replies are never written.
				if(!info.transactionImage) {
					if(info.cardArtId != null && info.cardArtId.length() > 0) {
						if(result.imageBytes != null && result.imageBytes.length > 0) {
							FilesUtil.writeCardArt(this.callback.getContext(), info.cardArtId, result.imageBytes);
						}
					}
				}
				
			} catch (Exception ioe) {
				// Any exception, including one from the cache write after a successful download,
				// replaces the result with a status -1 failure and drops any bytes already read.
				logger.error("Encountered Exception while trying to execute request: " + ioe.toString(), ioe);
				MobileStatusResponse res = new MobileStatusResponse();
				res.statusCode = -1;
				res.statusDescription = InstanceManager.getBuildConfigs().getNetworkIssueMessage();
				result = new GetImageBytesResult();
				result.response = res;
			}
		}

		return result;
	}
	


	
	/**
	 * Holds the URL parts for constructUrl: transactionImage chooses between cardArtId and the
	 * transactionId, imageSide and imageType trio. It is handed to the progress dialog as a
	 * BaseRequest, but getMethodName throws, so it must not reach code that asks for a method
	 * name.
	 */
	public static class GetImageBytesInfo extends BaseRequest {
		
		public String cardArtId;
		public String transactionId;
		public int imageSide;
		public int imageType;
		public boolean transactionImage;

		@Override
		public String getMethodName() {
			throw new RuntimeException("GetImageBytesInfo should not have getMethodName invoked");
		}
		
	}
	
	/**
	 * onPostExecute checks response first and treats any non-null value as failure, whatever
	 * imageBytes holds.
	 */
	public static class GetImageBytesResult {
		public byte[] imageBytes;
		public MobileStatusResponse response;
	}
	
	/**
	 * onSuccess is left empty. This task reports success through onImageResult and failure through
	 * onFailure, never through onComplete.
	 */
	public static abstract class GetImageBytesCallback extends BaseApiCallAsyncTaskCallback {

		
		public GetImageBytesCallback(Activity parentActivity) {
			super(parentActivity);
		}

		@Override
		protected void onSuccess(MobileStatusResponse response) {
			
		}

		@Override
		public void onFailure(MobileStatusResponse response) {
			super.onFailure(response);
		}
		
		public abstract void onImageResult(GetImageBytesResult result);
		
	}


}
