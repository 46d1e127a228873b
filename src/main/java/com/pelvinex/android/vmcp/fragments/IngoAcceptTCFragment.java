/*
 * Shows the terms screen for the REMOTE_DEPOSIT_CAPTURE feature and, when the continue button is
 * tapped, accepts those terms on the server and then loads the RDC params. newInstance packs the
 * terms guid and pan guid into the arguments, and onCreate copies them into fields before any
 * click can use them. The click chains two asynchronous requests: acceptRDCTerms first, then
 * getRDCParams for the pan guid once acceptance succeeds. Results reach the hosting activity
 * through IngoAcceptTCFragmentListener, which onAttach requires the activity to implement, and
 * every listener call is guarded by isFragmentAttachedToActivity because responses can arrive
 * after the fragment is detached.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;
import com.pelvinex.android.common.rest.model.rdc.AcceptTermsRequest;
import com.pelvinex.android.common.rest.model.rdc.RdcParams;
import com.pelvinex.android.common.rest.model.rdc.RdcParamsRequest;
import com.pelvinex.android.common.rest.model.rdc.RdcRequestContext;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.service.RdcApiClient;
import com.pelvinex.android.vmcp.views.ProgressButton;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IngoAcceptTCFragment extends BaseFragment {

    private static final String TAG = IngoAcceptTCFragment.class.getSimpleName();
    @BindView(R.id.tvIngoTerms1) TextView tvIngoTerms1;
    @BindString(R.string.ingo_terms_text1) String strIngoTermsText;
    @BindString(R.string.tc_learn_more) String strTcLearnMore;
    @BindString(R.string.learn_more_url) String strLearnMoreUrl;

    @BindView(R.id.pbContinue) ProgressButton pbContinue;

    /**
     * Host activity cast in onAttach; receives either the loaded params or an error, never both
     * for one tap.
     */
    private IngoAcceptTCFragmentListener mCallback;
    /**
     * Both guids stay null if the fragment was created without arguments, and the requests are
     * then sent with null values.
     */
    private String mTermsGuid;
    private String mPanGuid;

    /**
     * The bundle keys must match the ones onCreate reads ("TERMS_GUID" and "KEY_PAN_GUID"), or the
     * guids silently stay null.
     */
    public static IngoAcceptTCFragment newInstance(String termsUrl, String guid, String panGuid) {
        IngoAcceptTCFragment fragment = new IngoAcceptTCFragment();

        Bundle args = new Bundle();
        args.putString("TERMS_URL", termsUrl);
        args.putString("TERMS_GUID", guid);
        args.putString("KEY_PAN_GUID", panGuid);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.activity_ingo_terms, null);
        // Fills the @BindView and @BindString fields from this view; pbContinue and the strings
        // are usable only after this call.
        ButterKnife.bind(this, viewGroup);
        return viewGroup;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment is built without newInstance.
        if (getArguments() != null) {
            mPanGuid = getArguments().getString("KEY_PAN_GUID");
            mTermsGuid = getArguments().getString("TERMS_GUID");
        }
    }

    /**
     * Runs through the binding class's debounced click listener on the continue button.
     */
    @OnClick(R.id.pbContinue)
    public void acceptRDCTerms() {
        // The tap is recorded before the request is sent, so it is logged even when acceptance
        // later fails.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.I_AGREE, true, getScreenName());
        // The accept request carries a list holding exactly one entry, the single terms guid this
        // screen was opened with.
        List<TermsGuidValue> termsGuids = new ArrayList<>();
        TermsGuidValue termsGuidValue = new TermsGuidValue();
        termsGuidValue.setGuid(mTermsGuid);
        termsGuids.add(termsGuidValue);

        AcceptTermsRequest acceptTermsRequest = new AcceptTermsRequest();
        acceptTermsRequest.setUserTermsAndConditionList(termsGuids);
        // The button stays in its loading state while the accept request is in flight; it is
        // cleared on success before the params request starts, or on failure if still attached.
        pbContinue.setLoadingState(true);
        // The response body of the accept call is ignored; only the success or failure path
        // matters.
        RdcApiClient.dpsService.acceptRDCTerms(AppFeatures.REMOTE_DEPOSIT_CAPTURE.getFeatureCode(), acceptTermsRequest, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                pbContinue.setLoadingState(false);
                // The params request mirrors the one in IngoSplashFragment: a new request with a
                // fresh RdcRequestContext, keyed by the pan guid.
                RdcParamsRequest rdcParamsRequest = new RdcParamsRequest();
                rdcParamsRequest.setRequestContext(new RdcRequestContext());
                RdcApiClient.dpsService.getRDCParams(mPanGuid, rdcParamsRequest, new Callback<RdcParams>() {
                    @Override
                    public void success(RdcParams rdcParams, Response response) {
                       if (isFragmentAttachedToActivity()) {
                           mCallback.onInitRdcSession(rdcParams);
                       }
                    }

                    @Override public void failure(RetrofitError error) {
                        if (isFragmentAttachedToActivity()) {
                            Log.e(TAG, "Failed to load RDC params");
                            mCallback.onRdcError();
                        }
                    }
                });
            }

            // A failed acceptance skips the params request entirely and reports onRdcError; when
            // detached, nothing is reset or reported.
            @Override public void failure(RetrofitError error) {
                if (isFragmentAttachedToActivity()) {
                    pbContinue.setLoadingState(false);
                    mCallback.onRdcError();
                }
            }
        });
    }

    /**
     * Fails fast at attach time with a message naming the host context if it does not implement
     * the listener, rather than failing later on the first callback.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (IngoAcceptTCFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + IngoAcceptTCFragmentListener.class.getSimpleName());
        }
    }

    /**
     * Implemented by the host activity; exactly one of the two methods is called per completed tap
     * while attached.
     */
    public interface IngoAcceptTCFragmentListener {
        /**
         * Terms accepted and RDC params loaded
         *
         * @param rdcParams the RDC params
         */
        void onInitRdcSession(RdcParams rdcParams);

        /**
         * Error accepting the terms or loading RDC params
         */
        void onRdcError();
    }
}
