package com.pelvinex.cbp.sdk.internal.data.model;

import com.pelvinex.cbp.sdk.storage.database.model.SecureSettings;

/**
 * The name the Gson adapter factory gives the sealed settings (its adapter reads SecureSettings).
 */
public class ServiceData extends SecureSettings {
}
