/*
 * Lets a user ask for a username reminder by entering an identifier that is sent to
 * forgotUsername. The layout depends on the issuer's SMS-free flag. Submit validates the field,
 * adds a "001" prefix to input that is not a valid email, and shows the loading indicator during
 * the call. On success the hosting activity, which must implement ForgotUsernameListener, is told
 * through onForgotUsernameSubmitClicked. On failure the shared API error handler takes over.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.forgotcredentials.ForgotUsernameRequest;
import com.pelvinex.android.common.utils.Validations;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.forgotcredentials.ForgotUsernameApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotUsernameFragment extends BaseFragment {
    @BindView(R.id.etEnterEmail) ValidatableEditText etEnterEmail;

    /**
     * Set in onAttach; the success callback still checks it for null before use.
     */
    ForgotUsernameListener mCallback;

    public static ForgotUsernameFragment newInstance(){
        return new ForgotUsernameFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate
        View view;
        // An SMS-free issuer gets the email-only layout, others the email-and-mobile layout; both
        // must contain etEnterEmail and btPrimaryAction, because binding requires them.
        if (appData.getIssuerConfig().isSmsfree()) {
            view = inflater.inflate(R.layout.fragment_forgot_username_with_email, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_forgot_username_with_email_mobile, container, false);
        }
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the listener fails at attach time with a message naming
        // the interface.
        try {
            mCallback = (ForgotUsernameListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + ForgotUsernameListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.btPrimaryAction)
    public void submitClicked(){
        // The tap is tracked before validation, so invalid submissions are counted too.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.SUBMIT,true,getScreenName());
        // Invalid input only moves focus to the field; no request is sent.
        if (!etEnterEmail.validate()) {
            LayoutUtils.setFocusOnView(etEnterEmail);
        } else {
            final String username = etEnterEmail.getText().toString();
            boolean isEmail = Validations.isValidEmail(username);
            // Input "abc" is sent as "001abc" with isEmail false, while a valid email is sent
            // unchanged with isEmail true.
            final String usernameOrEmail = !isEmail ? "001" + username : username;

            // Shown before the call and hidden first in each callback.
            handleLoadingIndicator(true, true);

            API.appService.forgotUsername(new ForgotUsernameRequest(usernameOrEmail, isEmail), new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    handleLoadingIndicator(true, false);

                    if (mCallback != null) {
                        mCallback.onForgotUsernameSubmitClicked();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    handleLoadingIndicator(true, false);
                    // All failures use the shared handler with the forgot-username error mapping;
                    // no reason code is checked here.
                    APIErrorHandler.handleError(getActivity(), new ForgotUsernameApiError(), error, false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Accessibility focus returns to the input field on every resume.
        setAccessibilityFocus(etEnterEmail);
    }

    /**
     * Implemented by the hosting activity; onAttach enforces this.
     */
    public interface ForgotUsernameListener {
        void onForgotUsernameSubmitClicked();
    }
}
