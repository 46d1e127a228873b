/*
 * Lets the user change their password by entering the current one and a new one. On the primary
 * button, each input layout first runs its own validation, then the two values are compared, and
 * the change request is sent only when all checks pass. The new password layout gets this fragment
 * as its PropertyProvider, so its validators can read the user name put into validatorPropertyMap
 * in onCreateView. After a 200 reply, the success message is queued and the host, which must
 * implement ChangePasswordFragmentEventListener, is notified.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.managecontacts.ChangePasswordRequest;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.forgotcredentials.ResetPasswordApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.VDCATextInputLayout;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyMatchValidator;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyProvider;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePasswordFragment extends BaseFragment implements PropertyProvider {
    static final String TAG = ChangePasswordFragment.class.getSimpleName();

    //Global states
    private ValidatableEditText mFirstNonValidEditText;
    /**
     * Read from the fields in resetPassword only when both layouts pass validation, then used to
     * build the request.
     */
    private String currentPassword;
    private String newPassword;

    @BindView(R.id.etCurrentPassword)
    TextInputEditText etCurrentPassword;
    @BindView(R.id.etNewPassword)
    TextInputEditText etNewPassword;

    @BindView(R.id.currentPasswordLayout)
    VDCATextInputLayout currentPasswordLayout;
    @BindView(R.id.newPasswordLayout)
    VDCATextInputLayout newPasswordLayout;

    //Resources
    @BindString(R.string.mup_password_change_success)
    String strMupPasswordChangeSuccess;
    @BindString(R.string.error_prefix)
    String strErroPrefix;
    @BindString(R.string.mup_new_password_not_same_as_current_password_msg)
    String strMupNewPasswordNotSameAsCurrentPasswordMsg;

    ChangePasswordFragmentEventListener mCallback;
    /**
     * Handed to validators through getFieldValuesAvailableToValidators; it holds only the user
     * name, stored when the view is created.
     */
    private HashMap<PropertyMatchValidator.PropertyTypeToValidate, String> validatorPropertyMap = new HashMap<>();

    public interface ChangePasswordFragmentEventListener {
        /**
         * Called after a successful change, once the success message has been queued.
         */
        void changePasswordClicked();
    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    ///////////////////////////////////////////// Lifecycle Methods ///////////////////////////////////////
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        //UI
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);
        setAccessibilityFocus(etCurrentPassword);
        // Uses the inherited userOwnedData to store the user name before the provider is attached
        // on the next line, so the map is filled by the time a validator can read it.
        validatorPropertyMap.put(PropertyMatchValidator.PropertyTypeToValidate.USERNAME, userOwnedData.getUserName());
        newPasswordLayout.setValidationPropertyProvider(this);
        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The host must implement ChangePasswordFragmentEventListener; a failed cast is
            // rethrown with a message that names the host.
            mCallback = (ChangePasswordFragmentEventListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement " + ChangePasswordFragmentEventListener.class.getSimpleName());
        }
    }

    /**
     * To change/reset password from the app
     */
    @OnClick(R.id.btPrimaryAction)
    public void resetPassword() {
        // The tap is logged before validation, so rejected attempts are counted as well.
        TagManagerHelper.pushButtonTapEvent(TagManagerHelper.createButtonTapEvent(GTM.Button.CHANGE_PASSWORD, true, ScreenName.CHANGE_PASSWORD.getGaScreenName()));
        //For accessibility
        mFirstNonValidEditText = null;

        boolean allValid = true;
        // Because of ||, the new password layout is checked, and its error UI refreshed, only when
        // the current password layout reports no error.
        if (currentPasswordLayout.hasErrorAndUpdateUi() ||
                newPasswordLayout.hasErrorAndUpdateUi()) {
            allValid = false;
            setErrorOnEditTexts();
            setAccessibilityFocus(mFirstNonValidEditText);
        } else {
            currentPassword = etCurrentPassword.getText().toString();
            newPassword = etNewPassword.getText().toString();
            //Check if current and the new passwords are not the same.
            if (currentPassword.equals(newPassword)) {
                //They are same, invalid case
                allValid = false;
                //Display error
                newPasswordLayout.displayErrorMessage(String.format(strErroPrefix, strMupNewPasswordNotSameAsCurrentPasswordMsg));
            }
        }

        if (allValid) {
            final ChangePasswordRequest changePasswordInputBean = new ChangePasswordRequest(currentPassword, newPassword);
            // The indicator is shown before the call; it is hidden in the failure path and in the
            // 200 path, after the listener has been notified.
            handleLoadingIndicator(true, true);
            API.appService.changePassword(changePasswordInputBean, new Callback<JSONObject>() {
                @Override
                public void success(final JSONObject jsonObject, final Response response) {
                    // Only HTTP_OK (200) is treated as success; for any other status this method
                    // does nothing, so neither a message nor a notification follows.
                    if (response != null && response.getStatus() == HttpURLConnection.HTTP_OK) {
                        Log.d(TAG, " Password changed successfully");
                        // Queue the success message
                        MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(strMupPasswordChangeSuccess, MessageDisplayUtil.MessageType.SUCCESS, false));
                        //Notify the listener
                        mCallback.changePasswordClicked();
                        handleLoadingIndicator(true, false);
                    }
                }

                @Override
                public void failure(final RetrofitError error) {
                    Log.d(TAG, " Password change failed");
                    handleLoadingIndicator(true, false);
                    // Failures are reported through APIErrorHandler with a ResetPasswordApiError
                    // instance, after the indicator is hidden.
                    APIErrorHandler.handleError(getActivity(), new ResetPasswordApiError(), error, false);
                }
            });
        }
        // Runs on every tap, whether or not the request was sent, and before its callback can run.
        currentPasswordLayout.announceError();
        newPasswordLayout.announceError();
    }

    /**
     * Returns the map itself, not a copy, so validators see the entries stored in onCreateView.
     */
    @Override
    public HashMap<PropertyMatchValidator.PropertyTypeToValidate, String> getFieldValuesAvailableToValidators() {
        return validatorPropertyMap;
    }
}
