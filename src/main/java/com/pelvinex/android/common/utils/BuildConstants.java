/*
 * Build values for service ids, base URLs, tracking switches, hashes and version data. The four
 * service values and the two environment names are not final. The static initializer replaces them
 * with the environment chosen in EnvironmentSelector when Utility.isTestMode() is true and a
 * selection exists; otherwise they keep the defaults written here.
 */
package com.pelvinex.android.common.utils;

import com.pelvinex.android.common.environment.Environment;
import com.pelvinex.android.common.environment.EnvironmentSelector;

public class BuildConstants {

    // Overridden by the selected environment in test mode
    public static String VAPPID = "YOUR_VAPP_ID";
    public static String EXTERNAL_APP_ID = "YOUR_EXTERNAL_APP_ID";
    public static String VMCP_BASE_URL = "https://card-service.example/";
    public static String VCO_BASE_URL = "https://checkout.example/resources/html/vdca/index.html";

    public static final String GTM_CONTAINER_ID = "YOUR_GTM_CONTAINER_ID";
    public static final String GOOGLE_ANALYTICS_TRACKER_ID = "YOUR_GOOGLE_ANALYTICS_TRACKER_ID";
    public static final boolean ENABLE_GTM_TRACKING = true;
    public static final boolean ENABLE_GCM_TRACKING = true;
    public static final String BASE_URL_CRASH_REPORTING = "https://qa.checkout.example/";

    public static final String KEY_APP_BRANCH = "release-branch-rm-19.06.99";
    public static final String KEY_ISSUER_HASH = "0341f404";
    public static final String KEY_APP_GIT_HASH = "3386030a51";
    public static final String VALUE_APP_INSTALLATION_HASH_ID = "3386030a519782da71c56b280cbd0dfd2777a2fb";
    public static final String VALUE_VISA_CERT_ID_CONFIDENTIALITY = "27ffe2c7";
    public static final String VALUE_VISA_CERT_ID_INTEGRITY = "715ea257";
    public static final String VALUE_INTERNAL_APP_VERSION = "19.06.00";
    public static final String THREATMETRIX_ORG_ID = "YOUR_THREATMETRIX_ORG_ID";

    //Version
    public static final String VERSION_NAME = "Missing_Release";
    public static final int VERSION_CODE = 6;

    //Current Environment
    public static String FLAVOR_ENVIRONMENT = "";
    public static String ENVIRONMENT_APP_NAME = "";

    static {
        if (Utility.isTestMode()) {
            // The instance is fetched and discarded before the static getSelectedEnvironment call.
            // A null selection leaves every default in place.
            EnvironmentSelector.getInstance();
            Environment env = EnvironmentSelector.getSelectedEnvironment();
            if (env != null) {
                VAPPID = env.getvAppId();
                EXTERNAL_APP_ID = env.getExternalAppId();
                VMCP_BASE_URL = env.getBaseUrl();
                VCO_BASE_URL = env.getVcoBaseUrl();
                FLAVOR_ENVIRONMENT = env.getEnvName();
                ENVIRONMENT_APP_NAME = env.getName();
            }
        }
    }
}
