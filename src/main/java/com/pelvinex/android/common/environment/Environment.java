/*
 * Immutable holder for one environment entry read from the environments XML. It carries an
 * environment name, an app name, the identifiers, the two base URLs and the sbox path, all set
 * once in the constructor.
 */
package com.pelvinex.android.common.environment;

/**
 * POJO class to hold information about a single environment from environments.xml.
 * User picks one of the environments.
 */
public class Environment {
    private final String envName;
    private final String appName;
    private final String externalAppId;
    private final String vAppId;
    private final String baseUrl;
    private final String vcoBaseUrl;
    private final String sboxPath;

    public Environment(String envName, String appName, String externalAppId, String vAppId, String baseUrl, String vcoBaseUrl, String sboxPath) {
        super();

        this.envName = envName;
        this.appName = appName;
        this.externalAppId = externalAppId;
        this.vAppId = vAppId;
        this.baseUrl = baseUrl;
        this.vcoBaseUrl = vcoBaseUrl;
        this.sboxPath = sboxPath;
    }

    public String getEnvName() {
        return envName;
    }

    public String getAppName() {
        return appName;
    }

    public String getExternalAppId() {
        return externalAppId;
    }

    public String getvAppId() {
        return vAppId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getVcoBaseUrl() {
        return vcoBaseUrl;
    }

    public String getSboxPath() {
        return sboxPath;
    }

    /**
     * Builds the label by joining the environment and app names with a spaced dash, so envName
     * "QA" and appName "US" give "QA - US"; a null part prints as "null".
     */
    public String getName() {
        return envName + " - " + appName;
    }

    @Override
    // To compare two environment object equality , we are only comparing vAppId
    public boolean equals(Object other) {
        if (other instanceof Environment) {
            Environment otherEnv = (Environment) other;
            // If the vAppId is null on either side the result is false, even when an object is
            // compared with itself.
            if(this.vAppId != null && otherEnv.getvAppId() != null) return vAppId.equals(otherEnv.getvAppId());
            else return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only envName and appName: it starts from 7 and multiplies by 31 before adding each
        // field's hash, and a null field adds 0.
        int result = 7;
        result = 31 * result + (envName == null ? 0 : envName.hashCode());
        result = 31 * result + (appName == null ? 0 : appName.hashCode());
        return result;
    }
}
