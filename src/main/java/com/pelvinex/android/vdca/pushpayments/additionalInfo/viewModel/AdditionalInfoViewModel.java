/*
 * Drives the additional information form by reading the repository's stored IDs and hints to
 * decide whether each field is editable, locked or hidden. On continue it validates the entered
 * IDs and writes the valid ones back to the repository. Results reach the activity on two streams:
 * UI-state models on populateInfoLiveData and navigation on destinationMutableLiveData. Both init
 * methods must be called before continueButtonClicked, since validation reads the lists and
 * constraints they store.
 */
package com.pelvinex.android.vdca.pushpayments.additionalInfo.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.utils.livedata.QueueableMutableLiveData;
import com.pelvinex.android.common.utils.validations.Constraints;
import com.pelvinex.android.common.utils.validations.Validation;
import com.pelvinex.android.vdca.addEditCard.util.ValidatorUtils;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.BasePaymentViewModel;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.model.AdditionalInfoUiModel;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;
import com.pelvinex.android.vmcp.R;

import java.util.List;

import javax.inject.Inject;

/**
 * ViewModel for the additionalInfo screen
 */

public class AdditionalInfoViewModel extends BasePaymentViewModel{
    private PushPaymentsRepository pushPaymentsRepository;

    /**
     * Own copy of the resource provider, separate from the field of the same name on
     * BasePaymentViewModel; it is used here to build error messages.
     */
    private ResourceProvider stringResourceProvider;

    private List<Validation> primaryIDValidationList;
    private List<Validation> secondaryIDValidationList;
    private Constraints primaryIDConstraints;
    private Constraints secondaryIDConstraints;

    /**
     * Carries single-field updates in sequence: populateAdditionalInfoValues pushes two models per
     * call and continueButtonClicked pushes up to two.
     */
    private QueueableMutableLiveData<AdditionalInfoUiModel> populateInfoLiveData = new QueueableMutableLiveData<>();
    private MutableLiveData<Destination> destinationMutableLiveData = new MutableLiveData<>();

    @Inject
    public AdditionalInfoViewModel(ResourceProvider stringResourceProvider, PushPaymentsRepository pushPaymentsRepository) {
        super(pushPaymentsRepository);
        this.pushPaymentsRepository = pushPaymentsRepository;
        this.stringResourceProvider = stringResourceProvider;
    }

    public void initPrimaryIDValidations(List<Validation> validations, Constraints constraints) {
        this.primaryIDValidationList = validations;
        this.primaryIDConstraints = constraints;
    }

    public void initSecondaryIDValidations(List<Validation> validations, Constraints constraints) {
        this.secondaryIDValidationList = validations;
        this.secondaryIDConstraints = constraints;
    }

    /**
     * For the primary field, a stored ID locks the field with that ID shown, and no ID leaves it
     * editable with the hint. For the secondary field, no ID and no hint hides it, a hint alone
     * makes it editable, and a stored ID locks it. Example: primary ID "A1" with no secondary ID
     * or hint publishes DISABLE_PRIMARY_ID_FIELD and then HIDE_SECONDARY_ID_FIELD.
     */
    public void populateAdditionalInfoValues() {
        AdditionalInfoUiModel primaryInfo = new AdditionalInfoUiModel();
        if (pushPaymentsRepository.getPrimaryID() == null) {
            primaryInfo.setPrimaryIDHint(pushPaymentsRepository.getPrimaryIDHint());
            primaryInfo.setAdditionalFieldState(AdditionalInfoUiModel.AdditionalFieldState.ENABLE_PRIMARY_ID_FIELD);
        } else {
            primaryInfo.setPrimaryIDValue(pushPaymentsRepository.getPrimaryID());
            primaryInfo.setPrimaryIDHint(pushPaymentsRepository.getPrimaryIDHint());
            primaryInfo.setAdditionalFieldState(AdditionalInfoUiModel.AdditionalFieldState.DISABLE_PRIMARY_ID_FIELD);
        }
        populateInfoLiveData.setValue(primaryInfo);

        AdditionalInfoUiModel secondaryInfo = new AdditionalInfoUiModel();
        if (pushPaymentsRepository.getSecondaryID() == null && pushPaymentsRepository.getSecondaryIDHint() == null) {
            secondaryInfo.setAdditionalFieldState(AdditionalInfoUiModel.AdditionalFieldState.HIDE_SECONDARY_ID_FIELD);
        } else if (pushPaymentsRepository.getSecondaryID() == null) {
            secondaryInfo.setSecondaryIDHint(pushPaymentsRepository.getSecondaryIDHint());
            secondaryInfo.setAdditionalFieldState(AdditionalInfoUiModel.AdditionalFieldState.ENABLE_SECONDARY_ID_FIELD);
        } else {
            secondaryInfo.setSecondaryIDValue(pushPaymentsRepository.getSecondaryID());
            secondaryInfo.setSecondaryIDHint(pushPaymentsRepository.getSecondaryIDHint());
            secondaryInfo.setAdditionalFieldState(AdditionalInfoUiModel.AdditionalFieldState.DISABLE_SECONDARY_ID_FIELD);
        }
        populateInfoLiveData.setValue(secondaryInfo);
    }

