/*
 * Starts the RDC flow by asking the server, once the activity is created, for the terms attached
 * to the REMOTE_DEPOSIT_CAPTURE feature. If Utility.isListValid accepts the returned list, the
 * terms go to the host through onUpdateTermsConditions so they can be accepted first; otherwise
 * the fragment goes straight to loading the RDC params for the pan guid and reports them through
 * onInitRdcSession. A failure of either request reports onRdcError. The host must implement
 * IngoSplashListener, which onAttach enforces, and each callback is dropped once the fragment is
 * no longer attached.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.rdc.RdcParams;
import com.pelvinex.android.common.rest.model.rdc.RdcParamsRequest;
import com.pelvinex.android.common.rest.model.rdc.RdcRequestContext;
import com.pelvinex.android.common.rest.model.rdc.RdcTerm;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.service.RdcApiClient;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IngoSplashFragment extends BaseFragment {

    static final String TAG = IngoSplashFragment.class.getSimpleName();

    /**
     * Set in onAttach; all three outcomes of the flow are delivered here.
     */
    IngoSplashListener mCallback;
    /**
     * Read in onCreateView, which runs before onActivityCreated needs it for the params request.
     */
    String mPanGuid;

    public interface IngoSplashListener {
        /**
         * Called when there are terms and conditions to accept
         *
         * @param termsAndConditions the list of terms and conditions that have to be accepted
         */
        void onUpdateTermsConditions(List<RdcTerm> termsAndConditions);

        /**
         * Called when no terms need accepting and the params loaded.
         */
        void onInitRdcSession(RdcParams rdcParams);

        void onRdcError();
    }

    /**
     * Only the pan guid is passed; the terms are fetched by this fragment itself.
     */
    public static IngoSplashFragment newInstance(String panGuid) {
        IngoSplashFragment fragment = new IngoSplashFragment();
        Bundle args = new Bundle();
        args.putString("KEY_PAN_GUID", panGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflated against the container with attachToRoot false, so the fragment manager attaches
        // the view.
        View view = inflater.inflate(R.layout.fragment_ingo_splash, container, false);
        // Without arguments mPanGuid stays null and the params request is sent with null.
        if (getArguments() != null) {
            mPanGuid = getArguments().getString("KEY_PAN_GUID");
        }
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The terms request runs on every onActivityCreated, so a recreated fragment asks again.
        String rdcGuid = AppFeatures.REMOTE_DEPOSIT_CAPTURE.getFeatureCode();
        RdcApiClient.dpsService.getRDCTermsAndConditions(rdcGuid, new Callback<List<RdcTerm>>() {
            @Override
            public void success(List<RdcTerm> rdcTerms, Response response) {
                // A detached fragment returns here and ignores the result, so no follow-up params
                // request is started.
                if (!isFragmentAttachedToActivity()) {
                    return;
                }
                // Any list the check accepts is handed over whole; the params are not loaded on
                // this path.
                if (Utility.isListValid(rdcTerms)) {
                    mCallback.onUpdateTermsConditions(rdcTerms);
                } else {
                    // Fallback path when no terms apply: the same params request
                    // IngoAcceptTCFragment sends after acceptance.
                    RdcParamsRequest rdcParamsRequest = new RdcParamsRequest();
                    rdcParamsRequest.setRequestContext(new RdcRequestContext());
                    RdcApiClient.dpsService.getRDCParams(mPanGuid, rdcParamsRequest, new Callback<RdcParams>() {
                        @Override
                        public void success(RdcParams rdcParams, Response response) {
                            if(isFragmentAttachedToActivity()) {
                                mCallback.onInitRdcSession(rdcParams);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (isFragmentAttachedToActivity()) {
                                Log.e(TAG, "Failed to load RDC params");
                                mCallback.onRdcError();
                            }
                        }
                    });
                }
            }

            // A failed terms request is logged and reported the same way as a failed params
            // request.
            @Override public void failure(RetrofitError error) {
                if (isFragmentAttachedToActivity()) {
                    Log.e(TAG, "Failed to get Terms and Conditions");
                    mCallback.onRdcError();
                }
            }
        });

    }

    /**
     * Throws with a message naming the host context if it does not implement IngoSplashListener.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (IngoSplashListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + IngoSplashListener.class.getSimpleName());
        }
    }

}
