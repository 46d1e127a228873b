package com.pelvinex.android.vdca.digitalissuance.enroll.entity;

import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;

import java.util.List;

/**
 * A digital issuance user to enrol: names, credentials and the accepted terms.
 */
public class EnrollUser {

    private final String firstName;
    private final String lastName;
    private final String userName;
    private final String password;
    private final List<TermsGuidValue> termsAndConditionGuidsList;

    public EnrollUser(String firstName, String lastName, String userName, String password,
                      List<TermsGuidValue> termsAndConditionGuidsList) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.password = password;
        this.termsAndConditionGuidsList = termsAndConditionGuidsList;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public List<TermsGuidValue> getTermsAndConditionGuidsList() {
        return termsAndConditionGuidsList;
    }
}
