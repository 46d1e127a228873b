/*
 * Hosts one of three verification screens, picked from the launching intent's extras. A non-empty
 * email loads the email fragment, otherwise a non-empty phone number loads the mobile fragment,
 * otherwise a serialized contact loads the contact fragment. The fragments report back through the
 * listener methods. The email and mobile continue callbacks hand over a success message unless
 * suppressGSM is set, then finish with RESULT_OK. Contact verification success instead stops the
 * static session timer and passes the OAuth details to the post-login flow. The fields set in
 * onCreate, isMobile and suppressGSM, later decide the analytics screen name and whether success
 * messages are added.
 */
package com.pelvinex.android.vmcp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.TokenLifecycleHandler;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.VerifyEmailFragment;
import com.pelvinex.android.vmcp.fragments.VerifyFragment;
import com.pelvinex.android.vmcp.fragments.VerifyMobileFragment;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlow;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlowController;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

/**
 * One instance serves as the listener for all three fragments, but only the callbacks of the
 * fragment that onCreate loaded will be invoked.
 */
@Deprecated
public class VerifyContactActivity extends BaseActivity implements VerifyEmailFragment.VerifyEmailFragmentEventListener,
        VerifyFragment.VerifyFragmentEventListener, VerifyMobileFragment.VerifyPhoneFragmentEventListener {

    /**
     * strings loaded from resources
     */
    @BindString(R.string.mup_title_verify_email)
    String strMupTitleVerifyEmail;
    @BindString(R.string.mup_msg_verification_email_sent)
    String strMupMsgVerificationEmailSent;
    @BindString(R.string.mup_title_verify_mobile)
    String strMupTitleVerifyMobile;
    @BindString(R.string.mup_msg_verification_msg_sent)
    String strMupMsgVerificationMsgSent;
    @BindString(R.string.verify_contact_title)
    String strVerifyContactTitle;
    @BindString(R.string.mup_msg_email_verified)
    String strMupMsgEmailVerified;
    @BindString(R.string.mup_code_verified)
    String strMupCodeVerified;
    @BindString(R.string.mup_msg_phone_verified)
    String strMupMsgPhoneVerified;

    /**
     * Only the phone branch of onCreate sets this to true, so the email and contact flows both
     * report the email screen name in getScreenName.
     */
    private boolean isMobile = false;
    /**
     * Read from the intent with a default of false, so the overloads that omit the flag leave
     * success messages on; it is also passed on to the mobile fragment.
     */
    private boolean suppressGSM = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSoftInputModeVisible();
        setContentView(R.layout.activity_general);
        // Binding must come before the toolbar calls below, because the string fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);

        // With no intent, no fragment and no toolbar title are set up.
        if (getIntent() != null) {
            String email = getIntent().getStringExtra("ARG_EMAIL_ADDRESS_VALUE");
            String phoneNumber = getIntent().getStringExtra("ARG_PHONE_NUMBER_VALUE");
            String emailGuid = getIntent().getStringExtra("ARG_EMAIL_ADDRESS_GUID_VALUE");
            String panGuid = getIntent().getStringExtra("KEY_PAN_GUID");
            suppressGSM = getIntent().getBooleanExtra("KEY_SUPPRESS_GSM", false);

            // Email takes precedence: TextUtils.isEmpty treats both null and "" as empty, so an
            // intent with both an email and a phone number still opens the email screen.
            boolean isEmail = !TextUtils.isEmpty(email);
            if (isEmail) {
                configureToolbarWithBackButton(strMupTitleVerifyEmail);
                loadFragment(VerifyEmailFragment.newInstance(email, emailGuid), true, R.id.fragment_container);

                // The success banner is shown as soon as the screen opens, before the user does
                // anything.
                MessageDisplayUtil.showMessage(this, strMupMsgVerificationEmailSent, MessageDisplayUtil.MessageType.SUCCESS, false);
            } else {
                // This local shadows the field of the same name, which is why the next line
                // assigns this.isMobile explicitly for getScreenName to read.
                boolean isMobile = !TextUtils.isEmpty(phoneNumber);
                if (isMobile) {
                    this.isMobile = true;
                    configureToolbarWithBackButton(strMupTitleVerifyMobile);
                    // Both phone-number createIntent overloads lead here, with emailGuid, panGuid
                    // and suppressGSM passed through to the fragment.
                    loadFragment(VerifyMobileFragment.newInstance(phoneNumber, emailGuid, panGuid, suppressGSM), true, R.id.fragment_container);
                    MessageDisplayUtil.showMessage(this, strMupMsgVerificationMsgSent, MessageDisplayUtil.MessageType.SUCCESS, false);
                } else {
                    // In this class only this branch sets alertDialogUsecase, so only the
                    // contact flow shows the logout dialog on back.
                    alertDialogUsecase = GenericAlertDialogBuilder.AlertDialogUsecase.VERIFY_ACTIVITY_BACK_PRESS_DIALOG;
                    configureToolbarWithBackButton(strVerifyContactTitle);
                    // None of the createIntent overloads here set "KEY_CONTACT" or
                    // "key_email_address", so any intent that reaches this branch is built
                    // elsewhere; the "key_email_address" extra is passed on as the customer id.
                    Contact contact = (Contact) getIntent().getSerializableExtra("KEY_CONTACT");
                    String customerId = getIntent().getStringExtra("key_email_address");

                    //start the static session timer
                    TokenLifecycleHandler.getInstance().startStaticSessionTimer(this);

                    // The timer started just above is stopped in verificationSuccess, and nowhere
                    // else in this class.
                    loadFragment(VerifyFragment.newInstance(contact, customerId), true, R.id.fragment_container);
                }
            }
        }
    }

    /**
     * Leaves the email extra unset, so onCreate opens the mobile screen when phoneNumber is
     * non-empty and falls through to the contact branch when it is null or empty; suppressGSM
     * stays false.
     */
    public static Intent createIntent(final Context context, final String panGuid, final String phoneNumber, final String emailAddressGuid) {
        Intent intent = new Intent(context, VerifyContactActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        intent.putExtra("ARG_PHONE_NUMBER_VALUE", phoneNumber);
        intent.putExtra("ARG_EMAIL_ADDRESS_GUID_VALUE", emailAddressGuid);
        return intent;
    }

    /**
     * Same as the overload above, but also carries the suppression flag that onCreate copies into
     * suppressGSM.
     */
    public static Intent createIntent(final Context context, final String panGuid, final String phoneNumber, final String emailAddressGuid, boolean isSuppressGSM) {
        Intent intent = new Intent(context, VerifyContactActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        intent.putExtra("ARG_PHONE_NUMBER_VALUE", phoneNumber);
        intent.putExtra("ARG_EMAIL_ADDRESS_GUID_VALUE", emailAddressGuid);
        intent.putExtra("KEY_SUPPRESS_GSM", isSuppressGSM);
        return intent;
    }

    /**
     * Sets only the email and email GUID, so onCreate opens the email screen when emailAddress is
     * non-empty; no PAN GUID is passed.
     */
    public static Intent createIntent(final Context context, final String emailAddress, final String emailAddressGuid) {
        Intent intent = new Intent(context, VerifyContactActivity.class);
        intent.putExtra("ARG_EMAIL_ADDRESS_VALUE", emailAddress);
        intent.putExtra("ARG_EMAIL_ADDRESS_GUID_VALUE", emailAddressGuid);
        return intent;
    }

    @Override
    public void changeEmailClicked(final Contact contact) {
        // Uses the inherited context field and sends the contact's GUID under "emailGuid"; contact
        // must be non-null.
        final Intent intent = new Intent(context, ChangeContactActivity.class);
        intent.putExtra("emailGuid", contact.getGuid());
        startActivity(intent);
    }

    @Override
    public void continueClickedFromVerifyEmailFragment() {
        String emailSuccessMessage = strMupMsgEmailVerified;
        // When suppressed, no message is added but the result is still RESULT_OK, so the caller
        // sees success either way.
        if(!suppressGSM){
            // Unlike the showMessage call in onCreate, this builds a MessageDetail and hands it to
            // addMessage, because the activity finishes immediately afterwards.
            final MessageDisplayUtil.MessageDetail messageDetail = new MessageDisplayUtil.MessageDetail(emailSuccessMessage, MessageDisplayUtil.MessageType.SUCCESS, false);
            MessageDisplayUtil.addMessage(messageDetail);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The listener must be registered before handlePostLogin runs so that the controller receives
     * the flow's callbacks; this activity does not finish itself here.
     */
    @Override
    public void verificationSuccess(final OAuthDetails oAuthDetails) {
        //stop the static session timer
        TokenLifecycleHandler.getInstance().stopStaticSessionTimer();

        //register the post-login listener
        PostLoginFlow.setListener(new PostLoginFlowController(this));

        //start the flow
        PostLoginFlow.handlePostLogin(oAuthDetails);
    }

    @Override
    public void continueClickedFromVerifyMobileScreen() {
        String phoneSuccessMessage = strMupMsgPhoneVerified;
        // Mirrors continueClickedFromVerifyEmailFragment, but uses the phone-verified message.
        if(!suppressGSM){
            final MessageDisplayUtil.MessageDetail messageDetail = new MessageDisplayUtil.MessageDetail(phoneSuccessMessage, MessageDisplayUtil.MessageType.SUCCESS, false);
            MessageDisplayUtil.addMessage(messageDetail);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public String getScreenName() {
        // Because isMobile is false in the contact flow, that flow also reports the email-address
        // screen name.
        return isMobile ? ScreenName.VERIFY_MOBILE_NUMBER.getGaScreenName() : ScreenName.VERIFY_EMAIL_ADDRESS.getGaScreenName();
    }

    @Override
    public void onBackPressed() {
        // If we have a dialog case then display it, else use the default back handling
        if (alertDialogUsecase != null) {

            //analytics
            TagManagerHelper.pushButtonTapEvent(GTM.Button.BACK, true, getScreenName());
            // Both analytics events fire on every back press, before the dialog is built.
            TagManagerHelper.pushModalLoadEvent(ModalName.BACK_BUTTON, getScreenName(), ModalName.BACK_BUTTON.getValue());

            //declare the dialog
            final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(alertDialogUsecase, context);
            // The positive and negative buttons are only available once the dialog is showing, so
            // their listeners are attached in onShow rather than right after the dialog is built.
            genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    final View confirm = genericAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (confirm != null) {
                        // Setting a click listener on the button itself bypasses the dialog's
                        // default dismiss-on-click, which is why each handler calls dismiss
                        // explicitly.
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {

                                //analytics
                                TagManagerHelper.pushButtonTapEvent(GTM.Button.CONFIRM, true, getScreenName());
                                TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.LOGOUT_AFTER_CONFIRMATION.getValue(), getScreenName());

                                // Order: log out with the NONE landing event, finish this
                                // activity, then dismiss the dialog.
                                Util.logoutUser(context, SignInLandingEventType.NONE.value());
                                finish();
                                genericAlertDialog.dismiss();
                            }
                        });
                    }
                    // Cancel only dismisses the dialog, leaving the user on the verification
                    // screen.
                    View cancel = genericAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (cancel != null) {
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {

                                //analytics
                                TagManagerHelper.pushButtonTapEvent(GTM.Button.CANCEL, true, getScreenName());

                                // dismiss the dialog here
                                genericAlertDialog.dismiss();
                            }
                        });
                    }
                }
            });
            genericAlertDialog.show();
        } else {
            // Email and phone flows leave alertDialogUsecase unset in this class, so back
            // closes them at once.
            super.onBackPressed();
        }
    }
}
