package com.pelvinex.cbp.external.version;

/**
 * Version of the SDK classes.
 */
public class JarVersion {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        version = value;
    }
}
