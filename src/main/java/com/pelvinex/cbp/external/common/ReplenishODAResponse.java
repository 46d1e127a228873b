package com.pelvinex.cbp.external.common;

/**
 * The answer to an ODA replenishment.
 */
public class ReplenishODAResponse {
    private ReplenishODAData ODAData;

    public ReplenishODAData getODAData() {
        return ODAData;
    }

    public void setODAData(ReplenishODAData value) {
        ODAData = value;
    }
}
