/*
 * Shows the account enrollment form, loads the terms and conditions list, submits a new account
 * and then logs the new user in. onCreateView hides the form behind a loader while the terms are
 * fetched, and stores one GUID entry per returned terms document. createAccountClicked validates
 * the fields and the terms checkbox, then builds an Enrollment from the fields and those GUIDs and
 * posts it. A successful post chains into a login, then a user detail fetch, and ends in a call to
 * the host through EnrollFragmentEventListener, which the host context must implement (checked in
 * onAttach). The fragment also acts as a PropertyProvider so the password field's validators can
 * compare against the current username.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.common.User;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.ContactPreference;
import com.pelvinex.android.common.rest.model.enrollment.Credential;
import com.pelvinex.android.common.rest.model.enrollment.Enrollment;
import com.pelvinex.android.common.rest.model.enrollment.Identity;
import com.pelvinex.android.common.rest.model.enrollment.IdentityType;
import com.pelvinex.android.common.rest.model.enrollment.TermsAndConditionGuids;
import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.rest.model.termsConditions.TermsAndConditions;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.controller.LoginManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.enroll.EnrollApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.TextViewLink;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.VDCATextInputLayout;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyMatchValidator;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyProvider;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EnrollmentFragment extends BaseFragment implements PropertyProvider {

   /**
    * Log tag, used when the enroll response lacks the headers needed to continue.
    */
   static final String TAG = EnrollmentFragment.class.getSimpleName();
   @BindView(R.id.clEnrollmentContainer)
   ConstraintLayout clEnrollmentContainer;
   @BindView(R.id.tvEnrollInfo)
   TextView tvEnrollInfo;
   @BindView(R.id.cbAccept)
   CheckBox cbAccept;
   @BindView(R.id.etFirstName)
   ValidatableEditText etFirstName;
   @BindView(R.id.etLastName)
   ValidatableEditText etLastName;
   @BindView(R.id.etEmailAddress)
   ValidatableEditText etEmailAddress;
   @BindView(R.id.etUsername)
   ValidatableEditText etUsername;
   @BindView(R.id.etPassword)
   TextInputEditText etPassword;
   @BindView(R.id.passwordTextInputLayout)
   VDCATextInputLayout passwordTextInputLayout;
   @BindView(R.id.tvAcceptTcLink)
   TextViewLink tvAcceptTcLink;
   @BindString(R.string.enroll_error_username_same_as_password)
   String strEnrollErrorUsernameSameAsPassword;
   @BindString(R.string.password)
   String strPassword;
   @BindString(R.string.forgot_password_same_as_username)
   String strForgotPasswordSameAsUsername;
   @BindString(R.string.country_specific_legal_text)
   String strCountrySpecificLegalTxt;
   @BindString(R.string.tc_terms_and_conditions_enroll_link)
   String strTcAcceptTcTextLink;
   @BindString(R.string.tc_accept_message)
   String strTcAcceptMessage;
   @BindString(R.string.error_prefix)
   String strErrorPrefix;
   @BindView(R.id.pbEnrollmentLoader)
   ProgressBar pbEnrollmentLoader;
   /**
    * Filled only by a 200 terms response, with one entry per terms document; submission is blocked
    * unless this list passes Utility.isListValid, so a failed or empty fetch keeps the form from
    * being sent.
    */
   List<TermsGuidValue> termsAndConditionGuidsList = new ArrayList<>();
   /**
    * Set in onAttach from the host context and used for scrolling, legal link navigation and the
    * final success notification.
    */
   EnrollFragmentEventListener mCallback;
   /**
    * Captured at submit time and saved as the user name once the enroll response carries both
    * required headers.
    */
   String mUsername;
   /**
    * Reused between calls; only the USERNAME entry is written, and each call overwrites it.
    */
   private HashMap<PropertyMatchValidator.PropertyTypeToValidate, String> propertyCollection = new HashMap<>();
   /**
    * Reset on each submit, then set to the first failing field in the order first name, last name,
    * email, username, password; it receives accessibility focus when the form is rejected.
    */
   private EditText mFirstNonValidEditText;

   public static EnrollmentFragment newInstance() {
      return new EnrollmentFragment();
   }

   /**
    * Asks the host to scroll to the card view; returning false leaves the touch unconsumed.
    */
   @OnTouch
   public boolean resizeView() {
      mCallback.scrollToCardView();
      return false;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
         savedInstanceState) {
      ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_enrollment, null);
      // Binding must run before any bound view or string is used below.
      ButterKnife.bind(this, viewGroup);

      // The form stays hidden until the terms request answers, either way.
      setLoadingVisible(true);

      API.appService.getTermsAndConditions(new Callback<List<TermsAndConditions>>() {

         @Override
         public void success(List<TermsAndConditions> termsAndConditionsList, Response response) {
            // The response can arrive after the fragment has left its activity, so UI work only
            // runs while attached.
            if (isFragmentAttachedToActivity()) {
               if (response.getStatus() == ErrorCode.CODE_200.value()) {
                  // A null or invalid list leaves the GUID list empty, which later keeps the form
                  // from validating.
                  if (termsAndConditionsList != null && Utility.isListValid
                        (termsAndConditionsList)) {

                     // Cleared so that a repeated fetch replaces entries rather than adding
                     // duplicates.
                     termsAndConditionGuidsList.clear();
                     for (TermsAndConditions termsAndConditions : termsAndConditionsList) {
                        TermsGuidValue termsGuidValue = new TermsGuidValue();
                        // An entry is added even without a GUID, so the list size always matches
                        // the number of documents returned.
                        if (!TextUtils.isEmpty(termsAndConditions.getGuid())) {
                           termsGuidValue.setGuid(termsAndConditions.getGuid());
                        }

                        termsAndConditionGuidsList.add(termsGuidValue);
                     }
                     if (isFragmentAttachedToActivity()) {
                        updateTermsCheckBoxDescription();
                        // A tap on the link view outside a span opens the terms and conditions.
                        tvAcceptTcLink.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                              mCallback.onLinkClicked(LegalInformationData.LegalType
                                    .TERMS_CONDITIONS);
                           }
                        });
                        // Anchors "terms", "privacy" and "license" map to the three legal types;
                        // any other anchor only pushes the tag event.
                        HtmlAnchorUtil.addClickableSpan(tvAcceptTcLink, strTcAcceptTcTextLink, new
                              HtmlAnchorUtil.IHtmlAnchor() {
                                 @Override
                                 public void onHyperLinkClicked(String HtmlAnchor) {
                                    TagManagerHelper.pushLinkTapEvent(GTM.Link.fromHtmlAnchor(HtmlAnchor),
                                          getScreenName());
                                    if (TextUtils.equals("terms", HtmlAnchor)) {
                                       mCallback.onLinkClicked(LegalInformationData
                                             .LegalType.TERMS_CONDITIONS);
                                    } else if (TextUtils.equals("privacy", HtmlAnchor)) {
                                       mCallback.onLinkClicked(LegalInformationData
                                             .LegalType.PRIVACY_POLICY);
                                    } else if (TextUtils.equals("license", HtmlAnchor)) {
                                       mCallback.onLinkClicked(LegalInformationData
                                             .LegalType.DISCLOSURES);
                                    }
                                 }
                              });
                     }
                  }
               } else if (response.getStatus() == ErrorCode.CODE_204.value()) {
                  // A 204 means no terms were returned, which is treated as fatal.
                  Util.handleFatalModal(getActivity(), null, LocaleUtils.getLocalizedString(R.string.technical_error_message));
               }
               // Reached for every status handled in success, including 204 and any status other
               // than 200.
               setLoadingVisible(false);
               setAccessibilityFocus(etFirstName); //Setting Accessibility focus to next Logical element.
            }
         }

         @Override
         public void failure(RetrofitError error) {
            if (isFragmentAttachedToActivity()) {
               setLoadingVisible(false);
               setAccessibilityFocus(etFirstName); //Setting Accessibility focus to next Logical element.
               // Shows the generic API error after restoring the form.
               APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
            }
         }
      });
      makeLabelNonClickable(tvEnrollInfo);
      // Records the checkbox's initial state so the data layer has a value before any tap.
      TagManagerHelper.pushToDataLayer(GTM.EventInfo.ACCEPT_TERMS.getVariableName(), String.valueOf(cbAccept.isChecked()));
      // Lets the password validators read the username through
      // getFieldValuesAvailableToValidators.
      passwordTextInputLayout.setValidationPropertyProvider(this);
      return viewGroup;

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      try {
         // A host that does not implement the listener fails here with a message naming the
         // interface.
         mCallback = (EnrollFragmentEventListener) context;
      } catch (ClassCastException e) {
         throw new ClassCastException(context.toString() + " must implement" + EnrollFragmentEventListener.class.getSimpleName());
      }
   }

   @OnClick(R.id.btPrimaryAction)
   public void createAccountClicked() {

      TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());

      Util.hideSoftKeyboard(getActivity(), btPrimaryAction);
      boolean isFormValid, termsCheck, firstNameValid, lastNameValid, emailValid, usernameValid = false;
      boolean isTcAccepted = false;
      boolean passwordValid = false;

      mFirstNonValidEditText = null;

      // The comparison ignores case, so username "Bob" with password "bob" is rejected; two empty
      // fields also count as equal.
      boolean isUsernameSameAsPassword = etUsername.getText().toString().equalsIgnoreCase(etPassword.getText().toString());
      if (isUsernameSameAsPassword) {
         etUsername.setError(strEnrollErrorUsernameSameAsPassword);
      }

      if (!isUsernameSameAsPassword) {
         // Password errors are only checked here when the username differs, and the call also
         // updates the field's error display.
         if (!passwordTextInputLayout.hasErrorAndUpdateUi()) {
            passwordValid = true;
         }
      }

      // The terms acceptance is only checked once username and password are acceptable
      termsCheck = !isUsernameSameAsPassword && passwordValid;
      if (termsCheck) {
         isTcAccepted = cbAccept.isChecked();
         if (!isTcAccepted) {
            MessageDisplayUtil.showMessage(getActivity(), strTcAcceptMessage, MessageDisplayUtil.MessageType.CRITICAL, false);
            setAccessibilityFocus(cbAccept);
         }
      }
      // The field validators are not part of this flag; it covers only the terms list, the
      // username/password rule and the checkbox.
      isFormValid = Utility.isListValid(termsAndConditionGuidsList) && termsCheck && isTcAccepted;

      // Every validator runs, even after an earlier failure, so each field shows its own error
      // state.
      firstNameValid = etFirstName.validate();
      if (!firstNameValid && mFirstNonValidEditText == null) {
         mFirstNonValidEditText = etFirstName;
      }
      lastNameValid = etLastName.validate();
      if (!lastNameValid && mFirstNonValidEditText == null) {
         mFirstNonValidEditText = etLastName;
      }
      emailValid = etEmailAddress.validate();
      if (!emailValid && mFirstNonValidEditText == null) {
         mFirstNonValidEditText = etEmailAddress;
      }
      usernameValid = etUsername.validate();
      if (!usernameValid && mFirstNonValidEditText == null) {
         mFirstNonValidEditText = etUsername;
      }
      // Checked again so the password field's error display is refreshed even when the username
      // rule failed. For username "abc" and password "ABC", termsCheck is false, so isFormValid is
      // false and the form is rejected even if this check passes.
      if (!passwordTextInputLayout.hasErrorAndUpdateUi()) {
         passwordValid = true;
      } else {
         passwordValid = false;
         if (mFirstNonValidEditText == null) {
            mFirstNonValidEditText = etPassword;
         }
      }

      if (!isFormValid || !firstNameValid || !lastNameValid || !emailValid
            || !usernameValid || !passwordValid) {
         setErrorOnEditTexts();
         setAccessibilityFocus(mFirstNonValidEditText);
      } else {
         // Called with true, true before the request, and with true, false on each failure path
         // below.
         handleLoadingIndicator(true, true);
         API.AppService api = API.appService;
         // Email, password and username are sent as typed; only the names are trimmed.
         String emailAddress = etEmailAddress.getText().toString();
         String password = etPassword.getText().toString();
         mUsername = etUsername.getText().toString();
         String firstName = etFirstName.getText().toString().trim();
         String lastName = etLastName.getText().toString().trim();
         List<Contact> contactList = new ArrayList<>();
         Contact contact = new Contact(emailAddress, ContactType.EMAIL, ContactPreference.PRIMARY);
         contactList.add(contact);

         // When a supported locale resolves, its country and language go into the user; otherwise
         // the shorter constructor is used.
         Locale resolvedLocale = LocaleUtils.resolveSupportedLocale();
         Vuser vuser;
         if(resolvedLocale != null) {
             vuser = new Vuser(firstName, lastName, contactList, resolvedLocale.getCountry(), resolvedLocale.getLanguage());
         } else{
             vuser = new Vuser(firstName, lastName, contactList);
         }
         List<Credential> credentialList = new ArrayList<>();
         Credential credential = new Credential(password);
         credentialList.add(credential);
         List<Identity> identities = new ArrayList<>();
         Identity identity = new Identity(IdentityType.USERNAME, mUsername);
         identities.add(identity);
         // Sends the GUIDs gathered when the form was created.
         TermsAndConditionGuids termsAndConditionGuids = new TermsAndConditionGuids(termsAndConditionGuidsList);
         Enrollment enrollment = new Enrollment(vuser, credentialList, identities, termsAndConditionGuids);
         api.enroll(enrollment, new Callback<Enrollment>() {
            @Override
            public void success(Enrollment enrollment, Response response) {

               // The X-AUTH-CODE header supplies the access token, and the contact GUID is parsed
               // from the Location header.
               String accessToken = RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), "X-AUTH-CODE");
               String contactGuid = RetrofitUtils.getContactGuid(RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), "Location"));
               // Both values are required; if either is empty, this callback's own failure runs,
               // hiding the loader and running the enroll error handling.
               if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(contactGuid)) {
                  // Stored before loginUser is called.
                  userSessionData.setAccessToken(accessToken);
                  userOwnedData.setUserGuid(contactGuid);
                  userOwnedData.setUserName(mUsername);
                  LoginManager loginManager = new LoginManager();
                  // Logs in with the newly created account.
                  loginManager.loginUser(activity, new LoginManager.LoginEventsListener() {
                     @Override
                     public void onSuccess(OAuthDetails authDetails) {
                        // Without details or an access token, onSuccess does nothing further.
                        if(authDetails != null && !TextUtils.isEmpty(authDetails.getAccess_token())) {
                           // The user name is read again from the field rather than taken from
                           // mUsername.
                           userOwnedData.setUserName(etUsername.getText().toString());
                           // Replaces the token taken from the enroll response with the login
                           // token.
                           userSessionData.setAccessToken(authDetails.getAccess_token());
                           boolean isConsumer = RememberedData.isConsumer();
                           // The refresh token and user GUID are remembered only when a refresh
                           // token is present for the current consumer mode.
                           if(!TextUtils.isEmpty(authDetails.getRefreshToken(isConsumer))){
                              RememberedData.setLastLoggedOnUserRefreshToken(authDetails.getRefreshToken(isConsumer));
                              RememberedData.setLastLoggedOnUserGuid(authDetails.getUserGuid());
                           }
                           API.appService.getUserDetailCall(new Callback<User>() {
                              @Override
                              public void success(User user, Response response) {
                                 // The loader is reset first. It is shown again and the host
                                 // notified once for each primary contact, so with no primary
                                 // contact the host is never called.
                                 handleLoadingIndicator(true, false);
                                 if (user != null && user.getVuser() != null && user.getVuser().getContacts().size() > 0) {
                                    for (Contact contact : user.getVuser().getContacts()) {
                                       if (contact.isPrimary()) {
                                          handleLoadingIndicator(true, true);
                                          mCallback.onCreateAccountSuccessful(contact, etEmailAddress.getText().toString());
                                       }
                                    }
                                 }
                              }

                              @Override
                              public void failure(RetrofitError error) {
                                 // A failed user detail fetch is reported with the generic error,
                                 // although the account already exists and the user is logged in.
                                 handleLoadingIndicator(true, false);
                                 APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                              }
                           });
                        }
                     }

                     @Override
                     public void onFailure(RetrofitError error, ErrorDetailWrapper errorDetailWrapper, boolean isTransactionFailure) {
                        // Login failures after a successful enroll use the generic error rather
                        // than the enroll error.
                        handleLoadingIndicator(true, false);
                        APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                     }

                  });
               } else {
                  Log.e(TAG, "failure: " + "accessToken or userGuid empty, cannot proceed");
                  failure(RetrofitError.unexpectedError(response.getUrl(), new Exception("accessToken or userGuid empty, cannot proceed")));
               }
            }

            @Override
            public void failure(RetrofitError error) {
               // Enroll failures use EnrollApiError for their messages.
               handleLoadingIndicator(true, false);
               APIErrorHandler.handleError(getActivity(), new EnrollApiError(), error, false);
            }
         });
      }

      // Runs on every submit, whether the form was rejected or sent.
      passwordTextInputLayout.announceError();

   }

   /**
    * Pushes the new checkbox state to the data layer and hides the keyboard.
    */
   @OnClick(R.id.cbAccept)
   public void onCheckBoxClicked() {
      TagManagerHelper.pushToDataLayer(GTM.EventInfo.ACCEPT_TERMS.getVariableName(), String.valueOf(cbAccept.isChecked()));
      Util.hideSoftKeyboard(getActivity(), cbAccept);
   }

   /**
    * Returns the shared map with the username as typed at the moment of the call.
    */
   @Override
   public HashMap<PropertyMatchValidator.PropertyTypeToValidate, String>
   getFieldValuesAvailableToValidators() {
      propertyCollection.put(PropertyMatchValidator.PropertyTypeToValidate.USERNAME,
            etUsername.getText().toString());
      return propertyCollection;
   }

   /**
    * The loader and the form container always take opposite visibilities.
    */
   private void setLoadingVisible(boolean isLoading) {
      pbEnrollmentLoader.setVisibility(isLoading ? View.VISIBLE : View.GONE);
      clEnrollmentContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
   }


   /**
    * Refreshes the checkbox description and announces its new state for accessibility.
    */
   @OnCheckedChanged
   public void termsPrivacyCheckChanged(CheckBox checkBox, boolean isChecked) {
      updateTermsCheckBoxDescription();
      AccessibilityUtil.announceForAccessibilityCheckBoxState(checkBox);
   }

   final void updateTermsCheckBoxDescription() {
      AccessibilityUtil.getCheckBoxStateContentDescription(cbAccept);
      getString(R.string.tc_accept_tc_text_enroll);
   }


   /**
    * Implemented by the host context: it receives the primary contact and email after enrollment,
    * the legal document to show for a tapped link, and requests to scroll to the card view.
    */
   public interface EnrollFragmentEventListener {

      void onCreateAccountSuccessful(Contact contact, String email);

      void onLinkClicked(LegalInformationData.LegalType legalType);

      void scrollToCardView();
   }

}
