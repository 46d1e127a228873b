package com.pelvinex.android.vdca.digitalissuance.enroll.viewmodel;

import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;

import java.util.List;

/**
 * What the enrolment form holds: names, credentials, the terms offered and whether they are
 * accepted.
 */
public class EnrollUserViewModel {

    private String firstName;
    private String lastName;
    private String userName;
    private String password;
    private boolean termsAccepted;
    private List<TermsGuidValue> termsAndConditionGuidsList;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    public List<TermsGuidValue> getTermsAndConditionGuidsList() {
        return termsAndConditionGuidsList;
    }

    public void setTermsAndConditionGuidsList(List<TermsGuidValue> termsAndConditionGuidsList) {
        this.termsAndConditionGuidsList = termsAndConditionGuidsList;
    }
}
