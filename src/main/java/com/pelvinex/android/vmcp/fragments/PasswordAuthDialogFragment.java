package com.pelvinex.android.vmcp.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.controller.LoginManager;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import retrofit.RetrofitError;

/**
 * PasswordAuthDialogFragment opens a dialog fragment, which provides an alternate
 * way for the user to authenticate himself by entering the password
 * of the remembered username.
 */

@TargetApi(Build.VERSION_CODES.M)
public class PasswordAuthDialogFragment extends DialogFragment {

    /** The TAG that's used for debugging this class in LogCat */
    static final String TAG = PasswordAuthDialogFragment.class.getSimpleName();

    /** Vmcp app data store */
    VmcpAppData mAppData = VmcpAppData.getInstance();

    /**
     * the TextView which shows the warning message
     * when user fails to authenticate
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /** The TextView which shows the current username */
    @BindView(R.id.tvUsername)
    TextView tvUsername;

    /** The password field */
    @BindView(R.id.etPassword)
    ValidatableEditText etPassword;

    /** The field layout containing the password field */
    @BindView(R.id.fllPassword)
    FloatLabelLayout fllPassword;

    /** The loading progress which is shown instead of the password field's container */
    @BindView(R.id.pbPassword)
    ProgressBar pbPassword;

    /** The negative action button which is used to dismiss the dialog fragment */
    @BindView(R.id.btNegative)
    Button btNegative;

    /** The positive action button which is used to authenticate with the entered password */
    @BindView(R.id.btPositive)
    Button btPositive;

    /** Username used for re-authentication */
    String mUsername;

    /** The callback to be invoked when the password validation done */
    PasswordAuthEventListener mCallback;


    /** OnClickListener for negative button */
    @SuppressWarnings("unused")
    @OnClick(R.id.btNegative)
    public void onNegativeButtonClicked() {
        // Closes without notifying the listener.
        dismiss();
    }

