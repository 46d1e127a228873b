package com.pelvinex.android.vmcp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.AnalyticsUtils;
import com.pelvinex.android.common.analytics.eventbuilders.SettingsToggleEventsBuilder;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.FailureEventBuilder;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.interfaces.ApiHandlerCallback;
import com.pelvinex.android.vmcp.rest.controller.LoginManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.signin.SignInApiError;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.ClearableEditText;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import app.bindings.SignInCancelClickListener;
import app.bindings.SignInDialogClickListener;

import retrofit.RetrofitError;

/**
 * Sign-in screen. A password sign-in calls loginUser, and a fingerprint step-up calls do2FA. It
 * implements ApiHandlerCallback so that APIErrorHandler can call onErrorHandler after a failed
 * password sign-in.
 */
public class SignInFragment extends BaseFragment implements ApiHandlerCallback {
    static final String TAG = SignInFragment.class.getSimpleName();
    @BindView(R.id.etUsername)
    ClearableEditText etUsername;
    @BindView(R.id.etPassword)
    ValidatableEditText etPassword;
    @BindView(R.id.cbRememberMe)
    CheckBox cbRememberMe;
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.tvForgotUsername)
    TextView tvForgotUsername;
    @BindView(R.id.signInFragment)
    ConstraintLayout signInFragment;
    SignInFragmentEventListener mCallback;
    String mUsername;
    private String mRememberedName;
    private boolean mFPAStepUpNeeded = false;

    private ValidatableEditText mFirstNonValidEditText;

    @Override
    public void onErrorHandler() {
        // A new dialog is built on every call. Each link listener receives this fragment and the
        // dialog.
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_trouble_sign_in);

        View tvFindUsername = dialog.findViewById(R.id.tvFindUsername);
        tvFindUsername.setOnClickListener(new SignInDialogClickListener(this, dialog));

        View tvForgotPassword = dialog.findViewById(R.id.tvResetPassword);
        tvForgotPassword.setOnClickListener(new SignInCancelClickListener(this, dialog));

        dialog.show();
    }
    // ----------------------------------------------------------------------
    // Code to make the parent view adjust when the keyboard is opened.
    //-----------------------------------------------------------------------
    @OnTouch({R.id.etUsername, R.id.etPassword})
    public boolean resizeView() {

        // Returning false leaves the touch unconsumed, so the edit text still takes focus and
        // places the cursor.
        mCallback.scrollToCardView();
        return false;
    }

    public static SignInFragment newInstance() {

        return new SignInFragment();
    }

    // --------------------------------------------------
    //  Base class methods
    //---------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        ButterKnife.bind(this, view);

        // Make the forgot username and password view underlined text
        Util.setTextUnderlined(tvForgotUsername);
        Util.setTextUnderlined(tvForgotPassword);

        // The "UNDEFINED" value is treated the same as an empty name: nothing is pre-filled and
        // remember me starts unchecked.
        mRememberedName = RememberedData.getRememberedUsername();

        boolean rememberMe = false;

        // Should pre-populate the remembered user name if one is defined
        if (!TextUtils.isEmpty(mRememberedName) && !mRememberedName.contentEquals("UNDEFINED")) {
            rememberMe = true;
        }

        cbRememberMe.setChecked(rememberMe);

        if (rememberMe) {
            // This data-layer flag is pushed only when a remembered name was pre-filled.
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.REMEMBER_ME_ON_LOAD.getName(), "true");
            etUsername.setPrePopulatedText(true, mRememberedName);
        }

        // Set the end padding of the password edit text view to leave room for the forgot password text view.
        int endPadding = LayoutUtils.getViewPaddingEndForLocale(activity, tvForgotPassword);
        etPassword.setPadding(etPassword.getPaddingLeft(), etPassword.getPaddingTop(), endPadding, etPassword.getPaddingBottom());

        // Send remember me toggle ON event to GA
        String settingsAction = AnalyticsUtils.getSettingsDisplayLabel(true, rememberMe);
        AnalyticsEventsManager.sendSettingsToggleEvent(ScreenName.SIGN_IN.getGaScreenName(), SettingsToggleEventsBuilder.UserSettings.REMEMBER_ME.getValue(), settingsAction);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Every other method calls mCallback without a null check, so the host activity must
            // implement the listener.
            mCallback = (SignInFragmentEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + SignInFragmentEventListener.class.getSimpleName());
        }
    }

    @OnTextChanged(value = R.id.etUsername, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onUsernameTextChanged() {

        // This runs on every keystroke and also when the remembered name is pre-filled.
        mUsername = etUsername.getText().toString();

        // See if it's the remembered username
        if (mRememberedName.equalsIgnoreCase(mUsername) && !TextUtils.isEmpty(mUsername)) {
            tvForgotUsername.setVisibility(View.GONE);

            setUsernamePadding(true);

            if (mRememberedName.equalsIgnoreCase(mUsername)) {
                // Mark the username as pre-populated.
                etUsername.setPrePopulatedFlag(true);
            }
        } else {
            tvForgotUsername.setVisibility(View.VISIBLE);
            etUsername.setPrePopulatedFlag(false);

            setUsernamePadding(false);
        }
    }

    @OnEditorAction(R.id.etPassword)
    public boolean doneClickedFromPasswordField() {
        // Pressing done on the password field does the same as tapping the sign-in button.
        signInClicked();

        // Returning true consumes the editor action, so the keyboard's default handling does not
        // also run.
        return true;
    }

    @OnClick(R.id.btPrimaryAction)
    public void signInClicked() {
        TagManagerHelper.pushButtonTapEvent(TagManagerHelper.createButtonTapEvent(GTM.Button.SIGN_IN, true, getScreenName())
                .rememberMe(cbRememberMe.isChecked())
                .signInType(GTM.SignInType.PASSWORD));

        LayoutUtils.showOrHideSoftKeyboard(btPrimaryAction, false);

        // Grab the credentials from the screen
        mUsername = etUsername.getText().toString();
        final String password = etPassword.getText().toString();

        // Get the checkbox state
        boolean rememberLoginID = cbRememberMe.isChecked();

        // This is reset on each attempt so that focus goes to the first field that fails this
        // time.
        mFirstNonValidEditText = null;

        // Check if the fields were valid before calling the login service
        boolean isUsernameValid = etUsername.validate();
        if (!isUsernameValid && mFirstNonValidEditText == null) {
            // Set the field we want to set the accessibility focus on
            mFirstNonValidEditText = etUsername;
        }
        // The password is validated only when the username passes. A bad username therefore leaves
        // the password unchecked, and focus goes to the username.
        if (isUsernameValid) {
            boolean isPasswordValid = etPassword.validate();
            if (!isPasswordValid && mFirstNonValidEditText == null) {
                // Set the field we want to set the accessibility focus on
                mFirstNonValidEditText = etPassword;
            }
            if (isPasswordValid) {
                // Check if the user has checked remember me
                if (rememberLoginID) {
                    // The remembered name is written before the request is sent, so it is kept or
                    // erased whatever the result.
                    RememberedData.setRememberedUsername(mUsername);
                } else {
                    // Make sure to erase any remembered name in this case.
                    RememberedData.setRememberedUsername("");
                }

                // Check if we should do the second step of logging in (2FA) or the regular (1FA) log in
                if (mFPAStepUpNeeded) {
                    //call the do2FA api
                    new LoginManager().do2FA(password, new LoginManager.LoginEventsListener() {
                        @Override
                        public void onSuccess(OAuthDetails oAuthDetails) {
                            // A success with null details does nothing: the activity gets neither
                            // a success nor a failure callback.
                            if (oAuthDetails != null) {
                                // Clear the Fingerprint Authentication flag.
                                userSessionData.setAuthenticatedWithFingerprint(false);
                                // On step-up the username field is not used. The stored logged
                                // user supplies the name.
                                userOwnedData.setUserName(userOwnedData.getLoggedUser());

                                // Notify the activity of the successful sign in.
                                mCallback.signInSuccess(oAuthDetails);

                                // Update the logged in preference info for the user.
                                userOwnedData.setLoggedUser(userOwnedData.getLoggedUser());

                                // Remove the last logged on user from the user set and store the set
                                Constants.userSet.remove(RememberedData.getLastLoggedOnUser());
                                // The last logged-on user is removed from the set before the whole
                                // set is written back under this key.
                                CommonModuleManager.getNormalSharedPreferences().putStringSet("X_CONTENT_META", Constants.userSet);

                            }
                        }

                        // The third flag is not read here. Every step-up failure goes to the
                        // sign-in error handler without this fragment as callback, so the trouble
                        // dialog is not offered.
                        @Override
                        public void onFailure(RetrofitError retrofitError, ErrorDetailWrapper errorResponse,
                                              boolean showScreenLock) {
                            // Clear the current password and put the focus back there
                            etPassword.setText("");

                            setAccessibilityFocus(etPassword);

                            handleLoadingIndicator(true, false);

                            // Notify the activity of the failure.
                            mCallback.signInFailure();

                            // Send the failure to the data layer
                            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_FLOW.getName(), Boolean.FALSE.toString());
                            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_URL.getName(), "");
                            TagManagerHelper.pushFailureActionEvent(FailureEventBuilder.create(GTM.FailureAction.USER_SIGN_IN));

                            // Handle the error - note the SignInApiError is invoked
                            APIErrorHandler.handleError(getActivity(), new SignInApiError(), retrofitError, true);
                        }
                    });
                } else {

                    // The name is copied into a final local for the request. The success path
                    // below reads the mUsername field instead.
                    final String username = mUsername;

                    // The options menu is hidden while the request runs and shown again only on
                    // failure.
                    mCallback.updateShowOptionsMenu(false);
                    LoginManager loginManager = new LoginManager();
                    loginManager.loginUser(activity, username, password, new LoginManager.LoginEventsListener() {
                        @Override
                        public void onSuccess(OAuthDetails oAuthDetails) {
                            if (oAuthDetails != null) {
                                // Clear the Fingerprint Authentication flag since this is not a fingerprint authentication
                                userSessionData.setAuthenticatedWithFingerprint(false);
                                userOwnedData.setUserName(mUsername);

                                // Notify the activity of the successful sign in.
                                mCallback.signInSuccess(oAuthDetails);

                                // Update the logged in preference info for the user.
                                userOwnedData.setLoggedUser(mUsername);

                                // Remove the last logged on user from the user set and store the set
                                Constants.userSet.remove(RememberedData.getLastLoggedOnUser());
                                CommonModuleManager.getNormalSharedPreferences().putStringSet("X_CONTENT_META", Constants.userSet);
                            }
                        }

                        @Override
                        public void onFailure(RetrofitError retrofitError, ErrorDetailWrapper errorResponse, boolean oAuthError) {
                            //update the option menu
                            mCallback.updateShowOptionsMenu(true);

                            // Clear the current password
                            etPassword.setText("");

                            // move the focus to the password and open the keyboard
                            etPassword.setFocusable(true);
                            LayoutUtils.showOrHideSoftKeyboard(etPassword, true);

                            handleLoadingIndicator(true, false);

                            // Notify the activity of the failure.
                            mCallback.signInFailure();

                            // An OAuth failure skips the failure analytics and the error handler,
                            // and starts device re-registration instead.
                            if (oAuthError) {
                                com.pelvinex.android.common.utils.Log.e(TAG, "Signature Match failed, Re-registering the device");
                                RetrofitUtils.handleOAuthFailed(getContext(), SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
                            }
                            else {
                                // Send the failure to the data layer
                                TagManagerHelper.pushFailureActionEvent(FailureEventBuilder.create(GTM.FailureAction.USER_SIGN_IN));
                                TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_FLOW.getName(), Boolean.FALSE.toString());
                                TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_URL.getName(), "");

                                // Handle the error with the sign in error handler, passing this fragment as the callback.
                                APIErrorHandler.handleError(getActivity(), new SignInApiError(), retrofitError, true, SignInFragment.this);
                            }
                        }
                    });
                }

                // Notify the activity that the sign in attempt has started
                mCallback.signInAttemptInitiated();

                // Get out of here if it's all valid otherwise set the focus on the first invalid entry
                return;
            }
        }

        // Set the error messages on the invalid fields.
        setErrorOnEditTexts();

        // Now put the focus where it needs to be
        int delay = getResources().getInteger(R.integer.accessibility_focus_delay);
        // This point is reached only when a field failed validation, so the target is always set
        // here. The delay comes from a resource integer.
        LayoutUtils.setFocusOnViewWithDelay(mFirstNonValidEditText, delay);
    }

    @OnClick(R.id.tvForgotPassword)
    public void forgotPasswordClicked() {
        // The keyboard is hidden before the activity switches screens.
        LayoutUtils.showOrHideSoftKeyboard(tvForgotPassword, false);
        // Pass the username from the user name text field in case it's needed by the fragment being invoked.
        mCallback.forgotPasswordClicked(etUsername.getText().toString());
    }

    @OnClick(R.id.tvForgotUsername)
    public void forgotUsernameClicked() {
        LayoutUtils.showOrHideSoftKeyboard(tvForgotUsername, false);
        mCallback.forgotUsernameClicked();
    }

    @Override
    public void onDestroy() {

        // Send remember me toggle off event to GA
        String settingsAction = AnalyticsUtils.getSettingsDisplayLabel(false, cbRememberMe.isChecked());
        AnalyticsEventsManager.sendSettingsToggleEvent(ScreenName.SIGN_IN.getGaScreenName(), SettingsToggleEventsBuilder.UserSettings.REMEMBER_ME.getValue(), settingsAction);

        super.onDestroy();
    }

    /**
     * Set this before the user taps sign in. When true, the next attempt sends only the password
     * through do2FA.
     */
    public void setFPAStepUpNeeded(boolean fpaStepUpNeeded) {
        mFPAStepUpNeeded = fpaStepUpNeeded;
    }

    //-----------------------------------------------------------------------
    //  Internal methods
    //-----------------------------------------------------------------------

    private void setUsernamePadding(boolean largePadding) {

        int paddingRight;

        // With the forgot username label hidden, the end padding matches the start padding. For
        // example, a start padding of 16px gives an end padding of 16px.
        if (largePadding) {
            // Use the same padding on the end as on the start
            paddingRight = etUsername.getPaddingLeft();
        } else {
            // Set the padding so the entered text can stay up to the Forgot text
            paddingRight = LayoutUtils.getViewPaddingEndForLocale(activity, tvForgotUsername);
        }

        etUsername.setPadding(etUsername.getPaddingLeft(), etUsername.getPaddingTop(), paddingRight, etUsername.getPaddingBottom());
    }

    //-----------------------------------------------------------------------
    //  Callback interface
    //-----------------------------------------------------------------------

    public interface SignInFragmentEventListener {
        void signInAttemptInitiated();

        void signInSuccess(OAuthDetails oAuthDetails);

        void signInFailure();

        void forgotPasswordClicked(String username);

        void forgotUsernameClicked();

        void updateShowOptionsMenu(boolean showOptionsMenu);

        void scrollToCardView();
    }

    /**
     * These static helpers are for the dialog's listeners. They notify the activity first and then
     * dismiss the dialog.
     */
    public static void forgotUsernameFromDialog(SignInFragment signInFragment, Dialog dialog) {
        signInFragment.mCallback.forgotUsernameClicked();
        dialog.dismiss();
    }
    public static void forgotPasswordFromDialog(SignInFragment signInFragment, Dialog dialog) {
        // The current field text is passed on, and it may be empty.
        signInFragment.mCallback.forgotPasswordClicked(signInFragment.etUsername.getText().toString());
        dialog.dismiss();
    }

}
