package com.pelvinex.android.vdca.digitalissuance.verification.service;

import java.io.Serializable;

/**
 * The card owner found by identity verification; its names prefill the enrolment form.
 */
public class DIUser implements Serializable {

    private String firstName;

    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
