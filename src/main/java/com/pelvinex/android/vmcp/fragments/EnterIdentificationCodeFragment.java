/*
 * Lets the user enter a one-time identification code that was sent to a contact's phone, and
 * exchanges it for OAuth details. The Contact arrives through the fragment arguments. It fills the
 * phone number into the summary text and supplies the guid used as the context key for both the
 * verify call and the resend call. A valid code is posted as a two-factor grant, and the result
 * goes back to the host activity through the listener captured in onAttach. A second button asks
 * the server to send a fresh code. Both calls are asynchronous and toggle a loading indicator
 * around the request.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.gson.Gson;
import com.pelvinex.android.common.rest.model.common.EventType;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.common.OTVCType;
import com.pelvinex.android.common.rest.model.common.RiskEventSubType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.common.rest.model.signIn.RequestContext;
import com.pelvinex.android.common.rest.model.signIn.RiskEventTypeEnum;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.enroll.SendOtvcApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.enroll.VerifyOtvcApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment to enter the identification code.
 */

public class EnterIdentificationCodeFragment extends BaseFragment {

    private static final String TAG = EnterIdentificationCodeFragment.class.getSimpleName();
    /**
     * Placeholder inside the tvContactSummary layout text; onCreateView replaces it with the
     * contact's formatted phone number.
     */
    private static final String TAG_CONTACT_NAME = "__CONTACT_NAME__";
    /**
     * Host activity cast in onAttach; it receives the OAuth details after the code is verified.
     */
    EnterIdentificationEventListener mCallback;
    @BindView(R.id.etIdCode) ValidatableEditText etIdCode;
    @BindView(R.id.tvContactSummary) TextView tvContactSummary;
    /**
     * Success message shown after a resend request completes.
     */
    @BindString(R.string.otp_code_sent) String strOtpCodeSent;
    /**
     * Read from the arguments in onCreate; stays null when the fragment was created without a
     * bundle.
     */
    private Contact contact;

    /**
     * Puts the contact into the arguments under "KEY_CONTACT" rather than a field, so it is
     * restored when the system recreates the fragment; onCreate reads it back with the same key.
     */
    public static EnterIdentificationCodeFragment newInstance(Contact contact) {
        EnterIdentificationCodeFragment enterIdentificationCodeFragment =
                new EnterIdentificationCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CONTACT", contact);
        enterIdentificationCodeFragment.setArguments(bundle);
        return enterIdentificationCodeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, contact stays null, and onCreateView then leaves the summary text
        // untouched.
        if (getArguments() != null) {
            this.contact = (Contact) getArguments().getSerializable("KEY_CONTACT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View rootView =
                inflater.inflate(R.layout.fragment_enter_identification_code, container, false);
        ButterKnife.bind(this, rootView);
        if(contact != null) {
            // Wrapping the number in <b> tags makes Html.fromHtml render it bold; for example
            // "sent to __CONTACT_NAME__" becomes "sent to <b>number</b>".
            String strMessage = tvContactSummary.getText().toString().replace(TAG_CONTACT_NAME,
                    "<b>" + contact.getUsaFormattedPhoneNumberFromContact() + "</b>");
            Log.d(TAG, "Text now: " + strMessage);
            // The two-argument Html.fromHtml overload needs API 24, so older devices use the
            // single-argument form.
            if(Utility.isVersionPostMarshmallow()) {
                tvContactSummary.setText(Html.fromHtml(strMessage, Html.FROM_HTML_MODE_LEGACY));
            }
            else {
                tvContactSummary.setText(Html.fromHtml(strMessage));
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast while attaching, with a message naming the listener interface, so a host
            // that cannot receive the verification result is caught before any request is made.
            mCallback = (EnterIdentificationEventListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement"
                    + EnterIdentificationEventListener.class.getSimpleName());
        }
    }

    /**
     * Routes the keyboard's editor action through the same path as the primary button; returning
     * true marks the action as handled.
     */
    @OnEditorAction(R.id.etIdCode)
    public boolean doneClicked() {
        continueClicked();
        return true;
    }

    @OnClick(R.id.btPrimaryAction)
    public void continueClicked() {
        // Hides the keyboard first, so it is dismissed even when validation fails and no request
        // is sent.
        Util.hideSoftKeyboard(getActivity(), btPrimaryAction);
        if (etIdCode.validate()) {
            String idCode = etIdCode.getText().toString();
            // The contact guid ties this code to the challenge sent for that contact;
            // sendNewIdCodeClicked uses the same guid.
            String contextKey = contact.getGuid();
            handleLoadingIndicator(true, true);
            API.IdentityService identityService = API.identityService;
            // A challenge-advice / step-up risk context, serialized with Gson and sent as the
            // "context" form field.
            RequestContext requestContext = new RequestContext(RiskEventTypeEnum.CHALLENGE_ADVICE,
                    RiskEventSubType.STEP_UP.value());
            String strContext = new Gson().toJson(requestContext);
            // form fields for the two-factor token grant
            Map<String, String> params = new HashMap<>();
            params.put("grant_type", "two_factor_auth");
            // The LONG code type matches the type requested in sendNewIdCodeClicked, so the
            // verified code is the kind that was sent.
            params.put("2faType", OTVCType.LONG.value());
            params.put("2faValue", idCode);
            params.put("2faContextKey", contextKey);
            params.put("context", strContext);
            identityService.doAuth2fa(params, new Callback<OAuthDetails>() {
                @Override
                public void success(OAuthDetails oAuthDetails, Response response) {
                    // A null body neither notifies the host nor clears the indicator.
                    if (oAuthDetails != null) {
                        // The host is notified before the indicator is cleared.
                        mCallback.onOtvcVerified(oAuthDetails);
                        handleLoadingIndicator(true, false);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Clears the indicator before the error is mapped and shown through
                    // VerifyOtvcApiError.
                    handleLoadingIndicator(true, false);
                    APIErrorHandler.handleError(getActivity(), new VerifyOtvcApiError(), error, false);
                }
            });
        }
    }

    @OnClick(R.id.btSecondaryAction)
    public void sendNewIdCodeClicked() {
        // The contact guid serves as the message token, so the new code belongs to the same
        // context that continueClicked verifies.
        final String messageTokenGuid = contact.getGuid();
        // The first argument is false here and true in the verify path, which keeps the two
        // indicator states apart.
        handleLoadingIndicator(false, true);
        API.appService.doSendOtvcCall(new OtvcRequest(messageTokenGuid, OTVCType.LONG, EventType.CHALLENGE, contact.getContactType()), new Callback<JSONObject>() {
            @Override
            public void success(JSONObject responseJsonObject, Response response) {
                handleLoadingIndicator(false, false);
                // The response body is not read; success only shows the confirmation message.
                MessageDisplayUtil.showMessage(getActivity(), strOtpCodeSent, MessageDisplayUtil.MessageType.SUCCESS, false);
            }

            @Override
            public void failure(RetrofitError error) {
                handleLoadingIndicator(false, false);
                APIErrorHandler.handleError(getActivity(), new SendOtvcApiError(), error, false);
            }
        });
    }

    /**
     * The host activity must implement this; onAttach enforces it.
     */
    public interface EnterIdentificationEventListener {
        void onOtvcVerified(OAuthDetails oAuthResponse);
    }
}
