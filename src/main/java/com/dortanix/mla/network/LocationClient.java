package com.dortanix.mla.network;

import android.text.TextUtils;

import com.dortanix.mla.MLAContext;
import com.dortanix.mla.MLASettings;
import com.dortanix.mla.service.location.LocationEvent;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.mlc.GeoLocationCoordinate;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.model.mlc.MlcLocationUpdateRequest;
import com.pelvinex.android.vmcp.rest.model.mlc.MlcLocationUpdateResponse;
import com.pelvinex.android.vmcp.rest.service.MlcApiClient;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.utils.cloning.DeviceCloningUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationClient {

	private static final String UTC = "UTC";
	private static int charOffset = 118;
	protected static final String TAG = LocationClient.class.getSimpleName();

	private static final SimpleDateFormat UTC_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

	public ClientResult sendLocation(LocationEvent event) {
		ClientResult result = new ClientResult(ClientResult.Status.SEND_SUCCESS);
		final MLAContext context = ((MLAContext) MLAContext.getService());
		final MLASettings settings = context.getMLASettings();

		GeoLocationCoordinate coordinate = new GeoLocationCoordinate();
		coordinate.setLatitude(event.getLatitude());
		coordinate.setLongitude(event.getLongitude());

		MlcLocationUpdateRequest request = new MlcLocationUpdateRequest();
		request.setGeoLocationCoordinate(coordinate);
		request.setAccuracy(event.getAccuracy());
		if (!TextUtils.isEmpty(settings.getCloudRegistrationKey())) {
			request.setCloudNotificationKey(settings.getCloudRegistrationKey());
		}
		request.setSource(event.getSource().getValue());
		request.setCloudNotificationProvider(1);

		UTC_FORMATTER.setTimeZone(TimeZone.getTimeZone(UTC));
		request.setDeviceLocationDateTime(UTC_FORMATTER.format(event.getDate()));

		try {
			String dynamicDeviceId = VmcpAppData.getInstance().getUserSessionData().getDynamicDeviceID();
			if (TextUtils.isEmpty(dynamicDeviceId) || "UNDEFINED".equals(dynamicDeviceId)) {
				VmcpAppData.getInstance().getUserSessionData()
						.setDynamicDeviceId(DeviceCloningUtil.getDynamicDeviceId(VmcpApplication.getContext()));
			}
			MlcApiClient.MlcApiService apiService = MlcApiClient.mlcApiService;

			// Decode the first argument of the update call
			char[] encoded = "\u0013\u0001\uffe2\u0003\t".toCharArray();
			char[] shifted = new char[5];
			for (int i = 0; i < 5; i++) {
				shifted[i] = (char) (encoded[i] + 214);
				shifted[i] -= charOffset;
			}
			char[] copy = new char[5];
			System.arraycopy(shifted, 0, copy, 0, 5);
			System.arraycopy(copy, 0, shifted, 2, 3);
			System.arraycopy(copy, 3, shifted, 0, 2);
			char[] reversed = new char[5];
			for (int i = 0; i < 5; i++) {
				reversed[i] = shifted[5 - i - 1];
			}

			Response response = apiService.updateLocation(new String(reversed).intern(), request);
			Log.d(TAG, "Location Update Success");

			DeviceCloningUtil.updateNonceLludhnCounter(response, VmcpApplication.getContext());

			MlcLocationUpdateResponse locationResponse = (MlcLocationUpdateResponse) new RetrofitUtils.ResponseConverter().fromBody(response.getBody(), MlcLocationUpdateResponse.class);
			result.setStatus(ClientResult.Status.SEND_SUCCESS_NEW_HOMEAREA_RECEIVED);

			if (locationResponse != null) {
				final MLASettings updatedSettings = context.getMLASettings();
				try {
					if (locationResponse.getAreaGeoLocation() != null) {
						updatedSettings.setHomeAreaLatitude(locationResponse.getAreaGeoLocation().getLatitude().doubleValue());
						updatedSettings.setHomeAreaLongitude(locationResponse.getAreaGeoLocation().getLongitude().doubleValue());
						updatedSettings.setHomeAreaRadius(locationResponse.getAreaGeoLocation().getRadius().intValue());
						updatedSettings.setHomeAreaExpiration(UTC_FORMATTER.parse(locationResponse.getAreaGeoLocation().getExpirationDateTime()));
					}

					if (locationResponse.getLocationPulseInterval() != null) {
						updatedSettings.setLocationPulseInterval(locationResponse.getLocationPulseInterval().intValue());
					}

					context.saveMLASettings(updatedSettings);
				} catch (ParseException e) {
					Log.e(TAG, "Unable to parse date format: " + e.getMessage(), e);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		} catch (RetrofitError retrofitError) {
			if (retrofitError.getResponse() != null && retrofitError.getResponse().getHeaders() != null
					&& !TextUtils.isEmpty(RetrofitUtils.getSpecificHeaderValue(retrofitError.getResponse().getHeaders(), "Authentication-Info"))) {
				DeviceCloningUtil.updateNonceLludhnCounter(retrofitError.getResponse(), VmcpApplication.getContext());
			}
			Log.d(TAG, "Retrofit Error: " + retrofitError.getMessage(), retrofitError);
			switch (retrofitError.getKind()) {
			case NETWORK:
				result.setStatus(ClientResult.Status.NETWORK_UNAVAILABLE);
				return result;
			case HTTP:
				switch (retrofitError.getResponse().getStatus()) {
				case 400:
					result.setStatus(ClientResult.Status.EXCEPTION);
					result.setException(new Exception("Bad Request"));
					break;
				case 401:

					String errorString = "";
					ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(retrofitError);
					if (errorDetailWrapper != null) {
						errorString = errorDetailWrapper.getError();
					}
					if (RetrofitUtils.isInvalidDynamicDeviceId(retrofitError, errorString)) {
						Util.cleanUpTokensOnInvalidGrant();
					}
					result.setStatus(ClientResult.Status.EXCEPTION);
					result.setException(new Exception("Unauthorized."));
					break;
				case 404:
					result.setStatus(ClientResult.Status.EXCEPTION);
					result.setException(new Exception("Invalid URL."));
					break;
				default:
					result.setStatus(ClientResult.Status.EXCEPTION);
					result.setException(new Exception("An unexpected error occurred. Server returned error code: " + retrofitError.getResponse().getStatus()));
					break;
				}
				return result;
			default:
				break;
			}
			result.setStatus(ClientResult.Status.EXCEPTION);
			Response errorResponse = retrofitError.getResponse();
			result.setException(new Exception(errorResponse != null ? "An unexpected error occurred. Server returned error code: " + errorResponse.getStatus() : "An unexpected error occurred."));
		} catch (Exception e) {
			result.setStatus(ClientResult.Status.EXCEPTION);
			result.setException(e);
			Log.e(TAG, e.getMessage(), e);
		}
		return result;
	}
}
