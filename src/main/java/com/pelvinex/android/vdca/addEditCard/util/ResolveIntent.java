/*
 * Static dispatchers that turn an IntentAndValue, a TargetEnum plus an optional payload, into one
 * call on an add or edit card screen. Each method first narrows the given base fragment or
 * activity to its concrete type. It then switches on the target and casts getValue() to the type
 * that call expects; targets a method does not list fall to default and do nothing. The same
 * constant can mean different things per method: CVV hides the CVV field in updateViewForFragment,
 * validates it in validateFields, and sets or clears its error in setUIErrorAndAccessibilityFocus
 * and clearError. No state is kept between calls.
 */
package com.pelvinex.android.vdca.addEditCard.util;

import android.content.Intent;

import com.pelvinex.android.common.rest.model.addcard.Address;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.model.PaymentInstrumentData;
import com.pelvinex.android.vdca.addEditCard.model.TargetEnum;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.addEditCard.view.AddCardFragment;
import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;
import com.pelvinex.android.vdca.addEditCard.view.EditCardFragment;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.activities.ReviewCardDetailActivity;

public class ResolveIntent {

    /**
     * Targets fall into three groups by receiver: AddCardFragment-only ones use fragment,
     * EditCardFragment-only ones use editFrag, and GET_ADDRESS_FROM_UI, CLEAR_ADDRESS and
     * POPULATE_ADDRESS call the base fragment, so they work for either.
     */
    public static void updateViewForFragment(BaseAddEditCardFragment baseFragment, IntentAndValue intentAndValue) {
        AddCardFragment fragment = null;
        EditCardFragment editFrag = null;

        // Anything that is not an AddCardFragment is cast to EditCardFragment, so the caller must
        // pass one of those two; the variable for the other subtype stays null, so each target
        // must match the fragment it is sent with.
        if (baseFragment instanceof AddCardFragment) {
            fragment = (AddCardFragment) baseFragment;
        } else{
            editFrag = (EditCardFragment) baseFragment;
        }

        TargetEnum targetEnum = intentAndValue.getTargetEnum();
        switch(targetEnum) {
            case CVV:
                fragment.hideCvv();
                break;
            case SHOW_DO_NOT_ADD_THIS_CARD:
                fragment.showDoNotAddThisCard();
                break;
            case PRE_FILL_ADDRESS_ADD_CARD:
                fragment.updateUIForPartnerConsumer();
                break;
            case POPULATE_NICK_NAME:
                // Each payload is cast to the type its target expects, for example a String for
                // POPULATE_NICK_NAME and an Address for POPULATE_ADDRESS; a value of another type
                // throws ClassCastException.
                fragment.populateDefaultCardNickName((String) intentAndValue.getValue());
                break;
            case SET_LABEL_TEXT_COLOR:
                fragment.setLabelTextColor();
                break;
            case GET_ADDRESS_FROM_UI:
                baseFragment.getPopulatedAddress((PaymentInstrument) intentAndValue.getValue());
                break;
            case CLEAR_ADDRESS:
                baseFragment.clearAddress();
                break;
            case POPULATE_ADDRESS:
                baseFragment.populateAddressFields((Address) intentAndValue.getValue());
                break;
            case INIT_CARD_ART:
                editFrag.fillCardArt((PaymentInstrument) intentAndValue.getValue());
                break;
            case INIT_PROVISION_ID:
                editFrag.setLasFourDigitsOfProvisionTokenID((String) intentAndValue.getValue());
                break;
            case DISABLE_CARD_NUMBER_FIELD:
                editFrag.disableCardNumberField();
                break;
            case CLEAR_CVV:
                editFrag.clearCvv();
                break;
            case POPULATE_EDIT_CARD_PI_INFO:
                editFrag.populate((PaymentInstrument) intentAndValue.getValue());
                break;
            case POPULATE_USER_ENTERED_CARD_DETAILS:
                fragment.setUserEnteredCardDetails((PaymentInstrument) intentAndValue.getValue());
                break;
            case RECEIVE_MONEY_FLOW:
                fragment.launchReceiveMoney((String) intentAndValue.getValue());
                break;
            default:
                break;
        }
    }

