/*
 * Runs a PIN create or edit screen: it sizes the entry fields from the card's PIN length limits,
 * stores what the user types in a PinViewModel, checks the fields on submit, and saves the PIN
 * through the interactor. The view, interactor, PIN details, panGuid and edit flag are set first.
 * create() then builds the view model that createViewModel, onCreateView, the change handlers and
 * onSubmit all read, so those calls must come after it. isEditMode chooses between the edit and
 * create paths in both setup and submit, and shown errors and API outcomes are also pushed to Tag
 * Manager.
 */
package com.pelvinex.android.vdca.digitalissuance.pin.presenter;

import android.app.Activity;
import android.view.View;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.pin.interactor.PinManagementInteractor;
import com.pelvinex.android.vdca.digitalissuance.pin.view.PinView;
import com.pelvinex.android.vdca.digitalissuance.pin.viewmodel.PinViewModel;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;
import com.pelvinex.android.vmcp.R;

import javax.inject.Inject;

public class PinPresenter{
    private static final String TAG = PinPresenter.class.getSimpleName();
    PinView mPinView;
    private PinManagementInteractor mPinManagementInteractor;
    private ResourceProvider mResourceProvider;
    private PinViewModel mPinViewModel;
    private String panGuid;
    private PinDetailsResponse pinDetails;
    boolean isEditMode;

    @Inject
    public PinPresenter(final ResourceProvider resourceProvider) {
        mResourceProvider = resourceProvider;
    }

    public void setInteractor(final PinManagementInteractor interactor) {
        mPinManagementInteractor = interactor;
    }

    public void setPinCreationView(final PinView pinCreationView) {
        mPinView = pinCreationView;
    }

