package com.pelvinex.cbp.external.version;

/**
 * Version of the SDK native library.
 */
public class SharedLibraryVersion {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        version = value;
    }
}
