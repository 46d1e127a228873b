/*
 * Holds the PIN and a source tag that are sent as the JSON body of the create-PIN request.
 */
package com.pelvinex.android.vdca.digitalissuance.pin.service;

public class CreatePinRequestModel {

    public CreatePinRequestModel(String pin, String source) {
        setPin(pin);
        setSource(source);
    }

    private String pin;

    private String source;


    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
