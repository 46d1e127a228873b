/*
 * Stands in for the network side of IngoAsyncTaskUtils: requests are serialized only for debug
 * logging, and responses come from MockSpykeMobileAPI instead of the connection. Both methods log
 * long bodies in 4000-character pieces.
 */
package com.tordaria.ingosdk.android.manager;

import com.tordaria.ingosdk.android.mock.MockSpykeMobileAPI;
import com.tordaria.ingosdk.android.util.Logger;

import java.net.HttpURLConnection;

public final class MockIngoAsyncTaskUtilsImpl implements IngoAsyncTaskUtils {
	private static final Logger logger = new Logger(MockIngoAsyncTaskUtilsImpl.class);
	@Override
	public void writeDataForRequestObject(HttpURLConnection connection, Object request) {
		if(request != null){
			// serialize the request object; the mock only logs it and writes nothing to the connection
			JsonSerializer js = InstanceManager.getInstance().retrieveInstance(JsonSerializer.class);
			// js is null unless a JsonSerializer was stored in InstanceManager first, and in that
			// case this call throws.
			String jsonString = js.serializeJsonObject(request);
			if(Logger.isDebugEnabled()) {
				logger.debug("JSON Request Body:\n");
				if(jsonString.length() > 4000) {
					// Example: 9,500 characters are logged as 0–4000, 4000–8000, then the tail
					// 8000–9500.
					for(int i=0; i<jsonString.length(); i+=4000) {
						if((i+4000) > jsonString.length()){
							logger.debug(jsonString.substring(i));
						} else {
							logger.debug(jsonString.substring(i, (i+4000)));
						}
					}
				} else {
					logger.debug(jsonString);
				}
			}
		}
	}

	@Override
	public String getServerResponse(HttpURLConnection connection, Object request) {

		String response = MockSpykeMobileAPI.getInstance().execute(connection, request);

		if(Logger.isDebugEnabled()) {
			logger.debug("Http Response Body: ");
			if(response.length() > 4000) {
				for(int i=0; i<response.length(); i+=4000) {
					if((i+4000) > response.length()){
						logger.debug(response.substring(i));
					} else {
						logger.debug(response.substring(i, (i+4000)));
					}
				}
			} else {
				logger.debug(response);
			}
		}
		// Returned unchanged whether or not it was logged.
		return response;
	}
}
