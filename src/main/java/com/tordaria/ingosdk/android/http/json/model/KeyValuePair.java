package com.tordaria.ingosdk.android.http.json.model;

/**
 * <p>This class represents a generic key value pair. The contents of which
 * are populated based on the context of a specific server response.
 */
public final class KeyValuePair
{
	//======================================================================
    // Public Members
    //======================================================================
	public String key;
	/**
	 * Both key and value may be null. GetApplicationPropertiesApiCallAsyncTaskCallback passes them
	 * to AppPrefs unchanged.
	 */
	public String value;
}