    /** OnClickListener for positive button */
    @SuppressWarnings("unused")
    @OnClick(R.id.btPositive)
    public void onPositiveButtonClicked() {
        // validate the entered password and proceed further if it's validation success
        if (etPassword.validate()) {
            // The username is the remembered one read in onCreate; only the password comes from
            // the user.
            String username = mUsername;
            String password = etPassword.getText().toString();
            //Show loading
            setProgressVisible(true);
            //Delegate to LoginManager for authentication
            new LoginManager().loginUser(getContext(), username, password, new LoginManager.LoginEventsListener() {
                @Override
                public void onSuccess(final OAuthDetails authDetails) {
                    Log.d(TAG, ">signInWithPassword onSuccess");
                    // The login callback can arrive after the fragment has left its activity, so
                    // nothing is touched unless it is still attached.
                    if ((getActivity() != null) & isAdded() && !isDetached()) {
                        setProgressVisible(false);
                        // With null authDetails the progress hides but the dialog stays open and
                        // no listener method runs.
                        if (authDetails != null) {
                            // Session and stored username are updated before the listener runs, so
                            // it sees a password (not fingerprint) sign-in.
                            mAppData.getUserSessionData().setAuthenticatedWithFingerprint(false);
                            mAppData.getUserOwnedData().setUserName(mUsername);
                            mCallback.onPasswordValidationSuccess();
                            //dismiss the dialog so that the requesting Fragment can take over the flow
                            dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(final RetrofitError retrofitError, final ErrorDetailWrapper errorDetail, boolean isAnyNetworkError) {
                    Log.d(TAG, ">signInWithPassword onFailure ");
                    if ((getActivity() != null) & isAdded() && !isDetached()) {
                        setProgressVisible(false);
                        // A network error goes to the shared OAuth-failure handling; the dialog
                        // stays open and the listener is not called.
                        if (isAnyNetworkError) {
                            //As there is Network error we cannot proceed further.
                            RetrofitUtils.handleOAuthFailed(getContext(), SignInLandingEventType.SIGN_IN_OAUTH_FAILED);

                            return;
                        }
                        if (errorDetail != null) {
                            String errorDescription = errorDetail.getErrorDescription();
                            if (!TextUtils.isEmpty(errorDescription)) {
                                // Either code in the description means wrong credentials: the
                                // dialog stays open, the title shows the error and the password is
                                // cleared for another try.
                                if (errorDescription.contains(ReasonCode.ICM_1006.value())
                                    || errorDescription.contains(ReasonCode.ICM_1025.value())) {
                                    Log.d(TAG, "Incorrect username or password: " + errorDescription);
                                    //update the title
                                    updateTitle(getString(R.string.fpa_password_auth_error));
                                    return;
                                }
                            }
                            // Checked only when the description did not match; 9617 or 9618 means
                            // lockout, and closing the dialog is left to the listener.
                            String error = errorDetail.getError();
                            if (!TextUtils.isEmpty(error)) {
                                if (error.contains(ReasonCode.ERROR_9617.value()) || error.contains(ReasonCode.ERROR_9618.value())) {
                                    Log.d(TAG, "onPasswordValidationLockout: " + error);
                                    //account locked-out
                                    mCallback.onPasswordValidationLockout();
                                    return;
                                }
                            }
                        }
                        // Any other failure, including a null errorDetail or empty fields, closes
                        // the dialog and then reports a failure.
                        dismiss();
                        mCallback.onPasswordValidationFailure();

                    }

                }
            });
        }
    }


    /** Sets the progress indicator visibility */
    private void setProgressVisible(boolean visible) {
        // INVISIBLE keeps the field's space so the layout does not shift while loading; the
        // progress bar uses GONE when hidden.
        fllPassword.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        pbPassword.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** {@inheritDoc} */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement PasswordAuthEventListener or attachment fails.
            mCallback = (PasswordAuthEventListener) context;
        } catch (ClassCastException e) {
            // The context does not implement our callback interface
            throw new ClassCastException(context.toString()
                                         + " must implement " + PasswordAuthEventListener.class.getSimpleName());
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per instance; with the retained instance it survives configuration changes.
        mUsername = RememberedData.getRememberedUsername();
        //retain the dialog across configuration changes
        setRetainInstance(true);
        //dialog should not be dismissed until either of the action button is clicked
        setCancelable(false);
        //use the material light dialog theme
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate the layout
        View rootView = inflater.inflate(R.layout.fragment_password_auth_dialog, container, false);
        //bind the views
        ButterKnife.bind(this, rootView);

        //configure the dialog
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog.
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        //update warning message
        updateTitle("");
        // An empty message sets the default title and username line and clears the password.
        return rootView;
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroyView() {
        // Keep the retained dialog from being dismissed when its view is torn down on rotation.
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Updates the title of this dialog fragment. If <code>message</code> is empty, then the title of the dialog becomes
     * {@link R.string#fpa_password_auth_title} in default style. Otherwise provided <code>message</code> will be used as title which
     * will be shown in error color
     *
     * @param message, the warning message, if any
     */
    private void updateTitle(String message) {
        // Does nothing once detached, as getString and getContext need an attached fragment.
        boolean isFragmentAttached = (getActivity() != null) & isAdded() && !isDetached();
        if (isFragmentAttached) {
            //update the username
            tvUsername.setText(getString(R.string.fpa_password_auth_username, mUsername));
            //Reset his previous password
            etPassword.setText("");
            //Change the title
            boolean isError = !TextUtils.isEmpty(message);
            // A null or empty message gives the default title in the default color; any other text
            // is shown as an error in the error color.
            String title = isError ? message : getString(R.string.fpa_password_auth_title);
            tvTitle.setText(title);
            int colorResId = isError ? R.color.gsm_error : R.color.default_input_text_color;
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), colorResId));
        }
    }

    /**
     * Listener for callbacks from {@link PasswordAuthDialogFragment}
     */
    public interface PasswordAuthEventListener {

        /** Called when the password validation succeeds */
        void onPasswordValidationSuccess();

        /** Called when the password validation failure occurs */
        void onPasswordValidationFailure();

        /** Called when the account is locked-out */
        void onPasswordValidationLockout();
    }
}