    /**
     * Drives activity-level actions: the first ten targets go to AddCardActivity, while
     * DI_SUPPORT, NO_DI and GET_CARD_SUCCESS go to ReviewCardDetailActivity.
     */
    public static void updateViewForActivity(BaseActivity baseActivity, IntentAndValue intentAndValue) {
        AddCardActivity addCardActivity = null;
        ReviewCardDetailActivity reviewCardDetailActivity = null;

        // As with the fragments, every other BaseActivity is cast to ReviewCardDetailActivity, so
        // only these two activity types may be passed in.
        if (baseActivity instanceof AddCardActivity) {
            addCardActivity = (AddCardActivity) baseActivity;
        } else{
            reviewCardDetailActivity = (ReviewCardDetailActivity) baseActivity;
        }

        TargetEnum targetEnum = intentAndValue.getTargetEnum();
        switch(targetEnum) {
            case RECEIVE_MONEY_FLOW:
                addCardActivity.launchReceiveMoney((String) intentAndValue.getValue());
                break;
            case TITLE_WITH_NO_BACK_BUTTON:
                addCardActivity.configureToolBar();
                break;
            case TITLE_WITH_BACK_BUTTON:
                addCardActivity.configureToolBarWithTitle();
                break;
            case SUCCESS_SCREEN_DI:
                addCardActivity.successScreenWithDI();
                break;
            case SUCCESS_SCREEN:
                addCardActivity.successScreen();
                break;
            case LAUNCH_QUICK_ALERTS:
                addCardActivity.launchSetQuickAlertsActivity();
                break;
            case LAUNCH_MAIN_MENU:
                addCardActivity.launchMainMenuActivity();
                break;
            case BACK_PRESS:
                addCardActivity.backPressed();
                break;
            case PROMPT_LOGOUT:
                addCardActivity.promptLogout();
                break;
            case RETURN_HOME_AFTER_VERIFICATION:
                // The payload for this target must be an Intent, which is handed through
                // unchanged.
                addCardActivity.returnBackToHomeAfterVerification((Intent) intentAndValue.getValue());
                break;
            case DI_SUPPORT:
                reviewCardDetailActivity.launchEnrollmentOptions();
                break;
            case NO_DI:
                reviewCardDetailActivity.launchAddCard();
                break;
            case GET_CARD_SUCCESS:
                reviewCardDetailActivity.paymentInstrumentsSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Forwards fragment outcomes by calling the fragment's own handler: three add-card outcomes
     * use frag, and UPDATE_CARD_SUCCESS uses editCardFragment.
     */
    public static void passCallbackToActivity(BaseAddEditCardFragment baseFragment, IntentAndValue intentAndValue) {
        AddCardFragment frag = null;
        EditCardFragment editCardFragment = null;

        if (baseFragment instanceof AddCardFragment) {
            frag = (AddCardFragment) baseFragment;
        } else if(baseFragment instanceof EditCardFragment) {
            editCardFragment = (EditCardFragment) baseFragment;
        }

        TargetEnum targetEnum = intentAndValue.getTargetEnum();
        switch (targetEnum) {
            case CARD_ADDED_SUCCESS:
                frag.cardAddedSuccessfully((PaymentInstrumentData) intentAndValue.getValue());
                break;
            case DO_NOT_ADD_THIS_CARD_CLICK:
                frag.launchMainMenu((String) intentAndValue.getValue());
                break;
            case OTP_VERIFICATION_NEEDED_FOR_CARD:
                frag.verificationNeeded((PaymentInstrument) intentAndValue.getValue());
                break;
            case UPDATE_CARD_SUCCESS:
                editCardFragment.cardUpdatedSuccessfully();
                break;
            default:
                break;
        }
    }

    /**
     * Picks which field check runs: CVV, EXPIRATION and ADDRESS use base-class checks valid on
     * both screens, CREDIT_CARD and the add-card nickname check need an AddCardFragment, and the
     * edit nickname check needs an EditCardFragment.
     */
    public static void validateFields(BaseAddEditCardFragment baseFragment, IntentAndValue intentAndValue) {
        AddCardFragment addCardFragment = null;
        EditCardFragment editCardFragment = null;

        if (baseFragment instanceof AddCardFragment) {
            addCardFragment = (AddCardFragment) baseFragment;
        } else{
            editCardFragment = (EditCardFragment) baseFragment;
        }

        TargetEnum targetEnum = intentAndValue.getTargetEnum();
        switch (targetEnum) {
            case CVV:
                baseFragment.validateCvv();
                break;
            case CREDIT_CARD:
                addCardFragment.validateCreditCardField();
                break;
            case UNIQUE_NICK_NAME_ADD_CARD_VALIDATION:
                addCardFragment.validateUniqueNickName();
                break;
            case UNIQUE_NICK_NAME_EDIT_CARD_VALIDATION:
                editCardFragment.validateUniqueNickName();
                break;
            case EXPIRATION:
                baseFragment.validateExpiration();
                break;
            case ADDRESS:
                baseFragment.validateAddressFields();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a validation failure on the matching field; most setters take a Validator, the type
     * that ValidatorUtils.validateField returns for a failing check.
     */
    public static void setUIErrorAndAccessibilityFocus(BaseAddEditCardFragment baseFragment, IntentAndValue intentAndValue) {
        AddCardFragment addCardFragment = null;

        if (baseFragment instanceof AddCardFragment) {
            addCardFragment = (AddCardFragment) baseFragment;
        }

        // The payload is cast before the switch, so even UNIQUE_NICK_NAME and
        // SET_ACCESSIBILITY_FOCUS, which ignore it, need a Validator or null as the value.
        Validator validator = (Validator) intentAndValue.getValue();

        TargetEnum targetEnum = intentAndValue.getTargetEnum();
        switch(targetEnum) {
            case CVV:
                baseFragment.setErrorOnCvv(validator);
                break;
            // CREDIT_CARD is the only target here that needs an AddCardFragment; for any other
            // fragment addCardFragment stays null.
            case CREDIT_CARD:
                addCardFragment.setErrorOnCreditCardField(validator);
                break;
            case EXPIRATION:
                baseFragment.setErrorOnExpiration(validator);
                break;
            case UNIQUE_NICK_NAME:
                baseFragment.setUniqueNickNameError();
                break;
            case SET_ACCESSIBILITY_FOCUS:
                baseFragment.setAccessibilityFocus();
                break;
            case ADDRESS_LINE_1:
                baseFragment.setErrorOnAddressLine1(validator);
                break;
            case ADDRESS_LINE_2:
                baseFragment.setErrorOnAddressLine2(validator);
                break;
            case CITY:
                baseFragment.setErrorOnCity(validator);
                break;
            case STATE_CODE:
                baseFragment.setErrorOnStateCode(validator);
                break;
            case ZIP_CODE:
                baseFragment.setErrorOnZipCode(validator);
                break;
            default:
                break;
        }
    }

    /**
     * Counterpart of setUIErrorAndAccessibilityFocus for removing errors: it has the same field
     * targets except SET_ACCESSIBILITY_FOCUS, and it never reads the payload.
     */
    public static void clearError(BaseAddEditCardFragment baseFragment, IntentAndValue intentAndValue) {
        AddCardFragment addCardFragment = null;

        if (baseFragment instanceof AddCardFragment) {
            addCardFragment = (AddCardFragment) baseFragment;
        }

        TargetEnum targetEnum = intentAndValue.getTargetEnum();
        switch(targetEnum){
            case CVV:
                baseFragment.clearCvvError();
                break;
            // As when setting errors, only CREDIT_CARD requires an AddCardFragment.
            case CREDIT_CARD:
                addCardFragment.clearErrorOnCreditCardField();
                break;
            case EXPIRATION:
                baseFragment.clearExpirationError();
                break;
            case UNIQUE_NICK_NAME:
                baseFragment.clearUniqueNickNameError();
                break;
            case ADDRESS_LINE_1:
                baseFragment.clearADLine1Error();
                break;
            case ADDRESS_LINE_2:
                baseFragment.clearADLine2Error();
                break;
            case CITY:
                baseFragment.clearCityError();
                break;
            case STATE_CODE:
                baseFragment.clearStateCodeError();
                break;
            case ZIP_CODE:
                baseFragment.clearZipCodeError();
                break;
            default:
                break;
        }
    }
}
