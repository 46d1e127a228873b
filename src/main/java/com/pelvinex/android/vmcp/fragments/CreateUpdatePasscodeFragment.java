/*
 * Runs a two-step passcode flow for either creating or changing the user's passcode. The first
 * entry is checked by the sequence and repeated-digit validators and kept in mInitialPasscode. The
 * second entry must match it. A match sends a create or update request, chosen by the flag from
 * newInstance. A mismatch or a failed request empties mInitialPasscode, so the user starts again
 * from the first step. The prompt text in tvPasscodeDetails always follows mInitialPasscode: the
 * create prompt while it is empty, the confirm prompt once it holds a first entry.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.rest.model.cbp.passcode.CreatePasscodeRequest;
import com.pelvinex.android.common.rest.model.cbp.passcode.UpdatePasscodeRequest;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Validations;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.passcode.UpdatePasscodeApiError;
import com.pelvinex.android.vmcp.rest.service.CbpApiClient;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Builds on BasePasscodeFragment for tvPasscodeDetails, clearPasscodeEntries, showPopEffect and
 * eventsListener. It overrides initUi and makeNecessaryApiCall to drive the two-step flow.
 */
public class CreateUpdatePasscodeFragment extends BasePasscodeFragment {

    static final String TAG = CreateUpdatePasscodeFragment.class.getSimpleName();

    // bindable
    @BindString(R.string.cbp_qp_create_passcode)
    String strCbpQpCreatePasscode;
    @BindString(R.string.cbp_qp_confirm_passcode)
    String strCbpQpConfirmPasscode;
    @BindString(R.string.cbp_qp_passcode_validation_sequence)
    String strCbpQpPasscodeValidationSequence;
    @BindString(R.string.cbp_qp_passcode_validation_repeaeted)
    String strCbpQpPasscodeValidationRepeaeted;
    @BindString(R.string.cbp_qp_error_passcodes_not_match)
    String strCbpQpErrorPasscodesNotMatch;

    // local
    private boolean mIsCreatePasscode; // true if creating new passcode; otherwise updating existing passcode
    /**
     * Acts as the step marker. Empty means a first entry is expected; non-empty holds a validated
     * first entry awaiting confirmation. Every failure path writes it back to empty.
     */
    String mInitialPasscode = "";