    public void setPinDetails(final PinDetailsResponse pinDetailsResposne){
        pinDetails = pinDetailsResposne;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setIsEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public void setPanGuid(String panGuid) {
        this.panGuid = panGuid;
    }

    /**
     * Builds the view model before the panGuid check, so later calls still find it. An empty
     * panGuid asks the view to finish with RESULT_CANCELED, since every save needs it.
     */
    public void create() {
        mPinViewModel = new PinViewModel();
        if (StringUtils.isEmpty(panGuid)) {
            Log.d(TAG, "panGuid is empty, cannot create / edit pin");
            mPinView.finishWithResult(Activity.RESULT_CANCELED);
        }
    }

    /**
     * Resets all three entries to empty strings and copies the length limits. When pinDetails is
     * null nothing is set, and min and max keep the PinViewModel's starting values.
     */
    public void createViewModel() {
        if (pinDetails != null) {
            mPinViewModel.setOldPin("");
            mPinViewModel.setNewPin("");
            mPinViewModel.setConfirmPin("");
            mPinViewModel.setMin(pinDetails.getMinLength());
            mPinViewModel.setMax(pinDetails.getMaxLength());
        }
    }

    /**
     * Both entry fields get the same limits. The text is chosen by mode and by whether the limits
     * are equal: min 4 and max 4 formats the single-length string with 4, while min 4 and max 6
     * formats the range string with 4 and 6.
     */
    public void onCreateView() {
        int min = mPinViewModel.getMin();
        int max = mPinViewModel.getMax();
        mPinView.setupNewPin(min, max);
        mPinView.setupConfirmPin(min, max);

        if (isEditMode) {
            String pinRequirementDescription;
            if (min == max) {
                pinRequirementDescription = String.format(mResourceProvider.getString(R.string.pin_edit_description_length), min);
            }
            else {
                pinRequirementDescription = String.format(mResourceProvider.getString(R.string.pin_edit_description_min_max), min, max);
            }
            mPinView.setupPinRequirementsView(pinRequirementDescription);
            // The current-PIN field is shown only in edit mode, because only editPin sends an old
            // PIN.
            mPinView.setupCurrentPinViewVisibility(View.VISIBLE);
        }
        else {
            String pinRequirementDescription;
            if (min == max) {
                pinRequirementDescription = String.format(mResourceProvider.getString(R.string.pin_create_description_length), min);
            }
            else {
                pinRequirementDescription = String.format(mResourceProvider.getString(R.string.pin_create_description_min_max), min, max);
            }
            mPinView.setupPinRequirementsView(pinRequirementDescription);
            mPinView.setupCurrentPinViewVisibility(View.GONE);
        }
    }

    /**
     * The change handlers only store text; all checking waits for onSubmit.
     */
    public void currentPinChanged(String currentPin) {
        mPinViewModel.setOldPin(currentPin);
    }

    public void newPinChanged(String newPin) {
        mPinViewModel.setNewPin(newPin);
    }

    public void confirmPinChanged(String confirmPin) {
        mPinViewModel.setConfirmPin(confirmPin);
    }

    /**
     * Checks every field before deciding, so each failing field gets its message in one pass. It
     * then either saves the PIN or shows contact-us and moves focus to a failing field.
     */
    public void onSubmit() {
        mPinView.hideKeyboard();
        String oldPin = mPinViewModel.getOldPin();
        String newPin = mPinViewModel.getNewPin();
        String confirmPin = mPinViewModel.getConfirmPin();
        boolean currentPinError = false;
        boolean newPinError = false;
        boolean confirmPinError;
        String errorMessage;

        // The current PIN is checked only in edit mode; in create mode currentPinError stays
        // false.
        if (isEditMode && !mPinView.validateCurrentPin()) {
            currentPinError = true;
            errorMessage = mPinView.getCurrentPinError();
            if(errorMessage != null) {
                TagManagerHelper.pushErrorEvent(GTM.ErrorType.UX, "", "", errorMessage);
            }
        }

        if (!mPinView.validateNewPin()) {
            newPinError = true;
            errorMessage = mPinView.getNewPinError();
            if (errorMessage != null) {
                TagManagerHelper.pushErrorEvent(GTM.ErrorType.UX, "", "", errorMessage);
            }
        }

        // With old 1234 and new 1234, the new field is marked in error even if it passed
        // validateNewPin.
        if (isEditMode && oldPin != null && oldPin.equals(newPin)) {
            // Keep the validation message already shown for the new PIN, if any.
            if (!newPinError) {
                errorMessage = mResourceProvider.getString(R.string.pin_edit_new_pin_same_as_current_pin_error);
                mPinView.setNewPinErrorMessage(errorMessage);
                if (errorMessage != null){
                    TagManagerHelper.pushErrorEvent(GTM.ErrorType.UX, "", "", errorMessage);
                }

            }
            newPinError = true;
        }

        // A null newPin skips the mismatch test. With new 1234 and confirm 1243, the mismatch
        // message is set and validateConfirmPin is not called; with both 1234, the view's own
        // check decides.
        confirmPinError = newPin != null && !newPin.equals(confirmPin);
        if (confirmPinError) {
            errorMessage = mResourceProvider.getString(R.string.pin_confirmation_not_same_error);
            mPinView.setConfirmPinErrorMessage(errorMessage);
            if (errorMessage != null){
                TagManagerHelper.pushErrorEvent(GTM.ErrorType.UX, "", "", errorMessage);
            }
        }
        // No need for checking this if confirmPinError is true
        else if (!mPinView.validateConfirmPin()) {
            confirmPinError = true;
            errorMessage = mPinView.getConfirmPinError();
            if(errorMessage != null){
                TagManagerHelper.pushErrorEvent(GTM.ErrorType.UX, "", "", errorMessage);
            }
        }

        if (!currentPinError && !newPinError && !confirmPinError) {
            mPinView.showContactUs(View.GONE);
            mPinView.showProgressBar(true);

            if (isEditMode) {
                // Edit sends both old and new PIN. The callbacks read isEditMode when they run, so
                // edit success finishes with RESULT_OK. Edit failure leaves the screen open unless
                // showError takes the dialog path.
                mPinManagementInteractor.editPin(oldPin, newPin, panGuid, new PinManagementInteractor.PinSaveCallback() {
                    @Override
                    public void onSuccess() {
                        TagManagerHelper.pushAPISuccessEvent(GTM.API.NEW_PIN);
                        if (isEditMode) {
                            mPinView.finishWithResult(Activity.RESULT_OK);
                            mPinView.showProgressBar(false);
                        }
                        else {
                            mPinView.pinCreateCompleted();
                        }
                    }

                    @Override
                    public void failure(VMCPDisplayableError error) {
                        TagManagerHelper.pushAPIFailureEvent(GTM.API.NEW_PIN);
                        showError(error);
                        if (!isEditMode) {
                            mPinView.finishWithResult(Activity.RESULT_CANCELED);
                        }
                        mPinView.showProgressBar(false);
                    }
                });
            }
            else {
                // Create sends only the new PIN. Success hands over to pinCreateCompleted without
                // finishing here, and failure finishes with RESULT_CANCELED after showing the
                // error.
                mPinManagementInteractor.createPin(newPin, panGuid, new PinManagementInteractor.PinSaveCallback() {
                    @Override
                    public void onSuccess() {
                        TagManagerHelper.pushAPISuccessEvent(GTM.API.NEW_PIN);
                        if (isEditMode) {
                            mPinView.finishWithResult(Activity.RESULT_OK);
                            mPinView.showProgressBar(false);
                        }
                        else {
                            mPinView.pinCreateCompleted();
                        }
                    }

                    @Override
                    public void failure(VMCPDisplayableError error) {
                        TagManagerHelper.pushAPIFailureEvent(GTM.API.NEW_PIN);
                        showError(error);
                        if (!isEditMode) {
                            mPinView.finishWithResult(Activity.RESULT_CANCELED);
                        }
                        mPinView.showProgressBar(false);
                    }
                });
            }
        }
        else {
            mPinView.showContactUs(View.VISIBLE);

            // Focus goes to the first failing field in screen order: current, then new, then
            // confirm.
            if (currentPinError) {
                mPinView.setAccessibilityFocusOnCurrentPin();
            }
            else if (newPinError) {
                mPinView.setAccessibilityFocusOnNewPin();
            }
            else if (confirmPinError) {
                mPinView.setAccessibilityFocusOnConfirmPin();
            }
        }
    }

    /**
     * The error type is compared with DIALOG_ERROR ignoring case. That type shows a dialog and
     * ends the screen, and any other type shows the message inline.
     */
    public void showError(VMCPDisplayableError error) {
        Log.v(TAG, "showError ::" + error);
        if (error.getErrorType().equalsIgnoreCase("DIALOG_ERROR")) {
            mPinView.showErrorDialogAndFinish(error.getErrorMessage());
        } else {
            mPinView.showGSMErrorMsg(error.getErrorMessage());
        }
    }
}
