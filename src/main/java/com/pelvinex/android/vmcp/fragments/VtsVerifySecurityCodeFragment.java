/*
 * Collects the card's security code in etCvv for the card identified by the pan guid in the
 * arguments, shows that card's detail text, and starts provisioning when the user taps continue or
 * uses the keyboard action. verifySecurityCodeClicked validates the entry and shows the loading
 * indicator. It then either reports straight back in offline mode or calls VtsInvokeController,
 * whose CardProvisionListener callbacks hide the indicator and either report to the host through
 * VerifySecurityCodeListener or show an error dialog. The host must implement that listener;
 * onAttach stores it and onDetach clears it.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.interfaces.CardProvisionListener;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.ValidatableEditText;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

public class VtsVerifySecurityCodeFragment extends BaseFragment {

    static final String TAG = VtsVerifySecurityCodeFragment.class.getSimpleName();

    // ----------------------------------------------------------------------------------------
    // Interfaces
    // ----------------------------------------------------------------------------------------

    public interface VerifySecurityCodeListener {
        /**
         * Callers in this class pass a null list in the offline and no-step-up cases, and pass the
         * step-up options otherwise.
         */
        void onProvisioningComplete(ArrayList<StepUpRequest> stepUpOptions, String panGuid);
    }

    // ----------------------------------------------------------------------------------------
    // Butterknife instance fields
    // ----------------------------------------------------------------------------------------

    @BindView(R.id.tvCardDetails)
    TextView tvCardDetails;

    @BindView(R.id.etCvv)
    ValidatableEditText etCvv;

    @BindView(R.id.ivCardArt)
    ImageView ivCardArt;

    @BindString(R.string.technical_error_message)
    String strTechnicalErrorMessage;

    // ----------------------------------------------------------------------------------------
    // Instance fields
    // ----------------------------------------------------------------------------------------

    private String mPanGuid;
    VerifySecurityCodeListener mCallback;

    // ----------------------------------------------------------------------------------------
    // Constructors
    // ----------------------------------------------------------------------------------------

    public static VtsVerifySecurityCodeFragment newInstance(final String pPanGuid) {
        // The guid is kept in the arguments bundle so onCreate can read it back, including after
        // the system re-creates the fragment.
        VtsVerifySecurityCodeFragment fragment = new VtsVerifySecurityCodeFragment();
        Bundle args = new Bundle();
        args.putString("KEY_PAN_GUID", pPanGuid);
        fragment.setArguments(args);
        return fragment;
    }

    // ----------------------------------------------------------------------------------------
    // Lifecycle methods
    // ----------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPanGuid = getArguments().getString("KEY_PAN_GUID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vts_verify_security_code, container, false);
        ButterKnife.bind(this, rootView);

        // Focus starts in the security-code field so the user can type at once.
        etCvv.requestFocus();

        // The card is looked up in appData's user-owned data by pan guid; if it is missing or its
        // small detail text is empty, tvCardDetails keeps the text the layout gave it.
        PaymentInstrument unprovisionedCard = appData.getUserOwnedData().getCard(mPanGuid);
        if (unprovisionedCard != null) {
            if (!TextUtils.isEmpty(unprovisionedCard.getCardDetailSmallText())) {
                tvCardDetails.setText(unprovisionedCard.getCardDetailSmallText());
            }
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Casting here makes a host that lacks the listener fail on attach, with a message
            // naming the context and the interface.
            mCallback = (VerifySecurityCodeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + VerifySecurityCodeListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mCallback != null) {
            mCallback = null;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Butterknife click events
    // ----------------------------------------------------------------------------------------

    @OnClick(R.id.btPrimaryAction)
    public void verifySecurityCodeClicked() {
        // The tap is reported before validation, so taps with an invalid code are counted too.
        TagManagerHelper.pushButtonTapEvent(
            GTM.Button.CONTINUE, true, ScreenName.CBP_VERIFY_CVV.getGaScreenName());
        if (etCvv.validate()) {
            Util.hideSoftKeyboard(getActivity(), etCvv);
            final String panGuid = mPanGuid;
            // The indicator is called with a second argument of true here and with false in every
            // provisioning callback.
            handleLoadingIndicator(true, true);
            // In offline mode no request is made, and the host is told provisioning finished with
            // no options and no guid.
            if (Utility.isOfflineMode()) {
                mCallback.onProvisioningComplete(null, null);
            } else {
                VtsInvokeController.getInstance().invokeCardProvisioning(
                        activity, panGuid, etCvv.getText().toString(), new CardProvisionListener() {
                    @Override
                    public void onProvisionStepUp(ArrayList<StepUpRequest> stepUpOptions, String vProvisionTokenId) {
                        // The step-up options and provision token id go to the host only while the
                        // activity is not finishing and the fragment is attached, since onDetach
                        // sets mCallback to null.
                        handleLoadingIndicator(true, false);
                        if (!getActivity().isFinishing() && isFragmentAttachedToActivity()) {
                            mCallback.onProvisioningComplete(stepUpOptions, vProvisionTokenId);
                        }
                    }

                    @Override
                    public void onProvisionComplete(String panGuid) {
                        handleLoadingIndicator(true, false);
                        if (!getActivity().isFinishing() && isFragmentAttachedToActivity()) {
                            mCallback.onProvisioningComplete(null, panGuid);
                        }
                    }

                    @Override
                    public void onProvisionFailed() {
                        Log.e(TAG, "card provision check failed");
                        handleLoadingIndicator(true, false);
                        // On failure the host is not notified; the user gets a technical-error
                        // dialog instead.
                        GenericAlertDialogBuilder.showErrorWithMessage(getActivity(), strTechnicalErrorMessage, true);
                    }
                });
            }
        } else {
            setErrorOnEditTexts();
        }
    }

    /**
     * Returns true for any editor action so the event is consumed; the binding calls this without
     * checking the action id, so any keyboard action in etCvv starts verification.
     */
    @OnEditorAction
    public boolean doneClickedFromPasswordField() {
        verifySecurityCodeClicked();
        return true;
    }
}
