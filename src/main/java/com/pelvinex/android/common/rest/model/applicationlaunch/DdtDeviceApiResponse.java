/*
 * Plain holder of public fields with no constructor or methods, so callers read and assign each
 * value directly.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import com.pelvinex.android.common.rest.model.cloning.SBoxRow;

public class DdtDeviceApiResponse {

    public int deviceSecureLevel;

    public String staticDeviceId;

    public String lludhn;

    public String encryptedMontonicCounter;

    public String deviceIDFlag;

    public SBoxRow[] nonceSBoxDetails;

}
