/*
 * Lets the user enter a merchant id and asks RecipientDetailsViewModel to look it up. onAttach
 * captures the host activity as a MerchantIdInputEventListener, and onCreate injects the view
 * model. onCreateView binds the input field, initializes the view model with that field's
 * validations and constraints, and subscribes five observers. The primary button sends the typed
 * id to getRecipientDetails, the static methods apply loading, error and navigation results to the
 * fragment, and a VERIFY_RECIPIENT_SUCCESS destination is passed to the host through the listener.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.rest.model.pushpayments.BusinessType;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientInfoType;
import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsDestination;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import javax.inject.Inject;

import app.bindings.MerchantIdRecipientObserver;
import app.bindings.MerchantIdValidatorObserver;
import app.bindings.MerchantIdBooleanObserver;
import app.bindings.MerchantIdStringObserver;
import app.bindings.MerchantIdTextObserver;

public class MerchantIdInputFragment extends BaseFragment {

    /**
     * Host activities must implement this interface; onAttach throws otherwise.
     */
    public interface MerchantIdInputEventListener {
        void onMerchantIdInputSuccess();
    }

    @BindView(R.id.etMerchantId)
    ValidatableEditText etMerchantId;

    @Inject
    RecipientDetailsViewModel viewModel;

    /**
     * Set in onAttach; handleDestination calls it, so a successful destination must not arrive
     * before the fragment is attached.
     */
    private MerchantIdInputEventListener mCallback;

    public static MerchantIdInputFragment newInstance() {
        return new MerchantIdInputFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Make sure that the container activity implements MerchantIdInputEventListener
        try {
            mCallback = (MerchantIdInputEventListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the host's description so a host that lacks the interface is easy to
            // identify.
            throw new ClassCastException(context.toString() + " must implement "
                    + MerchantIdInputEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting here, before onCreateView, ensures viewModel is set by the time the view is
        // built.
        getComponent(VdcaComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_merchant_id_input, container, false);
        ButterKnife.bind(this, view);

        // Needs etMerchantId, so it runs after ButterKnife.bind; the field's validation rules and
        // constraints go to the view model together with the ALIAS recipient type and the MERCHANT
        // business type.
        viewModel.init(etMerchantId.getValidations(), etMerchantId.getConstraints(),
                RecipientInfoType.ALIAS, BusinessType.MERCHANT);

        // Each observer gets this fragment both as its lifecycle owner and as the target it acts
        // on.
        viewModel.observePrimaryButtonLoadingState().observe(this, new MerchantIdBooleanObserver(this));
        viewModel.observeGsmError().observe(this, new MerchantIdTextObserver(this));
        viewModel.observeDialogError().observe(this, new MerchantIdStringObserver(this));
        viewModel.observeForUIError().observe(this, new MerchantIdValidatorObserver(this));
        viewModel.observeDestination().observe(this, new MerchantIdRecipientObserver(this));

        return view;
    }


    @OnClick(R.id.btPrimaryAction)
    public void onMerchantIdEntered() {
        // The raw text is passed unchanged; any validation is left to the view model.
        String merchantID = etMerchantId.getText().toString();
        viewModel.getRecipientDetails(merchantID);
    }

    public static void showLoadingIndicator(MerchantIdInputFragment fragment, Boolean loading) {
        // The first argument is always true here; only the loading flag varies from call to call.
        fragment.handleLoadingIndicator(true, loading);
    }

    public static void showMerchantIdError(MerchantIdInputFragment fragment, Validator validator) {
        // A null validator means there is no error, so the field's error is cleared. Otherwise the
        // error is shown and accessibility focus moves to the field so screen readers announce it.
        if (validator == null) {
            fragment.etMerchantId.clearError();
        } else {
            fragment.etMerchantId.setErrorOnTextField(validator);
            fragment.setAccessibilityFocus(fragment.etMerchantId);
        }
    }

    public static void handleDestination(MerchantIdInputFragment fragment, RecipientDetailsDestination destination) {
        // Switching on a null enum throws NullPointerException. Only VERIFY_RECIPIENT_SUCCESS
        // causes an action; every other destination is ignored here.
        switch (destination) {
            case VERIFY_RECIPIENT_SUCCESS:
                // navigate to payment amount screen
                fragment.mCallback.onMerchantIdInputSuccess();
                break;
            default:
                break;
        }
    }

    public static void showDialogErrorMessage(MerchantIdInputFragment fragment, String errorMessage) {
        fragment.showDialogError(errorMessage);
    }

    public static void showGsmErrorMessage(MerchantIdInputFragment fragment, String message) {
        fragment.showGsmError(message);
    }
}
