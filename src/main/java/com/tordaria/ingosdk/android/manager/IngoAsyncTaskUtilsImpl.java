/*
 * Serializes a request object to JSON, writes it to an HttpURLConnection, then reads back the
 * response body as a string, logging both bodies at debug level. writeDataForRequestObject gets
 * its JsonSerializer from InstanceManager and writes the raw bytes. getServerResponse then
 * connects, reads, closes the stream and disconnects, so the body must be written before it is
 * called.
 */
package com.tordaria.ingosdk.android.manager;

import com.tordaria.ingosdk.android.http.json.request.AuthenticateCustomerRequest;
import com.tordaria.ingosdk.android.util.HttpHeaderLogger;
import com.tordaria.ingosdk.android.util.IOUtils;
import com.tordaria.ingosdk.android.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class IngoAsyncTaskUtilsImpl implements IngoAsyncTaskUtils {
	private static final Logger logger = new Logger(IngoAsyncTaskUtilsImpl.class);
	/**
	 * Bodies longer than this are logged in slices of this many characters, so one log entry never
	 * holds more than 4000 characters.
	 */
	private static final int MAX_ENTRY_LENGTH = 4000;
	
	/* (non-Javadoc)
	 * @see com.tordaria.ingosdk.android.manager.IngoAsyncTaskUtils#writeDataForRequestObject(java.net.HttpURLConnection, java.lang.Object)
	 */
	@Override
	public final void writeDataForRequestObject( HttpURLConnection connection, Object rq ) throws IOException {
		// A null request writes no body at all.
		if( rq != null ) {
			JsonSerializer jsonSerializer = (JsonSerializer)InstanceManager.getInstance().retrieveInstance(JsonSerializer.class);
			String data = jsonSerializer.serializeJsonObject(rq);
			
			if (Logger.isDebugEnabled()) {
				logger.debug("JSON Request Body:\n");
								
				// Do Not log Auth Customer Request due to private data
				if (!(rq instanceof AuthenticateCustomerRequest)) {
					if (data.length() > MAX_ENTRY_LENGTH) {
				    	for (int i=0; i < data.length(); i+=MAX_ENTRY_LENGTH) {
				    	    // The final slice is shorter, so substring(i) takes the rest instead
				    	    // of running past the end; for 9000 characters this gives slices of
				    	    // 4000, 4000 and 1000.
				    	    if (i+MAX_ENTRY_LENGTH > data.length()) {
				    	        logger.debug(data.substring(i));
				    	    } else {
				    	    	logger.debug(data.substring(i, i+MAX_ENTRY_LENGTH));
				    	    }
				    	}
				    }
				    else {
				    	logger.debug(data);
				    }
				}
			}
			// getBytes() uses the platform default charset.
			connection.getOutputStream().write(data.getBytes());
		}
	}

	/* (non-Javadoc)
	 * @see com.tordaria.ingosdk.android.manager.IngoAsyncTaskUtils#getServerResponse(java.net.HttpURLConnection, java.lang.Object)
	 */
	@Override
	public final String getServerResponse( HttpURLConnection connection, Object rq ) throws IOException {
		String serverResponse = null;
		InputStream inputStream = null;
		
		if (Logger.isDebugEnabled()) {
			HttpHeaderLogger.logHeaders(connection);
			
			logger.debug("Connecting to URL: " + connection.getURL().toString());
		}
		
		connection.connect();

		int responseCode = connection.getResponseCode();
		// Only 200 to 202 are read from the input stream; every other code reads the error stream,
		// because getInputStream throws for 4xx and 5xx responses.
		if (responseCode >= 200 && responseCode <= 202) {
			inputStream = connection.getInputStream();
			serverResponse = IOUtils.extractStringFromInputStream(inputStream);
		}
		else {
			inputStream = connection.getErrorStream();
			serverResponse = IOUtils.extractStringFromInputStream(inputStream);
		}
	    
	    // The connection is released before the body is logged, so it cannot be reused after this
	    // method returns.
	    IOUtils.safeClose(inputStream);
	    connection.disconnect();
	    
	    if (Logger.isDebugEnabled()) {
			logger.debug("Http Response Body: ");
		    
		    if (serverResponse.length() > MAX_ENTRY_LENGTH) {
		    	for (int i=0; i < serverResponse.length(); i+=MAX_ENTRY_LENGTH) {
		    	    if (i+MAX_ENTRY_LENGTH > serverResponse.length()) {
		    	        logger.debug(serverResponse.substring(i));
		    	    } else {
		    	    	logger.debug(serverResponse.substring(i, i+MAX_ENTRY_LENGTH));
		    	    }
		    	}
		    }
		    else {
		    	logger.debug(serverResponse);
		    }
		}
		
		return serverResponse;
	}
}
