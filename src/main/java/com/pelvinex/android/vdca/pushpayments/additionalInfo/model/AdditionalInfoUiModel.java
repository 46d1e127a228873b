/*
 * Carries one screen update from the view model to the activity: a single field state plus the
 * values, hints and error messages that state needs. Each instance is filled through setters and
 * read through getters, and fields the chosen state does not use stay null.
 */
package com.pelvinex.android.vdca.pushpayments.additionalInfo.model;

/**
 * UI model used to set the Ui state of {@link AdditionalInfoActivity}
 */

public class AdditionalInfoUiModel {

    /**
     * Text written into the primary field when it is locked; the activity reads it only for
     * DISABLE_PRIMARY_ID_FIELD.
     */
    private String primaryIDValue;

    private String secondaryIDValue;

    /**
     * Serves as the placeholder hint while the field is editable and as the fixed label once it is
     * locked.
     */
    private String primaryIDHint;

    private String secondaryIDHint;

    /**
     * Full message shown under the field; the view model builds it as a resource string followed
     * by the hint.
     */
    private String primaryIDErrorMessage;

    private String secondaryIDErrorMessage;

    /**
     * Selects the single action the activity takes for this model, so it has to be set before the
     * model is published.
     */
    private AdditionalFieldState additionalFieldState;

    /**
     * Each value names one change to one field, so updating both fields takes two separate models.
     */
    public enum AdditionalFieldState {
        ENABLE_PRIMARY_ID_FIELD,
        DISABLE_PRIMARY_ID_FIELD,
        ENABLE_SECONDARY_ID_FIELD,
        DISABLE_SECONDARY_ID_FIELD,
        HIDE_SECONDARY_ID_FIELD,
        SUCCESSFUL_UPDATE_FINISH,
        PRIMARY_ID_UI_ERROR,
        SECONDARY_ID_UI_ERROR,
        CLEAR_PRIMARY_UI_ERROR,
        CLEAR_SECONDARY_ERROR;
    }

    public AdditionalInfoUiModel() {
    }

    public String getPrimaryIDValue() {
        return primaryIDValue;
    }

    public void setPrimaryIDValue(String primaryIDValue) {
        this.primaryIDValue = primaryIDValue;
    }

    public String getSecondaryIDValue() {
        return secondaryIDValue;
    }

    public void setSecondaryIDValue(String secondaryIDValue) {
        this.secondaryIDValue = secondaryIDValue;
    }

    public String getPrimaryIDHint() {
        return primaryIDHint;
    }

    public void setPrimaryIDHint(String primaryIDHint) {
        this.primaryIDHint = primaryIDHint;
    }

    public String getSecondaryIDHint() {
        return secondaryIDHint;
    }

    public void setSecondaryIDHint(String secondaryIDHint) {
        this.secondaryIDHint = secondaryIDHint;
    }

    public String getPrimaryIDErrorMessage() {
        return primaryIDErrorMessage;
    }

    public void setPrimaryIDErrorMessage(String primaryIDErrorMessage) {
        this.primaryIDErrorMessage = primaryIDErrorMessage;
    }

    public String getSecondaryIDErrorMessage() {
        return secondaryIDErrorMessage;
    }

    public void setSecondaryIDErrorMessage(String secondaryIDErrorMessage) {
        this.secondaryIDErrorMessage = secondaryIDErrorMessage;
    }

    public AdditionalFieldState getAdditionalFieldState() {
        return additionalFieldState;
    }

    public void setAdditionalFieldState(AdditionalFieldState additionalFieldState) {
        this.additionalFieldState = additionalFieldState;
    }
}
