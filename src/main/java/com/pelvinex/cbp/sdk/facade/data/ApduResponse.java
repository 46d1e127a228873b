package com.pelvinex.cbp.sdk.facade.data;

import com.pelvinex.cbp.sdk.facade.error.CbpError;

/**
 * The answer to one command APDU, and the error that stopped it, if any.
 */
public class ApduResponse {
    private final byte[] apduData;
    private final CbpError cbpError;

    public ApduResponse(byte[] apduData, CbpError cbpError) {
        this.apduData = apduData;
        this.cbpError = cbpError;
    }

    public byte[] getApduData() {
        return apduData;
    }

    public CbpError getCbpError() {
        return cbpError;
    }
}
