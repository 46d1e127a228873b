package com.tordaria.ingosdk.android.http.asynctask;

import com.tordaria.ingosdk.android.http.asynctask.callback.LocationRequiredApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.model.LocationData;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.request.base.RequestContainingGeoLocation;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.service.LocationService;
import com.tordaria.ingosdk.android.util.Logger;

/**
 * This ApiCallAsyncTask sleeps on the thread until location data is available before executing the request.
 */
public final class LocationRequiredApiCallAsyncTask extends ApiCallAsyncTask
{

    private static final Logger logger = new Logger(LocationRequiredApiCallAsyncTask.class);
    
	public LocationRequiredApiCallAsyncTask(LocationRequiredApiCallAsyncTaskCallback callback, BaseRequest request)
	{
		super(callback, request);
	}

	/**
	 * If location data is valid, the request continues right away. 
	 * Otherwise location is checked again until it becomes valid or 8 seconds elapse. 
	 * If 8 seconds elapse, a location issue response is returned.
	 */
	@Override
	protected final MobileStatusResponse doInBackground(Object... params) 
	{
		if(LocationService.isLocationDataValid())
		{
			applyLocationData();
		}
		else
		{
			// Polls up to 80 times at 100 ms each, so it gives up after about 8 seconds (80 × 100
			// = 8000 ms) plus the time spent checking.
			final int maxLoops = 80, loopIntervalMillis = 100; // 100 milliseconds sleep, maximum loops of 80 = 8 seconds
			for(int i = 0; i < maxLoops; i++)
			{
				try
				{
					Thread.sleep(loopIntervalMillis);
				} catch (InterruptedException e)
				{
					// An interrupt is only logged, and polling continues with the next check.
					logger.error("Encountered InterruptedException while trying to wait 8 seconds between location checks: " + e.toString(), e);
				}
				
				if(LocationService.isLocationDataValid())
				{
					applyLocationData();
					
					return super.doInBackground(params);
				}
			}
			
			MobileStatusResponse mobileStatusResponse = new MobileStatusResponse();
			// -1337 tells a location timeout apart from the -1 the other tasks in this package use
			// for network failures.
			mobileStatusResponse.statusCode = -1337;
			mobileStatusResponse.statusDescription = InstanceManager.getBuildConfigs().getLocationIssueMessage(); 
			return mobileStatusResponse;
		}

		return super.doInBackground(params);
	}
	
	/**
	 * The request must implement RequestContainingGeoLocation or this cast throws
	 * ClassCastException. geoAddress takes the state and geoSource the country code.
	 */
	private void applyLocationData()
	{
		final LocationData locationData = LocationService.getLocationData();
		final RequestContainingGeoLocation jsonRequest = (RequestContainingGeoLocation) request;
		jsonRequest.latitude = locationData.getLatitude();
		jsonRequest.longitude = locationData.getLongitude();
		jsonRequest.geoAddress = locationData.getState();
		jsonRequest.geoSource = locationData.getCountryCode();		
	}
	
}
