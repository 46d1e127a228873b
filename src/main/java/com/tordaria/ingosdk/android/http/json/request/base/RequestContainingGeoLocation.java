/*
 * Base for requests that carry a location: latitude and longitude as doubles, plus address and
 * source strings.
 */
package com.tordaria.ingosdk.android.http.json.request.base;

import java.io.Serializable;

public abstract class RequestContainingGeoLocation extends BaseRequest
		implements Serializable {

	private static final long serialVersionUID = 4199079398873562091L;

	public double latitude;
	public double longitude;
	public String geoAddress;
	public String geoSource;
}
