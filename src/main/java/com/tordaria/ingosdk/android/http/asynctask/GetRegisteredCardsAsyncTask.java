/*
 * Fetches the registered cards from the REST endpoint on an AsyncTask and reports a
 * MobileStatusResponse to the callback on the UI thread. onPreExecute can show a progress dialog.
 * doInBackground runs performRequest, under a class-wide lock when asked. onPostExecute passes the
 * result to callback.onComplete. performRequest does not throw: an offline device or any exception
 * becomes a statusCode -1 response, and a successful card list also prunes the card art directory.
 */
package com.tordaria.ingosdk.android.http.asynctask;

import android.os.AsyncTask;

import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.model.Card;
import com.tordaria.ingosdk.android.http.json.request.GetRegisteredCardsRequest;
import com.tordaria.ingosdk.android.http.json.response.MobileCardResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoAsyncTaskUtils;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.JsonDeserializer;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.util.DeviceUtils;
import com.tordaria.ingosdk.android.util.FilesUtil;
import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.NetworkUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

public class GetRegisteredCardsAsyncTask extends AsyncTask<Object, Void, MobileStatusResponse> 
{
	private static final Logger logger = new Logger(ApiCallAsyncTask.class);
	
	/**
	 * use this object to synchronize requests if parameter is set
	 */
	protected final static Object requestLock = new Object();
	
	protected final BaseApiCallAsyncTaskCallback callback;
	protected final GetRegisteredCardsRequest request;
	
	protected final boolean showProgress;
	/**
	 * When true, doInBackground holds requestLock, which is static and shared by every instance of
	 * this class, so only one such request runs at a time.
	 */
	protected final boolean synchronizeRequest;
	
	public GetRegisteredCardsAsyncTask(BaseApiCallAsyncTaskCallback callback, GetRegisteredCardsRequest request)
	{
		this(callback, request, true, false);
	}
	
	public GetRegisteredCardsAsyncTask(BaseApiCallAsyncTaskCallback callback, GetRegisteredCardsRequest request, boolean showProgress, boolean synchronizeRequest)
	{
		this.callback = callback;
		this.request = request;
		this.showProgress = showProgress;
		this.synchronizeRequest = synchronizeRequest;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		if(showProgress)
		{
			callback.safeShowProgressDialogForBaseRequest(request);
		}
	}
	
	@Override
	protected MobileStatusResponse doInBackground(Object... params) 
	{		
		MobileStatusResponse response = null;
		
		if(!synchronizeRequest)
		{
			// do not synchronize request
			response = performRequest();
		}
		else
		{
			// synchronize request
			synchronized (requestLock)
			{
				response = performRequest();
			}
		}

		return response;
	}
	
	private MobileStatusResponse performRequest()
	{
		MobileStatusResponse mobileStatusResponse = null;
		
		// if we are not using an emulator and the network is disabled, report it
		if(!DeviceUtils.isEmulator() && !NetworkUtil.isConnected(callback.getActivity()))
		{
			// Emulators skip the connectivity check and always attempt the call; offline devices
			// get statusCode -1 without touching the network.
			mobileStatusResponse = new MobileStatusResponse();
			mobileStatusResponse.statusCode = -1;
			mobileStatusResponse.statusDescription = InstanceManager.getBuildConfigs().getNetworkDisabledMessage();
		}
		else
		{
			try
			{
				((IngoBuildConfigs) InstanceManager.getInstance().retrieveInstance(IngoBuildConfigs.class)).getServerURL();
				final String jsonRequestUrl = InstanceManager.getBuildConfigs().getRestURL() + "/Cards";

				logger.debug("Constructed URL: " + jsonRequestUrl);

				final HttpURLConnection urlConnection = (HttpURLConnection) new URL(jsonRequestUrl).openConnection();
				
				// 70000 ms is 70 seconds per phase, during which this thread (and requestLock, if
				// held) stays busy.
				urlConnection.setReadTimeout(70000);
				urlConnection.setConnectTimeout(70000);
				urlConnection.setRequestMethod("GET");
				urlConnection.setChunkedStreamingMode(1024);
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(false);
				
				urlConnection.addRequestProperty("Content-Type", "application/json");
				
				// Each session header is added only when its value is non-null; otherwise it is
				// omitted rather than sent empty.
				final UserSession session = (UserSession) InstanceManager.getInstance().retrieveInstance(UserSession.class);
				
				if(session.getSessionID() != null)
				{
					urlConnection.addRequestProperty("SessionId", session.getSessionID());
				} 
				
				if(session.getIovationBlackBox() != null)
				{
					urlConnection.addRequestProperty("IovationBlackBox", session.getIovationBlackBox());
				}				
				
				if(session.getDeviceID() != null)
				{
					urlConnection.addRequestProperty("DeviceId", session.getDeviceID());
				} 

				final String jsonMobileModifyResponse = ((IngoAsyncTaskUtils) InstanceManager.getInstance().retrieveInstance(IngoAsyncTaskUtils.class)).getServerResponse(urlConnection, request);
				final JsonDeserializer jsonDeserializer = (JsonDeserializer) InstanceManager.getInstance().retrieveInstance(JsonDeserializer.class);
				// The cast expects the request's response class to be MobileCardResponse. A
				// mismatch throws ClassCastException, and a null result fails at the cards access
				// below. Either way the catch turns it into the network-issue response.
				final MobileCardResponse mobileCardResponse = (MobileCardResponse) jsonDeserializer.deserializeJsonIntoType(jsonMobileModifyResponse, request.getResponseClass());
				mobileStatusResponse = mobileCardResponse;
				
				if (mobileCardResponse.cards != null) {
					// Collects one bank name per card, duplicates and nulls included. Pruning is
					// skipped when the response has no card list.
					LinkedList<String> bankNames = new LinkedList<String>();
					for (Card card : mobileCardResponse.cards) {
						bankNames.add(card.bankName);
					}
					FilesUtil.cleanCardArtDirectory(callback.getContext(), bankNames);
				}
			}
			catch(Exception e)
			{
				logger.error("Encountered Exception while trying to execute request: " + e.toString(), e);
				// Build, transport and parse failures all collapse to statusCode -1 with the same
				// message; only the log tells them apart.
				mobileStatusResponse = new MobileStatusResponse();
				mobileStatusResponse.statusCode = -1;
				mobileStatusResponse.statusDescription = InstanceManager.getBuildConfigs().getNetworkIssueMessage();
			}
		}
		
		return mobileStatusResponse;
	}

	@Override
	protected void onPostExecute(MobileStatusResponse response)
	{
		// Always receives a non-null response, because performRequest fills one in on every path.
		callback.onComplete(response);
	}
	
}
