/*
 * Shows the scan-to-pay additional information form, with a primary and a secondary ID field, and
 * drives it from AdditionalInfoViewModel. onCreate binds the views and hands each field's
 * validation rules to the view model. It then subscribes observer objects to the view model's
 * streams and asks it to publish the initial field states. The continue button sends both field
 * texts to the view model. UI-state models come back through applyUiState and destinations through
 * handleDestination, and finishWithSuccess ends the screen with RESULT_OK. The static helpers take
 * the activity as an argument and reach its private views directly.
 */
package com.pelvinex.android.vdca.pushpayments.additionalInfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.model.AdditionalInfoUiModel;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.viewModel.AdditionalInfoViewModel;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import javax.inject.Inject;

import app.bindings.AdditionalInfoChangeObserver;
import app.bindings.AdditionalInfoClickListener;
import app.bindings.AdditionalInfoDestinationObserver;
import app.bindings.AdditionalInfoUiModelObserver;

/**
 * Additional Information screen for Scan to Pay
 */

public class AdditionalInfoActivity extends VdcaActivity {

    private ValidatableEditText etPrimaryID;
    private ValidatableEditText etSecondaryID;
    private FloatLabelLayout flPrimaryID;
    private FloatLabelLayout flSecondaryID;
    /**
     * Filled during getComponent().inject(this) in onCreate and null before that call.
     */
    @Inject
    AdditionalInfoViewModel viewModel;

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_to_pay_additional_info);
        // Must run before the viewModel calls below, because viewModel stays null until injection
        // fills it.
        getComponent().inject(this);
        etPrimaryID = (ValidatableEditText) findViewById(R.id.etPrimaryID);
        etSecondaryID = (ValidatableEditText) findViewById(R.id.etSecondaryID);
        flPrimaryID = (FloatLabelLayout) findViewById(R.id.primaryIdInputLayout);
        flSecondaryID = (FloatLabelLayout) findViewById(R.id.secondaryIdInputLayout);
        ProgressButton btPrimaryAction = (ProgressButton) findViewById(R.id.btPrimaryAction);

        configureToolbarWithBackButton(getString(R.string.scan_to_pay_additional_info_screen_title));
        btPrimaryAction.setOnClickListener(new AdditionalInfoClickListener(this));

        // Rules are handed over before any click can arrive, because continueButtonClicked
        // validates against these lists and constraints.
        viewModel.initPrimaryIDValidations(etPrimaryID.getValidations(), etPrimaryID.getConstraints());
        viewModel.initSecondaryIDValidations(etSecondaryID.getValidations(), etSecondaryID.getConstraints());
        // Subscriptions are bound to this activity's lifecycle and made before
        // populateAdditionalInfoValues, which publishes the initial field states on the stream
        // observed here.
        viewModel.observeForUiStateChange().observe(this, new AdditionalInfoUiModelObserver(this));
        viewModel.observeDestination().observe(this, new AdditionalInfoDestinationObserver(this));
        viewModel.observerOnUpdateValue().observe(this, new AdditionalInfoChangeObserver(this));

        viewModel.populateAdditionalInfoValues();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the view model, including the result of the review screen started
        // with request code 9026 in handleDestination.
        viewModel.onActivityResult(requestCode, resultCode);
    }

    public static void continueButtonClicked(AdditionalInfoActivity activity) {
        // Sends the raw texts of both fields to the view model, which validates them and decides
        // what to show or where to go; locked fields still hold their stored value here.
        activity.viewModel.continueButtonClicked(activity.etPrimaryID.getText().toString(), activity.etSecondaryID.getText().toString());
    }

    public static void applyUiState(AdditionalInfoActivity activity, AdditionalInfoUiModel model) {
        // The state must be non-null, because a switch on a null enum throws NullPointerException;
        // SUCCESSFUL_UPDATE_FINISH has no case and falls to default without changing anything.
        switch (model.getAdditionalFieldState()) {
            // For an editable field the hint goes to both the float label and the edit text; no
            // text is written, so anything the user typed is kept.
            case ENABLE_PRIMARY_ID_FIELD:
                activity.flPrimaryID.setPrimaryHint(model.getPrimaryIDHint());
                activity.etPrimaryID.setHint(model.getPrimaryIDHint());
                break;
            case ENABLE_SECONDARY_ID_FIELD:
                activity.flSecondaryID.setPrimaryHint(model.getSecondaryIDHint());
                activity.etSecondaryID.setHint(model.getSecondaryIDHint());
                break;
            // For a locked field the hint becomes a visible label and the stored value fills the
            // text. Both views are then disabled and made unfocusable so the value cannot be
            // edited. For example, a primary ID already held by the repository appears read-only.
            case DISABLE_PRIMARY_ID_FIELD:
                activity.flPrimaryID.setLabel(model.getPrimaryIDHint());
                activity.flPrimaryID.showLabel();
                activity.flPrimaryID.setEnabled(false);
                activity.flPrimaryID.setFocusable(false);
                activity.etPrimaryID.setText(model.getPrimaryIDValue());
                activity.etPrimaryID.setEnabled(false);
                activity.etPrimaryID.setFocusable(false);
                break;
            case DISABLE_SECONDARY_ID_FIELD:
                activity.flSecondaryID.setLabel(model.getSecondaryIDHint());
                activity.flSecondaryID.showLabel();
                activity.flSecondaryID.setEnabled(false);
                activity.flSecondaryID.setFocusable(false);
                activity.etSecondaryID.setText(model.getSecondaryIDValue());
                activity.etSecondaryID.setEnabled(false);
                activity.etSecondaryID.setFocusable(false);
                break;
            // GONE also releases the field's space in the layout, unlike INVISIBLE.
            case HIDE_SECONDARY_ID_FIELD:
                activity.flSecondaryID.setVisibility(View.GONE);
                break;
            // Shows the message built by the view model from the error resource and the field
            // hint.
            case PRIMARY_ID_UI_ERROR:
                activity.etPrimaryID.showError(model.getPrimaryIDErrorMessage());
                break;
            case SECONDARY_ID_UI_ERROR:
                activity.etSecondaryID.showError(model.getSecondaryIDErrorMessage());
                break;
            // Sent when a field passes validation, removing any error left by an earlier attempt.
            case CLEAR_PRIMARY_UI_ERROR:
                activity.etPrimaryID.clearError();
                break;
            case CLEAR_SECONDARY_ERROR:
                activity.etSecondaryID.clearError();
                break;
            default:
                break;
        }
    }

    public static void handleDestination(AdditionalInfoActivity activity, Destination destination) {
        // Only REVIEW_AMOUNT navigates, and any other destination is ignored here.
        switch (destination) {
            case REVIEW_AMOUNT:
                activity.startActivityForResult(ReviewPaymentActivity.createIntent(activity),
                        9026);
                break;
            default:
                break;
        }
    }

    public static void finishWithSuccess(AdditionalInfoActivity activity) {
        // RESULT_OK is set before finish, so the screen that started this one for a result
        // receives success.
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}
