/*
 * Lets the user pick one of their verified contacts from a single-choice list and asks the server
 * to send a one-time verification code to it. onCreate copies the contacts, onCreateView shows
 * them through an ArrayAdapter, and the shared selectedPosition field links the row tap handlers
 * to nextClicked. When the chosen contact is a phone number with pending terms, the user must
 * accept a dialog first. The accepted term GUIDs are posted, and the code is sent only after that
 * request succeeds. Results reach the hosting activity through
 * SelectContactModeFragmentEventListener, which onAttach requires the context to implement.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.common.EventType;
import com.pelvinex.android.common.rest.model.common.OTVCType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;
import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.common.rest.model.signIn.AcceptPendingTermsRequest;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.enroll.SendOtvcApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectContactModeFragment extends BaseFragment {

    private static final String TAG = SelectContactModeFragment.class.getSimpleName();

    @BindView(R.id.lvContactsList)
    ListView lvContactsList;

    //Bind strings
    @BindString(R.string.select_contact_mode_dialog_body)
    String strSelectContactModeDialogBody;

    /**
     * Host activity, assigned in onAttach; the code-sending success callback and the legal link
     * handler in the terms dialog both report through it.
     */
    SelectContactModeFragmentEventListener mCallback;

    public static SelectContactModeFragment newInstance() {
        Log.d(TAG, "newInstance");
        SelectContactModeFragment selectVerificationContactModeFragment = new SelectContactModeFragment();

        return selectVerificationContactModeFragment;
    }

    List<Contact> contactsList;
    /**
     * Index into contactsList of the chosen row. It starts at 0, so the first contact is
     * preselected and nextClicked works without any tap; the row tap handlers overwrite it.
     */
    int selectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the verified contacts into a new ArrayList, so the adapter and nextClicked index
        // the same list. With three contacts, positions 0 to 2 are valid for selectedPosition.
        contactsList = new ArrayList<>(userOwnedData.getVerifiedContacts());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_contact_mode, container, false);
        ButterKnife.bind(this, view);

        // With no contacts, no adapter is set, so the list stays blank and nextClicked returns
        // early.
        if (contactsList != null && contactsList.size() > 0) {
            ArrayAdapter<Contact> adapter = new ArrayAdapter<Contact>(getActivity(),
                    R.layout.list_item_contact_summary, R.id.tvContactSummary, contactsList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view = convertView;

                    // Reuses the recycled row when one is given, and inflates a new one only when
                    // convertView is null.
                    if (view == null) {
                        view = inflater.inflate(R.layout.list_item_contact_summary, null);
                    }

                    TextView contactText = (TextView) view.findViewById(R.id.tvContactSummary);
                    RadioButton button = (RadioButton) view.findViewById(R.id.rbContact);

                    //Display USA phone number if contact type is phone number
                    contactText.setText(contactsList.get(position).getContactType().equals(ContactType.PHONE_NUMBER) ? contactsList.get(position).getUsaFormattedPhoneNumberFromContact() : contactsList.get(position).getContactValue());

                    // Only the row whose position equals selectedPosition is checked, which gives
                    // single-choice radio behaviour without using ListView choice mode.
                    button.setChecked(position == selectedPosition);
                    // Both views carry the row position so the shared listener can tell which row
                    // was tapped. The tags are set on every bind because recycled rows keep the
                    // old position otherwise.
                    button.setTag(position);
                    contactText.setTag(position);

                    View.OnClickListener onClickListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Tapping row 2 while row 0 is checked sets selectedPosition to 2.
                            // notifyDataSetInvalidated then rebinds every visible row, which
                            // unchecks row 0; without it the old radio button would stay checked.
                            selectedPosition = (Integer) v.getTag();
                            lvContactsList.setSelection(selectedPosition);
                            notifyDataSetInvalidated();

                        }
                    };
                    button.setOnClickListener(onClickListener);
                    contactText.setOnClickListener(onClickListener);

                    return view;
                }
            };

            lvContactsList.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast fails with ClassCastException when the host does not implement the listener,
        // and it is rethrown with a message naming the interface.
        try {
            mCallback = (SelectContactModeFragmentEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement" + SelectContactModeFragmentEventListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.btPrimaryAction)
    public void nextClicked() {
        // Hide the soft keyboard
        Util.hideSoftKeyboard(getActivity(), btPrimaryAction);

        //When Next button is clicked send a verification code to the selected contact
        Log.d(TAG, "nextClicked()");
        // Without this guard, contactsList.get(0) below would throw IndexOutOfBoundsException when
        // there are no verified contacts.
        if (contactsList.isEmpty()) {
            return;
        }
        final Contact contact = contactsList.get(selectedPosition);

        Log.d(TAG, "selected contact: " + String.valueOf(contact));

        //If contact is a phone number with pending terms then show up T&C dialog for acceptance
        if (contact.getContactType().equals(ContactType.PHONE_NUMBER)
                && Utility.checkIfListHasElements(contact.getTerms())) {
            // The dialog is built only while attached, because building it and its analytics need
            // getActivity().
            if (isFragmentAttachedToActivity()) {
                final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.SELECT_CONTACT_MODE_DIALOG, getActivity());

                // Puts the formatted phone number into the dialog body; the resulting text is
                // scanned for anchors after the dialog is shown.
                final String message = String.format(strSelectContactModeDialogBody, contact.getUsaFormattedPhoneNumberFromContact());

                AnalyticsEventsManager.sendModalLoadEvent(ModalName.SELECT_CONTACT_MODE_MODAL.getValue());
                TagManagerHelper.pushModalLoadEvent(ModalName.SELECT_CONTACT_MODE_MODAL, getScreenName(), ModalName.SELECT_CONTACT_MODE_MODAL.getValue());

                // AlertDialog buttons exist only once the dialog is shown, so their listeners are
                // attached in onShow, and each lookup is checked for null.
                genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                        View posButton = genericAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        if (posButton != null) {
                            posButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    TagManagerHelper.pushButtonTapEvent(GTM.Button.I_AGREE, true, getScreenName());

                                    AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_i_agree, ModalName.SELECT_CONTACT_MODE_MODAL.getValue());
                                    genericAlertDialog.dismiss();

                                    // Builds one TermsGuidValue per pending term, copying only the
                                    // GUID; two pending terms give a two-entry request list.
                                    List<TermsGuidValue> termsGuids = new ArrayList<>();
                                    for (int index = 0; index < contact.getTerms().size(); index++) {
                                        TermsGuidValue termsGuidValue = new TermsGuidValue();
                                        termsGuidValue.setGuid(contact.getTerms().get(index).getGuid());
                                        termsGuids.add(termsGuidValue);
                                    }
                                    AcceptPendingTermsRequest acceptPendingTermsRequest = new AcceptPendingTermsRequest();
                                    acceptPendingTermsRequest.setUserTermsAndConditionList(termsGuids);
                                    // Accepts the terms for this contact's GUID. Only on success
                                    // is the code sent; on failure the default error handler runs
                                    // and no code is requested.
                                    API.appService.acceptPendingTerms(contact.getGuid(),"DEFAULT", acceptPendingTermsRequest, new Callback<JsonElement>() {

                                        @Override
                                        public void success(final JsonElement jsonObject, Response response) {

                                            sendVerificationCode(contact);
                                        }

                                        @Override
                                        public void failure(RetrofitError retrofitError) {
                                            APIErrorHandler.handleError(getActivity(), new DefaultApiError(), retrofitError, false);
                                        }
                                    });
                                }
                            });
                        }

                        // Cancel only dismisses the dialog. No request is made and
                        // selectedPosition is kept, so the user can pick again.
                        View negButton = genericAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        if (negButton != null) {
                            negButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    TagManagerHelper.pushButtonTapEvent(GTM.Button.CANCEL, true, getScreenName());

                                    AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_cancel, ModalName.SELECT_CONTACT_MODE_MODAL.getValue());
                                    genericAlertDialog.dismiss();
                                }
                            });
                        }
                    }
                });
                genericAlertDialog.show();

                // The message view is looked up after show() because the dialog's views exist only
                // once it has been shown.
                TextView messageView = (TextView) genericAlertDialog.findViewById(android.R.id.message);
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                // The tapped anchor's tag picks the legal page: "terms" and "privacy" map to the
                // two legal types. Any other tag still records the link event but opens nothing.
                HtmlAnchorUtil.addClickableSpan(messageView, message, new HtmlAnchorUtil.IHtmlAnchor() {
                    @Override
                    public void onHyperLinkClicked(String tag) {
                        TagManagerHelper.pushLinkTapEvent(GTM.Link.TERMS_AND_PRIVACY, ScreenName.TERMS_AND_CONDITIONS.getGaScreenName());
                        if (TextUtils.equals("terms", tag)) {
                            mCallback.onLinkClicked(LegalInformationData.LegalType.TERMS_CONDITIONS);
                        } else if (TextUtils.equals("privacy", tag)) {
                            mCallback.onLinkClicked(LegalInformationData.LegalType.PRIVACY_POLICY);
                        }
                    }
                });
            }
            // Both data-layer flags are pushed as false on the terms path, even when the dialog
            // was skipped because the fragment was detached; the direct path below pushes true.
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.TEXT.getName(), Boolean.toString(false));
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.EMAIL.getName(), Boolean.toString(false));
        } else {
            //Otherwise send the verification code directly
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.TEXT.getName(), Boolean.toString(true));
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.EMAIL.getName(), Boolean.toString(true));
            sendVerificationCode(contact);
        }
        // Pushed on both paths, after the dialog is shown or the send has started; only the
        // empty-list return skips it.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());
    }

    /**
     * Reached directly from nextClicked or after the terms are accepted. It requests a LONG code
     * with a CHALLENGE event for the contact's GUID and type. Both outcomes hide the loading
     * indicator before notifying the host or handing the error to SendOtvcApiError handling.
     */
    private void sendVerificationCode(final Contact contact) {
        handleLoadingIndicator(true, true);

        API.appService.doSendOtvcCall(new OtvcRequest(contact.getGuid(),
                OTVCType.LONG, EventType.CHALLENGE, contact.getContactType()), new Callback<JSONObject>() {

            @Override
            public void success(JSONObject jsonObject, Response response) {
                handleLoadingIndicator(true, false);
                mCallback.onVerificationCodeSent(contact);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                handleLoadingIndicator(true, false);

                APIErrorHandler.handleError(getActivity(), new SendOtvcApiError(), retrofitError, false);
            }
        });
    }

    /**
     * onVerificationCodeSent receives the contact the code was sent to; onLinkClicked receives the
     * legal page chosen in the terms dialog.
     */
    public interface SelectContactModeFragmentEventListener {
        void onVerificationCodeSent(Contact contactVerifiedText);

        void onLinkClicked(LegalInformationData.LegalType legalType);
    }
}