    /**
     * The flag goes into the arguments Bundle rather than a field, so Android restores it when it
     * recreates the fragment. onCreate then reads it back.
     */
    public static CreateUpdatePasscodeFragment newInstance(boolean isCreatePasscode) {
        CreateUpdatePasscodeFragment fragment = new CreateUpdatePasscodeFragment();
        final Bundle args = new Bundle();
        args.putBoolean("KEY_IS_CREATING_NEW_PASSCODE", isCreatePasscode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were ever set, mIsCreatePasscode keeps the Java default false, so the
        // update request is used. The getBoolean default of true applies only when a Bundle exists
        // without the key.
        if (getArguments() != null) {
            mIsCreatePasscode = getArguments().getBoolean("KEY_IS_CREATING_NEW_PASSCODE", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills the string fields that initUi and later prompts read, so it has to run
        // before initUi.
        ButterKnife.bind(this, view);
        initUi();
        return view;
    }

    @Override
    public void initUi() {
        super.initUi();
        // A fresh fragment has an empty mInitialPasscode and shows the create prompt. If the view
        // is rebuilt while a first entry is held, the confirm prompt is shown instead.
        boolean isForCreation = TextUtils.isEmpty(mInitialPasscode);
        tvPasscodeDetails.setText(isForCreation ? strCbpQpCreatePasscode : strCbpQpConfirmPasscode);
    }

    @Override
    public void makeNecessaryApiCall(String passcode) {
        // The first branch handles the first entry and the else branch handles the confirmation
        // entry. Which one runs depends only on whether mInitialPasscode is empty.
        if (TextUtils.isEmpty(mInitialPasscode)) { // mInitialPasscode not set yet
            // validate the passcode for sequence and repeation of digits
            boolean isValid = true;
            // Both checks always run, so a passcode failing both shows both critical messages. In
            // either case the passcode is not stored.
            if (Validations.isPasscodeSequential(passcode)) {
                MessageDisplayUtil.showMessage(getActivity(),
                        strCbpQpPasscodeValidationSequence,
                        MessageDisplayUtil.MessageType.CRITICAL, false);
                isValid = false;
            }
            if (Validations.isPasscodeRepeatedDigits(passcode)) {
                MessageDisplayUtil.showMessage(getActivity(),
                        strCbpQpPasscodeValidationRepeaeted,
                        MessageDisplayUtil.MessageType.CRITICAL, false);
                isValid = false;
            }
            // Storing the passcode is what moves the flow to the confirmation step. An invalid
            // entry leaves mInitialPasscode empty, and the next entry is treated as a first entry
            // again.
            if (isValid) {
                mInitialPasscode = passcode; // set initial passcode
                Log.d(TAG, "Initial passcode set");
            }
            // Entries are cleared whether or not validation passed, so the user types a
            // confirmation or a new first passcode into empty fields.
            clearPasscodeEntries(); // clear passcode entries
            // update passcode details
            tvPasscodeDetails.setText(TextUtils.isEmpty(mInitialPasscode) ? strCbpQpCreatePasscode : strCbpQpConfirmPasscode);

        } else { // mInitialPasscode already set

            // For example, a first entry that passes validation followed by a different second
            // entry lands here. mInitialPasscode is emptied, the prompt returns to create, and an
            // error is shown.
            if (!mInitialPasscode.equalsIgnoreCase(passcode)) { // both passcodes did not match
                Log.d(TAG, "passcodes do not match");

                // reset local passcode
                mInitialPasscode = "";

                // Show pop effect
                showPopEffect(true);

                // update passcode details
                tvPasscodeDetails.setText(TextUtils.isEmpty(mInitialPasscode) ? strCbpQpCreatePasscode : strCbpQpConfirmPasscode);
                // show error message
                MessageDisplayUtil.showMessage(getActivity(),
                        strCbpQpErrorPasscodesNotMatch, MessageDisplayUtil.MessageType.CRITICAL, false);

            } else { // both passcodes match
                // On this branch the two entries are equal, so sending mInitialPasscode is the
                // same as sending passcode.
                if (mIsCreatePasscode) { // create passcode
                    createPasscodeServerCall(mInitialPasscode);
                } else { // update passcode
                    updatePasscodeServerCall(mInitialPasscode);
                }
            }
        }
    }

    //=============================================================================
    // Server Call
    //=============================================================================
    private void createPasscodeServerCall(String newPasscode) {
        // Sends the confirmed passcode through the create endpoint. Retrofit delivers the callback
        // on the main thread, which is why it can touch views directly.
        CreatePasscodeRequest request = new CreatePasscodeRequest(newPasscode);
        CbpApiClient.vtsApiService.createPasscode(request, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                Log.d(TAG, "createPasscodeServerCall response success");
                // The passcode is recorded as enabled for the last logged-on user before the
                // listener is told, so the listener already sees the updated flag.
                RememberedData.setPasscodeEnabledForUser(RememberedData.getLastLoggedOnUser(), true);
                eventsListener.onPasscodeUpdateSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                // After a failed create the whole flow restarts. mInitialPasscode is emptied just
                // before the prompt is set, so the prompt always becomes the create prompt.
                Log.d(TAG, "createPasscodeServerCall response failure");

                // reset local passcode
                mInitialPasscode = "";
                // Show pop effect
                showPopEffect(true);
                // update passcode details
                tvPasscodeDetails.setText(TextUtils.isEmpty(mInitialPasscode) ? strCbpQpCreatePasscode : strCbpQpConfirmPasscode);

                // Create failures use the default error description, while update failures below
                // use UpdatePasscodeApiError.
                APIErrorHandler.handleError(getActivity(), new DefaultApiError(false), error, false);
            }
        });
    }

    private void updatePasscodeServerCall(final String newPasscode) {
        // Follows the same success and failure steps as the create call. Only the request type,
        // the endpoint and the error description passed to APIErrorHandler differ.
        UpdatePasscodeRequest request = new UpdatePasscodeRequest(newPasscode);
        CbpApiClient.vtsApiService.updatePasscode(request, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                Log.d(TAG, "updatePasscodeServerCall response success");
                RememberedData.setPasscodeEnabledForUser(RememberedData.getLastLoggedOnUser(), true);
                eventsListener.onPasscodeUpdateSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                // network errors carry no response
                Log.d(TAG, "updatePasscodeServerCall response failure - "
                        + (error.getResponse() != null ? error.getResponse().getReason() : null));

                // reset local passcode
                mInitialPasscode = "";
                // Show pop effect
                showPopEffect(true);
                // update passcode details
                tvPasscodeDetails.setText(TextUtils.isEmpty(mInitialPasscode) ? strCbpQpCreatePasscode : strCbpQpConfirmPasscode);

                // The flow is reset before the error handler runs, so whatever the handler shows
                // appears over the create prompt.
                APIErrorHandler.handleError(getActivity(), new UpdatePasscodeApiError(), error, false);
            }
        });
    }
}
