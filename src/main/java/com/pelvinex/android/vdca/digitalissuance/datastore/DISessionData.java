/*
 * Holds the Digital Issuance session values in static fields and exposes them through one eagerly
 * created instance with getters and setters. Because every field is static, any caller of
 * getInstance() reads and writes the same values for the whole process. Setters store whatever
 * they are given, null included. clearAllData() puts the fields back to their starting values
 * without replacing the instance.
 */
package com.pelvinex.android.vdca.digitalissuance.datastore;

import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;
import com.pelvinex.android.vdca.digitalissuance.verification.entity.DIAuthCardDetails;
import com.pelvinex.android.vdca.digitalissuance.verification.entity.QuestionType;
import com.pelvinex.android.vdca.digitalissuance.verification.service.DIUser;

/**
 * This class is stores the session data for the session pertaining to Digital Issuance Flow
 */

public class DISessionData {

    /**
     * Stays null until a setter stores a value, and becomes null again after clearAllData().
     */
    private static QuestionType[] questionTypes;
    private static DIAuthCardDetails diAuthCardDetails;
    private static PinDetailsResponse pinDetailsResponse;
    /**
     * Created when the class is loaded; the private constructor below keeps this as the only
     * instance.
     */
    private static DISessionData instance = new DISessionData();
    private static DIUser diUser;
    /**
     * Starts false and is reset to false by clearAllData().
     */
    private static boolean userLoggedIn = false;
    /**
     * Stored by EnrollUserInteractor only after the OAuth code exchange succeeds.
     */
    private static String panGuid;


    public static DISessionData getInstance() {
        return instance;
    }

    private DISessionData() {
    }

    public QuestionType[] getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(QuestionType[] questionTypes) {
        this.questionTypes = questionTypes;
    }

    public DIUser getDiUser() { return diUser; }

    public void setDiUser(DIUser diUser) { this.diUser = diUser; }

    public String getPanGuid() { return panGuid; }

    public void setPanGuid(String panGuid) { this.panGuid = panGuid; }

    public DIAuthCardDetails getDiAuthCardDetails() {
        return diAuthCardDetails;
    }

    public void setDiAuthCardDetails(DIAuthCardDetails diAuthCardDetails) {
        this.diAuthCardDetails = diAuthCardDetails;
    }

    public void setPinDetailsResponse(PinDetailsResponse pinDetailsResponse) {
        this.pinDetailsResponse = pinDetailsResponse;
    }

    public boolean isUserLoggedIn() {
        return userLoggedIn;
    }

    public void setUserLoggedIn(boolean userLoggedIn) {
        this.userLoggedIn = userLoggedIn;
    }

    /**
     * Nulls every reference field and clears the login flag; the instance itself is kept for later
     * use.
     */
    public void clearAllData() {
        questionTypes = null;
        diAuthCardDetails = null;
        pinDetailsResponse = null;
        diUser = null;
        diAuthCardDetails = null;
        panGuid = null;
        userLoggedIn = false;
    }
}
