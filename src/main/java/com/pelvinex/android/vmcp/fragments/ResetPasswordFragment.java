/*
 * Shows a single new-password field and submits it to the reset-password service. The server data
 * string given to newInstance travels through the fragment arguments into a field in onCreate,
 * which also puts the user's name into a map. onCreateView binds the views and registers the
 * fragment as the property source, so the input layout's validators can read that map. On the
 * button tap the layout validates the field, and only a valid password is sent. Success notifies
 * the host, which onAttach requires to implement the listener, and failures go to the shared API
 * error handler.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.FailureEventBuilder;
import com.pelvinex.android.common.gtm.builders.SuccessEventBuilder;
import com.pelvinex.android.common.rest.model.forgotcredentials.ForgotPasswordRequest;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.forgotcredentials.ResetPasswordApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.VDCATextInputLayout;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyMatchValidator;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyProvider;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResetPasswordFragment extends BaseFragment implements PropertyProvider{

    /**
     * Bundle key for the server data; fragment arguments are restored when the fragment is
     * recreated, so the value survives recreation.
     */
    private static final String KEY_XSERVERDATA = "key_xServerData";


    @BindView(R.id.etEnterNewPassword)
    TextInputEditText etNewPassword;

    @BindView(R.id.enterNewPasswordLayout)
    VDCATextInputLayout enterNewPasswordLayout;

    @BindString(R.string.error_confirm_password_mismatch)
    String strErrorConfirmPasswordMismatch;


    /**
     * Set in onAttach from the host context and used only in the success callback of
     * resetPassword.
     */
    ResetPasswordEventListener mCallback;
    private String xServerData;
    /**
     * Holds the user name under USERNAME once onCreate has run, and is handed to validators as is.
     */
    private HashMap<PropertyMatchValidator.PropertyTypeToValidate, String> validatorPropertyMap = new HashMap<>();

    public interface ResetPasswordEventListener {
        void resetPasswordClicked();
    }

    /**
     * A null or empty string leaves the fragment without arguments, so onCreate keeps xServerData
     * null, and resetPassword later passes that null to the service.
     */
    public static ResetPasswordFragment newInstance(String xServerData) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        if(!TextUtils.isEmpty(xServerData)){
            Bundle args = new Bundle();
            args.putString(KEY_XSERVERDATA, xServerData);
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            xServerData = getArguments().getString(KEY_XSERVERDATA);
        }

        // Filled in onCreate, which runs before onCreateView registers the provider, so the entry
        // is present by the time the layout can validate.
        validatorPropertyMap.put(PropertyMatchValidator.PropertyTypeToValidate.USERNAME, userOwnedData.getUserName());


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reset_password, container, false);

        ButterKnife.bind(this, rootView);

        // Lets the layout's validators pull comparison values from this fragment through
        // getFieldValuesAvailableToValidators.
        enterNewPasswordLayout.setValidationPropertyProvider(this);

        return rootView;
    }

    @Override
    public HashMap<PropertyMatchValidator.PropertyTypeToValidate, String> getFieldValuesAvailableToValidators() {
        // Returns the live map rather than a copy, so any change a caller makes to it is seen by
        // later validations.
        return validatorPropertyMap;
    }


    @OnClick(R.id.btPrimaryAction)
    public void resetPassword() {
        // Logged on every tap, before validation, so taps with an invalid password are counted
        // too.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.RESET_PASSWORD, true, getScreenName());
        // Validates the field and shows any error in the UI; a true result means no request is
        // sent.
        boolean hasError = enterNewPasswordLayout.hasErrorAndUpdateUi();
        if (!hasError) {
            String password = etNewPassword.getText().toString();
            ForgotPasswordRequest request = new ForgotPasswordRequest(password);
            // The indicator is switched on before the call and switched off in both callbacks, so
            // it stays visible for the whole request.
            handleLoadingIndicator(true, true);
            API.appService.resetPassword(xServerData, request, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {
                    handleLoadingIndicator(true, false);
                    TagManagerHelper.successEvent(SuccessEventBuilder.create(GTM.SuccessAction.RESET_PASSWORD));
                    // mCallback is the host that was set in onAttach; the host decides what
                    // happens after a successful reset.
                    mCallback.resetPasswordClicked();
                }

                @Override
                public void failure(RetrofitError error) {
                    handleLoadingIndicator(true, false);
                    TagManagerHelper.pushFailureActionEvent(FailureEventBuilder.create(GTM.FailureAction.RESET_PASSWORD));
                    // The reset-specific error type and the final false flag are passed to the
                    // shared handler together with the Retrofit error.
                    APIErrorHandler.handleError(getActivity(), new ResetPasswordApiError(), error, false);
                }
            });
        }
        // Runs on both paths, right after validation and independently of the request, so it
        // announces whatever error state the layout currently holds.
        enterNewPasswordLayout.announceError();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host implements the callback interface
        try {
            // Keep the host as the callback so we can send events to it
            mCallback = (ResetPasswordEventListener) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement"
                    + ResetPasswordEventListener.class.getSimpleName());
        }
    }


}
