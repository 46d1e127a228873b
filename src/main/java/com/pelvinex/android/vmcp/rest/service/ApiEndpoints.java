/*
 * Holds fixed REST paths for the app and device service, each built once at class load by putting
 * the environment's vApp id into the "id" placeholder.
 */
package com.pelvinex.android.vmcp.rest.service;

import com.pelvinex.android.common.environment.EnvironmentSelector;

public class ApiEndpoints {

    /**
     * String.replace swaps every "id" substring, so any other path segment containing "id" would
     * be changed too.
     */
    public static final String BIND_USER_ENDPOINT =
            "/dps/vapps/id/appdeviceusers/bind".replace("id", EnvironmentSelector.getvAppId());

    public static final String VERSION_DETAILS_ENDPOINT =
            "/dps/vapps/id/versions/19.06.00/details".replace("id", EnvironmentSelector.getvAppId());

    public static final String APP_DEVICES_ENDPOINT =
            "/dps/vapps/id/appdevices".replace("id", EnvironmentSelector.getvAppId());

    public static final String VERSION_LOCATIONS_ENDPOINT =
            "/dps/vapps/id/versions/19.06.00/locations".replace("id", EnvironmentSelector.getvAppId());

    /**
     * Same string as VERSION_DETAILS_ENDPOINT.
     */
    public static final String DEFAULT_DETAILS_ENDPOINT = ApiEndpoints.VERSION_DETAILS_ENDPOINT;

}
