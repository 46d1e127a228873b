package com.pelvinex.android.vdca.digitalissuance.pin.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.digitalissuance.pin.interactor.PinManagementInteractor;
import com.pelvinex.android.vdca.digitalissuance.pin.presenter.PinPresenter;
import com.pelvinex.android.vdca.digitalissuance.pin.service.PinManagementService;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import javax.inject.Inject;

/**
 * Screen for creating or changing a card's PIN. It passes the typed PINs to PinPresenter and shows
 * whatever the presenter asks for through PinView.
 */
public class PinFragment extends BaseFragment implements PinView {

    private static final String ARG_PAN_GUID = "ARG_PAN_GUID";
    private static final String ARG_PIN_DETAILS = "ARG_PIN_DETAILS";
    private static final String ARG_IS_EDIT_MODE = "ARG_IS_EDIT_MODE";

    @Inject
    PinPresenter presenter;

    @BindView(R.id.tvPinRequirements)
    TextView tvPinRequirements;

    @BindView(R.id.flCurrentPin)
    FloatLabelLayout flCurrentPin;

    @BindView(R.id.vtCurrentPin)
    ValidatableEditText vtCurrentPin;

    @BindView(R.id.vtNewPin)
    ValidatableEditText vtNewPin;

    @BindView(R.id.vtConfirmPin)
    ValidatableEditText vtConfirmPin;

    @BindView(R.id.tvHavingTrouble)
    TextView tvHavingTrouble;

    @BindView(R.id.tvContactUs)
    TextView tvContactUsWithPhoneNumber;

    @BindView(R.id.btPrimaryAction)
    ProgressButton btContinue;

    public static PinFragment newInstance(String panGuid, PinDetailsResponse pinDetails, boolean isEditMode) {
        PinFragment fragment = new PinFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PAN_GUID, panGuid);
        bundle.putSerializable(ARG_PIN_DETAILS, pinDetails);
        bundle.putBoolean(ARG_IS_EDIT_MODE, isEditMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because presenter stays null until inject fills it.
        getComponent(VdcaComponent.class).inject(this);
        presenter.setInteractor(new PinManagementInteractor(new PinManagementService()));
        presenter.setPinCreationView(this);
        presenter.setPanGuid(getArguments().getString(ARG_PAN_GUID));
        presenter.setPinDetails((PinDetailsResponse) getArguments().getSerializable(ARG_PIN_DETAILS));
        presenter.setIsEditMode(getArguments().getBoolean(ARG_IS_EDIT_MODE));
        presenter.create();
        presenter.createViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);
        ButterKnife.bind(this, view);
        presenter.setPinCreationView(this);
        presenter.onCreateView();
        tvContactUsWithPhoneNumber.setText(getString(R.string.error_contact_us, getString(R.string.customer_support)));
        showContactUs(View.GONE);
        vtCurrentPin.addTextChangedListener(new PinWatcher(vtCurrentPin));
        vtNewPin.addTextChangedListener(new PinWatcher(vtNewPin));
        vtConfirmPin.addTextChangedListener(new PinWatcher(vtConfirmPin));
        return view;
    }

    @OnClick(R.id.btPrimaryAction)
    void onContinueClicked() {
        presenter.onSubmit();
    }

    @Override
    public void setAccessibilityFocusOnCurrentPin() {
        setAccessibilityFocus(vtCurrentPin);
    }

    @Override
    public void setAccessibilityFocusOnNewPin() {
        setAccessibilityFocus(vtNewPin);
    }

    @Override
    public void setAccessibilityFocusOnConfirmPin() {
        setAccessibilityFocus(vtConfirmPin);
    }

    @Override
    public void showErrorDialogAndFinish(String title) {
        GenericAlertDialogBuilder.showErrorWithMessage(getActivity(), title, true);
    }

    @Override
    public String getCurrentPinError() {
        return errorOf(vtCurrentPin);
    }

    @Override
    public String getNewPinError() {
        return errorOf(vtNewPin);
    }

    @Override
    public String getConfirmPinError() {
        return errorOf(vtConfirmPin);
    }

    @Override
    public void setupPinRequirementsView(String pinRequirementText) {
        tvPinRequirements.setText(pinRequirementText);
    }

    @Override
    public void setupCurrentPinViewVisibility(int visibility) {
        flCurrentPin.setVisibility(visibility);
    }

    @Override
    public void setupNewPin(int minLength, int maxLength) {
        setupPin(vtCurrentPin, minLength, maxLength);
        setupPin(vtNewPin, minLength, maxLength);
    }

    @Override
    public void setupConfirmPin(int minLength, int maxLength) {
        setupPin(vtConfirmPin, minLength, maxLength);
    }

    @Override
    public void setNewPinErrorMessage(String errorMessage) {
        vtNewPin.showError(errorMessage);
    }

    @Override
    public void setConfirmPinErrorMessage(String errorMessage) {
        vtConfirmPin.showError(errorMessage);
    }

    @Override
    public boolean validateCurrentPin() {
        return vtCurrentPin.validate();
    }

    @Override
    public boolean validateNewPin() {
        return vtNewPin.validate();
    }

    @Override
    public boolean validateConfirmPin() {
        return vtConfirmPin.validate();
    }

    @Override
    public void showContactUs(int visibility) {
        tvHavingTrouble.setVisibility(visibility);
        tvContactUsWithPhoneNumber.setVisibility(visibility);
    }

    @Override
    public void showProgressBar(boolean show) {
        handleLoadingIndicator(true, show);
    }

    @Override
    public void finishWithResult(int result) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(result);
            activity.finish();
        }
    }

    @Override
    public void hideKeyboard() {
        hideKeyboard(vtConfirmPin);
    }

    @Override
    public void showGSMErrorMsg(String title) {
        MessageDisplayUtil.showMessage(getActivity(), title, MessageDisplayUtil.MessageType.CRITICAL, false);
    }

    @Override
    public void pinCreateCompleted() {
        finishWithResult(Activity.RESULT_OK);
    }

    private static void setupPin(ValidatableEditText field, int minLength, int maxLength) {
        field.setPinMin(minLength);
        field.setPinMax(maxLength);
        field.setMaxLength(maxLength);
    }

    private static String errorOf(ValidatableEditText field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    /**
     * Hands each edit of a PIN field to the presenter's matching setter.
     */
    private class PinWatcher implements TextWatcher {
        private final ValidatableEditText field;

        PinWatcher(ValidatableEditText field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (field == vtCurrentPin) {
                presenter.currentPinChanged(s.toString());
            } else if (field == vtNewPin) {
                presenter.newPinChanged(s.toString());
            } else {
                presenter.confirmPinChanged(s.toString());
            }
        }
    }
}
