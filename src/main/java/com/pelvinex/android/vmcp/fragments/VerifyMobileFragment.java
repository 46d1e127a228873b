/*
 * Shows a screen where the user enters a verification code sent to a phone number, then either
 * checks that code with the server or asks for a new one. newInstance packs the arguments, and
 * onCreateView reads them back. A non-empty prepaid PAN guid switches both buttons to the prepaid
 * card endpoints; otherwise the generic one-time verification code endpoints are used. After a
 * code is accepted, the fragment refreshes the cached prepaid contacts or user data, and only then
 * tells the host through VerifyPhoneFragmentEventListener, which onAttach requires the host to
 * implement.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ButtonTapBuilder;
import com.pelvinex.android.common.rest.model.alerts.VerifyPrepaidContactRequest;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.common.EventType;
import com.pelvinex.android.common.rest.model.common.OTVCType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors.VerifyContactApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.prepaid.VerifyPrepaidContactApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VerifyMobileFragment extends BaseFragment {
    static final String TAG = VerifyMobileFragment.class.getSimpleName();
    /**
     * Set in onCreateView to true exactly when a non-empty PAN guid was passed, and read by both
     * click handlers to choose the prepaid or the generic endpoints.
     */
    private boolean isPrepaid;
    /**
     * Only changes which tap event sendNewCodeClicked pushes; the request it sends does not depend
     * on it.
     */
    private boolean suppressGSM;
    private String mPhoneNumber;
    private String mPhoneGuid;
    /**
     * The PAN guid and suppress-GSM keys are written as literals in newInstance and again in
     * onCreateView, so they must be kept identical in both places.
     */
    private static final String KEY_PHONE_NUMBER_GUID = "KEY_PHONE_NUMBER_GUID";
    private static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
    /**
     * Guid of the prepaid card the phone belongs to; null or empty means the phone is not tied to
     * a prepaid card.
     */
    String prepaidPanGuid;

    @BindString(R.string.mup_verify_mobile_desc)
    String strMupVerifyMobileDesc;

    @BindString(R.string.succesful_code_sent)
    String strSuccesfulCodeSent;

    @BindView(R.id.tvVerifyPhoneText)
    TextView tvVerifyPhoneText;

    @BindView(R.id.etIdCode)
    ValidatableEditText etIdCode;

    /**
     * Assigned in onAttach and called only after a code has been verified and the cached data
     * refreshed.
     */
    VerifyMobileFragment.VerifyPhoneFragmentEventListener mCallback;

    /**
     * Puts all four values in the argument bundle, so the fragment can read them again in
     * onCreateView whenever Android recreates it. For example, passing null or "" as
     * prepaidPanGuid gives the non-prepaid flow.
     */
    public static VerifyMobileFragment newInstance(String newPhoneNumber,
                                                   String guid,
                                                   String prepaidPanGuid,
                                                   boolean isSuppressGSM) {
        VerifyMobileFragment fragment = new VerifyMobileFragment();

        Bundle args = new Bundle();
        args.putString(KEY_PHONE_NUMBER_GUID, guid);
        args.putString(KEY_PHONE_NUMBER, newPhoneNumber);
        args.putString("KEY_PAN_GUID", prepaidPanGuid);
        args.putBoolean("KEY_SUPPRESS_GSM", isSuppressGSM);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_verify_mobile, container, false);
        // Must run before tvVerifyPhoneText or the bound strings are used below, because they are
        // null until binding.
        ButterKnife.bind(this, rootView);

        suppressGSM = getArguments().getBoolean("KEY_SUPPRESS_GSM");
        final Bundle arguments = getArguments();
        if(arguments != null) {
            mPhoneNumber = arguments.getString(KEY_PHONE_NUMBER);
            mPhoneGuid = arguments.getString(KEY_PHONE_NUMBER_GUID);
            prepaidPanGuid = arguments.getString("KEY_PAN_GUID");
            // For example, "abc" as the PAN guid gives isPrepaid true, while null or "" gives
            // false.
            isPrepaid = !TextUtils.isEmpty(prepaidPanGuid);
        }

        // If the formatted number comes back empty, the layout's default description text is left
        // in place.
        String formattedNewNumber = PhoneFormattingUtil.getUsaPhoneNumberWithCountryCode(mPhoneNumber);
        if(!TextUtils.isEmpty(formattedNewNumber)) {
            // strMupVerifyMobileDesc is a format string whose placeholder receives the formatted
            // number.
            tvVerifyPhoneText.setText(String.format(strMupVerifyMobileDesc, formattedNewNumber));
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the host has implemented the callback interface
        try {
            // Failing fast here means the later mCallback calls cannot hit a host of the wrong
            // type.
            this.mCallback = (VerifyMobileFragment.VerifyPhoneFragmentEventListener) context;
        } catch (ClassCastException e) {
            // The host is not implementing the interface, throw exception
            throw new ClassCastException(context.toString() + " must implement" + VerifyMobileFragment.VerifyPhoneFragmentEventListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.btPrimaryAction)
    public void continueClicked() {
        // The tap is recorded before validation, so attempts with an invalid code are counted as
        // well.
        TagManagerHelper.pushButtonTapEvent(ButtonTapBuilder.create().button(GTM.Button.CONTINUE.getLabel()));
        if (etIdCode.validate()) {
            final String verificationCode = etIdCode.getText().toString();

            if(isPrepaid) {
                VerifyPrepaidContactRequest request = new VerifyPrepaidContactRequest(verificationCode);
                handleLoadingIndicator(true, true);
                // The PAN guid and the phone guid go in the path, and only the entered code goes
                // in the request body.
                API.appService.verifyPrepaidContact(prepaidPanGuid, mPhoneGuid, request, new Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement prepaidPhoneContactResource, Response response) {

                        handleLoadingIndicator(true, false);
                        // Only a 204 status counts as verified; any other status reaching this
                        // callback ends the flow without notifying the host.
                        if(response != null && response.getStatus() == 204) {
                            Log.d(TAG, "Successfully verified prepaid card phone number");
                            // update the prepaid contacts
                            API.appService.getPrepaidContacts(prepaidPanGuid, new Callback<PrepaidContacts>() {
                                @Override
                                public void success(PrepaidContacts prepaidContacts, Response response) {
                                    // Replaces the cached contacts for this card with the list the
                                    // server now returns, so later screens see the server's
                                    // current view of the verified phone.
                                    userOwnedData.updatePrepaidContacts(prepaidPanGuid, prepaidContacts);
                                    handleLoadingIndicator(true, false);
                                    // The host is notified only after the cache update, so it
                                    // never moves on with stale prepaid contacts.
                                    mCallback.continueClickedFromVerifyMobileScreen();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.d(TAG, "Get Prepaid Contacts API Failed");
                                    handleLoadingIndicator(true,false);
                                    // Verification has already succeeded at this point, so a
                                    // failure to reload contacts is reported with the default
                                    // error rather than the verification error.
                                    APIErrorHandler.handleError(getActivity(), new DefaultApiError(),error, false);
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        handleLoadingIndicator(true, false);
                        APIErrorHandler.handleError(getActivity(), new VerifyPrepaidContactApiError(), retrofitError, false);
                    }
                });

            } else {
                // Unlike the resend request, this one carries the entered code, tagged as a short
                // code for phone verification.
                OtvcRequest otvcRequest = new OtvcRequest(verificationCode, mPhoneGuid, OTVCType.SHORT, EventType.PHONE_VERIFICATION, ContactType.PHONE_NUMBER);

                handleLoadingIndicator(true, true);
                API.appService.verifyOtvc(otvcRequest, new Callback<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonObject, Response response) {
                        // As in the prepaid branch, only 204 means verified; the user details are
                        // reloaded only in that case.
                        if(response != null && response.getStatus() == 204) {
                            Log.d(TAG, "Successfully verified the phone number");
                            makeUserDetailsApiCall(new Callback<Map<String, Vuser>>() {
                                @Override
                                public void success(Map<String, Vuser> vuserMap, Response response) {
                                    Log.d(TAG, "Resetting the user Data");
                                    // The user details map keys the user object under "vuser"; it
                                    // replaces the cached user so the updated phone is reflected.
                                    userOwnedData.setUser(vuserMap.get("vuser"));
                                    handleLoadingIndicator(true, false);

                                    // remove the previous alerts' list
                                    userOwnedData.clearAlerts();

                                    // Called only after the user data has been reset and the
                                    // alerts cleared.
                                    mCallback.continueClickedFromVerifyMobileScreen();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.e(TAG, "Failed to fetch the user data");
                                    handleLoadingIndicator(true, false);
                                    APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.e(TAG, "Failed to verify the phone number");
                        handleLoadingIndicator(true, false);
                        // A failed verification uses the contact verification error handler, which
                        // is distinct from the default handler used for the follow-up reload.
                        APIErrorHandler.handleError(getActivity(), new VerifyContactApiError(), retrofitError, false);
                    }
                });
            }
        }
        else {
            // An invalid code sends no request; accessibility focus returns to the field so the
            // problem is announced there.
            setAccessibilityFocus(etIdCode);
        }
    }

    @OnClick(R.id.btSecondaryAction)
    public void sendNewCodeClicked() {
        // With suppressGSM set, the tap is logged as SEND_NEW_CODE against the verify mobile
        // screen name; otherwise it is logged as RESEND_CODE.
        if(suppressGSM) {
            TagManagerHelper.pushButtonTapEvent(GTM.Button.SEND_NEW_CODE, true, ScreenName.VERIFY_MOBILE_NUMBER.getGaScreenName());
        } else {
            TagManagerHelper.pushButtonTapEvent(ButtonTapBuilder.create().button(GTM.Button.RESEND_CODE.getLabel()));
        }

        if(isPrepaid) {
            handleLoadingIndicator(false, true);
            // get the existing list of contacts , mark the phone as otvc required and call the update api
            List<Contact> existingPrepaidContacts = new ArrayList<>();
            // A new list is built from the cached contacts for this card, so the loops below work
            // on the contacts the user already has stored.
            existingPrepaidContacts.addAll(VmcpAppData.getInstance().getUserOwnedData().getPrepaidCardContacts(prepaidPanGuid));

            // find the phone match and mark otvc required
            for(Contact thisContact : existingPrepaidContacts) {
                // Matches by phone type and guid, and flags only the first match; if none matches,
                // the list is uploaded with no contact flagged.
                if(thisContact.isPhone() && thisContact.getGuid().equals(mPhoneGuid)) {
                    thisContact.setSendOTVCode(Boolean.TRUE);
                    break;
                }
            }

            List<Contact> updatableContactList = new ArrayList<>();
            for(Contact thisContact : existingPrepaidContacts) {
                // Every contact, flagged or not, is converted and sent, so the upload carries the
                // card's whole contact list.
                updatableContactList.add(thisContact.convertForUpdatePrepaidContact());
            }

            // now add the list to the PrepaidContacts model and call the service
            PrepaidContacts prepaidContactsToUpload = new PrepaidContacts(updatableContactList);
            // A new code for a prepaid phone is requested by re-uploading the contact list with
            // the phone flagged, not by calling the code request endpoint.
            API.appService.updatePrepaidContacts(prepaidPanGuid,  prepaidContactsToUpload, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {
                    // This update endpoint is treated as successful on 200, while the other calls
                    // in this fragment expect 204.
                    if(response != null && response.getStatus() == 200) {
                        handleLoadingIndicator(false, false);
                        Log.d(TAG, "Successfully requested OTVC for phone number");
                        MessageDisplayUtil.showMessage(getActivity(), strSuccesfulCodeSent, MessageDisplayUtil.MessageType.SUCCESS, false);
                        // Clearing focus and the old text, then moving accessibility focus back to
                        // the field, leaves it empty and ready for the newly sent code.
                        etIdCode.clearFocus();
                        etIdCode.getText().clear();
                        setAccessibilityFocus(etIdCode);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    handleLoadingIndicator(false, false);
                    Log.d(TAG, "Failed to request OTVC for phone number");
                    APIErrorHandler.handleError(getActivity(), new VerifyContactApiError(), error, false);
                }
            });


        } else {
            // No code is passed here, unlike the verify request, so this asks the server to send a
            // fresh short code to the phone guid.
            OtvcRequest otvcRequest = new OtvcRequest(mPhoneGuid, OTVCType.SHORT, EventType.PHONE_VERIFICATION, ContactType.PHONE_NUMBER);
            handleLoadingIndicator(false, true);
            API.appService.requestOtvc(otvcRequest, new Callback<JSONObject>() {
                @Override
                public void success(JSONObject jsonObject, Response response) {
                    // The success message and the field reset happen only on 204; any other status
                    // leaves the screen unchanged.
                    if(response != null && response.getStatus() == 204) {
                        handleLoadingIndicator(false, false);
                        Log.d(TAG, "Successfully requested OTVC for phone number");
                        MessageDisplayUtil.showMessage(getActivity(), strSuccesfulCodeSent, MessageDisplayUtil.MessageType.SUCCESS, false);
                        etIdCode.clearFocus();
                        etIdCode.getText().clear();
                        setAccessibilityFocus(etIdCode);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    handleLoadingIndicator(false, false);
                    Log.d(TAG, "Failed to request OTVC for phone number");
                    APIErrorHandler.handleError(getActivity(), new VerifyContactApiError(), retrofitError, false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing focus before requesting it again makes the field take focus anew on every
        // resume, even if it already had focus.
        etIdCode.clearFocus();
        etIdCode.requestFocus();
    }

    // -----------------------------------------------------------------------------------
    // Nested Class
    // -----------------------------------------------------------------------------------
    public interface VerifyPhoneFragmentEventListener {
        /**
         * Called once per accepted code, after the cached contacts or user data have been
         * refreshed.
         */
        void continueClickedFromVerifyMobileScreen();
    }
}
