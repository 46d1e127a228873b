/*
 * Lets the user replace their primary email address after accepting the legal terms. On a tap of
 * the primary button, the new address is first checked by the field's own validation, then by the
 * consent checkbox, and is then shown back in a confirmation dialog. Only the dialog's confirm
 * button sends the change request, using the contact id passed in through newInstance. A 200 reply
 * carries the new contact id in its Location header, which goes to the host activity with the
 * address through ChangeEmailFragmentListener; taps on the terms, privacy and license links go the
 * same way.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.enums.EmailAddressPriorityType;
import com.pelvinex.android.common.rest.model.managecontacts.UpdateContactRequest;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors.ChangeEmailApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedString;

public class ChangeEmailFragment extends BaseFragment {

    private static final String TAG = ChangeEmailFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the contact id and onCreate reads it back; both
     * sides must use this same key.
     */
    private static final String KEY_EMAIL_CONTACT_GUID = "emailGuid";

    @BindView(R.id.etNewEmail)
    ValidatableEditText etNewEmail;
    @BindView(R.id.cbAccept)
    CheckBox cbAcceptTC;
    @BindView(R.id.tvAcceptTC)
    TextView tvAcceptTC;

    /**
     * This the object which is used to send callbacks to its parent activity
     */
    ChangeEmailFragmentListener mCallback;

    @BindString(R.string.tc_accept_tc_text)
    String strTcAcceptTcText;
    @BindString(R.string.mup_confirmation_prompt)
    String strMupConfirmationPrompt;
    @BindString(R.string.tc_accept_message)
    String strTcAcceptMessage;
    @BindString(R.string.succesful_code_sent_email)
    String strSuccesfulCodeSentEmail;

    /**
     * Id of the email contact being replaced, read from the arguments in onCreate and sent as the
     * first argument of changeEmail; null if newInstance was given null.
     */
    private String emailGuid;

    /**
     * Puts the contact id in the arguments so it survives the framework recreating the fragment,
     * which keeps arguments but calls only the no-argument constructor.
     */
    public static ChangeEmailFragment newInstance(final String emailGuid) {
        ChangeEmailFragment fragment = new ChangeEmailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL_CONTACT_GUID, emailGuid);
        fragment.setArguments(args);
        return fragment;
    }

    ///////////////////////////////////////////// Lifecycle Methods ///////////////////////////////////////
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_email, container, false);
        // Binding must happen before the span is added below, because it is what fills tvAcceptTC.
        ButterKnife.bind(this, v);

        // Turns the anchors in the localized consent text into clickable spans; the callback
        // receives the id of the tapped anchor.
        HtmlAnchorUtil.addClickableSpan(tvAcceptTC, LocaleUtils.getLocalizedString(R.string.tc_accept_tc_text),
                new HtmlAnchorUtil.IHtmlAnchor() {
                    @Override
                    public void onHyperLinkClicked(String anchorID) {
                        // Every tap is reported to tag manager, including ids that match none of
                        // the three cases below, which then do nothing else.
                        TagManagerHelper.pushLinkTapEvent(GTM.Link.fromHtmlAnchor(anchorID), getScreenName());
                        // TextUtils.equals is null-safe, so a null anchor id falls through all
                        // branches without throwing.
                        if (TextUtils.equals("terms", anchorID)) {
                            mCallback.onLinkClicked(LegalInformationData.LegalType.TERMS_CONDITIONS);
                        } else if (TextUtils.equals("privacy", anchorID)) {
                            mCallback.onLinkClicked(LegalInformationData.LegalType.PRIVACY_POLICY);
                        } else if (TextUtils.equals("license", anchorID)) {
                            mCallback.onLinkClicked(LegalInformationData.LegalType.DISCLOSURES);
                        }
                    }
                });

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance: without arguments, getArguments() returns null and this call
        // throws.
        emailGuid = getArguments().getString(KEY_EMAIL_CONTACT_GUID);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ChangeEmailFragmentListener; a failed cast is
            // rethrown with the host's name, so the problem shows at attach time rather than on
            // the first link tap or successful change.
            mCallback = (ChangeEmailFragmentListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement " + ChangeEmailFragment.class.getSimpleName());
        }
    }

    /////////////////////////////////////////// UI Callbacks ///////////////////////////////////////////
    @OnClick(R.id.btPrimaryAction)
    public void continueClicked() {
        // The tap is logged before any validation, so rejected attempts are counted too.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());

        // Field validation comes first; if it fails, focus moves to the field for accessibility
        // and neither the consent check nor the dialog runs.
        if (etNewEmail.validate()) {
            if (cbAcceptTC.isChecked()) {
                final String newEmailAddress = etNewEmail.getText().toString();
                // Built before the dialog shows and captured by the confirm handler, so the
                // address sent is the one displayed in the prompt.
                final UpdateContactRequest updateContactRequest = new UpdateContactRequest(newEmailAddress, EmailAddressPriorityType.PRIMARY);
                final AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.ADD_CONTACT_PROMPT, getActivity());
                AnalyticsEventsManager.sendModalLoadEvent(ModalName.CHANGE_EMAIL_PROMPT.getValue());
                TagManagerHelper.pushModalLoadEvent(ModalName.CHANGE_EMAIL_ADDRESS, getScreenName(), ModalName.CHANGE_EMAIL_ADDRESS.getValue());
                if (Utility.isVersionPostMarshmallow()) {
                    dialog.setMessage(Html.fromHtml(strMupConfirmationPrompt + "<br/><br/>" + "<strong>" + newEmailAddress + "</strong><br/>", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    dialog.setMessage(Html.fromHtml(strMupConfirmationPrompt + "<br/><br/>" + "<strong>" + newEmailAddress + "</strong><br/>"));
                }
                //Overriding the buttons of the dialog
                dialog.setOnShowListener(
                        new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogShown) {
                                // The dialog's buttons exist only once it is shown, which is why
                                // they are fetched here and null-checked. Setting a listener on a
                                // button replaces AlertDialog's default handling, which would
                                // dismiss the dialog by itself, so each handler dismisses it
                                // explicitly.
                                Button confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                if (confirmButton != null) {
                                    confirmButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TagManagerHelper.pushButtonTapEvent(GTM.Button.CONFIRM, true, getScreenName());
                                            AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_confirm,
                                                    ModalName.CHANGE_EMAIL_PROMPT.getValue());
                                            dialog.dismiss();
                                            // The loading indicator goes on before the request,
                                            // and every path in the callback turns it off again
                                            // with false as the second argument.
                                            handleLoadingIndicator(true, true);
                                            API.appService.changeEmail(emailGuid, updateContactRequest, new Callback<TypedString>() {
                                                @Override
                                                public void success(final TypedString jsonObject, final Response response) {
                                                    // Only an exact 200 counts as success; any other
                                                    // status delivered here just hides the indicator,
                                                    // with no message and no callback.
                                                    if (response != null && response.getStatus() == ErrorCode.CODE_200.value()) {
                                                        handleLoadingIndicator(true, false);
                                                        // The new contact id is derived from the Location
                                                        // header; if that yields null or an empty string,
                                                        // the listener is not called and the screen stays as
                                                        // it is.
                                                        String emailId = RetrofitUtils.getContactGuid(
                                                                RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), "Location"));
                                                        if (!TextUtils.isEmpty(emailId)) {
                                                            mCallback.onEmailChanged(emailId, newEmailAddress);
                                                        }
                                                    } else {
                                                        handleLoadingIndicator(true, false);
                                                    }
                                                }

                                                @Override
                                                public void failure(final RetrofitError error) {
                                                    handleLoadingIndicator(true, false);
                                                    // Error reporting is delegated to APIErrorHandler
                                                    // with a ChangeEmailApiError instance, after the
                                                    // indicator has been hidden.
                                                    APIErrorHandler.handleError(getActivity(), new ChangeEmailApiError(), error, false);
                                                }
                                            });
                                        }
                                    });
                                }
                                // Cancel only logs the tap and closes the dialog; no request is
                                // made and the typed address stays in the field.
                                Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                if (cancelButton != null) {
                                    cancelButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TagManagerHelper.pushButtonTapEvent(GTM.Button.CANCEL, true, getScreenName());
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                );

                // Shown only after the show listener is set, so onShow runs and wires both
                // buttons.
                dialog.show();
            } else {
                // Reached when the address is valid but the consent box is unchecked; the message
                // is shown as critical.
                MessageDisplayUtil.showMessage(getActivity(), strTcAcceptMessage, MessageDisplayUtil.MessageType.CRITICAL, false);
            }
        } else {
            setAccessibilityFocus(etNewEmail);
        }
    }

    /**
     * onLinkClicked receives the legal document type for a tapped anchor, and onEmailChanged
     * receives the new contact id and the address after a successful change.
     */
    public interface ChangeEmailFragmentListener {
        void onLinkClicked(final LegalInformationData.LegalType legalType);
        void onEmailChanged(final String emailGuid, final String email);
    }
}