    public void continueButtonClicked(String primaryID, String secondaryID) {
        AdditionalInfoUiModel model;

        // validateField returning null counts as valid; any non-null result counts as a failure.
        boolean isPrimaryValid = ValidatorUtils.validateField(primaryID, primaryIDValidationList, primaryIDConstraints) == null;
        boolean isSecondaryValid = ValidatorUtils.validateField(secondaryID, secondaryIDValidationList, secondaryIDConstraints) == null;

        // An invalid entry shows an error only when the field has a hint. With no hint, an invalid
        // entry is neither stored nor flagged. The message is the resource string followed by the
        // hint.
        if (!isPrimaryValid && pushPaymentsRepository.getPrimaryIDHint() != null) {
            model = new AdditionalInfoUiModel();
            model.setAdditionalFieldState(AdditionalInfoUiModel.AdditionalFieldState.PRIMARY_ID_UI_ERROR);
            model.setPrimaryIDErrorMessage(stringResourceProvider.getString(R.string.scan_to_pay_additional_field_ui_error) + pushPaymentsRepository.getPrimaryIDHint());
            populateInfoLiveData.setValue(model);
        } else if (isPrimaryValid) {
            // Valid input is stored before the navigation check below, which reads the repository
            // rather than the entered text.
            pushPaymentsRepository.updatePrimaryID(primaryID);
            model = new AdditionalInfoUiModel();
            model.setAdditionalFieldState(AdditionalInfoUiModel.AdditionalFieldState.CLEAR_PRIMARY_UI_ERROR);
            populateInfoLiveData.setValue(model);
        }

        if (!isSecondaryValid && pushPaymentsRepository.getSecondaryIDHint() != null) {
            model = new AdditionalInfoUiModel();
            model.setAdditionalFieldState(AdditionalInfoUiModel.AdditionalFieldState.SECONDARY_ID_UI_ERROR);
            model.setSecondaryIDErrorMessage(stringResourceProvider.getString(R.string.scan_to_pay_additional_field_ui_error) + pushPaymentsRepository.getSecondaryIDHint());
            populateInfoLiveData.setValue(model);
        } else if (isSecondaryValid) {
            pushPaymentsRepository.updateSecondaryID(secondaryID);
            model = new AdditionalInfoUiModel();
            model.setAdditionalFieldState(AdditionalInfoUiModel.AdditionalFieldState.CLEAR_SECONDARY_ERROR);
            populateInfoLiveData.setValue(model);
        }

        // Proceeds when a primary ID is stored and the secondary ID is either stored or not asked
        // for, meaning no ID and no hint, as in the hidden case. Example: a valid primary and an
        // invalid secondary entry with a hint, and no secondary ID stored yet, leave
        // getSecondaryID null, so there is no navigation.
        if (pushPaymentsRepository.getPrimaryID() != null && (pushPaymentsRepository.getSecondaryID() != null || (pushPaymentsRepository.getSecondaryID() == null && pushPaymentsRepository.getSecondaryIDHint() == null))) {
            destinationMutableLiveData.setValue(Destination.REVIEW_AMOUNT);
        }
    }

    /**
     * Exposed as LiveData, not MutableLiveData, so the activity can observe the stream but not
     * publish to it.
     */
    public LiveData<AdditionalInfoUiModel> observeForUiStateChange() {
        return populateInfoLiveData;
    }

    public LiveData<Destination> observeDestination() {
        return destinationMutableLiveData;
    }
}
