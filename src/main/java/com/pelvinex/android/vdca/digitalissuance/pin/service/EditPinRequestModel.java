package com.pelvinex.android.vdca.digitalissuance.pin.service;

/**
 * There are no getters; the field names are read when this is serialized as the request body, so
 * renaming them changes the JSON sent.
 */
public class EditPinRequestModel {

    public EditPinRequestModel(String currentPin, String newPin, String source) {
        this.currentPin = currentPin;
        this.newPin = newPin;
        this.source = source;
    }

    private String currentPin;

    private String newPin;

    private String source;
}
