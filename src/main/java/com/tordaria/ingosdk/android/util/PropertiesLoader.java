package com.tordaria.ingosdk.android.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Reads a raw resource in java.util.Properties form (key=value lines). A missing resource throws
 * Resources.NotFoundException; a missing key reads as null, false or 0.
 */
public final class PropertiesLoader {
    private static final Logger logger = new Logger(PropertiesLoader.class);

    private final Properties properties = new Properties();

    private PropertiesLoader() {
    }

    public static PropertiesLoader loadConfigurationProperties(Context context, int rawResourceId) {
        PropertiesLoader loader = new PropertiesLoader();
        InputStream in = context.getResources().openRawResource(rawResourceId);
        try {
            loader.properties.load(in);
        } catch (IOException e) {
            logger.error("Could not read properties resource " + rawResourceId, e);
        } finally {
            IOUtils.safeClose(in);
        }
        return loader;
    }

    public String readStringValue(String key) {
        return properties.getProperty(key);
    }

    public boolean readBooleanValue(String key) {
        return Boolean.parseBoolean(trimmed(key));
    }

    public double readDoubleValue(String key) {
        String value = trimmed(key);
        if (value == null || value.isEmpty()) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            logger.warn("Not a number for " + key + ": " + value);
            return 0.0;
        }
    }

    public Enumeration<?> getPropertyNames() {
        return properties.propertyNames();
    }

    private String trimmed(String key) {
        String value = properties.getProperty(key);
        return value == null ? null : value.trim();
    }
}
