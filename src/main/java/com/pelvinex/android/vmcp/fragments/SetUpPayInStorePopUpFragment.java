/*
 * Shows a no-title dialog asking the user to set up pay in-store, with the card GUID, provisioned
 * token id and step-up options taken from its arguments. The host must implement
 * SetUpPayInStorePopUpFragmentListener; onAttach casts the context to it and records a modal-load
 * analytics event. Set Up Now picks one of two feature codes to pass to that listener, and every
 * button closes the dialog. Don't Ask Again also clears the remembered prompt flag, and Close
 * marks the dialog as dismissed for the session.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.LinkTapBuilder;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

public class SetUpPayInStorePopUpFragment extends DialogFragment {

    /**
     * Delay passed along with the label's accessibility event in onViewCreated.
     */
    private static final int ACCESSIBILITY_DELAY_SEC = 1500;

    public static final String TAG = SetUpPayInStorePopUpFragment.class.getSimpleName();

    /**
     * Set from the host context in onAttach and null before that.
     */
    private SetUpPayInStorePopUpFragmentListener mCallback;

    /**
     * These three are filled from the arguments in onCreate and stay null when no arguments are
     * set.
     */
    private String mPanGuid = null;
    private String mVProvisionedTokenId = null;
    private ArrayList<StepUpRequest> mStepUpOptions = null;

    @BindView(R.id.btSetupNow)
    ProgressButton btSetupNow;

    @BindView(R.id.tvPayInSoreLabel)
    TextView tvPayInSoreLabel;

    /**
     * The one-argument form is used for the ready-for-pay-in-store path, and the four-argument
     * form whenever card and step-up details are passed on.
     */
    public interface SetUpPayInStorePopUpFragmentListener {

        void initiateRequestedFeature(int feature);

        void initiateRequestedFeature(int feature, String panGuid, ArrayList<StepUpRequest> stepUpOptions, String vProvisionedTokenId);
    }

    public static SetUpPayInStorePopUpFragment newInstance(String panGuid, String vProvisionedTokenId, ArrayList<StepUpRequest> stepUpOptions) {

        SetUpPayInStorePopUpFragment setUpPayInStorePopUpFragment = new SetUpPayInStorePopUpFragment();
        // The no-title style is set before the dialog is created, so its window has no title area.
        setUpPayInStorePopUpFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        Bundle bundle = new Bundle();
        bundle.putString("KEY_PAN_GUID", panGuid);
        bundle.putString("KEY_V_PROVISION_TOKEN_ID", vProvisionedTokenId);
        // The step-up list is stored as a parcelable list, so StepUpRequest must be Parcelable.
        bundle.putParcelableArrayList("KEY_STEP_UP_OPTIONS", stepUpOptions);
        setUpPayInStorePopUpFragment.setArguments(bundle);

        return setUpPayInStorePopUpFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read in onCreate, so the card details are in place before any click
        // handler runs.
        if (getArguments() != null) {
            mPanGuid = getArguments().getString("KEY_PAN_GUID");
            mVProvisionedTokenId = getArguments().getString("KEY_V_PROVISION_TOKEN_ID");
            mStepUpOptions = getArguments().getParcelableArrayList("KEY_STEP_UP_OPTIONS");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_pay_in_store_popup, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AccessibilityUtil.sendAccessibilityEventWithDelay(tvPayInSoreLabel, ACCESSIBILITY_DELAY_SEC);
    }

    @OnClick(R.id.btSetupNow)
    void setUpNowClicked() {

        TagManagerHelper.pushButtonTapEvent(GTM.Button.SET_UP_NOW, true,ScreenName.CBP_SETUP_PAY_IN_STORE.getGaScreenName());//Google Analytics


        boolean isListAvailable = Utility.isListValid(mStepUpOptions);

        // An empty or null GUID still sends feature 118 with whatever step-up list and token id
        // were given.
        if (TextUtils.isEmpty(mPanGuid)) {

            if (mCallback != null) {
                mCallback.initiateRequestedFeature(118, mPanGuid, mStepUpOptions, mVProvisionedTokenId);
            }
            this.dismiss();

        } else {

            // no step-up options and the app is ready for Pay In-Store
            if (!isListAvailable && VtsInvokeController.getInstance().isReadyForPayInStore(getActivity())) {
                Log.d(TAG, "Green path card added and the app is ready for Pay In-Store");
                mCallback.initiateRequestedFeature(106);
                this.dismiss();
                // Returning here skips the second dismiss below.
                return;

            } else {

                if (mCallback != null) {
                    mCallback.initiateRequestedFeature(118, mPanGuid, mStepUpOptions, mVProvisionedTokenId);
                }
            }
            this.dismiss();
        }
    }

    @OnClick(R.id.tvdontAskAgain)
    void dontAskAgainClicked() {
        TagManagerHelper.pushEvent(LinkTapBuilder.create()
                .link(GTM.Link.DONOT_ASK_AGAIN.getLabel(), GTM.Link.DONOT_ASK_AGAIN.getLabel())
                .screen(ScreenName.CBP_SETUP_PAY_IN_STORE.getGaScreenName()).build());
        // The choice is stored in remembered data; unlike Close, this path leaves the session flag
        // alone.
        RememberedData.setPayInStoreDialogPrompt(false);
        this.dismiss();
    }

    @OnClick(R.id.closeIcon)
    void closeSetupPromptDialog() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CLOSE, true,ScreenName.CBP_SETUP_PAY_IN_STORE.getGaScreenName());
        this.dismiss();
        // The session flag is set after dismiss and only on the Close path.
        VmcpAppData.getInstance().getUserSessionData().setPayInStoreDialogDismissed(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TagManagerHelper.pushModalLoadEvent(ModalName.PAY_IN_STORE, ScreenName.CBP_SETUP_PAY_IN_STORE.getGaScreenName(),ModalName.PAY_IN_STORE.getValue());//Google Analytics

        // A host that does not implement the listener fails at attach, with a message naming the
        // host and the interface.
        try {
            mCallback = (SetUpPayInStorePopUpFragmentListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement " + SetUpPayInStorePopUpFragmentListener.class.getSimpleName());
        }
    }
}
